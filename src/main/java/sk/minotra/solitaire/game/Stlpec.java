/*
 * Models one column of solitaire cards: it stores up to 30 copied Karta objects, places each one
 * at the anchor plus a per-card offset, and draws them clipped to a visible area with scroll
 * arrows. The selection methods (the VybratKarty variants and takeLastCard) move the clicked card
 * and every card above it into the shared Balicek.VybStlpec, and store the grab offset in
 * Balicek.RozdielVybStlpec. MoveStlpec then drags that selection. The JeVStlpci variants decide
 * whether it may be dropped here, and PridatStplec or Vratit append it. rectVisibleCol, built once
 * in the constructor, together with rectAllCardsInCol, rebuilt after each change, and yPos drive
 * vertical scrolling. MaPostupku and MaPostupku2 find a complete descending run from Hodnota 12 to
 * 0 and remove it through od and po.
 */
package sk.minotra.solitaire.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.Resources;
import sk.minotra.solitaire.mini.Bod;
import sk.minotra.solitaire.mini.P;
import sk.minotra.solitaire.util.Rectangle;

/**
 * Cards are kept in stacking order: index 0 is drawn first and lies underneath, and index
 * PocetKariet-1 is the top card. Slots at or above PocetKariet are expected to be null.
 */
public class Stlpec {

    /**
     * Sirka and Vyska start at the card-back sprite size. PridatKartu and the removal methods then
     * change one of them, and the JeVStlpci variants use both as the extent of the drop box
     * measured from Poloha.
     */
    int Sirka = 0;
    int Vyska = 0;

    /**
     * The capacity is fixed at 30, and PridatKartu quietly ignores a card added to a full column.
     */
    Karta[] Karty = new Karta[30];
    public int Id = 0;
    public int PocetKariet = 0;
    /**
     * PosunX and PosunY are the per-card pixel offsets. Whichever one is larger decides whether a
     * change updates Vyska (vertical column) or Sirka (horizontal column).
     */
    public int PosunX = 0;
    public int PosunY = 0;
    /**
     * JeAktivny is read by VybratKarty_6 and JeVStlpci_6 and copied by GetStlpec.
     */
    public boolean JeAktivny = false;

    /**
     * up and down record the direction of the last scroll step started by JeRuckaNaKarte.
     * moveOneCard reads them and clears them.
     */
    private boolean up, down;
    /**
     * yPos is the scroll offset: 0 while the first card sits at Poloha.Y, and negative after the
     * column has been scrolled up. New cards and the all-cards rectangle are shifted by it.
     */
    private int yPos;
    /**
     * rectVisibleCol is built only by initMaxCardsInCol, so it keeps the anchor the column had at
     * construction.
     */
    private Rectangle rectVisibleCol;
    /**
     * rectAllCardsInCol covers every card. initAllCardRect replaces it after each change in the
     * count, and moveCol shifts its y in place while scrolling.
     */
    private Rectangle rectAllCardsInCol;
    private Rectangle rectUpArrow;
    private Rectangle rectDownArrow;
    private int maxCardsInCol;

    Bod Poloha;

    /**
     * Both constructors read Resources.resSprs, so the sprites must be loaded before any column is
     * created.
     */
    public Stlpec(int id, int x, int y, int posunX, int posunY) {
        Id = id;
        Poloha = new Bod(x, y);
        Karty = new Karta[30];

        Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
        Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();

        PosunX = posunX;
        PosunY = posunY;
        PocetKariet = 0;

        // This call must come after Poloha and Sirka are set, because it reads both to build the
        // visible area and the arrow areas.
        initMaxCardsInCol();
    }

    /**
     * Sets PosunX to 0, so the cards stack only vertically. With a non-negative posunY the test
     * PosunY >= PosunX holds, so additions grow Vyska.
     */
    public Stlpec(int id, int x, int y, int posunY) {
        Id = id;
        Poloha = new Bod(x, y);
        Karty = new Karta[30];

        Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
        Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();

        PosunX = 0;
        PosunY = posunY;
        PocetKariet = 0;

        initMaxCardsInCol();
    }

    /**
     * Returns an independent copy. yPos is copied before the cards are re-added so that
     * PridatKartu places them with the same scroll offset; card positions are recomputed from the
     * anchor, not copied.
     */
    Stlpec GetStlpec() {
        Stlpec stlp = new Stlpec(Id, Poloha.X, Poloha.Y, PosunX, PosunY);
        stlp.JeAktivny = JeAktivny;
        stlp.yPos = yPos;
        for (int i = 0; i < PocetKariet; i++) {
            stlp.PridatKartu(Karty[i]);
        }
        return stlp;
    }

    /**
     * Paints the cards clipped to rectVisibleCol, then the arrows. The arrows come second because
     * paintCards resets the clip they would otherwise fall under.
     */
    public void Draw(Graphics g) {
        paintCards(g, true);
        paintArrows(g);
    }

    /**
     * Same card painting as Draw, but with no clip, so cards outside the visible area are drawn
     * too, and with no arrows.
     */
    public void DrawCards(Graphics g) {
        paintCards(g, false);
    }

    /**
     * Stores a new Karta built from the argument's fields, so the caller's object is never kept.
     * Example: with Poloha (10,40), PosunY 12 and yPos 0, the card added when PocetKariet is 2
     * lands at (10, 64).
     */
    public void PridatKartu(Karta karta) {
        if (PocetKariet != 30) {
            Karty[PocetKariet] = new Karta(karta.IndexVBalicku, karta.Hodnota, karta.Cervena, karta.Farba, karta.Frame);
            Karty[PocetKariet].Stav = karta.Stav;
            Karty[PocetKariet].JeVBalicku = karta.JeVBalicku;

            // The position uses the count before the increment, so card n sits n offsets from the
            // anchor. yPos is added so that a card added to a scrolled column lines up with the
            // cards already moved.
            Karty[PocetKariet].Poloha = new Bod(Poloha.X + (PocetKariet * PosunX), Poloha.Y + (PocetKariet * PosunY) + yPos);

            // The larger offset decides the growth direction. When the two are equal, the column
            // is treated as vertical.
            if (PosunY >= PosunX) {
                Vyska = Poloha.Y + Karty[PocetKariet].Poloha.Y + Karty[PocetKariet].Vyska;
            } else {
                Sirka = Poloha.X + Karty[PocetKariet].Poloha.X + Karty[PocetKariet].Sirka;
            }

            // The count must be increased before initAllCardRect, because the rectangle height is
            // derived from PocetKariet.
            PocetKariet++;
            initAllCardRect();
        }
    }

    /**
     * Appends every card of Balicek.VybStlpec face up (Stav 1) with JeVBalicku false. Positions
     * come from this column's anchor, not from where the dragged cards were. A selection must
     * exist, since Balicek.VybStlpec is read directly.
     */
    public void PridatStplec() {
        for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
            Karta k = new Karta(Balicek.VybStlpec.Karty[i].IndexVBalicku, Balicek.VybStlpec.Karty[i].Hodnota, Balicek.VybStlpec.Karty[i].Cervena, Balicek.VybStlpec.Karty[i].Farba, Balicek.VybStlpec.Karty[i].Frame);
            k.JeVBalicku = false;
            k.Stav = 1;
            PridatKartu(k);
        }
    }

    /**
     * Scans from the top card down, so the card drawn last wins where cards overlap; only a
     * face-up card counts. Then every pair from the hit card upward must fall by exactly one in
     * Hodnota and differ in Cervena. Example: 9,8,7 alternating passes; 9 then 8 with equal
     * Cervena fails and leaves the column unchanged.
     */
    public boolean VybratKarty(int x, int y) {
        if (PocetKariet >= 1) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1) {
                for (int i = index; i < PocetKariet - 1; i++) {
                    if (Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota || Karty[i].Cervena == Karty[i + 1].Cervena) {
                        return false;
                    }
                }
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            // x minus the stored offset equals the picked card's current X (likewise for Y), so
            // the selection is anchored exactly where that card lies now.
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y, PosunX, PosunY);

            int p = 0;
            // Moves the picked card and everything above it. Each card is rebuilt, its source slot
            // is nulled, and p counts the moves so PocetKariet can be reduced in one step.
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            // An empty column gets back a one-card-high Vyska, so its drop box in the JeVStlpci
            // checks is a single card slot. Sirka is left unchanged.
            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Same rules as VybratKarty(x, y), but a press outside rectVisibleCol is rejected first, so
     * cards scrolled out of view cannot be picked. The selection is anchored posunY lower and
     * built with PosunX 0.
     */
    public boolean VybratKarty(int x, int y, int posunY) {
        if (PocetKariet >= 1 && rectVisibleCol.contains(x, y)) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1) {
                for (int i = index; i < PocetKariet - 1; i++) {
                    if (Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota || Karty[i].Cervena == Karty[i + 1].Cervena) {
                        return false;
                    }
                }
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Same as the three-argument VybratKarty, but with no sequence test. Any face-up card inside
     * the visible area is taken together with every card above it.
     */
    public boolean VybratKarty_1(int x, int y, int posunY) {
        if (PocetKariet >= 1 && rectVisibleCol.contains(x, y)) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Adds a size limit before the alternating-colour run test. Example: hitting index 3 of 7
     * cards would move 4 cards, which is rejected when Balicek.MozePremiestnit is 3. There is no
     * visible-area test here.
     */
    public boolean VybratKarty_4(int x, int y, int posunY) {
        if (PocetKariet >= 1) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // PocetKariet - index is the number of cards that would move: the hit card plus all
            // cards above it.
            if (PocetKariet - index > Balicek.MozePremiestnit) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1) {
                for (int i = index; i < PocetKariet - 1; i++) {
                    if (Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota || Karty[i].Cervena == Karty[i + 1].Cervena) {
                        return false;
                    }
                }
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * The run test checks only Hodnota falling by one and ignores Cervena and Farba. So 9,8,7 of
     * any colours can be taken.
     */
    public boolean VybratKarty_5(int x, int y, int posunY) {
        if (PocetKariet >= 1) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1) {
                for (int i = index; i < PocetKariet - 1; i++) {
                    if (Karty[i].Hodnota - 1 != Karty[i + 1].Hodnota) {
                        return false;
                    }
                }
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the hit card and all cards above it with no sequence test, but only from a column
     * whose JeAktivny is set. Because the flag is checked after the hit test, an inactive column
     * returns false even when a card is hit.
     */
    public boolean VybratKarty_6(int x, int y, int posunY) {
        if (PocetKariet >= 1) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            if (!JeAktivny) {
                return false;
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    public boolean VybratKarty_7(int x, int y, int posunY) {
        if (PocetKariet >= 1) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (Karty[i].Click(x, y) && getKarty()[i].Stav == 1) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1 && index != 0 && index != PocetKariet - 1) {
                return false;
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - Karty[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - Karty[index].Poloha.Y;
            // Unlike variants _1, _4, _5 and _6, this keeps PosunX in the new selection by using
            // the five-argument constructor.
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunX, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(Karty[i].IndexVBalicku, Karty[i].Hodnota, Karty[i].Cervena, Karty[i].Farba, Karty[i].Frame, Karty[i].Stav, Karty[i].Poloha.X, Karty[i].Poloha.Y));
                p++;
                Karty[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Call this only after a selection method has set Balicek.RozdielVybStlpec. Card i is placed
     * at the pointer minus that offset plus i offsets. Example: offset (5,8), pointer (100,200),
     * PosunY 12 gives card 0 at (95,192) and card 1 at (95,204).
     */
    public void MoveStlpec(int x, int y) {
        for (int i = 0; i < PocetKariet; i++) {
            Karty[i].Poloha.X = x - Balicek.RozdielVybStlpec.X + (PosunX * i);
            Karty[i].Poloha.Y = y - Balicek.RozdielVybStlpec.Y + (PosunY * i);
        }
    }

    /**
     * Puts the selected cards back face up through PridatKartu, so positions follow this column's
     * anchor and yPos. Unlike PridatStplec, it does not set JeVBalicku.
     */
    public void Vratit() {
        for (int i = 0; i < Balicek.VybStlpec.PocetKariet; i++) {
            Karta k = new Karta(Balicek.VybStlpec.Karty[i].IndexVBalicku, Balicek.VybStlpec.Karty[i].Hodnota, Balicek.VybStlpec.Karty[i].Cervena, Balicek.VybStlpec.Karty[i].Farba, Balicek.VybStlpec.Karty[i].Frame);
            k.Stav = 1;
            PridatKartu(k);
        }

    }

    /**
     * Turns the top card face up. It returns false only when the column is empty, and turns it up
     * again even if it was already face up.
     */
    public boolean OdkrytPoslednu() {
        boolean z = true;
        if (PocetKariet > 0) {
            Karty[PocetKariet - 1].Stav = 1;
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Returns a copy of the top card with Stav forced to 1 and its current position, or null when
     * the column is empty. Changing the copy does not affect the column.
     */
    public Karta DatPoslednuKartu() {
        return (PocetKariet > 0) ? new Karta(Karty[PocetKariet - 1].IndexVBalicku, Karty[PocetKariet - 1].Hodnota, Karty[PocetKariet - 1].Cervena, Karty[PocetKariet - 1].Farba, Karty[PocetKariet - 1].Frame, 1, Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y) : null;
    }

    /**
     * Returns null when the point lies outside rectVisibleCol. Otherwise it returns the anchor for
     * an empty column, or a new point at the top card's position.
     */
    public Bod JeRuckaVStlpci(int px, int py) {
        Bod bod = null;
        // ak je stlpec prazdny tak vratit polohu stlpca
        if (PocetKariet < 1) {
            if (rectVisibleCol.contains(px, py)) {
                bod = new Bod(Poloha.X, Poloha.Y);
            }
        } else // ak je v stlpci nejaka karta tak vratit polohu poslednej karty
        if (rectVisibleCol.contains(px, py)) {
            bod = new Bod(Karty[PocetKariet - 1].Poloha.X, Karty[PocetKariet - 1].Poloha.Y);
        }
        return bod;
    }

    /**
     * On a press over any card, this may also scroll one step: up when cards overflow above the
     * visible top and the press is above it, down when cards overflow below the visible bottom and
     * the press is below it. up and down record that step for moveOneCard. Any hit returns
     * (Poloha.X, 0); otherwise it returns null.
     */
    public Bod JeRuckaNaKarte(int px, int py) {

        boolean je = false;
        if (rectAllCardsInCol.contains(px, py) && PocetKariet >= 1) {
            // Stops at the first card hit from the top. The scroll decision depends only on py and
            // the two rectangles, not on which card was hit.
            for (int i = (PocetKariet - 1); i >= 0; i--) {
                if (Karty[i].Click(px, py)) {
                    if (rectAllCardsInCol.y < rectVisibleCol.y && py < rectVisibleCol.y) {
                        down = false;
                        moveUp();
                        up = true;
                    } else if (rectAllCardsInCol.getBottom() > rectVisibleCol.getBottom() && py > rectVisibleCol.getBottom()) {
                        up = false;
                        moveDown();
                        down = true;
                    }
                    je = true;
                    break;
                }
            }
        }


        return (je) ? new Bod(Poloha.X, 0) : null;

    }

    /**
     * Clears every used slot and shrinks the extent back to one card. yPos is left unchanged, so
     * later additions still apply the current scroll offset.
     */
    public void VymazatVsetkyKarty() {
        while (PocetKariet > 0) {
            PocetKariet--;
            Karty[PocetKariet] = null;
        }

        initAllCardRect();

        Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
        Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
    }

    /**
     * Nulls the slots from od to po inclusive and lowers the count once per slot. od and po must
     * already be set by MaPostupku or MaPostupku2. Example: od 3 and po 15 remove 13 cards.
     */
    public void VymazatKarty() {
        for (int i = od; i <= po; i++) {
            getKarty()[i] = null;
            PocetKariet--;
        }
        // The count is clamped at zero for when the range covers more slots than there are cards,
        // as with MaPostupku2's range 0..13 on 13 cards.
        if (PocetKariet < 0) {
            PocetKariet = 0;
        }
        initAllCardRect();

        // Recomputes Sirka or Vyska from the new top card, as PridatKartu does, or falls back to
        // one card size when the column is empty.
        if (PocetKariet > 0) {
            if (PosunY >= PosunX) {
                Vyska = Poloha.Y + getKarty()[PocetKariet - 1].Poloha.Y + getKarty()[PocetKariet - 1].Vyska;
            } else {
                Sirka = Poloha.X + getKarty()[PocetKariet - 1].Poloha.X + getKarty()[PocetKariet - 1].Sirka;
            }
        } else {
            Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
            Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
        }



    }

    /**
     * Sets the count to zero but nulls only slot 0. Other slots keep their references beyond
     * PocetKariet, where drawing and hit tests ignore them but getCardsInCol still counts them.
     */
    public void VymazatPoslednuKartu() {
        if (PocetKariet > 0) {
            Karty[0] = null;
            PocetKariet = 0;
            initAllCardRect();
        }
    }

    /**
     * Removes only the top card, then updates the extent in the same way as VymazatKarty. An empty
     * column just has its size reset.
     */
    public void OdobratPoslednuKartu() {
        if (PocetKariet > 0) {
            Karty[(PocetKariet - 1)] = null;
            PocetKariet--;
            initAllCardRect();

            if (PocetKariet == 0) {
                Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            } else {
                if (PosunY >= PosunX) {
                    Vyska = Poloha.Y + getKarty()[PocetKariet - 1].Poloha.Y + getKarty()[PocetKariet - 1].Vyska;
                } else {
                    Sirka = Poloha.X + getKarty()[PocetKariet - 1].Poloha.X + getKarty()[PocetKariet - 1].Sirka;
                }
            }

        } else {
            Sirka = Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth();
            Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
        }
    }

    /**
     * Drop test for Balicek.VybStlpec, which must hold at least one card. The point must lie in
     * the box from Poloha with size Sirka by Vyska. An empty column accepts only a run starting
     * with Hodnota 12. Otherwise the run's first card must differ in Cervena from the top card and
     * be one lower. Example: a top card of 7 and a first card of 6 with the other Cervena gives
     * true.
     */
    public boolean JeVStlpci(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Hodnota != 12) {
                z = false;
            }
        } else {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                z = false;
            }
        }

        return z;
    }

    /**
     * Same box and empty-column rule as JeVStlpci, but the run's first card must share the top
     * card's Farba instead of having the other Cervena.
     */
    public boolean JeVStlpci_1(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Hodnota != 12) {
                z = false;
            }
        } else {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                z = false;
            }
        }


        return z;
    }

    /**
     * Applies exactly the rule of JeVStlpci_1: an empty column takes only a Hodnota 12 start,
     * otherwise the same Farba and one lower.
     */
    public boolean JeVStlpci_3(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Hodnota != 12) {
                z = false;
            }
        } else {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                z = false;
            }
        }


        return z;
    }

    /**
     * Like JeVStlpci, except that an empty column accepts a run starting with any Hodnota,
     * provided the point is inside the box.
     */
    public boolean JeVStlpci_4(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska) {
                z = false;
            }
        } else {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                z = false;
            }
        }

        return z;
    }

    /**
     * An empty column accepts any card inside the box. Otherwise the first selected card must
     * match the top card's Farba and be one lower.
     */
    public boolean JeVStlpci_5(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska) {
                z = false;
            }
        } else {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Farba != Karty[PocetKariet - 1].Farba || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                z = false;
            }
        }


        return z;
    }

    /**
     * Starts from false and sets true only when every condition holds: the column is non-empty and
     * active, the point is in the box, and the selected first card plus this column's bottom card
     * (index 0, not the top card) total 11 in Hodnota. Example: 4 over a bottom card of 7.
     */
    public boolean JeVStlpci_6(int px, int py) {
        boolean z = false;

        if (PocetKariet < 1) {
            z = false;
        } else {
            if (px >= Poloha.X && px <= Poloha.X + Sirka && py >= Poloha.Y && py <= Poloha.Y + Vyska && (Balicek.VybStlpec.Karty[0].Hodnota + Karty[0].Hodnota == 11) && JeAktivny) {
                z = true;
            }
        }

        return z;
    }

    /**
     * When the top card has Hodnota 0, only a run starting at 12 with the other Cervena is
     * accepted, so the sequence wraps from 0 to 12. Otherwise the usual rule applies: other
     * Cervena and one lower. An empty column accepts anything inside the box.
     */
    public boolean JeVStlpci_7(int px, int py) {
        boolean z = true;

        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska) {
                z = false;
            }
        } else {
            if (Karty[PocetKariet - 1].Hodnota == 0) {
                if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Hodnota != 12 || Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena) {
                    z = false;
                }

            } else {
                if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.Karty[0].Cervena == Karty[PocetKariet - 1].Cervena || (Balicek.VybStlpec.Karty[0].Hodnota + 1) != Karty[PocetKariet - 1].Hodnota) {
                    z = false;
                }

            }
        }


        return z;
    }

    /**
     * Same rule as JeVStlpci_7, written through getKarty(). Example: a top 0 with a selected 12 of
     * the other Cervena gives true; a selected 11 gives false.
     */
    public boolean JeVStlpci_8(int px, int py) {
        boolean z = true;
        if (PocetKariet < 1) {
            if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska) {
                z = false;
            }
        } else {
            if (getKarty()[PocetKariet - 1].Hodnota == 0) {
                if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.getKarty()[0].Hodnota != 12 || Balicek.VybStlpec.getKarty()[0].Cervena == getKarty()[PocetKariet - 1].Cervena) {
                    z = false;
                }

            } else {
                if (px < Poloha.X || px > Poloha.X + Sirka || py < Poloha.Y || py > Poloha.Y + Vyska || Balicek.VybStlpec.getKarty()[0].Cervena == getKarty()[PocetKariet - 1].Cervena || (Balicek.VybStlpec.getKarty()[0].Hodnota + 1) != getKarty()[PocetKariet - 1].Hodnota) {
                    z = false;
                }
            }
        }
        return z;
    }

    // -1 = prazdny stlpec, 0 = kliknute mimo stlpca, 1 = kliknute na stlpec
    public int Click(int px, int py) {
        // The hit box is always one card-back in size at the anchor, however many cards the column
        // holds. So only the area of the first card's slot gives 1.
        int i = 1;
        if (PocetKariet < 1) {
            i = -1;
        } else if (px < Poloha.X || px > Poloha.X + Resources.resSprs[Resources.SPR_KARTA_BACK].getWidth() || py < Poloha.Y || py > Poloha.Y + Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight()) {
            i = 0;
        }
        return i;
    }

    /**
     * od and po are the first and last slot indices that VymazatKarty clears. Only MaPostupku and
     * MaPostupku2 set them.
     */
    int od = 0;
    int po = 0;

    /**
     * Needs at least 13 cards. It searches upward for a run 12,11,...,0 on consecutive cards,
     * ignoring colour and suit. On success it removes slots od to po and returns the IndexVBalicku
     * of the run's 12; otherwise it returns -1. Example: values 5,12,11,...,0 give od 1 and po 13,
     * and 13 cards are removed.
     */
    public int MaPostupku() {
        if (PocetKariet > 12) {
            int poradie = 12;
            boolean start = false;
            od = -1;
            po = -1;
            int i = -1;
            // poradie is the Hodnota the next card must have. It counts down from 12, and passing
            // below 0 means the full run has been seen.
            for (int j = 0; j < PocetKariet; j++) {
                if (!start && Karty[j].Hodnota == 12) {
                    start = true;
                    od = j;
                    i = Karty[j].IndexVBalicku;
                }
                if (start) {
                    if (Karty[j].Hodnota == poradie) {
                        poradie--;
                        if (poradie < 0) {
                            po = j;
                            break;
                        }
                    } else {
                        // A break resets the search. If the breaking card is itself a 12, it
                        // starts a new run at once, and poradie is lowered immediately because
                        // that card already matched 12.
                        poradie = 12;
                        start = false;
                        od = -1;
                        po = -1;
                        if (Karty[j].Hodnota == 12) {
                            start = true;
                            od = j;
                            i = Karty[j].IndexVBalicku;
                            poradie--;
                        }

                    }
                }
            }

            // poradie is below zero only when the loop ended by matching a 0, so the other exits
            // leave the column untouched.
            if (poradie < 0) {
                VymazatKarty();
                return i;
            } else {
                return -1;
            }


        }
        return -1;
    }

    /**
     * Requires exactly 13 cards, a 12 at index 0, and every later card with the same Farba as that
     * 12 and Hodnota falling 11 down to 0. On success it clears the column through VymazatKarty
     * and returns 0. Each failure prints its reason and returns -1.
     */
    public int MaPostupku2() {
        int i = -1;

        if (getKarty()[0].Hodnota != 12) {
            System.out.println("nie je to kral na stlpci : " + (Id - 1));
            return i;
        }
        // value starts at 13 for the count check and is then lowered twice to 11, the Hodnota
        // expected at index 1.
        int value = 13;
        if (PocetKariet == value) {
            value--;
            value--;
            int type = getKarty()[0].Farba;
            int index = 1;
            while (index < PocetKariet) {
                Karta card = getKarty()[index];
                if (type == card.Farba) {
                    if (value == card.Hodnota) {
                        index++;
                        value--;
                        continue;
                    } else {
                        System.out.println("nie je dobra hodnota stlpec: " + (Id - 1) + " riadok: " + index);
                        return i;
                    }
                } else {
                    System.out.println("nie je rovnaka farba stlpec: " + (Id - 1) + " riadok: " + index);
                    return i;
                }
            }
            od = 0;
            po = 13;

            VymazatKarty();
            return 0;
        } else {
            System.out.println("nie je 13 kariet na stlci: " + (Id - 1));
            return i;
        }
    }

    /**
     * @return the Karty
     */
    public Karta[] getKarty() {
        return Karty;
    }

    /**
     * @param Karty the Karty to set
     */
    public void setKarty(Karta[] Karty) {
        this.Karty = Karty;
    }

    /**
     * Counts non-null slots over the whole 30-slot array, independent of PocetKariet.
     */
    public int getCardsInCol() {
        int count = 0;
        for (int index = 0; index < getKarty().length; index++) {
            if (getKarty()[index] != null) {
                count++;
            }

        }
        return count;
    }

    /**
     * Takes only the top card. The press must be inside rectVisibleCol, and the first card hit
     * scanning from the top must be the last one. Stav is not checked here, so a face-down top
     * card can be taken too.
     */
    public boolean takeLastCard(int x, int y, int posunY) {

        if (PocetKariet >= 1 && rectVisibleCol.contains(x, y)) {
            int index = -1;
            for (int i = PocetKariet - 1; i >= 0; i--) {
                if (getKarty()[i].Click(x, y)) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                return false;
            }

            // prejdeme a over ci je to spravne
            if (index < PocetKariet - 1) {
                return false;
            }

            // tu vybrali korektne kartu, preto ju vyber
            Balicek.RozdielVybStlpec.X = x - getKarty()[index].Poloha.X;
            Balicek.RozdielVybStlpec.Y = y - getKarty()[index].Poloha.Y;
            Balicek.VybStlpec = new Stlpec(Id, x - Balicek.RozdielVybStlpec.X, y - Balicek.RozdielVybStlpec.Y + posunY, PosunX, PosunY);

            int p = 0;
            for (int i = index; i < PocetKariet; i++) {
                Balicek.VybStlpec.PridatKartu(new Karta(getKarty()[i].IndexVBalicku, getKarty()[i].Hodnota, getKarty()[i].Cervena, getKarty()[i].Farba, getKarty()[i].Frame, getKarty()[i].Stav, getKarty()[i].Poloha.X, getKarty()[i].Poloha.Y));
                p++;
                getKarty()[i] = null;
            }
            PocetKariet -= p;
            initAllCardRect();

            if (PocetKariet < 1) {
                Vyska = Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight();
            }
            return true;
        }
        return false;
    }

    /**
     * Draws the up arrow only while scrolled (yPos < 0) and the down arrow, rotated 180 degrees,
     * while cards extend below the visible bottom. The transform is reset afterwards because the
     * arrow sprite is shared.
     */
    private void paintArrows(Graphics g) {
        final Sprite sprArrow = Resources.resSprs[Resources.SPR_ARROW];
        if (yPos < 0) {
            sprArrow.setFrame(0);
            sprArrow.setPosition(rectUpArrow.x, rectUpArrow.y);
            sprArrow.paint(g);
        }
        if (rectAllCardsInCol != null && rectVisibleCol != null) {
            if (rectAllCardsInCol.getBottom() > rectVisibleCol.getBottom()) {
                sprArrow.setTransform(Sprite.TRANS_ROT180);
                sprArrow.setFrame(0);
                sprArrow.setPosition(rectDownArrow.x, rectDownArrow.y);
                sprArrow.paint(g);
            }
        }
        sprArrow.setTransform(Sprite.TRANS_NONE);
    }

    /**
     * Height is the offsets between cards plus one face height. Example: 5 cards, PosunY 12 and a
     * face height of 60 give 108. A zero or negative result, possible with no cards and PosunY at
     * least the face height, falls back to one card height.
     */
    private void initAllCardRect() {
        int x = Poloha.X;
        int y = Poloha.Y + yPos;
        int width = Sirka;
        int height = 0;

        {
            height = ((PocetKariet - 1) * PosunY) + Resources.resSprs[Resources.SPR_KARTY].getHeight();
            if (height <= 0) {
                height = Resources.resSprs[Resources.SPR_KARTY].getHeight();
            }
        }

        rectAllCardsInCol = new Rectangle(x, y, width, height);
    }

    /**
     * Fits as many card offsets as possible into P.HEIGHT minus twice Poloha.Y, using a step of
     * 30% of the card-back height, then trims the visible height to exactly fit them. Example:
     * with 240 available, a back height of 50 (step 15) and a face height of 50, the step count is
     * (240-50)/15 = 12, so maxCardsInCol is 13 and the visible height is 230.
     */
    private void initMaxCardsInCol() {
        int x = Poloha.X;
        int y = Poloha.Y;
        int width = Sirka;
        int height = P.HEIGHT - (Poloha.Y) - Poloha.Y;
        final int posun = (Resources.resSprs[Resources.SPR_KARTA_BACK].getHeight() * 3) / 10;

        maxCardsInCol = ((height - Resources.resSprs[Resources.SPR_KARTY].getHeight()) / posun) + 1;
        height = (((maxCardsInCol - 1) * posun)) + Resources.resSprs[Resources.SPR_KARTY].getHeight();

        rectVisibleCol = new Rectangle(x, y, width, height);

        final Sprite card = Resources.resSprs[Resources.SPR_KARTA_BACK];
        final Sprite arrow = Resources.resSprs[Resources.SPR_ARROW];
        // Both arrows are centred on the card's width. The up arrow sits one and a quarter arrow
        // heights above the visible top; the down arrow sits a quarter arrow height below the
        // visible bottom.
        rectUpArrow = new Rectangle((x + (card.getWidth() >> 1)) - (arrow.getWidth() >> 1), y - arrow.getHeight() - (arrow.getHeight() >> 2), arrow.getWidth(), arrow.getHeight());
        rectDownArrow = new Rectangle((x + (card.getWidth() >> 1)) - (arrow.getWidth() >> 1), rectVisibleCol.getBottom() + (arrow.getHeight() >> 2), arrow.getWidth(), arrow.getHeight());

    }

    /**
     * Stav 0 paints the card back and Stav 1 paints the card's face frame; any other Stav value
     * paints nothing. Afterwards the zoom and the clip (back to 0,0,P.WIDTH,P.HEIGHT) are reset,
     * so later drawing is not limited to this column.
     */
    private void paintCards(Graphics g, boolean isClip) {
        if (isClip) {
            g.setClip(rectVisibleCol.x, rectVisibleCol.y, rectVisibleCol.width, rectVisibleCol.height);
        }
        for (int i = 0; i < PocetKariet; i++) {
            if (getKarty()[i].Stav == 0) {
                Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(getKarty()[i].Poloha.X, getKarty()[i].Poloha.Y);
                Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
            } else if (getKarty()[i].Stav == 1) {
                Resources.resSprs[Resources.SPR_KARTY].setFrame(getKarty()[i].Frame);
                Resources.resSprs[Resources.SPR_KARTY].setPosition(getKarty()[i].Poloha.X, getKarty()[i].Poloha.Y);
                Resources.resSprs[Resources.SPR_KARTY].paint(g);
            }

        }
        Resources.resSprs[Resources.SPR_KARTY].setZoomRatio(1.0);
        g.setClip(0, 0, P.WIDTH, P.HEIGHT);
    }

    /**
     * Paints face-up cards with the face sprite zoomed to 1.5, shifted left by a quarter and up by
     * half of the size the sprite reports. Face-down cards are drawn normally. The zoom is set
     * back to 1.0 because the sprite is shared.
     */
    public void DrawPack(Graphics g) {
        final Sprite sprCard = Resources.resSprs[Resources.SPR_KARTY];
        sprCard.setZoomRatio(1.5);
        for (int i = 0; i < PocetKariet; i++) {
            if (getKarty()[i].Stav == 0) {
                Resources.resSprs[Resources.SPR_KARTA_BACK].setPosition(getKarty()[i].Poloha.X, getKarty()[i].Poloha.Y);
                Resources.resSprs[Resources.SPR_KARTA_BACK].paint(g);
            } else if (getKarty()[i].Stav == 1) {
                sprCard.setFrame(getKarty()[i].Frame);
                sprCard.setPosition(getKarty()[i].Poloha.X - (sprCard.getWidth() >> 2), getKarty()[i].Poloha.Y - (sprCard.getHeight() >> 1));
                sprCard.paint(g);
            }

        }
        sprCard.setZoomRatio(1.0);
    }

    /**
     * Scrolls only when the cards are taller than the visible area. One step of +PosunY that would
     * make yPos positive is snapped back to the top. Example: yPos -6 with PosunY 12 would give 6,
     * so the column resets to 0.
     */
    public void moveUp() {
        if (rectAllCardsInCol.height > rectVisibleCol.height) {
            moveCol(PosunY);
            if (yPos > 0) {
                moveCol(0);
            }
        }
    }

    /**
     * Scrolls up by one PosunY step. If that lifts the last card above the visible bottom, moveCol
     * is called with the rectangle height, which signals bottom alignment.
     */
    public void moveDown() {
        if (rectAllCardsInCol.height > rectVisibleCol.height) {
            moveCol(-PosunY);
            if (rectAllCardsInCol.getBottom() < rectVisibleCol.getBottom()) {
                moveCol(rectAllCardsInCol.height);
            }
        }
    }

    /**
     * The up arrow responds only while the column is scrolled, matching when paintArrows draws it.
     */
    public boolean checkUpArrow(int x, int y) {
        return (yPos < 0) ? rectUpArrow.contains(x, y) : false;
    }

    /**
     * Unlike the up arrow, this tests the rectangle even when nothing overflows below and no down
     * arrow is drawn.
     */
    public boolean checkDownArrow(int x, int y) {
        return rectDownArrow.contains(x, y);
    }

    /**
     * yDiff selects a mode rather than a distance. A value equal to the all-cards height aligns
     * the bottoms; 0 resets to the top; any negative value moves up by PosunY; any other positive
     * value moves down by PosunY. The height test comes first, so it takes priority over the
     * positive branch.
     */
    private void moveCol(int yDiff) {
        if (yDiff == rectAllCardsInCol.height) {
            // Aligns the bottoms. Example: a visible height of 240 and an all-cards height of 300
            // give yPos -60, and each card is repositioned from the new top in PosunY steps.
            yPos = rectVisibleCol.height - rectAllCardsInCol.height;
            rectAllCardsInCol.y = rectVisibleCol.getBottom() - rectAllCardsInCol.height;

            int index = 0;
            int y = rectAllCardsInCol.y;
            while (index < PocetKariet) {
                Karty[index].Poloha.Y = y;
                index++;
                y += PosunY;
            }
        } else if (yDiff == 0) {
            yPos = 0;
            rectAllCardsInCol.y = Poloha.Y;

            int index = 0;
            int y = rectAllCardsInCol.y;
            while (index < PocetKariet) {
                Karty[index].Poloha.Y = y;
                index++;
                y += PosunY;
            }

        } else if (yDiff < 0) {
            for (int index = 0; index < PocetKariet; index++) {
                Karty[index].Poloha.Y -= PosunY;
            }
            yPos -= PosunY;
            rectAllCardsInCol.y -= PosunY;
        } else if (yDiff > 0) {
            System.out.println("ydiff: " + yDiff + " posun y: " + PosunY);
            yPos += PosunY;
            rectAllCardsInCol.y += PosunY;
            int yCheckDiff = 0;
            // If the rectangle's top now lies below the visible top, the cards move by PosunY
            // minus that overshoot. Example: PosunY 12 with an overshoot of 4 moves them 8.
            if (rectAllCardsInCol.y > rectVisibleCol.y) {
                yCheckDiff = rectAllCardsInCol.y - rectVisibleCol.y;
                System.out.println("rozdiel je: " + yCheckDiff);
            }
            for (int index = 0; index < PocetKariet; index++) {
                Karty[index].Poloha.Y += PosunY - yCheckDiff;
            }
        }
    }

    /**
     * After a release, if the last card ends above the visible bottom while the column is
     * scrolled, it steps down by PosunY until the bottoms meet or yPos is no longer negative. Each
     * step raises the rectangle, so the loop advances.
     */
    public void checkRelease() {
        if (rectAllCardsInCol != null && rectVisibleCol != null) {
            if (rectAllCardsInCol.getBottom() <= rectVisibleCol.getBottom()) {
                while (rectAllCardsInCol.getBottom() < rectVisibleCol.getBottom()) {
                    if (yPos < 0) {
                        moveCol(PosunY);
                    } else {
                        return;
                    }
                }
            }
        }

    }

    public boolean checkVisitedField(int x, int y) {
        return rectVisibleCol.contains(x, y);
    }

    public int getMaxCardsInCol() {
        return maxCardsInCol;
    }

    /**
     * Scrolls down step by step until the cards' bottom no longer extends past the visible bottom.
     * moveDown's snapping stops it exactly at alignment.
     */
    public void setEndCol() {
        while (rectAllCardsInCol.getBottom() > rectVisibleCol.getBottom()) {
            moveDown();
        }
    }

    /**
     * Turns the last recorded scroll into a signed count: +number after an up step, -number after
     * a down step, 0 if neither. The flag is cleared, so each step is reported only once.
     */
    public int moveOneCard(int number) {

        if (up) {
            up = false;
        } else if (down) {
            down = false;
            number = -number;
        } else {
            number = 0;
        }


        return number;
    }
}
