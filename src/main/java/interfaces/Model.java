/*
 * Register store accessed by name, with whole-value and single-bit updates that may throw
 * ModelException.
 */
package interfaces;

import model.ModelException;

public interface Model {
	public void setRegister(String naam, String waarde) throws ModelException;
	public String getRegister();
	public String getWaarde(String naam);
	public void setBit(String naam,int bit) throws ModelException;
	public void clearBit(String naam, int bit) throws ModelException;
}
