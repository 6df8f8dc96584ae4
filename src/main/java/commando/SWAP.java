/*
 * Swaps the two hex digits of the accumulator by reading its two-character string, putting the
 * second character in front of the first and writing the result back. A failed write is shown to
 * the user in a dialog rather than thrown, and execute always returns the stored address unchanged
 * as the next address.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Deze Klasse verzorgt de uitvoering van het SWAP commando.
 */


public class SWAP implements Command {

	private String Adres, ComString, Tijd, accu1, accu2, newAccu;
	private int Type;
	public static final Logger logger = Logger.getLogger(SWAP.class);

	public SWAP(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;

	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		logger.info("SWAP Command - Type 0 - SWAP A");
		// The accumulator string needs at least two characters; for example "3C" is split into "3"
		// and "C" and written back as "C3".
		accu1 = sfr.getAccu().substring(0, 1);
		accu2 = sfr.getAccu().substring(1, 2);
		newAccu = accu2+accu1;
		try {
			sfr.setAccu(newAccu);
		}catch(ModelException e){
			JOptionPane.showMessageDialog(g, e.toString());
		}
		return BerekenAdres();
	}
	public String BerekenAdres(){
		return Adres;
	}

	public String getTijd() {
		return Tijd;
	}
}
