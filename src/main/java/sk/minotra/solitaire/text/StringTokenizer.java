/*
 * Splits a string on an exact delimiter string, returning one token per nextToken call until the
 * remainder becomes null. Adjacent delimiters yield an empty token, and a trailing delimiter
 * yields a final empty one.
 */
package sk.minotra.solitaire.text;

public class StringTokenizer {
	private String string;
    private String delim;

    public StringTokenizer(String string, String delim) {
        this.string = string;
        this.delim = delim;
    }

    public boolean hasMoreTokens() {
        return string != null;
    }

    public String nextToken() {
        String result;

        int index = string.indexOf(delim);
        if (index != -1) {
            result = string.substring(0, index);
            string = string.substring(index + delim.length());

        } else {
            result = string;
            // Null marks the end, so an empty input still gives one empty token.
            string = null;

        }
        return result;
    }
}
