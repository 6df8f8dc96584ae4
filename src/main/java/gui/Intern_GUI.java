/*
 * Shows 128 internal data memory cells as a grid of editable hex text fields, eight per row, with
 * a row label in front of each row. Below the grid, a combo box and a read-only field show one
 * byte from 32 to 47 in binary. The panel registers with the InternModel as an observer. On each
 * sendNotify it asks the model which register changed and what its value is, writes that value
 * into the matching field, and moves the green highlight there. Edits flow the other way: pressing
 * Enter in a field passes its text to the model's setRegister, and a ModelException is shown in a
 * dialog. Fields are looked up by their decimal register number as a string key, so the register
 * strings the model returns must match the keys used at creation.
 */
package gui;

import interfaces.Observer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.InternModel;
import model.ModelException;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Acts as the model's Observer, so sendNotify is the only entry point for model changes, while
 * user edits leave through the per-field action listeners.
 */
public class Intern_GUI extends JPanel implements Observer
{
	public static final Logger logger = Logger.getLogger(Intern_GUI.class);
	/**
	 * Keeps a reference to the panel for the anonymous listeners, where this means the listener,
	 * so the error dialog can be parented on the panel.
	 */
	private JPanel me =this;
	
	private InternModel internmodel;
	private Color c;
	/**
	 * One constraints object is reused for every add; GridBagLayout keeps its own copy at each
	 * add, so changing g afterwards does not move components already placed. fill and anchor are
	 * set once in the constructor and apply to all of them.
	 */
	private GridBagConstraints g;
	/**
	 * Reused for each row label; after construction it only references the last label created.
	 */
	private JLabel Label;

	//Instellen nummering velden
	private JTextField in_0,in_1,in_2,in_3,in_4,in_5,in_6,in_7,in_8,in_9,in_10,in_11,in_12,in_13,in_14,in_15,in_16,in_17,in_18,in_19,in_20,in_21,in_22,in_23,in_24,in_25,in_26,in_27,in_28,in_29,in_30,in_31,in_32,in_33,in_34,in_35,in_36,in_37,in_38,in_39,in_40,in_41,in_42,in_43,in_44,in_45,in_46,in_47,in_48,in_49,in_50,in_51,in_52,in_53,in_54,in_55,in_56,in_57,in_58,in_59,in_60,in_61,in_62,in_63,in_64,in_65,in_66,in_67,in_68,in_69,in_70,in_71,in_72,in_73,in_74,in_75,in_76,in_77,in_78,in_79,in_80,in_81,in_82,in_83,in_84,in_85,in_86,in_87,in_88,in_89,in_90,in_91,in_92,in_93,in_94,in_95,in_96,in_97,in_98,in_99,in_100,in_101,in_102,in_103,in_104,in_105,in_106,in_107,in_108,in_109,in_110,in_111,in_112,in_113,in_114,in_115,in_116,in_117,in_118,in_119,in_120,in_121,in_122,in_123,in_124,in_125,in_126,in_127;
	/**
	 * prev starts as a detached field that is never added, so the first newInput can reset its
	 * background without a null check. curr is the field last written from the model, and
	 * checkInput reads its text.
	 */
	private JTextField prev,curr;
	private JComboBox bitList;
	private JTextField bitText;
	/**
	 * Maps the decimal register string ("0" to "127") to its text field; filled by
	 * createTextFieldListeners and read by newInput and the combo listener.
	 */
	private HashMap map;
	private Util util;
	/**
	 * Holds the register number parsed in newInput; it is only read within that call.
	 */
	private int hulp;
	
	/**
	 * Writes a model value into its field and moves the highlight. register must be a decimal
	 * string, or parseInt throws NumberFormatException. Example: register "40", value "A5": hulp
	 * is 40, which is not above MAX. in_40 shows "A5" and turns green, the previously green field
	 * turns white, and checkInput runs. A register above MAX is only logged.
	 */
	private void newInput(String register,String waarde)
	{
		hulp = Integer.parseInt(register);
		if(hulp<=internmodel.MAX)
		{
			JTextField reg = (JTextField) map.get(register);
			reg.setText(waarde);
			curr=reg;
			// The old field is whitened before the new one is greened. If the same register is
			// updated twice, prev and reg are the same field and it ends green, not white.
			prev.setBackground(Color.white);
			reg.setBackground(Color.green);
			prev=reg;
			// Called after curr is set, because checkInput reads curr's text rather than waarde.
			checkInput(register,waarde);
		}
		if(hulp>internmodel.MAX)
		{
			logger.info("InternGui      - register: " + hulp + " (Internal registers above 127 ar not available on screen...");
		}
	}
	/**
	 * Keeps the bit view in step with model updates. If the updated register string equals the
	 * combo's selection (e.g. "35"), bitText gets the binary form of that field and turns green.
	 * Any other update turns bitText white, so green there means the last model write hit the
	 * selected byte.
	 */
	private void checkInput(String register,String waarde)
	{
		if(register.equals(bitList.getSelectedItem()))
		{
			bitText.setBackground(Color.green);
			bitText.setText(util.HexToBinString(curr.getText()));
		}else
		{
			bitText.setBackground(Color.white);
		}
	}
	/**
	 * Places comp at column gridx, row gridy, spanning gridw columns, with ipadx extra width;
	 * every other constraint keeps whatever g already holds.
	 */
	private void setGridInt(int gridx, int gridy, int gridw, int ipadx, Component comp)
	{
		g.gridx=gridx;g.gridy=gridy;g.gridwidth=gridw;g.ipadx=ipadx;
		add(comp,g);
	}
	/**
	 * Builds the layout. Row 0 is a title across nine columns. Rows 1 to 16 each hold a label with
	 * the row's first address in column 0 and eight fields in columns 1 to 8. Row 17 is a prompt,
	 * and row 18 holds the combo box (columns 1–3) and the binary field (columns 4–8). Register n
	 * sits at row n/8+1, column n%8+1; for 42 that is row 6, column 3.
	 */
	public Intern_GUI(InternModel internmodel)
	{	
		logger.debug("InternGui      - Creating InternGui");
		this.internmodel=internmodel;
		logger.debug("InternGui      - Registering with model");
		// Registration happens before any field exists, so the map is still empty at this point.
		this.internmodel.registerInterest(this);
		prev = new JTextField();
		map = new HashMap();
		util = new Util();
		g=new GridBagConstraints();
		// Horizontal fill and line-start anchor are shared by every component added through
		// setGridInt.
		g.fill=GridBagConstraints.HORIZONTAL;
		g.anchor=GridBagConstraints.LINE_START;
		setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createLoweredBevelBorder());
		
		Label=new JLabel("Internal data memory...");
		setGridInt(0,0,9,0,Label);
		Label=new JLabel("  0");
		setGridInt(0,1,1,0,Label);
		
		// Each field starts at "00" and is registered under its decimal number, which is both its
		// map key and the register name sent to the model.
		in_0=new JTextField("00");
		createTextFieldListeners("0",in_0,1,1,1,0);
		in_1=new JTextField("00");
		createTextFieldListeners("1",in_1,2,1,1,0);
		in_2=new JTextField("00");
		createTextFieldListeners("2",in_2,3,1,1,0);
		in_3=new JTextField("00");
		createTextFieldListeners("3",in_3,4,1,1,0);
		in_4=new JTextField("00");
		createTextFieldListeners("4",in_4,5,1,1,0);
		in_5=new JTextField("00");
		createTextFieldListeners("5",in_5,6,1,1,0);
		in_6=new JTextField("00");
		createTextFieldListeners("6",in_6,7,1,1,0);
		in_7=new JTextField("00");
		createTextFieldListeners("7",in_7,8,1,1,0);	
		
		Label=new JLabel("  8");
		setGridInt(0,2,1,0,Label);
		in_8=new JTextField("00");
		createTextFieldListeners("8",in_8,1,2,1,0);
		in_9=new JTextField("00");
		createTextFieldListeners("9",in_9,2,2,1,0);
		in_10=new JTextField("00");
		createTextFieldListeners("10",in_10,3,2,1,0);
		in_11=new JTextField("00");
		createTextFieldListeners("11",in_11,4,2,1,0);
		in_12=new JTextField("00");
		createTextFieldListeners("12",in_12,5,2,1,0);
		in_13=new JTextField("00");
		createTextFieldListeners("13",in_13,6,2,1,0);
		in_14=new JTextField("00");
		createTextFieldListeners("14",in_14,7,2,1,0);
		in_15=new JTextField("00");
		createTextFieldListeners("15",in_15,8,2,1,0);	
		
		Label=new JLabel(" 16");
		setGridInt(0,3,1,0,Label);
		in_16=new JTextField("00");
		createTextFieldListeners("16",in_16,1,3,1,0);
		in_17=new JTextField("00");
		createTextFieldListeners("17",in_17,2,3,1,0);
		in_18=new JTextField("00");
		createTextFieldListeners("18",in_18,3,3,1,0);
		in_19=new JTextField("00");
		createTextFieldListeners("19",in_19,4,3,1,0);
		in_20=new JTextField("00");
		createTextFieldListeners("20",in_20,5,3,1,0);
		in_21=new JTextField("00");
		createTextFieldListeners("21",in_21,6,3,1,0);
		in_22=new JTextField("00");
		createTextFieldListeners("22",in_22,7,3,1,0);
		in_23=new JTextField("00");
		createTextFieldListeners("23",in_23,8,3,1,0);	
		
		Label=new JLabel(" 24");
		setGridInt(0,4,1,0,Label);
		in_24=new JTextField("00");
		createTextFieldListeners("24",in_24,1,4,1,0);
		in_25=new JTextField("00");
		createTextFieldListeners("25",in_25,2,4,1,0);
		in_26=new JTextField("00");
		createTextFieldListeners("26",in_26,3,4,1,0);
		in_27=new JTextField("00");
		createTextFieldListeners("27",in_27,4,4,1,0);
		in_28=new JTextField("00");
		createTextFieldListeners("28",in_28,5,4,1,0);
		in_29=new JTextField("00");
		createTextFieldListeners("29",in_29,6,4,1,0);
		in_30=new JTextField("00");
		createTextFieldListeners("30",in_30,7,4,1,0);
		in_31=new JTextField("00");
		createTextFieldListeners("31",in_31,8,4,1,0);	
		
		Label=new JLabel(" 32");
		setGridInt(0,5,1,0,Label);
		in_32=new JTextField("00");
		createTextFieldListeners("32",in_32,1,5,1,0);
		in_33=new JTextField("00");
		createTextFieldListeners("33",in_33,2,5,1,0);
		in_34=new JTextField("00");
		createTextFieldListeners("34",in_34,3,5,1,0);
		in_35=new JTextField("00");
		createTextFieldListeners("35",in_35,4,5,1,0);
		in_36=new JTextField("00");
		createTextFieldListeners("36",in_36,5,5,1,0);
		in_37=new JTextField("00");
		createTextFieldListeners("37",in_37,6,5,1,0);
		in_38=new JTextField("00");
		createTextFieldListeners("38",in_38,7,5,1,0);
		in_39=new JTextField("00");
		createTextFieldListeners("39",in_39,8,5,1,0);	
		
		Label=new JLabel(" 40");
		setGridInt(0,6,1,0,Label);
		in_40=new JTextField("00");
		createTextFieldListeners("40",in_40,1,6,1,0);
		in_41=new JTextField("00");
		createTextFieldListeners("41",in_41,2,6,1,0);
		in_42=new JTextField("00");
		createTextFieldListeners("42",in_42,3,6,1,0);
		in_43=new JTextField("00");
		createTextFieldListeners("43",in_43,4,6,1,0);
		in_44=new JTextField("00");
		createTextFieldListeners("44",in_44,5,6,1,0);
		in_45=new JTextField("00");
		createTextFieldListeners("45",in_45,6,6,1,0);
		in_46=new JTextField("00");
		createTextFieldListeners("46",in_46,7,6,1,0);
		in_47=new JTextField("00");
		createTextFieldListeners("47",in_47,8,6,1,0);	
		
		Label=new JLabel(" 48");
		setGridInt(0,7,1,0,Label);
		in_48=new JTextField("00");
		createTextFieldListeners("48",in_48,1,7,1,0);
		in_49=new JTextField("00");
		createTextFieldListeners("49",in_49,2,7,1,0);
		in_50=new JTextField("00");
		createTextFieldListeners("50",in_50,3,7,1,0);
		in_51=new JTextField("00");
		createTextFieldListeners("51",in_51,4,7,1,0);
		in_52=new JTextField("00");
		createTextFieldListeners("52",in_52,5,7,1,0);
		in_53=new JTextField("00");
		createTextFieldListeners("53",in_53,6,7,1,0);
		in_54=new JTextField("00");
		createTextFieldListeners("54",in_54,7,7,1,0);
		in_55=new JTextField("00");
		createTextFieldListeners("55",in_55,8,7,1,0);	
		
		Label=new JLabel(" 56");
		setGridInt(0,8,1,0,Label);
		in_56=new JTextField("00");
		createTextFieldListeners("56",in_56,1,8,1,0);
		in_57=new JTextField("00");
		createTextFieldListeners("57",in_57,2,8,1,0);
		in_58=new JTextField("00");
		createTextFieldListeners("58",in_58,3,8,1,0);
		in_59=new JTextField("00");
		createTextFieldListeners("59",in_59,4,8,1,0);
		in_60=new JTextField("00");
		createTextFieldListeners("60",in_60,5,8,1,0);
		in_61=new JTextField("00");
		createTextFieldListeners("61",in_61,6,8,1,0);
		in_62=new JTextField("00");
		createTextFieldListeners("62",in_62,7,8,1,0);
		in_63=new JTextField("00");
		createTextFieldListeners("63",in_63,8,8,1,0);	
		
		Label=new JLabel(" 64");
		setGridInt(0,9,1,0,Label);
		in_64=new JTextField("00");
		createTextFieldListeners("64",in_64,1,9,1,0);
		in_65=new JTextField("00");
		createTextFieldListeners("65",in_65,2,9,1,0);
		in_66=new JTextField("00");
		createTextFieldListeners("66",in_66,3,9,1,0);
		in_67=new JTextField("00");
		createTextFieldListeners("67",in_67,4,9,1,0);
		in_68=new JTextField("00");
		createTextFieldListeners("68",in_68,5,9,1,0);
		in_69=new JTextField("00");
		createTextFieldListeners("69",in_69,6,9,1,0);
		in_70=new JTextField("00");
		createTextFieldListeners("70",in_70,7,9,1,0);
		in_71=new JTextField("00");
		createTextFieldListeners("71",in_71,8,9,1,0);	
		
		Label=new JLabel(" 72");
		setGridInt(0,10,1,0,Label);
		in_72=new JTextField("00");
		createTextFieldListeners("72",in_72,1,10,1,0);
		in_73=new JTextField("00");
		createTextFieldListeners("73",in_73,2,10,1,0);
		in_74=new JTextField("00");
		createTextFieldListeners("74",in_74,3,10,1,0);
		in_75=new JTextField("00");
		createTextFieldListeners("75",in_75,4,10,1,0);
		in_76=new JTextField("00");
		createTextFieldListeners("76",in_76,5,10,1,0);
		in_77=new JTextField("00");
		createTextFieldListeners("77",in_77,6,10,1,0);
		in_78=new JTextField("00");
		createTextFieldListeners("78",in_78,7,10,1,0);
		in_79=new JTextField("00");
		createTextFieldListeners("79",in_79,8,10,1,0);	
		
		Label=new JLabel(" 80");
		setGridInt(0,11,1,0,Label);
		in_80=new JTextField("00");
		createTextFieldListeners("80",in_80,1,11,1,0);
		in_81=new JTextField("00");
		createTextFieldListeners("81",in_81,2,11,1,0);
		in_82=new JTextField("00");
		createTextFieldListeners("82",in_82,3,11,1,0);
		in_83=new JTextField("00");
		createTextFieldListeners("83",in_83,4,11,1,0);
		in_84=new JTextField("00");
		createTextFieldListeners("84",in_84,5,11,1,0);
		in_85=new JTextField("00");
		createTextFieldListeners("85",in_85,6,11,1,0);
		in_86=new JTextField("00");
		createTextFieldListeners("86",in_86,7,11,1,0);
		in_87=new JTextField("00");
		createTextFieldListeners("87",in_87,8,11,1,0);	
		
		Label=new JLabel(" 88");
		setGridInt(0,12,1,0,Label);
		in_88=new JTextField("00");
		createTextFieldListeners("88",in_88,1,12,1,0);
		in_89=new JTextField("00");
		createTextFieldListeners("89",in_89,2,12,1,0);
		in_90=new JTextField("00");
		createTextFieldListeners("90",in_90,3,12,1,0);
		in_91=new JTextField("00");
		createTextFieldListeners("91",in_91,4,12,1,0);
		in_92=new JTextField("00");
		createTextFieldListeners("92",in_92,5,12,1,0);
		in_93=new JTextField("00");
		createTextFieldListeners("93",in_93,6,12,1,0);
		in_94=new JTextField("00");
		createTextFieldListeners("94",in_94,7,12,1,0);
		in_95=new JTextField("00");
		createTextFieldListeners("95",in_95,8,12,1,0);	
		
		Label=new JLabel(" 96");
		setGridInt(0,13,1,0,Label);
		in_96=new JTextField("00");
		createTextFieldListeners("96",in_96,1,13,1,0);
		in_97=new JTextField("00");
		createTextFieldListeners("97",in_97,2,13,1,0);
		in_98=new JTextField("00");
		createTextFieldListeners("98",in_98,3,13,1,0);
		in_99=new JTextField("00");
		createTextFieldListeners("99",in_99,4,13,1,0);
		in_100=new JTextField("00");
		createTextFieldListeners("100",in_100,5,13,1,0);
		in_101=new JTextField("00");
		createTextFieldListeners("101",in_101,6,13,1,0);
		in_102=new JTextField("00");
		createTextFieldListeners("102",in_102,7,13,1,0);
		in_103=new JTextField("00");
		createTextFieldListeners("103",in_103,8,13,1,0);	
		
		Label=new JLabel("104");
		setGridInt(0,14,1,0,Label);
		in_104=new JTextField("00");
		createTextFieldListeners("104",in_104,1,14,1,0);
		in_105=new JTextField("00");
		createTextFieldListeners("105",in_105,2,14,1,0);
		in_106=new JTextField("00");
		createTextFieldListeners("106",in_106,3,14,1,0);
		in_107=new JTextField("00");
		createTextFieldListeners("107",in_107,4,14,1,0);
		in_108=new JTextField("00");
		createTextFieldListeners("108",in_108,5,14,1,0);
		in_109=new JTextField("00");
		createTextFieldListeners("109",in_109,6,14,1,0);
		in_110=new JTextField("00");
		createTextFieldListeners("110",in_110,7,14,1,0);
		in_111=new JTextField("00");
		createTextFieldListeners("111",in_111,8,14,1,0);	
		
		Label=new JLabel("112");
		setGridInt(0,15,1,0,Label);
		in_112=new JTextField("00");
		createTextFieldListeners("112",in_112,1,15,1,0);
		in_113=new JTextField("00");
		createTextFieldListeners("113",in_113,2,15,1,0);
		in_114=new JTextField("00");
		createTextFieldListeners("114",in_114,3,15,1,0);
		in_115=new JTextField("00");
		createTextFieldListeners("115",in_115,4,15,1,0);
		in_116=new JTextField("00");
		createTextFieldListeners("116",in_116,5,15,1,0);
		in_117=new JTextField("00");
		createTextFieldListeners("117",in_117,6,15,1,0);
		in_118=new JTextField("00");
		createTextFieldListeners("118",in_118,7,15,1,0);
		in_119=new JTextField("00");
		createTextFieldListeners("119",in_119,8,15,1,0);	
		
		Label=new JLabel("120");
		setGridInt(0,16,1,0,Label);
		in_120=new JTextField("00");
		createTextFieldListeners("120",in_120,1,16,1,0);
		in_121=new JTextField("00");
		createTextFieldListeners("121",in_121,2,16,1,0);
		in_122=new JTextField("00");
		createTextFieldListeners("122",in_122,3,16,1,0);
		in_123=new JTextField("00");
		createTextFieldListeners("123",in_123,4,16,1,0);
		in_124=new JTextField("00");
		createTextFieldListeners("124",in_124,5,16,1,0);
		in_125=new JTextField("00");
		createTextFieldListeners("125",in_125,6,16,1,0);
		in_126=new JTextField("00");
		createTextFieldListeners("126",in_126,7,16,1,0);
		in_127=new JTextField("00");
		createTextFieldListeners("127",in_127,8,16,1,0);	
		
		// Spans all nine columns, like the title at row 0.
		Label=new JLabel("Select bitadressable byte");
		setGridInt(0,17,9,0,Label);
		
		// Lists "32" to "47" as strings (the loop stops before 48), matching the map keys so the
		// listener and checkInput can compare and look them up directly.
		bitList=new JComboBox();
		bitList.setEditable(false);
		for( int i=32; i<48; i++ )
		{
			bitList.addItem(i+"");
		}
		// Items are added before the listener is attached, so the automatic selection of the first
		// item fires no event while bitText is still null.
		setGridInt(1,18,3,0,bitList);
		bitList.addItemListener(new ItemListener()
			{
				// Swing fires this for both deselection and selection; each call reads the current
				// selection, so the final state reflects the newly chosen byte.
				public void itemStateChanged(ItemEvent arg0) 
				{
					// This local curr shadows the field curr, so changing the selection does not
					// affect what checkInput later reads.
					JTextField curr = (JTextField) map.get(bitList.getSelectedItem());
					bitText.setText(util.HexToBinString(curr.getText()));
					// Copies the field's background, so a byte that was last updated from the
					// model shows green in the bit view too.
					bitText.setBackground(curr.getBackground());
				}
			});
		// Starts as eight zeros, matching the "00" of register 32, which the combo box selects
		// first.
		bitText = new JTextField("00000000");
		bitText.setEditable(false);
		bitText.setBackground(Color.white);
		setGridInt(4,18,5,0,bitText);
	}
	/**
	 * Records the field in the map, attaches the Enter-key handler and places it in the grid.
	 * veldnaam and veld are final so the anonymous listener can capture them.
	 */
	private void createTextFieldListeners(final String veldnaam,final JTextField veld,int gridx, int gridy, int gridw, int ipadx)
	{
		map.put(veldnaam,veld);
		veld.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0) 
				{
					logger.debug("InternGui - " + veldnaam + " Changed by user");
					try 
					{
						// The field's text is passed as typed; checking its format is left to the
						// model, which reports problems by throwing ModelException.
						internmodel.setRegister(veldnaam, veld.getText());
					} catch (ModelException e) 
					{
						// Shows the exception's text in a dialog centred on the panel; the field
						// keeps the text the user typed.
						JOptionPane.showMessageDialog(me,e.toString());
					}
				}
			});
		setGridInt(gridx,gridy,gridw,ipadx,veld);
	}
	/**
	 * Observer callback. It asks the model for the changed register, then for that register's
	 * value, and passes both to newInput, which does the display update.
	 */
	public void sendNotify() 
	{
		logger.debug("InternGui      - Got notification from model");
		newInput(internmodel.getRegister(),internmodel.getWaarde(internmodel.getRegister()));
	}
}
