/*
 * Adds register lookup helpers to BitCommand.
 */
package interfaces;

import model.SfrModel;

import org.apache.log4j.Logger;

public class RegisterCommand extends BitCommand{

public static final Logger logger = Logger.getLogger(RegisterCommand.class);

/**
 * Maps active bank 0 to 3 to its first register offset at eight registers per bank, so bank 2
 * gives 16; any other value gives 0.
 */
public int zoekActieveBank(SfrModel sfr) {
	logger.debug("RegisterCommand - Searching avtive register bank");
    switch (sfr.getActieveBank()) {
        case 0 :
        {
           return 0;
        }
        case 1:
        {
            return 8;
        }
        case 2:
        {
            return 16;
        }
        case 3:
        {
            return 24;
        }
        default :
        {
            return 0;
        }
    }
}

/**
 * Hex difference, e.g. code "E9" with startCode "E8" gives 1.
 */
public int zoekRegister(String code,String startCode) {
	logger.debug("RegisterCommand - Searching Register on given code");
	return Integer.parseInt(code, 16) - Integer.parseInt(startCode, 16);
}

}
