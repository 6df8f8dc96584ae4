/*
 * Shows and edits the special function registers, the R0–R7 register bank, the serial buffer and
 * three user-chosen addresses of a simulated microcontroller, all in one Swing panel. The
 * constructor lays out every caption and field on a single GridBagLayout, wires the hex fields to
 * SfrModel or InternModel setters on Enter, and registers the panel with both models. A model that
 * changes calls sendNotify, which reads the name of the last changed register and refreshes the
 * matching fields, painting them green. Highlighted fields are collected in chColor and turned
 * white again by PrevColorChange at the next refresh. Bit fields are toggled by mouse clicks,
 * which call setBit or clearBit on the model and so reach the screen again through sendNotify.
 */
package gui;

import interfaces.Observer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.InternModel;
import model.LijstModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * The panel is both the Observer of the two models and the MouseListener of every bit field, so
 * clicks on any bit arrive in mouseClicked below.
 */
public class SFR_GUI extends JPanel implements Observer, MouseListener {

  public final static Logger logger =
    Logger.getLogger( SFR_GUI.class );
  
  /**
   * Holds this panel for the dialogs shown from the anonymous listeners, where this would mean the
   * listener object rather than the panel.
   */
  private JPanel me;
  
  /**
   * Source of the SFR values, the active bank number and the name of the register that changed
   * last, read by sendNotify.
   */
  private SfrModel sfrmodel;
  
  /**
   * Holds the R0–R7 values of all banks under decimal string keys; WijzigRegisterUser writes to it
   * and WijzigRegisterModel reads from it.
   */
  private InternModel intern;
  
  /**
   * Used only by the program counter field, to find the listing row whose address matches the
   * typed value.
   */
  private LijstModel lijstmodel;
  
  private LijstGUI lijstgui;

  private Color c;

  /**
   * One constraints object shared by every setGridSFR call; fill and anchor are set once in the
   * constructor and carry over to every add.
   */
  private GridBagConstraints g;

  /**
   * Reassigned for every caption; the panel keeps its own reference to each label it was given, so
   * the field only ever points at the last one.
   */
  private JLabel Label;

  private JTextField PCText;

  private JTextField SPText;
  
  private JTextField DPText;

  /**
   * Each "b" field shows a value in binary and is read-only; the matching "h" field shows it in
   * hex and sends typed input to the model on Enter.
   */
  private JTextField AbText;
  private JTextField AhText;

  private JTextField BbText;
  private JTextField BhText;
  
  /**
   * Four indicator boxes, one per register bank; the box of the active bank is painted green by
   * WijzigRegisterModel.
   */
  private JTextField regBText1;
  private JTextField regBText2;
  private JTextField regBText3;
  private JTextField regBText4;
  
  /**
   * Binary views of R0–R7 of the active bank, filled from the hex text by util.HexToBinString.
   */
  private JTextField regR0Textb;
  private JTextField regR1Textb;
  private JTextField regR2Textb;
  private JTextField regR3Textb;
  private JTextField regR4Textb;
  private JTextField regR5Textb;
  private JTextField regR6Textb;
  private JTextField regR7Textb;
  
  /**
   * Hex views of R0–R7; Enter passes the register number and text to WijzigRegisterUser.
   */
  private JTextField regR0Texth;
  private JTextField regR1Texth;
  private JTextField regR2Texth;
  private JTextField regR3Texth;
  private JTextField regR4Texth;
  private JTextField regR5Texth;
  private JTextField regR6Texth;
  private JTextField regR7Texth;
  
  /**
   * Maps a field name such as "PSW_3" to its bit field; bitVeld fills it and sendNotify looks
   * fields up by that name.
   */
  private HashMap PSWMap;
  private JTextField PSW_0;
  private JTextField PSW_1;
  private JTextField PSW_2;
  private JTextField PSW_3;
  private JTextField PSW_4;
  private JTextField PSW_5;
  private JTextField PSW_6;
  private JTextField PSW_7;
  /**
   * Receives the name of each PSW bit field from bitVeld.
   */
  private JComboBox PSWCombo;
  
  private HashMap TMODMap;
  private JTextField TMOD_0;
  private JTextField TMOD_1;
  private JTextField TMOD_2;
  private JTextField TMOD_3;
  private JTextField TMOD_4;
  private JTextField TMOD_5;
  private JTextField TMOD_6;
  private JTextField TMOD_7;
  private JComboBox TMODCombo;
  
  private HashMap TCONMap;
  private JTextField TCON_0;
  private JTextField TCON_1;
  private JTextField TCON_2;
  private JTextField TCON_3;
  private JTextField TCON_4;
  private JTextField TCON_5;
  private JTextField TCON_6;
  private JTextField TCON_7;
  private JComboBox TCONCombo;
  
  private HashMap IEMap;
  private JTextField IE_0;
  private JTextField IE_1;
  private JTextField IE_2;
  private JTextField IE_3;
  private JTextField IE_4;
  private JTextField IE_5;
  private JTextField IE_6;
  private JTextField IE_7;
  private JComboBox IECombo;
  
  private HashMap IPMap;
  private JTextField IP_0;
  private JTextField IP_1;
  private JTextField IP_2;
  private JTextField IP_3;
  private JTextField IP_4;
  private JTextField IP_5;
  private JTextField IP_6;
  private JTextField IP_7;
  private JComboBox IPCombo;
  
  private HashMap SCONMap;
  private JTextField SCON_0;
  private JTextField SCON_1;
  private JTextField SCON_2;
  private JTextField SCON_3;
  private JTextField SCON_4;
  private JTextField SCON_5;
  private JTextField SCON_6;
  private JTextField SCON_7;
  private JComboBox SCONCombo;
  
  /**
   * Only PCON_7 is put into this map, so sendNotify looks up just that key.
   */
  private HashMap PCONMap;
  private JTextField PCON_0;
  private JTextField PCON_1;
  private JTextField PCON_2;
  private JTextField PCON_3;
  private JTextField PCON_4;
  private JTextField PCON_5;
  private JTextField PCON_6;
  private JTextField PCON_7;
  private JComboBox PCONCombo;
  
  /**
   * Maps "TMOD", "TCON", "IE", "IP" and "SCON" to their bit-field maps for notifiedRegister; the
   * PSW and PCON maps are not in it and are read directly.
   */
  private HashMap SFRMap;
  /**
   * Scratch reference that notifiedRegister sets to the bit-field map of the register it is
   * refreshing.
   */
  private HashMap map;
  
  private JTextField SBUFTextb;
  private JTextField SBUFTexth;
  
  /**
   * Each user slot has an address field (_text), a binary view (b_text) and a hex data field
   * (h_text); the hex field stays disabled until the model accepts an address.
   */
  private JTextField User1_text;
  private JTextField User1b_text;
  private JTextField User1h_text;
  
  private JTextField User2_text;
  private JTextField User2b_text;
  private JTextField User2h_text;
  
  private JTextField User3_text;
  private JTextField User3b_text;
  private JTextField User3h_text;
  
  /**
   * Every field currently painted green, in the order CurrColorChange added them; PrevColorChange
   * empties it.
   */
  private Vector chColor;
  private JTextField curr;
  private JTextField clicked;
  /**
   * Set by PrevColorChange to each field it turns white.
   */
  private JTextField prev;
  
  private Util util;
  /**
   * Number (0–7) of the register the user just edited, or -1; it forces WijzigRegisterModel to
   * redraw that register once even when its text is unchanged.
   */
  private int RegisterUser;
  /**
   * Name of the register that the SFR model reports as changed last; set at the start of every
   * sendNotify.
   */
  private String lastChanged;
  /**
   * Bank change marker reported by the internal model; "registerbank" triggers a refresh of the
   * register bank display.
   */
  private String lastBankChanged;

  private MouseListener l;


  /**
   * Places one component at the given cell by overwriting position, width and horizontal padding
   * on the shared constraints; a width of 0 equals GridBagConstraints.REMAINDER, so that component
   * ends its row.
   */
  private void setGridSFR(int gridx, int gridy, int gridw, int ipadx, Component comp){
  	
    g.gridx = gridx;
    g.gridy = gridy;
    g.gridwidth = gridw;
    g.ipadx = ipadx;
    this.add( comp, g );
    
  }

  /**
   * Builds the rows from top to bottom (gridy 0 to 27); every field starts with a zero or
   * placeholder text until the first notification.
   */
  public SFR_GUI(SfrModel sfrmodel, final InternModel intern, LijstModel lijstmodel, LijstGUI lijstgui)  {
  	
    logger.debug("SFR_GUI        - Creating SFR_Gui");
    
    // Empty strings keep the equals checks in sendNotify working before any notification has
    // arrived.
    me = this;
    lastChanged = "";
    lastBankChanged = "";

    this.sfrmodel = sfrmodel;
    this.intern = intern;
    this.lijstmodel = lijstmodel;
    this.lijstgui = lijstgui;

    logger.debug("SFR_GUI        - Registering with model");
    // From here on both models can call sendNotify on this panel.
    this.sfrmodel.registerInterest(this);
    this.intern.registerInterest(this);
    // No field is highlighted yet and no register edit is pending (-1).
    chColor = new Vector();
    util = new Util();
    RegisterUser = -1;
    g = new GridBagConstraints();
    // HORIZONTAL stretches each field to its cell width and LINE_START left-aligns captions; every
    // later setGridSFR call keeps both.
    g.fill = GridBagConstraints.HORIZONTAL;
    g.anchor = GridBagConstraints.LINE_START;
    this.setLayout( new GridBagLayout() );
    this.setBorder(BorderFactory.createLoweredBevelBorder());

    //PC-register
    Label = new JLabel( "Program counter" );
    setGridSFR(0,0,1,0,Label);
    PCText = new JTextField( "0000" );
    // On Enter the model gets the new program counter; the listing lookup below runs whether or
    // not the model accepted it.
    PCText.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - programcounter changed by user");
      	try{
  		  sfrmodel.setProgramCounter(PCText.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	}
  		// SearchAdresIndex returns -1 when no listing row has this address, and then the table is
  		// left as it is.
  		int i = lijstmodel.SearchAdresIndex(PCText.getText());
  		if (i!=-1){
		  // The rectangle of row i, column 0, including cell spacing, is scrolled into view and
		  // that single row is selected.
		  Rectangle rect = lijstgui.table.getCellRect(i, 0, true);
		  lijstgui.table.scrollRectToVisible(rect);
		  lijstgui.table.setRowSelectionInterval(i,i);
		}
      }
    } );
    setGridSFR(1,0,3,0,PCText);
    
    //SP-register (adres 0x81)
    Label = new JLabel( "Stack pointer" );
	setGridSFR(0,1,1,0,Label);
    // The stack pointer field starts at "07" rather than zero.
    SPText = new JTextField( "07" );
    setGridSFR(1,1,3,0,SPText);
    SPText.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - stackpointer changed by user");
      	try{
  	      sfrmodel.setStackPointer(SPText.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	}
      }
    } );
    
    //lege regel
    Label = new JLabel( "  " );
	// Spacer label with width 0 (REMAINDER), so it fills the rest of row 2 and leaves an empty
	// line.
	setGridSFR(0,2,0,0,Label);
    
    //DP-register (adres 0x82)
    Label = new JLabel( "Data pointer" );
    setGridSFR(0,3,2,0,Label);
    DPText = new JTextField( "0000" );
    setGridSFR(1,3,3,0,DPText);
    DPText.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - datapointer changed by user");
        try{
  	      sfrmodel.setDataPointer(DPText.getText());       	  
        }catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	}
      }
    } );

    //Accu (adres 0xE0)
    Label = new JLabel( "Accu" );
	setGridSFR(0,4,2,0,Label);
    AbText = new JTextField( "00000000" );
    // The binary view cannot be typed into; its background is set to white explicitly so it
    // matches the white that PrevColorChange restores.
    AbText.setEditable(false);
    AbText.setBackground(Color.white);
    AbText.setForeground(Color.black);
	setGridSFR(1,4,3,0,AbText);
    AhText = new JTextField( "00" );
    // Only the hex field accepts input; the binary view is recomputed by sendNotify once the model
    // reports the accu change.
    AhText.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - accu changed by user");
      	try{
      	  sfrmodel.setAccu(AhText.getText());
        }catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	}
      }
    } );
    setGridSFR(4,4,1,0,AhText);
    
    //B register (adres 0xF0)
    Label = new JLabel( "B register" );
    setGridSFR(0,5,2,0,Label);
	BbText = new JTextField( "00000000" );
	BbText.setEditable(false);
	BbText.setBackground(Color.white);
	BbText.setForeground(Color.black);
	setGridSFR(1,5,3,0,BbText);
	BhText = new JTextField( "00" );
    BhText.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - bRegister changed by user");
  	    try{
		  sfrmodel.setBRegister(BhText.getText());
		}catch(ModelException ex){
		  JOptionPane.showMessageDialog(me,ex.toString());
		}
      }
    } );
	setGridSFR(4,5,1,0,BhText);
	
	//lege regel
	Label = new JLabel( "  " );
	setGridSFR(0,6,0,0,Label);

	//RegisterBank
	Label = new JLabel( "Register Bank 0" );
	setGridSFR(0,7,2,0,Label);
	regBText1 = new JTextField( "" );
	regBText1.setEditable(false);
	regBText1.setForeground(Color.black);
	regBText1.setBackground(Color.white);
	// ipadx 15 widens the four bank boxes, which hold no text.
	setGridSFR(1,7,1,15,regBText1);
	// Bank 0 starts highlighted. WijzigRegisterModel then sets the bank colours directly.
	regBText1.setBackground(Color.green);
	Label = new JLabel( "  1" );
	setGridSFR(2,7,1,0,Label);
	regBText2 = new JTextField( "" );
	regBText2.setEditable(false);
	regBText2.setForeground(Color.black);
	regBText2.setBackground(Color.white);
	setGridSFR(3,7,1,15,regBText2);
	Label = new JLabel( "  2" );
	setGridSFR(4,7,1,0,Label);
	regBText3 = new JTextField( "" );
	regBText3.setEditable(false);
	regBText3.setForeground(Color.black);
	regBText3.setBackground(Color.white);
	setGridSFR(5,7,1,15,regBText3);
	Label = new JLabel( "  3" );
	setGridSFR(6,7,1,0,Label);
	regBText4 = new JTextField( "" );
	regBText4.setEditable(false);
	regBText4.setForeground(Color.black);
	regBText4.setBackground(Color.white);
	setGridSFR(7,7,1,15,regBText4);
	
	
	//lege regel
	Label = new JLabel( "  " );
	setGridSFR(0,8,0,0,Label);
	
	//R0
	Label = new JLabel( "                         R0" );
	// R0–R3 fill the left column (gridx 0–4) and R4–R7 the right column (gridx 5–9) of rows 9–12;
	// the long run of spaces pushes the left captions towards their fields.
	setGridSFR(0,9,1,0,Label);
	regR0Textb = new JTextField( "00000000" );
	regR0Textb.setEditable(false);
	regR0Textb.setForeground(Color.black);
	regR0Textb.setBackground(Color.white);
	setGridSFR(1,9,3,15,regR0Textb);
	regR0Texth = new JTextField( "00" );
    // Only the register number is passed on; WijzigRegisterUser adds the offset of the active
    // bank.
    regR0Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R0 changed by user");
        WijzigRegisterUser(0,regR0Texth.getText());
      }
    } );
	setGridSFR(4,9,1,0,regR0Texth);
	//R4
	Label = new JLabel( " R4" );
	setGridSFR(5,9,1,0,Label);
	regR4Textb = new JTextField( "00000000" );
	regR4Textb.setEditable(false);
	regR4Textb.setForeground(Color.black);
	regR4Textb.setBackground(Color.white);
	setGridSFR(6,9,3,15,regR4Textb);
	regR4Texth = new JTextField( "00" );
    regR4Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R4 changed by user");
        WijzigRegisterUser(4,regR4Texth.getText());
      }
    } );
	setGridSFR(9,9,1,10,regR4Texth);
	
	//R1
	Label = new JLabel( "                         R1" );
	setGridSFR(0,10,1,0,Label);
	regR1Textb = new JTextField( "00000000" );
	regR1Textb.setEditable(false);
	regR1Textb.setForeground(Color.black);
	regR1Textb.setBackground(Color.white);
	setGridSFR(1,10,3,15,regR1Textb);
	regR1Texth = new JTextField( "00" );
    regR1Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R1 changed by user");
        WijzigRegisterUser(1,regR1Texth.getText());
      }
    } );
	setGridSFR(4,10,1,0,regR1Texth);
	//R5
	Label = new JLabel( " R5" );
	setGridSFR(5,10,1,0,Label);
	regR5Textb = new JTextField( "00000000" );
	regR5Textb.setEditable(false);
	regR5Textb.setForeground(Color.black);
	regR5Textb.setBackground(Color.white);
	setGridSFR(6,10,3,15,regR5Textb);
	regR5Texth = new JTextField( "00" );
    regR5Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R5 changed by user");
        WijzigRegisterUser(5,regR5Texth.getText());
      }
    } );
	setGridSFR(9,10,1,10,regR5Texth);
	
	//R2
	Label = new JLabel( "                         R2" );
	setGridSFR(0,11,1,0,Label);
	regR2Textb = new JTextField( "00000000" );
	regR2Textb.setEditable(false);
	regR2Textb.setForeground(Color.black);
	regR2Textb.setBackground(Color.white);
	setGridSFR(1,11,3,15,regR2Textb);
	regR2Texth = new JTextField( "00" );
    regR2Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R2 changed by user");
        WijzigRegisterUser(2,regR2Texth.getText());
      }
    } );
	setGridSFR(4,11,1,0,regR2Texth);
	//R6
	Label = new JLabel( " R6" );
	setGridSFR(5,11,1,0,Label);
	regR6Textb = new JTextField( "00000000" );
	regR6Textb.setEditable(false);
	regR6Textb.setForeground(Color.black);
	regR6Textb.setBackground(Color.white);
	setGridSFR(6,11,3,15,regR6Textb);
	regR6Texth = new JTextField( "00" );
    regR6Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R6 changed by user");
        WijzigRegisterUser(6,regR6Texth.getText());
      }
    } );
	setGridSFR(9,11,1,10,regR6Texth);
	
	//R3
	Label = new JLabel( "                         R3" );
	setGridSFR(0,12,1,0,Label);
	regR3Textb = new JTextField( "00000000" );
	regR3Textb.setEditable(false);
	regR3Textb.setForeground(Color.black);
	regR3Textb.setBackground(Color.white);
	setGridSFR(1,12,3,15,regR3Textb);
	regR3Texth = new JTextField( "00" );
    regR3Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R3 changed by user");
        WijzigRegisterUser(3,regR3Texth.getText());
      }
    } );
	setGridSFR(4,12,1,0,regR3Texth);
	//R7
	Label = new JLabel( " R7" );
	setGridSFR(5,12,1,0,Label);
	regR7Textb = new JTextField( "00000000" );
	regR7Textb.setEditable(false);
	regR7Textb.setForeground(Color.black);
	regR7Textb.setBackground(Color.white);
	setGridSFR(6,12,3,15,regR7Textb);
	regR7Texth = new JTextField( "00" );
    regR7Texth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - R7 changed by user");
        WijzigRegisterUser(7,regR7Texth.getText());
      }
    } );
	setGridSFR(9,12,1,10,regR7Texth);
	
	//lege regel
	Label = new JLabel( "  " );
	setGridSFR(0,13,0,0,Label);
	
	//PSW (adres 0xD0)
	PSWMap = new HashMap();
	// Each bit row puts a caption at an even gridx and the bit field after it at an odd one, so
	// bit i lands at gridx 2i+1 (bit 7 at 15).
	PSWCombo = new JComboBox();
	PSWCombo.setEditable(false);
	Label = new JLabel( "PSW                P" );
	setGridSFR(0,14,1,0,Label);
	PSW_0 = new JTextField( "0" );
	// bitVeld names the field, stores it in PSWMap under that name, lists it in PSWCombo, places
	// it and attaches the mouse listener.
	bitVeld("PSW_0",PSW_0,PSWMap,PSWCombo,1,14,1,15);
	Label = new JLabel( "--");
	setGridSFR(2,14,1,0,Label);
	PSW_1 = new JTextField( "0" );
	bitVeld("PSW_1",PSW_1,PSWMap,PSWCombo,3,14,1,15);
	Label = new JLabel( "0V");
	setGridSFR(4,14,1,0,Label);
	PSW_2 = new JTextField( "0" );
	bitVeld("PSW_2",PSW_2,PSWMap,PSWCombo,5,14,1,15);
	Label = new JLabel( "RS0");
	setGridSFR(6,14,1,0,Label);
	PSW_3 = new JTextField( "0" );
	bitVeld("PSW_3",PSW_3,PSWMap,PSWCombo,7,14,1,15);
	Label = new JLabel( "RS1");
	setGridSFR(8,14,1,0,Label);
	PSW_4 = new JTextField( "0" );
	bitVeld("PSW_4",PSW_4,PSWMap,PSWCombo,9,14,1,15);
	Label = new JLabel( "F0");
	setGridSFR(10,14,1,0,Label);
	PSW_5 = new JTextField( "0" );
	bitVeld("PSW_5",PSW_5,PSWMap,PSWCombo,11,14,1,15);
	Label = new JLabel( "AC");
	setGridSFR(12,14,1,0,Label);
	PSW_6 = new JTextField( "0" );
	bitVeld("PSW_6",PSW_6,PSWMap,PSWCombo,13,14,1,15);
	Label = new JLabel( "CY");
	setGridSFR(14,14,1,0,Label);
	PSW_7 = new JTextField( "0" );
	bitVeld("PSW_7",PSW_7,PSWMap,PSWCombo,15,14,1,15);

	// Created after the PSW row, so PSW is not among its entries; sendNotify refreshes PSW through
	// PSWMap.
	SFRMap = new HashMap();
	
	//TMOD (adres 0x89)
	TMODMap = new HashMap();
	// The map is registered before it is filled; later bitVeld calls put into the same object, so
	// SFRMap sees every TMOD field.
	SFRMap.put("TMOD",TMODMap);
	TMODCombo = new JComboBox();
	TMODCombo.setEditable(false);
	Label = new JLabel( "TMOD              M0" );
	setGridSFR(0,15,1,0,Label);
	TMOD_0 = new JTextField( "0" );
	bitVeld("TMOD_0",TMOD_0,TMODMap,TMODCombo,1,15,1,15);
	Label = new JLabel( "M1");
	setGridSFR(2,15,1,0,Label);
	TMOD_1 = new JTextField( "0" );
	bitVeld("TMOD_1",TMOD_1,TMODMap,TMODCombo,3,15,1,15);
	Label = new JLabel( "C/T");
	setGridSFR(4,15,1,0,Label);
	TMOD_2 = new JTextField( "0" );
	bitVeld("TMOD_2",TMOD_2,TMODMap,TMODCombo,5,15,1,15);
	Label = new JLabel( "GATE");
	setGridSFR(6,15,1,0,Label);
	TMOD_3 = new JTextField( "0" );
	bitVeld("TMOD_3",TMOD_3,TMODMap,TMODCombo,7,15,1,15);
	Label = new JLabel( "M0");
	setGridSFR(8,15,1,0,Label);
	TMOD_4 = new JTextField( "0" );
	bitVeld("TMOD_4",TMOD_4,TMODMap,TMODCombo,9,15,1,15);
	Label = new JLabel( "M1");
	setGridSFR(10,15,1,0,Label);
	TMOD_5 = new JTextField( "0" );
	bitVeld("TMOD_5",TMOD_5,TMODMap,TMODCombo,11,15,1,15);
	Label = new JLabel( "C/T");
	setGridSFR(12,15,1,0,Label);
	TMOD_6 = new JTextField( "0" );
	bitVeld("TMOD_6",TMOD_6,TMODMap,TMODCombo,13,15,1,15);
	Label = new JLabel( "GATE");
	setGridSFR(14,15,1,0,Label);
	TMOD_7 = new JTextField( "0" );
	bitVeld("TMOD_7",TMOD_7,TMODMap,TMODCombo,15,15,1,15);
	
	//TCON (adres 0x88)
	TCONMap = new HashMap();
	SFRMap.put("TCON",TCONMap);
	TCONCombo = new JComboBox();
	TCONCombo.setEditable(false);
	Label = new JLabel( "TCON             IT0" );
	setGridSFR(0,16,1,0,Label);
	TCON_0 = new JTextField( "0" );
	bitVeld("TCON_0",TCON_0,TCONMap,TCONCombo,1,16,1,15);
	Label = new JLabel( "IE0");
	setGridSFR(2,16,1,0,Label);
	TCON_1 = new JTextField( "0" );
	bitVeld("TCON_1",TCON_1,TCONMap,TCONCombo,3,16,1,15);
	Label = new JLabel( "IT1");
	setGridSFR(4,16,1,0,Label);
	TCON_2 = new JTextField( "0" );
	bitVeld("TCON_2",TCON_2,TCONMap,TCONCombo,5,16,1,15);
	Label = new JLabel( "IE1");
	setGridSFR(6,16,1,0,Label);
	TCON_3 = new JTextField( "0" );
	bitVeld("TCON_3",TCON_3,TCONMap,TCONCombo,7,16,1,15);
	Label = new JLabel( "TR0");
	setGridSFR(8,16,1,0,Label);
	TCON_4 = new JTextField( "0" );
	bitVeld("TCON_4",TCON_4,TCONMap,TCONCombo,9,16,1,15);
	Label = new JLabel( "TF0");
	setGridSFR(10,16,1,0,Label);
	TCON_5 = new JTextField( "0" );
	bitVeld("TCON_5",TCON_5,TCONMap,TCONCombo,11,16,1,15);
	Label = new JLabel( "TR1");
	setGridSFR(12,16,1,0,Label);
	TCON_6 = new JTextField( "0" );
	bitVeld("TCON_6",TCON_6,TCONMap,TCONCombo,13,16,1,15);
	Label = new JLabel( "TF1");
	setGridSFR(14,16,1,0,Label);
	TCON_7 = new JTextField( "0" );
	bitVeld("TCON_7",TCON_7,TCONMap,TCONCombo,15,16,1,15);
	
	//IE (adres 0xA8)
	IEMap = new HashMap();
	SFRMap.put("IE",IEMap);
	IECombo = new JComboBox();
	IECombo.setEditable(false);
	Label = new JLabel( "IE             EX0" );
	setGridSFR(0,17,1,0,Label);
	IE_0 = new JTextField( "0" );
	bitVeld("IE_0",IE_0,IEMap,IECombo,1,17,1,15);
	Label = new JLabel( "ET0");
	setGridSFR(2,17,1,0,Label);
	IE_1 = new JTextField( "0" );
	bitVeld("IE_1",IE_1,IEMap,IECombo,3,17,1,15);
	Label = new JLabel( "EX1");
	setGridSFR(4,17,1,0,Label);
	IE_2 = new JTextField( "0" );
	bitVeld("IE_2",IE_2,IEMap,IECombo,5,17,1,15);
	Label = new JLabel( "ET1");
	setGridSFR(6,17,1,0,Label);
	IE_3 = new JTextField( "0" );
	bitVeld("IE_3",IE_3,IEMap,IECombo,7,17,1,15);
	Label = new JLabel( "ES");
	setGridSFR(8,17,1,0,Label);
	IE_4 = new JTextField( "0" );
	bitVeld("IE_4",IE_4,IEMap,IECombo,9,17,1,15);
	Label = new JLabel( "ET2");
	setGridSFR(10,17,1,0,Label);
	IE_5 = new JTextField( "0" );
	bitVeld("IE_5",IE_5,IEMap,IECombo,11,17,1,15);
	Label = new JLabel( "EC");
	setGridSFR(12,17,1,0,Label);
	IE_6 = new JTextField( "0" );
	bitVeld("IE_6",IE_6,IEMap,IECombo,13,17,1,15);
	Label = new JLabel( "EA");
	setGridSFR(14,17,1,0,Label);
	IE_7 = new JTextField( "0" );
	bitVeld("IE_7",IE_7,IEMap,IECombo,15,17,1,15);
	
	//IP (adres 0xB8)
	IPMap = new HashMap();
	SFRMap.put("IP",IPMap);
	IPCombo = new JComboBox();
	IPCombo.setEditable(false);
	Label = new JLabel( "IP             PX0" );
	setGridSFR(0,18,1,0,Label);
	IP_0 = new JTextField( "0" );
	bitVeld("IP_0",IP_0,IPMap,IPCombo,1,18,1,15);
	Label = new JLabel( "PT0");
	setGridSFR(2,18,1,0,Label);
	IP_1 = new JTextField( "0" );
	bitVeld("IP_1",IP_1,IPMap,IPCombo,3,18,1,15);
	Label = new JLabel( "PX1");
	setGridSFR(4,18,1,0,Label);
	IP_2 = new JTextField( "0" );
	bitVeld("IP_2",IP_2,IPMap,IPCombo,5,18,1,15);
	Label = new JLabel( "PT1");
	setGridSFR(6,18,1,0,Label);
	IP_3 = new JTextField( "0" );
	bitVeld("IP_3",IP_3,IPMap,IPCombo,7,18,1,15);
	Label = new JLabel( "PS");
	setGridSFR(8,18,1,0,Label);
	IP_4 = new JTextField( "0" );
	bitVeld("IP_4",IP_4,IPMap,IPCombo,9,18,1,15);
	Label = new JLabel( "PT2");
	setGridSFR(10,18,1,0,Label);
	IP_5 = new JTextField( "0" );
	bitVeld("IP_5",IP_5,IPMap,IPCombo,11,18,1,15);
	Label = new JLabel( "PPC");
	setGridSFR(12,18,1,0,Label);
	IP_6 = new JTextField( "0" );
	bitVeld("IP_6",IP_6,IPMap,IPCombo,13,18,1,15);
	Label = new JLabel( "--");
	setGridSFR(14,18,1,0,Label);
	IP_7 = new JTextField( "0" );
	bitVeld("IP_7",IP_7,IPMap,IPCombo,15,18,1,15);
	
	
	//SCON (adres 0x98)
	SCONMap = new HashMap();
	SFRMap.put("SCON",SCONMap);
	SCONCombo = new JComboBox();
	SCONCombo.setEditable(false);
    Label = new JLabel( "SCON              RI" );
	setGridSFR(0,19,1,0,Label);
	SCON_0 = new JTextField( "0" );
	bitVeld("SCON_0",SCON_0,SCONMap,SCONCombo,1,19,1,15);
	Label = new JLabel( "TI");
	setGridSFR(2,19,1,0,Label);
	SCON_1 = new JTextField( "0" );
	bitVeld("SCON_1",SCON_1,SCONMap,SCONCombo,3,19,1,15);
	Label = new JLabel( "RB8");
	setGridSFR(4,19,1,0,Label);
	SCON_2 = new JTextField( "0" );
	bitVeld("SCON_2",SCON_2,SCONMap,SCONCombo,5,19,1,15);
	Label = new JLabel( "TB8");
	setGridSFR(6,19,1,0,Label);
	SCON_3 = new JTextField( "0" );
	bitVeld("SCON_3",SCON_3,SCONMap,SCONCombo,7,19,1,15);
	Label = new JLabel( "REN");
	setGridSFR(8,19,1,0,Label);
	SCON_4 = new JTextField( "0" );
	bitVeld("SCON_4",SCON_4,SCONMap,SCONCombo,9,19,1,15);
	Label = new JLabel( "SM2");
	setGridSFR(10,19,1,0,Label);
	SCON_5 = new JTextField( "0" );
	bitVeld("SCON_5",SCON_5,SCONMap,SCONCombo,11,19,1,15);
	Label = new JLabel( "SM1");
	setGridSFR(12,19,1,0,Label);
	SCON_6 = new JTextField( "0" );
	bitVeld("SCON_6",SCON_6,SCONMap,SCONCombo,13,19,1,15);
	Label = new JLabel( "SM0");
	setGridSFR(14,19,1,0,Label);
	SCON_7 = new JTextField( "0" );
	bitVeld("SCON_7",SCON_7,SCONMap,SCONCombo,15,19,1,15);
		
	//PCON (adres 0x87)
	PCONMap = new HashMap();
	// The PCON row holds a single bit field, PCON_7, placed right after the caption at gridx 1.
	PCONCombo = new JComboBox();
	PCONCombo.setEditable(false);
    Label = new JLabel( "PCON            SMOD1" );
	setGridSFR(0,20,1,0,Label);
	PCON_7 = new JTextField( "0" );
	bitVeld("PCON_7",PCON_7,PCONMap,PCONCombo,1,20,1,15);
	
	//lege regel
	Label = new JLabel( "  " );
	setGridSFR(0,21,0,0,Label);
	
	//SBUF (adres 0x99)
	Label = new JLabel( "Serial buffer" );
	setGridSFR(0,22,1,0,Label);
	SBUFTextb = new JTextField( "00000000" );
	SBUFTextb.setEditable(false);
	SBUFTextb.setBackground(Color.white);
	SBUFTextb.setForeground(Color.black);
	setGridSFR(1,22,3,0,SBUFTextb);
	SBUFTexth = new JTextField( "00" );
    SBUFTexth.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - sbuf changed by user");
      	try{
      	  sfrmodel.setSbuf(SBUFTexth.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
        }
      }
    } );
	setGridSFR(4,22,1,0,SBUFTexth);
	
	//lege regel
	Label = new JLabel( "  " );
	setGridSFR(0,23,0,0,Label);
	
	//UserRegister
	Label = new JLabel( "User Register" );
	setGridSFR(0,24,1,0,Label);
	// The placeholder text is one of the two values for which sendNotify skips this slot when user
	// data changes; "Empty" is the other.
	User1_text = new JTextField( "Type hex adres xxxx" );
    User1_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User adres 1 changed by user");
      	try{
  		  // Slot "1" is bound to the typed address; on success the data views are reset to zero
  		  // and the hex field is enabled, on a ModelException the hex field is disabled again.
  		  sfrmodel.setUserAdres("1",User1_text.getText());
  		  User1b_text.setText("00000000");
          User1h_text.setText("00");
          User1h_text.setEnabled(true);
		    
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	  User1h_text.setEnabled(false);
      	}
      }
    } );
	setGridSFR(0,25,1,0,User1_text);
	User1b_text = new JTextField( "00000000" );
	User1b_text.setEditable(false);
	User1b_text.setBackground(Color.white);
	User1b_text.setForeground(Color.black);
	setGridSFR(1,25,3,15,User1b_text);
	User1h_text = new JTextField( "00" );
	User1h_text.setEnabled(false);
	User1h_text.setForeground(Color.black);
    User1h_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User data 1 changed by user");
	    try{
	      // Data is written by the address in the slot's address field, not by the slot number.
	      sfrmodel.setUserData(User1_text.getText(),User1h_text.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
        }
      }
    } );
	setGridSFR(4,25,1,0,User1h_text);
	
	User2_text = new JTextField( "Type hex adres xxxx" );
    User2_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User adres 2 changed by user");
      	try{
		  sfrmodel.setUserAdres("2",User2_text.getText());
  		  User2b_text.setText("00000000");
          User2h_text.setText("00");
          User2h_text.setEnabled(true);
      	}catch(ModelException ex){
      		JOptionPane.showMessageDialog(me,ex.toString());
      		User2h_text.setEnabled(false);
      	}
      }
    } );
	setGridSFR(0,26,1,0,User2_text);
	User2b_text = new JTextField( "00000000" );
	User2b_text.setEditable(false);
	User2b_text.setBackground(Color.white);
	User2b_text.setForeground(Color.black);
	setGridSFR(1,26,3,15,User2b_text);
	User2h_text = new JTextField( "00" );
    User2h_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User data 2 changed by user");
	    try{
	      sfrmodel.setUserData(User2_text.getText(),User2h_text.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
        }
      }
    } );
    // Disabled until setUserAdres has accepted an address for slot 2.
    User2h_text.setEnabled(false);
	User2h_text.setForeground(Color.black);
	setGridSFR(4,26,1,0,User2h_text);
	
	User3_text = new JTextField( "Type hex adres xxxx" );
    User3_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User adres 3 changed by user");
      	try{
		  sfrmodel.setUserAdres("3",User3_text.getText());
  		  User3b_text.setText("00000000");
          User3h_text.setText("00");
          User3h_text.setEnabled(true);
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
      	  User3h_text.setEnabled(false);
      	}
      }
    } );
	setGridSFR(0,27,1,0,User3_text);
	User3b_text = new JTextField( "00000000" );
	User3b_text.setEditable(false);
	User3b_text.setBackground(Color.white);
	User3b_text.setForeground(Color.black);
	setGridSFR(1,27,3,15,User3b_text);
	User3h_text = new JTextField( "00" );
    User3h_text.addActionListener( new ActionListener(){
      public void actionPerformed( ActionEvent e ){
      	logger.debug( "SFR_GUI        - User data 3 changed by user");
      	try{
          sfrmodel.setUserData(User3_text.getText(),User3h_text.getText());
      	}catch(ModelException ex){
      	  JOptionPane.showMessageDialog(me,ex.toString());
        }
      }
    } );
	User3h_text.setEnabled(false);
	User3h_text.setForeground(Color.black);
	setGridSFR(4,27,1,0,User3h_text);
  }
	
  /**
   * Turns a text field into a clickable bit display: the name given here is the map key, the combo
   * entry and, through setName, what mouseClicked splits into register and bit number.
   */
  private void bitVeld(String veldnaam, JTextField veld, HashMap map, JComboBox box, int gridx,int gridy, int gridw, int ipadx){
  	
  	veld.setName(veldnaam);
	// The bit cannot be typed into; its value changes through mouseClicked and the model's
	// notification.
	veld.setEnabled(false);
	veld.setForeground(Color.black);
	veld.setBackground(Color.white);
	// Stored under the same name it was given, so lookups by "REG_i" in sendNotify and
	// notifiedRegister find it.
	map.put(veldnaam,veld);
	box.addItem(veldnaam);
	setGridSFR(gridx,gridy,gridw,ipadx,veld);
	veld.addMouseListener(this);
	
  }
	
  private synchronized void PrevColorChange(){

	// Turns each highlighted field white and removes it from the front of the list until the list
	// is empty; synchronized on the panel.
	while (chColor.size()>0){
  	
	  prev = (JTextField)chColor.firstElement();
	  prev.setBackground(Color.white);
	  chColor.remove(0);
  	
	}
  	
  }
	
  private void CurrColorChange(JTextField curr){
  	
  	// Appended after painting, so the next PrevColorChange turns this field white again.
  	curr.setBackground(Color.green);
  	chColor.add(curr);
  	
  }
	
  /** Deze methode wordt aangeroepen als het model geupdate wordt
   *  Als dit het geval is wordt het veld waarin het model verwerkt
   *  wordt op groen gezet en het vorige veld wordt weer op wit gezet.
   *  Vervolgens wordt de informatie uit het model gehaald.
   */
  public void sendNotify(){
  	
    // The blocks below are separate ifs checked in order; most begin with PrevColorChange so only
    // the newest change stays green.
    logger.debug( "SFR_GUI        - gotNotification");
    
    lastChanged = "";
    lastBankChanged = "";
    // Register names come from the SFR model and the bank marker from the internal model; both are
    // read fresh on each notification.
    lastChanged = sfrmodel.getRegister();
    lastBankChanged = intern.getlastBankChanged();
  	
    //Programcounter
    if (lastChanged.equals("programCounter")){
    	// The program counter block does not call PrevColorChange, so its green joins whatever is
    	// still highlighted until the next block that does.
    	CurrColorChange(PCText);
    	PCText.setText(sfrmodel.getProgramCounter());
    }
    
    //Stackpointer
    if (lastChanged.equals(sfrmodel.SP)){
    	PrevColorChange();
    	CurrColorChange(SPText);
    	SPText.setText(sfrmodel.getStackPointer());
    }
    
    //Datapointer
    if (lastChanged.equals(sfrmodel.DPL)){
    	PrevColorChange();
    	CurrColorChange(DPText);
    	DPText.setText(sfrmodel.getDataPointer());
    }
    
    //Accu
    if (lastChanged.equals(sfrmodel.ACC)){
    	PrevColorChange();
    	CurrColorChange(AhText);
    	CurrColorChange(AbText);
    	// The binary view is derived from the hex text just set, e.g. "A5" gives "10100101" in
    	// AbText.
    	AhText.setText(sfrmodel.getAccu());
    	AbText.setText(util.HexToBinString(AhText.getText()));
    }
    
    //B-Register
    if (lastChanged.equals(sfrmodel.B)){
    	PrevColorChange();
    	CurrColorChange(BhText);
    	CurrColorChange(BbText);
    	BhText.setText(sfrmodel.getBRegister());
    	BbText.setText(util.HexToBinString(BhText.getText()));
    }
    
    //PSW
    if (lastChanged.equals(sfrmodel.PSW)){
      logger.debug("SFR_GUI        - PSW Changed");
      PrevColorChange();
      try{
		// The PSW value becomes an array of bits, and bit i is compared with the text of field
		// PSW_i; only fields that differ get new text and turn green, e.g. bin[3] = 1 while PSW_3
		// shows "0" rewrites and highlights PSW_3 alone.
		int bin[] = util.HexToBinArray(sfrmodel.getWaarde(sfrmodel.PSW));
		JTextField veld;
		for (int i =0; i<8; i++){
	  	  veld = (JTextField)PSWMap.get("PSW_"+i);
	  	  if (!veld.getText().equals(""+bin[i])){
		  	logger.debug( "SFR_GUI        - PSW_"+i+" Changed");
		  	veld.setText(""+bin[i]);
		  	CurrColorChange(veld);
	  	  }
		}
		// The bank display is refreshed after every PSW change because the PSW row carries the RS0
		// and RS1 bits and WijzigRegisterModel rereads the active bank.
		WijzigRegisterModel();
      } catch(NullPointerException e){
		// A missing map entry or a null value from the model ends in a NullPointerException,
		// reported here as a dialog.
		JOptionPane.showMessageDialog(me,"SFR not found");
      }
    }

    //RegisterBank
    
    if (lastBankChanged.equals("registerbank")){
  	  // Refreshes the bank boxes and R0–R7 when the internal model reports a bank change,
  	  // independent of lastChanged.
  	  WijzigRegisterModel();
    }
    
    //TMOD-Register
    if (lastChanged.equals(sfrmodel.TMOD)){
  	  // TMOD, TCON, IE, IP and SCON share one refresh path, keyed by the name used in SFRMap.
  	  notifiedRegister("TMOD");
    }
    
    //TCON-register
    if (lastChanged.equals(sfrmodel.TCON)){
  	  notifiedRegister("TCON");
    }
    
    //IE-register
    if (lastChanged.equals(sfrmodel.IE)){
  	  notifiedRegister("IE");
    }
    
    //IP-register
    if (lastChanged.equals(sfrmodel.IP)){
  	  notifiedRegister("IP");
    }
    
    //SCON-register
    if (lastChanged.equals(sfrmodel.SCON)){
  	  notifiedRegister("SCON");
    }
    
    //PCON-register
    if (lastChanged.equals("135")){
  	  // PCON is looked up under the key "135", the same key mouseClicked uses for PCON bits, and
  	  // only bit 7 is compared and shown.
  	  logger.debug( "SFR_GUI        - PCON Changed");
  	  PrevColorChange();
  	  try{
		int bin[] = util.HexToBinArray(sfrmodel.getWaarde("135"));
		JTextField veld = (JTextField)PCONMap.get("PCON_7");
		if (!veld.getText().equals(""+bin[7])){
		  logger.debug( "SFR_GUI        - PCON_7 Changed");
		  veld.setText(""+bin[7]);
		  CurrColorChange(veld);
		}
  	  } catch(NullPointerException e){
		JOptionPane.showMessageDialog(me,"SFR not found");
  	  }
    }
    
    //SBUF
    if (lastChanged.equals(sfrmodel.SBUF)){
    	// Same pattern as the accu: hex text from the model, binary view derived from it, both
    	// highlighted.
    	PrevColorChange();
    	CurrColorChange(SBUFTexth);
    	CurrColorChange(SBUFTextb);
	    SBUFTexth.setText(sfrmodel.getSbuf());
  	    SBUFTextb.setText(util.HexToBinString(SBUFTexth.getText()));
    }
    
    //USERADRES1
    if (lastChanged.equals("UserAdres_1")){
    	// The address field shows the address the model holds for slot "1" after setUserAdres.
    	PrevColorChange();
    	CurrColorChange(User1_text); 
    	User1_text.setText(sfrmodel.getUserAdres("1"));
    }
    
    //USERADRES2
    if (lastChanged.equals("UserAdres_2")){
    	PrevColorChange();
    	CurrColorChange(User2_text);
    	User2_text.setText(sfrmodel.getUserAdres("2"));
    }
    
    //USERADRES3
    if (lastChanged.equals("UserAdres_3")){
    	PrevColorChange();
    	CurrColorChange(User3_text);
    	User3_text.setText(sfrmodel.getUserAdres("3"));
    }

    //USERDATA1
    if (lastChanged.equals("UserData")&&(!User1_text.getText().equals("Empty")&&
    (!User1_text.getText().equals("Type hex adres xxxx")))){
    	// Any UserData change refreshes every slot that holds a real address; since each slot
    	// starts with PrevColorChange, when all three refresh only slot 3 stays green.
    	PrevColorChange();
    	CurrColorChange(User1h_text);
    	CurrColorChange(User1b_text);
    	// The value is read back from the model by the address typed in the slot, then shown in
    	// hex and binary.
    	User1h_text.setText(sfrmodel.getUserData(User1_text.getText()));
    	User1b_text.setText(util.HexToBinString(User1h_text.getText()));
    	
    }
    
    //USERDATA2
    if (lastChanged.equals("UserData")&&(!User2_text.getText().equals("Empty")&&
    (!User2_text.getText().equals("Type hex adres xxxx")))){
    	PrevColorChange();
    	CurrColorChange(User2h_text);
    	CurrColorChange(User2b_text);
    	User2h_text.setText(sfrmodel.getUserData(User2_text.getText()));
    	User2b_text.setText(util.HexToBinString(User2h_text.getText()));
    }
    
    //USERDATA3
    if (lastChanged.equals("UserData")&&(!User3_text.getText().equals("Empty")&&
    (!User3_text.getText().equals("Type hex adres xxxx")))){
    	PrevColorChange();
    	CurrColorChange(User3h_text);
    	CurrColorChange(User3b_text);
    	User3h_text.setText(sfrmodel.getUserData(User3_text.getText()));
    	User3b_text.setText(util.HexToBinString(User3h_text.getText()));
    }
    
  }
  
  private void notifiedRegister(String register){
	// Whitens the previous highlights, then works like the PSW block but finds the field map
	// through SFRMap.
	logger.debug("SFR_GUI        - "+register+" Changed");
	PrevColorChange();
	
	// Turns the panel's register name into the model's key; a name matching none of the five
	// leaves it empty.
	String reg = "";
	
	if (register.equals("TMOD")){
  	  reg = sfrmodel.TMOD;
    }
    if (register.equals("TCON")){
  	  reg = sfrmodel.TCON;
    }
    if (register.equals("IE")){
  	  reg = sfrmodel.IE;
    }
    if (register.equals("IP")){
  	  reg = sfrmodel.IP;
    }
    if (register.equals("SCON")){
  	  reg = sfrmodel.SCON;
    }
  	    
	try{
	  int bin[] = util.HexToBinArray(sfrmodel.getWaarde(reg));
	  JTextField veld;
	  for (int i=0; i<8; i++){
		// The same map is fetched on every pass; field "TCON_5", for example, is compared with
		// bin[5].
		map = (HashMap)SFRMap.get(register);
		veld = (JTextField)map.get(register+"_"+i);
		if (!veld.getText().equals(""+bin[i])){
		  logger.debug( "SFR_GUI        - "+register+"_"+i+" Changed");
		  veld.setText(""+bin[i]);
		  CurrColorChange(veld);
		}
          }
	} catch (NullPointerException e){
		// Raised when SFRMap or a bit map lacks an entry or the model yields null; the user sees
		// "SFR not found".
		JOptionPane.showMessageDialog(me,"SFR not found");
	}
  }
    
  /** Deze methode schrijft de door de gebruiker gewijzigde waarde van
   *  een register (R0 t/m R7) naar de interne RAM-locatie van de actieve
   *  bank. Zo is in bank 0 R0 op locatie 0x00 aangegeven, bij bank 1 R0
   *  op locatie 0x08, bank 2 op 0x10 en bank 3 op 0x18.
   */
	private void WijzigRegisterUser(int register, String waarde){
	  
	  // Remembered so that WijzigRegisterModel redraws and highlights this register when the
	  // change comes back from the internal model.
	  RegisterUser = register;	
	  int internregister = -1;
	  
	  // The internal address is the register number plus eight times the bank, e.g. R3 in bank 2
	  // gives 3 + 16 = 19, sent as the decimal string "19"; a bank outside 0–3 leaves -1.
	  if (sfrmodel.getActieveBank()==0){
	  	internregister = register;
	  }
  	  if (sfrmodel.getActieveBank()==1){
  	  	internregister = register + 8;
  	  }
  	  if (sfrmodel.getActieveBank()==2){
  	  	internregister = register +16;
  	  }
  	  if (sfrmodel.getActieveBank()==3){
  	  	internregister = register +24;
  	  }
  	  
  	  // A value the internal model rejects is reported in a dialog and the field keeps the typed
  	  // text.
  	  try{
  		String reg = ""+internregister;
  		intern.setRegister(reg,waarde);
  	  }catch (ModelException e){
  	  	JOptionPane.showMessageDialog(this,e.toString());
  	  }

	}
	
  /**	Deze methode past de registerbank in de simulator aan. Eerst wordt
   *  gekeken in welke bank je je bevindt; dat veld wordt op groen gezet.
   *  Afhankelijk daarvan krijg je een getal (0, 8, 16 of 24). Dit getal
   *  wordt opgeteld bij de huidige register, zodat je de juiste waarde
   *  van de juiste register krijgt. 
   *  Uit het model wordt de waarde gehaald en wordt in een hashmap
   *  gestopt. Vervolgens wordt gecontroleerd met de waarde die in het
   *  veld staat. Is de waarde veranderd, of is het register door de
   *  gebruiker gewijzigd, dan wordt de waarde in het veld aangepast en
   *  wordt er kleur aangegeven.
   */
  private void WijzigRegisterModel(){
  	
  	// The bank is read into a map keyed "0" to "7" so the eight comparisons below use register
  	// numbers, not internal addresses.
  	HashMap bank = new HashMap();
  	int waarde = 0;
  	
  	// Exactly one of the four boxes is painted green and the offset is 0, 8, 16 or 24; for another
  	// bank number all boxes keep their colour and offset 0 is used.
  	if (sfrmodel.getActieveBank()==0){
  	  logger.debug("SFR_GUI        - change Register ->active bank 0");
  	  waarde = 0;
  	  regBText1.setBackground(Color.green);
  	  regBText2.setBackground(Color.white);
  	  regBText3.setBackground(Color.white);
  	  regBText4.setBackground(Color.white);
  	  logger.debug( "SFR_GUI        - change Register ->active bank color");
  	}
  	
  	if (sfrmodel.getActieveBank()==1){
  	  logger.debug("SFR_GUI        - change Register ->active bank 0");
  	  waarde = 8;
  	  regBText1.setBackground(Color.white);
  	  regBText2.setBackground(Color.green);
  	  regBText3.setBackground(Color.white);
  	  regBText4.setBackground(Color.white);
  	}
  	
  	if (sfrmodel.getActieveBank()==2){
  	  logger.debug("SFR_GUI        - change Register ->active bank 0");
  	  waarde = 16;
  	  regBText1.setBackground(Color.white);
  	  regBText2.setBackground(Color.white);
  	  regBText3.setBackground(Color.green);
  	  regBText4.setBackground(Color.white);
  	}
  	
  	if (sfrmodel.getActieveBank()==3){
  	  logger.debug("SFR_GUI        - change Register ->active bank 0");
  	  waarde = 24;
  	  regBText1.setBackground(Color.white);
  	  regBText2.setBackground(Color.white);
  	  regBText3.setBackground(Color.white);
  	  regBText4.setBackground(Color.green);
  	}

  	//HashMaps creeren met de waarden van de registers
  	int j=0;
  	String reg;
  	// Example: bank 3 gives offset 24, so internal keys "24" to "31" are read into bank entries
  	// "0" to "7".
  	for (int i=waarde;i<(waarde+8);i++ ){
  	  reg = ""+i;
  	  bank.put(""+j,intern.getWaarde(reg));
  	  j++;
  	}
  	
  	// A register is redrawn when its hex text differs from the model value or the user just edited
  	// it; the shown text is upper-cased, the binary view is derived from it, and both fields join
  	// the highlights without clearing older ones.
  	if ((!regR0Texth.getText().equals(bank.get("0")))||(RegisterUser==0)){
  	  logger.debug("SFR_GUI        - change Register ->R0 changed");
  	  regR0Texth.setText(((String)bank.get("0")).toUpperCase());
  	  regR0Textb.setText(util.HexToBinString(regR0Texth.getText()));
  	  CurrColorChange(regR0Texth);
  	  CurrColorChange(regR0Textb);
  	}
  	
  	if ((!regR1Texth.getText().equals(bank.get("1")))||(RegisterUser==1)){
  	  logger.debug("SFR_GUI        - change Register ->R1 changed");
  	  regR1Texth.setText(((String)bank.get("1")).toUpperCase());
  	  regR1Textb.setText(util.HexToBinString(regR1Texth.getText()));
  	  CurrColorChange(regR1Texth);
  	  CurrColorChange(regR1Textb);
  	}
  	
  	if ((!regR2Texth.getText().equals(bank.get("2")))||(RegisterUser==2)){
  	  logger.debug("SFR_GUI        - change Register ->R2 changed");
  	  regR2Texth.setText(((String)bank.get("2")).toUpperCase());
  	  regR2Textb.setText(util.HexToBinString(regR2Texth.getText()));
  	  CurrColorChange(regR2Texth);
  	  CurrColorChange(regR2Textb);
  	}
  	
  	if ((!regR3Texth.getText().equals(bank.get("3")))||(RegisterUser==3)){
  	  logger.debug("SFR_GUI        - change Register ->R3 changed");
  	  regR3Texth.setText(((String)bank.get("3")).toUpperCase());
  	  regR3Textb.setText(util.HexToBinString(regR3Texth.getText()));
  	  CurrColorChange(regR3Texth);
  	  CurrColorChange(regR3Textb);
  	}
  	
  	if ((!regR4Texth.getText().equals(bank.get("4")))||(RegisterUser==4)){
  	  logger.debug("SFR_GUI        - change Register ->R4 changed");
  	  regR4Texth.setText(((String)bank.get("4")).toUpperCase());
  	  regR4Textb.setText(util.HexToBinString(regR4Texth.getText()));
  	  CurrColorChange(regR4Texth);
  	  CurrColorChange(regR4Textb);
  	}
  	
  	if ((!regR5Texth.getText().equals(bank.get("5")))||(RegisterUser==5)){
  	  logger.debug("SFR_GUI        - change Register ->R5 changed");
  	  regR5Texth.setText(((String)bank.get("5")).toUpperCase());
  	  regR5Textb.setText(util.HexToBinString(regR5Texth.getText()));
  	  CurrColorChange(regR5Texth);
  	  CurrColorChange(regR5Textb);
  	}
  	
  	if ((!regR6Texth.getText().equals(bank.get("6")))||(RegisterUser==6)){
  	  logger.debug("SFR_GUI        - change Register ->R6 changed");
  	  regR6Texth.setText(((String)bank.get("6")).toUpperCase());
  	  regR6Textb.setText(util.HexToBinString(regR6Texth.getText()));
  	  CurrColorChange(regR6Texth);
  	  CurrColorChange(regR6Textb);
  	}
  	
  	if ((!regR7Texth.getText().equals(bank.get("7")))||(RegisterUser==7)){
  	  logger.debug("SFR_GUI        - change Register ->R7 changed");
  	  regR7Texth.setText(((String)bank.get("7")).toUpperCase());
  	  regR7Textb.setText(util.HexToBinString(regR7Texth.getText()));
  	  CurrColorChange(regR7Texth);
  	  CurrColorChange(regR7Textb);
  	}
  	// the user's edit is shown once; later updates mark only changed registers
  	RegisterUser = -1;

  }
	
  /**	Deze methode is de mouseclicked-event. Als op een bepaald bitveld wordt
   *  geklikt moet dat bitveld veranderen van waarde. Naam wordt in registernaam
   *  en bitnummer gesplitst. Vervolgens moet nog beslist worden of er een bit
   *  op 0 of 1 gezet moet worden. Bepalende var. is de text. Als daar staat 0,
   *  dan moet bitveld op 1 gezet worden, anders op 0.
   */
  public void mouseClicked(MouseEvent e) {
  	
  	// The field name carries the register and bit, e.g. "SCON_4" gives register "SCON" and bit 4.
  	JTextField clicked = (JTextField)e.getSource();
  	StringTokenizer tok = new StringTokenizer(clicked.getName(),"_",false);
  	String register = tok.nextToken();
  	String bit = tok.nextToken();
  	int bitje = Integer.parseInt(bit,10);
  	System.out.println("Register: "+register);
  	
  	// A field showing "0" is set, any other text is cleared; the field text itself changes later,
  	// when sendNotify processes the model's notification.
  	if (clicked.getText().equals("0")){
  		logger.debug("SFR_GUI        - setBit '"+clicked.getName()+"'");
  		try{
  		  if (register.equals("PSW")){
  		  	sfrmodel.setBit(sfrmodel.PSW,bitje);
  		  }
  		  if (register.equals("TMOD")){
  		  	sfrmodel.setBit(sfrmodel.TMOD,bitje);
  		  }
  		  if (register.equals("TCON")){
  		  	sfrmodel.setBit(sfrmodel.TCON,bitje);
  		  }
  		  if (register.equals("IE")){
  		  	sfrmodel.setBit(sfrmodel.IE,bitje);
  		  }
  		  if (register.equals("IP")){
  		  	sfrmodel.setBit(sfrmodel.IP,bitje);
  		  }
  		  if (register.equals("SCON")){
  		  	sfrmodel.setBit(sfrmodel.SCON,bitje);
  		  }
  		  if (register.equals("PCON")){
  		  	// PCON is addressed in the model by the same "135" key that sendNotify checks.
  		  	sfrmodel.setBit("135",bitje);
  		  }
  		}catch(ModelException e1){
  			// A ModelException leaves the bit unchanged and is shown in a dialog.
  			JOptionPane.showMessageDialog(me,e1.toString());
  		}
  	}else{
  		logger.debug("SFR_GUI        - clearBit '"+clicked.getName()+"'");
  		try{
  		  if (register.equals("PSW")){
  		  	sfrmodel.clearBit(sfrmodel.PSW,bitje);
  		  }
  		  if (register.equals("TMOD")){
  		  	sfrmodel.clearBit(sfrmodel.TMOD,bitje);
  		  }
  		  if (register.equals("TCON")){
  		  	sfrmodel.clearBit(sfrmodel.TCON,bitje);
  		  }
  		  if (register.equals("IE")){
  		  	sfrmodel.clearBit(sfrmodel.IE,bitje);
  		  }
  		  if (register.equals("IP")){
  		  	sfrmodel.clearBit(sfrmodel.IP,bitje);
  		  }
  		  if (register.equals("SCON")){
  		  	sfrmodel.clearBit(sfrmodel.SCON,bitje);
  		  }
  		  if (register.equals("PCON")){
  		  	sfrmodel.clearBit("135",bitje);
  		  }
  		}catch(ModelException e1){
  			JOptionPane.showMessageDialog(me,e1.toString());
  		}
  	} 
  	
  }

  /**
   * Required by MouseListener; bit fields react only to clicks, so this and the three methods
   * below do nothing.
   */
  public void mouseEntered(MouseEvent arg0) {
	}

  public void mouseExited(MouseEvent arg0) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }
  
  
}
