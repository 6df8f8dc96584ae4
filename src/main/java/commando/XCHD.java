/*
 * Exchanges only the low hex digit of the accumulator with the low hex digit of an internal RAM
 * byte, whose address is read from a bank register. The high digits of both stay in place. The
 * address is resolved first, then both strings are split into two characters, recombined and
 * written back. The stored address is returned as the next address.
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

/**
 * Deze Klasse verzorgt de uitvoering van het XCHD commando.
 */


public class XCHD extends RegisterCommand implements Command {
	private String Adres, ComString, Tijd, register, accu1, accu2, data1, data2, newAccu, data, newData;
	private int Type, regnum, bank;
	public static final Logger logger = Logger.getLogger(XCHD.class);

	public XCHD(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;

	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		logger.info("XCHD Command - Type 0 - XCHD A,@Ri");
		regnum = zoekRegister(ComString.substring(0,  2), "D6");
		bank = zoekActieveBank(sfr);
		// regnum bevat nu decimale waarde van de registry
		data = "" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
		accu1 = sfr.getAccu().substring(0, 1);
		accu2 = sfr.getAccu().substring(1, 2);
		data1 = (intern.getWaarde(""+data)).substring(0, 1);
		data2 = (intern.getWaarde(""+data)).substring(1, 2);
		// For example, accumulator "3C" and memory "A5" become accumulator "35" and memory "AC";
		// both values must be two-character strings.
		newAccu = accu1+data2;
		newData = data1+accu2;
		try {
			sfr.setAccu(newAccu);
		}catch(ModelException e){
			JOptionPane.showMessageDialog(g, e.toString());
		}
		try{
			intern.setRegister(""+data, newData);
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
