/*
 * Makes a conditional relative jump on a single bit. execute stores the models and GUI in fields,
 * resets sprong and hands off to BerekenAdres, which reads the bit code and offset from ComString.
 * The inherited ZoekCode and Splits turn the bit code into BitRegister and BitBit, and the bit is
 * read from whichever model's range contains the code. When it is 1 the result is Adres plus the
 * signed offset; otherwise, or after a VertaalException, it is Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import brireDex.VertaalException;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Command JB
 * Types :
 * 0 -  JB Bit, addr
 * 
 */
public class JB extends BitCommand implements Command{
      public static final Logger logger = Logger.getLogger(JB.class);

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
     * Constructor JB
     *
     */
    public JB(String Adres, String Type, String ComString, String Tijd){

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
      // BerekenAdres only ever sets sprong to 1, so without this reset a jump taken on an earlier
      // execute would carry over.
      sprong = 0;
      return BerekenAdres();

  }

  public String BerekenAdres(){
          logger.info("JB   Command - Type 0 - JB " + ComString.substring(2,4) + "," + ComString.substring(4,6));
          
          //Sla offset tijdelijk op
          offset = ComString.substring(4,6);
          // Characters 2 to 4 hold the bit code, and characters 4 to 6 the relative offset.
          BitCode = ComString.substring(2,4);
          
          
          try{
            BitLijn = ZoekCode(BitCode);
            Splits(BitLijn);
          
            // The range checks use the bit code's own value, not the value of BitRegister.
            getal =  Integer.parseInt(BitCode,16);
            
            //Intern
            
            if(getal >= intern.MIN && getal <= intern.MAX){
              result = getBits(intern.getWaarde(BitRegister));
              int UberhaupftnochBit = Integer.parseInt(BitBit,10);
              // BitBit is read as a decimal index into the bits of BitRegister's value.
              if (result[UberhaupftnochBit] == 1)
                sprong = 1;
            }
            
              
            //SFR
            if(getal >= sfr.MIN && getal <= sfr.MAX){
              result = getBits(sfr.getWaarde(BitRegister));
              int UberhaupftnochBit = Integer.parseInt(BitBit,10);
              // If the code lies in both ranges, both models are tested, and a set bit in either
              // one gives a jump.
              if (result[UberhaupftnochBit] == 1)
                sprong = 1;
            }
              
                
          // **************************************************************
          // ***  Kijken of er gesprongen moet worden of niet           ***
          // **************************************************************
          if(sprong == 1)
          {

              // An offset byte from 128 up is negative: "F0" subtracts 16 from Adres.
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

              logger.info("JB  Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
              // Uppercase hex with no padding, e.g. Adres "0010" and offset "05" give "15".
              return (Integer.toHexString(waarde).toUpperCase());
          }
          else
          {
              logger.info("JB  Command - Type x - JUMP ADRESS " + Adres);
              return Adres;
          }
        }
        catch (VertaalException e) {
            // A failed lookup shows a dialog and falls through as no jump.
            javax.swing.JOptionPane.showMessageDialog(g, e.toString());
            return Adres;

        }
  }

  public String getTijd(){
      return Tijd;
  }

}
