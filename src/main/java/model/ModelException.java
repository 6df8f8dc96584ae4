/*
 * Carries a numeric code from the models, and toString turns that code into a message and logs it
 * at error level. Codes 1, 2, 4, 5, 6, 7 and 8 have their own texts.
 */
package model;

import org.apache.log4j.Logger;

public class ModelException extends java.lang.Exception{
    public final static Logger logger = Logger.getLogger(ModelException.class);
    
    public ModelException(int exceptie) {
        ex = exceptie;
    }
    
    /**
     * Each known code returns inside its own branch. The else only covers the logging call, so the
     * last return runs for any other code, such as 3.
     */
    public String toString(){
       if( ex == 1){
           logger.error("Model    Error  - "+ "Value not in range 0d->65535d (0000h->FFFFh)");
           return "Value not in range 0d->65535d (0000h->FFFFh)";
       }
       if( ex == 2){
            logger.error("Model    Error  - "+ "Value not in range 0d->255d (00h->FFh)");
           return "Value not in range 0d->255d (00h->FFh)";
       }
       if( ex == 4){
            logger.error("Model    Error  - "+ "Invalid value");
           return "Invalid value";
       } 
       if( ex == 5){
            logger.error("Model    Error  - "+ "Bit not in range (0-7)");
           return "Bit not in range (0-7)";
       }
       if( ex == 6){
            logger.error("Model    Error  - "+ "Adres already present");
           return "Adres already present";
       }
       if( ex == 7){
            logger.error("Model    Error  - "+ "Can't clear a bit of unknown register");
           return "Can't clear a bit of unknown register";
       }
       if( ex == 8){
            logger.error("Model    Error  - "+ "Can't enter data to unknown useradress");
           return "Can't enter data to unknown useradress";
       }
       else
            logger.error("Model    Error  - "+ "Internal error , contact author on support@mail.example");
           return "Internal error , contact author on support@mail.example";
     }
    /**
     * Package-private code set once by the constructor and compared against the known values in
     * toString.
     */
    int ex;
        
}
