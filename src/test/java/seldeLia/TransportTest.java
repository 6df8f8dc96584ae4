package seldeLia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11, data transfer and @Ri: RAM keys are decimal, R0/R1 hold hex addresses. */
public class TransportTest extends Simulatie {

	@Test
	public void indirectLezenSchrijvenVergelijken() throws Exception {
		prog = Programma.laad(dialogen, "0",
				"0:7830" + "753005" + "751E99" + "26" + "06" + "B60603" + "A930" + "792A" + "A730" + "8731"
						+ "57" + "67" + "D337" + "D397" + "17" + "C7" + "D7" + "00");
		// RAM 1Eh has key "30" decimal, unlike RAM 30h, which has key "48".
		Programma.stap(prog, 4); // R0=30h, RAM 30h=05h, RAM 1Eh=99h, ADD A,@R0
		assertEquals("05", prog.sfrmodel.getAccu());
		Programma.stap(prog, 1); // INC @R0
		assertEquals("06", prog.internmodel.getWaarde("48"));
		// R0 = 30h is read as a hex address: RAM 30h changes, and RAM 1Eh keeps 99h.
		assertEquals("99", prog.internmodel.getWaarde("30"));
		Programma.stap(prog, 1); // CJNE @R0,#06h: equal, no jump
		// CJNE at 0Ah is 3 bytes long, so no jump leaves PC at 0Dh.
		assertEquals("D", prog.sfrmodel.getProgramCounter());
		Programma.stap(prog, 1); // MOV R1,30h
		assertEquals("06", prog.internmodel.getWaarde("1"));
		Programma.stap(prog, 3); // MOV R1,#2Ah / MOV @R1,30h / MOV 31h,@R1
		assertEquals("06", prog.internmodel.getWaarde("42"));
		assertEquals("06", prog.internmodel.getWaarde("49"));
		Programma.stap(prog, 1); // ANL A,@R1
		// 05h AND 06h = 04h; then XRL gives 04h XOR 06h = 02h.
		assertEquals("04", prog.sfrmodel.getAccu());
		Programma.stap(prog, 1); // XRL A,@R1
		assertEquals("02", prog.sfrmodel.getAccu());
		Programma.stap(prog, 2); // SETB C / ADDC A,@R1
		// 02h + 06h + CY 1 = 09h; then SUBB gives 09h - 06h - 1 = 02h.
		assertEquals("09", prog.sfrmodel.getAccu());
		Programma.stap(prog, 2); // SETB C / SUBB A,@R1
		assertEquals("02", prog.sfrmodel.getAccu());
		Programma.stap(prog, 2); // DEC @R1 / XCH A,@R1
		assertEquals("05", prog.sfrmodel.getAccu());
		// DEC makes RAM 2Ah 05h, then XCH swaps it with A = 02h.
		assertEquals("02", prog.internmodel.getWaarde("42"));
		Programma.stap(prog, 1); // XCHD A,@R1
		// XCHD swaps only the low nibbles: 05h with 02h.
		assertEquals("02", prog.sfrmodel.getAccu());
		assertEquals("05", prog.internmodel.getWaarde("42"));
		assertEquals("[]", dialogen.berichten.toString());
	}

	@Test
	public void externeAdressenVanMovcEnMovx() throws Exception {
		prog = Programma.laad(dialogen, "0",
				"0:900100" + "7405" + "93" + "7402" + "83" + "0000" + "7411" + "F0" + "00");
		// User registers watch external addresses; MOVC reads 0105h and 000Bh through them.
		prog.sfrmodel.setUserAdres("1", "0105");
		prog.sfrmodel.setUserData("0105", "77");
		prog.sfrmodel.setUserAdres("2", "000B");
		prog.sfrmodel.setUserData("000B", "66");
		Programma.stap(prog, 3); // MOVC A,@A+DPTR: 0100h + 05h
		assertEquals("77", prog.sfrmodel.getAccu());
		// MOVC at 08h: the next address 09h + 02h = 0Bh, which holds 66h.
		Programma.stap(prog, 2); // MOVC A,@A+PC: next instruction 0009h + 02h
		assertEquals("66", prog.sfrmodel.getAccu());
		// Two NOPs, MOV A,#11h and MOVX; the step finishes without changing A.
		Programma.stap(prog, 4); // MOVX @DPTR,A with 0100h not watched
		assertEquals("11", prog.sfrmodel.getAccu());
	}
}
