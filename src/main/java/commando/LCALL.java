package commando;

import gui.MainGUI;

import interfaces.Command;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * Executes LCALL: pushes the return address, low byte first, and jumps to the 16-bit target in
 * the instruction.
 */
public class LCALL implements Command {

    public static final Logger logger = Logger.getLogger(LCALL.class);
    private String Adres;
    private int Type;
    private String ComString;
    private String Tijd;
    private String data1, data2, data3;
    private String hulp = "";
    private int register,  indirect, getal;

    public LCALL(String Adres, String Type, String ComString, String Tijd) {
        // Adres is padded to four hex digits so substring(0,2) and (2,4) give the high and low
        // bytes, e.g. "3A" becomes "003A". Longer input is kept as it is.
        if (Adres.length() == 4) {
            this.Adres = Adres;
        }
        if (Adres.length() != 4) {
            logger.debug("LCALL Command - geef ne keer adress lengte :" + Adres.length());
            for (int i = 4 - Adres.length(); i > 0; i--) {
                hulp = hulp + "0";

            }
            logger.debug("LACALL Command - geef ne keer aantal nuljes :" + hulp);
            this.Adres = (hulp + Adres);
        }
        logger.debug("LCALL Command - geef ne keer finaal adres :" + this.Adres);
        this.Type = Integer.parseInt(Type, 10);
        this.ComString = ComString;
        this.Tijd = Tijd;

    }

    public String execute(SfrModel sfr, InternModel intern, MainGUI g) {

        /**Eerst waarde van SFR STACKPOINTER verhogen*/
        //haal stackpointer waarde op
        indirect = Integer.parseInt(sfr.getStackPointer(), 16) + 1;

        //Pas nieuwe stackpointer aan
        try {
            // The stack pointer is raised before each write, so every byte goes to the new top of
            // stack: SP 07 puts the low byte at 08 and the high byte at 09.
            sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
        } catch (ModelException e) {
            // Errors only show a dialog; the following steps still run and read the stack pointer
            // again.
            JOptionPane.showMessageDialog(g, e.toString());
        }

        /**
         *
         * Dan Adres opslaan in intern register 1 hoger wyser
         * dus in indirect-intern register
         */

        data1 = Adres.substring(2, 4);
        // The register is given as a decimal string, not hex.
        register = Integer.parseInt(sfr.getStackPointer(), 16);
        try {
            intern.setRegister("" + register, data1);
        } catch (ModelException e) {
            JOptionPane.showMessageDialog(g, e.toString());
        }


        indirect = Integer.parseInt(sfr.getStackPointer(), 16) + 1;

        //Pas nieuwe stackpointer aan
        try {
            sfr.setStackPointer(Integer.toHexString(indirect).toUpperCase());
        } catch (ModelException e) {
            JOptionPane.showMessageDialog(g, e.toString());
        }

        data2 = Adres.substring(0, 2);
        register = Integer.parseInt(sfr.getStackPointer(), 16);
        try {
            intern.setRegister("" + register, data2);
        } catch (ModelException e) {
            JOptionPane.showMessageDialog(g, e.toString());
        }


        return (BerekenAdres());
    }
    //return addres where to jump to

    public String BerekenAdres() {

        // Chars 2-6 of ComString hold the four-digit target address.
        logger.info("LCALL Command - Type 0 - LCALL "+ComString.substring(2, 6));

        data3 = ComString.substring(2, 6);

        logger.info("LCALL Command - Type 0 - LCALL terugkeer adres 1 :" + data3);
//nullen weghalen
        String hulp;
        // Up to three leading zeros are removed, so "0000" becomes "0" and "0100"
        // becomes "100".
        for (int i = 0; i < 3; i++) {

            hulp = data3.substring(0, 1);
            if (hulp.equals("0")) {
                data3 = data3.substring(1, data3.length());
            }
            logger.info("LCALL Command - Type 0 - LCALL terugkeer adres 2 :" + data3);
        }


        return (data3);
    }

    public String getTijd() {
        return Tijd;
    }
}
