/*
 * Keeps the game's graphics, bitmap fonts and text bundle in static arrays indexed by the integer
 * id constants declared here, and fills or clears each slot on demand. initGraphicsDirs must run
 * before any graphics load, because every image path is built from graphicsBaseDir or
 * graphicsDisplayDir; initLangDirs plays the same role for loadText. Each graphics load method
 * skips a slot that already holds a value, so a reload only happens after the slot is freed.
 * Loading the card sheet (SPR_KARTY) also fills the card size fields that setYPos reads, so that
 * sheet must be loaded before setYPos is called.
 */
package sk.minotra.solitaire;

import android.graphics.Bitmap;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.graphics.GFont;
import sk.minotra.solitaire.text.ResourceBundle;

public class Resources {
	/**
	 * The TOTAL_* counts size the resource arrays below, so every id constant of a kind must be
	 * less than its total; TEXT_MAIN is the only text id, which matches TOTAL_TEXTS of 1.
	 */
	public static final int TOTAL_TEXTS = 1;
	public static final int TOTAL_GFONTS = 6;
	public static final int TOTAL_IMGS = 8;

	public static final int TOTAL_SPRS = 13;

	/**
	 * Directory for resolution-bucketed assets such as sprites, fonts and logos; it stays "/"
	 * until initGraphicsDirs replaces it.
	 */
	private static String graphicsBaseDir = "/";
	/**
	 * Directory for full-screen images loaded by loadImage; it also stays "/" until
	 * initGraphicsDirs sets it.
	 */
	private static String graphicsDisplayDir = "/";

	/**
	 * A null slot means the image was never loaded, was freed, or failed to load, since
	 * createImage returns null on error.
	 */
	public static Image resImgs[] = new Image[TOTAL_IMGS];
	public static Sprite resSprs[] = new Sprite[TOTAL_SPRS];
	public static GFont resGFonts[] = new GFont[TOTAL_GFONTS];

	/**
	 * Set together with langCode by initLangDirs; loadText builds its path from it.
	 */
	private static String langDir = "/";
	public static String langCode = "";

	public static ResourceBundle resTexts[] = new ResourceBundle[TOTAL_TEXTS];

	/**
	 * In the shown code this flag is only ever set, to false, by initLangDirs.
	 */
	public static boolean sysFont;

	/**
	 * Runs three independent passes over the same w and h: one picks the base directory, one picks
	 * the display directory, and one sets the two vertical offsets.
	 */
	public static void initGraphicsDirs(int w, int h) {

		// The first matching branch wins and every bound is inclusive. For example, 320x480 fails
		// w <= 240 but meets w <= 360 && h <= 480, giving "/320x480/". A width above 540 is then
		// judged by height alone, so 800x1280 lands on h <= 1366 and gets "/720x1280/". Every size
		// above a height of 1440 ends up in "/1080x1920/", whichever of the last three branches it
		// reaches.
		if (w <= 240 && h <= 320)
			graphicsBaseDir = "/240x320/";
		else if (w <= 240 && h <= 400)
			graphicsBaseDir = "/240x400/";
		else if (w <= 360 && h <= 480)
			graphicsBaseDir = "/320x480/";
		else if (w <= 480 && h <= 640)
			graphicsBaseDir = "/360x640/";
		else if (w <= 480 && h <= 900)
			graphicsBaseDir = "/480x800/";
		else if (w <= 540 && h <= 960)
			graphicsBaseDir = "/540x960/";
		else if (h <= 1024)
			graphicsBaseDir = "/600x1024/";
		else if (h <= 1366)
			graphicsBaseDir = "/720x1280/";
		else if (h <= 1440)
			graphicsBaseDir = "/900x1440/";
		else if (w == 1200 && h == 1920)
			graphicsBaseDir = "/1080x1920/";
		else if (w == 1510 && h == 1920)
			graphicsBaseDir = "/1080x1920/";
		else
			graphicsBaseDir = "/1080x1920/";

		// The default is built from the activity's real screen size rather than from w and h. The
		// exact matches below then override it, for example 720x1232 becomes "/720x1280/". A size
		// that matches none of them keeps this computed name.
		graphicsDisplayDir = "/" + InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenWidth() + "x"
				+ InlogicMidletActivity.DEFAULT_ACTIVITY.getScreenHeight() + "/";

		// Only the first test is a range; every other test needs both dimensions to match exactly.
		if (w <= 360 && h <= 480)
			graphicsDisplayDir = "/320x480/";
		else if (w == 480 && h == 640)
			graphicsDisplayDir = "/480x800/";
		else if (w == 480 && h == 854)
			graphicsDisplayDir = "/600x1024/";
		else if (w == 640 && h == 1024)
			graphicsDisplayDir = "/600x1024/";
		else if (w == 720 && h == 1232)
			graphicsDisplayDir = "/720x1280/";
		else if ((w == 800 && h == 1205) || (w == 800 && h == 1232) || (w == 768 && h == 1280))
			graphicsDisplayDir = "/800x1280/";
		else if (w == 900 && h == 1356)
			graphicsDisplayDir = "/900x1440/";
		else if (w == 1080 && (h == 1776 || h == 1848))
			graphicsDisplayDir = "/1080x1920/";
		else if (w == 1156 && h == 1920)
			graphicsDisplayDir = "/1510x1920/";
		else if( w==1246 && h==1920)
			graphicsDisplayDir = "/1510x1920/";
		else if (w == 1280 && h == 1836)
			graphicsDisplayDir = "/1510x1920/";
		else if (w == 1200 && h == 1920)
			graphicsDisplayDir = "/1510x1920/";
		else if (w == 1510 && h == 1920)
			graphicsDisplayDir = "/1510x1920/";	

		// The offsets are set only for the exact sizes listed. Any other size leaves both fields
		// at their earlier values, which is 0 if they were never assigned.
		if (w == 240 && h == 320) {
			iTopImageDiffY = -9;
			iDownImageDiffY = 0;
		} else if (w == 240 && h == 400) {
			iTopImageDiffY = -9;
			iDownImageDiffY = 20;
		} else if (w == 320 && h == 480) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 10;
		} else if (w == 360 && h == 480) {
			iTopImageDiffY = 2;
			iDownImageDiffY = 15;
		} else if (w == 360 && h == 640) {
			iTopImageDiffY = -50;
			iDownImageDiffY = 30;
		} else if (w == 480 && h == 640) {
			iTopImageDiffY = -5;
			iDownImageDiffY = 20;
		} else if (w == 480 && h == 800) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 20;
		} else if (w == 480 && h == 854) {
			iTopImageDiffY = -50;
			iDownImageDiffY = 40;
		} else if (w == 540 && h == 960) {
			iTopImageDiffY = -30;
			iDownImageDiffY = 20;
		} else if (w == 600 && h == 1024) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 0;
		} else if (w == 640 && h == 1024) {
			iTopImageDiffY = -35;
			iDownImageDiffY = 30;
		} else if (w == 768 && h == 1024) {
			iTopImageDiffY = -45;
			iDownImageDiffY = 50;
		} else if (w == 768 && h == 1280) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 50;
		} else if (w == 800 && h == 1280) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 50;
		} else if (w == 800 && h == 1205) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 50;
		} else if (w == 800 && h == 1232) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 40;
		} else if (w == 720 && h == 1232) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 20;
		} else if (w == 768 && h == 1366) {
			iTopImageDiffY = -10;
			iDownImageDiffY = 20;
		} else if (w == 900 && h == 1440) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 20;
		} else if (w == 900 && h == 1356) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 30;
		} else if (w == 900 && h == 1356) {
			iTopImageDiffY = -20;
			iDownImageDiffY = 30;
		} else if (w == 1080 && h == 1920) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 30;
		} else if (w == 1080 && h == 1848) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 30;
		} else if (w == 1080 && h == 1776) {
			iTopImageDiffY = 0;
			iDownImageDiffY = 30;
		} else if (w == 1156 && h == 1920) {
			iTopImageDiffY = -40;
			iDownImageDiffY = 50;
		} else if (w == 1246 && h == 1920) {
			iTopImageDiffY = -40;
			iDownImageDiffY = 50;
		} else if (w == 1280 && h == 1836) {
			iTopImageDiffY = -40;
			iDownImageDiffY = 50; 
		} else if (w == 1510 && h == 1920) {
			iTopImageDiffY = -40;
			iDownImageDiffY = 50; 
		}
	}

	/**
	 * Any Throwable from the load is swallowed, so callers must check for a null result. The path
	 * is printed before loading and "null" is printed after a failure.
	 */
	public static Image createImage(String filename) {
		Image result = null;
		try {
			System.out.println(filename);
			result = Image.createImage(filename);
		} catch (Throwable ex) {
		}
		if (result == null)
			System.out.println("null");
		return result;
	}

	/**
	 * The frame size comes from integer division of the sheet size. A 1300x400 sheet split into 13
	 * by 4 gives 100x100 frames, and any leftover pixels past the last full frame go unused. A
	 * null image or zero cols or rows throws inside the try, so the method returns null.
	 */
	public static Sprite createSprite(Image img, int cols, int rows) {
		Sprite spr = null;
		try {
			int w = img.getWidth() / cols, h = img.getHeight() / rows;
			spr = new Sprite(img, w, h);
		} catch (Exception ex) {
		}
		return spr;
	}

	// ---------------------------------- IMGS ----------------------------------
	public static final int IMG_ROTATE = 0;
	public static final int IMG_SPLASH = 1;
	public static final int IMG_LOGO_INLOGIC_ABOUT = 2;
	public static final int IMG_LOGO = 3;

	public static final int IMG_BACKGROUND = 4;
	public static final int IMG_BACKGROUND_GAME = 5;
	public static final int IMG_WOOD_BOTTOM = 6;
	public static final int IMG_UP_PART = 7;

	/**
	 * Full-screen pictures come from the display directory, while the two logos come from the base
	 * directory. An id with no case leaves path null and nothing is loaded.
	 */
	public static void loadImage(int i) {
		String path = null;
		switch (i) {
		case IMG_SPLASH:
			path = graphicsDisplayDir + "I3.png";
			break;
		case IMG_BACKGROUND:
			path = graphicsDisplayDir + "bg.png";
			break;
		case IMG_WOOD_BOTTOM:
			path = graphicsDisplayDir + "2.png";
			break;
		case IMG_UP_PART:
			path = graphicsDisplayDir + "1.png";
			break;
		case IMG_LOGO:
			path = graphicsBaseDir + "logo.png";
			break;
		case IMG_LOGO_INLOGIC_ABOUT:
			path = graphicsBaseDir + "about.png";
			break;
		}
		// A slot that is already filled is not reloaded. The image config is raised to ARGB_8888
		// only for this decode and then set back to ARGB_4444. createImage catches its own errors,
		// so the reset always runs.
		if ( (path != null) && (resImgs[i] == null))
		{
			Image.setImageConfig(Bitmap.Config.ARGB_8888);
			resImgs[i] = createImage(path);
			Image.setImageConfig(Bitmap.Config.ARGB_4444);
			
		}
	}

	/**
	 * Only drops the array's reference; the bitmap itself is reclaimed only when nothing else
	 * refers to it.
	 */
	public static void freeImage(int i) {
		resImgs[i] = null;
	}

	/**
	 * Loads each listed id in array order; ids that are already loaded are skipped by loadImage.
	 */
	public static void loadImages(int[] i) {
		for (int j = 0; j < i.length; j++) {
			loadImage(i[j]);
		}
	}

	/**
	 * Clears the slots directly with the same effect as calling freeImage for each id.
	 */
	public static void freeImages(int[] i) {
		for (int j = 0; j < i.length; j++) {
			resImgs[i[j]] = null;
		}
	}

	public static void LoadContent() {
	}

	// ---------------------------------- SPRS ----------------------------------
	public static final int SPR_RASTER = 0;
	public static final int SPR_BUTTONS_SMALL = 1;
	public static final int SPR_SYMBOLY = 2;
	public static final int SPR_MODY = 3;
	public static final int SPR_KARTY = 4;
	public static final int SPR_KARTA_BACK = 5;
	public static final int SPR_KARTA_RAMCEK = 6;
	public static final int SPR_BUTTON = 7;
	public static final int SPR_BUTTON_PLAY = 8;
	public static final int SPR_RUCKA = 9;
	public static final int SPR_RUCKA_MENU = 10;
	public static final int SPR_DIALOG_BAR = 11;
	public static final int SPR_ARROW = 12;

	/**
	 * cols and rows give the frame grid that createSprite divides the sheet by; for example the
	 * card sheet is cut 13 across and 4 down into 52 equal frames. An id with no case leaves path
	 * null and loads nothing.
	 */
	public static void loadSprite(int sprId) {
		String path = null;
		int cols = 1;
		int rows = 1;
		switch (sprId) {
		case SPR_RASTER:
			path = graphicsBaseDir + "raster.png";
			cols = 1;
			rows = 1;
			break;
		case SPR_BUTTONS_SMALL:
			path = graphicsBaseDir + "bt_male.png";
			cols = 16;
			rows = 1;
			break;
		case SPR_SYMBOLY:
			path = graphicsBaseDir + "symboly.png";
			cols = 2;
			rows = 1;
			break;
		case SPR_MODY:
			path = graphicsBaseDir + "mody.png";
			cols = 9;
			rows = 1;
			break;
		case SPR_KARTY:
			path = graphicsBaseDir + "cards.png";
			cols = 13;
			rows = 4;
			break;
		case SPR_KARTA_BACK:
			path = graphicsBaseDir + "cardBg.png";
			cols = 1;
			rows = 1;
			break;
		case SPR_KARTA_RAMCEK:
			path = graphicsBaseDir + "ramcek.png";
			cols = 1;
			rows = 1;
			break;
		case SPR_BUTTON:
			path = graphicsBaseDir + "Tlacitka.png";
			cols = 3;
			rows = 1;
			break;
		case SPR_BUTTON_PLAY:
			path = graphicsBaseDir + "play.png";
			cols = 3;
			rows = 1;
			break;
		case SPR_RUCKA:
			path = graphicsBaseDir + "hand.png";
			cols = 2;
			rows = 1;
			break;
		case SPR_RUCKA_MENU:
			path = graphicsBaseDir + "sipka.png";
			cols = 2;
			rows = 1;
			break;
		case SPR_DIALOG_BAR:
			path = graphicsBaseDir + "Tabulka.png";
			cols = 3;
			rows = 3;
			break;
		case SPR_ARROW:
			path = graphicsBaseDir + "arrow.png";
			cols = 1;
			rows = 1;
			break;
		}

		// The three button sheets are decoded at ARGB_8888. The matching reset below uses the same
		// test, so the config always ends at ARGB_4444, even when the slot was already loaded and
		// nothing was decoded.
		if(sprId == SPR_BUTTONS_SMALL || sprId == SPR_BUTTON ||  sprId == SPR_BUTTON_PLAY)
			Image.setImageConfig(Bitmap.Config.ARGB_8888);
		if (path != null && resSprs[sprId] == null) {
			resSprs[sprId] = createSprite(createImage(path), cols, rows);
			// Sprite width and height are those of a single frame, so the card metrics are
			// per-card sizes. A 100x140 frame gives sizeDiffX 25 (a quarter via >> 2), sizeDiffY
			// 35, iTopCardsPosY 280 (double via << 1), iCardW 100 and iCardH 140.
			if (sprId == Resources.SPR_KARTY) {
				sizeDiffX = resSprs[sprId].getWidth() >> 2;
				sizeDiffY = resSprs[sprId].getHeight() >> 2;
				iTopCardsPosY = resSprs[sprId].getHeight() << 1;

				iCardW = resSprs[sprId].getWidth();
				iCardH = resSprs[sprId].getHeight();
			}
		}
		if(sprId == SPR_BUTTONS_SMALL || sprId == SPR_BUTTON ||  sprId == SPR_BUTTON_PLAY)
			Image.setImageConfig(Bitmap.Config.ARGB_4444);
	}

	/**
	 * Freeing the card sheet does not reset the card metrics; they keep the values from the last
	 * load.
	 */
	public static void freeSprite(int i) {
		resSprs[i] = null;
	}

	/**
	 * Loads each listed sheet in order; already-loaded ids are skipped by loadSprite.
	 */
	public static void loadSprites(int[] i) {
		for (int j = 0; j < i.length; j++) {
			loadSprite(i[j]);
		}
	}

	/**
	 * Clears the slots directly, just as freeSprite does for one id.
	 */
	public static void freeSprites(int[] i) {
		for (int j = 0; j < i.length; j++) {
			resSprs[i[j]] = null;
		}
	}

	// --------------------------------- GFONTS ---------------------------------
	public static final int GFONT_MALY = 0;
	public static final int GFONT_MALY_Z = 1;
	public static final int GFONT_STREDNY = 2;
	public static final int GFONT_STREDNY_Z = 3;
	public static final int GFONT_VELKY = 4;
	public static final int GFONT_VELKY_Z = 5;

	// glyph widths are chosen by the height of the font image
	private static GFont createGFont(Image img){
		// Entry i of the chosen width table belongs to letters[i], so a new glyph must be added at
		// the same position in this array and in every table.
		char[] letters = { 'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
							'\u00c3','\u00c1','\u00c0','\u00c2','\u00c4','\u00c7','\u010c','\u010e','\u00ca','\u00cb','\u00c9','\u00c8',
							'\u00cf','\u00cd','\u00cc','\u013d','\u00d1','\u0147','\u00d4','\u00d5','\u00d6','\u00d3','\u00d2','\u00dc',
							'\u00da','\u00d9','\u0158','\u0160','\u015a','\u0164','\u00dd','\u017d','$','#','*','@','\\','[','(','{',
							'}',')',']','|','\u2014','\u00f7','%','<','>','+','-','=',';',',','.',':','"','\'','!','?','0','1','2','3',
							'4','5','6','7','8','9','\u0110','\u2044','\u00a1','\u00bf'};
		short[] width = null;
		short spaceBetweenChars = 0;
		// The image height alone selects the table, so a font image must be exactly one of the
		// listed heights. For example, an image 20 pixels high takes the case 20 table, where 'A'
		// is 14 wide. Every case sets the gap between glyphs to 1.
		switch (img.getHeight()) {
		case 8:
			spaceBetweenChars = 1;
			width = new short[] {5, 3, 4, 4, 3, 3, 4, 4, 3, 3, 4, 4, 5, 4, 5, 4, 5, 4, 3, 5, 4, 4, 5, 5, 5,
					4, 5, 5, 5, 5, 5, 4, 4, 4, 3, 5, 4, 4, 5, 4, 4, 4, 5, 4, 5, 5, 5, 5, 5, 5, 5, 5, 4, 3, 4, 5, 5,
					4, 3, 5, 3, 5, 4, 2, 4, 3, 3, 4, 2, 1, 5, 3, 5, 4, 4, 3, 3, 4, 2, 2, 1, 1, 3, 1, 1, 4, 4, 3, 3,
					3, 4, 3, 4, 4, 4, 4, 5, 5, 1, 3};
			break;
		case 10:
			spaceBetweenChars = 1;
			width = new short[] {6, 5, 5, 6, 6, 5, 6, 6, 4, 5, 7, 5, 8, 7, 6, 5, 6, 6, 5, 5, 7, 6, 8, 6, 6,
					5, 6, 6, 6, 6, 6, 5, 5, 6, 5, 5, 5, 5, 3, 3, 4, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 6, 5, 5, 6, 6,
					5, 5, 5, 4, 7, 4, 3, 3, 3, 3, 2, 2, 1, 8, 4, 6, 4, 4, 5, 3, 4, 2, 2, 2, 2, 3, 1, 2, 4, 5, 4, 4,
					4, 5, 4, 4, 4, 5, 5, 6, 5, 2, 4};
			break;
		case 11:
			spaceBetweenChars = 1;
			width = new short[] {7, 6, 6, 7, 6, 6, 7, 7, 4, 5, 8, 6, 9, 7, 7, 6, 7, 6, 6, 6, 8, 7, 9, 7, 7,
					6, 7, 7, 7, 7, 7, 6, 6, 6, 5, 6, 5, 6, 4, 4, 4, 6, 7, 7, 7, 7, 7, 7, 6, 8, 8, 7, 6, 5, 5, 6, 7,
					6, 5, 6, 4, 7, 5, 3, 3, 3, 3, 3, 2, 2, 9, 5, 7, 6, 5, 5, 3, 5, 3, 3, 2, 2, 3, 2, 2, 4, 5, 5, 5,
					5, 6, 4, 5, 5, 5, 5, 7, 5, 2, 4};
			break;
		case 12:
			spaceBetweenChars = 1;
			width = new short[] {8, 7, 7, 8, 7, 6, 7, 8, 4, 6, 9, 6, 8, 8, 8, 6, 8, 8, 6, 6, 8, 7, 10, 7, 7,
					6, 8, 7, 8, 8, 8, 7, 7, 7, 6, 7, 7, 7, 4, 4, 4, 7, 9, 9, 8, 7, 8, 8, 7, 9, 9, 8, 8, 6, 6, 7, 8,
					6, 6, 5, 5, 8, 6, 3, 3, 3, 3, 3, 3, 2, 11, 6, 8, 6, 6, 6, 3, 5, 3, 2, 2, 2, 4, 2, 2, 5, 5, 5, 5,
					5, 5, 6, 5, 6, 5, 6, 7, 6, 3, 5};
			break;
		case 13:
			spaceBetweenChars = 1;
			width = new short[] {9, 8, 7, 8, 7, 7, 9, 9, 4, 7, 9, 8, 10, 9, 8, 7, 9, 8, 6, 7, 8, 8, 11, 9,
					9, 7, 9, 8, 8, 9, 8, 7, 7, 8, 7, 8, 8, 7, 4, 5, 5, 8, 9, 10, 8, 8, 8, 9, 7, 10, 9, 9, 8, 6, 7,
					7, 9, 7, 6, 6, 5, 8, 6, 3, 4, 3, 4, 3, 3, 2, 11, 7, 8, 6, 7, 6, 3, 7, 2, 2, 2, 2, 3, 2, 2, 5, 6,
					5, 6, 5, 6, 6, 6, 5, 6, 6, 8, 6, 2, 5};
			break;
		case 14:
			spaceBetweenChars = 1;
			width = new short[] {9, 9, 8, 9, 7, 8, 9, 10, 5, 8, 9, 8, 11, 9, 9, 8, 9, 8, 7, 8, 10, 9, 12,
					10, 9, 7, 10, 9, 9, 9, 9, 8, 8, 9, 8, 9, 9, 8, 5, 5, 5, 9, 11, 11, 9, 9, 9, 9, 9, 11, 11, 11, 9,
					7, 7, 8, 9, 8, 6, 7, 5, 10, 7, 3, 4, 3, 4, 4, 3, 2, 12, 7, 9, 7, 6, 7, 4, 7, 3, 3, 2, 2, 4, 2,
					3, 5, 6, 5, 6, 6, 6, 6, 6, 6, 6, 6, 9, 7, 2, 6};
			break;
		case 15:
			spaceBetweenChars = 1;
			width = new short[] {11, 10, 10, 11, 9, 9, 11, 12, 5, 8, 11, 9, 13, 11, 10, 9, 11, 10, 8, 9, 11,
					10, 14, 11, 10, 8, 10, 11, 11, 10, 11, 10, 10, 10, 9, 9, 9, 9, 5, 6, 5, 10, 11, 11, 10, 11, 10,
					11, 11, 11, 11, 11, 10, 9, 9, 9, 11, 9, 7, 8, 6, 11, 8, 4, 5, 4, 4, 4, 3, 2, 15, 7, 11, 8, 8, 8,
					5, 8, 2, 3, 2, 2, 5, 2, 3, 6, 7, 6, 7, 7, 7, 7, 7, 7, 8, 7, 11, 8, 3, 6};
			break;
		case 18:
			spaceBetweenChars = 1;
			width = new short[] {12, 11, 11, 13, 10, 10, 12, 13, 6, 9, 13, 10, 15, 13, 12, 11, 11, 11, 9,
					10, 13, 13, 17, 12, 12, 9, 13, 13, 13, 13, 12, 10, 10, 11, 10, 11, 11, 11, 6, 7, 6, 10, 13, 13,
					11, 11, 11, 12, 11, 13, 13, 12, 12, 9, 9, 10, 12, 9, 8, 8, 6, 12, 8, 4, 4, 4, 4, 4, 4, 2, 16, 9,
					13, 8, 9, 9, 5, 9, 3, 3, 3, 3, 5, 3, 3, 7, 8, 7, 8, 8, 8, 8, 8, 7, 8, 8, 12, 9, 3, 7};
			break;
		case 20:
			spaceBetweenChars = 1;
			width = new short[] {14, 12, 12, 14, 12, 12, 14, 14, 7, 10, 15, 11, 17, 14, 13, 12, 13, 13, 10,
					12, 14, 14, 18, 13, 14, 10, 13, 14, 14, 14, 13, 12, 11, 13, 12, 12, 12, 12, 7, 7, 7, 12, 14, 14,
					12, 13, 13, 13, 13, 14, 15, 15, 13, 10, 10, 11, 13, 11, 9, 9, 8, 14, 6, 4, 5, 5, 5, 5, 4, 3, 19,
					9, 14, 10, 10, 10, 5, 10, 3, 3, 3, 3, 6, 2, 3, 8, 10, 8, 9, 9, 9, 9, 9, 9, 9, 9, 13, 10, 3, 8};
			break;
		case 22:
			spaceBetweenChars = 1;
			width = new short[] {14, 13, 12, 14, 13, 12, 14, 15, 8, 11, 15, 13, 17, 15, 14, 13, 14, 13, 12,
					12, 15, 15, 18, 13, 13, 11, 14, 15, 15, 14, 14, 13, 12, 13, 13, 13, 12, 13, 7, 8, 8, 12, 13, 14,
					13, 13, 12, 14, 13, 14, 14, 14, 13, 11, 11, 12, 13, 11, 10, 9, 8, 14, 9, 6, 6, 5, 6, 5, 5, 3,
					17, 9, 14, 9, 9, 9, 6, 9, 4, 4, 4, 4, 6, 4, 5, 9, 10, 8, 10, 9, 9, 10, 10, 9, 10, 9, 14, 9, 4,
					8, 4};
			break;
		case 23:
			spaceBetweenChars = 1;
			width = new short[] {16, 14, 13, 16, 14, 13, 16, 16, 8, 12, 16, 13, 19, 17, 14, 14, 15, 14, 12,
					14, 17, 16, 21, 15, 16, 13, 16, 16, 16, 16, 16, 14, 13, 15, 14, 14, 14, 15, 8, 9, 9, 14, 16, 16,
					15, 15, 15, 15, 15, 17, 18, 17, 14, 12, 12, 14, 16, 12, 10, 11, 9, 16, 8, 5, 6, 5, 5, 6, 5, 3,
					21, 12, 16, 11, 12, 11, 6, 12, 4, 4, 4, 4, 6, 3, 3, 9, 10, 9, 10, 10, 11, 10, 11, 10, 11, 10,
					15, 11, 3, 9};
			break;
		case 28:
			spaceBetweenChars = 1;
			width = new short[] {18, 15, 14, 17, 15, 14, 18, 18, 9, 13, 18, 14, 21, 18, 16, 14, 17, 16, 13,
					15, 19, 17, 22, 17, 17, 13, 17, 18, 18, 17, 18, 15, 15, 16, 15, 15, 15, 15, 8, 8, 10, 14, 18,
					18, 17, 16, 16, 17, 16, 19, 19, 18, 17, 13, 13, 15, 17, 14, 11, 13, 10, 17, 8, 5, 6, 6, 7, 7, 5,
					3, 23, 12, 18, 12, 12, 12, 6, 13, 4, 4, 4, 3, 7, 2, 4, 9, 12, 9, 12, 11, 12, 12, 12, 11, 11, 11,
					17, 13, 4, 10};
			break;
		case 32:
			spaceBetweenChars = 1;
			width = new short[] {20, 17, 17, 19, 18, 17, 20, 21, 9, 14, 21, 17, 24, 20, 18, 17, 19, 19, 15,
					17, 22, 20, 26, 20, 20, 15, 20, 20, 20, 20, 20, 17, 17, 19, 17, 18, 18, 17, 9, 10, 10, 17, 21,
					20, 19, 19, 19, 18, 18, 21, 21, 22, 18, 15, 15, 17, 20, 15, 13, 14, 11, 20, 9, 6, 7, 7, 7, 7, 5,
					3, 26, 14, 20, 14, 14, 14, 7, 14, 5, 5, 4, 4, 8, 3, 4, 11, 13, 11, 13, 13, 14, 12, 13, 13, 13,
					13, 19, 15, 4, 11};
			break;
		case 34:
			spaceBetweenChars = 1;
			width = new short[] {22, 19, 19, 21, 19, 18, 21, 23, 10, 16, 22, 18, 26, 22, 20, 18, 20, 20, 16,
					19, 23, 22, 28, 21, 21, 16, 21, 22, 22, 21, 22, 18, 19, 21, 19, 19, 19, 19, 10, 10, 10, 18, 23,
					23, 20, 20, 20, 20, 20, 23, 23, 23, 20, 16, 16, 19, 21, 16, 14, 15, 12, 22, 11, 6, 8, 7, 7, 7,
					6, 2, 29, 16, 22, 15, 15, 16, 8, 15, 5, 5, 5, 5, 8, 3, 4, 12, 14, 12, 14, 13, 15, 14, 14, 14,
					14, 14, 21, 16, 5, 12};
			break;
		case 35:
			spaceBetweenChars = 1;
			width = new short[] {23, 21, 21, 23, 21, 20, 24, 25, 13, 19, 24, 20, 29, 24, 23, 21, 23, 24, 17,
					21, 24, 25, 29, 23, 23, 19, 24, 24, 24, 24, 24, 20, 21, 23, 20, 20, 20, 20, 12, 12, 12, 20, 25,
					24, 22, 23, 23, 22, 22, 25, 25, 24, 24, 18, 18, 20, 22, 19, 16, 15, 12, 22, 11, 8, 8, 9, 9, 8,
					9, 4, 30, 16, 24, 16, 16, 16, 8, 16, 6, 6, 6, 7, 11, 5, 6, 14, 16, 13, 16, 15, 16, 16, 16, 16,
					16, 16, 23, 15, 6, 14};
			break;
		case 40:
			spaceBetweenChars = 1;
			width = new short[] {24, 21, 20, 23, 20, 17, 23, 24, 11, 13, 24, 20, 29, 25, 22, 18, 22, 23, 15,
					19, 24, 24, 31, 24, 24, 20, 24, 24, 24, 24, 24, 21, 20, 23, 20, 20, 20, 20, 11, 11, 11, 20, 25,
					25, 22, 23, 22, 22, 22, 24, 24, 24, 23, 15, 15, 19, 24, 20, 14, 16, 13, 29, 10, 8, 10, 10, 10,
					10, 8, 2, 35, 18, 26, 18, 18, 18, 9, 18, 6, 6, 4, 5, 8, 4, 5, 13, 15, 9, 16, 13, 16, 14, 15, 15,
					13, 15, 23, 17, 5, 13};
			break;
		case 44:
			spaceBetweenChars = 1;
			width = new short[] {28, 23, 23, 26, 23, 22, 27, 28, 13, 20, 29, 23, 32, 29, 26, 23, 26, 25, 20,
					24, 29, 28, 36, 27, 27, 21, 28, 28, 28, 28, 28, 23, 23, 26, 23, 23, 23, 23, 13, 13, 13, 23, 29,
					29, 26, 26, 26, 26, 26, 29, 29, 29, 25, 20, 20, 24, 27, 21, 18, 18, 14, 28, 13, 8, 9, 9, 9, 10,
					8, 4, 36, 19, 28, 19, 19, 19, 10, 19, 6, 6, 6, 6, 10, 4, 5, 14, 18, 15, 18, 17, 18, 18, 18, 17,
					18, 18, 26, 20, 5, 14};
			break;
		case 46:
			spaceBetweenChars = 1;
			width = new short[] {27, 24, 23, 26, 23, 20, 26, 27, 12, 15, 28, 23, 33, 28, 25, 20, 25, 26, 17,
					22, 27, 27, 36, 27, 27, 23, 27, 27, 27, 27, 27, 23, 23, 27, 23, 23, 23, 23, 13, 12, 12, 23, 28,
					29, 25, 25, 25, 25, 26, 28, 27, 28, 26, 17, 17, 22, 27, 23, 15, 19, 15, 33, 11, 9, 11, 11, 11,
					11, 9, 2, 40, 21, 30, 21, 21, 21, 11, 21, 7, 6, 5, 5, 9, 5, 5, 15, 17, 11, 18, 15, 18, 16, 17,
					17, 15, 17, 26, 20, 5, 15};
			break;
		case 60:
			spaceBetweenChars = 1;
			width = new short[] {36, 31, 31, 35, 29, 26, 35, 36, 15, 19, 37, 30, 44, 37, 34, 27, 34, 34, 22,
					29, 36, 36, 47, 36, 36, 29, 35, 36, 36, 36, 36, 31, 31, 35, 30, 30, 30, 29, 16, 15, 15, 29, 37,
					37, 34, 34, 34, 34, 34, 36, 36, 36, 34, 23, 22, 29, 36, 29, 21, 24, 19, 43, 14, 11, 14, 14, 14,
					14, 12, 3, 52, 27, 39, 27, 28, 28, 13, 28, 8, 8, 6, 6, 12, 5, 6, 19, 23, 13, 22, 19, 24, 20, 22,
					22, 20, 21, 35, 26, 7, 19};
			break;
		case 62:
			spaceBetweenChars = 1;
			width = new short[] {40, 37, 35, 40, 36, 35, 39, 43, 20, 33, 42, 36, 49, 42, 38, 36, 39, 41, 30,
					36, 42, 40, 49, 38, 38, 32, 40, 40, 40, 40, 40, 35, 35, 40, 36, 36, 36, 36, 20, 20, 20, 36, 42,
					42, 38, 38, 38, 38, 38, 42, 42, 42, 41, 30, 30, 36, 38, 32, 27, 26, 21, 39, 19, 13, 15, 15, 15,
					14, 14, 6, 50, 26, 41, 26, 26, 26, 13, 26, 10, 10, 10, 10, 17, 8, 11, 23, 27, 21, 27, 26, 27,
					26, 27, 26, 27, 27, 40, 26, 11, 23};
			break;
		case 66:
			spaceBetweenChars = 1;
			width = new short[] {40, 34, 33, 37, 32, 29, 38, 39, 16, 20, 39, 32, 48, 40, 36, 28, 37, 37, 25,
					32, 40, 39, 52, 40, 39, 32, 40, 40, 40, 40, 40, 34, 33, 37, 32, 32, 32, 32, 18, 16, 16, 32, 41,
					40, 36, 36, 37, 36, 36, 40, 39, 40, 37, 25, 25, 32, 39, 32, 23, 26, 21, 48, 16, 13, 16, 16, 16,
					15, 12, 3, 57, 30, 42, 30, 29, 29, 15, 29, 9, 8, 7, 7, 12, 6, 7, 21, 24, 15, 25, 21, 26, 22, 24,
					24, 22, 24, 38, 28, 7, 21};
			break;
		case 78:
			spaceBetweenChars = 1;
			width = new short[] {47, 39, 39, 44, 38, 33, 44, 45, 19, 24, 47, 38, 56, 48, 43, 33, 43, 43, 29,
					36, 47, 47, 61, 47, 46, 38, 46, 47, 47, 47, 46, 39, 39, 44, 37, 37, 37, 38, 20, 20, 20, 38, 48,
					48, 43, 44, 44, 43, 43, 47, 47, 47, 43, 29, 30, 37, 46, 37, 27, 31, 24, 56, 19, 15, 19, 18, 19,
					18, 15, 3, 67, 35, 50, 35, 35, 35, 17, 35, 10, 10, 8, 8, 15, 7, 8, 24, 29, 18, 29, 26, 30, 25,
					28, 28, 26, 28, 44, 33, 8, 25};
			break;
		case 99:
			spaceBetweenChars = 1;
			width = new short[] {59, 50, 50, 56, 48, 42, 57, 57, 24, 31, 59, 48, 71, 60, 54, 42, 55, 55, 37,
					46, 59, 59, 76, 59, 58, 48, 58, 59, 59, 59, 59, 49, 49, 56, 47, 47, 47, 48, 25, 24, 24, 48, 60,
					60, 55, 54, 54, 54, 54, 59, 58, 59, 55, 37, 37, 47, 58, 47, 33, 39, 31, 71, 23, 19, 23, 23, 23,
					23, 18, 4, 84, 45, 64, 44, 44, 44, 21, 44, 13, 13, 10, 9, 18, 9, 10, 31, 35, 22, 37, 32, 38, 33,
					35, 35, 33, 35, 56, 42, 10, 30};
			break;
		case 108:
			spaceBetweenChars = 1;
			width = new short[] {64, 55, 54, 61, 52, 46, 61, 63, 26, 34, 65, 52, 78, 66, 59, 46, 59, 60, 41,
					51, 64, 64, 84, 64, 64, 52, 64, 64, 64, 64, 64, 54, 54, 61, 52, 52, 52, 52, 28, 26, 26, 52, 66,
					66, 59, 59, 59, 59, 59, 64, 64, 65, 61, 41, 41, 51, 64, 52, 37, 43, 33, 77, 26, 20, 25, 25, 26,
					25, 20, 4, 92, 48, 69, 48, 49, 48, 24, 48, 14, 14, 11, 11, 20, 10, 10, 33, 39, 24, 41, 35, 41,
					35, 39, 38, 35, 39, 61, 45, 10, 34};
			break;
		case 115:
			spaceBetweenChars = 1;
			width = new short[] {69, 58, 58, 65, 56, 49, 65, 67, 28, 36, 69, 56, 83, 71, 63, 49, 63, 64, 43,
					54, 69, 69, 89, 69, 68, 55, 69, 69, 68, 68, 69, 58, 58, 65, 56, 55, 56, 55, 30, 28, 28, 56, 71,
					70, 63, 64, 63, 63, 63, 69, 68, 69, 65, 43, 44, 54, 68, 55, 39, 45, 36, 82, 27, 22, 26, 27, 27,
					26, 22, 5, 98, 51, 74, 52, 52, 52, 26, 52, 15, 15, 12, 11, 20, 11, 12, 35, 42, 26, 42, 37, 44,
					38, 41, 41, 38, 41, 65, 48, 12, 35};
			break;
		case 162:
			spaceBetweenChars = 1;
			width = new short[] {95, 81, 82, 91, 78, 68, 92, 93, 39, 50, 97, 78, 116, 98, 89, 69, 89, 90,
					60, 76, 96, 95, 126, 96, 95, 78, 96, 96, 96, 96, 96, 82, 82, 91, 78, 78, 78, 78, 41, 39, 39, 78,
					98, 98, 89, 88, 88, 89, 89, 96, 96, 97, 90, 61, 60, 76, 95, 78, 54, 64, 49, 115, 38, 30, 37, 38,
					38, 37, 30, 7, 139, 72, 104, 72, 72, 72, 35, 72, 21, 20, 16, 16, 29, 14, 16, 50, 59, 36, 60, 52,
					61, 53, 58, 58, 52, 57, 91, 69, 15, 50};
			break;
		}
		// The last argument is width[0], the width given for 'A' in the chosen table.
		return new GFont(img, letters, width, spaceBetweenChars, width[0]);
	}
	
	/**
	 * Each id maps to its own image in the base directory. A filled slot is skipped, and a failed
	 * image load leaves the slot null with no font created.
	 */
	public static void loadGFont(int gFont) {
		Image pom;
		if (resGFonts[gFont] == null)
			switch (gFont) {
			case GFONT_MALY:
				pom = createImage(graphicsBaseDir + "3c.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			case GFONT_MALY_Z:
				pom = createImage(graphicsBaseDir + "3z.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			case GFONT_STREDNY:
				pom = createImage(graphicsBaseDir + "2c.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			case GFONT_STREDNY_Z:
				pom = createImage(graphicsBaseDir + "2z.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			case GFONT_VELKY:
				pom = createImage(graphicsBaseDir + "1c.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			case GFONT_VELKY_Z:
				pom = createImage(graphicsBaseDir + "1z.png");
				if (pom != null)
					resGFonts[gFont] = createGFont(pom);
				break;
			}
	}

	/**
	 * Drops only the array's reference to the font.
	 */
	public static void freeGFont(int i) {
		resGFonts[i] = null;
	}

	/**
	 * Loads each listed font in array order through loadGFont.
	 */
	public static void loadGFonts(int[] i) {
		for (int j = 0; j < i.length; j++) {
			loadGFont(i[j]);
		}
	}

	/**
	 * Clears the slots directly, just as freeGFont does for one id.
	 */
	public static void freeGFonts(int[] i) {
		for (int j = 0; j < i.length; j++) {
			resGFonts[i[j]] = null;
		}
	}

	// ---------------------------------- lang ----------------------------------
	public static void initLangDirs(String code) {
		// For a code such as "en", langDir becomes "/lang/en/", which loadText then prefixes to
		// its file name. It must run before loadText, or the path starts from the default "/".
		langCode = code;
		langDir = "/lang/" + code + "/";
		sysFont = false;
	}

	// ---------------------------------- TEXTS ----------------------------------
	public static final int TEXT_MAIN = 0;

	/**
	 * iCardH, sizeDiffY, iTopCardsPosY, sizeDiffX and iCardW are written only when loadSprite
	 * loads SPR_KARTY; until then they hold 0.
	 */
	public static int iCardH;

	public static int sizeDiffY;

	public static int iTopCardsPosY;

	/**
	 * iTopImageDiffY and iDownImageDiffY are written only by initGraphicsDirs, and only for the
	 * exact sizes it lists.
	 */
	public static int iTopImageDiffY;

	public static int sizeDiffX;
	public static int iCardW;
	public static int iDownImageDiffY;

	/**
	 * Unlike the graphics loaders, this has no null check, so each call builds a new bundle and
	 * replaces any existing one.
	 */
	public static void loadText(int i) {
		String path = null;
		switch (i) {
		case TEXT_MAIN:
			path = langDir + "m.csr";
			break;
		}
		resTexts[i] = new ResourceBundle(X.singleton, path);
	}

	/**
	 * Drops only the array's reference to the bundle.
	 */
	public static void freeText(int i) {
		resTexts[i] = null;
	}

	/**
	 * Clears images, sprites and fonts, but leaves resTexts, the card metrics and the chosen
	 * directories as they are.
	 */
	public static void freeAllResources() {
		for (int i = 0; i < resImgs.length; i++)
			resImgs[i] = null;
		for (int i = 0; i < resSprs.length; i++)
			resSprs[i] = null;
		for (int i = 0; i < resGFonts.length; i++)
			resGFonts[i] = null;
	}
	 /**
	  * yColPos and yPackPos are derived from the card height by setYPos and stay 0 until it runs.
	  */
	 public static int yColPos = 0;  
	public static int yPackPos = 0;  
	/**
	 * The card sheet must already be loaded, because both values come from its frame height H. The
	 * base values are yColPos = H + H/2 and yPackPos = H/8. For H = 160 that gives 240 and 20.
	 * Each branch adds to yColPos using the old yPackPos before yPackPos itself grows, so the
	 * order of the two statements matters.
	 */
	public static void setYPos(int width, int height){  
		 yColPos = resSprs[Resources.SPR_KARTY].getHeight()+(resSprs[Resources.SPR_KARTY].getHeight()>>1);
		 yPackPos = resSprs[Resources.SPR_KARTY].getHeight()>>3;
		 // A height of 800 matches at any width. With H = 160, yColPos becomes 260 and yPackPos
		 // doubles to 40.
		 if (height == 800 || (width == 352 && height == 416)){
			 yColPos += yPackPos;
			 yPackPos += yPackPos;
		 }
		 else if (width == 640 && height == 480){
			 // Adds three times the base pack offset, so with H = 160 yColPos becomes 300, and
			 // then doubles yPackPos to 40.
			 yColPos += (yPackPos<<1)+yPackPos;
			 yPackPos += yPackPos;
		 }
		 else if (width == 360 && height == 640){
			 // Adds twice the base pack offset, so with H = 160 yColPos becomes 280 and yPackPos
			 // 40.
			 yColPos += yPackPos<<1;
			 yPackPos += yPackPos;
		 }
		 else if (height == 287){
			 // Adds five times the base offset and triples yPackPos, so with H = 160 the results
			 // are 340 and 60.
			 yColPos += (yPackPos<<2)+yPackPos;
			 yPackPos += yPackPos<<1;
		 }
	}
}
