/*
 * Pops a two-byte return address off the stack in internal memory and returns it in place of the
 * constructor's Adres. execute reads the top byte, lowers SP, reads the next byte and lowers SP
 * again, keeping both pieces in fields that BerekenAdres joins and trims. BerekenAdres therefore
 * yields the return address only after execute has run.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

public class RET implements Command{
	public static final Logger logger = Logger.getLogger(RET.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
        private String data1;
        private String data2;
        private String hulp;
        private int register;
        private int indirect;

	public RET(String Adres, String Type, String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){	
            
                    logger.info("RET  Command - Type 0 - RET");

                    // The byte at SP is the high byte pushed last (LCALL, ACALL, PUSHAdres), and SP-1
                    // holds the low byte.
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    // With SP "9", internal key "9" supplies data2 and key "8" supplies data1, and
                    // SP ends at "7".
                    data2 = intern.getWaarde(indirect+"");
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    indirect = indirect - 1;
                    try{
                        sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
                    } catch (ModelException e){
                        JOptionPane.showMessageDialog(g, e.toString());
                    }
                   
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    data1 = intern.getWaarde(indirect+"");
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    indirect = indirect - 1;
                    try{
                        sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
                    } catch (ModelException e){
                        JOptionPane.showMessageDialog(g, e.toString());
                    }
		
		return BerekenAdres();
	}


	public String BerekenAdres(){

            // data2 is the high byte and data1 the low byte, so "00"+"3A" gives "003A".
            hulp = data2 + data1;
                // Up to three leading zeros are stripped, so "0000" becomes "0".
                for(int i=0; i < 3; i++){
                    // The check repeats on each pass without breaking, so once a non-zero digit
                    // leads, later passes change nothing: "0100" gives "100".
                    if (hulp.substring(0,1).equals("0")){
                             hulp = hulp.substring(1,hulp.length());
                    }
                    // Logs on every pass, so each call writes this line three times.
                    logger.info("RET Command - Type 0 -terugkeer adres :"+hulp);
                }
                return hulp;                
	}
	
	public String getTijd(){
		return Tijd;
	}

}
