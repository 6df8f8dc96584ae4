package seldeLia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: answers the modal JOptionPane dialogs that the program shows, so that no test
 * hangs. An input dialog gets the next queued answer, a message dialog is recorded and closed.
 */
public class Dialogen extends Thread {

	/**
	 * Synchronized list; iteration must hold its lock, as wachtOp does.
	 */
	public final List<String> berichten = Collections.synchronizedList(new ArrayList<String>());
	private final ConcurrentLinkedQueue<String> antwoorden = new ConcurrentLinkedQueue<String>();
	/**
	 * Volatile, so that stoppen called from the test thread is seen by this loop.
	 */
	private volatile boolean actief = true;

	public Dialogen(String... antwoorden) {
		Collections.addAll(this.antwoorden, antwoorden);
		// Daemon, so that a helper still running does not keep the JVM alive.
		setDaemon(true);
		start();
	}

	public void antwoord(String antwoord) {
		antwoorden.add(antwoord);
	}

	public void stoppen() {
		actief = false;
	}

	/** Waits until a message containing the text has been shown. */
	public boolean wachtOp(String tekst, long millis) throws InterruptedException {
		long einde = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < einde) {
			synchronized (berichten) {
				for (String b : berichten)
					if (b.contains(tekst))
						return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	public void run() {
		while (actief) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					final JOptionPane pane = zoekPane((JDialog) w);
					if (pane == null)
						continue;
					// answered once, after the dialog has settled; the answer is given again while
					// the dialog still shows, because showing it resets the pane's value
					Long gezien = (Long) pane.getClientProperty("gezien");
					// The first-seen time is kept on the pane itself, so each new dialog gets its
					// own 200 ms wait.
					if (gezien == null)
						pane.putClientProperty("gezien", gezien = System.currentTimeMillis());
					if (System.currentTimeMillis() - gezien < 200)
						continue;
					if (pane.getClientProperty("antwoord") == null) {
						// A message dialog takes no queued answer; an empty queue gives "".
						String antwoord = pane.getWantsInput() ? antwoorden.poll() : "";
						pane.putClientProperty("antwoord", antwoord == null ? "" : antwoord);
						if (!pane.getWantsInput())
							berichten.add(String.valueOf(pane.getMessage()));
					}
					// The pane is changed on the event thread, as Swing requires.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (pane.getWantsInput())
								pane.setInputValue(pane.getClientProperty("antwoord"));
							// Setting the value closes the dialog, and the caller gets OK.
							pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
						}
					});
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Depth-first search that returns the first pane found, or null.
	 */
	private JOptionPane zoekPane(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JOptionPane)
				return (JOptionPane) k;
			if (k instanceof Container) {
				JOptionPane p = zoekPane((Container) k);
				if (p != null)
					return p;
			}
		}
		return null;
	}
}
