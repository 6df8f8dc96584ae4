/*
 * Turns a decoded instruction mnemonic into the matching command object. createCommand compares
 * the name against each supported mnemonic in turn with case-sensitive equals. It passes address,
 * variant, hex string and time unchanged to that command's constructor, so each command class must
 * accept these four strings in the same order. A name that matches none of them yields a NOP, so
 * callers get a command object rather than null.
 */
package factory;

import commando.ACALL;
import commando.ADD;
import commando.ADDC;
import commando.AJMP;
import commando.ANL;
import commando.CJNE;
import commando.CLR;
import commando.CPL;
import commando.DA;
import commando.DEC;
import commando.DIV;
import commando.DJNZ;
import commando.INC;
import commando.JB;
import commando.JBC;
import commando.JC;
import commando.JMP;
import commando.JNB;
import commando.JNC;
import commando.JNZ;
import commando.JZ;
import commando.LCALL;
import commando.LJMP;
import commando.MOV;
import commando.MOVC;
import commando.MOVX;
import commando.MUL;
import commando.NOP;
import commando.ORL;
import commando.POP;
import commando.PUSH;
import commando.RET;
import commando.RETI;
import commando.RL;
import commando.RLC;
import commando.RR;
import commando.RRC;
import commando.SETB;
import commando.SJMP;
import commando.SUBB;
import commando.SWAP;
import commando.XCH;
import commando.XCHD;
import commando.XRL;

import interfaces.Command;

/**
 * Holds no state, so one instance can serve any number of createCommand calls.
 */
public class CommandFactory {

	public CommandFactory() {
	}

	/**
	 * Naam must not be null, since the first comparison calls Naam.equals and would throw
	 * NullPointerException. Type is handed on as text and parsed by the command itself, as XRL
	 * does, so a non-numeric Type fails there rather than here. GuiString becomes the command's
	 * hex instruction string, ComString in XRL.
	 */
	public Command createCommand(String Naam, String Adres, String Type,
			String GuiString, String Tijd) {
		// Checks run in the listed order and the first match returns. Because names are compared
		// exactly, similar names such as JB and JBC, or RL and RLC, cannot shadow each other, and
		// the order has no effect on the result.
		if (Naam.equals("ACALL"))
			return new ACALL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("ADD"))
			return new ADD(Adres, Type, GuiString, Tijd);

		if (Naam.equals("ADDC"))
			return new ADDC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("AJMP"))
			return new AJMP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("ANL"))
			return new ANL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("CJNE"))
			return new CJNE(Adres, Type, GuiString, Tijd);

		if (Naam.equals("CLR"))
			return new CLR(Adres, Type, GuiString, Tijd);

		if (Naam.equals("CPL"))
			return new CPL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("DA"))
			return new DA(Adres, Type, GuiString, Tijd);

		if (Naam.equals("DEC"))
			return new DEC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("DIV"))
			return new DIV(Adres, Type, GuiString, Tijd);

		if (Naam.equals("DJNZ"))
			return new DJNZ(Adres, Type, GuiString, Tijd);

		if (Naam.equals("INC"))
			return new INC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JB"))
			return new JB(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JBC"))
			return new JBC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JC"))
			return new JC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JMP"))
			return new JMP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JNB"))
			return new JNB(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JNC"))
			return new JNC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JNZ"))
			return new JNZ(Adres, Type, GuiString, Tijd);

		if (Naam.equals("JZ"))
			return new JZ(Adres, Type, GuiString, Tijd);

		if (Naam.equals("LCALL"))
			return new LCALL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("LJMP"))
			return new LJMP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("MOV"))
			return new MOV(Adres, Type, GuiString, Tijd);

		if (Naam.equals("MOVC"))
			return new MOVC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("MOVX"))
			return new MOVX(Adres, Type, GuiString, Tijd);

		if (Naam.equals("MUL"))
			return new MUL(Adres, Type, GuiString, Tijd);

		// NOP is matched here as a real mnemonic and is also built below as the fallback, with the
		// same arguments in both places.
		if (Naam.equals("NOP"))
			return new NOP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("ORL"))
			return new ORL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("POP"))
			return new POP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("PUSH"))
			return new PUSH(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RET"))
			return new RET(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RETI"))
			return new RETI(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RL"))
			return new RL(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RLC"))
			return new RLC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RR"))
			return new RR(Adres, Type, GuiString, Tijd);

		if (Naam.equals("RRC"))
			return new RRC(Adres, Type, GuiString, Tijd);

		if (Naam.equals("SETB"))
			return new SETB(Adres, Type, GuiString, Tijd);

		if (Naam.equals("SJMP"))
			return new SJMP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("SUBB"))
			return new SUBB(Adres, Type, GuiString, Tijd);

		if (Naam.equals("SWAP"))
			return new SWAP(Adres, Type, GuiString, Tijd);

		if (Naam.equals("XCH"))
			return new XCH(Adres, Type, GuiString, Tijd);

		if (Naam.equals("XCHD"))
			return new XCHD(Adres, Type, GuiString, Tijd);

		// Example: Naam "XRL" with Type "3" builds an XRL that runs its accumulator-immediate
		// variant. "xrl" or "XRL " matches nothing and falls through to the NOP below, whose
		// constructor still receives the same four arguments.
		if (Naam.equals("XRL"))
			return new XRL(Adres, Type, GuiString, Tijd);

		// onbekende opcode: NOP
		return new NOP(Adres, Type, GuiString, Tijd);
	}
}
