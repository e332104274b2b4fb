/*
 * Adds the step passed to Update to Hodnota, which starts at the constructor value, but only
 * between Start and Stop.
 */
package sk.minotra.solitaire.mini;

public class Animator {

	public int Hodnota = 0;
	boolean isPlaying = false;
	public Animator(int naciatok){
		 Hodnota = naciatok;
	}
	
	public void Start(){
		isPlaying = true;
	}
	public void Stop(){
		isPlaying = false;
	}
	
	public void Update(int rychlost){
		if (isPlaying){
			Hodnota += rychlost;
		}
	}
}
