/*
 * Carries out one decoded MOV instruction against the simulated register models. The constructor
 * keeps an address string, a form number (parsed as decimal), the instruction bytes as hex text
 * and a timing string. execute then switches on the form number, slices operand bytes out of the
 * hex text two characters at a time, and reads or writes the internal RAM model, the SFR model or
 * both. Keys passed to the models are decimal strings of an address, so each hex operand is parsed
 * in base 16 and written back in base 10. Helpers from RegisterCommand resolve Rn, the active bank
 * and bit addresses, and every caught ModelException or VertaalException ends in a message dialog
 * rather than stopping the call.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import javax.swing.JOptionPane;

import brireDex.VertaalException;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * The fields below Tijd are scratch values that each execute call overwrites. Only Adres, Type,
 * ComString and Tijd come from the constructor and stay fixed.
 */
public class MOV extends RegisterCommand implements Command
{

	/**
	 * 
	 * Type 1 - MOV A,data 
	 * Type 2 - MOV A,directe registers 
	 * Type 3 - MOV A,@R0/R1 
	 * Type 4 - MOV A,Rn 
	 * Type 5 - MOV directe registers,A
	 * Type 6 - MOV direct register ,data 
	 * Type 7 - MOV register 1,register 2 
	 * Type 8 - MOV registers,@R0/R1
	 * Type 9 - MOV directe registers,Rn 
	 * Type 10- MOV @R0/R1,A
	 * Type 11- MOV @R0/R1,data 
	 * Type 12- MOV @R0/R1,directe registers 
	 * Type 13- MOV Rn,A 
	 * Type 14- MOV Rn,data 
	 * Type 15- MOV Rn,direct register 
	 * Type 16- MOV DPTR,data16 
	 * Type 17- MOV bit-address,C 
	 * Type 18- MOV C,bit-address
	 * 
	 */

	private String Adres;

	/**
	 * Form number from the list above. A value that matches no case changes nothing, and execute
	 * just returns the address.
	 */
	private int Type;

	/**
	 * Instruction bytes as hex text, two characters per byte. Characters 0-1 are handed to
	 * zoekRegister as the first byte, and 2-3 and 4-5 hold the operand bytes; with form 1, "7405"
	 * loads "05" into A.
	 */
	private String ComString;

	/**
	 * Returned unchanged by getTijd.
	 */
	private String Tijd;

	private String data;

	private String data1;

	private String register;

	private String indirect;

	private String waarde;

	/**
	 * In cases 3, 4 and 8 this holds zoekRegister's result alone and the bank is added at each
	 * use; from case 9 on the bank is already added here.
	 */
	private int regnum;

	/**
	 * Offset from zoekActieveBank, added to the register number to reach the key of that register
	 * in the current bank.
	 */
	private int bank;

	/**
	 * Usually the operand address parsed from hex, used both for range checks against each model's
	 * MIN and MAX and, as a decimal string, as the model key.
	 */
	private int getal;

	private int getal1;

	/**
	 * Replaced by each getBits call; cases 17 and 18 only read it, at index 7 or at the parsed bit
	 * number.
	 */
	private int result[] = new int[8];


        /**
         * Constructor
         */
	public MOV(String Adres, String Type, String ComString, String Tijd)
	{
		this.Adres = Adres;
		// Type must be decimal digits, or Integer.parseInt throws NumberFormatException and no MOV
		// is built.
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	/**
	 * execute
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g)
	{
		// Each case sets every scratch field it reads before using it, so values left over from an
		// earlier call never leak into the result.
		switch (Type)
		{
		
		//********************************************************************************************************
			case 1: // A,data (Immediate)
	
				logger.info("MOV  Command - Type 1 - MOV A,#" +ComString.substring(2, 4));
				// The immediate byte is not parsed; setAccu receives the two hex characters as
				// they stand.
				data = ComString.substring(2, 4);
				try
				{
					sfr.setAccu(data);
				}
				catch (ModelException e)
				{
	
					// A model error is only shown to the user; the break still runs and execute
					// returns the address as usual.
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
	
			//********************************************************************************************************
			case 2: // A,directe registers (Direct)
			
				register = ComString.substring(2, 4);
				// For operand "30" this gives 48, and the key "48" is used. The address is tested
				// against both the internal RAM range and the SFR range, and the model whose range
				// holds it supplies the value.
				getal = Integer.parseInt(register, 16);
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					logger.info("MOV  Command - Type 2 - MOV  A," +  intern.getWaarde(getal + ""));
					try
					{
						sfr.setAccu(intern.getWaarde(getal+ ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					logger.info("MOV  Command - Type 2 - MOV  A," +  sfr.getWaarde(getal + ""));
					try
					{
						sfr.setAccu(sfr.getWaarde(getal+ ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				break;
			//********************************************************************************************************
			case 3: // A,@R0/R1 (Indirect)
	
				// The pointer register's content is itself hex text. If it holds "3A", getal
				// becomes 58 and A is loaded from internal key "58".
				regnum = zoekRegister(ComString.substring(0, 2), "E6");
				bank = zoekActieveBank(sfr);
				// Lees registerwaarde
				try
				{
					data = intern.getWaarde((regnum + bank) + "");
					getal = Integer.parseInt(data, 16);
					data1 = getal + "";
					logger.info("MOV  Command - Type 3 - MOV  A," +  intern.getWaarde(data1));
					sfr.setAccu(intern.getWaarde(data1));
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 4: // A,Rn
	
				// Unlike case 3, the value of Rn itself goes into A, with no second lookup.
				regnum = zoekRegister(ComString.substring(0, 2), "E8");
				bank = zoekActieveBank(sfr);
				try
				{
					logger.info("MOV  Command - Type 4 - MOV  A," +  intern.getWaarde((regnum + bank) + ""));
					sfr.setAccu(intern.getWaarde((regnum + bank) + ""));
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
			//********************************************************************************************************
			case 5: // directe registers,A  (Direct)
	
				register = ComString.substring(2, 4);
				getal = Integer.parseInt(register, 16);
				logger.info("MOV  Command - Type 5 - MOV  " + register+",A");
				// A's value goes to the model whose range contains the address; operand "30"
				// writes internal key "48".
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					try
					{
						intern.setRegister(getal + "", sfr.getAccu());
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					try
					{
						sfr.setRegister(getal + "", sfr.getAccu());
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
	
				break;
			//********************************************************************************************************
			case 6: // directe register,data
	
	
				register = ComString.substring(2, 4);
				// The immediate byte follows the address at characters 4-5 and is stored as hex
				// text.
				data = ComString.substring(4, 6);
				getal = Integer.parseInt(register, 16);
				logger.info("MOV  Command - Type 6 - MOV  " + register+",#"+data);
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					try
					{
						intern.setRegister(getal + "", data);
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					try
					{
						sfr.setRegister(getal + "", data);
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				break;
			//********************************************************************************************************
			case 7: // Register 2 , Register 1
	
	
				// The source address is the first operand byte and the destination the second, so
				// "853040" copies key "48" into key "64". The nested checks pick the model for the
				// destination and then for the source, giving four possible routes.
				register = ComString.substring(4, 6);
				data = ComString.substring(2, 4);
				getal = Integer.parseInt(register, 16);
				getal1 = Integer.parseInt(data, 16);
				logger.info("MOV  Command - Type 7 - MOV " + register +"," + data);
				if (getal >= intern.MIN && getal <= intern.MAX) // Register 2
				{
					if (getal1 >= intern.MIN && getal1 <= intern.MAX) // Register 1
					{
						try
						{
							intern.setRegister(getal + "", intern.getWaarde(getal1 + ""));
						}
						catch (ModelException e)
						{
	
							JOptionPane.showMessageDialog(g, e.toString());
						}
					}
					if (getal1 >= sfr.MIN && getal1 <= sfr.MAX)
					{
						try
						{
							intern.setRegister(getal + "", sfr.getWaarde(getal1 + ""));
						}
						catch (ModelException e)
						{
	
							JOptionPane.showMessageDialog(g, e.toString());
						}
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX) // Register 2
				{
					if (getal1 >= intern.MIN && getal1 <= intern.MAX) // Register 1
					{
						try
						{
							sfr.setRegister(getal + "", intern.getWaarde(getal1 + ""));
						}
						catch (ModelException e)
						{
	
							JOptionPane.showMessageDialog(g, e.toString());
						}
					}
					if (getal1 >= sfr.MIN && getal1 <= sfr.MAX)
					{
						try
						{
							sfr.setRegister(getal + "", sfr.getWaarde(getal1 + ""));
						}
						catch (ModelException e)
						{
	
							JOptionPane.showMessageDialog(g, e.toString());
						}
					}
				}
				break;
			//********************************************************************************************************
			case 8: // directe registers,@R0/R1 (Indirect)
	
				// The destination comes from characters 2-3 and the source through the pointer
				// register. The source is read from internal RAM in both branches, whatever the
				// destination model.
				regnum = zoekRegister(ComString.substring(0, 2), "86");
				register = ComString.substring(2, 4);
				bank = zoekActieveBank(sfr);
				getal = Integer.parseInt(register, 16);
				// As in cases 3, 10 and 11, the hex pointer value becomes a decimal key.
				data = "" + Integer.parseInt(intern.getWaarde((regnum + bank) + ""), 16);
				logger.info("MOV  Command - Type 8 - MOV  " + register +"," + data);
	
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
	
					try
					{
						intern.setRegister(getal + "", intern.getWaarde(data));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
	
					try
					{
						sfr.setRegister(getal + "", intern.getWaarde(data));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
	
				break;
			//********************************************************************************************************
			case 9: // directe registers,Rn
	
				register = ComString.substring(2, 4);
				bank = zoekActieveBank(sfr);
				// regnum already includes the bank here, so the Rn value is read by its key
				// directly.
				regnum = (zoekRegister(ComString.substring(0, 2), "88") + bank);
				getal = Integer.parseInt(register, 16);
				logger.info("MOV  Command - Type 9 - MOV  " + register +"," +intern.getWaarde(regnum + "" ));
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					try
					{
						intern.setRegister(getal + "", intern.getWaarde(regnum + ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					try
					{
						sfr.setRegister(getal + "", intern.getWaarde(regnum + ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
	
				break;
			//********************************************************************************************************
			case 10: // @R0/R1,A
	
	
				// Only internal RAM is written, since the decimal form of the pointer content is
				// used as an internal key with no range test.
				bank = zoekActieveBank(sfr);
				regnum = (zoekRegister(ComString.substring(0, 2), "F6") + bank);
				try
				{
					data = intern.getWaarde(regnum + "");
					logger.info("MOV  Command - Type 10- MOV   Hexadecimaal 1: " +data);
					getal = Integer.parseInt(data, 16);
					logger.info("MOV  Command - Type 10- MOV   Hexadecimaal 2: " + getal);
					data1 = getal + "";
					logger.info("MOV  Command - Type 10- MOV  " +getal+",A");
					intern.setRegister(data1, sfr.getAccu());
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 11: // @R0/R1,#data
	
	
				bank = zoekActieveBank(sfr);
				regnum = (zoekRegister(ComString.substring(0, 2), "76") + bank);
				// The immediate byte is stored as hex text at the key taken from the pointer. If
				// the pointer holds "40" and the operand is "55", key "64" receives "55".
				waarde = ComString.substring(2, 4);
	
				try
				{
					data = intern.getWaarde(regnum + "");
					getal = Integer.parseInt(data, 16);
					data1 = getal + "";
					logger.info("MOV  Command - Type 11- MOV  " + getal +"," + waarde);
					intern.setRegister(data1, waarde);
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 12: // @R0/R1,directe registers
	
	
				bank = zoekActieveBank(sfr);
				regnum = (zoekRegister(ComString.substring(0, 2), "A6") + bank);
				register = ComString.substring(2, 4);
				getal = Integer.parseInt(register, 16);
				// Here too the hex pointer contents become the decimal destination key.
				data = "" + Integer.parseInt(intern.getWaarde(regnum + ""), 16);
				// The source model is chosen by the direct address's range, while the destination
				// key from the pointer is always in internal RAM.
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					try
					{
						logger.info("MOV  Command - Type 12- MOV " + data  + "," + intern.getWaarde(getal + ""));
						intern.setRegister(data, intern.getWaarde(getal + ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					try
					{
						logger.info("MOV  Command - Type 12- MOV " + data  + "," + sfr.getWaarde(getal + ""));
						intern.setRegister(data, sfr.getWaarde(getal + ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
	
				break;
			//********************************************************************************************************
			case 13: // Rn,A
	
	
				bank = zoekActieveBank(sfr);
				// A's value goes to the internal RAM key of Rn in the active bank.
				regnum = (zoekRegister(ComString.substring(0, 2), "F8") + bank);
				try
				{
					logger.info("MOV  Command - Type 13- MOV  " + regnum +",A");
					intern.setRegister(regnum + "", sfr.getAccu());
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 14: // Rn,#data
	
				bank = zoekActieveBank(sfr);
				regnum = (zoekRegister(ComString.substring(0, 2), "78") + bank);
	
				try
				{
					logger.info("MOV  Command - Type 14- MOV " + regnum +",#"+ ComString.substring(2, 4));
					// The immediate byte at characters 2-3 is written as hex text to Rn's key,
					// with no parsing.
					intern.setRegister(regnum + "", ComString.substring(2, 4));
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 15: // Rn,directe register
	
	
				bank = zoekActieveBank(sfr);
				regnum = (zoekRegister(ComString.substring(0, 2), "A8") + bank);
				register = ComString.substring(2, 4);
				// The source is picked by range as in case 2; the destination is always Rn in
				// internal RAM.
				getal = Integer.parseInt(register, 16);
				if (getal >= intern.MIN && getal <= intern.MAX)
				{
					try
					{
						logger.info("MOV  Command - Type 15- MOV  " + regnum +"," + intern.getWaarde("" + getal));
						intern.setRegister(regnum + "", intern.getWaarde("" + getal));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if (getal >= sfr.MIN && getal <= sfr.MAX)
				{
					try
					{
						logger.info("MOV  Command - Type 15- MOV  " + regnum +"," + sfr.getWaarde(getal + ""));
						intern.setRegister(regnum + "", sfr.getWaarde(getal + ""));
					}
					catch (ModelException e)
					{
	
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
	
				break;
			//********************************************************************************************************
			case 16: // DPTR,#datalow,#datahigh
	
				
				logger.info("MOV  Command - Type 16- MOV  DPTR,#" +ComString.substring(2, 6));
				// Four hex characters, two bytes, go to the data pointer in one call, in the order
				// they appear; "900123" gives "0123".
				data = ComString.substring(2, 6);
				try
				{
					sfr.setDataPointer(data);
				}
				catch (ModelException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
			//********************************************************************************************************
			case 17: // bit,C
	
				// ZoekCode must run before Splits, and Splits before BitRegister and BitBit are
				// read. Any VertaalException in the block skips the rest of the form and only
				// shows a dialog.
				BitCode = ComString.substring(2, 4);
				try
				{
					BitLijn = ZoekCode(BitCode);
						
					logger.info("MOV  Command - Type 17- MOV " + ComString.substring(2, 4) +",C");
					Splits(BitLijn);
					// The range test uses the bit address itself, not the address of the byte that
					// holds it, to choose the model.
					getal = Integer.parseInt(BitCode, 16);
					if (getal >= intern.MIN && getal <= intern.MAX)
					{
						// Element 7 of the PSW bits is read as the carry flag, so getBits is taken to
						// put bit n at index n.
						result = getBits(sfr.getWaarde(sfr.PSW));
						// BitBit is parsed as decimal and gives the bit position inside
						// BitRegister that setBit or clearBit changes.
						int bit = Integer.parseInt(BitBit, 10);
						// A set carry sets the addressed bit and a clear carry clears it; any
						// other value in result[7] changes nothing.
						if (result[7] == 1) // Bit moet gezet worden
						{
							try
							{
								intern.setBit(BitRegister, bit);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
						if (result[7] == 0) // Bit moet verwijderd worden
						{
							try
							{
								intern.clearBit(BitRegister, bit);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
					}
					if (getal >= sfr.MIN && getal <= sfr.MAX)
					{
						result = getBits(sfr.getWaarde(sfr.PSW));
						int bit = Integer.parseInt(BitBit, 10);
						if (result[7] == 1) // Bit moet gezet worden
						{
							try
							{
								sfr.setBit(BitRegister, bit);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
						if (result[7] == 0) // Bit moet verwijderd worden
						{
							try
							{
								sfr.clearBit(BitRegister, bit);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
					}
				}
				catch (VertaalException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
	
				break;
			//********************************************************************************************************
			case 18: // C,bit
	
				BitCode = ComString.substring(2, 4);
				try
				{
					// The lookup order is the same as in form 17, but the data flows the other
					// way: the addressed bit is read and copied into PSW bit 7.
					BitLijn = ZoekCode(BitCode);
					
					logger.info("MOV  Command - Type 18- MOV  C," + ComString.substring(2, 4));
					Splits(BitLijn);
					getal = Integer.parseInt(BitCode, 16);
					if (getal >= intern.MIN && getal <= intern.MAX)
					{
						// For bit addresses below 0x80, the byte that holds the bit lives in
						// internal RAM. For addresses from 0x80 up it is an SFR, while the carry
						// is always written in PSW.
						result = getBits(intern.getWaarde(BitRegister));
						int bit = Integer.parseInt(BitBit, 10);
						// bit must index into the array getBits returned. A 0 clears PSW bit 7, a
						// 1 sets it, and any other value leaves the carry as it was.
						if (result[bit] == 0) // Bit moet verwijderd worden
						{
							try
							{
								sfr.clearBit(sfr.PSW, 7);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
						if (result[bit] == 1) // Bit is gezet
						{
							try
							{
								sfr.setBit(sfr.PSW, 7);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
					}
					if (getal >= sfr.MIN && getal <= sfr.MAX)
					{
						result = getBits(sfr.getWaarde(BitRegister));
						int bit = Integer.parseInt(BitBit, 10);
						if (result[bit] == 0) // Bit moet verwijderd worden
						{
	
							try
							{
								sfr.clearBit(sfr.PSW, 7);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
						if (result[bit] == 1) // Bit is gezet
						{
							try
							{
								sfr.setBit(sfr.PSW, 7);
							}
							catch (ModelException e)
							{
	
								JOptionPane.showMessageDialog(g, e.toString());
							}
						}
					}
				}
				catch (VertaalException e)
				{
	
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
			//********************************************************************************************************
		}
		// The stored address is returned whichever case ran and whether or not a model call
		// failed.
		return BerekenAdres();
	}

	/**
	 * BerekenAdres
	 */
	public String BerekenAdres()
	{
		// Returns the constructor's address string as it is; nothing is worked out from the
		// instruction.
		return Adres;
	}


	/**
	 * GetTijd
	 */
	public String getTijd()
	{
		// Returns the timing string given to the constructor.
		return Tijd;
	}
        /**
         * One log4j logger shared by all MOV instances; each form logs at info level before or
         * during its model calls.
         */
        public static final Logger logger =
                Logger.getLogger(MOV.class);

}
