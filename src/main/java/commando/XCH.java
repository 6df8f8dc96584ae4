/*
 * Exchanges the accumulator with another byte, chosen by Type: 1 takes a direct address, 2 takes
 * an internal RAM address read from a bank register, and 3 takes the bank register itself. Each
 * case keeps the old accumulator, loads the operand into the accumulator and then stores the kept
 * value at the operand. A failed write shows a dialog and the remaining steps still run. The
 * stored address is always returned as the next address.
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
 * Deze Klasse verzorgt de uitvoering van het XCH commando.
 */


public class XCH extends RegisterCommand implements Command {
	private String Adres, ComString, Tijd, register, accu, data;
	private int Type, regnum, bank, getal;
	public static final Logger logger = Logger.getLogger(XCH.class);

	public XCH(String Adres, String Type, String ComString, String Tijd) {

		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {

		switch (Type) {
			case 1:
				logger.info("XCH  Command - Type 1 - XCH  A,"+ComString.substring(2, 4));
				register = ComString.substring(2, 4);
				// The second byte of the instruction is parsed from hex, and its decimal form
				// becomes the key for the models; for example "30" gives 48 and the key "48".
				getal = Integer.parseInt(register, 16);
	

				// The internal RAM range and the SFR range are tested separately, and an address
				// outside both leaves everything unchanged.
				if(getal>=intern.MIN && getal<=intern.MAX){	
					// The accumulator must be read before setAccu replaces it, or the value to
					// store at the operand is lost.
					accu = sfr.getAccu();
					try {
						sfr.setAccu(intern.getWaarde(getal+""));
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
					try {
						intern.setRegister(getal+"", accu);
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
				} 
				if(getal>=sfr.MIN && getal<=sfr.MAX){
					accu = sfr.getAccu();
					try {
						sfr.setAccu(sfr.getWaarde(getal+""));
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
					try {
						sfr.setRegister(getal+"", accu);
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}	
				break;
			case 2:
				regnum = zoekRegister(ComString.substring(0,  2), "C6");
				bank = zoekActieveBank(sfr);
				// regnum bevat nu decimale waarde van de registry
				data = "" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
				logger.info("XCH  Command - Type 2 - XCH  A,"+data);
				accu = sfr.getAccu();
				try{
					sfr.setAccu(intern.getWaarde(""+data));
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				try{
					intern.setRegister(""+data, accu);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
			case 3:
				// Unlike case 2, the key bank+regnum is used directly, so the register's own
				// contents are exchanged rather than the byte it points to.
				regnum = zoekRegister(ComString.substring(0,  2), "C8");
				bank = zoekActieveBank(sfr);
				// regnum bevat nu decimale waarde van de registry
				data = intern.getWaarde(""+(bank+regnum));
				logger.info("XCH  Command - Type 2 - XCH  A,"+data);
				accu = sfr.getAccu();
				try{
					sfr.setAccu(data);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				try{
					// The old accumulator goes back under the same key that was read, completing
					// the exchange.
					intern.setRegister((bank+regnum)+"", accu);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
		}
		return BerekenAdres();

	}

	public String BerekenAdres() {
		return Adres;
	}

	public String getTijd() {
		return Tijd;
	}
}
