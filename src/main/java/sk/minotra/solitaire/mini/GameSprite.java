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
			int ret = Poloha.Y;
			return ret;
		}
		
		public int GetLeft(){
			int ret = Poloha.X ;
			return ret;
		}
		
		public int GetRight(){
			int ret =  Poloha.X + Width;
			return ret;
			
		}
		
		public int GetBottom(){
			int ret = Poloha.Y + Height;
			return ret;
		}
		
		public void Draw(Graphics g,Sprite spr){
			spr.setPosition(Poloha.X, Poloha.Y);
			spr.setFrame(Frame);
			spr.paint(g);
		}
		
}
