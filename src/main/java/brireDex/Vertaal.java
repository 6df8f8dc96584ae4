/*
 * Disassembles a list of hex byte strings, starting at a given hex address, into text rows and
 * command objects. The constructor runs the whole translation: VertaalLijst takes each opcode with
 * GetCode, finds its line in databestand.csv with ZoekCode and splits it with Splits.
 * verwerkParameter then consumes operand bytes and builds the operand text, using ZoekSFR for
 * register names and BerekenAdres for relative jumps. All steps share the mutable fields Code,
 * Str1 to Str3 and startAdres, which GetCode advances for each byte it consumes.
 */
package brireDex;

import factory.CommandFactory;

import interfaces.Command;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Vertaal {

public static final Logger logger = Logger.getLogger(Vertaal.class);
//command Factory
private CommandFactory commandfactory;
//Commando van de commandfactory
private Command com;
//Dictionary, die de commandklassen beheerd
private HashMap dictonary;
//Table for the GUI
private Vector guiResult;
/**
 * Consumed from the front by GetCode; it is the caller's own list, so that list is empty once
 * translation ends.
 */
private ArrayList HexCode;
/**
 * Hex address of the next unread byte; after the first increment it has no leading zeros.
 */
private String startAdres;
private String Code;
private String Naam;
private String Type;
private String Parameter1;
private String Parameter2;
private String Parameter3;
private String Tijd;
private String Str1;
private String Str2;
private String Str3;

public Vertaal(String startAdres,ArrayList lijst) throws VertaalException {
	logger.debug("Vertaal        - constructor");
	commandfactory = new CommandFactory();
	dictonary = new HashMap();
	guiResult = new Vector(); 
	this.startAdres = startAdres;
	logger.debug("Vertaal        - StartAdres : "+this.startAdres);
	HexCode = lijst;
	VertaalLijst();
}
	
private void VertaalLijst() throws VertaalException {
	logger.debug("Vertaal        - VertaalLijst");
	// Each pass decodes one instruction; if an entry's operands need more bytes than remain,
	// HexCode.get(0) throws IndexOutOfBoundsException.
	while (HexCode.size() != 0) {
		Str1 = "";
		Str2 = "";
		Str3 = ""; 
		// Address of the opcode itself, taken before GetCode moves startAdres on.
		Str1 = startAdres;
		GetCode();
		Splits(ZoekCode(Code));
		Str2 = Code;
		Str3 = Naam+" ";
		verwerkParameter(Parameter1,"");
		verwerkParameter(Parameter2,",");
		verwerkParameter(Parameter3,",");
		//Voor de commando 85 (MOV) wordt de volgorde omgekeerd
		if (Str2.substring(0,2).equals("85")) {
			// The first operand runs from index 4, past the mnemonic and its space, up to the
			// comma, so "MOV 30H,40H" becomes "MOV 40H,30H".
			String op1 = Str3.substring(4,Str3.indexOf(","));
			String op2 = Str3.substring(Str3.indexOf(",")+1);
			Str3 = "MOV "+op2+","+op1;
		}
		// GUI row: address, all instruction bytes in hex, and assembler text, separated by ';'.
		guiResult.add(Str1+";"+Str2+";"+Str3);
		//Commando-object aanmaken en bijhouden per adres
		com = commandfactory.createCommand(Naam,startAdres,Type,Str2,Tijd);
		dictonary.put(Str1,com);
	}	
}

/**
 * Reads the whole file on every call; the last line whose first two characters equal Code wins,
 * and null is returned when none match.
 */
private String ZoekCode (String Code) throws VertaalException {
	logger.debug("Vertaal        - ZoekCode -> "+Code);
	FileReader ingave = null;
	String gevonden = null;
	try {
		ingave = new FileReader(".//databestand.csv");
		BufferedReader buffer =
		new BufferedReader(ingave);
		//Het eerste lijntje inlezen
		String Lijn = buffer.readLine();
        while (Lijn != null) {
            if (Lijn.substring(0, 2).equals(Code)) {
            	gevonden = Lijn;		
            } 
            Lijn = buffer.readLine();
        }
        return gevonden;
	}
	catch (IOException e){
		throw new VertaalException(1);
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

private void Splits(String lijn) {
	logger.debug("Vertaal        - Splits -> "+lijn);
	StringTokenizer tok = new StringTokenizer(lijn, ";", false);
	Code = tok.nextToken();
	Naam = tok.nextToken();
	Type = tok.nextToken();
	Parameter1 = tok.nextToken();
	Parameter2 = tok.nextToken();
	Parameter3 = tok.nextToken();
	Tijd = tok.nextToken();
}

/**
 * SFR0 and SFR1 consume one byte named from SFR.csv as DATA or BIT, DAT0 one immediate byte, DAT1
 * two bytes joined into one immediate, JMP0 one relative offset. NULL adds nothing, and any other
 * kind is copied as text. splitser puts a comma before every operand except the first.
 */
private void verwerkParameter(String parameter, String splitser) throws VertaalException {
	logger.debug("Vertaal        - verwerkParameter -> "+parameter);
	if (!parameter.equals("NULL")) {
		if (parameter.equals("SFR0")) {
			GetCode();
			Str2 = Str2+Code;
			Str3 = Str3 + splitser+ZoekSFR(Code,"DATA");
		}
		else if (parameter.equals("SFR1")) {
			GetCode();
			Str2 = Str2+Code;
			Str3 = Str3+splitser+ZoekSFR(Code,"BIT");
		}
		else if (parameter.equals("DAT0")) {
			GetCode();
			Str2 = Str2+Code;
			Str3 = Str3+splitser+"#"+Code+"H";
		}
		else if (parameter.equals("DAT1")) {
			GetCode();
			Str2 = Str2+Code;
			//Eerst # en de eerste byte plaatsen
			Str3 = Str3+splitser+"#"+Code;
			GetCode();
			Str2 = Str2+Code;
			//Dan de tweede byte erachter
			Str3 = Str3+Code+"H";
		}
		else if (parameter.equals("JMP0")) {
			GetCode();
			Str2 = Str2+Code;
			Str3 = Str3+splitser+BerekenAdres(Code)+"H";
		}
		else {
			Str3 = Str3+splitser+parameter;
		}
	}
}

/**
 * Falls back to the byte followed by "H" when no matching line has the requested type. It also
 * overwrites the field Code with the line's first token.
 */
private String ZoekSFR (String Code, String type) throws VertaalException {
	logger.debug("Vertaal        - ZoekSFR -> "+Code);
	FileReader ingave = null;
	String SFR = Code+"H";
	try {
		ingave = new FileReader(".//SFR.csv");
		BufferedReader buffer =
		new BufferedReader(ingave);
		//Het eerste lijntje inlezen
		String Lijn = buffer.readLine();
        while (Lijn != null) {
            if (Lijn.substring(0, 2).equals(Code)) {
            	StringTokenizer tok = new StringTokenizer(Lijn, ";", false);
				this.Code = tok.nextToken();
				//Alleen de naam overnemen als het type (DATA of BIT) overeenkomt
				if (tok.nextToken().equals(type)) {
	            	SFR = tok.nextToken();
				}
            } 
            Lijn = buffer.readLine();
        }
        return SFR;
	}
	catch (IOException e){
		throw new VertaalException(2);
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
 * Example: startAdres "00FF" becomes "100", because toHexString drops leading zeros.
 */
private String GetCode() {
	Code = (String) HexCode.get(0);
	HexCode.remove(0);
	int waarde = Integer.parseInt(startAdres,16);
	waarde = waarde +1;
	startAdres = Integer.toHexString(waarde).toUpperCase();
	return Code;
}

/**
 * The offset is a signed byte counted from startAdres, which already points past it. With
 * startAdres "102", code "FE" steps back 256-254=2 to "100", and "05" gives "107".
 */
private String BerekenAdres (String code) { 
	//Relatieve sprong: waarden vanaf 80h zijn negatief (tweecomplement)
	if (Integer.parseInt(code,16) >= 128) {
		int waarde = Integer.parseInt(startAdres,16);
		int getal = 256 - Integer.parseInt(code,16);
		waarde = waarde - getal;
		logger.debug("Vertaal        - BerekenAdres -> "+Code+":"+Integer.toHexString(waarde).toUpperCase());
		return Integer.toHexString(waarde).toUpperCase();
	}
	else {
		int waarde = Integer.parseInt(startAdres,16);
		waarde = waarde + Integer.parseInt(code,16);
		logger.debug("Vertaal        - BerekenAdres -> "+Code+":"+Integer.toHexString(waarde).toUpperCase());
		return Integer.toHexString(waarde).toUpperCase();
	}
}

/**
 * Returns the live vector, not a copy.
 */
public Vector getResult() {
	logger.debug("Vertaal        - getResult");
	return guiResult;
}

public HashMap geDictionary() {
	logger.debug("Vertaal        - getdictionary");
	return dictonary;
}
}
