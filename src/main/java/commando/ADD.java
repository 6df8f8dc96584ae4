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
 * Dit is een klasse voor het ADD commando.
 */
public class ADD extends RegisterCommand implements Command {
	/** de logger voor deze klasse */
	public static final Logger logger = Logger.getLogger(ADD.class);

	/** Afgerond adres */
	private String Adres;
	/**
	 * Type ADD commando 
	 *  1 -> ADD A,#data
	 *  2 -> ADD A,direct
	 *  3 -> ADD A,@Ri
	 *  4 -> ADD A,Rn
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

	/** Accu waarde. */
	private int A;

	/** Integer voor process. */
	private int B;

	/** Integer voor process. */
	private int X;

	private String result;

	private int res;

	/** De binaire waarde van accu in int array. */
	private int[] accu = new int[8];

	/** Aantal is het aantal van de parieteit. */
	private int aantal;

	private String som;
	
	private SfrModel sfr;

	/**
	 * Constructor voor ADD command.
	 * @param Adres
	 *            Adres waar commando aan toegekent is.
	 * @param Type
	 *            Het Types van het ADD command.
	 * @param comString
	 *            De ADD command string
	 * @param Tijd
	 *            De tijd voor het commando
	 */
	public ADD(String Adres, String Type, String comString, String Tijd) {

		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		ComString = comString;
		this.Tijd = Tijd;
		this.util = new Util();

	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		this.sfr = sfr;

		switch (Type) {

		case 1:

			logger.info("ADD  Command - Type 1 - ADD " + sfr.getAccu()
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
				logger.info("ADD  Command - Type 2 - ADD " + sfr.getAccu()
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
				logger.info("ADD  Command - Type 2 - ADD " + sfr.getAccu()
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
			regnum = zoekRegister(ComString.substring(0, 2), "26");

			bank = zoekActieveBank(sfr);

			try {
				// For @Ri the register in the active bank holds an address (hex), and the operand
				// is read from that address in internal RAM (decimal key).
				data = "" + Integer.parseInt(intern.getWaarde("" + (bank + regnum)), 16);

				som = MaakSom(sfr.getAccu(), intern.getWaarde(data));

				logger.info("ADD  Command - Type 3 - ADD " + sfr.getAccu()
						+ "," + intern.getWaarde(data));

				sfr.setAccu(som);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}

			break;
		case 4:

			// adres
			regnum = zoekRegister(ComString.substring(0, 2), "28");

			bank = zoekActieveBank(sfr);

			// The register address is the bank offset plus the register number from the opcode.
			som = MaakSom(sfr.getAccu(), intern.getWaarde("" + (regnum + bank)));

			logger.info("ADD  Command - Type 4 - ADD " + sfr.getAccu()
					+ "," + intern.getWaarde("" + (regnum + bank)));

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
	 * Methode voor het uitvoeren van de ADD/+ procedure.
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
		// laagste byte, altijd twee hex cijfers
		result = Integer.toHexString((X & 0xFF) | 0x100).substring(1);
		res = Integer.parseInt(result, 16);

		// toekenning van de bits
		// parieteit aanpassing!!! (PSW op adres 208)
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

		if ((aantal % 2) != 0) {
			// Failures while writing flags are ignored, so a rejected flag update leaves the
			// accumulator result unchanged.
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

		// AC aanpassing!!!
		if (Integer.parseInt(accuHex.substring(1, 2), 16)
				+ Integer.parseInt(operandHex.substring(1, 2), 16) > 15) {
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
