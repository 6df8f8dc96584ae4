package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Dit is een klasse voor het ACALL commando.
 */
public class ACALL implements Command {
	/** De logger voor deze klasse */
	public static final Logger logger = Logger.getLogger(ACALL.class);
	/** Afgerond adres */
	private String Adres;
	/**
	 * Type ACALL commando 
	 */
	private int Type;

	/** Commandostring bestaande uit adreswaarde in data. */
	private String ComString;

	/** required tijd voor dit commando. */
	private String Tijd;
	
	private Util util;

	/** Eerste byte van het adres dat op de stack gezet wordt. */
	private String data1;
	/** Tweede byte van het adres dat op de stack gezet wordt. */
	private String data2;
	
	/** variable om een een correcte lengte van adress te hebben */
	private String hulp = "";

	/** Het adres wat aan de indirecte adres gebonden is. */
	private int register;

	/** de stack pointer waar alle adressen op terechtkomen */
	private int indirect;
	
	/** PC counter */
	private int [] pcounter = new int [16];
	
	/** Het spadress wat opgehaald wordt */
	private int [] spadress = new int [16];
	
	/** Het nieuwe adres voor in te laden */
	private int [] newaddrs = new int [16]; 

	private SfrModel sfr;

	/**
	 * Constructor voor ACALL commando.
	 * 
	 * @param Adres
	 *            Adres waar commando aan toegekent is.
	 * @param Type
	 *            Het Types van het ACALL command.
	 * @param ComString
	 *            De ACALL command string
	 * @param Tijd
	 *            De tijd voor het commando
	 */
	public ACALL(String Adres, String Type, String ComString, String Tijd) {
		// om altijd een String te hebben van 4 lengte
		if (Adres.length() == 4) {
			this.Adres = Adres;
		}
		// Shorter addresses are left-padded with zeros to four digits, e.g. "3A" becomes "003A".
		// Longer ones are kept as they are and only their first four digits are used later.
		if (Adres.length() != 4) {
			logger.debug("ACALL Command - geef ne keer adress lengte :"+Adres.length());
			for (int i = 4-Adres.length();i>0;i--) {
				hulp = hulp + "0";
			}
			logger.debug("ACALL Command - geef ne keer aantal nuljes :"+hulp);
			
			this.Adres = hulp +Adres;
		}
		logger.debug("ACALL Command - geef ne keer finaal adres :"+this.Adres);
		
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		util = new Util();

	}

	/**
	 * Methode voor het uitvoeren van het commando.
	 * 
	 * @param sfr
	 *            Het sfr model wat gemanipuleerd moet worden.
	 * @param intern
	 *            Het interne model wat gemanipuleerd moet worden.
	 * @return Het nieuwe adres.
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		this.sfr = sfr;
		// The stack pointer is read as hex, raised by one before each byte is written, and stored
		// back as uppercase hex, so each byte lands one above the previous top.
		this.indirect =  Integer.parseInt(sfr.getStackPointer(), 16) ;
		this.indirect = this.indirect + 1;

		try {
			sfr.setStackPointer(Integer.toHexString(this.indirect).toUpperCase());
		} catch (ModelException e) {
			JOptionPane.showMessageDialog(g, e.toString());
		}
		// The low byte (last two hex digits) of the padded address is pushed first, then the high
		// byte; this order depends on Adres having exactly four digits.
		this.data1 = Adres.substring(2, 4);
		logger.debug("ACALL Command - geef ne keer Adres voor te beginnen :"+Adres);
		logger.debug("ACALL Command - geef ne keer data1 :"+this.data1);

		// The register number is the decimal form of the new stack pointer, e.g. pointer "08"
		// gives register "8".
		this.register = Integer.parseInt(sfr.getStackPointer(), 16);
		
		logger.debug("ACALL Command - geef ne keer register waare :"+this.register);
		
		
		try {
			intern.setRegister("" + this.register, this.data1);
		} catch (ModelException e) {
			JOptionPane.showMessageDialog(g, e.toString());
		}
		// The pointer is re-read from the model rather than reused from indirect, so the second
		// push starts from whatever value the model accepted.
		this.indirect =  Integer.parseInt(sfr.getStackPointer(), 16) ;
		this.indirect = this.indirect + 1;

		try {
			sfr.setStackPointer(Integer.toHexString(this.indirect).toUpperCase());
		} catch (ModelException e) {
			JOptionPane.showMessageDialog(g, e.toString());
		}
		this.data2 = Adres.substring(0, 2);
		logger.debug("ACALL Command - geef ne keer data2 :"+this.data2);
		
		this.register = Integer.parseInt(sfr.getStackPointer(), 16);
		try {
			intern.setRegister("" + this.register, this.data2);
		} catch (ModelException e) {
			JOptionPane.showMessageDialog(g, e.toString());
		}
		
		return BerekenAdres();
	}

	/**
	 * The jump target keeps bits 15 to 11 of the next instruction's address, takes bits 10 to 8
	 * from opcode bits 7 to 5 and bits 7 to 0 from the second byte of the command. With next
	 * address 0xF812 and command 31 34 the result is 0xF934.
	 */
	public String BerekenAdres() {
		// The array is a field reused across calls, so it is cleared first.
		for (int i=0;i<16;i++) {
			newaddrs[i] = 0;
		}
		pcounter = util.HexToBinArray16(Adres);
		spadress = util.HexToBinArray(ComString.substring(2,4));
		int[] opcode = util.HexToBinArray(ComString.substring(0,2));
		for (int i=10; i>7;i--) {
			newaddrs[i] = opcode[i-3];
		}
		// hoogste bits uit de program counter, laagste byte uit het commando
		for (int i=15; i>10;i--) {
			newaddrs[i] = pcounter[i];
		}
		for (int i=7; i>=0;i--) {
			newaddrs[i] = spadress[i];
		}
		logger.info("ACALL Command - Type 0 - ACALL "+util.BinToHex16(newaddrs) );
		return util.BinToHex16(newaddrs);
	}

	/**
	 * Methode voor het verkrijgen van de tijd dat het uitvoernem van het
	 * commando kost.
	 * 
	 * @return De tijd.
	 */
	public String getTijd() {
		return Tijd;
	}

}
