package commando;

import gui.MainGUI;

import interfaces.Command;
import interfaces.RegisterCommand;

import javax.swing.JOptionPane;

import model.InternModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

/**
 * Deze Klasse verzorgt de Uitvoering van het SUBB commando.
 */


public class SUBB extends RegisterCommand implements Command { 

	private String Adres, ComString, Tijd, data, register, indirect, waarde, result;
	private int regnum, bank, getal, getal1, getal2, A, B, X, res;
	private int[] accu = new int[8];
	private int[] carry = new int[8];
	private int[] hulp = new int[16];
	private int[] hulp1 = new int[8];
	private int[] hulp2 = new int[8];
	private int aantal;
	private String verschil;
	private Util util;
	private SfrModel sfr;
	private int Type;
	public static final Logger logger = Logger.getLogger(SUBB.class);

	public SUBB(String Adres, String Type, String ComString, String Tijd) {
		this.Adres = Adres;
		this.Type = Integer.parseInt(Type, 10);
		this.ComString = ComString;
		this.Tijd = Tijd;
		util = new Util();

	}

	/**
	 * The PSW is read as register "208" (0xD0). Flags are set on it while the difference is
	 * computed, so sfr must be stored before MaakVerschil runs.
	 */
	public String execute(SfrModel sfr, InternModel intern, MainGUI g) {
		this.sfr=sfr;
		switch(Type){
		
			case 1:
				logger.info("SUBB Command - Type 1 - SUBB  A,#"+ComString.substring(2, 4));
				data = ComString.substring(2, 4);
				verschil = MaakVerschil(sfr.getAccu(),data);
				// verschil in registry A
				try {
					sfr.setAccu(verschil);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
				
			case 2:
				register = ComString.substring(2, 4);
				getal = Integer.parseInt(register, 16);
	
				// Direct addresses 0-127 come from internal RAM and 128-255 come from the SFR
				// model. Any other value leaves the accumulator unchanged.
				if(getal>=intern.MIN && getal<=intern.MAX){	
					logger.info("SUBB Command - Type 2 - SUBB  A,"+intern.getWaarde(getal+""));
					verschil = MaakVerschil(sfr.getAccu(),intern.getWaarde(getal+""));
					// verschil in registry A
					try {
						sfr.setAccu(verschil);
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					} 
				} 
				if(getal>=sfr.MIN && getal<=sfr.MAX){
					logger.info("SUBB Command - Type 2 - SUBB  A,"+sfr.getWaarde(getal+""));
					verschil = MaakVerschil(sfr.getAccu(),sfr.getWaarde(getal+""));
					// verschil in registry A
					try {
						sfr.setAccu(verschil);
					}catch(ModelException e){
						JOptionPane.showMessageDialog(g, e.toString());
					}
				}	
				break;
				
			case 3:
				regnum = zoekRegister(ComString.substring(0,  2), "96");
				bank = zoekActieveBank(sfr);
				try {
					// Indirect form: the register in the active bank holds an address, and the
					// operand is read from that address.
					data = "" + Integer.parseInt(intern.getWaarde(""+(bank+regnum)), 16);
					logger.info("SUBB Command - Type 3 - SUBB A,"+intern.getWaarde(data));
					verschil = MaakVerschil(sfr.getAccu(),intern.getWaarde(data));
					sfr.setAccu(verschil);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
				
			case 4:
				regnum = zoekRegister(ComString.substring(0,  2), "98");
				bank = zoekActieveBank(sfr);
				// regnum bevat nu decimale waarde van de registry
				verschil = MaakVerschil(sfr.getAccu(),intern.getWaarde(""+(regnum+bank)));
				logger.info("SUBB Command - Type 4 - SUBB A,"+intern.getWaarde(""+(regnum+bank)));
				try {
					sfr.setAccu(verschil);
				}catch(ModelException e){
					JOptionPane.showMessageDialog(g, e.toString());
				}
				break;
		}
		return BerekenAdres();

	}
	
	private String MaakVerschil(String str1, String str2) {
		
		A = Integer.parseInt(str1, 16);
		B = Integer.parseInt(str2, 16);
		// Bit 7 of the array from getBits is treated as the carry flag, and the borrow is
		// subtracted once. For example, A=10, B=20 and carry 1 give X = -11.
		X = A - B;
		
		// kijk of de carry nodig is en hem te gebruiken.
		carry = getBits(sfr.getWaarde(sfr.PSW));
		if (carry[7] == 1) {
			X--;
		}
		
		// A negative difference wraps into 0-255 before it is split into bits.
		hulp = util.IntToBinArray16(X & 0xFF);

		
		//Plaats gedeelten in de hulp array
		for (int i = 0; i < 8; i++) {
			// Only the first 8 entries of the 16-bit array are kept as the result byte.
			hulp1[i] = hulp[i];
		}

		//maak er een string van
		result = util.BinToHex(hulp1);

		// resultaat als getal voor de OV controle
		res = Integer.parseInt(result, 16);
		
		
		// PSW -> P

		for (int i = 0; i < 8; i++) {
			accu[i] = 0;
		}

		aantal = 0;
		
		// The parity flag (PSW bit 0) is set when the result has an odd number of one bits.
		accu = util.HexToBinArray(result);

		for (int i = 0; i < 8; i++) {
			if (accu[i] == 1) {
				aantal++;
			}
		}
		if ((aantal % 2) != 0) {
			try {
				sfr.setBit(sfr.PSW, 0);
			}catch(ModelException e){}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 0);
			}catch(ModelException e){}
		}
		
		// PSW -> OV

		if ( ( ( A >= 128 && A <= 255 ) && (B >= 0 && B <= 127) ) && ( res >= 0 && res <= 127 )) {
			try {				
				sfr.setBit(sfr.PSW, 2);
			}catch(ModelException e){}
		} else if( ( ( A >= 0 && A <= 127 ) && (B >= 128 && B <= 255) ) && ( res >= 128 && res <= 255 )) {
			try {
				sfr.setBit(sfr.PSW, 2);
			}catch(ModelException e){}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 2);
			}catch(ModelException e){}
		}
		
		//PSW -> AC
		// bekijk laatste halve byte
		hulp1 = util.HexToBinArray(str1);
		hulp2 = util.HexToBinArray(str2);
		
		// Entries 4-7 are cleared so that only one nibble of each operand is kept. The AC flag
		// (PSW bit 6) is set on a borrow out of bit 3: the low nibbles minus the carry below 0.
		for(int i = 4; i < 8; i++) {
			hulp1[i] = 0;
			hulp2[i] = 0;
		}
		
		getal1 = Integer.parseInt(util.BinToHex(hulp1),16);
		getal2 = Integer.parseInt(util.BinToHex(hulp2),16);
		
		logger.debug("ADD  Command - Type 4 - getal1 - getal 2 "+getal1+" - "+getal2);

		if (getal1 - getal2 - carry[7] < 0) {
			try {
				sfr.setBit(sfr.PSW, 6);
			}catch(ModelException e){}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 6);
			}catch(ModelException e){}
		}
		
		//PSW -> CY
		// a borrow: A - operand - CY below zero
		if( X < 0 ) {
			try {
				sfr.setBit(sfr.PSW, 7);
			}catch(ModelException e){}
		} else {
			try {
				sfr.clearBit(sfr.PSW, 7);
			}catch(ModelException e){}
		}
	
		
		
		return result;
	}
	
	public String BerekenAdres(){
		return Adres;
	}

	public String getTijd() {
		return Tijd;
	}
}
