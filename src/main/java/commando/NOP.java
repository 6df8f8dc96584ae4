package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Does nothing but log; it still returns its own address so the caller steps to the next
 * instruction.
 */
public class NOP implements Command {
	public static final Logger logger = Logger.getLogger(NOP.class);
	
	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	
	public NOP(String Adres,String Type,String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type,10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}
	

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		logger.info("NOP  Command - Type 0 - NOP");
		// The next address is the one given at construction, with no registers touched.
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
