/*
 * Contract that GameGolf implements so a game variant can be driven from outside: loading and
 * restart, pause, a per-frame update with elapsed ticks, drawing, key and pointer events, undo via
 * Spat, and queries for score, step count, time text and end or victory state.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.mini.Bod;

public interface IGame {

	public void Play();

	public void Restart();

	public void Vysledok();

	public void Pause(boolean pausa);

	public boolean JeStart();

	public boolean JeVybranaKarta();

	public boolean JeEnd();

	public boolean JeVitazstvo();

	public int Skore();

	public int Kroky();

	public String Time();

	public void Spat();

	public void loadContent();

	public void update(long lTick);

	public void draw(Graphics g);

	public void keyPressed(int keyCode);
	
	public void keyReleased(int keyCode);

	public void pointerPressed(int x, int y);

	public void pointerMoved(int x, int y);

	public void pointerReleased(int x, int y);
	
	public void doubleTouch(int x, int y);
	
	public boolean isReleased();
	
	public Bod getPoint();
	
	public boolean checkNoMoves();
}
