/*
 * Computes the target of the indirect jump JMP @A+DPTR. execute stores the SFR model, then
 * BerekenAdres reads the accumulator and data pointer as hex strings, adds them and returns the
 * sum as uppercase hex.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * This Class was made to excecute the instruction "JMP"
 */
public class JMP implements Command {

    public static final Logger logger = Logger.getLogger(JMP.class);
    private String Adres;
    private int Type;
    private String ComString;
    private String Tijd;
    private int accu, dptr,pc;
    private String adres;
    private SfrModel sfr;

    public JMP(String Adres, String Type, String ComString, String Tijd) {
        this.Adres = Adres;
        this.Type = Integer.parseInt(Type, 10);
        this.ComString = ComString;
        this.Tijd = Tijd;

    }

    public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
        this.sfr = sfr;

        return BerekenAdres();

    }

 
    /**
     * Uses the sfr field set by execute, so execute must run first. Example: accumulator 10 and
     * data pointer 0200 give 0x210, which is returned as "210" without leading zeros.
     */
    public String BerekenAdres() {

        logger.info("JMP   Command - Type 0 - JMP @"+sfr.getAccu()+","+sfr.getDataPointer());
        
        accu=Integer.parseInt(sfr.getAccu(),16);
        
        dptr=Integer.parseInt(sfr.getDataPointer(),16);
        
        adres=Integer.toHexString(accu + dptr).toUpperCase();

        return (adres);
    }

    public String getTijd(){
        return Tijd;
    }
}
