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

import util.Util;

/**
 * Simulates ORL in byte forms (types 1 to 6) and carry-bit forms (7 and 8); types outside 1 to 8
 * do nothing.
 */
public class ORL extends RegisterCommand implements Command {
	public static final Logger logger = Logger.getLogger(ORL.class);
	
	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private Util util;
	private String data;
	private String register;		// Register toegenezen aan het huidige commando
	private String waarde;			// String variabele voor het bewaren van de waarde in een Register
	private int regnum;				// Huidig actief register
	private int bank;				// Huidige bank 0xxxxxxx
	private int getal;				// Waarde in de opcode
	private int result[]= new int[8];
	private int resultc[]= new int[8];
	
	public ORL(String Adres,String Type,String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type,10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		this.util = new Util();
	}
	

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		// Execute het juiste commando
		switch(Type){
			case 1 : 
				// commando in de vorm ORL dir,A
				//Waarde ophalen
				register = ComString.substring(2,4);
				// A direct address of 0 to 127 is taken from internal memory and 128 to 255 from
				// the SFR model; the two ranges don't overlap.
				getal = Integer.parseInt(register,16);
				
				if(getal >= intern.MIN && getal <= intern.MAX) {
					try {
						logger.info("ORL  Command - Type 1 - ORL "+intern.getWaarde(""+getal)+","+sfr.getAccu());
						waarde=LogischeOf(sfr.getAccu(),intern.getWaarde(""+getal));
						//De waarde in het register opslaan
						intern.setRegister(""+getal,waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if(getal >= sfr.MIN && getal <= sfr.MAX) {
					try {	
						logger.info("ORL  Command - Type 1 - ORL  "+sfr.getWaarde(""+getal)+","+sfr.getAccu());
						waarde=LogischeOf(sfr.getAccu(),sfr.getWaarde(""+getal));
						//De waarde in het register opslaan
						sfr.setRegister(""+getal,waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				
				break;
				
			case 2:
				// commando in de vorm ORL dir,#data
				register = ComString.substring(2,4);
				// Characters 2 to 3 are the address and 4 to 5 the immediate byte, e.g. "4230F0"
				// gives address 30 and data F0.
				data = ComString.substring(4,6);
				getal = Integer.parseInt(register,16);
				if(getal >= intern.MIN && getal <= intern.MAX) {
					try {
						logger.info("ORL  Command - Type 2 - ORL "+intern.getWaarde(""+getal)+",#"+data);
						waarde=LogischeOf(intern.getWaarde(""+getal),data);
						//De waarde in het register opslaan
						intern.setRegister(""+getal,waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if(getal >= sfr.MIN && getal <= sfr.MAX) {
					try {
						logger.info("ORL  Command - Type 2 - ORL "+sfr.getWaarde(""+getal)+",#"+data);
						// OR is commutative, so the operand order here differs from type 1 without
						// changing the result.
						waarde=LogischeOf(sfr.getWaarde(""+getal),data);
						//De waarde in het register opslaan
						sfr.setRegister(""+getal,waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				
				break;
			
			case 3: 
				// commando in de vorm ORL A,#data
				logger.info("ORL  Command - Type 3 - ORL  A,#"+ComString.substring(2,4));
				data = ComString.substring(2,4);
				try {
					waarde=LogischeOf(sfr.getAccu(),data);
					sfr.setAccu(waarde);
				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
				
			case 4 : 
				// Commando in de vorm orl A,direct adres
				//Waarde ophalen
				register = ComString.substring(2,4);
				getal = Integer.parseInt(register,16);
				
				if(getal >= intern.MIN && getal <= intern.MAX) {
					try {
						logger.info("ORL  Command - Type 4 - ORL  A,"+intern.getWaarde(""+getal));
						waarde=LogischeOf(sfr.getAccu(),intern.getWaarde(""+getal));
						//De waarde in de accu opslaan
						sfr.setAccu(waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				if(getal >= sfr.MIN && getal <= sfr.MAX) {
					try {	
						logger.info("ORL  Command - Type 4 - ORL  A,"+sfr.getWaarde(""+getal));
						waarde=LogischeOf(sfr.getAccu(),sfr.getWaarde(""+getal));
						//De waarde in de accu opslaan
						sfr.setAccu(waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}
				
				break;
				
			
			
			case 5: 
				// Commando in de vorm: orl A,@Ri
				// Het register waarmee gewerkt moet worden bepalen
				regnum = zoekRegister(ComString.substring(0,2),"46");
				// De Banknummer bepalen
				bank = zoekActieveBank(sfr);
					try {
						// De data ophalen voor verdere verwerking
						data= "" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
						logger.info("ORL  Command - Type 5 - ORL  A,"+intern.getWaarde(""+data));
						// Logische OF met de Acc
						waarde=LogischeOf(sfr.getAccu(),intern.getWaarde(""+data));
						sfr.setAccu(waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				
				break;
				
			case 6: 
				// Commando in de vorm: orl A,Ri
				// Het register waarmee gewerkt moet worden bepalen
				
				regnum = zoekRegister(ComString.substring(0,2),"48");
				// De Banknummer bepalen
				bank = zoekActieveBank(sfr);
					try {
						logger.info("ORL  Command - Type 6 - ORL  A,"+intern.getWaarde(""+(bank+regnum)));
						// Logische OF met de Acc
						waarde=LogischeOf(sfr.getAccu(),intern.getWaarde(""+(bank+regnum)));
						sfr.setAccu(waarde);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g, e.toString());
					}
				
				break;
				
				
										
			case 7: //Commando in de vorm orl C,bitadres
				BitCode = ComString.substring(2,4);
					try{
						// ZoekCode and Splits fill BitRegister and BitBit for the bit address, and
						// a VertaalException skips the whole operation.
						BitLijn = ZoekCode(BitCode);
						logger.info("ORL  Command - Type 7 - ORL  C,"+ComString.substring(2,4));
						Splits(BitLijn);
						// Bit addresses of 0 to 127 read their byte from internal memory and 128
						// to 255 from the SFR model.
						getal = Integer.parseInt(BitCode,16);
						if(getal >= intern.MIN && getal <= intern.MAX) {
							result=getBits((intern.getWaarde(BitRegister)));
							resultc=getBits(sfr.getWaarde(sfr.PSW));
							
							int bit=Integer.parseInt(BitBit,10);
							// Carry is bit 7 of register 208 and is cleared only when both carry
							// and the addressed bit are 0, as in C = C OR bit.
							if(resultc[7]!=1 && result[bit]!=1) {
								try {
									sfr.clearBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
							else  {
								try {
									sfr.setBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
						}
						if(getal >= sfr.MIN && getal <= sfr.MAX) {
							
							result=getBits((sfr.getWaarde(BitRegister)));
							resultc=getBits(sfr.getWaarde(sfr.PSW));							
							int bit=Integer.parseInt(BitBit,10);
							if(resultc[7]!=1 && result[bit]!=1) {							
								try {
									sfr.clearBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
							else  {
								try {
									sfr.setBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
						}
					
					} catch (VertaalException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
					
					break;
									
			case 8: //Commando in de vorm orl C,/bitadres
				BitCode = ComString.substring(2,4);
					try{
						BitLijn = ZoekCode(BitCode);
						logger.info("ORL  Command - Type 8 - ORL  C,/"+ComString.substring(2,4));
						Splits(BitLijn);
						getal = Integer.parseInt(BitCode,16);
						if(getal >= intern.MIN && getal <= intern.MAX) {
							result=getBits((intern.getWaarde(BitRegister)));
							resultc=getBits(sfr.getWaarde(sfr.PSW));
							int bit=Integer.parseInt(BitBit,10);
							// Complemented form: carry is cleared only when carry is 0 and the
							// addressed bit is 1, as in C = C OR NOT bit.
							if(resultc[7]!=1 && result[bit]!=0){
								try {
									sfr.clearBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
							else  
								try {
									sfr.setBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
						}
						if(getal >= sfr.MIN && getal <= sfr.MAX) {
							result=getBits((sfr.getWaarde(BitRegister)));
							resultc=getBits(sfr.getWaarde(sfr.PSW));
							
							int bit=Integer.parseInt(BitBit,10);
							if(resultc[7]!=1 && result[bit]!=0){
								try {
									sfr.clearBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
							}
							else  
								try {
									sfr.setBit(sfr.PSW,7);
								} catch (ModelException e) {
									JOptionPane.showMessageDialog(g, e.toString());
								}
						}
						
					} catch (VertaalException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
					
					break;
						
				
		}
		return(BerekenAdres());
	}

	
	/**
	 * Met deze operatie zet je de twee waardes (Hex) in Bit arrays om eerst een logische
	 * Of operatie erop los te laten en daarna het resultaat hexidecimaal terug te geven
	 * 
	 * @param Waarde eerste hex waarde
	 * @param Waarde2 tweede hex waarde
	 * @return resultaat als hex
	 */
	private String LogischeOf(String Waarde, String Waarde2){
		// Two hex bytes are ORed bit by bit over 8 positions, e.g. "0F" and "30" give "3F".
		int b1[] = new int[8];
		int b2[] = new int[8];
		int result[]=new int[8];
		
		// Omzetten naar bit arrays
		b1 = util.HexToBinArray(Waarde);
		b2 = util.HexToBinArray(Waarde2);
		
		// Door alle posities lopen en bepalen welke False, True is zoals het hoort
		for (int i = 0; i < 8; i++) {
			// A position becomes 0 only when both inputs are 0, which is an OR.
			if(b1[i]!=1 && b2[i]!=1){
				result[i]=0;
			}
			else
				result[i]=1;
		}
		// Deze waarde weer omzetten naar een Hex
		return(util.BinToHex(result));
		
	}
	
	/**
	 * Geef het adres terug dat bij het aanmaken is meegegeven
	 * 
	 */
	public String BerekenAdres(){
		String adresString;
		
		adresString=this.Adres;
		
		return(adresString);
	}
	
	/**
	 * Geef de tijd van de instructie.
	 * @return tijd	
	 */
	public String getTijd(){
		return(Tijd);
	}
}
