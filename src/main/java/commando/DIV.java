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
 * DIV klasse.
 */
public class DIV implements Command {
	/** Logger for this class */
	public static final Logger logger = Logger.getLogger(DIV.class);
	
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
	 * Nummer van het eerste hexadecimale getal.
	 */
	private int A;
	/** 
	 * Nummer van het tweede hexadecimale getal
	 */
	private int B;
	
	/**
	 * Resultaat van de deling
	 */
	private int X;
	
	/**
	 * Rest na deling
	 */
	private int REST;
	
	/**
	 * Constructor 
	 * Instelling van alle variabelen
	 * @param Adres Adres van het commando.
	 * @param Type Type commando. Geldige waarden 1,2,3..
	 * @param ComString Het complete commando in Hex.
	 * @param Tijd Tijd.
	 */
	public DIV(String Adres, String Type, String ComString, String Tijd) {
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
		logger.info("DIV  Command - Type 1 - DIV " + sfr.getAccu() + " " + sfr.getBRegister());
		
		A = Integer.parseInt(sfr.getAccu(),16);
		B = Integer.parseInt(sfr.getBRegister(),16);
		
		try {
			// A division by zero throws ArithmeticException, which is caught here; the B check
			// below then leaves A and B untouched.
			X = A / B;
			REST = A % B;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(g,"Error on division");
		}
		
		/*
		 * Als B = 0 dan wordt bit 2 van het PSW gezet en blijven A en B ongewijzigd.
		 */
		
		if (B == 0) {
			try {
				// Bit 2 of register 208 is set on division by zero and cleared otherwise.
				sfr.setBit(sfr.PSW,2);
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g,e.toString()); 
			}
		} else {
			try {
				sfr.clearBit(sfr.PSW,2);
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g,e.toString()); 
			}
			
			try {
				// The quotient goes to the accumulator and the remainder to B, both in unpadded
				// lowercase hex; for example 0x0D / 0x04 gives A "3" and B "1".
				sfr.setAccu(Integer.toHexString(X));
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g,e.toString()); 
			}
			try {
				sfr.setBRegister(Integer.toHexString(REST));
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g,e.toString()); 
			}
			
			try {
				// A successful division always clears the carry, bit 7 of register 208.
				sfr.clearBit(sfr.PSW,7);
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g,e.toString()); 
			}
		}
		
		// The next address is always Adres as given to the constructor.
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
