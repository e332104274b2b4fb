/*
 * Declares an empty public class with no fields or methods.
 */
package sk.minotra.solitaire;

public class GameDefs {

}
