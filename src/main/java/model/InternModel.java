package model;

import seldeLia.SeldeLia;

import interfaces.Model;
import interfaces.Observer;
import interfaces.Subject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

import util.Util;

/**
 * The model is a container for the data
 * of the 8bit registers of the internal RAM,
 * keyed by their decimal address.
 * Observers are notified whenever a value changes.
 */

public class InternModel implements Subject, Model{
    public final static Logger logger = Logger.getLogger(InternModel.class);
    
        /**
         * Constructor , creates the empty model
         * with all registers from MIN up to MAX initialised to 00
         */
        public InternModel(SeldeLia prog){
            logger.debug("InternModel    - Creating Model");
            this.prog = prog;
            observers = new Vector();
            
            //init hashmap from MIN up to MAX, 00h..7Fh
            map = new HashMap();
            for(int i = MIN ; i<= MAX ;i++){
                map.put("" + i , "00");
            }
            lastBankChanged = "";
            util = new Util();
        }
        
        /**
         * Register interest in this model ,
         * registers objects who are interested
         * in data from this model.
         * @param obs
         */
        public void registerInterest(Observer obs){
            logger.debug("InternModel    - Interested object -> "
            +obs.getClass());
            observers.addElement(obs);
        }

        public String getlastBankChanged(){
            logger.debug("InternModel       - getlastbankchanged");
            return lastBankChanged;
        }
        
        /**
         * Every outcome notifies observers first, including both error paths, so views refresh
         * before a ModelException reaches the caller. Only the last-changed register is tracked,
         * so observers read it through getRegister().
         */
        public void setRegister (String register , String waarde)throws ModelException{
           logger.debug("InternModel    - setIntern: " + register+ "->"+waarde);
           // Reset on every call, so it reads "registerbank" only when this call stored into 0-31
           // and empty otherwise, including after a failed call.
           lastBankChanged = "";
           
           this.register = register;
           // The stored value is loaded first; until the parse below succeeds, getRegister()
           // already reports the new register name.
           this.waarde = (String) map.get(this.register);
           try{
 
               //check if 0-FFh
               if( (Integer.parseInt(waarde,16) > 255) 
               || (Integer.parseInt(waarde,16) < 0) ){
                   logger.debug("InternModel    - setIntern: Values not in range");
                notifyObservers();
                throw new ModelException(2);
               }
               // something sensible is entered
               this.waarde = util.HexByte(waarde) ;     
               
               // indicate different targets to observers 
               // indien register = 0-7 veranderd -> R0-R7 UpdateLabelValue 
               // indien register = 8-15 veranderd -> R0-R7 Bank1 UpdateLabelValue
              int getal =  Integer.parseInt(register,10); 
              // The four ranges of eight cover addresses 0-31; any of them marks the change as a
              // register bank write. Above 31 the mark stays empty.
              if (getal >= 0 && getal <= 7){
                  logger.debug("InternModel    - setIntern bank0->"+(getal)+ ":"+this.waarde);
                  lastBankChanged = "registerbank";
              } 
              if (getal >= 8 && getal <= 15){
                  logger.debug("InternModel    - setIntern bank1->"+(getal -8)+ ":"+this.waarde);
                  lastBankChanged = "registerbank";
              }
              if (getal >= 16 && getal <= 23){
                  logger.debug("InternModel    - setIntern bank2->"+(getal -16)+ ":"+this.waarde);
                  lastBankChanged = "registerbank";
              }
              if (getal >= 24 && getal <= 31){
                  logger.debug("InternModel    - setIntern bank3->"+(getal -24)+ ":"+this.waarde);
                  lastBankChanged = "registerbank";
              }
          
             //all fine value is numeric
             map.put(this.register , this.waarde);
         
             // indication different targets to observers 
             notifyObservers();
          }catch(NumberFormatException e){
                logger.debug("InternModel    - setIntern: Undefined values");
                notifyObservers();
                throw new ModelException(4);
          }
        }
        
        /**
         * Returns the register named by the last setRegister, setBit or clearBit call, even when
         * that call failed.
         */
        public String getRegister(){
            logger.debug("InternModel    - getRegister : " + register);
            return register;
        }
        
        /**
         * Yields null for a key never stored, for example "128": the constructor fills 0-127.
         */
        public String getWaarde(String register){
            logger.debug("InternModel    - getRegister " +register +":"  + map.get(register));
            return (String) map.get(register);
        }
        
        public void notifyObservers(){
            logger.debug("InternModel    - notifyObservers ");
            Iterator it = observers.iterator();
            while (it.hasNext()){
                Observer ob = (Observer) it.next();
                ob.sendNotify();
            }
        }
   
        /**
         * The byte is read from the map by its decimal key; what happens with a missing key
         * depends on Util.SetBit.
         */
        public void setBit(String register ,int bit )throws ModelException {
             String waarde ;
             logger.debug("InternModel       - setbit : " +bit);
             // Only bits 0-7 exist in an 8-bit register.
             if(bit < 0 || bit > 7){
                 logger.debug("InternModel       - setBit : Bit '"+bit+ "' not in range (0-7)");
                 notifyObservers();
                 throw new ModelException(5);
             }
             waarde = util.SetBit(bit , (String)map.get(register)); 
              
             // store the new byte value of the register
             map.put(register , waarde);
              logger.debug("InternModel       - setBit -> new value " + register +":"+waarde);
             // indication different targets to observers 
              this.register = register;
              this.waarde = waarde;
             notifyObservers();
         }

          /**
           * Same flow as setBit, but the bit is cleared; lastBankChanged is not changed by either
           * method.
           */
          public void clearBit(String register , int bit )throws ModelException {
               String waarde ;
               logger.debug("InternModel       - clearBit : " +bit);
               if(bit < 0 || bit > 7){
                   logger.debug("InternModel       - clearbit : Bit '"+bit+ "' not in range (0-7)");
                   notifyObservers();
                   throw new ModelException(5);
               }
               waarde = util.ClearBit(bit , (String)map.get(register)); 
                
               // store the new byte value of the register
               map.put(register , waarde);
               logger.debug("SfrModel       - clearBit -> new value " + register +":"+waarde);
               // indication different targets to observers 
              this.register = register;
              this.waarde= waarde;
               notifyObservers();
           }
                    

        private Vector observers; // here pushed the objects who wanna hear changes
        private SeldeLia prog;
        private Util util;
        private HashMap map;
        private String register;
        private String waarde;
        private int reg;
        private String lastBankChanged;
        
        /**
         * MAX is inclusive, so the constructor creates keys "0" through "127".
         */
        public final int MIN = 0;
        public final int MAX = 127; 
}
