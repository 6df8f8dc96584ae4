/*
 * Accepts Observer instances for registration.
 */
package interfaces;

public interface Subject {
	public void registerInterest(Observer observer);
}
