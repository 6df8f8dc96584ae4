package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Deze Klasse verzorgt de uitvoering van het SJMP commando.
 */


public class SJMP implements Command {

	private String Adres, Type, ComString, Tijd;
	private int waarde;
	public static final Logger logger = Logger.getLogger(SJMP.class);

	public SJMP(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Type;
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
	
		return BerekenAdres();
	}
	
	
	public String getGuiString() {
		return ComString;
	}
	
	public String BerekenAdres(){
		
		// eerst de twee offset cijfers uit de opdracht 
		String offset = ComString.substring(2, 4);
		
		// de omzetting daarvan van Hex naar dec
		if ( (Integer.parseInt(offset, 16)) >= 128 ) {
			// negatieve offset wegens komplement
			// dan is de nieuwe waarde:
			// origineel adres - offset
			this.waarde = ( Integer.parseInt(Adres, 16) );
			// A byte from 0x80 up is read as two's complement, so the distance back is 256 minus it;
			// for example, offset FE gives 256 - 254 = 2, so address 0x0100 becomes 0x00FE.
			int getal = 256 - ( Integer.parseInt(offset, 16) );
			this.waarde = ( this.waarde - getal );
		} else {
			// positieve offset
			// origineel adres + offset
			this.waarde = ( Integer.parseInt(Adres, 16) );
			// Offsets up to 0x7F are added. The result is not wrapped, so it can exceed the
			// address range.
			this.waarde = this.waarde + ( Integer.parseInt(offset, 16) );
		}
		logger.info("SJMP Command - Type x - SJMP "+Integer.toHexString(waarde).toUpperCase());
		// The jump target is returned as uppercase hex without leading zeros, and it becomes the
		// next address.
		return Integer.toHexString(waarde).toUpperCase();
	}
	
	public String getTijd() {
		return Tijd;
	}
}
