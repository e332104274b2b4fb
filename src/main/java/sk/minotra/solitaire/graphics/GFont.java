/*
 * Draws text from a bitmap font: one image holds rows of glyphs, and each glyph is copied out by
 * its offset and width. The constructor turns the character list into a table of glyph positions.
 * `getIndex` is the lookup that the draw and width methods all share. A character missing from the
 * table is drawn as a blank gap `spaceWidth` wide.
 */
package sk.minotra.solitaire.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GFont
{
	private Image font = null;
	private short [] charWidths = null;
	private short [] charXPos = null;
	private short [] charYPos = null;
	private char [] chrs = null;
	private int height = 0;

	private int spaceWidth = 0;
	private int charSpaceWidth = 0;


	/**
	 * `chars` lists the glyphs in image order, with '\n' starting the next image row; `charWidths`
	 * is indexed by glyph and skips the newlines, so it needs at least `chars.length` minus
	 * newline count entries.
	 */
	public GFont( Image fontImg, char [] chars, short [] charWidths, int charSpaceWidth, int spaceWidth )
	{
		font = fontImg;
		this.charWidths = charWidths;
		this.spaceWidth = spaceWidth;
		this.charSpaceWidth = charSpaceWidth;
		int lines = 1;
		for ( int i = 0; i < chars.length; i++ )
			if ( chars[ i ] == '\n' )
				lines++;
		// Rows split the image height evenly; e.g. a 30-pixel image with two '\n' gives 3 rows of
		// height 10.
		height = fontImg.getHeight() / lines;

		chrs = new char[ chars.length - ( lines - 1 ) ];
		charXPos = new short[ chrs.length ];
		charYPos = new short[ chrs.length ];

		// Each '\n' in chars starts a new row of glyphs in the font image
		int k = 0;
		int xPos = 0;
		int yPos = 0;

		for ( int i = 0; i < chars.length; i++ )
		{
			if (chars[ i ] != '\n')
			{
				chrs[ k ] = chars[ i ];
				charXPos[ k ] = (short)xPos;
				charYPos[ k ] = (short)yPos;
				// `k` advances only for real glyphs, so it matches the indexes of `charWidths` and
				// the position arrays.
				xPos += charWidths[ k ];
				k++;
			}
			else
			{
				xPos = 0;
				yPos += height;
			}
		}
	}

	public int getSpaceWidth()
	{
		return spaceWidth;
	}

	public void drawChar( Graphics g, int x, int y, char ch )
	{
		int index = getIndex( ch );
		if ( index == -1 )
			return;
		// The clip is set to the glyph's box and then the whole image is drawn shifted so that the
		// glyph lands at (x, y); the clip is left in that state for the caller.
		g.setClip( x, y, charWidths[ index ], height );
		g.drawImage( font, x - charXPos[ index ], y - charYPos[ index ], Graphics.LEFT | Graphics.TOP );

	}

	public void drawString( Graphics g, String str, int x, int y, int anchor )
	{
		int length = str.length();

		if ( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER )
			y -= height;
		else if ( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM )
			y -= height / 2;

		int index;
		// LEFT or centered
		if ( ( anchor & Graphics.LEFT ) == Graphics.LEFT || ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
		{
			if ( ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
				x -= stringWidth( str ) / 2;
			
			for ( int i = 0; i < length; i++ )
			{
				index = getIndex( str.charAt( i ) );
				if ( index == -1 )
				{
					x += spaceWidth;
					continue;
				}
				g.drawRegion( font, charXPos[ index ], charYPos[ index ], charWidths[ index ], height, 0, x, y, Graphics.LEFT | Graphics.TOP );
				x += charWidths[ index ] + charSpaceWidth;
			}
			// Any anchor without `LEFT`, `BASELINE` or `RIGHT` draws nothing.
			return;
		}
		if ( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT )
		{
			// With `RIGHT`, x is the right edge and glyphs are laid right to left; e.g. x=100 with
			// a last glyph 6 wide draws it at 94, then steps left by `charSpaceWidth`.
			for ( int i = length - 1; i >= 0; i-- )
			{
				index = getIndex( str.charAt( i ) );
				if ( index == -1 )
				{
					x -= spaceWidth;
					continue;
				}
				x -= charWidths[ index ];
				g.drawRegion( font, charXPos[ index ], charYPos[ index ], charWidths[ index ], height, 0, x, y, Graphics.LEFT | Graphics.TOP );
				x -= charSpaceWidth;
			}
			
		}
	}
	public void drawString( Graphics g, char [] str, int x, int y, int anchor )
	{
		int length = str.length;

		if ( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER )
			y -= height;
		else if ( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM )
			y -= height / 2;

		int index;
		// LEFT or centered
		if ( ( anchor & Graphics.LEFT ) == Graphics.LEFT || ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
		{
			if ( ( anchor & Graphics.BASELINE ) == Graphics.BASELINE )
				x -= stringWidth( str ) / 2;
			
			for ( int i = 0; i < length; i++ )
			{
				index = getIndex( str[ i ] );
				if ( index == -1 )
				{
					x += spaceWidth;
					continue;
				}
				g.drawRegion( font, charXPos[ index ], charYPos[ index ], charWidths[ index ], height, 0, x, y, Graphics.LEFT | Graphics.TOP );
				x += charWidths[ index ] + charSpaceWidth;
			}
			return;
		}
		if ( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT )
		{
			for ( int i = length - 1; i >= 0; i-- )
			{
				index = getIndex( str[ i ] );
				if ( index == -1 )
				{
					x -= spaceWidth;
					continue;
				}
				x -= charWidths[ index ];
				g.drawRegion( font, charXPos[ index ], charYPos[ index ], charWidths[ index ], height, 0, x, y, Graphics.LEFT | Graphics.TOP );
				x -= charSpaceWidth;
			}
			
		}
	}
	
	/**
	 * Linear search; with duplicate characters the first one wins, and -1 means the character is
	 * not in the font.
	 */
	private int getIndex( char ch )
	{
		for ( int i = 0; i < chrs.length; i++ )
			if ( chrs[ i ] == ch )
				return i;
		return -1;
	}
	/**
	 * Each glyph adds its width plus `charSpaceWidth`, including the last; e.g. widths 5 and 6
	 * with spacing 1 give 13.
	 */
	public int stringWidth( char [] str )
	{
		int result = 0;
		int index;
		for ( int i = str.length - 1; i >= 0; i-- )
		{
			index = getIndex( str[ i ] );
			if ( index == -1 )
				result += spaceWidth;
			else
				result += charWidths[ index ] + charSpaceWidth;
		}
		return result;
	}
	public int stringWidth( String str )
	{
		int result = 0;
		int index;
		for ( int i = str.length() - 1; i >= 0; i-- )
		{
			index = getIndex( str.charAt( i ) );
			if ( index == -1 )
				result += spaceWidth;
			else
				result += charWidths[ index ] + charSpaceWidth;
		}
		return result;
	}

	public int getHeight()
	{
		return height;
	}
}
