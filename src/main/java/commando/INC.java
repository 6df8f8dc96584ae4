/*
 * Increments one 8-bit location or the 16-bit data pointer, as chosen by the numeric Type given at
 * construction: 1 the accumulator, 2 a directly addressed location, 3 the location whose address
 * is held in a register, 4 a register of the active bank, 5 DPTR. execute reads the current hex
 * text from the SfrModel or InternModel and writes back that value plus one, with the largest
 * value wrapping to zero. A ModelException from a write is shown in a dialog over g, and execution
 * carries on. INC never branches, so the address handed back is the one given to the constructor.
 */
package commando;

import interfaces.Command;
import interfaces.RegisterCommand;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Command INC
 *
 */
public class INC extends RegisterCommand implements Command{
      public static final Logger logger = Logger.getLogger(INC.class);

      /**
       * Returned unchanged by BerekenAdres.
       */
      private String Adres;
      /**
       * Parsed as a decimal number, so a non-numeric Type makes the constructor throw
       * NumberFormatException.
       */
      private int Type;
      private String ComString;     
      private String Tijd;
      private String register;
      private String data;
      /**
       * Scratch fields such as waarde, getal, regnum and bank are shared by all cases and
       * overwritten on each execute.
       */
      private int waarde;
      private int regnum;
      private int bank;
      private int getal;
      

    /**
     * Constructor INC
     *
     */
    public INC(String Adres, String Type, String ComString, String Tijd){

           this.Adres = Adres;
           this.Type = Integer.parseInt(Type,10);
           this.ComString = ComString;
           this.Tijd = Tijd;
            
    }

  /**
   * A Type outside 1 to 5 matches no case, so nothing is changed and Adres is still returned.
   */
  public String execute(SfrModel sfr, InternModel intern, gui.MainGUI g) {


    switch(Type)
    {
      case 1:
          //INC A 
                
        logger.info("INC  Command - Type 1 - INC " + sfr.getAccu());  
          
        // Registerwaarde ophalen en opslaan in waarde, overflow onderdrukken
        waarde = Integer.parseInt( sfr.getAccu(),16);
        // 255 is the largest byte, so "FF" becomes "00" instead of a three-digit value.
        if (waarde == 255)
        {
          try{
            sfr.setAccu( "00" );
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
        else
        {
          try{
            // toHexString gives no leading zero, so "05" is written as "6" and "0F" as "10".
            sfr.setAccu( Integer.toHexString(waarde+1).toUpperCase());
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }

      break;

      //********** Type 2 ************************************ 
      case 2:        
          //INC Rn
        
          
        logger.info("INC  Command - Type 2 - INC " + ComString.substring(2,4));
          
        // Registerwaarde ophalen en opslaan in waarde
        register = ComString.substring(2,4);          
        // The two hex digits become a decimal string key for the models, e.g. "81" becomes "129".
        getal =  Integer.parseInt(register,16);

        if(getal >= intern.MIN && getal <= intern.MAX){
          waarde = Integer.parseInt( intern.getWaarde(getal+""), 16);
        }    
        // If getal lies in both ranges, this read comes last, so the SFR value is the one
        // incremented.
        if(getal >= sfr.MIN && getal <= sfr.MAX){
          waarde = Integer.parseInt( sfr.getWaarde(getal+""), 16);
        } 
            
        //Registerwaarde ophogen, overflow onderdrukken
        if (waarde == 255)
        {
          if(getal >= intern.MIN && getal <= intern.MAX){
            try {
              intern.setRegister( getal +"" , "00");
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }    
          // The new value is written to every model whose range covers the address.
          if(getal >= sfr.MIN && getal <= sfr.MAX){
            try {
              sfr.setRegister( getal +"" ,"00");
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          } 
        }
        else
        {
          if(getal >= intern.MIN && getal <= intern.MAX){
            try {
              intern.setRegister( getal +"" , Integer.toHexString(waarde+1).toUpperCase());
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }    
          if(getal >= sfr.MIN && getal <= sfr.MAX){
            try {
              sfr.setRegister( getal +"" , Integer.toHexString(waarde+1).toUpperCase());
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }
        }
      break;

      //********** Type 3 ************************************ 
      case 3:        
          //INC @Ri         
                    
          
        regnum = zoekRegister(ComString.substring(0,2), "06");        
        bank = zoekActieveBank(sfr);  //actieve bank als offset bij het registernummer
         
        // Two reads: the register at regnum plus bank holds the target address, and that target is
        // read on the next line; e.g. a register holding "30" gives key "48".
        data = "" + Integer.parseInt(intern.getWaarde((regnum+bank)+""), 16);                 
        // The hex content of Ri is turned into the decimal key that the model uses.
        waarde = Integer.parseInt(intern.getWaarde(data),16);
          
        // Logged before the write, so the log shows the old value.
        logger.info("INC  Command - Type 3 - INC " + intern.getWaarde(data));  
          
        //Registerwaarde ophogen, overflow onderdrukken
        if (waarde == 255)
        {
          try {
            intern.setRegister(data,"00");
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
        else
        {
          try {
            intern.setRegister(data,Integer.toHexString(waarde+1).toUpperCase());
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
      break;

      //********** Type 4 ************************************ 
      case 4:        
          //INC Rr
                    
        regnum = zoekRegister(ComString.substring(0,2), "08");             
        bank = zoekActieveBank(sfr);  //actieve bank als offset bij het registernummer
        // Unlike type 2, only the InternModel is read and written, at the bank-adjusted register
        // key.
        regnum += bank;
                 
        data = regnum+"";                 
        logger.info("INC  Command - Type 4 - INC " + intern.getWaarde(data));  
        waarde = Integer.parseInt(intern.getWaarde(data),16);
                
        //Registerwaarde ophogen, overflow onderdrukken
        if (waarde == 255)
        {
          try {
            intern.setRegister(data,"00");
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
        else
        {
          try {
            intern.setRegister(data,Integer.toHexString(waarde+1).toUpperCase());
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
      break;

      //********** Type 5 ************************************ 
      case 5:        
          //INC DPTR
                    
        logger.info("INC  Command - Type 5 - INC " + sfr.getDataPointer());      
        // Registerwaarde ophalen en opslaan in waarde, overflow onderdrukken
        waarde = Integer.parseInt( sfr.getDataPointer(),16);
        // DPTR is 16 bits, so FFFF wraps to 0000. Other results are four digits, e.g.
        // 00FF+1 gives "0100".
        if (waarde == 65535)
        {
          try{
          sfr.setDataPointer("0000");
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
        else
        {
          try{
          sfr.setDataPointer(String.format("%04X", waarde+1));
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
      break;  
    } 
          
    // Reached by every type, including one whose write failed, so the same address is returned in
    // all cases.
    return BerekenAdres();
    
  }

  /**
   * INC has no jump target, so no offset from ComString is applied.
   */
  public String BerekenAdres(){

      return Adres;
    
  }

  /**
   * Returns the timing string as given; nothing in this class uses it.
   */
  public String getTijd(){
      return Tijd;
  }
}
