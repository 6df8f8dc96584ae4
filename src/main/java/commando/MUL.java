/*
 * Multiplies the accumulator by the B register, both read as hex strings from the SfrModel. It
 * splits the product into a low byte for A and a high byte for B, then updates the PSW flags: bit
 * 2 for overflow, bit 7 cleared, and bit 0 for parity. It finally returns the address given to the
 * constructor.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

public class MUL implements Command {
	public static final Logger logger = Logger.getLogger(MUL.class);
	
	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
	private Util util;
	private int A;
	private int B;
	private int X;				//Product van A en B
	private String hulp;
	private String resA;		//Accu
	private String resB;		//BRegister
	private int accu[]=new int[8];
	private int aantal;
	
	public MUL(String Adres,String Type,String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type,10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		this.util = new Util();
	}
	

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){
		    logger.info("MUL  Command - Type 1 - MUL "+sfr.getAccu()+" "+sfr.getBRegister());
		    
			// Type and ComString are never consulted, so every MUL instance behaves the same.
			A=Integer.parseInt(sfr.getAccu(),16);
			B=Integer.parseInt(sfr.getBRegister(),16);
			X=A*B;
			// Bit 2 of register 208 (OV) is set when the product passes 255 and cleared otherwise; a
			// failure setting it is ignored.
			if(X>255 ) {
				try {
					sfr.setBit(sfr.PSW, 2);
				} catch (ModelException e) {
				}
				// The low byte is the last two hex digits and B gets the rest, e.g. A=20h and
				// B=10h give X=512, hex "200", so resA="00" and resB="2".
				hulp=Integer.toHexString(X);
				resA=hulp.substring(hulp.length()-2,hulp.length());
				resB=hulp.substring(0,hulp.length()-2);
			}
			else {
				try {
					sfr.clearBit(sfr.PSW, 2);
				} catch (ModelException e) {
				}
				// For small products this hex string can be a single digit, e.g. X=5 gives "5".
				resA=Integer.toHexString(X);
				resB="00";
			}
			try {
				// Bit 7 is cleared on every MUL; unlike bit 2, a failure here is shown in a
				// dialog.
				sfr.clearBit(sfr.PSW,7);
			} catch (ModelException e2) {
				JOptionPane.showMessageDialog(g, e2.toString());
			}
			try {
				sfr.setBRegister(resB);
			} catch (ModelException e2) {
				JOptionPane.showMessageDialog(g, e2.toString());
			}
			try {
				sfr.setAccu(resA);
			} catch (ModelException e) {
				JOptionPane.showMessageDialog(g, e.toString());
			}
			// Parity is computed from the accumulator as read back after it was set. For example,
			// A=07 has three 1 bits, an odd count, so bit 0 is set.
			accu=util.HexToBinArray(sfr.getAccu());
			aantal=0;
			for(int i=0;i<8;i++){
				if(accu[i]==1) aantal++;
			}
			if(aantal%2!=0) {
				try {
					sfr.setBit(sfr.PSW,0);
				} catch (ModelException e1) {
					JOptionPane.showMessageDialog(g, e1.toString());
				}
			}
			else  {
				try {
					sfr.clearBit(sfr.PSW,0);
				} catch (ModelException e1) {
					JOptionPane.showMessageDialog(g, e1.toString());
				}
			}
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
