/*
 * Loads every user-facing string for a language into static fields. It sets up the language
 * directories, loads the main text resource, then reads each string by a fixed index. LoadTexts
 * must run before any field is read, since the fields stay null until then. Calling it again with
 * another language overwrites all of them.
 */
package sk.minotra.solitaire.game;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.X;

public class T
{
	public static String EnableMusic;
	public static String Yes;
	public static String No;
	public static String MusicOn;
	public static String MusicOff;
	public static String Languages;
	public static String Instructions;
	public static String About;
	public static String Version;
	public static String Quit;
	public static String Play;
	public static String Continue;
	public static String Win;
	public static String Restart;
	public static String BackToMenu;
	public static String Score;
	
	public static String Time;
	public static String LostProgress;
	
	public static String NoMoves;
	
	
	/**
	 * Nine instruction pages. Pages 0 to 7 come from entries 21 to 28 and page 8 from entry 31,
	 * each followed by entry 20.
	 */
	public static String[] InstructionsText = new String[9];
	public static void LoadTexts(String primaryLanguage)
	{
		// initLangDirs must run before loadText, and every getHashedString call below reads the
		// TEXT_MAIN resource that loadText prepares.
		Resources.initLangDirs(primaryLanguage);
		Resources.loadText(Resources.TEXT_MAIN);
		EnableMusic = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(2);
		Yes = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(3);
		No = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(4);
		MusicOn = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(5);
		MusicOff = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(6);
		Languages = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(7);
		Instructions = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(8);
		About = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(9);
		// Appends the MIDlet-Version descriptor property after a space, in upper case.
		// getAppProperty returns null for a missing key, and toUpperCase would then throw.
		Version = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(10) + " " + X.singleton.getAppProperty("MIDlet-Version").toUpperCase();
		Quit = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(11);
		Play = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(12);
		Continue = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(13);
		Win = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(14);
		Restart = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(15);		
		BackToMenu = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(16);
		Score = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(17);
		Time = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(18);
		// The index jumps to 29 and 30 because entries 20 to 28 hold the instruction texts and
		// their shared footer.
		LostProgress = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(29);
		NoMoves = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(30);
		
		// each instruction page is followed by the text at index 20
		InstructionsText[0] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(21) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[1] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(22) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[2] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(23) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[3] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(24) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[4] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(25) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[5] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(26) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[6] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(27) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		InstructionsText[7] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(28) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);
		// The last page uses entry 31, which follows LostProgress and NoMoves at 29 and 30.
		InstructionsText[8] = Resources.resTexts[Resources.TEXT_MAIN].getHashedString(31) + "\n\n" + Resources.resTexts[Resources.TEXT_MAIN].getHashedString(20);

	}
}
