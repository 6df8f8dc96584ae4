/*
 * Runs loaded programs in Auto mode, which works on a thread named "Auto", and checks the results
 * by polling, since the run goes on beside the test. Each test waits with wacht until a condition
 * holds or a time limit passes, stops the run with StopAuto, waits until no live Auto thread is
 * left and only then reads PC, SP, RAM or cycle counts. The cleanup follows the same order, so a
 * failed test leaves no run going into the next one.
 */
package seldeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.After;
import org.junit.Test;

/** Jobs 4 to 7: Auto START/STOP, timers, interrupts and the CPU time of Settings. */
public class AutoTest extends Simulatie {

	/**
	 * Stops the run and waits for its thread before the base method disposes the window; prog is
	 * null when a test failed before loading.
	 */
	@After
	public void sluit() throws Exception {
		if (prog != null) {
			prog.StopAuto();
			autoKlaar();
		}
		super.sluit();
	}

	interface Voorwaarde {
		boolean waar();
	}

	/**
	 * Tests the condition before the deadline, so a condition that already holds gives true even
	 * after the time is up; it polls every 10 ms and gives false only once millis have passed.
	 */
	static boolean wacht(Voorwaarde v, long millis) throws InterruptedException {
		long einde = System.currentTimeMillis() + millis;
		while (!v.waar()) {
			if (System.currentTimeMillis() > einde)
				return false;
			Thread.sleep(10);
		}
		return true;
	}

	/**
	 * Looks up the Auto thread by name among all live threads; true means none is alive, waited
	 * for up to 10 s.
	 */
	static boolean autoKlaar() throws InterruptedException {
		return wacht(new Voorwaarde() {
			public boolean waar() {
				for (Thread t : Thread.getAllStackTraces().keySet())
					if (t.getName().equals("Auto") && t.isAlive())
						return false;
				return true;
			}
		}, 10000);
	}

	/**
	 * Reads the SFR as hex and tests the mask, so "80" with mask 0x80 gives true.
	 */
	private boolean sfrBit(final String register, final int masker) throws InterruptedException {
		return wacht(new Voorwaarde() {
			public boolean waar() {
				return (Integer.parseInt(prog.sfrmodel.getWaarde(register), 16) & masker) != 0;
			}
		}, 5000);
	}

	/** Stops the run and checks it came back to the loop at lus with the stack empty. */
	private void stopInLus(String lus) throws InterruptedException {
		prog.StopAuto();
		assertTrue(autoKlaar());
		assertEquals(lus, prog.sfrmodel.getProgramCounter());
		assertEquals("07", prog.sfrmodel.getStackPointer());
	}

	@Test
	public void autoLooptTotHetEindeOfTotStop() throws Exception {
		prog = Programma.laad(dialogen, "10", "0:80FE", "10:740504");
		prog.Auto("MAXIMUM");
		assertTrue(dialogen.wachtOp("End testprogramm is reached !!", 10000));
		assertTrue(autoKlaar());
		assertEquals("06", prog.sfrmodel.getAccu());

		// The first run ended the program; back at address 0, the second run circles in the loop
		// there until it is stopped.
		prog.sfrmodel.setProgramCounter("0");
		// More than 20 new cycles show the loop is really running before it is stopped.
		final int start = prog.cyclus;
		prog.Auto("MAXIMUM");
		assertTrue(wacht(new Voorwaarde() {
			public boolean waar() {
				return prog.cyclus > start + 20;
			}
		}, 5000));
		stopInLus("0");
		int cycli = prog.cyclus;
		// An unchanged cycle count 100 ms after the stop shows the Auto thread did no more steps.
		Thread.sleep(100);
		assertEquals(cycli, prog.cyclus);
	}

	@Test
	public void timer0OverloopStartDeInterruptRoutine() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:020030", "B:0F32",
				"30:758901" + "758CFF" + "758AF0" + "75A882" + "D28C" + "80FE");
		prog.Auto("MAXIMUM");
		assertTrue(wacht(new Voorwaarde() {
			public boolean waar() {
				return !prog.internmodel.getWaarde("7").equals("00");
			}
		}, 5000));
		stopInLus("3E");
	}

	@Test
	public void externeInterrupt0KeertTerugMetReti() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:020030", "3:0F32", "30:75A881" + "D288" + "80FE");
		prog.Auto("MAXIMUM");
		assertTrue(wacht(new Voorwaarde() {
			public boolean waar() {
				return prog.sfrmodel.getProgramCounter().equals("35");
			}
		}, 5000));
		// The interrupt is raised only once the program is seen waiting in its loop at 35h.
		prog.INT0();
		assertTrue(wacht(new Voorwaarde() {
			public boolean waar() {
				return prog.internmodel.getWaarde("7").equals("01");
			}
		}, 5000));
		stopInLus("35");
		assertEquals("01", prog.sfrmodel.getWaarde(prog.sfrmodel.TCON));
	}

	@Test
	public void timer1TeltVanafTh1EnTl1() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:758910" + "758DFF" + "758BF0" + "D28E" + "80FE");
		prog.Auto("MAXIMUM");
		assertTrue(sfrBit(prog.sfrmodel.TCON, 0x80));
	}

	/** Runs the program on Auto until it ends and gives the cycles it took. */
	private int cycliTotHetEinde(String... delen) throws Exception {
		// This helper runs twice in one test, while the base cleanup disposes only the last
		// window.
		if (prog != null)
			prog.g.dispose();
		prog = Programma.laad(dialogen, "0", delen);
		// Without clearing, wachtOp would find the end message of the earlier run and return at
		// once.
		dialogen.berichten.clear();
		prog.Auto("MAXIMUM");
		assertTrue(dialogen.wachtOp("End testprogramm is reached !!", 10000));
		assertTrue(autoKlaar());
		return prog.cyclus;
	}

	@Test
	public void timersTellenVanafDeVoorinstelling() throws Exception {
		// mode 0 (TMOD 00h) for both timers from TH=FFh, TL=1Fh: 13-bit count 1FFFh, one step from
		// overflow; JNB TF0,$ / JNB TF1,$ then the end
		assertTrue(cycliTotHetEinde("0:758CFF" + "758A1F" + "758DFF" + "758B1F" + "D28C" + "D28E"
				+ "308DFD" + "308FFD") < 100);
		// mode 3: TL0 counts up from F0h to its overflow
		assertTrue(cycliTotHetEinde("0:758903" + "758AF0" + "D28C" + "308DFD") < 100);
	}

	@Test
	public void klokfrequentieBepaaltDeCpuTijdVanEenStap() throws Exception {
		prog = Programma.laad(dialogen, "0", "0:90123400");
		final JMenu settings = SeldeLiaTest.zoek(prog.g.getContentPane(), JMenuBar.class).get(0).getMenu(1);
		// Queued before the clicks, so the Dialogen thread can give it to an input dialog that one
		// of them opens.
		dialogen.antwoord("6");
		Programma.opEdt(new Callable<Object>() {
			public Object call() {
				settings.getItem(6).doClick(); // Cycles 6x
				settings.getItem(2).doClick(); // 12.000MHz
				return null;
			}
		});
		Programma.stap(prog, 1); // MOV DPTR,#1234h: 2 cycles of 6 clocks at 12 MHz
		assertEquals(2, prog.cyclus);
		// 2 × 6 = 12 clocks at 12 MHz gives the expected 1.0, to within 1e-9.
		assertEquals(1.0, prog.cpu, 1e-9);
	}
}
