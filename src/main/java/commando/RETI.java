/*
 * Pops a two-byte return address off the internal-memory stack the same way RET does, high byte
 * from SP and low byte from SP minus one, lowering SP by two. BerekenAdres joins the two bytes,
 * strips leading zeros and stores the result in Adres, replacing any value the constructor set, so
 * execute returns the popped address.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

public class RETI implements Command{
	public static final Logger logger = Logger.getLogger(RETI.class);

	private String Adres;
	private int Type;
	private String ComString;
	private String Tijd;
        private String data1;
        private String data2;
        private int register;
        private int indirect;

	public RETI(String Adres, String Type, String ComString, String Tijd){
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
	}

	/**
	 * Leaves every field unset; BerekenAdres relies on data1 and data2, which only execute fills
	 * in.
	 */
	public RETI(){
	}

	public String execute(SfrModel sfr, InternModel intern, MainGUI g){	
            
                    logger.info("RETI Command - Type 0 - RETI");

                    indirect = Integer.parseInt(sfr.getStackPointer(),16);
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
                // RET strips at most three zeros, while this loop strips until one digit remains;
                // for four digits the results agree, for example "0100" gives "100".
                char [] hulp = (data2+data1).toCharArray();
                Adres = data2+data1;
                
                // Leading zeros are stripped down to one digit, so "0000" gives "0".
                while(hulp[0] == '0' && hulp.length > 1){
                    Adres = Adres.substring(1, Adres.length());
                    hulp = Adres.toCharArray();
                }
                
                
                return Adres;		
	}
	
	public String getTijd(){
		return Tijd;
	}

}
