package gui;

import seldeLia.SeldeLia;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import priveMex.BestandException;

import brireDex.VertaalException;

import org.apache.log4j.Logger;

/**
 * The MainGUI of this simulation. Basicly, it just sets-up
 * a GUI with all the necessary menus, buttons, switches, ...
 * It also creates all the ActionListeners for these
 * visible objects.
 * */
public class MainGUI extends JFrame{

	public static final Logger logger = Logger.getLogger(MainGUI.class);

	JFrame me;
	SeldeLia prog;

	private JPanel contentPane;
	JFileChooser chooser;

	private JMenuBar menuBar;
	private JMenuItem item11;
	private JMenuItem item12;
	JMenuItem item26;
	JCheckBoxMenuItem item21;
	JCheckBoxMenuItem item22;
	JCheckBoxMenuItem item23;
	JCheckBoxMenuItem item24;
	JCheckBoxMenuItem item25;
	private JCheckBoxMenuItem item27;

	public LijstGUI lijstGui;
	private SFR_GUI sfrGui;
	private JPanel oostPanel;
	private Intern_GUI internalGui;

	private GridBagConstraints g;
	private JPanel knoppenPanel;
	private JLabel Label;
	private JButton manueel;
	private JButton autoSTART;
	public JButton autoSTOP;
	public JButton int0, int1;
	private JButton einde;
	private JComboBox combo;
	private JTextField time;

	public int cyclus;

	/**
	 * Creates the JFrame
	 * This is required for the functionality of some Actionlisteners.
	 */
	public MainGUI(SeldeLia prog) {
		// Only stores references; the components are created later by BuildGui, which must be
		// called before the frame is shown.
		super("8051 Simulator");
		logger.debug("MainGUI        - Creating GUI-object");
		this.prog = prog;
		me = this;
		cyclus = 12;
	}

	/**
	 * Actionlistener-object for the menu-item Open.
	 * <p>
	 * When the menu Open is activated, this method is busy!
	 * A filedialog opens, where you may choose a file to be
	 * loaded in the program. When a file is choosen a VertaalException
	 * or BestandException might be thrown if the hex-file is of invalid
	 * format, otherwise it loads the hex-file succesfully.
	 */
	private Action Open = new AbstractAction("Open") {
		public void actionPerformed(ActionEvent e) {

			logger.debug("MainGUI        - Menu -> Open ");

			// Open menu
			chooser = new JFileChooser();
			chooser.showOpenDialog(null);
			File file = chooser.getSelectedFile();

			// no file chosen
			if (file == null)
				return;

			// open file
			try {
				prog.LeesBestand(file.getPath());
			}
			// File isn't a valid hex-file
			catch(BestandException err) {
				JOptionPane.showMessageDialog(me, err.toString());
			}
			catch(VertaalException ve) {
				JOptionPane.showMessageDialog(me, ve.toString());
			}
		}
	};

	/**
	 * Actionlistener-object for the menu-item End.
	 * <p>
	 * When item 'End' is activated, the program exits.
	 */
	private Action End = new AbstractAction("End") {
		public void actionPerformed(ActionEvent e) {

			logger.debug("MainGUI        - Menu -> End ");

			System.exit(0);
		}
	};

	/*
	 * Clockfreqenties, met resp. 7,3728 / 11,059 / 12,000 / 14,746 / 16,000 Mhz.
	 * De tijd is het aantal cycli maal 1 gedeeld door de clockfrequentie in MHz.
	 */

	private Action Set7MHz = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			logger.debug("MainGUI        - Settings -> 7MHz");
			// set other checkboxes false, this one true
			clearItems();
			item21.setState(true);
			// The factor is 1 divided by the frequency in MHz, so time in microseconds is cycles
			// times that; e.g. 12 cycles at 7.3728 MHz gives about 1.63.
			prog.tijd = 0.13563368055555555 * cyclus;
		}
	};

	private Action Set11MHz = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			logger.debug("MainGUI        - Settings -> 11MHz");
			// set other checkboxes false, this one true
			clearItems();
			item22.setState(true);
			// 1/11.059 per cycle; with the default 12 cycles this is about 1.085 microseconds per
			// instruction.
			prog.tijd = 0.09041754823776199 * cyclus;
		}
	};

	private Action Set12MHz = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			logger.debug("MainGUI        - Settings -> 12MHz");
			// set other checkboxes false, this one true
			clearItems();
			item23.setState(true);
			// 1/12 per cycle; 12 cycles give exactly 1 microsecond.
			prog.tijd = 0.08333333333333333 * cyclus;
		}
	};
	private Action Set14MHz = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			logger.debug("MainGUI        - Settings -> 14MHz");
			// set other checkboxes false, this one true
			clearItems();
			item24.setState(true);
			// 1/14.746 per cycle.
			prog.tijd = 0.06781500067815001 * cyclus;
		}
	};

	private Action Set16MHz = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			logger.debug("MainGUI        - Settings -> 16MHz");
			// set other checkboxes false, this one true
			clearItems();
			item25.setState(true);
			// 1/16 per cycle; 12 cycles give 0.75 microseconds.
			prog.tijd = 0.0625 * cyclus;
		}
	};

	/**
	 * Changing cyclus does not recompute prog.tijd; the new count only takes effect when a clock
	 * frequency item is chosen again.
	 */
	private Action Cyclus = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {

			String cyc;
			int getal;

			cyc = JOptionPane.showInputDialog("Give new value for cycles :");
			try {
				// A cancelled dialog gives null and non-numeric input throws
				// NumberFormatException; both, and values outside 0..100, keep the old cyclus.
				getal = Integer.parseInt(cyc, 10);
				if(getal < 0 || getal > 100)	// buiten bereik
					; 							// doe niets
				else
					cyclus = getal;				// nieuw getal
			}
			catch (NumberFormatException nfe){;}	// doe niets

			// The label is rewritten even when the input was rejected, and reads "Cyclus" whereas
			// BuildGui creates it as "Cycles".
			item26.setText("Cyclus    " + cyclus + "x");

			logger.debug("MainGUI        - Settings -> Cyclus :" + cyclus);
		}
	};

	/**
	 * Keeps the five frequency items mutually exclusive; each frequency action clears all of them
	 * and then sets its own.
	 */
	final void clearItems() {
		item21.setState(false);
		item22.setState(false);
		item23.setState(false);
		item24.setState(false);
		item25.setState(false);
	}

	// houdt ons leven een beetje makkelijker.
	private void setGridKnop(int gridx, int gridy, int gridw, int ipadx, Component comp) {
		// zorgt dat je niet steeds al deze dingen hoeft in te vullen
		// voor elke knop...
		g.gridx = gridx;
		g.gridy = gridy;
		g.gridwidth = gridw;
		g.ipadx = ipadx;
		knoppenPanel.add(comp, g);
	}

	/**
	 * Builds the actual look of the GUI.
	 * <p>
	 * This method builds al the components of the GUI. It adds
	 * the menubar, frames and panels to the GUI and sets the
	 * location of these object with respect to each other.
	 */
	public void BuildGui() {

		logger.debug("MainGUI        - Building actual GUI ");

		// create contentpane, set layout and size of GUI
		contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		setSize(1020, 600);
		setResizable(false);
		// closing the window ends the program like the End menu
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		logger.debug("MainGUI        - Creating MenuBar ");

		// create menubar with menu's
		logger.debug("MainGUI        - Creating MenuBar ");
		menuBar = new JMenuBar();

		JMenu menu1 = new JMenu("File");
		item11 = new JMenuItem("Open");
		item11.addActionListener(Open);
		menu1.add(item11);
		menu1.addSeparator();
		item12 = new JMenuItem("End");
		item12.addActionListener(End);
		menu1.add(item12);

		JMenu menu2 = new JMenu("Settings");
		item21 = new JCheckBoxMenuItem("7.3728MHz");
		item21.addActionListener(Set7MHz);
		item22 = new JCheckBoxMenuItem("11.059MHz");
		// 11.059 MHz is checked at start, matching the initial selection the rest of the GUI
		// assumes for prog.tijd.
		item22.setState(true);
		item22.addActionListener(Set11MHz);
		item23 = new JCheckBoxMenuItem("12.000MHz");
		item23.addActionListener(Set12MHz);
		item24 = new JCheckBoxMenuItem("14.746MHz");
		item24.addActionListener(Set14MHz);
		item25 = new JCheckBoxMenuItem("16.000MHz");
		item25.addActionListener(Set16MHz);

		menu2.add(item21);
		menu2.add(item22);
		menu2.add(item23);
		menu2.add(item24);
		menu2.add(item25);
		menu2.addSeparator();
		// Built after the constructor set cyclus to 12, so the label shows that starting value.
		item26 = new JMenuItem("Cycles    " + cyclus + "x");
		item26.addActionListener(Cyclus);
		menu2.add(item26);

		menuBar.add(menu1);
		menuBar.add(menu2);

		// create list
		logger.debug("MainGUI        - New LijstGui ");
		// LijstGUI must exist before SFR_GUI, which receives it as an argument.
		lijstGui = new LijstGUI(prog.lijstmodel);

		// create SFR
		logger.debug("MainGUI        - New SFRGui ");
		sfrGui = new SFR_GUI(prog.sfrmodel, prog.internmodel, prog.lijstmodel, lijstGui);

		// create panels
		logger.debug("MainGUI        - New InternGui ");
		internalGui = new Intern_GUI(prog.internmodel);

		// create KnoppenGUI
		// bovenop staat een panel voor de buttons tikken/starten
		// hierop staan als laatste 'totaal' een aantal andere knoppen
		// en een combobox
		g = new GridBagConstraints();
		// The constraints object is shared by every setGridKnop call; fill and anchor set here
		// apply to all buttons.
		g.fill = GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.LINE_START;

		logger.debug("MainGUI        - Creating KnoppenPaneel");

		knoppenPanel = new JPanel();
		knoppenPanel.setLayout(new GridBagLayout());
		knoppenPanel.setBorder(BorderFactory.createLoweredBevelBorder());

		Label = new JLabel("Controls...");
		setGridKnop(0, 18, 5, 0, Label);

		manueel = new JButton("Step");
		setGridKnop(0, 19, 4, 0, manueel);
		manueel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prog.Manueel();
			}
		});
		autoSTART = new JButton("Auto START");
		setGridKnop(0, 20, 4, 0, autoSTART);
		autoSTOP = new JButton("Auto STOP");
		setGridKnop(0, 21, 4, 0, autoSTOP);
		// Auto STOP and the interrupt buttons stay disabled until Auto START is pressed.
		autoSTOP.setEnabled(false);
		autoSTART.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Enabling int0 and int1 only while auto mode runs limits external interrupts to
				// that mode.
				int0.setEnabled(true);
				int1.setEnabled(true);
				autoSTART.setEnabled(false);
				autoSTOP.setEnabled(true);
				// The selected combo text is passed as is, so the program side must recognise
				// these exact strings, spacing included.
				prog.Auto((String) combo.getSelectedItem());
			}
		});
		autoSTOP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int0.setEnabled(false);
				int1.setEnabled(false);
				autoSTOP.setEnabled(false);
				autoSTART.setEnabled(true);
				prog.StopAuto();
			}
		});
		combo = new JComboBox();
		combo.addItem("MAXIMUM");
		combo.addItem("100msec");
		combo.addItem("1   sec");
		combo.addItem("2   sec");
		combo.addItem("5   sec");
		combo.addItem("10  sec");
		setGridKnop(5, 20, 5, 0, combo);

		Label = new JLabel("   ");
		// This spacer shares grid cell 0,21 with Auto STOP.
		setGridKnop(0, 21, 1, 0, Label);

		int0 = new JButton("Ext.int 0");
		setGridKnop(0, 22, 4, 0, int0);
		int0.setEnabled(false);
		int0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each interrupt button disables itself after one press; only the next Auto START
				// enables it again.
				int0.setEnabled(false);
				prog.INT0();
			}
		});
		int1 = new JButton("Ext.int 1");
		setGridKnop(0, 23, 4, 0, int1);
		int1.setEnabled(false);
		int1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int1.setEnabled(false);
				prog.INT1();
			}
		});

		// panelen bij elkaar voegen
		oostPanel = new JPanel();
		oostPanel.setLayout(new BoxLayout(oostPanel, BoxLayout.Y_AXIS));
		oostPanel.add(internalGui);
		oostPanel.add(knoppenPanel);

		// voeg alles toe aan Gui
		contentPane.add(menuBar, BorderLayout.NORTH);
		contentPane.add(lijstGui, BorderLayout.WEST);
		contentPane.add(sfrGui, BorderLayout.CENTER);
		contentPane.add(oostPanel, BorderLayout.EAST);
	}
}
