package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * DEC klasse.
 */
public class DEC extends RegisterCommand implements Command {
	/** Logger for this class */
	public static final Logger logger = Logger.getLogger(DEC.class);
	
	/**
	 * Adres van het commando.
	 */
	private String Adres;
	
	/**
	 * Type commando. Geldige waarden 1,2,3..
	 */
	private int Type;
	
	
	/**
	 * Het complete commando in Hex.
	 */
	private String ComString;
	
	
	/**
	 * Tijd.
	 */
	private String Tijd;
	
	/**
	 * Het register.
	 */
	private String register;
	
	/**
	 * Data van locatie van het register.
	 */
	private String data;
	
	/**
	 * Omzetting hexadecimaal naar het getal.
	 */
	private int waarde;
	
	/**
	 * Hexdecimaal getal van het register.
	 */
	private int regnum;
	
	/**
	 * Bank nummer.
	 */
	private int bank;
	
	/**
	 * Het getal om te testen.
	 */
	private int getal;
	
	/**
	 * Constructor 
	 * Instelling van alle variabelen
	 * @param Adres Adres van het commando.
	 * @param Type Type commando. Geldige waarden 1,2,3..
	 * @param ComString Het complete commando in Hex.
	 * @param Tijd Tijd.
	 */
	public DEC(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	/**
	 * Voert het commando uit en verandert het model voor welke veranderingen het commando gelden.
	 * In deze methode wordt eerst gekeken om welk type commando het gaat. Na de verwerking van het commando
	 * wordt het nieuwe Accu en of register aangemaakt en vervangen in het model.
	 * @param sfr Object SFR model.
	 * @param intern Object Intern model.
	 * @param g Object Gui, indien een foutmelding nodig is.
	 * @return Adres van het volgende commando.
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		switch (this.Type) {
			case 1: //Accumulator
				logger.info("DEC  Command - Type 1 - DEC " + sfr.getAccu());
				waarde = Integer.parseInt(sfr.getAccu(),16);
				
				if (waarde == 0) {
					try {
						sfr.setAccu("FF");
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				} else {
					try {
						// The accumulator is parsed as hex; 0 wraps to FF, otherwise the value
						// minus one is written in uppercase hex without padding, for example 0x10
						// becomes "F".
						sfr.setAccu(Integer.toHexString(waarde-1).toUpperCase());
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
					break;
			case 2: //Direct
				this.register =  ComString.substring(2,4);
				// The direct address is characters 2 to 3 of ComString; 0 to 127 are read from the
				// internal model and 128 to 255 from the SFR model, both keyed by the decimal
				// string of the address.
				this.getal = Integer.parseInt(register,16);
				
				//Eerst kijken of het adres in Intern of SFR ligt
				if ((this.getal >= intern.MIN) && (this.getal <= intern.MAX)) {
					logger.info("DEC  Command - Type 2 - DEC " + intern.getWaarde("" + this.getal) );
					waarde = Integer.parseInt(intern.getWaarde("" + this.getal), 16);
				}
				
				if ((this.getal >= sfr.MIN) && (this.getal <= sfr.MAX)) {
					//Eerst kijken of het getal in omvat door de SFR..
					logger.info("DEC  Command - Type 2 - DEC " + sfr.getWaarde("" + this.getal) );
					waarde = Integer.parseInt(sfr.getWaarde("" + this.getal), 16);
				}
				
				// An address above 255 leaves waarde at its value from the previous call, and then
				// neither model is written.
				if (waarde == 0) {
					if ((this.getal >= intern.MIN) && (this.getal <= intern.MAX)) {
						try {
							intern.setRegister("" + this.getal,"FF");
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
					
					if ((this.getal >= sfr.MIN) && (this.getal <= sfr.MAX)) {
						//Eerst kijken of het getal in omvat door de SFR..
						try {
							sfr.setRegister("" + this.getal,"FF");
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
				} else {
					
					if ((this.getal >= intern.MIN) && (this.getal <= intern.MAX)) {
						try {
							intern.setRegister("" + this.getal,Integer.toHexString(waarde-1).toUpperCase());
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
					
					if ((this.getal >= sfr.MIN) && (this.getal <= sfr.MAX)) {
						//Eerst kijken of het getal in omvat door de SFR..
						try {
							sfr.setRegister("" + this.getal,Integer.toHexString(waarde-1).toUpperCase());
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
				}
				
				break;
			case 3: //Register
				// The register number comes from the opcode byte with base "16"; the active bank
				// offset is added to find the register holding the target address.
				this.regnum = this.zoekRegister(ComString.substring(0,2),"16");
				this.bank = this.zoekActieveBank(sfr);
				
				// data is the contents of the register, used as the address of the byte that gets
				// decremented.
				data = "" + Integer.parseInt(intern.getWaarde("" + (this.bank + this.regnum)), 16);
				waarde = Integer.parseInt(intern.getWaarde(data), 16);
				
				logger.info("DEC  Command - Type 3 - DEC " + data);
				
				if (waarde == 0) {
					try {
						intern.setRegister(data,"FF");
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				} else {
					try {
						intern.setRegister(data, Integer.toHexString(waarde-1).toUpperCase());
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				
				break;
			case 4: //Register
				// The register number comes from the opcode with base "18"; the bank offset is
				// added so the register itself, not the byte it points to, is decremented.
				this.regnum = this.zoekRegister(ComString.substring(0,2),"18");
				this.bank = this.zoekActieveBank(sfr);
				this.regnum = this.regnum + this.bank;
				// The key is the decimal string of the bank plus register number.
				data = "" + this.regnum;
				
				waarde = Integer.parseInt(intern.getWaarde(data), 16);
				
				// The log text says Type 5 although this is case 4.
				logger.info("DEC  Command - Type 5 - DEC " + data );
				
				if (waarde == 0) {
					try {
						intern.setRegister(data,"FF");
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				} else {
					try {
						intern.setRegister(data, Integer.toHexString(waarde-1).toUpperCase());
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				
				break;
			default:
				break;
		}
		return this.BerekenAdres();
	}
	
	
	/**
	 * Bereken het nieuwe adres.
	 * @return Het volgende adres.
	 */
	public String BerekenAdres() {
		return this.Adres;
	}
	
	/**
	 * @return Tijd.
	 */
	public String getTijd() {
		return this.Tijd;
	}
}
