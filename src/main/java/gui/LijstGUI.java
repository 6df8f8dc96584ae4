package gui;

import interfaces.Observer;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;

import model.LijstModel;
import model.TableModel;

import org.apache.log4j.Logger;

/**
 * Class that contains the look of the list-part of GUI.
 * <p>
 * There isn't a lot to tell about this class, i'll let the
 * comments in the code talk to you instead...
 * <p>
 * I only litle remark : there isn't a refresh button in this
 * class, yet the list updates automaticly every time the model
 * reads new data from a file or deletes data. This automatic
 * happens in the sendNotify-method in this class.
 */
public class LijstGUI extends JPanel implements Observer {
	
	public static final Logger logger = Logger.getLogger(LijstGUI.class);
	
	
	// The model and table to handle the data.
	private LijstModel lijstmodel;
	private TableModel model;
	
	// The table itself
	public JTable table;
	
	
	// A scroll for the table
	private JScrollPane scroll;
	
	/**
	 * Creates a new LijstGUI.
	 * @param lijstmodel THE lijstmodel. There can be only one!
	 */
	public LijstGUI(LijstModel lijstmodel) {
		
		logger.debug("LijstGUI       - Creating LijstGui");
		
		
		// store the lijstmodel
		this.lijstmodel = lijstmodel;
		
		// create the table
		model = new TableModel(new Vector(0));
		// The table starts from an empty Vector so the panel has a valid model before the first
		// notification delivers real data.
		table = new JTable(model);
		table.setPreferredScrollableViewportSize(new Dimension(220, 516));
		
		// create the scroll
		scroll = new JScrollPane(table);
		// Auto scrolls from its own thread: repaint instead of blitting, which paints from that thread
		scroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		// These max widths duplicate the ones in sendNotify; change both places together so the
		// list looks the same before and after a reload.
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setMaxWidth(50);
		column = table.getColumnModel().getColumn(1);
		column.setMaxWidth(60);
		column = table.getColumnModel().getColumn(2);
		column.setMaxWidth(110);
		scroll.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// add the scroll to panel
		add(scroll);
		
		logger.debug("LijstGUI       - Registering with model");
		
		// register with the lijstmodel
		this.lijstmodel.registerInterest(this);
	}
	
	/**
	 * Sends notification to Userinterface, resulting into an
	 * update of the data in the Liststrucuture.
	 */
	public void sendNotify() {
		
		logger.debug("LijstGUI       - Got notification from model");
		
		// remove the scroll from the panel and create new one
		remove(scroll);
		
		// create the table
		model = new TableModel(lijstmodel.getModel());
		// The table and scroll pane are rebuilt from scratch on every notification rather than
		// updating the existing model, so any column widths, selection or scroll position set on
		// the old table are lost here.
		table = new JTable(model);
		// The height differs from the constructor's 516, so the list shrinks by three pixels after
		// the first notification.
		table.setPreferredScrollableViewportSize(new Dimension(220, 513));
		
		// create the scroll
		scroll = new JScrollPane(table);
		// Auto scrolls from its own thread: repaint instead of blitting, which paints from that thread
		scroll.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		// Column widths must be reapplied to each new table; this assumes the model has at least
		// three columns, otherwise getColumn throws.
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setMaxWidth(50);
		column = table.getColumnModel().getColumn(1);
		column.setMaxWidth(60);
		column = table.getColumnModel().getColumn(2);
		column.setMaxWidth(110);
		scroll.setBorder(BorderFactory.createLoweredBevelBorder());
		
		// Add the scroll to the panel
		add(scroll);
		
		logger.debug("LijstGUI       - Updating userinterface");
		
		// forces an update to the panel
		updateUI();
	}
}
