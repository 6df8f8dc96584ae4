/*
 * Holds a list of strings, replaced as a whole through setModel, and tells every registered
 * observer whenever a new list arrives. Observers then read it back with getModel, and
 * SearchAdresIndex finds the position of the entry whose leading field before the first semicolon
 * equals a given address.
 */
package model;

import interfaces.Observer;
import interfaces.Subject;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LijstModel implements Subject{
    
    public final static Logger logger = Logger.getLogger(LijstModel.class);
    
        /**
         * Constructor , creates the empty model
         */
        public LijstModel(){
            logger.debug("Lijstmodel     - Creating Model");
            observers = new Vector();
        }
        
        /**
         * Register interest in this model ,
         * registers objects who are interested
         * in data from this model.
         * @param obs
         */
        public void registerInterest(Observer obs){
           logger.debug("Lijstmodel     - Interested object -> "
           +obs.getClass());
           observers.addElement(obs);
        }

        /**
         * Stores the caller's Vector itself, not a copy, then notifies, so observers must call
         * getModel after the notification to see the new contents.
         */
        public void setModel(Vector result){
            logger.debug("Lijstmodel     - Ontvangen nieuwe lijst");
            this.lijst = result;
            notifyObservers();
        }
        /**
         * Yields null until setModel has been called once.
         */
        public Vector getModel(){
            logger.debug("Lijstmodel     - Teruggeven nieuwe lijst");
            return lijst;
        }
        
        public void notifyObservers(){
            logger.debug("Lijstmodel     - notifyObservers ");
            Iterator it = observers.iterator();
            while (it.hasNext()){
                Observer ob = (Observer) it.next();
                ob.sendNotify();
            }
        }
   
        /**
         * Scans the entries in order and returns the index of the first one whose first
         * ";"-separated field equals Adres, or -1 when none matches.
         */
        public int SearchAdresIndex( String Adres){
            try{
                logger.debug("Lijstmodel     - searchAdresIndex");
                int index = -1;
                Iterator it = lijst.iterator();
                while (it.hasNext()){
                   String result = (String) it.next();
                   // For example "0040;MOV A,#1" gives "0040" as the first token, so Adres "0040"
                   // matches that entry.
                   StringTokenizer tok = new StringTokenizer(result , ";" , false);
                   String tekst = tok.nextToken();
                   if (tekst.equals(Adres)){
                       // Because the scan runs front to back, indexOf finds the same first equal
                       // element that the loop just reached.
                       return lijst.indexOf(result);
                   }
                }
                return index;
            }catch(NullPointerException e){
                 return -1;    
            }
        }
        
        private Vector observers; // here pushed the objects who wanna hear changes
        private Vector lijst;
      
}
