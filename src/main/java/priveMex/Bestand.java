package priveMex;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Bestand inlezen
 * Een Intel-hex bestand omzetten naar een lijst van hexcodes
 */

public class Bestand {

public static final Logger logger = Logger.getLogger(Bestand.class);
private boolean StartAdresNull = false;
private String rootEnFile;
private ArrayList codeLijst; 
private String startAdres;
private int hulpAdres1;
private int hulpAdres2;
private String Lijn;
private int lijnTeller;
private int recordType;
private int aantalGelezen;
private int aantalGeteld;
private String check;
private int somHexCode;
private int com;
private int nop;

public Bestand(String rootEnFile) throws BestandException {
	logger.debug("Bestand        - constructor : "+rootEnFile);
	this.rootEnFile = rootEnFile;
	hulpAdres2 = 0;
	lijnTeller = 0;
	recordType = 0;
	codeLijst = new ArrayList();
	com = 0;
	checkHex();
	LeesFileIn();
}

private void checkHex() throws BestandException {
	logger.debug("Bestand        - checkHex");
	int lengte = rootEnFile.length();
	// Only the last three characters are checked, case-insensitively; a name shorter than three
	// characters throws StringIndexOutOfBoundsException.
	String extension = rootEnFile.substring(lengte-3,lengte).toUpperCase();
	if (!extension.equals("HEX")) {
		//Geen Hexbestand
		throw new BestandException(13);
	}
}

private void LeesFileIn() throws BestandException {
	logger.debug("Bestand        - LeesFileIn");
	FileReader ingave = null;
	try {
		ingave = new FileReader(rootEnFile);
	}
	catch (FileNotFoundException e){
		// File is niet gevonden
		throw new BestandException(10);
	}
	BufferedReader buffer =
		new BufferedReader(ingave);
	//Het eerste lijntje inlezen
	try {
		Lijn = buffer.readLine();
        while (Lijn != null) {
            // Each line is parsed in file order; the code list and the gap filling depend on that
            // order.
            VerwerkLijn();
            Lijn = buffer.readLine();
        }
	}
	catch (IOException e2){
		// Bestand kan niet gelezen worden
		throw new BestandException(11);
	}
	finally {
		// the file is closed again, also when a line is refused
		try {
			ingave.close();
		}
		catch (IOException e){
		}
	}
}

private void VerwerkLijn() throws BestandException {
	logger.debug("Bestand        - VerwerkLijn");
	somHexCode = 0;
	//Na een recordtype 01 (einde bestand) mag er geen lijn meer volgen
	if (recordType == 1) {
		throw new BestandException(1);
	}
	lijnTeller = lijnTeller + 1;
	//Beginpunt eruit halen
	Lijn = Lijn.substring(1,Lijn.length());
	//Het aantal te lezen bytes lezen
	aantalGelezen = Integer.parseInt(geefKarakterPaar(),16);
	hulpAdres1 = Integer.parseInt(geefKarakterPaar()+geefKarakterPaar(),16);
	recordType = Integer.parseInt(geefKarakterPaar(),16);
	aantalGeteld = 0;
	// Only the first record sets startAdres, kept as uppercase hex without leading zeros, such as
	// "0" or "1A".
	if (!StartAdresNull){
		//Bij de eerste lijn het startadres bewaren
		startAdres = Integer.toHexString(hulpAdres1).toUpperCase();
		logger.debug("Bestand        - StartADRES = 0 ???"+startAdres);
		StartAdresNull = true;
	}
	//Gaten tussen de vorige en deze lijn opvullen met 00
	if (StartAdresNull && com != 0) {
		// Gap between records: previous address 0x0000 with 16 data bytes and next address 0x0020
		// gives 0x20 - (0 + 16) = 16 bytes of "00". nop keeps its old value when com is 0 and is
		// never reset, and a negative gap adds nothing.
		nop = hulpAdres1 - (hulpAdres2 + com);
	}
	for (int i = 0; i<nop; i++) {
		codeLijst.add("00");
	}
	//Aantal databytes in deze lijn (zonder de checksum)
	com = (Lijn.length()-2)/2;
	while (Lijn.length() > 2) {
		aantalGeteld = aantalGeteld + 1;
		String data = geefKarakterPaar();
		codeLijst.add(data);
	} 
	// The declared byte count must match the data bytes actually found.
	if (aantalGelezen != aantalGeteld) {
		throw new BestandException(3);
	}
	//checksum inlezen
	geefKarakterPaar();
	//Checksum controleren
	int lengte = Integer.toHexString(somHexCode + 0x100).toUpperCase().length();
	// Every pair, checksum included, was added to somHexCode, so a valid record sums to a multiple
	// of 0x100. 0x100 is added so that a sum under 0x10 still gives two digits.
	check = Integer.toHexString(somHexCode + 0x100).toUpperCase().substring(lengte-2,lengte);
	if (!check.equals("00")) {
		throw new BestandException(4);
	}
    hulpAdres2 = hulpAdres1;
}

private String geefKarakterPaar() throws BestandException {
	// Any line that runs out of characters too early throws StringIndexOutOfBoundsException here,
	// not a BestandException.
	String KarakterPaar = Lijn.substring(0,2);
	try {
		//KarakterPaar wordt geinterpreteerd als een hexadecimaal getal
		somHexCode = somHexCode + Integer.parseInt(KarakterPaar,16); 
	}
	catch (NumberFormatException e) {
		throw new BestandException(12);
	}
	Lijn = Lijn.substring(2,Lijn.length());
	logger.debug("Bestand        - geefKarakterPaar -> "+KarakterPaar);
	return KarakterPaar;
}


public ArrayList getCodeLijst() {
	logger.debug("Bestand        - getCodeLijst");
	return codeLijst;
}

public String getStartAdres() {
	return startAdres;
}

}
