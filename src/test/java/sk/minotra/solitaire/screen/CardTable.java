package sk.minotra.solitaire.screen;

import java.lang.reflect.Field;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.game.Historia;
import sk.minotra.solitaire.game.IGame;
import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;
import sk.minotra.solitaire.mini.Bod;

/** A launched game whose table a test lays out and plays by touches at the cards' own positions. */
abstract class CardTable {
	LaunchedGame app;

	/** A field the game's classes keep to themselves. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = field(o.getClass(), name);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o.getClass(), name).set(o, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	IGame game() {
		return ScreenMain.oknoGame.game;
	}

	Stlpec[] cols() {
		return (Stlpec[]) get(game(), "stlpce");
	}

	Kopka[] piles() {
		return (Kopka[]) get(game(), "kopky");
	}

	Stlpec col(int i) {
		return cols()[i];
	}

	Kopka pile(int i) {
		return piles()[i];
	}

	/** A face-up card of suit 1..4 and value 0 (Ace) .. 12 (King), as Balicek makes it. */
	static Karta card(int suit, int value) {
		int i = (suit - 1) * 13 + value;
		Karta k = new Karta(i, value, suit == 1 || suit == 3, suit, i);
		k.Stav = 1;
		return k;
	}

	static Karta down(Karta k) {
		k.Stav = 0;
		return k;
	}

	/** Cards of one suit from value `from` down to value `to`. */
	static Karta[] run(int suit, int from, int to) {
		Karta[] ks = new Karta[from - to + 1];
		for (int i = 0; i < ks.length; i++)
			ks[i] = card(suit, from - i);
		return ks;
	}

	static void lay(Stlpec col, Karta... cards) {
		col.VymazatVsetkyKarty();
		for (Karta k : cards)
			col.PridatKartu(k);
	}

	static void lay(Kopka pile, Karta... cards) {
		while (pile.PocetKariet > 0)
			pile.OdobratPoslednuKartu();
		for (Karta k : cards)
			pile.PridatKartu(k);
	}

	/** The foundations, the last four piles, full but for the King of spades. */
	void homeButTheLastKing() {
		for (int suit = 1; suit <= 4; suit++) {
			Kopka p = pile(piles().length - 5 + suit);
			lay(p);
			for (int v = 0; v < (suit < 4 ? 13 : 12); v++)
				p.PridatKartu(card(suit, v));
		}
	}

	/** Starts the history anew from the table as laid out. */
	void newHistory() {
		Historia h = new Historia(5, cols(), piles());
		h.ZaznamenatSkore(0);
		h.ZaznamenatKtoraKopka(1);
		h.ZaznamenatTah(cols(), piles());
		set(game(), "historia", h);
		app.settle(60);
	}

	static Karta top(Stlpec col) {
		return col.getKarty()[col.PocetKariet - 1];
	}

	static Bod at(Karta k) {
		return new Bod(k.Poloha.X + Resources.iCardW / 2, k.Poloha.Y + Resources.iCardH / 8);
	}

	/** Where a card is dropped on a column: its last card, or its place when empty. */
	static Bod on(Stlpec col) {
		if (col.PocetKariet > 0)
			return at(top(col));
		Bod p = (Bod) get(col, "Poloha");
		return new Bod(p.X + Resources.iCardW / 2, p.Y + Resources.iCardH / 2);
	}

	static Bod on(Kopka pile) {
		Bod p = (Bod) get(pile, "Poloha");
		return new Bod(p.X + Resources.iCardW / 2, p.Y + Resources.iCardH / 2);
	}

	/** A drag, long enough after the last touch not to make a double touch with it. */
	void drag(Bod from, Bod to) {
		app.settle(400);
		app.drag(from.X, from.Y, to.X, to.Y);
	}

	void tap(Bod p) {
		app.settle(400);
		app.tap(p.X, p.Y);
	}

	/** Two quick taps at the same place, as a double touch. */
	void doubleTap(Bod p) {
		app.settle(400);
		app.tap(p.X, p.Y);
		app.tap(p.X, p.Y);
	}

	/** A column as "suit:value" of each card, face-down ones marked "?". */
	static String show(Stlpec col) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < col.PocetKariet; i++) {
			Karta k = col.getKarty()[i];
			sb.append(i > 0 ? " " : "").append(k.Stav == 0 ? "?" : "").append(k.Farba).append(':').append(k.Hodnota);
		}
		return sb.toString();
	}
}
