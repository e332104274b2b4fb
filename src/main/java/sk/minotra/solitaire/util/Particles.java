/*
 * Runs a fixed pool of up to 320 particles stored in parallel arrays, where partX equal to
 * ArrayInt.INT_NULL marks a free slot. createParticle, update and paint keep positions in tenths
 * of a pixel, change velocity by acceleration each frame, and draw squares or sprite frames
 * centred on the point. createParticle2, update2 and paint2 keep whole pixels, add acceleration
 * straight to position, and draw filled squares from the top-left. A particle should be updated
 * and painted by the same family that created it. resetParticles must run before the first create,
 * because a new pool reads as fully occupied.
 */
package sk.minotra.solitaire.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class Particles {
    final int MAX_PARTICLES=320;
    /**
     * The free-slot marker is kept only in partX; the other arrays keep stale values until a
     * create overwrites them.
     */
    private int []partX, partY;     // Position (*10 fixed int)
    private int []partVelX, partVelY;   // Velocity (*10 fixed int)
    private int []partAccX, partAccY;   // Acceleration (*10 fixed int)
    private int []partCol;      // RGB
    private int []partSize;     // In pixels
    private int []partLife;     // Frames
    private Sprite []partSprite;  // If sprite, use this instead of rectangles
    private int []partFrame;  // Sprite frame to draw
    
    /**
     * New int arrays hold 0, not INT_NULL, so every slot looks active and creation fails until
     * resetParticles runs.
     */
    public Particles() {
        partX = new int[MAX_PARTICLES];             
        partY = new int[MAX_PARTICLES];
        partVelX = new int[MAX_PARTICLES];
        partVelY = new int[MAX_PARTICLES];
        partAccX = new int[MAX_PARTICLES];
        partAccY = new int[MAX_PARTICLES];
        partCol = new int[MAX_PARTICLES];
        partSize = new int[MAX_PARTICLES];
        partLife = new int[MAX_PARTICLES];
        partSprite = new Sprite[MAX_PARTICLES];
        partFrame = new int[MAX_PARTICLES];
    }
    
    /**
     * Frees every slot by marking partX and drops the sprite references; the other arrays are left
     * as they are.
     */
    public void resetParticles() {
        ArrayInt.resetArray(partX);
        ArrayObject.resetObjectsArray(partSprite);
        
        // Pre istotu
        System.gc();
    }
    
    /**
     * Scans from the top index down for a free slot and returns its index, or -1 when all 320 are
     * in use. X and Y are multiplied by 10, so X = 12 is stored as 120, and VelX = 5 then moves
     * the particle 0.5 pixels per update.
     */
    public int createParticle(int    X, int    Y, int    VelX, int    VelY,
            int    AccX, int    AccY, int Size, int    Col , int    Life) {
        
        for (int i=partX.length-1; i>=0; i--){
            
            // For efficiency, just look at one value in each array to check free
            if ( partX[i] == ArrayInt.INT_NULL ) {
                partSprite[i] = null;
                partFrame[i] = 0;
                partX[i] = X * 10;
                partY[i] = Y * 10;
                partVelX[i] = VelX;
                partVelY[i] = VelY;
                partAccX[i] = AccX;
                partAccY[i] = AccY;
                partSize[i] = Size;
                partCol[i] = Col;
                partLife[i] = Life;
                return i;
            }
        }
        return -1;
    }

    
    public int createParticle(int    X, int    Y, int    VelX, int    VelY,
            int    AccX, int    AccY, Sprite Source, int    Frame, int    Life) {
        
        for (int i=partX.length-1; i>=0; i--){
            
            // For efficiency, just look at one value in each array to check free
            if ( partX[i] == ArrayInt.INT_NULL ) {
                // Sprite particles carry no size or colour; paint uses the sprite and its frame
                // instead.
                partSprite[i] = Source;
                partFrame[i] = Frame;
                partX[i] = X * 10;
                partY[i] = Y * 10;
                partVelX[i] = VelX;
                partVelY[i] = VelY;
                partAccX[i] = AccX;
                partAccY[i] = AccY;
                partSize[i] = 0;
                partCol[i] = 0;
                partLife[i] = Life;
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Position moves by the old velocity before acceleration is added: with VelY 0 and AccY 10, y
     * advances 0, 1 and then 2 pixels over three updates. A particle with Life n moves n times and
     * is freed on the next call. Freeing a particle alone does not make the result true.
     */
    public boolean update() {
        boolean needRepaint = false;
        
        for (int i=partX.length-1; i>=0; i--){
            // Only update active particles
            if ( partX[i] != ArrayInt.INT_NULL ) {
                if ( partLife[i] > 0 ) {
                    partLife[i]--;                  
                    partX[i] += partVelX[i];
                    partY[i] += partVelY[i];
                    partVelX[i] += partAccX[i];
                    partVelY[i] += partAccY[i];
                    needRepaint = true;
                } else {
                    partX[i] = ArrayInt.INT_NULL;
                }
            }
        }
        return needRepaint;
    }
    
    public void paint(Graphics g) {
        
        for (int i=partX.length-1; i>=0; i--){
            // Only paint active particles
            if ( partX[i] != ArrayInt.INT_NULL ) {
                // Integer division truncates, so 125 draws at 12.
                int px = partX[i]/10;
                int py = partY[i]/10;
                // One Sprite may be shared by many particles, since its position and frame are set
                // right before each paint call.
                if (partSprite[i] != null) {
                    // Start at centre of particle
                    partSprite[i].setPosition(px - partSprite[i].getWidth()/2, py - partSprite[i].getHeight()/2);
                    partSprite[i].setFrame(partFrame[i]);
                    partSprite[i].paint(g);
                } else {
                    // Offsetting by half the size centres the square on the point. An odd size is
                    // exactly centred; an even size reaches one pixel further left and up.
                    int tmp = partSize[i]/2;
                    // Start at centre of particle
                    g.setColor(partCol[i]);
                    g.fillRect(px - tmp, py - tmp, partSize[i], partSize[i]);
                }
            }
        }
    }
    
    /**
     * Counts occupied slots, including those whose life has reached 0 but which update has not yet
     * freed.
     */
    public int activeParticles() {
        return ArrayInt.getNonNullValuesCount(partX);
    }
    
    /**
     * Stores X and Y as given, in whole pixels, for use with update2 and paint2.
     */
    public int createParticle2(int    X, int    Y, int    VelX, int    VelY,
            int    AccX, int    AccY, int Size, int    Col, int    Life) {
        
        for (int i=partX.length-1; i>=0; i--){
            // For efficiency, just look at one value in each array to check free
            if ( partX[i] == ArrayInt.INT_NULL ) {
                partSprite[i] = null;
                partFrame[i] = 0;
                partX[i] = X;
                partY[i] = Y;
                partVelX[i] = VelX;
                partVelY[i] = VelY;
                partAccX[i] = AccX;
                partAccY[i] = AccY;
                partSize[i] = Size;
                partCol[i] = Col;
                partLife[i] = Life;
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Each frame adds velocity, the shift and acceleration to position, while velocity itself
     * never changes; with VelX 2, AccX 1 and iShiftX -3, x stays put. Life counts down and frees
     * slots as in update.
     */
    public boolean update2(int iShiftX, int iShiftY) {
        boolean needRepaint = false;
        
        for (int i=partX.length-1; i>=0; i--){
            // Only update active particles
            if ( partX[i] != ArrayInt.INT_NULL ) {
                if ( partLife[i] > 0 ) {
                    partLife[i]--;
                    partX[i] += partVelX[i] + iShiftX;
                    partY[i] += partVelY[i] + iShiftY;
                    partX[i] += partAccX[i];
                    partY[i] += partAccY[i];
                    needRepaint = true;
                } else {
                    partX[i] = ArrayInt.INT_NULL;
                }
            }
        }
        return needRepaint;
    }
    
    public void paint2(Graphics g) {
        for (int i=partX.length-1; i>=0; i--){
            // Only paint active particles
            if ( partX[i] != ArrayInt.INT_NULL ) {
                g.setColor(partCol[i]);
                // Draws from the top-left corner at the stored pixel position, without centring.
                g.fillRect(partX[i], partY[i], partSize[i], partSize[i]);
            }
        }
    }
    
    /**
     * Zeroing partVelY leaves vertical motion under update2 to partAccY and iShiftY alone. Under
     * update, acceleration would rebuild the velocity.
     */
    public void stopScrolling() {
        for (int i=partX.length-1; i >= 0; i--){
            // For efficiency, just look at one value in each array
            if ( partX[i] != ArrayInt.INT_NULL ) partVelY[i]=0;
        }
    }
    
}
