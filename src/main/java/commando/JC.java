/*
 * Jumps relative when the carry is set. execute stores sfr and g and calls BerekenAdres, which
 * takes the offset from characters 2 to 4 of ComString and splits the PSW value into bits through
 * Util. If bit index 7 is 1, the result is Adres plus the signed offset; otherwise it is Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Command JC 
 * Types :
 * 0 -  JC addr
 * 
 */
public class JC implements Command{
      public static final Logger logger = Logger.getLogger(JC.class);

      private String Adres;
      private String Type;
      private String ComString;
      private String Tijd;
      private int waarde;
      private int getal;
      private String offset;
      private int[] result = new int[8];
      private Util util;

      private SfrModel sfr;
      private MainGUI g;


    /**
     * Constructor JC
     *
     */
    public JC(String Adres, String Type, String ComString, String Tijd){

           this.Adres = Adres;
           this.Type = Type;
           this.ComString = ComString;
           this.Tijd = Tijd;
           // Created once per command and used only by getBits.
           util = new Util();
    }

  public String execute(SfrModel sfr, InternModel intern, gui.MainGUI g) {

    this.g = g;
    this.sfr = sfr;

    return BerekenAdres();
      
  }

  public String BerekenAdres(){
      logger.info("JC   Command - Type 0 - JC " + ComString.substring(2,4));

      offset = ComString.substring(2,4);

      // Only PSW is read; the InternModel passed to execute is not used, and index 7 is treated as
      // the carry bit.
      result = getBits(sfr.getWaarde(sfr.PSW));

      //********************************************************************
      //Als carrybit 1 dan sprong toepassen
      if (result[7] == 1)
      {
          // Offsets from 128 up subtract 256-offset, so "FF" goes back 1; the result is uppercase
          // hex without padding.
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

          logger.info("JC  Command - Type x - SPRINGADRES " + Integer.toHexString(waarde).toUpperCase());
          // e.g. Adres "0030" with offset "10" gives "40".
          return (Integer.toHexString(waarde).toUpperCase());
      }
      else
      {
        logger.info("JC  Command - Type x - SPRINGADRES " + Adres);
          return Adres;
      }

  }

  private int[] getBits(String str1){
      return util.HexToBinArray(str1);
  }

  public String getTijd(){
      return Tijd;
  }
}
