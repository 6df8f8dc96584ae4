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

/**
 * CLR klasse.
 */
public class CLR extends BitCommand implements Command {
	/**
	 * Logger for this class
	 */
	public static final Logger logger = Logger.getLogger(CLR.class);
	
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
	public CLR(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		// Type is parsed as decimal, so a non-numeric value makes the constructor throw
		// NumberFormatException before any field after Adres is set.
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
		//Op type zoeken
		switch (this.Type) {
			// Errors from the model are shown in a dialog and execution continues, so the returned
			// address does not reflect failure.
			case 1: //Accumulator clear
				logger.info("CLR  Command - Type 1 - CLR " + sfr.getAccu());
				//Geen params
				try {
					sfr.setAccu("00");
				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g,e.toString()); 
				}
				break;
			case 2: //Carry clear
				logger.info("CLR  Command - Type 2 - CLR  C");
				try {
					// Register 208 is the PSW and bit 7 is the carry, as the case comment says.
					sfr.clearBit(sfr.PSW,7);
				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g,e.toString()); 
				}
				break;
			case 3: //Variable bit clear
				// Characters 2 to 3 of ComString are the bit address byte in hex; ComString must
				// be at least four characters long or substring throws.
				super.BitCode = ComString.substring(2,4);
				try {
				super.BitLijn = super.ZoekCode(BitCode);
				super.Splits(BitLijn);
				
				// Addresses 0 to 127 are bits in the internal model and 128 to 255 are bits in the
				// SFR model; any other value clears nothing.
				this.getal = Integer.parseInt(BitCode,16);
				
				if ((this.getal >= intern.MIN) && (this.getal <= intern.MAX)) {
					try {
						// BitBit is parsed as a decimal bit number, for example "3" gives bit 3.
						int bit = Integer.parseInt(super.BitBit,10);
						logger.info("CLR  Command - Type 3 - CLR " + super.BitRegister + "," + bit);
						intern.clearBit(super.BitRegister,bit);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				

				if ((this.getal >= sfr.MIN) && (this.getal <= sfr.MAX)) {
					try {
						int bit = Integer.parseInt(super.BitBit,10);
						logger.info("CLR  Command - Type 3 - CLR " + super.BitRegister + "," + bit);
						sfr.clearBit(super.BitRegister,bit);
					} catch (ModelException e) {
						JOptionPane.showMessageDialog(g,e.toString()); 
					}
				}
				
				
				
				} catch (VertaalException e) {
					JOptionPane.showMessageDialog(g,e.toString()); 
				}
				
				
			// Case 3 has no break and falls through into default, which only breaks, so the result
			// is the same as breaking here.
			default:
					break;
		}
		// The next address is always Adres as given to the constructor, whatever type ran or
		// failed.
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
	 * @return de tijd.
	 */
	public String getTijd() {
		return this.Tijd;
	}
}
