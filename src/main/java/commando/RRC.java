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
 * Commando RRC
 * Rotate Right with carry
 * 
 */
public class RRC implements Command{
	public static final Logger logger = Logger.getLogger(RRC.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private Util util;
	private int[] result;
	private int[] accu;
	private int[] psw;
	
	/**
	 * Constructor vormt de arrays result, acc en psw
	 */
	public RRC(String Adres, String Type, String ComString, String Tijd){
		result = new int[8];
		accu = new int[8];
		psw = new int[8];
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		util = new Util();
	}
	
	/**
	 * execute voert de demende instructie uit
	 * O7,06,05,04,03,02,01,00 ----> CY,07,06,05,04,03,02,01
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		logger.info("RRC  Command - Type 0 - RRC A");
		// accu op adres 224 (0xE0), PSW op adres 208 (0xD0)
		accu = getBits(sfr.getWaarde(sfr.ACC));
		psw = getBits(sfr.getWaarde(sfr.PSW));
	
		for(int i = 0; i < 7; i++){
			result[i] = accu[i+1];
		}
		
		// The old carry, read before it changes below, becomes the new bit 7.
		result[7] = psw[7];
		
		// The old accumulator bit 0 becomes the new carry, so 0x01 with carry 0 gives 0x00 and
		// carry 1.
		if(accu[0] == 1){
			try{
				sfr.setBit(sfr.PSW,7);
			} catch (ModelException e){
				JOptionPane.showMessageDialog(g, e.toString());
			}
		}
		
		if(accu[0] == 0){
			try{
				sfr.clearBit(sfr.PSW,7);
			} catch (ModelException e){
				JOptionPane.showMessageDialog(g, e.toString());
			}
		}
		try{
			sfr.setAccu(util.BinToHex(result));
		} catch (ModelException e){
			JOptionPane.showMessageDialog(g, e.toString());
		}
		return BerekenAdres();
	}

	/**
	 * getBits roept de methode HexToBinArray aan om
	 * de hex om te zetten naar binaire array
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
