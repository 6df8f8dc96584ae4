package seldeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.SFR_GUI;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.Test;

/** Job 3: Step runs one instruction; the models keep bytes, banks and RAM 7Fh right. */
public class StapTest extends Simulatie {

	@Test
	public void stapVoertEenInstructieUitTotHetEinde() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:740500");
		Programma.stap(prog, 1);
		assertEquals("05", prog.sfrmodel.getAccu());
		assertEquals("2", prog.sfrmodel.getProgramCounter());
		// Row 1 is the instruction at address 2.
		assertEquals(1, prog.g.lijstGui.table.getSelectedRow());
		SFR_GUI sfr = SeldeLiaTest.zoek(prog.g.getContentPane(), SFR_GUI.class).get(0);
		assertEquals(Color.green, ((JTextField) PaneelTest.veld(sfr, "regBText1")).getBackground());
		Programma.stap(prog, 1);
		// The second step reaches the last instruction, which brings up the end message.
		assertTrue(dialogen.wachtOp("End testprogramm is reached !!", 5000));
	}

	@Test
	public void modellenBewarenBytesBankenEnRam7F() throws Exception {
		prog = Programma.laad(dialogen, "0",
				"0:74011460010004C475085A75D008E8757F33E57F00");
		// JZ at 03h with offset 01h: 05h + 1 = 06h, skipping the 00h at 05h.
		Programma.stap(prog, 3); // MOV A,#01 / DEC A / JZ 6
		assertEquals("00", prog.sfrmodel.getAccu());
		assertEquals("6", prog.sfrmodel.getProgramCounter());
		Programma.stap(prog, 2); // INC A / SWAP A
		assertEquals("10", prog.sfrmodel.getAccu());
		Programma.stap(prog, 3); // MOV 08h,#5Ah / MOV PSW,#08h / MOV A,R0
		// MOV PSW,#08h sets RS0, so R0 is RAM 08h.
		assertEquals(1, prog.sfrmodel.getActieveBank());
		assertEquals("5A", prog.sfrmodel.getAccu());
		Programma.stap(prog, 2); // MOV 7Fh,#33h / MOV A,7Fh
		assertEquals("33", prog.sfrmodel.getAccu());
		// No message dialog appeared during these steps.
		assertEquals("[]", dialogen.berichten.toString());
	}
}
