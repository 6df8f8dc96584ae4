package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Simulates MOVC: loads the accumulator from user memory at the accumulator plus a base, DPTR for
 * type 0 and the program counter for type 1.
 */
public class MOVC implements Command {
	public static final Logger logger = Logger.getLogger(MOVC.class);
	
	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private int accu;
	private int dptr;				// Waarde van de Dataptr Register in Dec formaat
	private int pc;
	private String adres;  			// Berekend adres in het gebruikersgeheugen (hex)
	
	public MOVC(String Adres,String Type,String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type,10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}
	

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		// Bepaal het hex adres
		switch(Type){
		case 0 :
			logger.info("MOVC Command - Type 0 - MOVC A,@A+DPTR");
			accu = Integer.parseInt(sfr.getAccu(),16);
			dptr = Integer.parseInt(sfr.getDataPointer(),16);
			// Four-digit hex address as the user registers hold it, e.g. A=05 and DPTR=0100 give
			// "0105"; the sum is not wrapped to 16 bits.
			adres = String.format("%04X", accu+dptr);			
			break;
		case 1 :
			logger.info("MOVC Command - Type 1 - MOVC A,@A+PC");
			accu = Integer.parseInt(sfr.getAccu(),16);
			// the 8051 adds A to the address of the next instruction
			pc = Integer.parseInt(Adres,16);
			adres = String.format("%04X", accu + pc);
			break;
		}
		// For a Type other than 0 or 1, adres keeps the previous value or is still null, so this
		// lookup runs with it.
		if(sfr.existUserAdres(adres))
			try {
				sfr.setAccu(sfr.getUserData(adres));
			} catch (ModelException e3) {
				JOptionPane.showMessageDialog(g, e3.toString());
			}
		else
			try {
				// An address with no user data reads as 00 rather than raising an error.
				sfr.setAccu("00");
			} catch (ModelException e2) {
				JOptionPane.showMessageDialog(g, e2.toString());
			}
		// Always returns the address given at construction, whatever the switch did.
		return(BerekenAdres());
	}
	
	/**
	 * Geef het adres terug dat bij het aanmaken is meegegeven
	 * 
	 */
	public String BerekenAdres(){
		return(Adres);
	}
	
	/**
	 * Geef de tijd van de instructie.
	 * @return tijd	
	 */
	public String getTijd(){
		return(Tijd);
	}
}
