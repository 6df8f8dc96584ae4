/*
 * Carries out the CJNE instruction. execute compares the accumulator or a register with an
 * immediate byte or a direct address, chosen by Type, and clears the jump flag when the two values
 * are equal. BerekenAdres then reads the signed offset byte from characters 4-5 of ComString. It
 * returns either Adres moved by that offset or Adres itself, so execute must run first for the
 * flag to reflect the current comparison.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/*
===============================================================================
   Description :
      Vergelijk twee waarden en spring relatief als ze verschillen

   Constructor-parameters :
      String Type  : Dit is het type van het commando t.o.v. de dataCodes
      String ComString : Dit is de lijn van het commando, inclusief de parameters
   ============================================================================
*/



public class CJNE extends RegisterCommand implements Command{
   public static final Logger logger = Logger.getLogger(CJNE.class);
	private String    Adres;
	private int   Type;
	private String    ComString;
	private java.lang.String Tijd;
	
   private String data;
   private String register;
   private String indirect;
   private String waarde;
   private int    regnum;
   private int bank;
   private int getal;
   private int getal1;
   private String offset;
   private int stap;
   /**
    * Set by execute and read by BerekenAdres; true means the values differed and the relative jump
    * is taken.
    */
   private boolean jump;
	public CJNE(String Adres, String Type, String ComString, String Tijd){
      
      this.Adres = Adres;
      this.Type = Integer.parseInt(Type,10);
      this.ComString = ComString;
      this.Tijd = Tijd;
      jump = true;
   }

   public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
      // Reset on every call, because the flag is a field and an earlier equal comparison would
      // otherwise suppress this jump.
      jump = true;
      switch (Type){
         
         case 1: {
                     logger.info("CJNE  Command - Type 1 - CJNE "+sfr.getAccu()+",#"+ComString.substring(2,4)+","+ComString.substring(4,6));
                     // Both sides are parsed as hex numbers, so values that differ only in letter
                     // case or leading zeros still match.
                     if (Integer.parseInt(sfr.getAccu(),16) == Integer.parseInt(ComString.substring(2,4),16)){
                        jump = false;
                     }
                 }break;
         case 2: {
                     register       = this.ComString.substring(2,4);
                     getal          = Integer.parseInt(register,16);
                     if (getal >= intern.MIN && getal <=intern.MAX){
                        logger.info("CJNE  Command - Type 2 - CJNE "+sfr.getAccu()+","+intern.getWaarde(""+getal)+","+ComString.substring(4,6));
                        // The two hex strings are compared as text rather than parsed. A direct
                        // address in neither model's range leaves jump true.
                        if (sfr.getAccu().equals(intern.getWaarde(""+getal))){
                           jump = false;
                        }
                     }
                     if (getal >= sfr.MIN && getal <=sfr.MAX){
                        logger.info("CJNE  Command - Type 2 - CJNE "+sfr.getAccu()+","+sfr.getWaarde(""+getal)+","+ComString.substring(4,6));
                        if (sfr.getAccu().equals(sfr.getWaarde(""+getal))){
                           jump = false;
                        }
                     }
                 }break;
         // Indirect Adressing
         case 3: {
                     bank = zoekActieveBank(sfr);
                     // Indirect form: the register found from the opcode and base "B6", plus the
                     // active bank, holds a pointer. Its hex value becomes a decimal key, and the
                     // byte it points at is compared with the immediate.
                     regnum = zoekRegister(ComString.substring(0,2),"B6")+bank;
                     data = "" + Integer.parseInt(intern.getWaarde(""+regnum), 16);
                     logger.info("CJNE  Command - Type 3 - CJNE "+intern.getWaarde(data)+",#"+ComString.substring(2,4)+","+ComString.substring(4,6));
                     if (Integer.parseInt(intern.getWaarde(data),16) == Integer.parseInt(ComString.substring(2,4),16)){
                        jump = false;
                     }
                 }break;
         case 4: {
                     bank = zoekActieveBank(sfr);
                     // Register form with base "B8": the register's own content is compared with
                     // the immediate.
                     regnum = zoekRegister(ComString.substring(0,2),"B8")+bank;
                     logger.info("CJNE  Command - Type 4 - CJNE "+intern.getWaarde(""+regnum)+",#"+ComString.substring(2,4)+","+ComString.substring(4,6));
                     if (Integer.parseInt(intern.getWaarde(""+regnum),16) == Integer.parseInt(ComString.substring(2,4),16)){
                        jump = false;
                     }
                 }break;
      }
      return BerekenAdres();
	}
	/*
      Berekenen hexadres, op basis van commando - adres en de relatieve offset
   */
	public String BerekenAdres(){
      offset = this.ComString.substring(4,6);
      
      if (jump){
         
         // The offset is a two's complement byte, so values from 128 up count backwards. With
         // Adres "0103", offset "FE" gives 256-254 = 2 and the target 0x101, while "05" gives
         // 0x108.
         if (Integer.parseInt(offset,16) >= 128){
            stap = Integer.parseInt(Adres,16);
            getal = 256 - Integer.parseInt(offset,16);
            stap = stap - getal;
         }
         else{
            stap = Integer.parseInt(Adres,16);
            stap = stap + Integer.parseInt(offset,16); 
         } 
         logger.info("CJNE  Command - Type x - JUMP ADRESS "+Integer.toHexString(stap).toUpperCase());
         // The result is upper-case hex without zero padding, so 0x101 comes back as "101".
         return Integer.toHexString(stap).toUpperCase();
      }
      else{
         if(!jump){
            logger.info("CJNE  Command - Type x - JUMP ADRESS "+this.Adres);
            return Adres;
         }
      } 
		return Adres;	
   }

   
	public java.lang.String getTijd(){
		return Tijd;
	}
	
}
