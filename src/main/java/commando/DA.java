package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * DA klasse.
 */
public class DA extends BitCommand implements Command {
	/** Logger for this class */
	public static final Logger logger = Logger.getLogger(DA.class);
	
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
	 * Resultaat van de optelling
	 */
	private int X;
	
	/**
	 * Laatste twee hexadecimale cijfers van de som
	 */
	private String result;
	
	private String data;
	
	private String som;
	
	/**
	 * Statusregister
	 */
	private int[] psw = new int[8];
	
	/**
	 * Carry bit in het SFR
	 */
	private int carry;
	
	/**
	 * halfcarry bit in het SFR
	 */
	private int halfcarry;
	
	/**
	 * Constructor 
	 * Instelling van alle variabelen
	 * @param Adres Adres van het commando.
	 * @param Type Type commando. Geldige waarden 1,2,3..
	 * @param ComString Het complete commando in Hex.
	 * @param Tijd Tijd.
	 */
	public DA(String Adres, String Type, String ComString, String Tijd) {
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
		/* DA moet zowel carry als halfcarry bekijken */
						this.carry = 0;
						this.halfcarry = 0;
		
						/*
						 * Bekijk de carry en halfcarry
						 */
		
						psw = getBits(sfr.getWaarde(sfr.PSW));
		
						// Bit 7 of register 208 is the carry and bit 6 the halfcarry; any value
						// other than 1 counts as 0.
						if (psw[7] == 1) carry = 1;
						if (psw[6] == 1) halfcarry = 1;
		
						// The 8051 rule: a low digit above 9 or the halfcarry adds 06, then a high
						// digit above 9 or the carry adds 60 and sets the carry.
						A = Integer.parseInt(sfr.getAccu(),16);
						int laag = (((A & 0x0F) > 9) || (halfcarry == 1)) ? 0x06 : 0x00;
						int hoog = ((((A + laag) & 0x1F0) > 0x90) || (carry == 1)) ? 0x60 : 0x00;
						data = Integer.toHexString(0x100 + laag + hoog).substring(1);
						logger.info("DA   Command - Type 1 - DA " + sfr.getAccu() + " - Adding " + data);
						if (hoog != 0) {
							try {
								sfr.setBit(sfr.PSW, 7);
							} catch (ModelException e) {
								JOptionPane.showMessageDialog(g,e.toString());
							}
						}
						som = this.MaakSom(sfr.getAccu(),data);
						try {
							sfr.setAccu(som);
						} catch (ModelException e) {
							JOptionPane.showMessageDialog(g,e.toString()); 
						}
		
		return this.BerekenAdres();
	}
	
	/**
	 * Maak de som.
	 * @param accuHex Getal uit Accumulator.
	 * @param dataHex Hexadecimaal getal om op te tellen.
	 * @return De laatste twee hexadecimale cijfers van de som.
	 */
	private String MaakSom(String accuHex, String dataHex) {
		A = Integer.parseInt(accuHex,16);
		B = Integer.parseInt(dataHex,16);
		X = A + B;
		// 0x100 erbij zodat er altijd minstens twee cijfers zijn
		result = Integer.toHexString(X + 0x100).substring(Integer.toHexString(X + 0x100).length()-2,Integer.toHexString(X + 0x100).length());
		return result;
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
