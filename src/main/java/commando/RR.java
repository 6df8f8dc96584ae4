package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Commando RR
 * Rotate Right
 * 
 */
public class RR implements Command{
	public static final Logger logger = Logger.getLogger(RR.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private Util util;
	private int[] result;
	private int[] accu;
	
	/**
	 * De constructor vormt de arrays result en accu
	 */
	public RR(String Adres, String Type, String ComString, String Tijd){
		result = new int[8];
		accu = new int[8];
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		util = new Util();
	}
	
	/**
	 * execute voert de demende instructie uit
	 * O7,06,05,04,03,02,01,00 ----> 00,07,06,05,04,03,02,01
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		logger.info("RR   Command - Type 0 - RR A");
		// accu staat op adres 224 (0xE0)
		accu = getBits(sfr.getWaarde(sfr.ACC));
	
		// The old bit 0 moves to bit 7, so 0x01 becomes 0x80.
		for(int i = 0; i < 7; i++){
			result[i] = accu[i+1];
		}
		result[7] = accu[0];
		try{
			sfr.setAccu(util.BinToHex(result));
		} catch (ModelException e){
			JOptionPane.showMessageDialog(g, e.toString());
		}
		return BerekenAdres();
	}

	/**
	 * getBits roep de methode HexToBinArray aan
	 * om Hex om te zetten naar binaire array
	 */
	private int[] getBits(String hex){
		return util.HexToBinArray(hex);
	}
	
	public String BerekenAdres(){
		return Adres;
	}
	
	public String getTijd(){
		return Tijd;
	}
}
