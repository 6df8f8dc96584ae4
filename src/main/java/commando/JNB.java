package commando;

import gui.MainGUI;

import interfaces.BitCommand;
import interfaces.Command;

import javax.swing.JOptionPane;

import brireDex.VertaalException;

import model.InternModel;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Executes JNB: jumps relative when the addressed bit is 0, otherwise continues at Adres.
 */
public class JNB extends BitCommand implements Command {

    public static final Logger logger = Logger.getLogger(JNB.class);
    private String Adres;
    private String Type;
    private String ComString;
    private String Tijd;
    private int waarde,  getal, sprong;
    private String offset;
    private int[] result = new int[8];
    private SfrModel sfr;
    private InternModel intern;
    private MainGUI g;

    public JNB(String Adres, String Type, String ComString, String Tijd) {
        this.Adres = Adres;
        this.Type = Type;
        this.ComString = ComString;
        this.Tijd = Tijd;
        sprong = 0;
    }

    public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
        this.g = g;
        this.sfr = sfr;
        this.intern = intern;
        sprong = 0;
        return BerekenAdres();
    }

    public String BerekenAdres() {

        // ComString holds hex pairs: chars 2-4 are the bit code and chars 4-6 are the signed
        // offset, so it must have at least 6 characters.
        logger.info("JNB   Command - Type 0 - JNB "+ComString.substring(2, 4)+","+ComString.substring(4, 6));
        offset = ComString.substring(4, 6);

        //Code voor Bit dat gebruikt wordt
        BitCode = ComString.substring(2, 4);


        //Zoek adres van Sfr of Intern adres op basis van Bit Code

        try {

            // ZoekCode and Splits fill BitRegister and BitBit from the bit code; both are used
            // below.
            BitLijn = ZoekCode(BitCode);
            Splits(BitLijn);

            //Nu weten we de bit code  -> refereert naar intern register of Sfr

            //bit code ligt tussen 0 en 127 -> intern Register
            //anders sfr register

            //BIT COMMANDO kan zowel naar een binary (Intern) als naar Normal (Sfr) Register verwijzen
            //We moeten dus eerst bepalen of we te maken hebben met een sfr register of met een intern register

            getal = Integer.parseInt(BitCode, 16);

            // Bit codes 00-7F select an internal register and 80-FF an SFR; only one of the two
            // branches can run.
            if (getal >= intern.MIN && getal <= intern.MAX) {
                //Intern Register
                result = getBits(intern.getWaarde(BitRegister));
                //op basis van bepaalde bit waarde adres berekenen
                int bit = Integer.parseInt(BitBit, 10);
                // BitBit picks an index into the 8-entry array from getBits, so it must be 0-7.
                if (result[bit] == 0) {
                    sprong = 1;
                }
            }
            //ref naar sfr
            if (getal >= sfr.MIN && getal <= sfr.MAX) {
                result = getBits(sfr.getWaarde(BitRegister));
                //op basis van bepaalde bit waarde adres berekenen
                int bit = Integer.parseInt(BitBit, 10);
                if (result[bit] == 0) {

                    sprong = 1;
                }
            }

             // The offset is a two's complement byte: 80-FF counts backwards, e.g. Adres 0010 with
             // offset FE gives 10 - (256 - 254) = 0E.
             if (sprong == 1) {
                //sprong naar adres berekenen
                if (Integer.parseInt(offset, 16) >= 128) {
                    waarde = Integer.parseInt(Adres, 16);
                    getal = 256 - Integer.parseInt(offset, 16);

                    waarde = waarde - getal;
                } else {
                    waarde = Integer.parseInt(Adres, 16);
                    waarde = waarde + Integer.parseInt(offset, 16);
                }
                logger.info("JNB Commando- Type x - JUMP ADRESS " + Integer.toHexString(waarde).toUpperCase());
            return (Integer.toHexString(waarde).toUpperCase());
            } else {
                //geen sprong
                logger.info("JNB Commando- Type x - JUMP ADRESS " + Adres);
            return (Adres);
            }
        } catch (VertaalException e) {
            // On a lookup failure a dialog is shown and execution falls through to Adres, so the
            // program continues without jumping.
            JOptionPane.showMessageDialog(g, e.toString());
             
            return (Adres);
        }

    }

    public String getTijd() {
        return Tijd;
    }
}
