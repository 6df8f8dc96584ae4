package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/*
===============================================================================
   Description :
      Jump naar een bepaald adres. Dit adres ligt maximaal 2kB verder

   Constructor-parameters :
      String Adres : Het adres waar de vorige instructie in het geheugen stond
      String Type  : Dit is het type van het commando t.o.v. de dataCodes
                       Type 0 is AJMP xxxx
      String ComString : Dit is de lijn van het commando, inclusief de parameters
   ============================================================================
*/
public class AJMP implements Command{
   public static final Logger logger = Logger.getLogger(AJMP.class);
	private String    Adres;
	private int   Type;
	private String    ComString;
	private java.lang.String Tijd;
	
	
	private Util util;
   private String data1;
   private String data2;
   private String hulp = "";
   private int register;
   private int indirect;
	
   private int[] pcounter = new int[16];
   private int[] spadress = new int[16];
   private int[] newaddrs = new int[16];


	private SfrModel         sfr;


   /**
    * Adres is left-padded with zeros to four hex digits so the high and low bytes can be cut out
    * as characters 0-1 and 2-3; "3F" becomes "003F". Longer input is kept as given.
    */
   public AJMP(String Adres, String Type, String ComString, String Tijd){
      if(Adres.length() == 4){
         this.Adres = Adres;
      }
      if (Adres.length() != 4){
         logger.debug("AJMP Command - geef ne keer adress lengte :" +Adres.length());
         for(int i=4-Adres.length(); i>0; i--){
            hulp = hulp+"0";
         }
         logger.debug("AJMP Command - geef ne keer aantal nuljes :" +hulp);
         this.Adres = hulp+Adres;
      }
      logger.debug("AJMP Command - geef ne keer finaal adres :" +this.Adres);
      this.Type = Integer.parseInt(Type,10);
      this.ComString = ComString;
      this.Tijd = Tijd;
      this.util = new Util();
   }

	
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
      this.sfr = sfr;
      return BerekenAdres();
	}
	

	/**
	 * The target keeps bits 15 to 11 of the next instruction's address, takes bits 10 to 8 from
	 * opcode bits 7 to 5 and bits 7 to 0 from the operand byte in ComString. The array is cleared
	 * first because it is a field reused across calls.
	 */
	public String BerekenAdres(){
		for(int i=0; i < 16; i++){
         newaddrs[i] = 0;
      }
      pcounter = util.HexToBinArray16(Adres);
      // The operand byte is read from characters 2-3 of the command line, not from Adres.
      spadress = util.HexToBinArray(ComString.substring(2,4));
      
      int[] opcode = util.HexToBinArray(ComString.substring(0,2));
      for (int i=10; i > 7; i--){
         newaddrs[i] = opcode[i-3];
      }
      for (int i=15; i > 10; i--){
         newaddrs[i] = pcounter[i];
      }
      for(int i=7; i >=0; i--){
         newaddrs[i] = spadress[i];
      }

		logger.info("AJMP Command - Type 0 - AJMP "+util.BinToHex16(newaddrs));
      return util.BinToHex16(newaddrs);
	}

   	
	public java.lang.String getTijd(){
		return Tijd;
	}
}
