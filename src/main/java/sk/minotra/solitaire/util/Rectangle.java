/*
 * Mutable integer rectangle with public fields, used for hit tests, bounding boxes and overlaps.
 * Edges are half-open: x and y are inside, but x + width and y + height are not. merge, copyFrom,
 * reset and the four-int getIntersectsRectangle change this rectangle in place, while the
 * one-argument getIntersectsRectangle returns a new one.
 */
package sk.minotra.solitaire.util;

public class Rectangle {
	public int x = 0;
	public int y = 0;
	public int width = 0;
	public int height = 0;	
	
	public Rectangle() {		
	}
	
	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	public Rectangle(Rectangle r) {
		copyFrom(r);
	}
	public Rectangle(Rectangle rect, int offsetX, int offsetY) {
		this.x = rect.x + offsetX;
		this.y = rect.y + offsetY;
		this.width = rect.width;
		this.height = rect.height;
	}
			
	
	public void copyFrom(Rectangle r) {
		this.x = r.x;
		this.y = r.y;
		this.width = r.width;
		this.height = r.height;
	}
	
	public void merge(Rectangle r) {
		if (r != null) {
			// Right and bottom are read before x and y change, since both depend on them; e.g.
			// 0,0,10,10 merged with 5,5,10,10 gives 0,0,15,15.
			int right = Math.max(getRight(), r.getRight());
			int bottom = Math.max(getBottom(), r.getBottom());
			this.x = Math.min(this.x, r.x);
			this.y = Math.min(this.y, r.y);
			this.width = right - this.x;
			this.height = bottom - this.y;
		}
	}
	
	
	
	public int getRight() {
		return x + width;
	}
	
	public int getBottom() {
		return y + height;
	}
	
	public int getCenterX() {
		return x + width / 2;
	}
	
	public int getCenterY() {
		return y + height / 2;
	}
	
	
	/**
	 * For 0,0,10,10 the point 9,9 is inside but 10,0 is not.
	 */
	public boolean contains(int any_x, int any_y) {		
		return any_x >= x && any_x < getRight() && any_y >= y && any_y < getBottom();
	}
	
	public boolean intersects(Rectangle r) {
		// Strict comparisons mean rectangles that only share an edge do not intersect; a null
		// argument gives false.
		return r != null && getBottom() > r.y && y < r.getBottom() && getRight() > r.x && x < r.getRight();	
	}
	
	public boolean intersects(int x, int y,int width,int height) {
		return getBottom() > y && this.y < y + height && getRight() > x && this.x < x + width;	
	}
	
	/**
	 * Gives null when there is no overlap; e.g. 0,0,10,10 with 5,5,10,10 gives 5,5,5,5.
	 */
	public Rectangle getIntersectsRectangle(Rectangle r) {
		Rectangle resultRect = null;
		if (intersects(r)) {
			resultRect = new Rectangle();
			resultRect.x = Math.max(x, r.x);
			resultRect.y = Math.max(y, r.y);
			resultRect.width = Math.min(getRight(), r.getRight()) - resultRect.x;
			resultRect.height = Math.min(getBottom(), r.getBottom()) - resultRect.y;
		}
		return resultRect;
	}
	
	/**
	 * Clips this rectangle in place and returns nothing; without overlap it stays unchanged.
	 */
	public void getIntersectsRectangle(int x,int y,int width,int height) {
		if (intersects(x,y,width,height)) {
			int right = Math.min(getRight(), x + width);
			int bottom = Math.min(getBottom(), y + height);
			this.x = Math.max(this.x, x);
			this.y = Math.max(this.y, y);
			this.width = right - this.x;
			this.height = bottom - this.y;
		}		
	}
				
	@Override
	public String toString() {
		return "" +this.x + ":" +this.y + ":"+this.width+":"+this.height;
	}
		
	public boolean equals(Rectangle r) {		
		return r != null && x == r.x && y == r.y && width == r.width && height == r.height;
	} 
	
	
	/**
	 * Every field becomes -1, unlike the no-argument constructor, which leaves all of them at
	 * zero.
	 */
	public void reset() {
		this.x = -1;
		this.y = -1;
		this.width = -1;
		this.height = -1;
	}
}
