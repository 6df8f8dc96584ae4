/*
 * Pops one byte off the stack kept in the internal memory model into a direct address read from
 * the command string, then lowers the stack pointer by one. The SFR model holds SP as an uppercase
 * hex string, while both models are keyed by decimal strings, so each access parses SP with radix
 * 16 and passes the number on as decimal text. Model errors are shown in a dialog and execution
 * carries on.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

public class POP implements Command{
	public static final Logger logger = Logger.getLogger(POP.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
        private int indirect;
        private String data;
        private String intern;
        private int getal;
        private int register;
        

	public POP(String Adres, String Type, String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){	
            
                    logger.info("POP  Command - Type 0 - POP  #data");
                    // ComString needs at least four characters; index 2 and 3 are two hex digits,
                    // so "E0" there gives getal 224, used as key "224".
                    data = ComString.substring(2,4);
                    getal = Integer.parseInt(data,16);
                    // intern data area
                    if(getal >= intern.MIN && getal <= intern.MAX){

                        indirect = Integer.parseInt(sfr.getStackPointer(),16);
                        
                        try{
                            intern.setRegister(getal + "",intern.getWaarde(indirect + ""));
                        } catch (ModelException e){
                            JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
                    
                    // The byte is read from internal memory at SP for SFR destinations too, and
                    // the two range checks are independent, so an address in neither range stores
                    // nothing.
                    if(getal >= sfr.MIN && getal <= sfr.MAX){

                        indirect = Integer.parseInt(sfr.getStackPointer(),16);
                        try{
                            sfr.setRegister(getal + "",intern.getWaarde(indirect + ""));
                        } catch (ModelException e){
                            JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
                    
                    // SP is lowered whether or not a store happened or succeeded; for example "2F"
                    // (key "47") becomes "2E".
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    indirect = indirect - 1;

                    try{
                        sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
                    } catch (ModelException e){
                        JOptionPane.showMessageDialog(g, e.toString());
                    }
		
		// Returns the Adres given to the constructor, unchanged.
		return BerekenAdres();
	}


	public String BerekenAdres(){
		return Adres;
	}
	
	public String getTijd(){
		return Tijd;
	}

}
