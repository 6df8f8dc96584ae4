/*
 * Pushes bytes onto the stack kept in the internal memory model, raising the SP string in the SFR
 * model before each write so SP names the top occupied slot. execute copies one byte from a direct
 * address in the command string, reading it from internal or SFR memory depending on its range.
 * PUSHAdres pushes a four-digit hex address as two bytes, low first and high on top, the order RET
 * and RETI read back. SP is written as uppercase hex without padding, while model keys are decimal
 * strings.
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

public class PUSH implements Command{
	public static final Logger logger = Logger.getLogger(PUSH.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
        private Util util;
        private int indirect;
        private String data;
        private String data1;
        private int getal;
        private int register;

	public PUSH(String Adres, String Type, String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}
        
        /**
         * Sets only util and leaves ComString null, so an object built this way can serve
         * PUSHAdres but not execute, which reads ComString.
         */
        public PUSH(){
            util = new Util();
        }
        
        /**
         * Pads Adres with leading zeros to four characters, so "3A" becomes "003A", giving data
         * "3A" (low) and data1 "00" (high); longer input keeps only its first four characters for
         * the split.
         */
        public void PUSHAdres(String Adres,SfrModel sfr, InternModel intern, MainGUI g){
            if(Adres.length() < 4){
                for(int i = Adres.length();i<4;i++){
                    Adres = "0"+ Adres;
                }
            }
            logger.debug("PUSH Command - Intern - PUSH  WerkAdres : " + Adres);
            data = Adres.substring(2,4);
            data1 = Adres.substring(0,2);

            // With SP "7", the low byte goes to internal key "8" and the high byte to key "9",
            // leaving SP at "9".
            indirect = Integer.parseInt(sfr.getStackPointer(),16);
            indirect = indirect + 1;
            try{
                sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
            } catch (ModelException e){
                JOptionPane.showMessageDialog(g, e.toString());
            }
            register = Integer.parseInt(sfr.getStackPointer(),16);
            try{
                intern.setRegister(register + "",data);
            } catch (ModelException e){
                JOptionPane.showMessageDialog(g, e.toString());
            }
            
            indirect = Integer.parseInt(sfr.getStackPointer(),16);
            indirect = indirect + 1;
            try{
                sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
            } catch (ModelException e){
                JOptionPane.showMessageDialog(g, e.toString());
            }
            register = Integer.parseInt(sfr.getStackPointer(),16);
            try{
                intern.setRegister(register + "",data1);
            } catch (ModelException e){
                JOptionPane.showMessageDialog(g, e.toString());
            }
        }

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){	
            
                    logger.info("PUSH Command - Type 0 - PUSH  #data");
                    
                    // SP is raised before the source is read, so register names the new top slot;
                    // it is raised even when getal falls in neither range and nothing gets
                    // written.
                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
                    indirect = indirect + 1;
                    try{
                        sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
                    } catch (ModelException e){
                        JOptionPane.showMessageDialog(g, e.toString());
                    }
                    
                    data = ComString.substring(2,4);
                    getal = Integer.parseInt(data,16);
                    register = Integer.parseInt(sfr.getStackPointer(),16);
                    // intern data
                    if(getal >= intern.MIN && getal <= intern.MAX){
                        try{
                            intern.setRegister(register + "",intern.getWaarde(getal + ""));
                        } catch (ModelException e){
                            JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
                    // start SFR area
                    if(getal >= sfr.MIN && getal <= sfr.MAX){
                        try{
                            // An SFR source is read from the SFR model but the copy still goes
                            // into internal memory, where the stack lives.
                            intern.setRegister(register + "",sfr.getWaarde(getal + ""));
                        } catch (ModelException e){
                            JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
		
		// Returns the constructor's Adres unchanged.
		return BerekenAdres();
	}


	public String BerekenAdres(){
		return Adres;
	}
	
	public String getTijd(){
		return Tijd;
	}

}
