/*
 * Starts the simulator and checks its window: its title, its File and Settings menus and one each
 * of the list, SFR and internal RAM panels. zoek finds components by type in the window's tree.
 * The End test replaces the security manager for a moment, so System.exit is caught and its status
 * recorded instead of stopping the JVM.
 */
package seldeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import gui.Intern_GUI;
import gui.LijstGUI;
import gui.SFR_GUI;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

/** Job 1 and 12: the program starts as main starts it, and File > End ends it. */
public class SeldeLiaTest extends Simulatie {

	/**
	 * Searches depth first and also looks inside matches, so the list follows the component tree.
	 */
	static <T> List<T> zoek(Container c, Class<T> soort) {
		List<T> gevonden = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (soort.isInstance(k))
				gevonden.add(soort.cast(k));
			if (k instanceof Container)
				gevonden.addAll(zoek((Container) k, soort));
		}
		return gevonden;
	}

	@Test
	public void startOpentHetHoofdvenster() {
		prog = new SeldeLia();
		assertTrue(prog.g.isShowing());
		assertEquals("8051 Simulator", prog.g.getTitle());
		JMenuBar bar = zoek(prog.g.getContentPane(), JMenuBar.class).get(0);
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Settings", bar.getMenu(1).getText());
		assertEquals(1, zoek(prog.g.getContentPane(), LijstGUI.class).size());
		assertEquals(1, zoek(prog.g.getContentPane(), SFR_GUI.class).size());
		assertEquals(1, zoek(prog.g.getContentPane(), Intern_GUI.class).size());
	}

	@Test
	public void endEnSluitenBeeindigenHetProgramma() {
		prog = new SeldeLia();
		assertEquals(JFrame.EXIT_ON_CLOSE, prog.g.getDefaultCloseOperation());
		JMenu file = zoek(prog.g.getContentPane(), JMenuBar.class).get(0).getMenu(0);
		SecurityManager oud = System.getSecurityManager();
		final int[] status = {-1};
		// checkExit records the status and throws to block the exit; the empty checkPermission
		// allows everything else, including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit");
			}
			public void checkPermission(java.security.Permission p) {
			}
		});
		try {
			file.getItem(2).doClick();
		} catch (SecurityException e) {
		} finally {
			// Restored in finally, so later tests can exit normally even when the click throws.
			System.setSecurityManager(oud);
		}
		assertEquals("End", file.getItem(2).getText());
		assertEquals(0, status[0]);
	}
}
