package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import javax.swing.JOptionPane;

import brireDex.VertaalException;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Commando SETB
 *
 */
public class SETB extends BitCommand implements Command{
    /**
     * Executes SETB. Type 1 sets the carry flag; type 2 sets a bit given by its bit address.
     */
    public static final  Logger logger = Logger.getLogger(SETB.class);
   
    private String Adres;
    private int Type;
    private String ComString;
    private String Tijd;
    private int getal;

    /**
     * Constructor
     */
    public SETB(String Adres, String Type, String ComString, String Tijd){
	this.Adres = Adres;
	this.ComString = ComString;
	this.Type = Integer.parseInt(Type, 10);
	this.Tijd = Tijd;
    }
	
    /**
     * execute controleert het Type en voert de instructie uit
     * Type is een integer
     * case 1 = carry bit C
     * case 2 = DIRECT bit
     */
    public String execute(SfrModel sfr, InternModel intern, MainGUI g){
	// Any type other than 1 or 2 changes nothing and only returns Adres.
	switch(Type){	
					
            case 1: logger.info("SETB Command - Type 1 - SETB  C");
                    try{
                        // carry is bit 7 van PSW (adres 208)
                        sfr.setBit(sfr.PSW,7);
                    } catch (ModelException e){
                        JOptionPane.showMessageDialog(g, e.toString());
                    }
                    break;
                    
            // The bit address is two hex digits at positions 2-3. ZoekCode and Splits fill
            // BitLijn, BitRegister and BitBit, which must be set before the writes below.
            case 2: BitCode = ComString.substring(2,4);
                try {
                    BitLijn = ZoekCode(BitCode);
                    logger.info("SETB Command - Type 2 - SETB "+ComString.substring(2,4));
                    Splits(BitLijn);
                    // The range is tested on the bit address, not the register: 0x00-0x7F goes to
                    // internal RAM and 0x80-0xFF to the SFR model.
                    this.getal = Integer.parseInt(BitCode,16);

                    // intern bit area 
                    // int max area = 0x7f = 127
                    if(getal >= intern.MIN && getal <= intern.MAX){
                        try{
                                // BitBit is parsed as a decimal bit number; a failed parse throws
                                // NumberFormatException, which is not caught here.
                                int bit = Integer.parseInt(BitBit ,10);
                                intern.setBit(BitRegister,bit);
                        } catch (ModelException e){
                                JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
                    // start SFR area
                    // start = 0x80 = 128
                    // SFR tot dec 255 
                    if(getal >= sfr.MIN && getal <= sfr.MAX){
                        try{
                                int bit = Integer.parseInt(BitBit,10);
                                sfr.setBit(BitRegister, bit);
                        } catch (ModelException e){
                                JOptionPane.showMessageDialog(g, e.toString());
                        }
                    }
                    break;
                } catch (VertaalException e) {
                    JOptionPane.showMessageDialog(g, e.toString());
                    break;
                }
            default: break;
	}
	return BerekenAdres();
    }
	
    /**
     * BerekenAdres geeft de waarde van Adres terug
     * @return String
     */
    public String BerekenAdres(){
	return Adres;
    }
	
    /**
     * getTijd geeft de waarde van Tijd terug
     */
    public String getTijd(){
	return Tijd;
    }	
	
}
