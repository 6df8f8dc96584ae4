/*
 * Carries out the ANL instruction of the simulated processor. execute picks one of eight operand
 * forms by Type, reads the operand bytes from the hex digits of ComString, and ANDs the values
 * through logischeEn. It writes the result to the accumulator, to a register in the intern or sfr
 * model, or to the carry bit in PSW. Register and bit lookups use inherited helpers of
 * RegisterCommand. A ModelException from the models is shown in a dialog on the main window
 * instead of stopping execution. execute ends by returning BerekenAdres, which hands back the
 * constructor's address, so control continues there.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import brireDex.VertaalException;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/*
===============================================================================
   Description :
      Logische EN (ANL) tussen de accumulator, een register of de carry
      en een operand

   Constructor-parameters :
      String Type  : Dit is het type van het commando t.o.v. de dataCodes
      String ComString : Dit is de lijn van het commando, inclusief de parameters
   ============================================================================
*/



public class ANL extends RegisterCommand implements Command{
   public static final Logger logger = Logger.getLogger(ANL.class);
	/**
	 * Address returned by BerekenAdres after every execute; it is stored exactly as given, with no
	 * padding.
	 */
	private String    Adres;
	/**
	 * Selects the operand form in execute; a value outside 1 to 8 matches no case and only returns
	 * Adres.
	 */
	private int   Type;
	/**
	 * Instruction as a hex string: characters 0-1 are the opcode, 2-3 the first operand byte and,
	 * for Type 2, characters 4-5 the immediate data.
	 */
	private String    ComString;
	private java.lang.String Tijd;
	
   private Util util;
   private String data;
   private String register;
   private String waarde;
   /**
    * Scratch values kept in fields and overwritten by each case; getal is the operand address
    * parsed as hex, then turned into a decimal string key for the models.
    */
   private int    regnum;
   private int bank;
   private int getal;
   /**
    * Bit arrays for the bit cases: result holds the addressed register, resultc the PSW, whose
    * index 7 is the carry.
    */
   private int[] result = new int[8];
   private int[] resultc = new int[8];
	/**
	 * Type is parsed in base 10, so a non-numeric Type throws NumberFormatException here rather
	 * than in execute.
	 */
	public ANL(String Adres, String Type, String ComString, String Tijd){
      
      this.Adres = Adres;
      this.Type = Integer.parseInt(Type,10);
      this.ComString = ComString;
      this.Tijd = Tijd;
      this.util = new Util();
   }

   public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
      switch (Type){
         // Direct Adressing
         case 1: {
                     // ANL direct,A: the address byte in characters 2-3 is parsed as hex. For
                     // example, "30" gives 48, and the models are then keyed by the decimal string
                     // "48".
                     register       = this.ComString.substring(2,4);
                     getal          = Integer.parseInt(register,16);
                     // The intern and sfr range checks are independent, so the address is written
                     // in whichever model's MIN..MAX range holds it. An address in neither range
                     // is left unchanged, with no message.
                     if (getal >= intern.MIN && getal <=intern.MAX){
                        try{
                           logger.info("ANL  Command - Type 1 - ANL "+intern.getWaarde(""+getal)+","+sfr.getAccu());
                           waarde = logischeEn(sfr.getAccu(),intern.getWaarde(""+getal));
                           intern.setRegister(""+getal,waarde);
                        }
                        catch(ModelException me){
                           // A failed write is reported on g and this case goes on to the sfr
                           // range check below.
                           javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                        }
                     }
                     if (getal >= sfr.MIN && getal <=sfr.MAX){
                        try{
                           logger.info("ANL  Command - Type 1 - ANL "+sfr.getWaarde(""+getal)+","+sfr.getAccu());
                           waarde = logischeEn(sfr.getAccu(),sfr.getWaarde(""+getal));
                           sfr.setRegister(""+getal,waarde);
                        }
                        catch(ModelException me){
                           javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                        }
                     }
                 }break;
         // ANL direct,#data: the immediate byte in characters 4-5 is ANDed into the direct
         // address, not into the accumulator.
         case 2: {
                     register       = this.ComString.substring(2,4);
                     data           = this.ComString.substring(4,6);
                     getal          = Integer.parseInt(register,16);
                     if (getal >= intern.MIN && getal <=intern.MAX){
                        try{
                           logger.info("ANL  Command - Type 2 - ANL "+intern.getWaarde(""+getal)+",#"+data);
                           // The register value comes first and the immediate second; AND is
                           // symmetric, so the order does not change the result.
                           waarde = logischeEn(intern.getWaarde(""+getal),data);
                           intern.setRegister(""+getal,waarde);
                        }
                        catch(ModelException me){
                           javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                        }
                     }
                     if (getal >= sfr.MIN && getal <=sfr.MAX){
                        try {
                           logger.info("ANL  Command - Type 2 - ANL "+sfr.getWaarde(""+getal)+",#"+data);
                           waarde = logischeEn(sfr.getWaarde(""+getal),data);
                           sfr.setRegister(""+getal,waarde);
                        }
                        catch(ModelException me){
                           javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                        }
                     }
                 }break;
                           
         
         // Immediate Adressing
         case 3: {
                     // ANL A,#data: only the accumulator changes, and no model address is parsed.
                     data = this.ComString.substring(2,4);
                     try{
                        logger.info("ANL  Command - Type 3 - ANL "+sfr.getAccu()+",#"+data);
                        waarde = logischeEn(sfr.getAccu(),data);
                        sfr.setAccu(waarde);
                     }
                     catch(ModelException me){
                        javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                     }
                 }break;
         // Direct Adressing
         case 4: {
            // ANL A,direct: uses the same address parsing and range checks as case 1, but the
            // result goes to the accumulator.
            register       = this.ComString.substring(2,4);
            getal          = Integer.parseInt(register,16);
            if (getal >= intern.MIN && getal <=intern.MAX){
               try{
                  logger.info("ANL  Command - Type 4 - ANL "+sfr.getAccu()+","+intern.getWaarde(""+getal));
                  waarde = logischeEn(sfr.getAccu(),intern.getWaarde(""+getal));
                  sfr.setAccu(waarde);
               }
               catch(ModelException me){
                  javax.swing.JOptionPane.showMessageDialog(g,me.toString());
               }
            }
            if (getal >= sfr.MIN && getal <=sfr.MAX){
               try{
                  logger.info("ANL  Command - Type 4 - ANL "+sfr.getAccu()+","+sfr.getWaarde(""+getal));
                  waarde = logischeEn(sfr.getAccu(),sfr.getWaarde(""+getal));
                  sfr.setAccu(waarde);
               }
               catch(ModelException me){
                  javax.swing.JOptionPane.showMessageDialog(g,me.toString());
               }
            }
         }break;                   
         case 5: {
                     // Indirect form: zoekRegister gets the opcode and the base code "56". Its
                     // result plus the active bank gives the intern key of the register that holds
                     // the pointer.
                     regnum = this.zoekRegister(ComString.substring(0,2),"56");
                     bank = this.zoekActieveBank(sfr);
                     try {
                        // The register's hex content is the pointer. It is turned into a decimal
                        // key, for example "40" becomes "64", and read again from intern, so the
                        // operand is the byte the register points at. Only intern is consulted.
                        data = "" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
                        logger.info("ANL  Command - Type 5 - ANL "+sfr.getAccu()+","+intern.getWaarde(""+data));
                        waarde = logischeEn(sfr.getAccu(),intern.getWaarde(""+data));
                        sfr.setAccu(waarde);
                     }
                     catch(ModelException me){
                        javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                     }
                 
                 }break;
         case 6: {
                     // Register form with base code "58": the operand is the content of the
                     // register at bank plus register number itself, with no second read.
                     regnum = this.zoekRegister(ComString.substring(0,2),"58");
                     bank = this.zoekActieveBank(sfr);
                     try {
                        logger.info("ANL  Command - Type 6 - ANL "+sfr.getAccu()+","+intern.getWaarde(""+(bank+regnum)));
                        waarde = logischeEn(sfr.getAccu(),intern.getWaarde(""+(bank+regnum)));
                        sfr.setAccu(waarde);
                     }
                     catch(ModelException me){
                        javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                     }
                 }break;
                
                     

         // Bit/Register adressing
         case 7: {
                     // ANL C,bit: the bit address in characters 2-3 goes through ZoekCode, which
                     // may throw VertaalException, and then through Splits. The register and bit
                     // position are then read from BitRegister and BitBit.
                     this.BitCode = ComString.substring(2,4);
                     try{
                        BitLijn = ZoekCode(BitCode);
                        Splits(BitLijn);
                        // The model is chosen by the bit address itself, not by the address of the
                        // register that holds the bit.
                        getal          = Integer.parseInt(BitCode,16);
                        if (getal >= intern.MIN && getal <=intern.MAX){
                           result = getBits(intern.getWaarde(this.BitRegister));
                           // PSW holds the carry in bit 7. The carry is set only when
                           // both the carry and the chosen bit are 1, and cleared in every other
                           // case.
                           resultc = getBits(sfr.getWaarde(sfr.PSW));
                           // BitBit is a decimal bit number used directly as an index into the
                           // register's bit array.
                           int bit = Integer.parseInt(BitBit,10); 
                           logger.info("ANL  Command - Type 7 - ANL "+resultc[7]+","+result[bit]);
                           if ((resultc[7]==1)&&(result[bit] == 1)){
                              try{
                                 sfr.setBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                           else{
                              try{
                                 sfr.clearBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                        }
                        if (getal >= sfr.MIN && getal <=sfr.MAX){
                           result = getBits(sfr.getWaarde(this.BitRegister));
                           // The sfr branch applies the same carry rule, reading the bit from the
                           // sfr model instead of intern.
                           resultc = getBits(sfr.getWaarde(sfr.PSW));
                           int bit = Integer.parseInt(BitBit,10); 
                           logger.info("ANL  Command - Type 7 - ANL "+resultc[7]+","+result[bit]);
                           if ((resultc[7]==1)&&(result[bit] == 1)){
                              try{
                                 sfr.setBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                           else{
                              try{
                                 sfr.clearBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                        }
                     }
                     catch(VertaalException me){
                        javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                     }
                 }break;




         // ANL C,/bit: uses the same lookup as case 7, but the bit is taken inverted. The carry
         // stays 1 only when it was 1 and the bit is 0; otherwise it is cleared.
         case 8: {
                     this.BitCode = ComString.substring(2,4);
                     try{
                        BitLijn = ZoekCode(BitCode);
                        Splits(BitLijn);
                        getal          = Integer.parseInt(BitCode,16);
                        if (getal >= intern.MIN && getal <=intern.MAX){
                           result = getBits(intern.getWaarde(this.BitRegister));
                           resultc = getBits(sfr.getWaarde(sfr.PSW));
                           int bit = Integer.parseInt(BitBit,10); 
                           logger.info("ANL  Command - Type 8 - ANL "+resultc[7]+",/"+result[bit]);
                           if ((resultc[7]==1)&&(result[bit] == 0)){
                              try{
                                 sfr.setBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                           else{
                              try{
                                 sfr.clearBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                        }
                        if (getal >= sfr.MIN && getal <=sfr.MAX){
                           result = getBits(sfr.getWaarde(this.BitRegister));
                           resultc = getBits(sfr.getWaarde(sfr.PSW));
                           int bit = Integer.parseInt(BitBit,10); 
                           logger.info("ANL  Command - Type 8 - ANL "+resultc[7]+",/"+result[bit]);
                           if ((resultc[7]==1)&&(result[bit] == 0)){
                              try{
                                 sfr.setBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                           else{
                              try{
                                 sfr.clearBit(sfr.PSW,7);
                              }
                              catch(ModelException me){
                                 javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                              }
                           }
                        }
                     }
                     catch(VertaalException me){
                        javax.swing.JOptionPane.showMessageDialog(g,me.toString());
                     }
                 }break;
      }
		// Every type, including an unknown one, returns the constructor address, so ANL never
		// alters the flow of control.
		return BerekenAdres();
	}

   /**
    * Positionwise AND of two hex bytes through 8-element bit arrays. For example, "F0" and "3C"
    * become 11110000 and 00111100, which AND to 00110000 and come back as "30".
    */
   private String logischeEn(String hex1, String hex2){
      int[] bits1 = new int[8];
      int[] bits2 = new int[8];
      int[] result = new int[8];
      
      bits1 = this.util.HexToBinArray(hex1);
      bits2 = this.util.HexToBinArray(hex2);
      
      for(int i=0; i < 8; i++){
         if((bits1[i]==1)&&(bits2[i]==1)){
            result[i] = 1;
         }
         else{
            result[i] = 0;
         }
      }
      
      return this.util.BinToHex(result);
   }




	/**
	 * Returns Adres unchanged; no offset or target is computed here.
	 */
	public String BerekenAdres(){
		return Adres;	
   }

   
	public java.lang.String getTijd(){
		return Tijd;
	}
	
}
