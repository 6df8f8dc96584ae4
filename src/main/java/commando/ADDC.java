package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Dit is een klasse voor het ADDC commando.
 */
public class ADDC extends RegisterCommand implements Command {
	/** de logger voor deze klasse */
	public static final Logger logger = Logger.getLogger(ADDC.class);
	/** Afgerond adres */
	private String Adres;
	/**
	 * Type ADDC commando 
	 *  1 -> ADDC A,#data
	 *  2 -> ADDC A,direct
	 *  3 -> ADDC A,@Ri
	 *  4 -> ADDC A,Rn
	 */
	private int Type;

	/** Commandostring bestaande uit adreswaarde in data. */
	private String ComString;

	/** required tijd voor dit commando. */
	private String Tijd;

	private Util util;

	/** Operand data. */
	private String data;

	/** Adres van een nog nader te bepalen wourdige. */
	private String register;

	/** Het data adres waar hetgeende geschreve moet worden. */
	private String indirect;

	/** Kijk of het nodig is. */
	private String waarde;

	private int regnum;

	private int bank;

	/** Register waarde. */
	private int getal;

	/** Variabele-> AC overload */
	private int getal1;
	/** Variabele-> AC overload */
	private int getal2;

	/** Accu waarde. */
	private int A;
	
	private int B;
	/** Integer voor uit process. */
	private int X;

	/** Resultaat van de bewerking */
	private String result;
	private String hulpresult;

	/** result in int */
	private int res;

	/** De binaire waarde van accu in int array. */
	private int[] accu = new int[8];

	/** de binaire waarde van carry in int array */
	private int [] carry = new int [8];
	
	/** hulpvariable */
	private int [] hulp = new int[16];
	/** hulpvariable om nog een hulp te doen */
	private int [] hulp1 = new int[8];
	/** hulpvariable om een nog een hulp te doen */
	private int [] hulp2 = new int[8];
	
	/** Aantal is het aantal van de parieteit. */
	private int aantal;

	private String som;
	
	private SfrModel sfr;
	/**
	 * Constructor voor ADDC command.
	 * @param Adres
	 *            Adres waar commando aan toegekent is.
	 * @param Type
	 *            Het Types van het ADDC command.
	 * @param comString
	 *            De ADDC command string
	 * @param Tijd
	 *            De tijd voor het commando
	 */
	public ADDC(String Adres, String Type, String comString, String Tijd) {

		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		ComString = comString;
		this.Tijd = Tijd;
		this.util = new Util();

	}

	/**
	 * De methode waarin het command uitgevoerd wordt
	 * 
	 * @param sfr
	 *            Het model van de sfr
	 * @param intern
	 *            Het model van de int ram
	 * @return Het adres om te lopen
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		this.sfr = sfr;

		switch (Type) {

		case 1:
			logger.info("ADDC Command - Type 1 - ADDC" + sfr.getAccu()
					+ ",#" + ComString.substring(2, 4));

			data = ComString.substring(2, 4);
			som = MaakSom(sfr.getAccu(), data);

			try {
				sfr.setAccu(som);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			break;

		case 2:

			// data
			register = ComString.substring(2, 4);

			getal = Integer.parseInt(register, 16);
			// intern RAM gebied
			if (getal >= intern.MIN
					&& getal <= intern.MAX) {
				logger.info("ADDC Command - Type 2 - ADDC" + sfr.getAccu()
						+ "," + intern.getWaarde("" + getal));
				som = MaakSom(sfr.getAccu(), intern.getWaarde("" + getal));

				try {
					sfr.setAccu(som);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}
			}

			// SFR gebied
			if (getal >= sfr.MIN && getal <= sfr.MAX) {
				logger.info("ADDC Command - Type 2 - ADDC " + sfr.getAccu()
						+ "," + sfr.getWaarde("" + getal));
				som = MaakSom(sfr.getAccu(), sfr.getWaarde("" + getal));

				try {
					sfr.setAccu(som);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}
			}
			break;

		case 3:

			// adres
			regnum = zoekRegister(ComString.substring(0, 2), "36");

			bank = zoekActieveBank(sfr);

			try {
				// The value in Ri is used as an internal RAM address to fetch the operand.
				data = "" + Integer.parseInt(intern.getWaarde("" + (bank + regnum)), 16);

				logger.info("ADDC Command - Type 3 - ADD " + sfr.getAccu()
						+ "," + intern.getWaarde(data));

				som = MaakSom(sfr.getAccu(), intern.getWaarde(data));

				sfr.setAccu(som);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());

			}

			break;
		case 4:

			// adres
			regnum = zoekRegister(ComString.substring(0, 2), "38");

			bank = zoekActieveBank(sfr);

			logger.debug("ADD  Command - Type 4 - ADD " + sfr.getAccu()
					+ ","
					+ intern.getWaarde("" + (regnum + bank)));

			som = MaakSom(sfr.getAccu(), intern
						.getWaarde("" + (regnum + bank)));

			try {
				
				sfr.setAccu(som);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}

			break;

		}

		return BerekenAdres();
	}

	/**
	 * Methode voor het uitvoeren van de ADD/+ procedure met carry.
	 * 
	 * @param accuHex
	 *            Hexadecimalewaarde van de accu.
	 * @param operandHex
	 *            Hexadecimalewaarde van de operand.
	 * @return Hexadecimalewaarde van de som.
	 */
	private String MaakSom(String accuHex, String operandHex) {
		// De verkrijgen van getallen!!
		A = Integer.parseInt(accuHex, 16);
		B = Integer.parseInt(operandHex, 16);
		X = A + B;

		// carry uit het PSW (adres 208) bijtellen
		carry = getBits(sfr.getWaarde(sfr.PSW));
		if (carry[7] == 1) {
			X=X+1;
		}
		
		logger.debug("ADD  Command - Type 4 - this.A " + A);
		logger.debug("ADD  Command - Type 4 - this.B " + B);
		logger.debug("ADD  Command - Type 4 - this.X " + X);

		// The sum is spread over 16 bits and only the lower eight are kept, so 0x100 gives result
		// "00" while X still records the overflow.
		hulp = util.IntToBinArray16(X);
		for (int i=0;i<8;i++) {
			hulp1[i] = hulp[i]; 
		}
		
		result = util.BinToHex(hulp1);

		logger.debug("ADD  Command - Type 4 - this.result " + result);
		
		res = Integer.parseInt(result, 16);
		logger.debug("ADD  Command - Type 4 - this.res " + res);

		// toekenning van de bits
		// parieteit aanpassing!!!
		for (int i = 0; i < 8; i++) {
			accu[i] = 0;
		}

		aantal = 0;

		accu = util.HexToBinArray(result);

		for (int i = 0; i < 8; i++) {
			if (accu[i] == 1) {
				aantal++;
			}
		}

		// Parity follows the one bits of the truncated result, the same rule as ADD.
		if ((aantal % 2) != 0) {
			try {
				sfr.setBit(sfr.PSW, 0);
			} catch (ModelException e) {
			}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 0);
			} catch (ModelException e) {

			}
		}

		// overflow aanpassing!!!
		if (((A >= 0 && A <= 127) && (B >= 0 && B <= 127))
				&& (res >= 128 && res <= 255)) {
			try {
				sfr.setBit(sfr.PSW, 2);
			} catch (ModelException e) {
			}
		} else if (((A >= 128 && A <= 255) && (B >= 128 && B <= 255))
				&& (res >= 0 && res <= 127)) {
			try {
				sfr.setBit(sfr.PSW, 2);
			} catch (ModelException e) {
			}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 2);
			} catch (ModelException e) {
			}
		}

		// AC aanpassing: som van de lage nibbles
	hulp1 = util.HexToBinArray(accuHex);
	hulp2 = util.HexToBinArray(operandHex);
	for (int i=4;i<8;i++) {
		hulp1[i]= 0;
		hulp2[i]= 0;
	}
	getal1 = Integer.parseInt(util.BinToHex(hulp1),16);		
	getal2 = Integer.parseInt(util.BinToHex(hulp2),16);
	logger.debug("ADD  Command - Type 4 - getal1 - getal 2 " + getal1+" - " + getal2)	;
	
		// the incoming carry counts in the low nibble too
		if ((getal1 + getal2 + carry[7]) > 15) {
			try {
				sfr.setBit(sfr.PSW, 6);
			} catch (ModelException e) {
			}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 6);

			} catch (ModelException e) {
			}
		}

		// Carry flag aanpassing!!!
		if (X > 255) {
			try {
				sfr.setBit(sfr.PSW, 7);
			} catch (ModelException e) {

			}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 7);
			} catch (ModelException e) {
			}
		}

		// geven van het resultaat terug!!!

		return result;
	}

	public String BerekenAdres() {

		return Adres;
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
