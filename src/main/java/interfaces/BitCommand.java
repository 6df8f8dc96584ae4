/*
 * Base for instructions that work on single bits. ZoekCode finds a line of bit.csv by its
 * two-character code. Splits breaks that line into code, register and bit, kept in public fields.
 * getBits turns a hex string into an int array through Util.
 */
package interfaces;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import brireDex.VertaalException;

import org.apache.log4j.Logger;

import util.Util;

public class BitCommand {
	
public static final Logger logger = Logger.getLogger(BitCommand.class);

public String BitLijn;
public String BitCode;
public String BitRegister;
public String BitBit;
private Util util;

/**
 * Returns "empty" rather than null when no line matches, and the last match wins. BitLijn is null
 * after the scan, and a read failure becomes VertaalException(3).
 */
protected String ZoekCode (String Code) throws VertaalException {
	logger.debug("BitCommand - Search Code in bit.csv");
	FileReader ingave = null;
	String gevonden = "empty";
	try {
		ingave = new FileReader(".//bit.csv");
		BufferedReader buffer =
		new BufferedReader(ingave);
		//Het eerste lijntje inlezen
		BitLijn = buffer.readLine();
        while (BitLijn != null) {
            if (BitLijn.substring(0, 2).equals(Code)) {
            	gevonden = BitLijn;		
            } 
            BitLijn = buffer.readLine();
        }
        return gevonden;
	}
	catch (IOException e){
		logger.debug("BitCommand - bit.csv not found");
		// File is niet gevonden
		throw new VertaalException(3);
	}
	finally {
		// the file is closed again after every look-up
		try {
			if (ingave != null) ingave.close();
		}
		catch (IOException e){
		}
	}
}

/**
 * Given "empty", the second nextToken throws NoSuchElementException.
 */
protected void Splits(String lijn) {
	logger.debug("BitCommand - Found line in bit.csv splitting tokens");
	StringTokenizer tok = new StringTokenizer(lijn, ";", false);
	BitCode = tok.nextToken();
	BitRegister = tok.nextToken();
	BitBit = tok.nextToken();
}

protected int[] getBits (String hexString) {
	util = new Util();
	return util.HexToBinArray(hexString);
}

}
