/*
 * Package-private helpers that treat an Object array as a set of slots where null marks an empty
 * slot. They count and index the occupied slots, fill the first free one, test membership and
 * clear the whole array.
 */
package sk.minotra.solitaire.util;

public class ArrayObject {
    static final int objectsInArray(Object []objArray) {
        
        int counter=0; 
        
        for(int i=0; i < objArray.length; i++) {
            if (objArray[i] != null)                
                counter++;
        }
        
        return counter;
    }
    
    /**
     * Returns the index-th non-null element, counting only occupied slots; index 1 in [null, A,
     * null, B] gives B. Returns null when fewer elements exist.
     */
    static final Object objectInArray(Object objArray[], int index) {
        
        int counter=0;
        
        for(int i=0; i < objArray.length; i++) {
            if(objArray[i] != null) {
                if(counter == index)
                    return objArray[i];
                counter++;
            }
        }
        return null;
    }

    static final void resetObjectsArray(Object []objArray) {
        
        // Test on null. Need for objects can be null
        if(objArray == null)
            return;
        
        for(int i=0; i<objArray.length;i++) {
            objArray[i]=null;            
        }        
    }
    
    /**
     * If the array is full, obj is silently dropped.
     */
    static final void addObjectToArray(Object []objArray, Object obj) {
        
        for(int i=0; i<objArray.length;i++) {
            if(objArray[i] == null) {
                objArray[i] = obj;
                break;
            }
        }        
    }
    
    static final boolean arrayContainsObject(Object []objArray, Object obj) {
        
        // Compares by identity, so an equal but distinct object is not found.
        for(int i=0; i<objArray.length;i++) {
            if(objArray[i] == obj) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Same effect as resetObjectsArray, including the null check.
     */
    static final void freeArray(Object []objArray) {
        
        if (objArray == null)
            return;
        
        int count=objArray.length;
        
        for(int index=0; index<count;index++) {
            objArray[index]=null;
        }        
    }
}
