package seldeLia;

import org.junit.After;

/** Test base: the program under test and the helper that answers its dialogs. */
public abstract class Simulatie {

	/**
	 * Each test instance gets its own helper; sluit stops its loop.
	 */
	protected final Dialogen dialogen = new Dialogen();
	protected SeldeLia prog;

	@After
	public void sluit() throws Exception {
		dialogen.stoppen();
		if (prog != null)
			prog.g.dispose();
	}
}
