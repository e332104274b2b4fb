/*
 * Caches the screen size, its center, and offsets given as percentages of screen height (OFF
 * names) or width (names ending in w) in static fields; Load must run after MainCanvas.WIDTH and
 * HEIGHT are set, and until then every field is 0.
 */
package sk.minotra.solitaire.mini;

import sk.minotra.solitaire.MainCanvas;

public class P {
	
	public static int WIDTH;
	public static int HEIGHT;
	public static int CENTER_WIDTH;
	public static int CENTER_HEIGHT;

	public static int OFF5;
	public static int OFF10;
	public static int OFF15;
	public static int OFF16;
	public static int OFF20;
	public static int OFF30;
	public static int OFF35;
	public static int OFF70;
	public static int OFF80;
	
	public static int OFF5w;
	public static int OFF10w;
	public static int OFF15w;
	public static int OFF20w;
	public static int OFF30w;
	public static int OFF40w;
	public static int OFF50;

	public P() {
	}

	public static void Load() {
		WIDTH = MainCanvas.WIDTH;
		HEIGHT = MainCanvas.HEIGHT;
		CENTER_WIDTH = MainCanvas.WIDTH >> 1;
		CENTER_HEIGHT = MainCanvas.HEIGHT >> 1;

		// One percent by integer division, so with HEIGHT 320 h is 3 and OFF10 is 30, not 32.
		int h = MainCanvas.HEIGHT / 100;
		int w = MainCanvas.WIDTH / 100;
		
		OFF5 = h*5;
		OFF10 = h*10;
		OFF15 = h*15;
		OFF16 = h*16;
		OFF20 = h*20;
		OFF30 = h*30;
		OFF35 = h*35;
		OFF70 = h*70;
		OFF80 = h*80;

		OFF5w = w*5;
		OFF10w = w*10;
		OFF15w = w*15;
		OFF20w = w*20;
		OFF30w = w*30;
		OFF40w = w*40;
	}

}
