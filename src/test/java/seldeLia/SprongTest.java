package seldeLia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11, control flow: calls and returns on the stack, absolute and relative jumps. */
public class SprongTest extends Simulatie {

	private void stap(int keer, String pc) throws Exception {
		Programma.stap(prog, keer);
		assertEquals(pc, prog.sfrmodel.getProgramCounter());
	}

	@Test
	public void aanroepenEnTerugkeren() throws Exception {
		// LCALL pushes the return address 0003h, low byte first: SP 07h → 09h, RAM 08h = 03h, RAM
		// 09h = 00h.
		prog = Programma.laad(dialogen, "0", "0:120010" + "900234" + "C082" + "C083" + "22", "10:22", "234:00");
		stap(1, "10"); // LCALL 0010h: low byte first
		assertEquals("09", prog.sfrmodel.getStackPointer());
		assertEquals("03", prog.internmodel.getWaarde("8"));
		assertEquals("00", prog.internmodel.getWaarde("9"));
		stap(1, "3"); // RET
		assertEquals("07", prog.sfrmodel.getStackPointer());
		// DPL then DPH are pushed; RET pops the high byte first and so jumps to 0234h.
		stap(4, "234"); // MOV DPTR,#0234h / PUSH DPL / PUSH DPH / RET
	}

	@Test
	public void absoluteEnRelatieveSprongen() throws Exception {
		prog = Programma.laad(dialogen, "100", "0:00", "5:00", "82:D34080", "100:8080", "123:2150",
				"150:00", "1FD:753002D530FD", "300:3123", "400:020000", "408:00",
				"485:100080", "500:D200200080");
		// Offset 80h is -128: from 0102h, after the SJMP, that gives 0082h.
		stap(1, "82"); // SJMP with offset 80h
		// JC at 83h ends at 85h, and 85h - 80h = 05h.
		stap(2, "5"); // SETB C / JC with offset 80h
		prog.sfrmodel.setProgramCounter("300");
		// ACALL at 300h with opcode 31h: bits 7-5 (001) become A10-A8, so the target is 123h, and
		// return address 0302h is pushed.
		stap(1, "123"); // ACALL: A10-A8 from the opcode
		assertEquals("02", prog.internmodel.getWaarde("8"));
		assertEquals("03", prog.internmodel.getWaarde("9"));
		// AJMP with opcode 21h and byte 50h gives 150h.
		stap(1, "150"); // AJMP leaves the stack alone
		assertEquals("09", prog.sfrmodel.getStackPointer());
		prog.sfrmodel.setProgramCounter("1FD");
		// DJNZ at 200h ends at 203h, and offset FDh goes back to 200h; 02h - 1 = 01h is not zero,
		// so it jumps.
		stap(2, "200"); // MOV 30h,#02h / DJNZ 30h,200h
		assertEquals("01", prog.internmodel.getWaarde("48"));
		prog.sfrmodel.setProgramCounter("400");
		stap(1, "0"); // LJMP 0000h
		prog.sfrmodel.setProgramCounter("500");
		// JB at 502h ends at 505h, and 505h - 80h = 485h.
		stap(2, "485"); // SETB 00h / JB 00h with offset 80h
		// JBC at 485h ends at 488h, and 488h - 80h = 408h.
		stap(1, "408"); // JBC 00h with offset 80h clears the bit
		assertEquals("00", prog.internmodel.getWaarde("32"));
	}
}
