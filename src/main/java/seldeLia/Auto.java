/*
 * Runs a loaded 8051 program on its own thread while prog.AUTO stays true. Each pass first checks
 * IE, IP, TCON and SCON for a pending, enabled interrupt. If none is pending, it fetches the
 * Command at the program counter from prog.dictionary, executes it, adds its cycles, steps the
 * timers by them, then pauses and updates the listing table. An accepted interrupt pushes the
 * return address, jumps to its vector and runs the handler up to its RETI inside doInterrupt.
 * Between handler instructions it calls InterruptControle again, so nested interrupts run by
 * recursion on the same thread, and prNiveau tracks the active priority levels.
 */
package seldeLia;

import commando.PUSH;
import commando.RETI;

import interfaces.Command;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

import util.Util;

public class Auto implements Runnable {

	public static final Logger logger = 
        Logger.getLogger(Auto.class);

	/**
	 * Shared simulator state: models, the Command dictionary by address, the listing and GUI, plus
	 * werkadres, cyclus, cpu and i, which this class updates in place.
	 */
	public SeldeLia prog;
	public Util util;
	private Thread thread;

	private float wachttijd;

	//SFR INFORMATIE voor de TIMERS
	private int[] TMOD=new int[8];
	/**
	 * Bit arrays reread from the SFRs before each use; index i holds bit i, as the mode 3 test on
	 * TMOD[0] and TMOD[1] relies on.
	 */
	private int[] TCON=new int[8];
	private int[] SCON=new int[8];
	private int[] IE=new int[8];
/**
 *   IP is voor INTERRUPT PRIORITY
 */
	private int[] IP=new int[8];

	/**
	 * True while the matching Timer exists and is being stepped; TIMER0A and TIMER0B are the two
	 * 8-bit halves used when Timer 0 is in mode 3.
	 */
	boolean TIMER0 = false;
	boolean TIMER0A = false;
	boolean TIMER0B = false;
	boolean TIMER1 = false;
	private Timer timer0;
	private Timer timer0A;
	private Timer timer0B;
	private Timer timer1;
	
	boolean interrupt=false;
	boolean running=false;
	/**
	 * Source picked by InterruptControle: 0 external 0, 1 timer 0, 2 external 1, 3 timer 1, 4
	 * serial.
	 */
	private int intType;
	
	// Stapel van actieve prioriteitsniveaus, "0" is het seldelia
	private ArrayList prNiveau;
	
	/**
	 * In-service flags for the timer and serial routines (the external ones live on prog); while
	 * one is set, that source is not detected again, so a handler cannot re-enter itself.
	 */
	boolean INTT0=false;
	boolean INTT1=false;
	boolean INTSER=false;
	/**
	 * Copies of the IP bits; a 1 lets that source start over any active level and keeps its own
	 * routine from being interrupted.
	 */
	private int PEXT0=0;
	private int PTIM0=0;
	private int PEXT1=0;
	private int PTIM1=0;
	private int PSERI=0;
	
	private PUSH PUSH;
	private RETI RETI;

	/**
	 * Seeding the level stack with "0" for the main program means its top can always be read and
	 * no handler's remove empties it; the thread starts at once, so prog must already be set up.
	 */
	Auto(SeldeLia hoofd) {
		prog=hoofd;
		util= new Util();
		PUSH=new PUSH();
		RETI=new RETI();
		prNiveau=new ArrayList();
		prNiveau.add("0");
		thread = new Thread(this,"Auto");
		thread.start();
	}

	public void run() {
		// The flag is only read here, so a handler that is already running goes on to its RETI
		// before the loop ends.
		while (prog.AUTO) {
			InterruptControle();
			InterruptControle();
			if(!interrupt) {   
				// Skipped when the second InterruptControle finds an enabled interrupt pending; after a
				// routine run by the first, one instruction runs, as after RETI on the 8051.
				prog.werkadres=prog.sfrmodel.getProgramCounter();
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				// Adds the instruction's cycle count, parsed as decimal from getTijd, to cyclus,
				// and that count times prog.tijd to cpu; a getTijd of "2" adds 2 and 2×tijd.
				prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
				prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
				logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
				// execute returns the next address, which Sleep only commits to the program
				// counter after the timers have been stepped.
				prog.werkadres = com.execute(prog.sfrmodel,prog.internmodel,prog.g);
				Timer(com);
				Sleep();
			}
		}
		// Doet een reset van de timers
		TIMER0 = false;
		TIMER0A = false;
		TIMER0B = false;
		TIMER1 = false;
		thread.stop();
		thread.destroy();
	}



	/***
	 * 
	 * Converts a HEX WaArde in BITS
	 * 
	 * @param hex
	 * @return int[]
	 */

	protected int[] getBits(String hex){
		util=new Util();
		return util.HexToBinArray(hex);
	}

	/**
	 * Rereads TCON and TMOD after every instruction, so a change to TR0, TR1 or the mode takes
	 * effect at once, and steps running timers by that instruction's cycles.
	 */
	public void Timer(Command com) {
		TCON=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.TCON));
		TMOD=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.TMOD));
		// With M1 and M0 both 1, Timer 0 splits into timer0A, run by TR0 (TCON[4]), and timer0B,
		// run by TR1 (TCON[6]); Timer 1 is started in modes 0-2 when either half starts, unless it
		// already runs.
		if (TMOD[0]==1 && TMOD[1]==1) {
			// Timer 0 in mode 3: twee aparte 8-bit timers
			if (TCON[4]==1 && !TIMER0A) {
				logger.debug("Auto - Part Timer 0 is started");
				TIMER0A=true;
				timer0A=new Timer(this,0);
				if (!TIMER1) {
					timer1=new Timer(this,1);
					timer1.runMode012(Integer.parseInt(com.getTijd(),10));
				}
			}
			if (TCON[4]==1 && TIMER0A) {
				logger.debug("Auto - Part Timer 0 in run mode");
				timer0A.runMode3(Integer.parseInt(com.getTijd(),10));
			}
			// Clearing TR0 stops both timer0A and timer1; timer1 exists here because starting
			// timer0A created it unless it was already running.
			if (TCON[4]==0 && TIMER0A) {
				logger.debug("Auto - Part Timer 0 is stopped");
				TIMER0A=false;
				timer0A.stop();
				timer1.stop();
			}
			if (TCON[6]==1 && !TIMER0B) {
				logger.debug("Auto - Part Timer 1 is started");
				TIMER0B=true;
				timer0B=new Timer(this,0);
				if (!TIMER1) {
					timer1=new Timer(this,1);
					timer1.runMode012(Integer.parseInt(com.getTijd(),10));
				}
			}
			if (TCON[6]==1 && TIMER0B) {
				logger.debug("Auto - Part Timer 1 in run mode");
				timer0B.runMode3(Integer.parseInt(com.getTijd(),10));
			}
			if (TCON[6]==0 && TIMER0B) {
				logger.debug("Auto - Part Timer 1 is stopped");
				TIMER0B=false;
				timer0B.stop();
			}
		}
		else if (TMOD[4]==1 && TMOD[5]==1) {
			// Timer 1 in mode 3 is not simulated; this dialog reappears after each instruction for
			// as long as TMOD keeps that mode.
			JOptionPane.showMessageDialog(prog.g,"Timer 1 in Mode 3 is not supported !!");
		}
		else {
			// Modes 0-2: on a 0 to 1 change of the run bit a new Timer is created and stepped in
			// the same call; when the bit drops, the Timer is stopped and the flag cleared, so a
			// later start creates a fresh one.
			if (TCON[4]==1 && !TIMER0) {
				TIMER0=true;
				timer0=new Timer(this,0);
			}
			if (TCON[4]==1 && TIMER0) {
				timer0.runMode012(Integer.parseInt(com.getTijd(),10));
			}
			if (TCON[4]==0 && TIMER0) {
				TIMER0=false;
				timer0.stop();
			}
			if (TCON[6]==1 && !TIMER1) {
				TIMER1=true;
				timer1=new Timer(this,1);
			}
			if (TCON[6]==1 && TIMER1) {
				timer1.runMode012(Integer.parseInt(com.getTijd(),10));
			}
			if (TCON[6]==0 && TIMER1) {
				TIMER1=false;
				timer1.stop();
			}
		}
	}

	/**
	 * Only an address found in the listing becomes the new program counter; an address past the
	 * listed code stops auto mode through the autoSTOP button and ends this thread.
	 */
	public void Sleep() {
		try {
			Thread.sleep(prog.vertraging);
		}
		catch (InterruptedException e) {
		}
		prog.i=prog.lijstmodel.SearchAdresIndex(prog.werkadres);
		if (prog.i!=-1) {
			Rectangle rect=prog.g.lijstGui.table.getCellRect(prog.i,0,true);
			prog.g.lijstGui.table.scrollRectToVisible(rect);
			prog.g.lijstGui.table.setRowSelectionInterval(prog.i,prog.i);
			try {
				prog.sfrmodel.setProgramCounter(prog.werkadres);
			}
			catch (ModelException e) {
			}
		}
		else {
			prog.g.autoSTOP.doClick();
			JOptionPane.showMessageDialog(prog.g,"End testprogramm is reached !!");
			thread.stop();
		}
	}

	/**
	 * Jumps to vector 0003h if the listing contains it; otherwise it clears the in-service flag,
	 * reports the gap and leaves the program counter unchanged. The other four vector methods do
	 * the same for 000Bh, 0013h, 001Bh and 0023h.
	 */
	private void INTE0() {
		logger.debug("Auto - INTERRUPT RECEIVED EXTERN 0 ");
		prog.i=prog.lijstmodel.SearchAdresIndex("3");
		if (prog.i!=-1) {
			try {
				prog.sfrmodel.setProgramCounter("3");
			}
			catch (ModelException e) {
			}
			prog.werkadres=prog.sfrmodel.getProgramCounter();
		}
		else {
			prog.INTEXT0=false;
			JOptionPane.showMessageDialog(prog.g,"InterruptAdres 0003h not programmed in your code !!");
		}
	}

	private void INTT0() {
		logger.debug("Auto - INTERRUPT RECEIVED TIMER 0 ");
		prog.i=prog.lijstmodel.SearchAdresIndex("B");
		if (prog.i!=-1) {
			try {
				prog.sfrmodel.setProgramCounter("B");
			}
			catch (ModelException e) {
			}
			prog.werkadres=prog.sfrmodel.getProgramCounter();
		}
		else {
			INTT0=false;
			JOptionPane.showMessageDialog(prog.g,"InterruptAdres 000Bh not programmed in your code !!");
		}
	}

	private void INTE1() {
		logger.debug("Auto - INTERRUPT RECEIVED EXTERN 1 ");
		prog.i=prog.lijstmodel.SearchAdresIndex("13");
		if (prog.i!=-1) {
			try {
				prog.sfrmodel.setProgramCounter("13");
			}
			catch (ModelException e) {
			}
			prog.werkadres=prog.sfrmodel.getProgramCounter();
		}
		else {
			prog.INTEXT1=false;
			JOptionPane.showMessageDialog(prog.g,"InterruptAdres 0013h not programmed in your code !!");
		}
	}

	private void INTT1() {
		logger.debug("Auto - INTERRUPT RECEIVED TIMER 1 ");
		prog.i=prog.lijstmodel.SearchAdresIndex("1B");
		if (prog.i!=-1) {
			try {
				prog.sfrmodel.setProgramCounter("1B");
			}
			catch (ModelException e) {
			}
			prog.werkadres=prog.sfrmodel.getProgramCounter();
		}
		else {
			INTT1=false;
			JOptionPane.showMessageDialog(prog.g,"InterruptAdres 001Bh not programmed in your code !!");
		}
	}

	private void INTRT() {
		logger.debug("Auto - INTERRUPT RECEIVED SERIAL PORT ");
		prog.i=prog.lijstmodel.SearchAdresIndex("23");
		if (prog.i!=-1) {
			try {
				prog.sfrmodel.setProgramCounter("23");
			}
			catch (ModelException e) {
			}
			prog.werkadres=prog.sfrmodel.getProgramCounter();
		}
		else {
			INTSER=false;
			JOptionPane.showMessageDialog(prog.g,"InterruptAdres 0023h not programmed in your code !!");
		}
	}

	/**
	 * Each source is tested only when EA (IE[7]) is set, by request bit, enable bit and in-service
	 * flag. Every hit overwrites intType, so when several are pending the last one tested wins,
	 * with serial over timer 1 over external 1 over timer 0 over external 0.
	 */
	public void InterruptControle() {
		IE=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.IE));
		IP=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.IP));
		SCON=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.SCON));
		TCON=getBits(prog.sfrmodel.getWaarde(prog.sfrmodel.TCON));

		if (IP[0]==1) PEXT0=1; else PEXT0=0;
		if (IP[1]==1) PTIM0=1; else PTIM0=0;
		if (IP[2]==1) PEXT1=1; else PEXT1=0;
		if (IP[3]==1) PTIM1=1; else PTIM1=0;
		if (IP[4]==1) PSERI=1; else PSERI=0;

		// Cleared first so a check that finds nothing lets run execute the next instruction.
		interrupt=false;

		if (IE[7]!=0) {

			// Check of de EXTERN0 interrupt reeds bezig was
			if (TCON[1] == 1 &&  IE[0]==1 && !prog.INTEXT0) {
				intType=0;
				interrupt=true;
			}
			if (TCON[5] == 1 &&  IE[1]==1 && !INTT0) {
				logger.debug("Auto - TIMER 0 INTERRUPT DETECTED");
				intType=1;
				interrupt=true;
			}
			if (TCON[3] == 1 &&  IE[2]==1 && !prog.INTEXT1) {
				intType=2;
				interrupt=true;
			}
			if (TCON[7] == 1 &&  IE[3]==1 && !INTT1) {
				intType=3;
				interrupt=true;
			}
			// RI (SCON[0]) or TI (SCON[1]) raises the serial request; neither is cleared when the
			// routine ends, so unless the handler clears them the request is seen again after
			// RETI.
			if ((SCON[0] == 1 || SCON[1]==1)&&  IE[4]==1 && !INTSER) {
				intType=4;
				interrupt=true;
			}

		}
                 
     	if(interrupt) {
			logger.debug("Auto - GOING TO INTERRUPT MODE :"+intType);
			
			doInterrupt();
		   	  
		}

	}

	
	/**
	 * Accepts the source when it is not in service and either its level beats the top of prNiveau
	 * or its IP bit is 1. Levels run from 5 for external 0 down to 1 for serial; with "2" on top
	 * (timer 1 active), external 1 (3) is accepted, but serial (1) waits unless PSERI is 1.
	 */
	public void doInterrupt() {
		switch (intType){
		case 0:
			if (prog.INTEXT0 == false && ((5 > Integer.parseInt((String)prNiveau.get(prNiveau.size()-1),10))||PEXT0==1)) {
				prog.INTEXT0=true;
				PUSH.PUSHAdres(prog.werkadres,prog.sfrmodel,prog.internmodel,prog.g);
				INTE0();

				// Voert de routine uit tot aan RETI
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				// The loop tests the previous instruction, so the RETI itself is executed inside
				// the loop before it ends.
				while (!com.getClass().equals(RETI.getClass())) {
					//Pas de werkadres aan
					prog.werkadres=prog.sfrmodel.getProgramCounter();
					com =	(Command) prog.dictionary.get(prog.werkadres);
					prog.werkadres=com.execute(prog.sfrmodel,prog.internmodel,prog.g);
					prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
					prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
					logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
					Timer(com);
					// A low-priority routine records its level once and checks for nested
					// interrupts after each instruction; with PEXT0 set it does neither, so
					// nothing can interrupt it.
					if (PEXT0!=1){
						if (prNiveau.get(prNiveau.size()-1) != "5") prNiveau.add("5");
						InterruptControle();
					}
					Sleep();
				}
				// Removes the first "5", the one added above, and clears the in-service flag so
				// the next request can be accepted.
				prNiveau.remove("5");
				prog.g.int0.setEnabled(true);
				prog.INTEXT0=false;
				
				// With IT0 (TCON[0]) set the request is edge-triggered and IE0 (TCON[1]) is
				// cleared; with level triggering it is left as it is.
				if (TCON[0]==1) {
					try{
						prog.sfrmodel.clearBit(prog.sfrmodel.TCON,1);
					}
					catch (ModelException e){
					}
				}
			}	
			break;
		case 1:
			if (INTT0 == false && ((4 > Integer.parseInt((String)this.prNiveau.get(prNiveau.size()-1),10))||PTIM0==1)) {
				INTT0=true;
				PUSH.PUSHAdres(prog.werkadres,prog.sfrmodel,prog.internmodel,prog.g);
				INTT0();
				// Voert de routine uit tot aan RETI
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				while (!com.getClass().equals(RETI.getClass())) {
					//Pas de werkadres aan
					prog.werkadres=prog.sfrmodel.getProgramCounter();
					com =	(Command) prog.dictionary.get(prog.werkadres);
					prog.werkadres=com.execute(prog.sfrmodel,prog.internmodel,prog.g);
					prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
					prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
					logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
					Timer(com);
					if (PTIM0!=1){
						if (prNiveau.get(prNiveau.size()-1) != "4") prNiveau.add("4");
						InterruptControle();
					}
					Sleep();
				}
				prNiveau.remove("4");
				INTT0=false;
				try{
					// TF0 is cleared on return from the timer 0 routine, at whichever priority it
					// ran.
					prog.sfrmodel.clearBit(prog.sfrmodel.TCON,5);
				}
				catch (ModelException e){
				}
			}
		break;
		case 2:
			if (prog.INTEXT1 == false && ((3 > Integer.parseInt((String)this.prNiveau.get(prNiveau.size()-1),10))||PEXT1==1)) {
				prog.INTEXT1=true;
				PUSH.PUSHAdres(prog.werkadres,prog.sfrmodel,prog.internmodel,prog.g);
				INTE1();
				// Voert de routine uit tot aan RETI
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				while (!com.getClass().equals(RETI.getClass())) {
					//Pas de werkadres aan
					prog.werkadres=prog.sfrmodel.getProgramCounter();
					com =	(Command) prog.dictionary.get(prog.werkadres);
					prog.werkadres=com.execute(prog.sfrmodel,prog.internmodel,prog.g);
					prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
					prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
					logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
					Timer(com);
					if (PEXT1!=1){
						if (prNiveau.get(prNiveau.size()-1) != "3") prNiveau.add("3");
						InterruptControle();
					}
					Sleep();
				}
				prNiveau.remove("3");
				prog.g.int1.setEnabled(true);
				prog.INTEXT1=false;
				// The same edge rule for external 1: IT1 (TCON[2]) set clears IE1 (TCON[3]).
				if (TCON[2]==1) {
					try{
						prog.sfrmodel.clearBit(prog.sfrmodel.TCON,3);
					}
					catch (ModelException e){
					}
				}
			}
		break;
		case 3:
			if (INTT1 == false && ((2 > Integer.parseInt((String)this.prNiveau.get(prNiveau.size()-1),10))||PTIM1==1)) {
				INTT1=true;
				PUSH.PUSHAdres(prog.werkadres,prog.sfrmodel,prog.internmodel,prog.g);
				INTT1();
				// Voert de routine uit tot aan RETI
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				while (!com.getClass().equals(RETI.getClass())) {
					//Pas de werkadres aan
					prog.werkadres=prog.sfrmodel.getProgramCounter();
					com =	(Command) prog.dictionary.get(prog.werkadres);
					prog.werkadres=com.execute(prog.sfrmodel,prog.internmodel,prog.g);
					prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
					prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
					logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
					Timer(com);
					if (PTIM1!=1){
						if (prNiveau.get(prNiveau.size()-1) != "2") prNiveau.add("2");
						InterruptControle();
					}
					Sleep();
				}
				prNiveau.remove("2");
				INTT1=false;
				try{
//					reset bit in SFR
					prog.sfrmodel.clearBit(prog.sfrmodel.TCON,7);
				}
				catch (ModelException e){
				}
			}
		break;
		case 4:
			// Serial has the lowest level, 1, so without PSERI it only starts when the main
			// program level "0" is on top.
			if (INTSER == false && ((1 > Integer.parseInt((String)this.prNiveau.get(prNiveau.size()-1),10))||PSERI==1)) {
				INTSER=true;
				PUSH.PUSHAdres(prog.werkadres,prog.sfrmodel,prog.internmodel,prog.g);
				INTRT();
				// Voert de routine uit tot aan RETI
				Command com =	(Command) prog.dictionary.get(prog.werkadres);
				while (!com.getClass().equals(RETI.getClass())) {
					//Pas de werkadres aan
					prog.werkadres=prog.sfrmodel.getProgramCounter();
					com =	(Command) prog.dictionary.get(prog.werkadres);
					prog.werkadres=com.execute(prog.sfrmodel,prog.internmodel,prog.g);
					prog.cyclus=prog.cyclus+ (1*Integer.parseInt(com.getTijd(),10));
					prog.cpu=prog.cpu+ (prog.tijd*Integer.parseInt(com.getTijd(),10));
					logger.debug("Auto - Cylus : "+prog.cyclus+" CPU-tijd : "+prog.cpu);
					Timer(com);
					if (PSERI!=1){
						if (prNiveau.get(prNiveau.size()-1) != "1") prNiveau.add("1");
						InterruptControle();
					}
					Sleep();
				}
				prNiveau.remove("1");
				INTSER=false;
			}
		break;
		default: break;
		}
	}

}
