/*
 * Tracks the keys currently held and the directional and fire actions they produce, all in static
 * state shared by the whole program. keyPressed records the key code and adds every action that
 * code maps to. keyReleased removes the code and rebuilds the action set from the keys still held.
 * The mapping combines numeric key codes with the game action reported by the assigned canvas, and
 * resetAllPressedKeysAndActions must run before the first key event.
 */
package sk.minotra.solitaire.util;

import javax.microedition.lcdui.Canvas;

public class Keys {
    /**
     * At most two keys can be held at once; a third press finds no free slot and is ignored.
     */
    private static final int MAX_PRESSED_KEYS = 2;
    
    /**
     * A diagonal numeric key maps to two actions, so two held keys can fill all four slots; any
     * further distinct action is dropped.
     */
    private static final int MAX_PRESSED_ACTIONS = 4;
    
    public static final int KEY_NUM0_CODE=7;
    public static final int KEY_NUM1_CODE=8;
    public static final int KEY_NUM2_CODE=9;
    public static final int KEY_NUM3_CODE=10;
    public static final int KEY_NUM4_CODE=11;
    public static final int KEY_NUM5_CODE=12;
    public static final int KEY_NUM6_CODE=13;
    public static final int KEY_NUM7_CODE=14;
    public static final int KEY_NUM8_CODE=15;
    public static final int KEY_NUM9_CODE=16;
    public static final int KEY_STAR_CODE=17;
    
    public static final int FK_RIGHT_CODE=-7;
    public static final int FK_LEFT_CODE=18;
    
    public static final int KEY_NULL=-9999;
    
    /**
     * Shares -9999 with KEY_NULL. isActionGeneratedByKey uses it as the default meaning no game
     * action.
     */
    public static final int FK_ENTER_CODE=-9999;
    
    public static final int FK_CLEAR_CODE=-9999;
    
    public static final int FK_BACK_CODE=FK_CLEAR_CODE;
    
    public static final int ACTION_NULL=0;
    public static final int ACTION_UP=1;
    public static final int ACTION_DOWN=2;
    public static final int ACTION_LEFT=3;
    public static final int ACTION_RIGHT=4;
    public static final int ACTION_FIRE=5;
    
    /**
     * These arrays start as zeros rather than INT_NULL, so no slot looks free until
     * resetAllPressedKeysAndActions fills them.
     */
    private static int[] allPressedActions=new int[MAX_PRESSED_ACTIONS];
    
    private static int[] allPressedKeys=new int[MAX_PRESSED_KEYS];
    
    /**
     * Must be set for game actions to map. If it is null, getGameAction throws, the exception is
     * caught, and only numeric codes count.
     */
    public static Canvas canvas;
    
    
    public static void resetAllPressedKeysAndActions() {
        ArrayInt.resetArray(allPressedKeys);
        ArrayInt.resetArray(allPressedActions);
    }
    
    /**
     * Pressing the same code twice stores it twice; keyReleased clears every copy at once.
     */
    public static void keyPressed(int keyCode) {
        // Equals to key add
        addPressedKey(keyCode);
        
        // Equals to actions add by key
        addActionsByPressedKey(keyCode);
    }
    
    /**
     * Rebuilding the actions, rather than removing them one by one, keeps any action that another
     * held key still produces. With KEY_NUM1_CODE and KEY_NUM3_CODE held, releasing one leaves
     * ACTION_UP set.
     */
    public static void keyReleased(int keyCode) {
        // Equals to key remove
        removeReleasedKey(keyCode);
        
        // Equals to actions actualize
        actualizeAllPressedActions();
    }
    
    public static boolean isKeyPressed(int keyCode) {
        return (ArrayInt.existValue(allPressedKeys,keyCode));
    }
    
    public static boolean isActionPressed(int actionType) {
        return (ArrayInt.existValue(allPressedActions,actionType));
    }
    
    /**
     * Comparing absolute values makes 18 and -18 both match.
     */
    public static boolean isFKLeftCode(int keyCode) {
        return (Math.abs(keyCode) == Math.abs(FK_LEFT_CODE));
    }
    
    public static boolean isFKRightCode(int keyCode) {
        return (Math.abs(keyCode) == Math.abs(FK_RIGHT_CODE));
    }
    
    public static boolean isActionGeneratedByKey(int actionType, int keyCode) {
        boolean ret=false;
        int gameAction=FK_ENTER_CODE;
        
        // Soft keys skip getGameAction, so gameAction stays at FK_ENTER_CODE, which matches no
        // game action case below.
        if (!isFKLeftCode(keyCode) && !isFKRightCode(keyCode))
        {
            try {
               gameAction=canvas.getGameAction(keyCode);
            } catch(Exception e) {
            }
        }
        
        // Game action codes: 19 up, 20 down, 21 left, 22 right, 23 fire
        switch(actionType) {
        case ACTION_NULL:
            ret=false;
            break;
        case ACTION_UP:
            // Corner numeric codes produce two actions; KEY_NUM1_CODE, for example, gives both up
            // and left.
            ret=(keyCode == KEY_NUM1_CODE || keyCode == KEY_NUM2_CODE || keyCode == KEY_NUM3_CODE
                   || (gameAction==19));
            break;
        case ACTION_DOWN:
            ret=(keyCode == KEY_NUM7_CODE || keyCode == KEY_NUM8_CODE || keyCode == KEY_NUM9_CODE
                    || (gameAction==20));
            break;
        case ACTION_LEFT:
            ret=(keyCode == KEY_NUM1_CODE || keyCode == KEY_NUM4_CODE || keyCode == KEY_NUM7_CODE
                    || (gameAction==21));
            break;
        case ACTION_RIGHT:
            ret=(keyCode == KEY_NUM3_CODE || keyCode == KEY_NUM6_CODE || keyCode == KEY_NUM9_CODE
                    || (gameAction==22));
            break;
        case ACTION_FIRE:
            ret=(keyCode == KEY_NUM5_CODE || (gameAction==23));
            break;
        }
        
        return ret;
    }    
    
    private static void addPressedKey(int keyCode) {
        ArrayInt.addValue(allPressedKeys,keyCode);
    }
    
    private static void removeReleasedKey(int keyCode) {
        ArrayInt.removeValue(allPressedKeys,keyCode);
    }
    
    private static void addActionsByPressedKey(int keyCode) {
        // Go via all possible actions
        if (isActionGeneratedByKey(ACTION_UP,keyCode))
            ArrayInt.addUniqueValue(allPressedActions, ACTION_UP);
        
        if (isActionGeneratedByKey(ACTION_DOWN,keyCode))
            ArrayInt.addUniqueValue(allPressedActions, ACTION_DOWN);
        
        if (isActionGeneratedByKey(ACTION_LEFT,keyCode))
            ArrayInt.addUniqueValue(allPressedActions, ACTION_LEFT);
        
        if (isActionGeneratedByKey(ACTION_RIGHT,keyCode))
            ArrayInt.addUniqueValue(allPressedActions, ACTION_RIGHT);
        
        if (isActionGeneratedByKey(ACTION_FIRE,keyCode))
            ArrayInt.addUniqueValue(allPressedActions, ACTION_FIRE);    
    }
    
    /**
     * Clears the actions first, then replays every held key through addActionsByPressedKey, which
     * leaves the union of their actions.
     */
    private static void actualizeAllPressedActions() {
        ArrayInt.resetArray(allPressedActions);
        
        for(int i=0; i < allPressedKeys.length; i++) {
            if (allPressedKeys[i] != ArrayInt.INT_NULL)
                addActionsByPressedKey(allPressedKeys[i]);
        }
    }
}
