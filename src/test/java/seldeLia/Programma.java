package seldeLia;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Test helper: writes a program of the test's own as an Intel HEX file and opens it as
 * File > Open does, answering the start address dialog.
 */
public class Programma {

	/** One record: ":" count, address, type, data and checksum. */
	public static String record(int adres, int type, String data) {
		int aantal = data.length() / 2;
		String lijn = String.format("%02X%04X%02X", aantal, adres, type) + data;
		int som = 0;
		for (int i = 0; i < lijn.length(); i += 2)
			som += Integer.parseInt(lijn.substring(i, i + 2), 16);
		return ":" + lijn + String.format("%02X", (256 - som % 256) % 256);
	}

	/** Parts written as "address:bytes" in hex, in rising order, then the end record. */
	public static File schrijf(String... delen) throws IOException {
		StringBuilder tekst = new StringBuilder();
		for (String deel : delen) {
			int adres = Integer.parseInt(deel.substring(0, deel.indexOf(':')), 16);
			String data = deel.substring(deel.indexOf(':') + 1);
			for (int i = 0; i < data.length(); i += 32) {
				String stuk = data.substring(i, Math.min(i + 32, data.length()));
				tekst.append(record(adres + i / 2, 0, stuk)).append("\n");
			}
		}
		tekst.append(":00000001FF\n");
		return bestand("prog.hex", tekst.toString());
	}

	public static File bestand(String naam, String tekst) throws IOException {
		File map = File.createTempFile("sim", "");
		map.delete();
		map.mkdir();
		File f = new File(map, naam);
		FileWriter w = new FileWriter(f);
		w.write(tekst);
		w.close();
		return f;
	}

	/** Starts the program and opens the parts, with the start address given. */
	public static SeldeLia laad(Dialogen dialogen, String start, String... delen) throws Exception {
		SeldeLia prog = new SeldeLia();
		dialogen.antwoord(start);
		prog.LeesBestand(schrijf(delen).getPath());
		return prog;
	}

	/** Presses Step the given number of times. */
	public static void stap(SeldeLia prog, int keer) {
		for (int i = 0; i < keer; i++)
			prog.Manueel();
	}
}
