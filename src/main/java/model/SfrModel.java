/*
 * Holds the simulated special function registers as hex text keyed by decimal address, along with
 * a program counter, an active bank number, and user-chosen watch addresses with their data bytes.
 * Each setter parses its hex input, checks the range, stores the value, records in the shared
 * register field which entry changed, and then calls notifyObservers so that registered views can
 * refresh. Invalid input throws ModelException, in most setters after the observers have been
 * told. Writing PSW through setRegister, setBit or clearBit recomputes the active bank from that
 * register.
 */
package model;

import seldeLia.SeldeLia;

import interfaces.Model;
import interfaces.Observer;
import interfaces.Subject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

import util.Util;

public class SfrModel implements Subject, Model {

	public static final	Logger 			logger 			= Logger.getLogger(SfrModel.class);
	private	SeldeLia 				prog;
	/**
	 * Observers in registration order; each one is called on every successful change, and most
	 * setters also call them before throwing.
	 */
	private	Vector 						observers;
	private	Util 						util;
	/**
	 * Name or address key of the entry changed last, such as "224" for the accumulator or
	 * "UserAdres_3". It is set before notifyObservers so that observers can read it back through
	 * getRegister.
	 */
	private	String 						register;
	/**
	 * Register contents keyed by decimal address string, "128" to "255", with values held as hex
	 * text.
	 */
	private	HashMap 					map;
	private	String 						programCounter;
	private	int 						actieveBank;
	/**
	 * Maps a slot number to its bound hex address in upper case, or to "Empty" after a failed
	 * bind.
	 */
	private	HashMap						USERAdres;
	/**
	 * Maps a bound upper-case address to its data byte; the entry starts at "00" when the address
	 * is bound.
	 */
	private	HashMap						USERData; 	
			// alle adressen tussen 128 en 255 (decimaal voorgesteld)
			public final int 			MAX 			= 255;
			public final int 			MIN 			= 128;
			// alle SFR registers
			public final String 		ACC 			= "224";
			public final String 		B 				= "240";
			public final String 		SP 				= "129";
			public final String 		DPH 			= "131";
			public final String 		DPL 			= "130";
			public final String 		SBUF 			= "153";
			public final String 		PSW 			= "208";
			public final String 		TMOD 			= "137";
			public final String 		TCON 			= "136";
			public final String 		TL0 			= "138";
			public final String 		TH0 			= "140";
			public final String 		TL1 			= "139";
			public final String 		TH1 			= "141";
			public final String 		IE 				= "168";
			public final String 		IP 				= "184";
			public final String 		SCON			= "152";

	
	/**
	 * Every address from MIN to MAX starts at "00" and SP is then overwritten with "07", so the
	 * map starts with 128 keys before any setter runs.
	 */
	public SfrModel(SeldeLia prog) {
		logger.debug("SfrModel       - Creating Model ");
		this.prog 						= prog;
		observers 						= new Vector();
		util 							= new Util();
		map 							= new HashMap();
		// vul de special function registers
		for(int i=MIN;i<=MAX;i++)
			map.put(""+i,"00");
		map.put(SP,"07");
		programCounter					= "0000";
		actieveBank						= 0;  
		USERAdres 						= new HashMap();
		USERData 						= new HashMap(); 
		register = "";
	}

	
	public void registerInterest(Observer obs) {
		logger.debug("SfrModel       - Interested object -> " + obs.getClass());
		observers.addElement(obs);
	}

	
	public void notifyObservers() {
		logger.debug("SfrModel       - notifyObservers ");
		Iterator it = observers.iterator();
		while( it.hasNext() ) {
			Observer ob = (Observer)it.next();
			ob.sendNotify();
		}
	}


	public String getRegister() {
		logger.debug("SfrModel    - getRegister : "+ register);
		return register;
	}
	
	public String getProgramCounter() {
		logger.debug("SfrModel       - getProgramCounter : "+ programCounter);
		return programCounter;
	}

	public void setProgramCounter(String waarde) throws ModelException {
		logger.debug("SfrModel       - setProgramCounter");
		// The program listing is searched before the value is parsed. A value that parses and lies
		// in 0..FFFF is still rejected with ModelException(1) when this search returns -1.
		int adresIndex = prog.lijstmodel.SearchAdresIndex(waarde); 
		try {
			// Parsing is hex, so "10000" gives 65536 and fails, and "-1" parses to -1 and fails.
			// Non-hex text goes to the catch below.
			if(((Integer.parseInt(waarde,16)) > 65535) || ((Integer.parseInt(waarde,16)) < 0) || (adresIndex == -1)) {
				logger.debug("SfrModel       - setProgramCounter : Value not in range of possible adresses '"+ waarde + '"' + " ");
				register = "programCounter";
				notifyObservers();
				throw new ModelException(1);
			}
			else {
				// The value is stored in upper case, so "0a3f" becomes "0A3F".
				programCounter = waarde.toUpperCase();
				register = "programCounter";
				notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setProgramCounter : Invalid value '"+ waarde + '"');
			register = "programCounter";
			notifyObservers();
			throw new ModelException(4);
		}		
	}

	/*
	 * zet special function registers
	 */
	public void setRegister(String register, String waarde) throws ModelException {
		logger.debug("SfrModel       - setSFRRegister");

		// Any key string is written. An out-of-range value throws ModelException(2) without
		// updating the register field or notifying, while a parse failure below does both.
		try {
			if(((Integer.parseInt(waarde,16)) > 255) || ((Integer.parseInt(waarde,16)) < 0)) {
				logger.debug("SfrModel       - setSFRRegister: : Value not in range ");
				throw new ModelException(2);
			}
			else {
					map.put(register,util.HexByte(waarde));
					this.register = register;
					// a byte written to PSW can switch the register bank, as in setBit
					if(register.equals(PSW))
						zetActieveBank();
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setSFRRegister: Invalid value ");
			this.register = register;
			notifyObservers();
			throw new ModelException(4);
		}
	}
	
	/**
	 * Returns null for a key that was never stored.
	 */
	public String getWaarde(String register) {
		return	(String)map.get(register);
	}

	public String getStackPointer() {
		logger.debug("SfrModel       - getStackPointer");
		return	(String)map.get(SP);
	}

	public void setStackPointer(String waarde) throws ModelException {
		logger.debug("SfrModel       - setStackPointer : "+ waarde);
		try {
			if(((Integer.parseInt(waarde,16)) > 255) || ((Integer.parseInt(waarde,16)) < 0)) {
				logger.debug("SfrModel       - setStackPointer : Value not in range '"+ waarde + '"');
				register = SP;
				notifyObservers();
				throw new ModelException(2);
			}
			else {
					map.put(SP,util.HexByte(waarde));
					register = SP;
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setStackPointer : Invalid value '"+ waarde + '"');
			register = SP;
			notifyObservers();
			throw new ModelException(4);
		}
	}

	public String getDataPointer() {
		logger.debug("SfrModel       - getDataPointer");
		String DPH = (String)map.get(this.DPH);
		String DPL = (String)map.get(this.DPL);
		// Concatenates the high and low bytes, so DPH "12" and DPL "34" give "1234".
		return DPH + DPL;
	}

	public void setDataPointer(String waarde) throws ModelException {
		logger.debug("SfrModel       - setDataPointer : "+ waarde);
		try {
			// Exactly four characters are required, so "FF" is rejected with ModelException(1)
			// even though it is in range. Text such as "zz" fails at parsing first and ends in the
			// catch with ModelException(4).
			if(((Integer.parseInt(waarde,16)) > 65535) || ((Integer.parseInt(waarde,16)) < 0) || (waarde.length() != 4)) {
				logger.debug("SfrModel       - setDataPointer : Value not in range '"+ waarde + '"');
				register = DPL;
				notifyObservers();
				throw new ModelException(1);
			}
			else {
					// "12ab" stores DPH "12" and DPL "AB", and DPL is reported as the changed
					// register.
					map.put(DPH,waarde.substring(0,2).toUpperCase());
					map.put(DPL,waarde.substring(2,4).toUpperCase());
					register = DPL;
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setDataPointer : Invalid value '"+ waarde + '"');
			register = DPL;
			notifyObservers();
			throw new ModelException(4);
		}
	}

	public String getAccu() {
		logger.debug("SfrModel       - getAccu");
		return	(String)map.get(ACC);
	}
	
	public void setAccu(String waarde) throws ModelException {
		logger.debug("SfrModel       - setAccu : "+ waarde);
		try {
			if(((Integer.parseInt(waarde,16)) > 255) || ((Integer.parseInt(waarde,16)) < 0)) {
				logger.debug("SfrModel       - setAccu : Value not in range '"+ waarde + '"');
				register = ACC;
				notifyObservers();
				throw new ModelException(2);
			}
			else {
					map.put(ACC,util.HexByte(waarde));
					register = ACC;
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setAccu : Invalid value '"+ waarde + '"');
			register = ACC;
			notifyObservers();
			throw new ModelException(4);
		}
	}

	public String getBRegister() {
		logger.debug("SfrModel       - getBRegister");
		return	(String)map.get(B);
	}
	
	public void setBRegister(String waarde) throws ModelException {
		logger.debug("SfrModel       - setBRegister : " + waarde);
		try {
			if(((Integer.parseInt(waarde,16)) > 255) || ((Integer.parseInt(waarde,16)) < 0)) {
				logger.debug("SfrModel       - setBRegister : Value not in range '"+ waarde + '"');
				register = B;
				notifyObservers();
				throw new ModelException(2);
			}
			else {
					map.put(B,util.HexByte(waarde));
					register = B;
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setBRegister : Invalid value '"+ waarde + '"');
			register = B;
			notifyObservers();
			throw new ModelException(4);
		}
	}

	/*
	 * Gebruikt om een bit hoog te zetten
	 */
	public void setBit(String register, int bit) throws ModelException {
		logger.info("SfrModel       - setbit : " + bit);
		// A bit outside 0..7 notifies the observers without changing the register field and throws
		// ModelException(5); the map is not touched.
		if((bit >= 0) && (bit <= 7)) {			
				String inhoudRegis = (String)map.get(register);
				String waarde = util.SetBit(bit,inhoudRegis);
				map.put(register,waarde);
				logger.info("SfrModel       - setBit -> new value " + register + ":"  + waarde);
				this.register = register;
				// Setting a PSW bit can change the active bank, so the bank is recomputed before
				// the observers are called.
				if(this.register.equals(PSW))
					zetActieveBank();
				notifyObservers();
		}
		else {
			logger.debug("SfrModel       - setBit : Bit '"+ bit + "' Value not in range (0-7)");
			notifyObservers();
			throw new ModelException(5);
		}
	}

	/*
	* Gebruikt om een bit laag te zetten
	*/
	public void clearBit(String register, int bit) throws ModelException {
		logger.info("SfrModel       - clearBit : " + bit);
		// Uses the same bit range, PSW handling and observer order as setBit, with util.ClearBit
		// producing the new text.
		if((bit >= 0) && (bit <= 7)) {			
				String inhoudRegis = (String)map.get(register);
				String waarde = util.ClearBit(bit,inhoudRegis);
				map.put(register,waarde);
				logger.info("SfrModel       - clearBit -> new value " + register + ":"  + waarde);
				this.register = register;
				if(this.register.equals(PSW))
					zetActieveBank();
				notifyObservers();
		}
		else {
			logger.debug("SfrModel       - clearbit : Bit '"+ bit + "' Value not in range (0-7)");
			notifyObservers();
			throw new ModelException(5);
		}
	}

	/**
	 * Derives the bank as word[3] + 2 * word[4] from the binary digits of PSW, so word[3]=1 with
	 * word[4]=0 gives bank 1, and both set gives bank 3. If either digit is something other than 0
	 * or 1, no case matches and actieveBank keeps its previous value.
	 */
	public void zetActieveBank() {
		int[] word = util.HexToBinArray((String)map.get(PSW));
		if((word[3] == 0) && (word[4] == 0))
			actieveBank = 0;
		if((word[3] == 1) && (word[4] == 0))
			actieveBank = 1;
		if((word[3] == 0) && (word[4] == 1))
			actieveBank = 2;
		if((word[3] == 1) && (word[4] == 1))
			actieveBank = 3;			
	}

	public int getActieveBank() {
		return actieveBank;
	}
	
	public String getSbuf() {
		logger.debug("SfrModel       - getSbuf");
		return	(String)map.get(SBUF);
	}

	public void setSbuf(String waarde) throws ModelException {
		logger.debug("SfrModel       - setSbuf : "+ waarde);
		try {
			if(((Integer.parseInt(waarde,16)) > 255) || ((Integer.parseInt(waarde,16)) < 0)) {
				logger.debug("SfrModel       - setSbuf : Value not in range '"+ waarde + '"');
				register = SBUF;
				notifyObservers();
				throw new ModelException(2);
			}
			else {
					map.put(SBUF,util.HexByte(waarde));
					register = SBUF;
					notifyObservers();
			}
		}
		catch(NumberFormatException e) {
			logger.debug("SfrModel       - setSbuf : Invalid value '"+ waarde + '"');
			register = SBUF;
			notifyObservers();
			throw new ModelException(4);
		}
	}

	/**
	 * Returns the address bound to slot num, "Empty" after a failed bind, or null if the slot was
	 * never set.
	 */
	public String getUserAdres(String num) {
		logger.debug("SfrModel       - getUserAdres ");
		return (String)USERAdres.get(num);
	}
	
	/**
	 * Looks up by address in USERData, not by slot. Keys are upper case, so "00ff" is not found
	 * when "00FF" is bound.
	 */
	public boolean existUserAdres(String adres) {
		logger.debug("SfrModel       - existUserAdres -> " + USERData.containsKey(adres));
		return USERData.containsKey(adres);
	}
	
	/**
	 * Binds a user slot "num" to a hex address in 0..FFFF. On any failure the slot is set to
	 * "Empty" and observers are notified before the exception is thrown.
	 */
	public void setUserAdres(String num, String waarde) throws ModelException {
	logger.debug("SfrModel       - setUserAdres " + num + " : " +  waarde);
		// The slot's old address is removed first, so rebinding a slot to its own current address
		// is not reported as a duplicate. In that case the address's data is reset to "00" below.
		USERAdres.remove(num);
		try {
			if(((Integer.parseInt(waarde,16)) > 65535) || ((Integer.parseInt(waarde,16)) < 0)) {
				USERAdres.put(num,"Empty");
				logger.debug("SfrModel       - setUserAdres : Value not in range '"+ waarde + '"');
				register = "UserAdres_" + num;
				notifyObservers();
				throw new ModelException(1);
			}
			else {
				// adressen worden in hoofdletters bewaard
				if(!USERAdres.containsValue(waarde.toUpperCase())) {
					// Binding an address to a slot also creates its data entry, which is what
					// setUserData checks for before accepting writes.
					USERAdres.put(num,waarde.toUpperCase());
					USERData.put(waarde.toUpperCase(),"00");
					register = "UserAdres_" + num;
					notifyObservers();
				}
				else { 
					// The address is held by another slot. For example, if slot 1 holds "00FF" and
					// slot 2 is given "00ff", slot 2 becomes "Empty" and ModelException(6) is
					// thrown.
					USERAdres.put(num,"Empty");
					logger.debug("SfrModel       - setUserAdres : Already in a other user adress field '"+ waarde + '"');
					register = "UserAdres_" + num;
					notifyObservers();
					throw new ModelException(6);	
				}
			} 
		}
		catch(NumberFormatException e) {
			USERAdres.put(num,"Empty");
			logger.debug("SfrModel       - setUserAdres : Invalid value '"+ waarde + '"');
			register = "UserAdres_" + num;
			notifyObservers();
			throw new ModelException(4);
		}
	}
	
	/**
	 * Keys are upper-case addresses, so the lookup must use that case.
	 */
	public String getUserData(String adres) {
		logger.debug("SfrModel       - getUserData ");
		return	(String)USERData.get(adres);
	}
	
	/**
	 * Data can only be written for an address already registered through setUserAdres; the value
	 * must be hex in 0..FF and is stored as two upper-case digits.
	 */
	public void setUserData(String adres, String data) throws ModelException {
		logger.debug("SfrModel       - setUserData : " +adres +":"+data);
		// The key must match exactly as stored, so the address has to be passed in upper case.
		if(USERData.containsKey(adres)) { 
			try {
				if(((Integer.parseInt(data,16)) > 255) || ((Integer.parseInt(data,16)) < 0)) {
					// Putting back the current value leaves the stored byte unchanged when the
					// input is rejected.
					USERData.put(adres,USERData.get(adres));
					register = "UserData";
					logger.debug("SfrModel       - setUserData : Value not in range '"+ data + '"');
					notifyObservers();
					throw new ModelException(2);
				}
				else {
						USERData.put(adres,util.HexByte(data));
						register = "UserData";
						notifyObservers();
				}
			}
			catch(NumberFormatException e) {
				USERData.put(adres,USERData.get(adres));
				register = "UserData";
				logger.debug("SfrModel       - setUserData : Invalid value '"+ data + '"');
				notifyObservers();
				throw new ModelException(4);
			}
		}
		else {
			USERData.put(adres,USERData.get(adres));
			register = "UserData";
			logger.debug("SfrModel       - clearbit : Can't put data on unknown useradress");
			notifyObservers();
			throw new ModelException(8);
		}
	}
}
