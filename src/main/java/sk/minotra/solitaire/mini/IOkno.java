/*
 * Methods a screen provides: loading and unloading content, drawing, key and pointer events, timed
 * updates, an id, and showing or hiding.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;

public interface IOkno {
	public void loadContent();

	public void unloadContent();

	public boolean IsLoaded();

	public void draw(Graphics g);

	public void keyPressed(int key);

	public void keyReleased(int key);

	public void pointerPressed(int x, int y);

	public void pointerReleased(int x, int y);

	public void pointerMoved(int x, int y);

	public void update(long delta);

	public int GetId();

	public void Show();

	public void Hide();

	public boolean IsVisible();

}
