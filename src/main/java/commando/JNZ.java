/*
 * Computes the next address for JNZ. execute stores the SFR model, then BerekenAdres reads the
 * accumulator. It returns a relative jump target when the accumulator is non-zero, otherwise the
 * unchanged Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

public class JNZ implements Command {

    public static final Logger logger = Logger.getLogger(JNZ.class);
    private String Adres;
    private String Type;
    private String ComString;
    private String Tijd;
    private int waarde,  getal;
    private String offset;
    private String accu;
    private Util util;
    private SfrModel sfr;

    /** Creates a new instance of JNZ */
    public JNZ(String Adres, String Type, String ComString, String Tijd) {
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

        logger.info("JNZ  Command - Type 0 - JNZ "+ComString.substring(2, 4));

        //Offset in Hex
        offset = ComString.substring(2, 4);

        //Haal waarde uit accu op (adres 224 = E0)

        accu = sfr.getWaarde(sfr.ACC);

        // The zero test is a string comparison, so a zero accumulator must be stored as exactly
        // "00"; any other text, such as "0", counts as non-zero and takes the jump.
        if (!accu.equals("00")) {
            //Sprongadres berekenen
            if (Integer.parseInt(offset, 16) >= 128) {
                // Offsets 80 to FF are negative in two's complement. Example: Adres 0020 with
                // offset F0 gives getal 16 and target 0x10, returned as "10".
                waarde = Integer.parseInt(Adres, 16);
                getal = 256 - Integer.parseInt(offset, 16);

                waarde = waarde - getal;
            } else {
                waarde = Integer.parseInt(Adres, 16);
                waarde = waarde + Integer.parseInt(offset, 16);
            }
            logger.info("JNZ Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
            return (Integer.toHexString(waarde).toUpperCase());

        } else {
            //Geen sprong
            logger.info("JNZ Command - Type x - JUMP ADRESS " + Adres);
            // Adres is returned as given, while a computed target has no leading zeros.
            return (Adres);

        }

    }

    public String getTijd() {
        return Tijd;
    }
}
