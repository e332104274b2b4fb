/*
 * Paints skinned rectangles by tiling images or `Sprite` frames across a bounds rectangle. The "3"
 * methods take a sprite whose frames are edge or corner pieces plus a repeatable middle, and the
 * "1" methods repeat a single image. Each clipped method saves the current clip, narrows it to the
 * part being tiled so overhanging tiles are cut off, and restores it afterwards. Sprite position
 * and frame are changed as a side effect.
 */
package sk.minotra.solitaire.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.util.Rectangle;

public class Rendering2D
{
////////////////////////////////////////////////////////////////////////////////
//
//    Paint from skin
//
////////////////////////////////////////////////////////////////////////////////
	public static void paintImageFromSkin3H( Graphics g, Sprite skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		
		skin.setFrame( 1 );
		int step = bounds.x + skin.getWidth();
		int to = bounds.getRight() - skin.getWidth();
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		// The middle strip lies between the two caps; clipping to it keeps the last partial tile
		// from spilling over the right cap.
		Rectangle r = new Rectangle( step, bounds.y, to - step, skin.getHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( r );
		// When the middle strip is outside the current clip, nothing is painted, not even the
		// caps.
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			//Tile the middle part.
			while ( step < to )
			{
				skin.setPosition( step, bounds.y );
				skin.paint( g );
				step += skinWidth;
			}
			// The caps are drawn under the caller's own clip again, because they lie outside the
			// middle strip.
			g.setClip( clip.x, clip.y, clip.width, clip.height );
			//Draw the edge pieces.
			skin.setFrame( 0 );
			skin.setPosition( bounds.x, bounds.y );
			skin.paint( g );

			skin.setFrame( 2 );
			skin.setPosition( bounds.getRight() - skin.getWidth(), bounds.y );
			skin.paint( g );
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
	
	/**
	 * Same layout as `paintImageFromSkin3H` but with no clipping; the caps are painted after the
	 * tiles, so they cover any overrun of the last middle tile.
	 */
	public static void _paintImageFromSkin3H( Graphics g, Sprite skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		int step = bounds.x + skinWidth;
		int to = bounds.getRight() - skinWidth;
		
		skin.setFrame( 1 );
		while ( step < to )
		{
			skin.setPosition( step, bounds.y );
			skin.paint( g );
			step += skinWidth;
		}
		
		skin.setFrame( 0 );
		skin.setPosition( bounds.x, bounds.y );
		skin.paint( g );

		skin.setFrame( 2 );
		skin.setPosition( bounds.getRight() - skinWidth, bounds.y );
		skin.paint( g );
	}
	/**
	 * Vertical version of the three-part skin: frame 0 at the top, frame 1 tiled downwards and
	 * frame 2 at the bottom.
	 */
	public static void paintImageFromSkin3V( Graphics g, Sprite skin, Rectangle bounds )
	{
		int skinHeight = skin.getHeight();
		
		skin.setFrame( 1 );
		int step = bounds.y + skin.getHeight();
		int to = bounds.getBottom() - skin.getHeight();
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle r = new Rectangle( bounds.x, step, skin.getWidth(), to - step );
		Rectangle intersect = clip.getIntersectsRectangle( r );
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			//Tile the middle part.
			while ( step < to )
			{
				skin.setPosition( bounds.x, step );
				skin.paint( g );
				step += skinHeight;
			}
			g.setClip( clip.x, clip.y, clip.width, clip.height );
			//Draw the edge pieces.
			skin.setFrame( 0 );
			skin.setPosition( bounds.x, bounds.y );
			skin.paint( g );

			skin.setFrame( 2 );
			skin.setPosition( bounds.x, bounds.getBottom() - skin.getHeight() );
			skin.paint( g );
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
	/**
	 * Tiles start at `bounds.x` so that they line up with the bounds, and stop at the right edge
	 * of the visible part.
	 */
	public static void paintImageFromSkin1H( Graphics g, Image skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			int step = bounds.x;
			int to = intersect.getRight();
			//Tile across the visible part, skipping tiles left of it.
			while ( step < to )
			{
				// Tiles that end left of the visible area are skipped; e.g. x=0, width 8 and
				// visible from 20 skip the tiles at 0 and 8 and draw from 16.
				if ( step + skinWidth >= intersect.x )
					g.drawImage( skin, step, bounds.y, Graphics.LEFT | Graphics.TOP );
				step += skinWidth;
			}
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
	public static void paintImageFromSkin1V( Graphics g, Image skin, Rectangle bounds )
	{
		int skinHeight = skin.getHeight();
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			int step = bounds.y;
			int to = intersect.getBottom();
			//Tile down from the top edge, clipped to the visible part.
			while ( step < to )
			{
				g.drawImage( skin, bounds.x, step, Graphics.LEFT | Graphics.TOP );
				step += skinHeight;
			}
			g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
	/**
	 * The sprite is a 3x3 grid of frames: 0,1,2 on the top row, 3,4,5 for the sides and content,
	 * and 6,7,8 on the bottom row. Corners are drawn once, edges are tiled between them and frame
	 * 4 fills the centre.
	 */
	public static void paintImageFromSkin3HV( Graphics g, Sprite skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		int skinHeight = skin.getHeight();
		
		int stepX = bounds.x + skinWidth;
		int stepY = bounds.y + skinHeight;
		int toHorizontal = bounds.getRight() - skinWidth;
		int toVertical = bounds.getBottom() - skinHeight;
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		// A full-height strip without the corner columns, so that the top and bottom edge tiles
		// cannot overlap the corners.
		Rectangle r = new Rectangle( stepX, bounds.y, bounds.width - skinWidth * 2, bounds.height );
		Rectangle intersect = clip.getIntersectsRectangle( r );
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			//Tile the top and bottom edges.
			while ( stepX < toHorizontal )
			{
				skin.setFrame( 1 );
				skin.setPosition( stepX, bounds.y );
				skin.paint( g );

				skin.setFrame( 7 );
				skin.setPosition( stepX, toVertical );
				skin.paint( g );
				stepX += skinWidth;
			}
			r.x = bounds.x;
			r.y = stepY;
			r.width = bounds.width;
			// Next the strip is full width without the top and bottom rows, for the left and right
			// edge tiles.
			r.height = bounds.height - skinHeight * 2;
			intersect = clip.getIntersectsRectangle( r );
			if ( intersect != null )
			{
				g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
				while ( stepY < toVertical )
				{
					skin.setFrame( 3 );
					skin.setPosition( bounds.x, stepY );
					skin.paint( g );

					skin.setFrame( 5 );
					skin.setPosition( toHorizontal, stepY );
					skin.paint( g );
					stepY += skinHeight;
				}
				g.setClip( clip.x, clip.y, clip.width, clip.height );
				//Draw the corner pieces.
				skin.setFrame( 0 );
				skin.setPosition( bounds.x, bounds.y );
				skin.paint( g );

				skin.setFrame( 2 );
				skin.setPosition( bounds.getRight() - skinWidth, bounds.y );
				skin.paint( g );

				skin.setFrame( 6 );
				skin.setPosition( bounds.x, bounds.getBottom() - skinHeight );
				skin.paint( g );

				skin.setFrame( 8 );
				skin.setPosition( bounds.getRight() - skinWidth, bounds.getBottom() - skinHeight );
				skin.paint( g );
				r.x = bounds.x + skinWidth;
				r.y = bounds.y + skinHeight;
				r.width = bounds.width - skinWidth * 2;
				r.height = bounds.height - skinHeight * 2;
				intersect = clip.getIntersectsRectangle( r );
				if ( intersect != null )
				{
					g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
					// Fill the content area.
					int count = 0;
					// `stepX` and `stepY` are reset here because the edge loops above left them at
					// their ends; `stepY` restarts at the top for each column.
					for ( stepX = bounds.x + skinWidth, stepY = bounds.y + skinHeight; stepX < toHorizontal; stepX += skinWidth, stepY = bounds.y + skinHeight )
						while ( stepY < toVertical )
						{
							count++;
							skin.setFrame( 4 );
							skin.setPosition( stepX, stepY );
							skin.paint( g );
							stepY += skinHeight;
						}
					g.setClip( clip.x, clip.y, clip.width, clip.height );
				}
			}
		}
	}

	/**
	 * The whole bounds is filled with copies of one image in a grid anchored at its top-left
	 * corner, clipped to the visible part.
	 */
	public static void paintImageFromSkin1HV( Graphics g, Image skin, Rectangle bounds )
	{
		int skinWidth = skin.getWidth();
		int skinHeight = skin.getHeight();
		
		Rectangle clip = new Rectangle( g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() );
		Rectangle intersect = clip.getIntersectsRectangle( bounds );
		if ( intersect != null )
		{
			g.setClip( intersect.x, intersect.y, intersect.width, intersect.height );
			int stepX = bounds.x;
			int stepY = bounds.y;
			int toHorizontal = intersect.getRight();
			int toVertical = intersect.getBottom();
			while ( stepY < toVertical )
			{
				while ( stepX < toHorizontal )
				{
					// Tiles that lie fully left of or above the visible area are skipped; `stepX`
					// is reset after each row.
					if ( stepX + skinWidth >= intersect.x && stepY + skinHeight >= intersect.y )
						g.drawImage( skin, stepX, stepY, Graphics.LEFT | Graphics.TOP );
					stepX += skinWidth;
				}
				stepY += skinHeight;
				stepX = bounds.x;
			}
            g.setClip( clip.x, clip.y, clip.width, clip.height );
		}
	}
}
