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
 * Simulates MOVX in four forms; types 0 and 2 go indirectly through Ri in internal memory, types 1
 * and 3 through DPTR in user memory.
 */
public class MOVX extends RegisterCommand implements Command {
	public static final Logger logger = Logger.getLogger(MOVX.class);
	
	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private String data;
	private String register;		// Register toegewezen aan het huidige commando
	private String indirect;		// Statement op directe waarde
	private String waarde;			// String variabele voor het bewaren van de waarde in een Register
	private int regnum;				// Huidig actief register
	private int bank;				// Huidige bank 0xxxxxxx
	
	public MOVX(String Adres,String Type,String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type,10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}
	

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		switch(Type){
		case 0 : 
			// commando in de vorm MOVX A,@Ri
			regnum = zoekRegister(ComString.substring(0,2),"E2");
			bank = zoekActieveBank(sfr);
			try {
				// The register content (hex) is itself used as an address, so data holds the
				// pointer as a decimal key and not the operand.
				data="" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
				// Reads the target a second time only for logging; a failure here also skips the
				// accumulator write.
				logger.info("MOVX Command - Type 0 - MOVX A," + intern.getWaarde(data));
				sfr.setAccu(intern.getWaarde(data));
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			break;
		case 1 : 
			// commando in de vorm MOVX A,@DPTR
			logger.info("MOVX Command - Type 1 - MOVX A,@DPTR");
			if(sfr.existUserAdres(sfr.getDataPointer()))
				try {
					sfr.setAccu(sfr.getUserData(sfr.getDataPointer()));
				} catch (ModelException e1) {
					JOptionPane.showMessageDialog(g, e1.toString());
				}
			else
				try {
					sfr.setAccu("00");
				} catch (ModelException e) {
					JOptionPane.showMessageDialog(g, e.toString());
				}
			break;
		case 2 : 
			// commando in de vorm MOVX @Ri,A
			logger.info("MOVX Command - Type 2 - MOVX @Ri,A");
			bank = zoekActieveBank(sfr);
			// F2 is the base passed for the @Ri write form, with bank and register looked up as in
			// type 0.
			regnum = zoekRegister(ComString.substring(0,2),"F2");
			try {
				data="" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
				// The accumulator goes into internal memory at the address held in Ri.
				intern.setRegister(data, sfr.getAccu());
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			break;
		case 3 : 
			// commando in de vorm MOVX @DPTR,A
			logger.info("MOVX Command - Type 3 - MOVX @DPTR,A");
			// A store is only done when the DPTR address already exists in user memory; A stays.
			if(sfr.existUserAdres(sfr.getDataPointer()))
				try {
					sfr.setUserData(sfr.getDataPointer(),sfr.getAccu());
				} catch (ModelException e1) {
					JOptionPane.showMessageDialog(g, e1.toString());
				}
			break;		}
		return(BerekenAdres());
	}
	
	/**
	 * Geef het adres terug dat bij het aanmaken is meegegeven
	 * 
	 */
	public String BerekenAdres(){
		String adresString;
		
		adresString=this.Adres;
		
		return(adresString);
	}
	
	/**
	 * Geef de tijd van de instructie.
	 * @return tijd	
	 */
	public String getTijd(){
		return(Tijd);
	}
}
