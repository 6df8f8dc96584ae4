/*
 * Computes the next address for JZ. execute stores the SFR model, then BerekenAdres reads the
 * accumulator. It returns a relative jump target when the accumulator equals "00", otherwise the
 * unchanged Adres.
 */
package commando;

import gui.MainGUI;

import interfaces.Command;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

public class JZ implements Command {

     public static final Logger logger = Logger.getLogger(JZ.class);

    private String Adres;
    private String Type;
    private String ComString;
    private String Tijd;
    private int waarde,  getal;
    private String offset;
    private String accu;
    private Util util;
    private SfrModel sfr;

    /** Creates a new instance of JZ */
    public JZ(String Adres, String Type, String ComString, String Tijd) {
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

        logger.info("JZ   Command - Type 0 - JZ "+ComString.substring(2, 4));

        //Offset in Hex
        offset = ComString.substring(2, 4);

        //Haal waarde uit accu op (adres 224 = E0)

        accu = sfr.getWaarde(sfr.ACC);

        // Only the exact string "00" counts as zero; any other accumulator text, including "0",
        // skips the jump.
        if (accu.equals("00")) {
            //Sprongadres berekenen
            if (Integer.parseInt(offset, 16) >= 128) {
                // Two's complement offset: values 128 to 255 step backwards by 256 minus the
                // offset. Example: Adres 0100 with offset 80 gives getal 128 and target 0x80.
                waarde = Integer.parseInt(Adres, 16);
                getal = 256 - Integer.parseInt(offset, 16);

                waarde = waarde - getal;
            } else {
                waarde = Integer.parseInt(Adres, 16);
                // Example: Adres 0100 with offset 7F gives 0x17F, the largest forward step,
                // returned as "17F".
                waarde = waarde + Integer.parseInt(offset, 16);
            }

            logger.info("JZ Command - Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
            return (Integer.toHexString(waarde).toUpperCase());

        } else {
            //Geen sprong
            logger.info("JZ Command - Type x - JUMP ADRESS " + Adres);
            return (Adres);

        }

    }

    public String getTijd() {
        return Tijd;
    }
}
