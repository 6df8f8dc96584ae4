package seldeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import java.lang.management.ManagementFactory;

import org.junit.Test;

/** Job 11, logic, rotates and bit operations (bits 00h..7Fh in RAM 20h..2Fh, CY is PSW bit 7). */
public class LogicaTest extends Simulatie {

	private void stap(int keer, String accu) throws Exception {
		Programma.stap(prog, keer);
		assertEquals(accu, prog.sfrmodel.getAccu());
	}

	private int carry() {
		// CY is PSW bit 7, so shifting the byte right by 7 gives 0 or 1.
		return Integer.parseInt(prog.sfrmodel.getWaarde(prog.sfrmodel.PSW), 16) >> 7;
	}

	@Test
	public void logischeBewerkingenEnRotaties() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:745A" + "540F" + "4430" + "64FF" + "F4" + "23" + "03"
				+ "D3" + "33" + "13" + "C4" + "E4" + "00");
		stap(2, "0A"); // ANL A,#0Fh
		stap(1, "3A"); // ORL A,#30h
		stap(1, "C5"); // XRL A,#FFh
		stap(1, "3A"); // CPL A
		stap(1, "74"); // RL A
		stap(1, "3A"); // RR A
		stap(2, "75"); // SETB C / RLC A
		// RLC shifts 3Ah left with CY = 1, giving 75h; the old bit 7 (0) goes into CY.
		assertEquals(0, carry());
		stap(1, "3A"); // RRC A
		// RRC moves bit 0 of 75h (1) into CY, and the old CY 0 enters bit 7: 3Ah.
		assertEquals(1, carry());
		stap(1, "A3"); // SWAP A
		stap(1, "00"); // CLR A
	}

	@Test
	public void bitBewerkingen() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:D200" + "C3" + "A200" + "920F" + "B3" + "7200" + "B000"
				+ "B201" + "C200" + "D2E7" + "00");
		Programma.stap(prog, 3); // SETB 00h / CLR C / MOV C,00h
		// Bit 00h is bit 0 of RAM 20h, whose key is decimal "32".
		assertEquals("01", prog.internmodel.getWaarde("32"));
		assertEquals(1, carry());
		Programma.stap(prog, 1); // MOV 0Fh,C
		// Bit 0Fh is bit 7 of RAM 21h (key "33"), so 80h.
		assertEquals("80", prog.internmodel.getWaarde("33"));
		Programma.stap(prog, 2); // CPL C / ORL C,00h
		assertEquals(1, carry());
		// Bit 00h is 1, so its complement 0 clears CY.
		Programma.stap(prog, 1); // ANL C,/00h
		assertEquals(0, carry());
		Programma.stap(prog, 2); // CPL 01h / CLR 00h
		// Bit 01h is set and bit 00h cleared, so RAM 20h = 02h.
		assertEquals("02", prog.internmodel.getWaarde("32"));
		stap(1, "80"); // SETB ACC.7

		// each bit look-up closes bit.csv again
		long open = openBestanden();
		// 10 steps stop before the final 00h; the open file count must not grow by 50 or more over
		// the 20 passes.
		for (int i = 0; i < 20; i++) {
			prog.sfrmodel.setProgramCounter("0");
			Programma.stap(prog, 10);
		}
		assertTrue(openBestanden() < open + 50);
	}

	private static long openBestanden() {
		// The cast only succeeds on a Unix-like JVM.
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
				.getOpenFileDescriptorCount();
	}
}
