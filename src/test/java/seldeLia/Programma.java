package seldeLia;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/**
 * Test helper: writes a program of the test's own as an Intel HEX file and opens it as
 * File > Open does, answering the start address dialog.
 */
public class Programma {

	/** One record: ":" count, address, type, data and checksum. */
	public static String record(int adres, int type, String data) {
		// Data is hex, two characters per byte.
		int aantal = data.length() / 2;
		String lijn = String.format("%02X%04X%02X", aantal, adres, type) + data;
		int som = 0;
		for (int i = 0; i < lijn.length(); i += 2)
			som += Integer.parseInt(lijn.substring(i, i + 2), 16);
		// Two's complement of the byte sum; e.g. "0100000000" sums to 1, so the checksum is FF.
		// The outer % 256 turns 100h into 00.
		return ":" + lijn + String.format("%02X", (256 - som % 256) % 256);
	}

	/** Parts written as "address:bytes" in hex, in rising order, then the end record. */
	public static File schrijf(String... delen) throws IOException {
		StringBuilder tekst = new StringBuilder();
		for (String deel : delen) {
			int adres = Integer.parseInt(deel.substring(0, deel.indexOf(':')), 16);
			String data = deel.substring(deel.indexOf(':') + 1);
			// At most 16 bytes (32 hex characters) per record, with the address advancing by the
			// bytes already written.
			for (int i = 0; i < data.length(); i += 32) {
				String stuk = data.substring(i, Math.min(i + 32, data.length()));
				tekst.append(record(adres + i / 2, 0, stuk)).append("\n");
			}
		}
		// End-of-file record.
		tekst.append(":00000001FF\n");
		return bestand("prog.hex", tekst.toString());
	}

	public static File bestand(String naam, String tekst) throws IOException {
		// The unique temp name is turned into a directory, so that the file can keep the fixed
		// name prog.hex.
		File map = File.createTempFile("sim", "");
		map.delete();
		map.mkdir();
		File f = new File(map, naam);
		FileWriter w = new FileWriter(f);
		w.write(tekst);
		w.close();
		return f;
	}

	/** Runs the work on the event thread, as the menu and the Step button do. */
	public static void opEdt(final Callable<Object> werk) throws Exception {
		final Exception[] fout = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					werk.call();
				} catch (Exception e) {
					// The exception is carried out of invokeAndWait and rethrown on the caller's
					// thread. This must not be called on the event thread itself.
					fout[0] = e;
				}
			}
		});
		if (fout[0] != null)
			throw fout[0];
	}

	/** Starts the program and opens the parts as File > Open does, with the start address given. */
	public static SeldeLia laad(Dialogen dialogen, String start, String... delen) throws Exception {
		final SeldeLia prog = new SeldeLia();
		// Queued before loading, so the start address dialog takes this answer.
		dialogen.antwoord(start);
		final File bestand = schrijf(delen);
		opEdt(new Callable<Object>() {
			public Object call() throws Exception {
				prog.LeesBestand(bestand.getPath());
				return null;
			}
		});
		return prog;
	}

	/** Presses Step the given number of times. */
	public static void stap(final SeldeLia prog, final int keer) throws Exception {
		opEdt(new Callable<Object>() {
			public Object call() {
				for (int i = 0; i < keer; i++)
					prog.Manueel();
				return null;
			}
		});
	}
}
