/*
 * Returns the LJMP target taken from the four hex digits after the opcode in ComString, with
 * leading zeros stripped. execute needs no model state, and this result overwrites the
 * constructor's Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

public class LJMP implements Command {

    public static final Logger logger = Logger.getLogger(LJMP.class);
    private String Adres;
    private int Type;
    private String ComString;
    private String Tijd;

    public LJMP(String Adres, String Type, String ComString, String Tijd) {
        this.Adres = Adres;
        // Type must be a decimal string, else the constructor throws NumberFormatException.
        this.Type = Integer.parseInt(Type, 10);
        this.ComString = ComString;
        this.Tijd = Tijd;
    }

    public String execute(SfrModel sfr, InternModel intern, MainGUI g) {

        return (BerekenAdres());


    }

    public String BerekenAdres() {

        char[] hulp = ComString.substring(2, 6).toCharArray();
        Adres = ComString.substring(2, 6);

        //voorloopnullen weghalen
        while (hulp[0] == '0' && hulp.length > 1) {


            // Leading zeros are removed, e.g. "0040" becomes "40"; "0000" becomes "0", the
            // listing's key for address 0.
            Adres = Adres.substring(1, Adres.length());
            // The char array is rebuilt from the shortened string so the loop tests the next
            // leading digit; the length check keeps at least one digit.
            hulp = Adres.toCharArray();
        }
        logger.info("LJMP Command - Type 0 - LJMP " + Adres);
        return (Adres);
    }

    public String getTijd() {
        return Tijd;

    }
}
