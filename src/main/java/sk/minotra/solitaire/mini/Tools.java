/*
 * Static drawing and layout helpers for MIDP Graphics: largest of several ints, midpoint, total
 * size with gaps, drawing a nine-frame sprite as a resizable framed table centred on a point,
 * tiling strips horizontally or vertically, and outlining rectangles in a colour. The only shared
 * state is the three Farba colour constants. The sprite-based helpers change the passed Sprite's
 * frame and position and leave them changed. The clipped paintTable resets the clip to the full
 * MainCanvas area afterwards.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.MainCanvas;
import sk.minotra.solitaire.util.Rectangle;

public class Tools 
{

	
	/**
	 * RED is the outline colour used by the drawHranice overload that takes no Farba.
	 */
	public static Farba RED = new Farba(255, 0, 0);
	public static Farba GREEN = new Farba(0, 255, 0);
	public static Farba BLUE = new Farba(0, 0, 255);

	/**
	 * Keeps a running maximum, so ties keep the earlier value; for example (3, 9, 2, 9) gives 9.
	 */
	public static int Najsirsi(int a, int b, int c, int d)
	{
		int najsirsi = a;
		if(najsirsi < b) najsirsi = b;
		if(najsirsi < c) najsirsi = c;
		if(najsirsi < d) najsirsi = d;
		return najsirsi;		
	}
	
	public static int Najsirsi(int a, int b, int c)
	{
		int najsirsi = a;
		if(najsirsi < b) najsirsi = b;
		if(najsirsi < c) najsirsi = c;
		return najsirsi;		
	}
	
	public static int Najsirsi(int a, int b)
	{
		int najsirsi = a;
		if(najsirsi < b) najsirsi = b;
		return najsirsi;
	}
	
	/**
	 * Computes a + (b-a)/2 with integer division truncating toward zero, so (2, 7) gives 4 but (7,
	 * 2) gives 5.
	 */
	public static int StredMedzi(int a, int b)
	{
		int rozdiel = (b-a);
		return (rozdiel/2)+a;
	}
	
	/**
	 * Total length of items laid side by side with medzera between each adjacent pair; for example
	 * (10, 20, 4) gives 34.
	 */
	public static int Velkost(int a, int b, int medzera)
	{
		return a+medzera+b;
	}
	
	public static int Velkost(int a, int b, int c, int medzera)
	{
		return a+medzera+b+medzera+c;
	}
	
	public static int Velkost(int a, int b, int c, int d, int medzera)
	{
		return a+medzera+b+medzera+c+medzera+d;
	}

	/**
	 * Paint table from given sprite. Sprite must have 9 frames.
	 * Top:		0, 1, 2
	 * Middle:	3, 4, 5
	 * Bottom:	6, 7, 8
	 */
	public static void paintTable(Graphics g, Sprite spr, int x, int y, int w, int h) {
		// Height is raised to at least two tiles so the top and bottom rows both fit; width is not
		// clamped.
		if (h<spr.getHeight()<<1) h = spr.getHeight()<<1;
		// x and y are the table's centre and are turned into its top-left corner; for example
		// w=100 at x=60 gives a left edge of 10.
		x = x-(w>>1);
		y = y-(h>>1);
		// Middle tile counts are the inner span divided by the tile size plus one, so a partial
		// tile is still drawn and the clip cuts its overhang. With w=100 and a 16-pixel tile,
		// (100-32)/16+1 gives 5 tiles, covering 80 pixels of the 68-pixel inner width.
		int mx = (w-(spr.getWidth()<<1))/spr.getWidth()+1;
		int my = (h-(spr.getHeight()<<1))/spr.getHeight()+1;
		int innerH = h-(spr.getHeight()<<1);
		int innerW = w-(spr.getWidth()<<1);
		int xp = x;
		int yp = y;
		// left top
		spr.setFrame(0);
		spr.setPosition(xp, yp);
		spr.paint(g);
		// left side
		g.setClip(xp, yp+spr.getHeight(), MainCanvas.WIDTH, innerH);
		for (int i=0; i<my; i++) {
			yp += spr.getHeight();
			spr.setFrame(3);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		// The clip must be reset before each corner, or the corner tile would be cut off.
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		// left bottom
		yp = y+h-spr.getHeight();
		spr.setFrame(6);
		spr.setPosition(xp, yp);
		spr.paint(g);
		// inner
		g.setClip(xp+spr.getWidth(), y, innerW, MainCanvas.HEIGHT);
		// Each column draws a top edge (frame 1), my fill tiles (frame 4) and a bottom edge (frame
		// 7).
		for (int i=0; i<mx; i++) {
			yp = y;
			xp += spr.getWidth();
			spr.setFrame(1);
			spr.setPosition(xp, yp);
			spr.paint(g);
			for (int j=0; j<my; j++) {
				yp += spr.getHeight();
				spr.setFrame(4);
				spr.setPosition(xp, yp);
				spr.paint(g);
			}
			yp = y+h-spr.getHeight();
			spr.setFrame(7);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		// right top
		xp = x+w-spr.getWidth();
		yp = y;
		spr.setFrame(2);
		spr.setPosition(xp, yp);
		spr.paint(g);
		// right side
		g.setClip(xp, yp+spr.getHeight(), MainCanvas.WIDTH, innerH);
		for (int i=0; i<my; i++) {
			yp += spr.getHeight();
			spr.setFrame(5);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		yp = y+h-spr.getHeight();
		// right bottom
		g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		spr.setFrame(8);
		spr.setPosition(xp, yp);
		spr.paint(g);
	}

    /**
     * Paints frame 0 once at every pixel offset from 0 to sirka-1, so the copies overlap. A sirka
     * of 0 or less draws nothing.
     */
    public static void DrawPruzok(Graphics g, Sprite spr, int x, int y, int sirka)
    {
    	spr.setFrame(0);
    	for (int i=0; i<sirka; i++)
        	{
    		spr.setPosition(x+i,y);
    		spr.paint(g);
        	}

    }

    /**
     * Uses the same layout as the other paintTable but without clipping. Overshooting tiles are
     * covered by the edge and corner tiles drawn after them.
     */
    public static void paintTable(Graphics g, Sprite spr, Rectangle rec) {
		// The raised height is written back into rec, so the caller's rectangle keeps the larger
		// value.
		if (rec.height<spr.getHeight()<<1) rec.height = spr.getHeight()<<1;
		int x = rec.x-(rec.width>>1);
		int y = rec.y-(rec.height>>1);
		int mx = (rec.width-(spr.getWidth()<<1))/spr.getWidth()+1;
		int my = (rec.height-(spr.getHeight()<<1))/spr.getHeight()+1;
		int xp = x;
		int yp = y;
		spr.setFrame(0);
		spr.setPosition(xp, yp);
		spr.paint(g);
		// left side
		for (int i=0; i<my; i++) {
			yp += spr.getHeight();
			spr.setFrame(3);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		yp = y+rec.height-spr.getHeight();
		spr.setFrame(6);
		spr.setPosition(xp, yp);
		spr.paint(g);
		// inner
		for (int i=0; i<mx; i++) {
			yp = y;
			xp += spr.getWidth();
			spr.setFrame(1);
			spr.setPosition(xp, yp);
			spr.paint(g);
			for (int j=0; j<my; j++) {
				yp += spr.getHeight();
				spr.setFrame(4);
				spr.setPosition(xp, yp);
				spr.paint(g);
			}
			yp = y+rec.height-spr.getHeight();
			spr.setFrame(7);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		// right side
		xp = x+rec.width-spr.getWidth();
		yp = y;
		spr.setFrame(2);
		spr.setPosition(xp, yp);
		spr.paint(g);
		for (int i=0; i<my; i++) {
			yp += spr.getHeight();
			spr.setFrame(5);
			spr.setPosition(xp, yp);
			spr.paint(g);
		}
		yp = y+rec.height-spr.getHeight();
		spr.setFrame(8);
		spr.setPosition(xp, yp);
		spr.paint(g);
	}
    
    /**
     * Steps frame 0 by whole tiles while a tile still fits before sirka. It then adds one tile
     * flush with the right end, overlapping the previous one. With a 10-pixel tile and sirka 25,
     * tiles land at 0, 10 and 15. If sirka is narrower than a tile, only the final tile is drawn,
     * starting left of x.
     */
    public static void DrawPruzok2(Graphics g, Sprite spr, int x, int y, int sirka)
    {
    	int sp_sirka = spr.getWidth();
    	spr.setFrame(0);
    	int i = 0;
    	for (i=0; sp_sirka*i<sirka-sp_sirka; i++)
    	{
    		spr.setPosition(sp_sirka*i+x, y);
    		spr.paint(g);
    	}
    	spr.setPosition(x+sirka-sp_sirka, y);
    	spr.paint(g);    	
    }
	
    /**
     * Frame 0 is the left cap at x, frame 1 fills from one tile in, and frame 2 is the right cap
     * flush right. The last fill sits just before the cap. With a 10-pixel tile and sirka 50: cap
     * at 0, fills at 10, 20 and 30, and the right cap at 40.
     */
    public static void DrawPruzokOne(Graphics g, Sprite spr, int x, int y, int sirka)
    {
    	int sp_sirka = spr.getWidth();
    	spr.setFrame(0);
    	spr.setPosition(x, y);
    	spr.paint(g);
    	spr.setFrame(1);
    	int i = 1;
    	for (i=1; sp_sirka*i<sirka-sp_sirka-sp_sirka; i++)
    	{
    		spr.setPosition(sp_sirka*i+x, y);
    		spr.paint(g);    		
    	}
    	spr.setPosition(x+sirka-sp_sirka-sp_sirka, y);
    	spr.paint(g);
    	spr.setFrame(2);
    	spr.setPosition(x+sirka-sp_sirka, y);
    	spr.paint(g);    	    	
    }	
	
    /**
     * Vertical counterpart of DrawPruzok2, using the sprite height and frame 0.
     */
    public static void DrawPruzok2H(Graphics g, Sprite spr, int x, int y, int vyska)
    {
    	int sp_vyska = spr.getHeight();
    	spr.setFrame(0);
    	int i = 0;
    	for (i=0; sp_vyska*i<vyska-sp_vyska; i++)
    	{
    		spr.setPosition(x, sp_vyska*i+y);
    		spr.paint(g);
    	}
    	spr.setPosition(x,y+vyska-sp_vyska);
    	spr.paint(g);    	    	
    }
    
    /**
     * Same vertical tiling with a plain Image anchored at its top-left corner.
     */
    public static void DrawPruzok2H(Graphics g, Image img, int x, int y, int vyska)
    {
    	int sp_vyska = img.getHeight();
    	int i=0;
    	for (i=0; sp_vyska*i<vyska-sp_vyska; i++)
    	{
    		g.drawImage(img, x, sp_vyska*i+y, Graphics.LEFT | Graphics.TOP);
    	}
    	g.drawImage(img, x, y+vyska-sp_vyska, Graphics.LEFT | Graphics.TOP);
    }
    
    /**
     * MIDP drawRect covers sirka+1 by vyska+1 pixels.
     */
    public static void drawHranice(Graphics g, int x, int y, int sirka, int vyska)
    {
    	g.setColor(RED.R, RED.G, RED.B);
    	g.drawRect(x, y, sirka, vyska);
    }
    
    public static void drawHranice(Graphics g, int x, int y, int sirka, int vyska, Farba f)
    {
    	g.setColor(f.R, f.G, f.B);
    	g.drawRect(x, y, sirka, vyska);
    }
    
    /**
     * Outline bounds come from the button's GetLeft, GetTop, Width and Height.
     */
    public static void drawHranice(Graphics g, Button btn, Farba f)
    {
    	g.setColor(f.R, f.G, f.B);
    	g.drawRect(btn.GetLeft(), btn.GetTop(), btn.Width, btn.Height);    	
    }

}
