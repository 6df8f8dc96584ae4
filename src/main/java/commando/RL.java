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
 * Commando RL
 * Rotate Left
 * 
 */
public class RL implements Command{
	public static final Logger logger = Logger.getLogger(RL.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private Util util;
	private int[] result;
	private int[] accu;
	
	/**
	 * Constuktor vormt de array result en accu
	 */
	public RL(String Adres, String Type, String ComString, String Tijd){
		result = new int[8];
		accu = new int[8];
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		util = new Util();
	}
	
	/**
	 * execute roteert de inhoud van de accu links
	 * O7,06,05,04,03,02,01,00 ---> 06,05,04,03,02,01,00,07
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		logger.info("RL   Command - Type 0 - RL A");
		// accu staat op adres 224 (0xE0)
		accu = getBits(sfr.getWaarde(sfr.ACC));
		
		// The copy assumes index 7 holds the most significant bit, so 0x81 (10000001) becomes
		// 0x03.
		result[0] = accu[7];	
		for(int i = 0; i < 7; i++){
			result[i+1] = accu[i];
		}
		try{
			sfr.setAccu(util.BinToHex(result));
		} catch (ModelException e){
			JOptionPane.showMessageDialog(g, e.toString());
		}
		return BerekenAdres();
	}
	
	/**
	 * getBits roept de methode HexToBinArray aan om de hex om te rekenen 
	 * naar een array van bits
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
