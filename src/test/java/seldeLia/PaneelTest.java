/*
 * Works the GUI panels as a user would, by typing into their private text fields and pressing
 * Enter on the event thread, then checks the SFR and RAM models and the feedback: dialogs caught
 * by Dialogen, row selection, field colours and bit displays.
 */
package seldeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gui.Intern_GUI;
import gui.SFR_GUI;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/** Jobs 8, 9 and 10: edits in the SFR panel, the user registers and the internal RAM panel. */
public class PaneelTest extends Simulatie {

	/**
	 * getDeclaredField looks only in the panel's own class; setAccessible lets the test read a
	 * private field.
	 */
	static Object veld(Object paneel, String naam) throws Exception {
		Field f = paneel.getClass().getDeclaredField(naam);
		f.setAccessible(true);
		return f.get(paneel);
	}

	/** Types the text into the panel's field and presses Enter. */
	static JTextField typ(Object paneel, String naam, final String tekst) throws Exception {
		final JTextField veld = (JTextField) veld(paneel, naam);
		// opEdt waits for the handler, so the checks that follow see its effect.
		Programma.opEdt(new Callable<Object>() {
			public Object call() {
				veld.setText(tekst);
				veld.postActionEvent();
				return null;
			}
		});
		return veld;
	}

	private SFR_GUI sfrPaneel() {
		return SeldeLiaTest.zoek(prog.g.getContentPane(), SFR_GUI.class).get(0);
	}

	@Test
	public void sfrPaneelZetRegistersBitsEnBank() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:7405000000");
		SFR_GUI sfr = sfrPaneel();
		typ(sfr, "PCText", "3");
		assertEquals("3", prog.sfrmodel.getProgramCounter());
		// The instructions start at 0, 2, 3 and 4, so PC 3 is the third row, index 2.
		assertEquals(2, prog.g.lijstGui.table.getSelectedRow());
		typ(sfr, "AhText", "3c");
		assertEquals("3C", prog.sfrmodel.getAccu());
		// A value that is not hex gives a message and leaves the accumulator at 3Ch.
		typ(sfr, "AhText", "zz");
		assertTrue(dialogen.wachtOp("Invalid value", 5000));
		assertEquals("3C", prog.sfrmodel.getAccu());

		// a click on PSW bit 3 (RS0) selects bank 1; R0 typed there is RAM 08h
		JTextField rs0 = (JTextField) veld(sfr, "PSW_3");
		// The field is the event source, so the panel can tell which PSW bit was clicked.
		sfr.mouseClicked(new MouseEvent(rs0, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
		assertEquals("08", prog.sfrmodel.getWaarde(prog.sfrmodel.PSW));
		assertEquals(1, prog.sfrmodel.getActieveBank());
		typ(sfr, "regR0Texth", "55");
		// RAM keys are decimal: R0 of bank 1 is key "8", and bank 0's R0 at "0" stays untouched.
		assertEquals("55", prog.internmodel.getWaarde("8"));
		assertEquals("00", prog.internmodel.getWaarde("0"));
	}

	@Test
	public void userRegistersBewakenExterneAdressen() throws Exception {
		prog = new SeldeLia();
		SFR_GUI sfr = sfrPaneel();
		typ(sfr, "User1_text", "zz");
		assertTrue(dialogen.wachtOp("Invalid value", 5000));
		// After the invalid entry, the field shows "Empty" again.
		assertEquals("Empty", ((JTextField) veld(sfr, "User1_text")).getText());
		typ(sfr, "User2_text", "0105");
		typ(sfr, "User3_text", "0105");
		// The same external address given to a second user register is refused with a message.
		assertTrue(dialogen.wachtOp("Adres already present", 5000));
		typ(sfr, "User2h_text", "77");
		assertEquals("77", prog.sfrmodel.getUserData("0105"));
		// 77h written as eight binary digits.
		assertEquals("01110111", ((JTextField) veld(sfr, "User2b_text")).getText());
	}

	@Test
	public void internRamPaneelBewerktEnToontBits() throws Exception {
		prog = new SeldeLia();
		Intern_GUI ram = SeldeLiaTest.zoek(prog.g.getContentPane(), Intern_GUI.class).get(0);
		// Field names carry the decimal address, so in_127 is RAM 7Fh.
		JTextField ram7F = typ(ram, "in_127", "a5");
		assertEquals("A5", prog.internmodel.getWaarde("127"));
		assertEquals(Color.green, ram7F.getBackground());
		JTextField ram20 = typ(ram, "in_32", "81");
		// Only the last edited field is green; the earlier one turns white again.
		assertEquals(Color.white, ram7F.getBackground());
		assertEquals(Color.green, ram20.getBackground());
		((JComboBox) veld(ram, "bitList")).setSelectedItem("32");
		assertEquals("10000001", ((JTextField) veld(ram, "bitText")).getText());
	}
}
