package util;

import org.apache.log4j.Logger;

public class Util {

    /**
     * One shared logger for all instances. Every conversion logs at debug level, so these methods
     * are chatty when debug is enabled.
     */
    public static final Logger logger = Logger.getLogger(Util.class);
   
    /**
     * The class holds no state, so any instance behaves the same.
     */
    public Util() {
    }

    //Geeft een bit-string terug transformeert uit een hex-string
    public String HexToBinString(String Hex) {
        
        logger.debug ("Util           - HexToBinString ->"+ Hex);

        // The array is little-endian, so it is printed from index 7 down to 0 to give the usual
        // MSB-first text. For example, "A5" becomes "10100101".
        int[] bin = HexToBinArray(Hex);     
        logger.debug ("Util           - HexToBinString ->"+ bin[7] + bin[6] + bin[5] + bin[4] + bin[3] + bin[2] + bin[1] + bin[0]);

        // The result always has eight characters, with leading zeros kept. For example, "3"
        // becomes "00000011".
        String result = "";
        result += bin[7];
        result += bin[6];
        result += bin[5];
        result += bin[4];
        result += bin[3];
        result += bin[2];
        result += bin[1];
        result += bin[0];
        return result;
    }
    
    //Geeft een bit-array terug transformeert uit een hex-string
    public int[] HexToBinArray(String register) {
        
        // Index 0 is the least significant bit and index 7 the most significant. Callers read the
        // array in this order.
        int bin[] = new int[8];
        for (int i = 0; i < 8; i++) {
            bin[i] = 0;            
        }
       
        // Throws NumberFormatException for an empty or non-hex string. The input is expected to be
        // in 00..FF; each bit is tested once from the top down, so larger values do not wrap into
        // the low eight bits.
        int waarde =  Integer.parseInt(register,16);
        
        logger.debug ("Util           - HexToBinArray ->"+ register + "(waarde :" +waarde+")");
        
        // Greedy subtraction from the highest weight down. For example, "A5" = 165 sets bit 7 (37
        // left), then bit 5 (5 left), then bit 2 (1 left), then bit 0, giving 10100101.
        if ( waarde >= 128) {
            //Zet bit 7 in binair
            bin[7]=1;
            waarde = waarde - 128;  
        }
        
        if (waarde >= 64 ) {
            //Zet bit 6 in binair
            bin[6]=1;
            waarde = waarde - 64;  
        }
        
        if (waarde >= 32 ) {
            //Zet bit 5 in binair
            bin[5]=1;
            waarde = waarde - 32;  
        }
        
        if (waarde >= 16 ) {
            //Zet bit 4 in binair
            bin[4]=1;
            waarde = waarde - 16;  
        }
        
        if (waarde >= 8 ) {
            //Zet bit 3 in binair
            bin[3]=1;
            waarde = waarde - 8;  
        }
        
        if (waarde >= 4 ) {
            //Zet bit 2 in binair
            bin[2]=1;
            waarde = waarde - 4;  
        }
        
        if (waarde >= 2 ) {
            //Zet bit 1 in binair
            bin[1]=1;
            waarde = waarde - 2;  
        }
        
        if (waarde >= 1 ) {
            //Zet bit 0 in binair
            bin[0]=1;
            waarde = waarde - 1;  
        }
        
        logger.debug ("Util           - HexToBinArray ->"+ bin[7] + bin[6] + bin[5] + bin[4] + bin[3] + bin[2] + bin[1] + bin[0]);
        
        return bin;
    }     
    
    //Geef een hex-string terug transformeert uit een int array
    public String BinToHex(int[] bin) {
        
        logger.debug ("Util           - BinToHex ->"+ bin[7] + bin[6] + bin[5] + bin[4] + bin[3] + bin[2] + bin[1] + bin[0]);
        
        
        // Only elements exactly equal to 1 add their weight. Any other value counts as a cleared
        // bit. The array must have at least eight elements.
        int waarde = 0;

        if (bin[7]==1){
            waarde = waarde + 128;
        }
        if (bin[6]==1){
            waarde = waarde + 64;
        }
        if (bin[5]==1){
            waarde = waarde + 32;
        }
        if (bin[4]==1){
            waarde = waarde + 16;
        }
        if (bin[3]==1){
            waarde = waarde + 8;
        }
        if (bin[2]==1){
            waarde = waarde + 4;
        }
        if (bin[1]==1){
            waarde = waarde + 2;
        }
        if (bin[0]==1){
            waarde = waarde + 1;
        }
        
        logger.debug ("Util           - BinToHex -> waarde :"+ waarde+" hexadecimaal :"+Integer.toHexString(waarde).toUpperCase());
                
        // The result is a byte as the models store it: two upper-case digits. For example,
        // {1,0,1,0,0,0,0,0} (bits 0 and 2 set) gives "05", and 165 gives "A5".
        return String.format("%02X", waarde);
    }  

    //Geeft een byte terug zoals de modellen die bewaren: twee hex-cijfers in hoofdletters, "a" wordt "0A"
    public String HexByte(String waarde) {
        return String.format("%02X", Integer.parseInt(waarde,16));
    }

    /**
     * Returns the register with one bit forced to 1, as a hex string in BinToHex format. For
     * example, bit 7 on "05" gives "85".
     */
    public String SetBit (int bit, String register) {
        logger.debug ("Util           - SetBit -> bit :"+bit+" huidige register waarde :"+ register);
             
        int[] bin = HexToBinArray(register);
        
        // A bit number outside 0..7 matches no case. The register comes back unchanged in value
        // but reformatted, so "a" becomes "0A".
        switch (bit) {
            case 0:     bin[0] = 1;
            break;
            case 1:     bin[1] = 1;
            break;
            case 2:     bin[2] = 1;
            break;
            case 3:     bin[3] = 1;
            break;
            case 4:     bin[4] = 1;
            break;
            case 5:     bin[5] = 1;
            break;
            case 6:     bin[6] = 1;
            break;
            case 7:     bin[7] = 1;
            break;
        }
        
        return BinToHex(bin);
    }
    
    /**
     * Returns the register with one bit forced to 0, in BinToHex format. For example, bit 0 on
     * "A5" gives "A4", and clearing every bit of "01" gives "00".
     */
    public String ClearBit (int bit, String register) {
        logger.debug ("Util           - ClearBit -> bit :"+bit+" register :"+ register);
        
        int[] bin = HexToBinArray(register);
        
        // As with SetBit, a bit number outside 0..7 leaves the value unchanged and only normalises
        // its text.
        switch (bit) {
            case 0:     bin[0] = 0;
            break;
            case 1:     bin[1] = 0;
            break;
            case 2:     bin[2] = 0;
            break;
            case 3:     bin[3] = 0;
            break;
            case 4:     bin[4] = 0;
            break;
            case 5:     bin[5] = 0;
            break;
            case 6:     bin[6] = 0;
            break;
            case 7:     bin[7] = 0;
            break;
        }
        
        return BinToHex(bin); 
    }

     /**
      * This is the 16-bit form of HexToBinArray. The input is expected in 0000..FFFF, and index 15
      * holds the most significant bit.
      */
     public int[] HexToBinArray16(  String register) {

        int bin[] = new int[16];
        for (int i = 0; i < 16; i++) {
            bin[i] = 0;            
        }

        // An empty or non-hex register throws NumberFormatException before any bit is set.
        int waarde =  Integer.parseInt(register,16);

        logger.debug ("Util           - waarde :"+waarde);

        // Top-down greedy split, as in the 8-bit version. For example, "8001" = 32769 sets bit 15
        // (1 left) and later bit 0.
        if ( waarde >= 32768) {
            //Zet bit 15 in binair
            bin[15]=1;
            waarde = waarde - 32768;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 16384) {
            //Zet bit 14 in binair
            bin[14]=1;
            waarde = waarde - 16384;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 8192) {
            //Zet bit 13 in binair
            bin[13]=1;
            waarde = waarde - 8192;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 4096) {
            //Zet bit 12 in binair
            bin[12]=1;
            waarde = waarde - 4096;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 2048) {
            //Zet bit 11 in binair
            bin[11]=1;
            waarde = waarde - 2048;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 1024) {
            //Zet bit 10 in binair
            bin[10]=1;
            waarde = waarde - 1024;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 512) {
            //Zet bit 9 in binair
            bin[9]=1;
            waarde = waarde - 512;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 256) {
            //Zet bit 8 in binair
            bin[8]=1;
            waarde = waarde - 256;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 128) {
            //Zet bit 7 in binair
            bin[7]=1;
            waarde = waarde - 128;  
        }       
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 64 ) {
            //Zet bit 6 in binair
            bin[6]=1;
            waarde = waarde - 64;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 32 ) {
            //Zet bit 5 in binair
            bin[5]=1;
            waarde = waarde - 32;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 16 ) {
            //Zet bit 4 in binair
            bin[4]=1;
            waarde = waarde - 16;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 8 ) {
            //Zet bit 3 in binair
            bin[3]=1;
            waarde = waarde - 8;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 4 ) {
            //Zet bit 2 in binair
            bin[2]=1;
            waarde = waarde - 4;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 2 ) {
            //Zet bit 1 in binair
            bin[1]=1;
            waarde = waarde - 2;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 1 ) {
            //Zet bit 0 in binair
            bin[0]=1;
            waarde = waarde - 1;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        return bin;
    }
     
    /**
     * Same split as HexToBinArray16, but it takes the value directly, so no parsing can fail. The
     * value is expected in 0..65535. A negative value matches no threshold and gives all zeros.
     */
    public int[] IntToBinArray16( int register) {

        int bin[] = new int[16];
        for (int i = 0; i < 16; i++) {
            bin[i] = 0;            
        }

        // The parameter is copied so it can be reduced step by step while keeping the caller's
        // value untouched.
        int waarde =  register;

        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 32768) {
            //Zet bit 15 in binair
            bin[15]=1;
            waarde = waarde - 32768;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 16384) {
            //Zet bit 14 in binair
            bin[14]=1;
            waarde = waarde - 16384;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 8192) {
            //Zet bit 13 in binair
            bin[13]=1;
            waarde = waarde - 8192;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 4096) {
            //Zet bit 12 in binair
            bin[12]=1;
            waarde = waarde - 4096;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 2048) {
            //Zet bit 11 in binair
            bin[11]=1;
            waarde = waarde - 2048;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 1024) {
            //Zet bit 10 in binair
            bin[10]=1;
            waarde = waarde - 1024;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 512) {
            //Zet bit 9 in binair
            bin[9]=1;
            waarde = waarde - 512;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 256) {
            //Zet bit 8 in binair
            bin[8]=1;
            waarde = waarde - 256;
        }
        logger.debug ("Util           - waarde :"+waarde);

        if ( waarde >= 128) {
            //Zet bit 7 in binair
            bin[7]=1;
            waarde = waarde - 128;  
        }       
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 64 ) {
            //Zet bit 6 in binair
            bin[6]=1;
            waarde = waarde - 64;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 32 ) {
            //Zet bit 5 in binair
            bin[5]=1;
            waarde = waarde - 32;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 16 ) {
            //Zet bit 4 in binair
            bin[4]=1;
            waarde = waarde - 16;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 8 ) {
            //Zet bit 3 in binair
            bin[3]=1;
            waarde = waarde - 8;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 4 ) {
            //Zet bit 2 in binair
            bin[2]=1;
            waarde = waarde - 4;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 2 ) {
            //Zet bit 1 in binair
            bin[1]=1;
            waarde = waarde - 2;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        if (waarde >= 1 ) {
            //Zet bit 0 in binair
            bin[0]=1;
            waarde = waarde - 1;  
        }
        logger.debug ("Util           - waarde :"+waarde);

        return bin;
    }
    
    /**
     * Rebuilds the value from a 16-element array with index 0 as the least significant bit. The
     * array must have at least 16 elements.
     */
    public String BinToHex16(int[] bin) {
        
        logger.debug ("Util           - BinToHex ->"+ bin[7] + bin[6] + bin[5] + bin[4] + bin[3] + bin[2] + bin[1] + bin[0]);
        
        
        int waarde = 0;

        // Only elements equal to 1 contribute. The maximum total is 65535, so the int never
        // overflows.
        if (bin[15]==1){
            waarde = waarde + 32768;
        }
        if (bin[14]==1){
            waarde = waarde + 16384;
        }
        if (bin[13]==1){
            waarde = waarde + 8192;
        }
        if (bin[12]==1){
            waarde = waarde + 4096;
        }
        if (bin[11]==1){
            waarde = waarde + 2048;
        }
        if (bin[10]==1){
            waarde = waarde + 1024;
        }
        if (bin[9]==1){
            waarde = waarde + 512;
        }
        if (bin[8]==1){
            waarde = waarde + 256;
        }
        if (bin[7]==1){
            waarde = waarde + 128;
        }
        if (bin[6]==1){
            waarde = waarde + 64;
        }
        if (bin[5]==1){
            waarde = waarde + 32;
        }
        if (bin[4]==1){
            waarde = waarde + 16;
        }
        if (bin[3]==1){
            waarde = waarde + 8;
        }
        if (bin[2]==1){
            waarde = waarde + 4;
        }
        if (bin[1]==1){
            waarde = waarde + 2;
        }
        if (bin[0]==1){
            waarde = waarde + 1;
        }
        
        logger.debug ("Util           - BinToHex -> waarde :"+ waarde+" hexadecimaal :"+Integer.toHexString(waarde).toUpperCase());
                
        // The result is upper-case with no leading zeros. For example, bits 15 and 0 give "8001",
        // and bit 4 alone gives "10".
        return Integer.toHexString(waarde).toUpperCase();
    }  
    
}
