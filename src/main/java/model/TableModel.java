/*
 * Shows a list of "address;hex code;mnemonic" strings as a three-column Swing table that cannot be
 * edited. vulTabel splits each list entry into the rows array, and the table accessors read from
 * that array.
 */
package model;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel {
	private int numColumns 		= 3;
	private String columns[]	= { "Adres", "Hex-code's", "ASM-mnemonic" };
	private int numRows			= 0;
	private String rows[][];   
	/**
	 * Kept by reference from the caller; vulTabel has to run again after the list changes for the
	 * rows to reflect it.
	 */
	private Vector lijst;
	
	public TableModel(Vector lijst) {
		this.lijst 											= lijst;
		this.vulTabel();
	}
	
	public int getColumnCount() {
		return numColumns;
	}
	public int getRowCount() {
		return numRows;
	}
	public Object getValueAt(int row , int column) {
		return rows[row][column];
	}  

	public String getColumnName(int columnIndex) {
    	return columns[columnIndex];
  	}

	public void vulTabel() {
		numRows = lijst.size();
		rows   	= new String[lijst.size()][3];
		int tabelLijn = 0;
		Iterator it = lijst.iterator();
		while(it.hasNext()) {	
			String result = (String)it.next();
			// Each entry needs at least three non-empty tokens, and any extra tokens are ignored.
			// For example, "0000;7401;MOV A,#01" becomes one row. StringTokenizer skips empty
			// fields, so "0000;;NOP" yields only two tokens and the third nextToken throws
			// NoSuchElementException.
			StringTokenizer tok = new StringTokenizer(result,";",false);
			rows[tabelLijn][ 0] = tok.nextToken();
			rows[tabelLijn][ 1] = tok.nextToken();
			rows[tabelLijn][ 2] = tok.nextToken();
			tabelLijn++;			
		} 
	}
}
