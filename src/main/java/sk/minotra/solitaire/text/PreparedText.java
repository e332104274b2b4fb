/*
 * Wraps text into display lines and draws them with either a Font or a GFont, whichever
 * constructor supplied it. prepareText splits the input at newlines, fills each piece greedily
 * word by word up to a pixel width, and stores the result in textLines. drawText, getTextHeight
 * and the line getters and setters all read that list, so prepareText must run before any of them.
 * A vertical offset moves every drawn line up, and fontColor is applied only on the Font path.
 */
package sk.minotra.solitaire.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.util.Rectangle;

public class PreparedText {
    /**
     * Wrapped lines as Strings; null until prepareText runs, and replaced as a whole on each call.
     */
    private Vector textLines = null;
    private Font font = null;
    private GFont gFont = null;
    
    /**
     * Colour set before each Font drawString call; the GFont path never reads it.
     */
    private int fontColor = 0x00ff00;
    
    /**
     * Subtracted from every line's y in drawText, so a positive value moves the whole block up;
     * getTextHeight ignores it.
     */
    private int offsetY=0;
    
    public PreparedText(Font font) {
        this.font = font;
    }
    
    public PreparedText(GFont gFont) {
        this.gFont = gFont;
    }
    
    /**
     * Greedy wrap: each space-separated word is appended to tmpStr and the whole candidate is
     * measured. While it fits, acceptableStr remembers it; on overflow the last fitting text is
     * emitted and the word starts the next line. A word wider than maxLineWidth still becomes its
     * own line unbroken. The final acceptableStr is always appended, so an empty string yields one
     * empty line.
     */
    private void separateTextToLines(Vector lines, String text, int maxLineWidth) {
        String acceptableStr = "";
        String tmpStr = "";
        String tokenStr = "";
        
        StringTokenizer st = new StringTokenizer(text, " ");
        
        int tmpStrWidth = 0;
        while(st.hasMoreTokens()) {
            tokenStr = st.nextToken();
            tmpStr += (tmpStr == "") ? "" : " ";
            tmpStr += tokenStr;
            
            // Vypocita dlzku tmp riadku
            if (gFont != null)
                tmpStrWidth = gFont.stringWidth(tmpStr.toCharArray());
            else if (font != null)
                tmpStrWidth = font.stringWidth(tmpStr);
            
            // Suppose each word is 15 wide and a space is 5, with maxLineWidth 40. Then "aa bb cc"
            // measures 15, 35 and 55, so "aa bb" is emitted and "cc" begins the next line.
            if (tmpStrWidth <= maxLineWidth) {
                acceptableStr = new String(tmpStr); 
            }
            else {        
                // Prida riadok
                lines.addElement(new String(acceptableStr));
                
                // Vynuluje tmp premennu
                tmpStr = tokenStr;
                acceptableStr = tokenStr; 
            }
        }
        
        lines.addElement(new String(acceptableStr));
    }
    
    public void prepareText(String text, int maxLineWidth) {
        Vector hardLines = new Vector();
        // Blank lines survive: "a\n\nb" yields the tokens "a", "" and "b", and the empty one wraps
        // to a single empty line.
        StringTokenizer st = new StringTokenizer(text, "\n");
        while(st.hasMoreTokens())
            hardLines.addElement(st.nextToken());
        
        textLines = new Vector();
        int hardLinesCount = hardLines.size();
        for (int i=0;i<hardLinesCount;i++)
            separateTextToLines(textLines, (String)(hardLines.elementAt(i)), maxLineWidth);
    }
    
    public void drawText(Graphics g, Rectangle bounds, int anchor) {
        int fontHeight = 0;
        Rectangle clip = new Rectangle(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        
        if (gFont != null)
            fontHeight = gFont.getHeight();
        else if (font != null)
            fontHeight = font.getHeight();
        
        int linesCount = textLines.size();
        // x and y start at the top-left of bounds. Bit 2 of anchor moves y to bounds.getBottom(),
        // otherwise bit 32 moves it to the vertical centre. Bit 8 moves x to the right edge,
        // otherwise bit 64 moves it to the horizontal centre.
        int x = bounds.x;
        int y = bounds.y;
        
        // Vertical alignment
        if ((anchor & 2) == 2)
            y = bounds.getBottom();
        else if ((anchor & 32) == 32)
            y = bounds.getCenterY();
        
        // Horizontal alignment
        if ((anchor & 8) == 8)
            x = bounds.getRight();
        else if ((anchor & 64) == 64)
            x = bounds.getCenterX();
                
        for (int i=0;i<linesCount;i++) {
            if (gFont != null) {
                gFont.drawString(g, ((String)(textLines.elementAt(i))).toCharArray(), x, y+(i*fontHeight)-offsetY, anchor);                
            }
            else if (font != null) {
                g.setColor(fontColor);
                g.drawString(((String)(textLines.elementAt(i))), x, y+(i*fontHeight)-offsetY, anchor);
            }
        }
        
        // Restores the clip captured at entry, so a clip change made while drawing lines does not
        // reach the caller.
        g.setClip(clip.x, clip.y, clip.width, clip.height);
    }
    
    public void setFontColor(int color) {
        fontColor = color;
    }
    
    /**
     * Total height of all wrapped lines at the current font height; 5 lines of 12 pixels give 60.
     */
    public int getTextHeight() {
        int fontHeight = 0;
        if (gFont != null)
            fontHeight = gFont.getHeight();
        else if (font != null)
            fontHeight = font.getHeight();
        
        return textLines.size()*fontHeight;
    }
    
    /**
     * Returns only the first wrapped line.
     */
    public String getText() {
        return textLines.firstElement().toString();    
    }
    
    public String getText(int line) {
        return textLines.elementAt(line).toString();    
    }
    
    public void setTextOffsetY(int offset) {
        offsetY = offset;
    }
    
    public int getTextOffsetY() {
        return offsetY;
    }
    
    /**
     * Replaces or inserts a wrapped line in place without re-wrapping, so the new string may be
     * wider than the width given to prepareText.
     */
    public void setText(int line, String string) {
        textLines.setElementAt(string, line);
    }
    
    public void insertText(int line, String string) {
        textLines.insertElementAt(string, line);
    }
}
