/*
 * Computes the next address for JNC, a relative jump taken when the carry flag is clear. execute
 * stores the SFR model, and BerekenAdres reads PSW as a bit array through getBits. It returns
 * either the jump target or the unchanged Adres, both as hex strings.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

public class JNC implements Command {

    public static final Logger logger = Logger.getLogger(JNC.class);
    private String Adres;
    private String Type;
    private String ComString;
    private String Tijd;
    private int waarde,  getal;
    private String offset;
    private int[] result = new int[8];
    private Util util;
    private SfrModel sfr;

    /** Creates a new instance of JNC */
    public JNC(String Adres, String Type, String ComString, String Tijd) {
        this.Adres = Adres;
        this.Type = Type;
        this.ComString = ComString;
        this.Tijd = Tijd;
        util = new Util();
    }

    public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
        this.sfr = sfr;
        return BerekenAdres();
    }

    public String BerekenAdres() {

        logger.info("JNC  Command - Type 0 - JNC "+ComString.substring(2, 4));

        //Offset in Hex
        offset = ComString.substring(2, 4);

        //Jump naar adres hex 0D0 is Psw register -> C-flag in PSW is bit 7 -positie7

        

        result = getBits(sfr.getWaarde(sfr.PSW));

        // Index 7 of the bit array from Util.HexToBinArray is read as the carry flag; 0 means
        // clear, so the jump is taken.
        if (result[7] == 0) {
            //Sprongadres berekenen
            if (Integer.parseInt(offset, 16) >= 128) {
                // The offset byte is two's complement, so 128 to 255 are negative. Example: Adres
                // 0010 with offset FE gives getal 2 and target 0x0E, returned as "E".
                waarde = Integer.parseInt(Adres, 16);
                getal = 256 - Integer.parseInt(offset, 16);

                waarde = waarde - getal;
            } else {
                waarde = Integer.parseInt(Adres, 16);
                // Example: Adres 0010 with offset 05 gives 0x15, returned as "15".
                waarde = waarde + Integer.parseInt(offset, 16);
            }

            logger.info("JNC Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
            return (Integer.toHexString(waarde).toUpperCase());

        } else {
            //Geen sprong
            logger.info("JNC Command - Type x - JUMP ADRESS " + Adres);
            return (Adres);

        }
    }

    private int[] getBits(String value) {
        return util.HexToBinArray(value);
    }

    public String getTijd() {
        return Tijd;
    }
}
