/*
 * Mutable integer point; other classes change X and Y directly.
 */
package sk.minotra.solitaire.mini;

public class Bod {
	
	public int X;
	public int Y;
	
	public Bod(){
		X = 0;
		Y = 0;
	}
	public Bod(int x, int y){
		X=x;
		Y=y;
	}
}
