/*
 * Checked error for reading an Intel-hex file; toString turns its code into a message and logs it
 * at error level on every call. Bestand throws 1 for a line after an end-of-file record, 3 for a
 * byte count mismatch and 4 for a bad checksum. It throws 10 and 11 when opening or reading fails,
 * 12 for a non-hex pair and 13 for a name not ending in HEX. Codes 12 and 13 share one message,
 * and other codes give a generic text.
 */
package priveMex;

import org.apache.log4j.Logger;

public class BestandException extends Exception {

public static final Logger logger = Logger.getLogger(BestandException.class);
int ex;

public BestandException(int exceptie) {
	ex = exceptie;
}

public String toString(){
	if (ex == 1) {
		logger.error("File module : Recordtype error");
		return "File module : Recordtype error";
	}
	if (ex == 3) {
		logger.error("File module :Count error in file");
		return "File module :Count error in file";
	}	
	if (ex == 4) {
		logger.error("File module :Checksum error");
		return "File module :Checksum error";
	}	
	if (ex == 10) {
		logger.error("File module :File not found");
		return "File module :File not found";
	}
	if (ex == 11) {
		logger.error("File module :IO error while reading file");
		return "File module :IO error while reading file";
	}	
	if (ex == 12) {
		logger.error("File module :Wrong file ,no Intel-hex format");
		return "File module :Wrong file ,no Intel-hex format";
	}
	if (ex == 13) {
		logger.error("File module :Wrong file ,no Intel-hex format");
		return "File module :Wrong file ,no Intel-hex format";
	}		
	else {
		logger.error("File module :Internal error, contact me http://simulator.example/");
		return "File module :Internal error, contact me http://simulator.example/";
	}
}	

}
