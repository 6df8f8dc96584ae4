/*
 * Checked error for the translator that carries a numeric code: 1 comes from the databestand.csv
 * lookup, 2 from the SFR lookup and 3 from the bit.csv lookup. toString logs the matching message
 * at error level and returns it, so every call logs again. Any other code gives a generic
 * internal-error text.
 */
package brireDex;

import org.apache.log4j.Logger;

public class VertaalException extends Exception {
	
public static final Logger logger = Logger.getLogger(VertaalException.class);
int ex;

public VertaalException(int exceptie) {
	ex = exceptie;
}

public String toString(){
	if (ex == 1) {
		logger.error("Translate error  - Datafile 'databestand.csv' not found");
		return "Translate error  - Datafile 'databestand.csv' not found";
	}
	if (ex == 2) {
		logger.error("Translate error  - Datafile 'sfr.csv' not found");
		return "Translate error  - Databestand 'sfr.csv' not found";
	}	
	if (ex == 3) {
		logger.error("Translate error  - Datafile 'bit.csv' not found");
		return "Translate error  - Datafile 'bit.csv' not found";
	}
	else {
		logger.error("File module :Internal error, contact me http://simulator.example/");
		return "File module :Internal error, contact me http://simulator.example/";
	}
}	

}
