/*
 * Places a sprite frame by its top-left corner, unlike Button, whose Poloha is its centre. Width
 * and Height are copied from the sprite at construction, and the edge getters use them. Draw sets
 * the position and frame on the sprite it is given, then paints it.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class GameSprite {
	
	
		public Bod Poloha = null;
		public int Width = 0;
		public int Height = 0;
		public int Frame = 0;
		
		public GameSprite(int x,int y, Sprite spr){
			Poloha = new Bod(x,y);
			Width = spr.getWidth();
			Height = spr.getHeight();
		}
		
		public GameSprite(int x,int y, Sprite spr,int frm){
			Poloha = new Bod(x,y);
			Width = spr.getWidth();
			Height = spr.getHeight();
			Frame = frm;
		}
		
		
		public int GetTop(){
			return Poloha.Y;
		}
		
		public int GetLeft(){
			return Poloha.X;
		}
		
		public int GetRight(){
			return Poloha.X + Width;
			
		}
		
		public int GetBottom(){
			return Poloha.Y + Height;
		}
		
		public void Draw(Graphics g,Sprite spr){
			spr.setPosition(Poloha.X, Poloha.Y);
			spr.setFrame(Frame);
			spr.paint(g);
		}
		
}
