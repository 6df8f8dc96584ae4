package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import javax.swing.JOptionPane;

import brireDex.VertaalException;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * CPL klasse.
 */
public class CPL extends BitCommand implements Command {
	/**
	 * Logger for this class
	 */
	public static final Logger logger = Logger.getLogger(CPL.class);
	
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
	 * Utility klasse.
	 */
	private Util util;
	
	/**
	 * Resultaat getal.
	 */
	private int[] result = new int[8];
	
	/**
	 * Nieuwe waarde accumulator
	 */
	private int[] accu = new int[8];
	
	/**
	 * getal dat in type 3 bekeken wordt.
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
	public CPL(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		this.util = new Util();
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
		int bit;
		
		//Type van het commando wordt bekeken.
		switch (this.Type) {
			case 1: //Complement accumulator
				//Geen parameters
				logger.info("CPL  Command - Type 1 - CPL " + sfr.getAccu());
				// Register 224 is the accumulator; getBits splits it into eight entries that are
				// then inverted one by one.
				result = getBits(sfr.getWaarde(sfr.ACC));
				
				for (int i = 0; i < 8; i++) {
					// Entries other than 0 or 1 leave the accu entry unchanged from its previous
					// execute call, because accu is a field and is never reset.
					if (result[i] == 1) accu[i] = 0;
					if (result[i] == 0) accu[i] = 1;
				}
				
				try {
					// The inverted bits are converted back to hex, for example 0x0F becomes 0xF0.
					sfr.setAccu(util.BinToHex(accu));
				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g,e.toString()); 
				}
				
				break;
			case 2: //Complement Carry
				//Geen parameters
				logger.info("CPL  Command - Type 2 - CPL  C");
				result = getBits(sfr.getWaarde(sfr.PSW));
				
				// Bit 7 of register 208 is read once; the two ifs both test the saved result, so
				// setting the bit in the first does not trigger the clear in the second.
				if (result[7] == 0) {
					try {
						sfr.setBit(sfr.PSW,7);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				
				if (result[7] == 1) {
					try {
						sfr.clearBit(sfr.PSW,7);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				
				break;
			case 3: //Complement variable bit
				// The bit address is characters 2 to 3 of ComString; the value is read from the
				// model before BitRegister and BitBit are used to pick the bit.
				super.BitCode = ComString.substring(2,4);
				try {
				super.BitLijn = super.ZoekCode(BitCode);
				super.Splits(BitLijn);
				
				this.getal = Integer.parseInt(BitCode,16);
				
				// Addresses 0 to 127 go to the internal model and 128 to 255 to the SFR model.
				if ((this.getal >= intern.MIN) && (this.getal <= intern.MAX)) {
					result = getBits(intern.getWaarde(super.BitRegister));
					// BitBit must be a decimal 0 to 7, otherwise result[bit] throws
					// ArrayIndexOutOfBoundsException.
					bit = Integer.parseInt(super.BitBit, 10);
					
					logger.info("CPL  Command - Type 3 - CPL " + super.BitRegister + "," + bit);
					
					// The saved snapshot decides the toggle, so exactly one of set or clear runs
					// for a bit that was 0 or 1.
					if (result[bit] == 0) {
						try {
							intern.setBit(super.BitRegister,bit);
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
					if (result[bit] == 1) {
						try {
							intern.clearBit(super.BitRegister,bit);
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
				}
				

				if ((this.getal >= sfr.MIN) && (this.getal <= sfr.MAX)) {
					result = getBits(sfr.getWaarde(super.BitRegister));
					bit = Integer.parseInt(super.BitBit, 10);
					
					logger.info("CPL  Command - Type 3 - CPL " + super.BitRegister + "," + bit);
					
					if (result[bit] == 0) {
						try {
							sfr.setBit(super.BitRegister,bit);
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
					if (result[bit] == 1) {
						try {
							sfr.clearBit(super.BitRegister,bit);
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
					}
				}
		
				} catch (VertaalException e) {
					JOptionPane.showMessageDialog(g,e.toString()); 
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
