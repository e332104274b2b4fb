/*
 * Treats an int array as a fixed-capacity set of slots in which INT_NULL marks an empty slot.
 * Values go into the first empty slot, are removed by writing INT_NULL back, and can be counted,
 * searched, compacted, and written to or read from data streams. Nothing grows the array, so an
 * addition to a full array is silently dropped, and a real value equal to INT_NULL cannot be
 * stored.
 */
package sk.minotra.solitaire.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ArrayInt {    
    /**
     * Sentinel for an empty slot. A newly allocated array holds zeros, which count as values, so
     * it needs resetArray before any slot can be added.
     */
    public static final int INT_NULL = -9999999;
    
    // *************************************************************************
    // Pracuje jen s polem dumy (znehodnoti vselijake hodnoty v nem po resetu)
    //
    public static void resetArray(int []array) {
        int count=array.length;        
        
        for(int i=0; i < count; i++) 
            array[i]=INT_NULL;        
    }
    
    /**
     * Stable compaction: non-empty values move forward in order while first trails i, and the
     * emptied slots follow. For example, [5, N, 7, N, 9] becomes [5, 7, 9, N, N].
     */
    public static void splitArray(int []array) {
        
        int count=array.length;
        int first=0;
        
        for(int i=0; i < count; i++) 
            if(array[i] != INT_NULL) {                
                if(first != i) {
                    array[first]=array[i];
                    array[i]=INT_NULL;                    
                }
                first++;
            }               
    }
    
    /**
     * Returns the first matching index, or -1; searching for INT_NULL finds the first empty slot.
     */
    public static int getIndexOfValue(int []array, int value) {
        for(int i=0; i < array.length; i++) 
            if (array[i] == value)
                return i;
        
        return -1;
    }    
    
    public static boolean existValue(int []array, int value) {        
        return (getIndexOfValue(array, value) != -1);
    }    
    
    public static void addUniqueValue(int []array, int value) {
        if (!existValue(array, value))
            addValue(array, value);    
    }
            
    /**
     * Fills only the first INT_NULL slot. Duplicates are allowed, and if no slot is empty the
     * value is lost.
     */
    public static void addValue(int []array, int value) {
        
        int count=array.length;
        for(int i=0; i < count; i++) {
            if(array[i] == INT_NULL) {
                array[i]=value;
                break;
            }
        }
    }
    
    /**
     * Clears every occurrence, leaving the holes in place, and returns how many were cleared.
     */
    public static int removeValue(int []array, int value) {
        
        int count=array.length;
        int removed=0;
        
        for(int i=0; i < count; i++) {
            if(array[i] == value) {
                array[i]=INT_NULL;
                removed++;
            }
        }
        
        return removed;
    }
     
    public static int getNonNullValuesCount(int []array) {
        int count=0;               
        
        for(int i=0; i < array.length; i++) {
            if (array[i] != INT_NULL)                
                count++;
        }
        
        return count;
    }
    
    public static void swapIntArrayVals(
        int []intArray,
        int idx1,
        int idx2) {
        
        int value = intArray[idx1]; 
        intArray[idx1] = intArray[idx2];
        intArray[idx2] = value;
    }
    
    /**
     * Shifts elements from position onward right by one and drops the last element; inserting 9 at
     * 1 in [1, 2, 3, 4] gives [1, 9, 2, 3]. A position past the last index changes nothing.
     */
    public static void addIntArrayOnPos(
        int []intArray, int intVal, int position) {
        
        // Pre proteciu voci nespravnemu pouzitiu metody nespravnym
        // polom, kontrola ci pozicia na ktoru sa vklada do pola
        // sa naozaj nachadza na danej pozicii polo - pozicie zacinaju
        // od 0 + 1
        if(intArray.length-1 < position)
            return;
        
        // Ak je pozicia retazca zadana, najprv posunie 
        // vsetky retazce v poli o 1 zadanu pozicia k
        // poslednej
        for(int iter=(intArray.length-2); iter >= position; iter--) {
            intArray[iter+1]=intArray[iter];
        }
        
        // Teraz nastavi hodnotu na zadanu poziciu
        intArray[position]=intVal;
    }
    
    /**
     * Same stable compaction as splitArray.
     */
    public static void shiftEmptyValuesToEnd(int []intArray) {
        
        int count=intArray.length;
        int first=0;
        
        for(int i=0; i < count; i++) 
            if(intArray[i] != INT_NULL) {                
                if(first != i) {
                    intArray[first]=intArray[i];
                    intArray[i]=INT_NULL;                    
                }
                first++;
            }     
    }
    
    public static int getLastNonEmptyValue(int [] intArray) {
        int count=intArray.length;
        for(int i=count-1; i >= 0; i--) {
            if (intArray[i]!= INT_NULL) {
                return (intArray[i]);
            }
        }
        
        return INT_NULL;
    }
    
    /**
     * Returns INT_NULL, not -1, when every slot is empty, so callers must compare the result with
     * INT_NULL.
     */
    public static int getLastNonEmptyValueIdx(int [] intArray) {
        int count=intArray.length;
        for(int i=count-1; i >= 0; i--) {
            if (intArray[i]!= INT_NULL) {
                return (i);
            }
        }
        
        return INT_NULL;
    }
    
    public static void resetArrayToValue(int[] intArray,int value){
        int size=intArray.length;
        
        for (int i=0; i<size; ++i) intArray[i] = value;
    }
    
    /**
     * Writes exactly length ints with no count prefix. To read them back in order,
     * loadIntArrayValues must be given an array of the same length.
     */
    public static void saveIntArrayValues(
        int []intArray,
        DataOutputStream data) throws IOException {
        
        int size = intArray.length;
        
        for (int i=0; i<size; ++i) {
            data.writeInt(intArray[i]);
        }
    }

    /**
     * Package-private; reads one int into every slot.
     */
    static final void loadIntArrayValues(
        int []intArray,
        DataInputStream data) throws IOException {
        
        int size = intArray.length;
        for(int i=0; i<size; ++i) {
            intArray[i] = data.readInt();
        }
    }
}
