/*
 * Notification callback with no arguments, registered through Subject.registerInterest.
 */
package interfaces;

public interface Observer {
	public void sendNotify();
}
