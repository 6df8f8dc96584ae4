package seldeLia;

import gui.MainGUI;

import interfaces.Command;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import priveMex.Bestand;
import priveMex.BestandException;

import brireDex.Vertaal;
import brireDex.VertaalException;

import model.InternModel;
import model.LijstModel;
import model.ModelException;
import model.SfrModel;

import org.apache.log4j.Logger;

/**
 * seldeLia
 *
 * verzorgd het uitvoeren van deze quasi microcontroller
 */
public class SeldeLia
{
  public static final Logger logger = Logger.getLogger(SeldeLia.class);

  public MainGUI g;                              // de grafische interface
  public LijstModel lijstmodel;                  // het model dit de hex code bevat
  public SfrModel sfrmodel;                      // het model dat de SFR-files bevat
  public InternModel internmodel;                // het model dat het inhoud van het interne geheugen bevat
  public HashMap dictionary;                     // bevat de uit te voeren opdrachten van dit programma
  public Vector guiVector;                       // bevat de namen die gekoppeld zijn aan opdrachten
  public int vertraging;                         // tijdsvertraging voor opdracht tegelijkertijd te kunnen zien
  public double tijd;                            // de CPU-frequentie
  public boolean logging;

  public int i=0;
  protected String werkadres;

  public boolean AUTO = false;

  private Thread thread;

  public boolean INTEXT0 = false;
  public boolean INTEXT1 = false;

  public double cpu;
  public int cyclus;

  // maakt de modellen en de grafische interface aan
  public SeldeLia()
  {
    logger.debug("Main programm - making internal models");
    // maak het model dat de hex-code gaat bevatten
    lijstmodel      = new LijstModel();

    // maak het model dat het intern geheugen RAM bezit
    internmodel     = new InternModel(this);

     // maak het model dat de SFR-files gaat bezitten
    sfrmodel = new SfrModel(this);

    // maak een dictionary aan
    dictionary = new HashMap();

    // maak de vector aan
    guiVector  = new Vector();

     // maak de grafische interface
    logger.debug("Main programm - GUI starting up");
    g = new MainGUI(this);
    g.BuildGui();
    g.show();

    vertraging = 1; // Ajustable speed
    tijd= 1.085010578853144; 
    cyclus = 0;
    cpu    = 0.0;
  }

  /**
    * Reads and translates the given file
    * and sets graphics
    */
  public void LeesBestand(String fileEnPad) throws BestandException, VertaalException
  {
    logger.debug("Main programm - Reading file  -> "+fileEnPad);
    Bestand b = new Bestand(fileEnPad);          // het gekozen bestand wordt ingelezen
    logger.debug("Main programm - Translating file  -> "+fileEnPad);
    boolean cont = false;

    g.setTitle("ASM-tester - "+fileEnPad);
    Vertaal v = new Vertaal(b.getStartAdres(), b.getCodeLijst()); //bron naar hex
    // The dictionary and guiVector are replaced by the ones of the new file, so commands of an
    // earlier file are no longer reachable.
    dictionary = v.geDictionary();                                 // pak het uiteindelijke woordenboek
    guiVector = v.getResult();                                     // pak de uiteindelijke tekstlijst
    lijstmodel.setModel(guiVector);
    // Repeats until the entered address is a key of the dictionary; cancelling the dialog gives
    // null, which is not a key, so the loop only ends on a listed address.
    while(!cont)
    {
      werkadres = JOptionPane.showInputDialog(g, "Give value startadress ?");
      if (dictionary.containsKey(werkadres))
      {
        try
        {
          // A ModelException while setting the program counter is ignored; the row is still
          // selected and the loop still ends.
          sfrmodel.setProgramCounter(werkadres);
        }
        catch(ModelException ex)
        {
        }
        i=lijstmodel.SearchAdresIndex(werkadres);
        cont=true;
      }
      else
      {
        JOptionPane.showMessageDialog(g, "Is not present in list of adresses !!");
      }
    }
    // Scrolls to and selects the row of the start address so the first instruction to run is
    // visible.
    Rectangle rect = g.lijstGui.table.getCellRect(i,0, true);
    g.lijstGui.table.scrollRectToVisible(rect);
    g.lijstGui.table.setRowSelectionInterval(i,i);
  }

  /**
   * Executes the program manual
   */
  public void Manueel()
  {
    werkadres = sfrmodel.getProgramCounter();
    // The program counter must be a key of the dictionary; for an unknown address com is null and
    // the next line throws.
    Command com = (Command)dictionary.get(werkadres);
    // getTijd is parsed as a decimal cycle count; with tijd 1.085010578853144 a 2-cycle
    // instruction adds 2 to cyclus and about 2.17 to cpu.
    cyclus = cyclus+1*Integer.parseInt(com.getTijd(),10);
    cpu    = cpu   +   tijd*Integer.parseInt(com.getTijd(),10);
    logger.debug("Man  - Cylus : "+cyclus+" CPU-tijd : "+cpu);
    // execute returns the address of the next instruction, which becomes the new werkadres.
    werkadres = com.execute(sfrmodel, internmodel, g);

    i=lijstmodel.SearchAdresIndex(werkadres);
    // SearchAdresIndex gives -1 when the address is not in the list; that is taken as the end of
    // the program and the program counter is left unchanged.
    if(i!=-1)
    {
      Rectangle rect = g.lijstGui.table.getCellRect(i,0, true);
      g.lijstGui.table.scrollRectToVisible(rect);
      g.lijstGui.table.setRowSelectionInterval(i,i);
      try
      {
        sfrmodel.setProgramCounter(werkadres);
      }
      catch(ModelException ex)
      {
      }
    }
    else
      JOptionPane.showMessageDialog(g, "End testprogramm is reached !!");
  }

  /*
   * Started the execution from a thread
   */
  public void Auto(String selectedSpeed)
  {
    // The strings must match the speed choices exactly, including the inner spaces; an unknown
    // string keeps the previous vertraging.
    if(selectedSpeed.equals("MAXIMUM"))
    {
      vertraging = 0;
    }
    else if(selectedSpeed.equals("100msec"))
    {
      vertraging = 100;
    }
    else if(selectedSpeed.equals("1   sec"))
    {
      vertraging = 1000;
    }
    else if(selectedSpeed.equals("2   sec"))
    {
      vertraging = 2000;
    }
    else if(selectedSpeed.equals("5   sec"))
    {
      vertraging = 5000;
    }
    else if(selectedSpeed.equals("10  sec"))
    {
      vertraging = 10000;
    }

    // AUTO must be true before Auto is created; StopAuto only clears this flag.
    AUTO = true;
    new Auto(this);
  }
  /**
    * stop de uitvoering van het programma
    */
  public void StopAuto()
  {
    AUTO = false;
  }

  public void INT0()
  {
    try
    {
      // Sets bit 1 of TCON; a ModelException is ignored.
      sfrmodel.setBit(sfrmodel.TCON, 1);
    }
    catch(ModelException ex)
    {
    }
  }

  public void INT1()
  {
    try
    {
      // Sets bit 3 of TCON; a ModelException is ignored.
      sfrmodel.setBit(sfrmodel.TCON, 3);
    }
    catch(ModelException ex)
    {
    }
  }

  /*
   * Main programm
   */
  public static void main(String[] args) {
     logger.debug("SeldeLia - Start Main Programm");
     new SeldeLia();
  }
}
