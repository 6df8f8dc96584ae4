package commando;

import interfaces.Command;
import interfaces.RegisterCommand;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/*******************************************************************************
 * DJNZ command
 * Types :
 * 1 - DJNZ Rn , rel
 * 2 - DJNZ Rr , rel (In this clas in every type the offset is the last byte of the variable ComString)
 */

/**
 * Command DJNZ
 *
 */
public class DJNZ extends RegisterCommand implements Command{
    /**
     * DJNZ decrements a register, then returns either the jump target or the unchanged address;
     * the caller uses the returned hex string as the next address.
     */
    public static final Logger logger = Logger.getLogger(DJNZ.class);

    private String Adres;
    private int Type;
    private String ComString;    
    private String Tijd;         
    private String register;
    private String data;
    private int waarde;
    private int regnum;
    private int bank;
    private int getal;
    private String offset;
    private int[] result = new int[8];

    private boolean spring;  

    /**
     * Constructor DJNZ
     *
     */
    public DJNZ(String Adres, String Type, String ComString, String Tijd){

           this.Adres = Adres;
           // Type is parsed as decimal; only 1 and 2 are handled, any other value skips the
           // register update and goes straight to the address calculation.
           this.Type = Integer.parseInt(Type,10);
           this.ComString = ComString;
           this.Tijd = Tijd;
            
    }

  public String execute(SfrModel sfr, InternModel intern, gui.MainGUI g) {
     
      // Reset on each call so an earlier execution of this same object cannot leave a stale
      // decision.
      spring = false;
      
    switch(Type)
    {
      case 1:
          //DJNZ Rn , rel 



        logger.info("DJNZ Command - Type 1 - DJNZ " + ComString.substring(2,4));
          
        // Registerwaarde ophalen en opslaan in waarde
        register = ComString.substring(2,4);      
        // For type 1 the register address is the hex byte at positions 2-3 of ComString, e.g. "E0"
        // gives 224.
        getal =  Integer.parseInt(register,16);

        if(getal >= intern.MIN && getal <= intern.MAX){
          waarde = Integer.parseInt( intern.getWaarde(getal+""), 16);
        }    
        // Both range checks run, so if the intern and SFR ranges overlap the SFR value wins; if
        // neither matches, waarde keeps its previous value.
        if(getal >= sfr.MIN && getal <= sfr.MAX){
          waarde = Integer.parseInt( sfr.getWaarde(getal+""), 16);
        } 
          
        //Waarde = 0 -> FF 
        //anders component met 1 verminderen.
        
        if (waarde == 0)
        {
          // Decrementing 0 wraps to FF so the register stays within one byte.
          if(getal >= intern.MIN && getal <= intern.MAX){
            try {
              intern.setRegister( getal +"" ,"FF");
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }    
          if(getal >= sfr.MIN && getal <= sfr.MAX){
            try {
              sfr.setRegister( getal +"" ,"FF");
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }

        }
        else
        {
          
          if(getal >= intern.MIN && getal <= intern.MAX){
            try {
              intern.setRegister( getal +"" , Integer.toHexString(waarde-1).toUpperCase());
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }    
          if(getal >= sfr.MIN && getal <= sfr.MAX){
            try {
              sfr.setRegister( getal +"" ,Integer.toHexString(waarde-1).toUpperCase());
            } catch(ModelException e) {
              javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            }
          }

        }
          
        //Registerwaarde ophalen en opslaan in waarde  
        
        
        if(getal >= intern.MIN && getal <= intern.MAX){
          // The register is read back after the write, so the jump decision follows whatever the
          // model actually stored.
          waarde = Integer.parseInt( intern.getWaarde(getal+""), 16);
        }    
        if(getal >= sfr.MIN && getal <= sfr.MAX){
          waarde = Integer.parseInt( sfr.getWaarde(getal+""), 16);
        } 
        
        if (waarde == 0)
        {
          // spring is true when the counter has reached zero, which means no jump; BerekenAdres
          // only adds the offset when spring is false.
          spring = true; 
        }
        else
        {
          spring = false;
        }

      break;

      //********** Type 2 ************************************ 
      case 2:        
          //DJNZ Rr , offset 
         
          
        logger.info("DJNZ Command - Type 2 - DJNZ " + zoekRegister(ComString.substring(0,2), "D8"));
        
        
        // For type 2 the register code is the first byte of ComString, resolved relative to "D8",
        // and the active bank is added to reach the banked register.
        regnum = zoekRegister(ComString.substring(0,2), "D8");           
        bank = zoekActieveBank(sfr);  //actieve bank als offset bij het registernummer
        regnum += bank;
         
        data = regnum+"";         
        
        waarde = Integer.parseInt(intern.getWaarde(data),16);  
        
          
        //Waarde = 0 -> FF 
        //anders component met 1 verminderen.
        
        if (waarde == 0)
        {
          try {
            intern.setRegister( data , "FF");
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
        else
        {
          try {
            intern.setRegister( data , Integer.toHexString(waarde-1).toUpperCase());
          } catch(ModelException e) {
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
          }
        }
          
        //Registerwaarde ophalen en opslaan in waarde      
        waarde = Integer.parseInt( intern.getWaarde(data),16);
             
        if (waarde == 0)
        {
          spring = true; 
        }
        else
        {
          spring = false;
        }
        
      break;
    } 

    // Both types end here; the offset is always read from the last byte of ComString.
    return BerekenAdres();
   
  }

  /**
   * Returns the target address as uppercase hex without leading zeros.
   */
  public String BerekenAdres(){
      if(!spring)
      {
          // The offset is the last byte: the second for DJNZ Rn,rel, the third for DJNZ direct,rel.
          String offset = ComString.substring(ComString.length()-2);
          // Offsets from 128 up count as negative two's-complement bytes: with Adres "0010" and
          // offset "FE", 256-254=2 and the result is "E". Offset 80 (128) goes back 128.
          if ( Integer.parseInt(offset,16) >= 128)
          {
              waarde = Integer.parseInt(Adres,16);
              getal = 256 - Integer.parseInt(offset,16);
              waarde -= getal;
          }
          else
          {
              waarde = Integer.parseInt(Adres,16);
              waarde += Integer.parseInt(offset,16);
          }

          logger.info("DJNZ  Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
          
          return (Integer.toHexString(waarde).toUpperCase());
      }
      else
      {
        // Adres is returned unchanged when the register reached zero.
        logger.info("DJNZ  Command - Type x - JUMP ADRESS " + Adres);
        
        return Adres;
      }
  }

  public String getTijd(){
      return Tijd;
  }
}
