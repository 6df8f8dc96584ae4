package seldeLia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11, arithmetic: results and PSW flags (CY 80h, AC 40h, OV 04h, P 01h). */
public class ArithmetiekTest extends Simulatie {

	/**
	 * Presses Step keer times, then checks the accumulator; the PSW is checked only when psw is
	 * not null.
	 */
	private void stap(int keer, String accu, String psw) throws Exception {
		Programma.stap(prog, keer);
		assertEquals(accu, prog.sfrmodel.getAccu());
		if (psw != null)
			assertEquals(psw, prog.sfrmodel.getWaarde(prog.sfrmodel.PSW));
	}

	@Test
	public void optellenAftrekkenEnVlaggen() throws Exception {
		prog = Programma.laad(dialogen, "0",
				"0:747F2401" + "740FD33400" + "C374109420" + "C374159416" + "C374109401" + "9000FFA3" + "00");
		stap(2, "80", "45"); // 7Fh + 01h: OV, AC, P
		stap(3, "10", "41"); // ADDC 0Fh + 00h + CY: AC
		stap(3, "F0", "80"); // SUBB 10h - 20h: borrow
		stap(3, "FF", "C0"); // SUBB 15h - 16h: CY and AC
		stap(3, "0F", "40"); // SUBB 10h - 01h: AC
		// MOV DPTR,#00FFh then INC DPTR: the carry out of DPL goes into DPH, giving 0100h.
		Programma.stap(prog, 2);
		assertEquals("0100", prog.sfrmodel.getDataPointer());
	}

	@Test
	public void vermenigvuldigenEnDecimaalAanpassen() throws Exception {
		prog = Programma.laad(dialogen, "0",
				"0:742075F010A4" + "740275F003A4" + "74562467D4" + "C3740DD4" + "74092409D4" + "00");
		stap(3, "00", null);
		assertEquals("02", prog.sfrmodel.getBRegister());
		// MUL AB with 20h × 10h = 0200h leaves A = 00h and B = 02h, and sets OV because the
		// product is above FFh.
		assertEquals(4, Integer.parseInt(prog.sfrmodel.getWaarde(prog.sfrmodel.PSW), 16) & 0x04);
		stap(3, "06", null);
		// 02h × 03h = 06h fits in one byte, so OV is cleared again.
		assertEquals(0, Integer.parseInt(prog.sfrmodel.getWaarde(prog.sfrmodel.PSW), 16) & 0x04);
		stap(3, "23", null); // 56h + 67h = BDh, DA A
		assertEquals(0x80, Integer.parseInt(prog.sfrmodel.getWaarde(prog.sfrmodel.PSW), 16) & 0x80);
		stap(3, "13", null); // 0Dh, DA A
		stap(3, "18", null); // 09h + 09h = 12h with AC, DA A
	}
}
