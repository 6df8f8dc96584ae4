/*
 * Carries out one decoded exclusive-or instruction against the simulated processor state. The
 * constructor stores the instruction's address, numeric variant, hex string and time. execute
 * picks a variant, reads the accumulator and an operand from the internal-memory or SFR model,
 * combines them through LogischeXRL, and writes the result back to a register or to the
 * accumulator. Model errors are shown in a dialog, and execute ends by returning the stored
 * address.
 */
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

public class XRL extends RegisterCommand implements Command {
	// instantievariabelen
	public static final Logger logger = Logger.getLogger(XRL.class);
	/**
	 * Returned unchanged by BerekenAdres as the result of execute.
	 */
	private String Adres;
	/**
	 * Variant selector for execute; values 1 to 6 are handled and any other value changes no
	 * state.
	 */
	private int Type;
	/**
	 * Hex characters of the instruction; characters 2-3 hold a register address or immediate byte,
	 * and for variant 2 characters 4-5 hold the immediate byte.
	 */
	private String ComString;
	private String Tijd;

	private Util util;

	// instantievariabelen
	private String data;
	/**
	 * Scratch values overwritten on each execute call; they carry nothing from one call to the
	 * next.
	 */
	private String register;
	private String waarde;
	private int regnum;
	private int bank;
	private int getal;

	// constructor
	public XRL(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		// Parsed as decimal, so a non-numeric Type throws NumberFormatException at construction
		// rather than at execution.
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;

		util = new Util();

	}

	// methoden van het Command-interface
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {

		// 1 = XRL Direct, A
		// 2 = XRL Direct, #data
		// 3  XRL A, #data
		// 4 = XRL A, Direct
		switch (Type) {

		case 1:
			register = ComString.substring(2, 4);
			// Example: ComString "6520" gives register "20" and getal 32. The models are keyed by
			// the decimal string of the address. The two range checks are independent, so an
			// address outside both leaves all state unchanged.
			getal = Integer.parseInt(register, 16);
			// intern geheugen: 0 t/m 127
			if (getal >= intern.MIN && getal <= intern.MAX) {

				try {
					logger.info("XRL  Command - Type 1 - XRL "
							+ intern.getWaarde("" + getal) + "A");
					// The result is written back to the addressed byte, not to the accumulator.
					waarde = LogischeXRL(sfr.getAccu(), intern.getWaarde(""
							+ getal));

					intern.setRegister("" + getal, waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			// SFR-gebied: 128 t/m 255
			if (getal >= sfr.MIN && getal <= sfr.MAX) {

				try {
					logger.info("XRL  Command - Type 1 - XRL "
							+ sfr.getWaarde("" + getal) + "A");
					waarde = LogischeXRL(sfr.getAccu(), sfr.getWaarde(""
							+ getal));

					sfr.setRegister("" + getal, waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			break;
		case 2:
			register = ComString.substring(2, 4);
			// Example: ComString "63200F" gives address 32 and immediate "0F".
			data = ComString.substring(4, 6);
			getal = Integer.parseInt(register, 16);

			if (getal >= intern.MIN && getal <= intern.MAX) {

				try {
					logger.info("XRL  Command - Type 2 - XRL "
							+ intern.getWaarde("" + getal) + "," + data);
					waarde = LogischeXRL(intern.getWaarde("" + getal), data);

					intern.setRegister("" + getal, waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			if (getal >= sfr.MIN && getal <= sfr.MAX) {

				try {
					logger.info("XRL  Command - Type 2 - XRL "
							+ sfr.getWaarde("" + getal) + "," + data);
					waarde = LogischeXRL(sfr.getWaarde("" + getal), data);

					sfr.setRegister("" + getal, waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			break;
		case 3:
			logger.info("XRL  Command - Type 3 - XRL  A,#"
					+ ComString.substring(2, 4));
			// With no address operand, the immediate byte sits at characters 2-3 and the result
			// goes to the accumulator.
			data = ComString.substring(2, 4);
			try {
				waarde = LogischeXRL(sfr.getAccu(), data);

				sfr.setAccu(waarde);
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			
			break;
			
		case 4:
			register = ComString.substring(2, 4);
			getal = Integer.parseInt(register, 16);
			if (getal >= intern.MIN && getal <= intern.MAX) {

				try {
					logger.info("XRL  Command - Type 4 - XRL  A,"
							+ intern.getWaarde("" + getal));
					// Same operand lookup as variant 1, but the result replaces the accumulator
					// and memory is left untouched.
					waarde = LogischeXRL(sfr.getAccu(), intern.getWaarde(""
							+ getal));

					sfr.setAccu(waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			if (getal >= sfr.MIN && getal <= sfr.MAX) {

				try {
					logger.info("XRL  Command - Type 4 - XRL  A,"
							+ sfr.getWaarde("" + getal));
					waarde = LogischeXRL(sfr.getAccu(), sfr.getWaarde(""
							+ getal));

					sfr.setAccu(waarde);

				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}

			}
			break;
		    
		case 5:
			// regnum and bank come from RegisterCommand helpers; their sum is used as the
			// internal-memory key of the selected register.
			regnum = this.zoekRegister(ComString.substring(0, 2), "66");
			bank = this.zoekActieveBank(sfr);

			try {
				// de registerinhoud is het adres van de operand
				data = "" + Integer.parseInt(intern.getWaarde("" + (bank + regnum)), 16);
				logger.info("XRL  Command - Type 5 - XRL  A," + intern.getWaarde(""+data));
				waarde = LogischeXRL(sfr.getAccu(), intern.getWaarde(""+data));

				sfr.setAccu(waarde);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			
			break;
		case 6:
			regnum = this.zoekRegister(ComString.substring(0, 2), "68");
			bank = this.zoekActieveBank(sfr);

			try {
				logger.info("XRL  Command - Type 6 - XRL  A,"
						+ intern.getWaarde("" + (bank + regnum)));
				// Reads the register itself rather than the byte it points to, unlike variant 5.
				waarde = LogischeXRL(sfr.getAccu(), intern.getWaarde(""
						+ (bank + regnum)));

				sfr.setAccu(waarde);

			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			
			break;
		}
		// Reached after every variant and after a caught ModelException, so a failed step still
		// reports the stored address.
		return BerekenAdres();

	}

	// private methoden
	// bitsgewijze exclusieve of van twee hexwaarden
	private String LogischeXRL(String accu, String operand) {
		// Both inputs are expanded by Util into 8-element bit arrays, and each output bit is 1
		// only where the inputs differ. Example: "A5" and "0F" give 10100101 and 00001111, so the
		// result is the hex form of 10101010.
		int[] Array1 = new int[8];
		int[] Array2 = new int[8];
		int[] result = new int[8];

		Array1 = util.HexToBinArray(accu);
		Array2 = util.HexToBinArray(operand);
		for (int i = 0; i < 8; i++) {
			if (Array1[i] != Array2[i])
				result[i] = 1;
			else
				result[i] = 0;
		}

		return util.BinToHex(result);
	}

	public String BerekenAdres() {
		return Adres;
	}

	public String getTijd() {
		return Tijd;
	}

}
