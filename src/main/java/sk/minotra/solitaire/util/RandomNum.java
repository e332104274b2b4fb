package sk.minotra.solitaire.util;

import java.util.Random;

public class RandomNum {
    
    static final Random randGenerator=new Random();
    
    /**
     * Prevod hodnoty z roziahlosti originMax na roziahlost stretchVal
     * len s tym, ze vysledok je iba priblizny.
     * @param originVal - hodnota z roziahlosti originMax
     * @param originMax - roziahlost povodnej hodnoty
     * @param stretchVal - roziahlost ciela, do ktoreho chceme hodnotu previest
     */
    public static final int barValue(int originVal,int originMax,int stretchVal){
        // Computes about originVal*stretchVal/originMax, with the ratio truncated to steps of
        // 1/256. For example, 3,4,100: 196608/1024=192, and 192*25600>>16=75. originVal must stay
        // below 32768, the ratio (originVal/originMax*256) times stretchVal must stay below about
        // 8 million, or int overflows. An originMax of 0 throws.
        return(((((originVal<<8)<<8)/((originMax<<8)))*((stretchVal)<<8))>>8)>>8; 
    }
    
    /**
     * @param int max
     * @return int (max-1)... and remember (-)
     */    
    public  static final int getRandomInt(int max){
        // Range is -(max-1) to max-1, and a max of 0 throws ArithmeticException.
        return(randGenerator.nextInt()%max);
    }
    
    /**
     * this one is optimalised only for small ranges
     * can give us precise values...
     * @param min int max
     * @return int min (max-1)
     */    
    public  static final int getRandomInt(int max,int min){
        int rozptyl=max-min;      
        int p=Math.abs(randGenerator.nextInt()%rozptyl);
        p+=min;
        return(p);
    }
    
    /**
     * @param int max
     * @return int (max-1)... and remember
     */    
    public  static final int getRandomUInt(int max){
        // Range is 0 to max-1.
        return(max==1?0:Math.abs(randGenerator.nextInt()%max));
    }
        
    /**
     * @param int max
     * @return int (max-1)... and remember
     */    
    public  static final byte getRandomByte(int max){
        // Values of 128 and above wrap negative in the byte cast. For example, 150 becomes -106.
        return((byte)Math.abs(getRandomInt(max)));
    }
}
