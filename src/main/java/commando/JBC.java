/*
 * Jumps relative on a set bit and clears that bit. execute stores the models and GUI, resets
 * sprong and calls BerekenAdres, which takes the bit code from characters 2 to 4 of ComString and
 * the offset from characters 4 to 6. The inherited ZoekCode and Splits yield BitRegister and
 * BitBit, and the bit is read in the model whose range holds the code. When the bit is 1 it is
 * cleared in that model before the target is computed, and the result is Adres plus the signed
 * offset. Otherwise the result is Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import brireDex.VertaalException;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Command JBC
 * Types :
 * 0 -  JBC Bit, addr
 * 
 */
public class JBC extends BitCommand implements Command{
      public static final Logger logger = Logger.getLogger(JBC.class);

      private String Adres;
      private String Type;
      private String ComString;     
      private String Tijd;
      private int waarde;
      private int getal;
      private int sprong;
      private String offset;
      private int[] result = new int[8];
      private SfrModel sfr;
      private InternModel intern;
      private MainGUI g;      


    /**
     * Constructor JBC
     *
     */
    public JBC(String Adres, String Type, String ComString, String Tijd){

           this.Adres = Adres;
           this.Type = Type;
           this.ComString = ComString;
           this.Tijd = Tijd;
           sprong = 0;
            
    }

  public String execute(SfrModel sfr, InternModel intern, gui.MainGUI g) {
      
      this.sfr = sfr;
      this.g = g;
      this.intern = intern;
      // BerekenAdres only sets sprong to 1, so it must start at 0 on every execute, or a jump
      // taken earlier would repeat.
      sprong = 0;
      return BerekenAdres();

  }

  public String BerekenAdres(){
          logger.info("JBC   Command - Type 0 - JBC " + ComString.substring(2,4) + "," + ComString.substring(4,6));
          
          //Sla offset tijdelijk op
          offset = ComString.substring(4,6);
          BitCode = ComString.substring(2,4);
          
              
          try{
            BitLijn = ZoekCode(BitCode);
            Splits(BitLijn);
          
            getal =  Integer.parseInt(BitCode,16);
            
            //Intern
            
            if(getal >= intern.MIN && getal <= intern.MAX){
              result = getBits(intern.getWaarde(BitRegister));
              int UberhaupftnochBit = Integer.parseInt(BitBit,10);
              // sprong is set before the clear, so the jump is decided by the value read, not by
              // what remains after clearing.
              if (result[UberhaupftnochBit] == 1){
                sprong = 1;
                try {
                  intern.clearBit(BitRegister, UberhaupftnochBit);
                } catch (ModelException e){
                  javax.swing.JOptionPane.showMessageDialog(g, e.toString());
                }  
              }
            }
            
              
            //SFR
            if(getal >= sfr.MIN && getal <= sfr.MAX){
              // If the code lies in both ranges, the SFR bit is tested and cleared as well, and a
              // set bit in either model gives a jump.
              result = getBits(sfr.getWaarde(BitRegister));
              int UberhaupftnochBit = Integer.parseInt(BitBit,10);
              if (result[UberhaupftnochBit] == 1){
                sprong = 1;                 
                try {
                  sfr.clearBit(BitRegister, UberhaupftnochBit);
                } catch (ModelException e){
                  javax.swing.JOptionPane.showMessageDialog(g, e.toString());
                }

              }
            }
              
        // **************************************************************
        // ***  Kijken of er gesprongen moet worden of niet           ***
        // **************************************************************
        if(sprong == 1)
        {          
            // An offset from 128 up counts backwards, e.g. Adres "0020" with offset "FE" gives
            // 0x20 - 2 = "1E".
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

            logger.info("JBC Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
            // Uppercase hex without padding, e.g. Adres "0010" and offset "05" give "15".
            return (Integer.toHexString(waarde).toUpperCase());
        }
        else
        {
            logger.info("JBC Command - Type x - JUMP ADRESS " + Adres);
            return Adres;
        }
        }
        catch (VertaalException e) {
            // A VertaalException shows a dialog and returns Adres, so no jump is made.
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            return Adres;
        }
  }

  public String getTijd(){
      return Tijd;
  }

}
