/*
 * RGB colour triple; the default constructor gives (0, 255, 0).
 */
package sk.minotra.solitaire.mini;

public class Farba {
	public int R;
	public int G;
	public int B;
	
	public Farba(){
		R = 0;
		G = 255;
		B = 0;
	}
	
	public Farba(int r,int g,int b){
		R = r;
		G = g;
		B = b;
	}
}
