/*
 * Contract for the objects that CommandFactory creates for each decoded instruction in Vertaal.
 */
package interfaces;

import gui.MainGUI;

import model.InternModel;
import model.SfrModel;

public interface Command {
	public String execute(SfrModel sfrmodel, InternModel memmodel,MainGUI hoofdscherm);
	public String getTijd();
	public String BerekenAdres();
}
