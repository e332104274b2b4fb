// Stand-in for the J2ME-on-Android bridge (javax.microedition.midlet): no registry serves it.
package javax.microedition.midlet;

/**
 * Only the no-argument constructor here, while MIDP's class also takes a message.
 */
public class MIDletStateChangeException extends Exception {
}
