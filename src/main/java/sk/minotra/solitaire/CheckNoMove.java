/*
 * Decides, for each supported solitaire layout, whether the player has no legal move left. Each
 * private check scans one kind of move (pack to foundation, column to foundation, column to
 * column, pack to column). It prints a message for the first move it finds and returns false, or
 * returns true when it finds none. The public check methods chain these with &&, so the first
 * check that finds a move stops the rest, and true comes back only when every chained check finds
 * nothing. Cards sit in Kopka piles, whose trailing entries most checks treat as foundations, and
 * in Stlpec columns.
 */
package sk.minotra.solitaire;

import sk.minotra.solitaire.game.Karta;
import sk.minotra.solitaire.game.Kopka;
import sk.minotra.solitaire.game.Stlpec;

/**
 * Holds only static methods and no fields, so the checks share no state and may be called in any
 * order.
 */
public class CheckNoMove {

	/**
	 * Tests every card of the first pocetKopiek piles, not just the top one, against each of the
	 * last four piles. A non-empty foundation accepts a card of the same Farba whose Hodnota is
	 * one higher; an empty one accepts only Hodnota 0. Example: a foundation topped by Hodnota 4
	 * of Farba f accepts a pack card of Hodnota 5 and Farba f, so false is returned. checkKlondike
	 * passes 2 and checkFreecell passes 4.
	 */
	private static boolean checkPackAndDeck(Kopka[] kopky, Stlpec[] stlpce, int pocetKopiek) {
		// result stays false and is what every found-move branch returns; reaching the final
		// return means no move was found.
		boolean result = false;
		for (int i = 0; i < pocetKopiek; i++) {
			for (int j = 0; j < kopky[i].PocetKariet; j++) { 
					Karta tmpKarta = kopky[i].getKarty()[j];
					for (int k = kopky.length - 4; k < kopky.length; k++) {
						if (kopky[k].PocetKariet > 0) {
							if (kopky[k].DatPoslednuKartu().Hodnota + 1 == tmpKarta.Hodnota && kopky[k].DatPoslednuKartu().Farba == tmpKarta.Farba) {
								System.out.println("existuje karta v kopke " + i + " na pozicii " + (kopky[i].PocetKariet - j) + " a vlozi sa do kopky " + k + " " + (tmpKarta.Hodnota + 1));
								return result;
							}
						} else {
							if (tmpKarta.Hodnota == 0) {
								System.out.println("existuje karta ASO v kopke " + i + " na pozicii " + (kopky[0].PocetKariet - j) + " a vlozi sa do kopky " + k + " " + (tmpKarta.Hodnota + 1));
								return result;
							}
						}
					}
			}
		}
		return true;
	}

	/**
	 * Same foundation rule as checkPackAndDeck, but only the last card of each non-empty column is
	 * tested.
	 */
	private static boolean checkColumnsAndDeck(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		// start and end bound the last four piles; with six piles they are 2 and 6, so piles 2 to
		// 5 are checked.
		int start = kopky.length - 4;
		int end = kopky.length;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet > 0) {
				Karta tmpKarta = stlpce[i].DatPoslednuKartu();
				for (int j = start; j < end; j++) {
					if (kopky[j].PocetKariet > 0) {
						if (kopky[j].DatPoslednuKartu().Hodnota + 1 == tmpKarta.Hodnota && kopky[j].DatPoslednuKartu().Farba == tmpKarta.Farba) {
							System.out.println("existuje karta v stlpci " + i + " a vlozi sa do kopky " + j + " " + (tmpKarta.Hodnota + 1) + " " + (kopky[0].PocetKariet - i));
							return result;
						}
					} else {
						if (tmpKarta.Hodnota == 0) {
							System.out.println("existuje karta ASO v stlpci " + i + " a vlozi sa do kopky " + j + " " + (tmpKarta.Hodnota + 1) + " " + (kopky[0].PocetKariet - i));
							return result;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Tests every card of piles 0 and 1, scanning each pile from its highest index down, against
	 * each column's last card. A card fits when its Cervena differs and its Hodnota is one lower,
	 * e.g. Hodnota 6 with Cervena false under Hodnota 7 with Cervena true. skipStlpec leaves out
	 * one column index; -1 matches no column, so all are tested.
	 */
	private static boolean checkPackToCol(Kopka[] kopky, Stlpec[] stlpce, int skipStlpec) {
		boolean result = false;
		// With both piles empty the loops are skipped and true is returned.
		if (kopky[0].PocetKariet > 0 || kopky[1].PocetKariet > 0) {
			for (int i = 0; i < stlpce.length; i++) {
				if(i != skipStlpec) {
					if (stlpce[i].PocetKariet > 0) {
						Karta lastCard = stlpce[i].DatPoslednuKartu();
						for (int j = 0; j < 2; j++) {
							for (int k = kopky[j].PocetKariet - 1; k >= 0; k--) {
								Karta tmpCard = kopky[j].getKarty()[k];
								if (tmpCard.Cervena != lastCard.Cervena
										&& lastCard.Hodnota - 1 == tmpCard.Hodnota) {
									System.out.println("v kopke " + j + " je karta na pozicii " + k
											+ " a vlozi sa na stlpec " + i + " " + (tmpCard.Hodnota + 1) + " " + (kopky[j].PocetKariet - k));
									return result;
								}
							}
						}
					} else {
						// an empty column accepts only a king
						for (int j = 0; j < 2; j++) {
							// Any card of either pile counts here, not just its top card.
							for (int k = kopky[j].PocetKariet - 1; k >= 0; k--) {
								Karta tmpCard = kopky[j].getKarty()[k];
								if (tmpCard.Hodnota == 12) {
									System.out.println("v kopke " + j + " je karta na pozicii " + (kopky[j].PocetKariet - k)
											+ " a vlozi sa na stlpec " + i + " " + (tmpCard.Hodnota + 1));
									return result;
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * For every card with Stav 1 in each non-null column, tests it against the last card of every
	 * other column using the differing-Cervena, one-lower rule. A Hodnota 12 card counts for an
	 * empty column only when it is not at index 0 (j > 0).
	 */
	private static boolean checkColToOtherCol(Kopka[] kopky, Stlpec[] stlpce, int skipStlpec) {
		boolean result = false;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i] != null) {
				int pocetKariet = stlpce[i].PocetKariet;
				for (int j = 0; j < pocetKariet; j++) {

					Karta checkedCard = stlpce[i].getKarty()[j];
					if (checkedCard.Stav == 1) {
						for (int k = 0; k < stlpce.length; k++) {
							// With skipStlpec 0 or below, a column is never compared with itself.
							// With a positive skipStlpec the self-comparison is skipped only for
							// that column, e.g. skipStlpec 3 still lets i 2 compare with k 2.
							if (k == i && (skipStlpec <= 0 || skipStlpec == i)) {
								continue;
							}
				
							// The empty-column rule runs only for skipStlpec -1. For any other
							// value an empty target falls to the else-if, whose PocetKariet > 0
							// test fails, so it never matches.
							if (stlpce[k].PocetKariet == 0 && skipStlpec == -1) {
								if (checkedCard.Hodnota == 12 && j > 0) {
									System.out.println("KRAL NA PRAZDNE MIESTO existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);
									return result;
								}
							} else if (stlpce[k].PocetKariet > 0
								&& checkedCard.Cervena != stlpce[k].DatPoslednuKartu().Cervena
								&& checkedCard.Hodnota == stlpce[k].DatPoslednuKartu().Hodnota - 1) {					
								// If the card just above (j-1) has Stav 1 and the same Hodnota and
								// Cervena as the target's last card, moving would leave an equal
								// card on top. The move then counts only if that card above could
								// go to a pile from index 2 on. Example: Hodnota 7 sits above the
								// checked card, the target also ends in Hodnota 7 of the same
								// Cervena, and a pile of that Farba tops at Hodnota 6.
								if (j > 0 && stlpce[i].getKarty()[j - 1].Stav == 1 && stlpce[i].getKarty()[j - 1].Hodnota == stlpce[k].DatPoslednuKartu().Hodnota && stlpce[i].getKarty()[j - 1].Cervena == stlpce[k].DatPoslednuKartu().Cervena) {
									System.out.println("je rovnaka hodnota karty " + stlpce[i].getKarty()[j - 1].Hodnota);
									// l starts at 2, so piles 0 and 1 are never treated as
									// destinations.
									for (int l = 2; l < kopky.length; l++) {
										if (kopky[l].PocetKariet > 0 && stlpce[i].getKarty()[j - 1].Farba
												 == kopky[l].DatPoslednuKartu().Farba && stlpce[i].getKarty()[j - 1].Hodnota - 1 == kopky[l].DatPoslednuKartu().Hodnota) {												
											System.out.println("karta sa da dat do stlpca " + l + " zo stlpca " + i + " z pozicie: " + (j - 1));												
											return result;
										}										
									}
								} else {
									System.out.println("existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);									
									return result;
								}
							}
						}
					}
				}
			} else {
				System.out.println(i + " PRAZDNY STLPEC (NULL)");
			}
		}
		return true;
	}

	/**
	 * Only pile 0 is examined; true when it holds no cards, which lets checkGolf and checkScorpion
	 * treat cards still there as a possible move.
	 */
	private static boolean checkPackIsEmpty(Kopka[] kopky) {
		boolean result = false;
		if (kopky[0].PocetKariet > 0) {
			System.out.println("v kopke su este karty");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * Same scan as checkColToOtherCol, but a card fits when its Farba equals the target's and its
	 * Hodnota is one lower. It takes no skip index and does not look at the card above. An empty
	 * column accepts Hodnota 12 when j > 0.
	 */
	private static boolean checkColOtherColSameColor(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i] != null) {			
				int pocetKariet = stlpce[i].PocetKariet;
				for (int j = 0; j < pocetKariet; j++) {				
					Karta checkedCard = stlpce[i].getKarty()[j];
					if (checkedCard.Stav == 1) {
						for (int k = 0; k < stlpce.length; k++) {
							if (k == i) {
								continue;
							}
							if (stlpce[k].PocetKariet == 0) {
								if (checkedCard.Hodnota == 12 && j > 0) {
									System.out.println("KRAL NA PRAZDNE MIESTO existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);
									return result;
								}
							} else if (stlpce[k].PocetKariet > 0
								&& checkedCard.Farba == stlpce[k].DatPoslednuKartu().Farba
								&& checkedCard.Hodnota == stlpce[k].DatPoslednuKartu().Hodnota - 1) {
								System.out.println("existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);									
								return result;
							}
						}
					}
				}
			} else {
				System.out.println(i + " PRAZDNY STLPEC (NULL)");
			}
		}
		return true;
	}

	/**
	 * Compares the top card of pile 1 with each column's last card. A move exists when their
	 * Hodnota values differ by 1, or by 12, which pairs Hodnota 0 with 12: |0 - 12| = 12.
	 */
	public static boolean checkGolf(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		Karta tmpCard  = kopky[1].DatPoslednuKartu();
		System.out.println(tmpCard.Hodnota + " " + tmpCard.Cervena);
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet > 0) {
				Karta tmpCardCol = stlpce[i].DatPoslednuKartu();
				if (Math.abs(tmpCardCol.Hodnota - tmpCard.Hodnota) == 1 || Math.abs(tmpCardCol.Hodnota - tmpCard.Hodnota) == 12) {
					System.out.println("nasla sa karta v stlpci: " + i);
					return result;
				}
			}
		}
		// Even with no column match, cards left in pile 0 still count as a move, so true needs
		// pile 0 empty as well.
		if (checkPackIsEmpty(kopky)) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Tests every card of piles 0 and 1 against piles 2 onward. A non-empty pile accepts the same
	 * Farba one higher, and Hodnota 0 on top of Hodnota 12. An empty pile accepts only startValue.
	 * Example: with startValue 5, an empty pile accepts a Hodnota 5 card, and a pile topped by 12
	 * accepts 0.
	 */
	private static boolean checkCanfieldPackToDeck(Kopka[] kopky, int startValue) {
		boolean result = false;
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < kopky[i].PocetKariet; j++) {
				Karta tmpCard  = kopky[i].getKarty()[j];
				for (int k = 2; k < kopky.length; k++) {
					if(kopky[k].PocetKariet > 0) {
						Karta tmpDeckCard = kopky[k].DatPoslednuKartu();
						if(tmpDeckCard.Farba == tmpCard.Farba) {
							if( (tmpDeckCard.Hodnota == 12 && tmpCard.Hodnota == 0) || (tmpDeckCard.Hodnota + 1) == tmpCard.Hodnota) {
								System.out.println("moze sa pridat z kopky " + i + " karta na pozicii: " + j + " do kopky " + k);
								return result;
							}
						}
					} else {
						if(tmpCard.Hodnota == startValue) {
							System.out.println("moze sa pridat z kopky " + i + " karta na pozicii: " + j);
							return result;						
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Same rule as checkCanfieldPackToDeck, applied to each column's last card and limited to the
	 * last four piles.
	 */
	private static boolean checkColumnsAndDeckCanfield(Kopka[] kopky, Stlpec[] stlpce, int startValue) {
		boolean result = false;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet > 0) {
				Karta tmpKarta = stlpce[i].DatPoslednuKartu();
				for (int j = kopky.length -4; j < kopky.length; j++) {
					if (kopky[j].PocetKariet > 0) {
						if(kopky[j].DatPoslednuKartu().Farba == tmpKarta.Farba
								&& ( (kopky[j].DatPoslednuKartu().Hodnota == 12 && tmpKarta.Hodnota == 0) || (kopky[j].DatPoslednuKartu().Hodnota + 1) == tmpKarta.Hodnota)) {
							System.out.println("existuje karta v stlpci " + i + " a vlozi sa do kopky " + j + " " +  (tmpKarta.Hodnota + 1) + " " + (kopky[0].PocetKariet - i));
							return result;
						}
					} else {
						if(tmpKarta.Hodnota == startValue) {
							System.out.println("existuje karta v stlpci " + i + " a vlozi sa do novej kopky " + j + " " +  (tmpKarta.Hodnota + 1) + " " + (kopky[0].PocetKariet - i));
							return result;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Uses the differing-Cervena rule, also letting Hodnota 12 go onto a target of Hodnota 0 (0 +
	 * 12 == 12). Target columns start at index 1, so column 0 is never a destination.
	 */
	private static boolean checkColToOtherColCanfield(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i] != null) {
				int pocetKariet = stlpce[i].PocetKariet;
				boolean firstCheck = false;
				for (int j = 0; j < pocetKariet; j++) {					
					// Once the first card with Stav 1 has been tested, later cards are skipped
					// except the column's last one. Example: five cards with Stav 1 from index 2
					// on: j 2 and j 4 are tested, and j 3 is skipped.
					if (firstCheck && j < pocetKariet - 1) {
						continue;
					}					
					Karta checkedCard = stlpce[i].getKarty()[j];
					if (checkedCard.Stav == 1) {
						firstCheck = true;
						for (int k = 1; k < stlpce.length; k++) {
							if (k == i) {
								continue;
							}
							if (stlpce[k].PocetKariet == 0) {
								if (checkedCard.Hodnota == 12 && j > 0) {
									System.out.println("KRAL NA PRAZDNE MIESTO existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);
									return result;
								}
							} else if (stlpce[k].PocetKariet > 0
								&& checkedCard.Cervena != stlpce[k].DatPoslednuKartu().Cervena
								&& (checkedCard.Hodnota == stlpce[k].DatPoslednuKartu().Hodnota - 1 || checkedCard.Hodnota == stlpce[k].DatPoslednuKartu().Hodnota + 12)) {
								// The look-ahead at the card above applies only for source columns
								// with index above 0.
								if (i > 0 && j > 0 && stlpce[i].getKarty()[j - 1].Hodnota == stlpce[k].DatPoslednuKartu().Hodnota && stlpce[i].getKarty()[j - 1].Cervena == stlpce[k].DatPoslednuKartu().Cervena) {
									System.out.println("je rovnaka hodnota karty " + stlpce[i].getKarty()[j - 1].Hodnota);
									for (int l = 2; l < kopky.length; l++) {
										if (kopky[l].PocetKariet > 0 && stlpce[i].getKarty()[j - 1].Farba
												 == kopky[l].DatPoslednuKartu().Farba && stlpce[i].getKarty()[j - 1].Hodnota - 1 == kopky[l].DatPoslednuKartu().Hodnota) {												
											System.out.println("karta sa da dat do kopky " + l + " zo stlpca " + i + " z pozicie: " + (j - 1));												
											return result;
										}										
									}
								} else {
									System.out.println("existuje karta v stlpci: " + i + " v riadku: " + j + " do stlpca: " + k);									
									return result;
								}								
							}							
						}
					}
				}
			} else {
				System.out.println(i + " PRAZDNY STLPEC (NULL)");
			}
		}
		return true;
	}

	/**
	 * Scans columns from index 1 while pile 0 or 1 holds cards. An empty column among them counts
	 * as a move at once. Otherwise every pack card is tested with the differing-Cervena rule,
	 * including the wrap of Hodnota 12 onto 0.
	 */
	private static boolean checkPackToColCanfield(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		if (kopky[0].PocetKariet > 0 || kopky[1].PocetKariet > 0) {
			for (int i = 1; i < stlpce.length; i++) {
				if (stlpce[i].PocetKariet > 0) {
					Karta lastCard = stlpce[i].DatPoslednuKartu();
					for (int j = 0; j < 2; j++) {
						for (int k = kopky[j].PocetKariet - 1; k >= 0 ; k--) {
							Karta tmpCard = kopky[j].getKarty()[k];
							if(tmpCard.Cervena != lastCard.Cervena
									 && (lastCard.Hodnota - 1 == tmpCard.Hodnota || lastCard.Hodnota + 12 == tmpCard.Hodnota)) {
								System.out.println("v kopke " + j + " je karta na pozicii " + k
										+ " a vlozi sa na stlpec " + i + " " + (tmpCard.Hodnota + 1) + " " + (kopky[j].PocetKariet - k));
								return result;
							}
						}
					}
				} else {
					System.out.println("hocijaka karta moze ist na prazdny stlpec");
					return result;
				}
			}
		}
		return true;
	}

	/**
	 * Only active, non-empty columns count. A last card of Hodnota 12 is a move on its own.
	 * Otherwise any two last cards whose Hodnota values sum to 11 form a move, e.g. 4 and 7. j
	 * starts at i + 1, so each pair is tested once.
	 */
	private static boolean checkColsToDeckPyramid(Kopka[] kopky, Stlpec[] stlpce) {
			boolean result = false;	
			for (int i = 0; i < stlpce.length; i++) {
				if(stlpce[i].PocetKariet > 0 && stlpce[i].JeAktivny) {
					if(stlpce[i].DatPoslednuKartu().Hodnota == 12) {
						System.out.println("nasiel sa kral v stlpci " + i);						
						return result;
					}					
					for (int j = i + 1; j < stlpce.length; j++) {
						if(stlpce[j].PocetKariet > 0 && stlpce[j].JeAktivny && stlpce[i].DatPoslednuKartu().Hodnota + stlpce[j].DatPoslednuKartu().Hodnota == 11) {
							System.out.println("nasli sa karty s hodnotami " + stlpce[i].DatPoslednuKartu().Hodnota + " " + stlpce[j].DatPoslednuKartu().Hodnota + " " + i + " " + j);
							return result;							
						}
					}
				}
				
			}
			return true;
	}

	/**
	 * Pairs each active column's last card with every card of piles 0 and 2 (index 1 is skipped)
	 * and looks for a Hodnota sum of 11. Here result starts true, and a match returns false
	 * directly.
	 */
	private static boolean checkPackWithColPyramid(Kopka[] kopky, Stlpec[] stlpce) {
	boolean result = true;
    for (int j = 0; j < stlpce.length; j++) {
        if (stlpce[j].PocetKariet > 0 && stlpce[j].JeAktivny) {
            Karta tmpKartaCol = stlpce[j].DatPoslednuKartu();        
            for (int i = 0; i < 3; i++) {
            	if(i != 1) {
	                for (int k = 0; k < kopky[i].PocetKariet; k++) {
	                    if(tmpKartaCol.Hodnota + kopky[i].getKarty()[k].Hodnota == 11) {
	                        System.out.println("nasla sa kombinacia kopky " + i + " s indexom: " + k + " a hodnotou: " + kopky[i].getKarty()[k].Hodnota + " a stlpca s hodnotou: " + tmpKartaCol.Hodnota);
	                        return false;
	                    }
	                }
            	}
            }
        }
    }
	return result;
	}	

	/**
	 * Walks each column from its last card toward index 0. Each card with Stav 1 is tested against
	 * the other columns' last cards; the target's Hodnota must be exactly one higher, and colour
	 * is ignored.
	 */
	private static boolean checkColsSpiderette(Stlpec[] stlpce) {
		boolean result = false;
		for (int i = 0; i < stlpce.length; i++) {
			int pocetKariet = stlpce[i].PocetKariet;
			for (int j = pocetKariet - 1; j >= 0; j--) {
				if(stlpce[i].getKarty()[j].Stav == 1) {
					System.out.println("karta " +stlpce[i].getKarty()[j].Hodnota + " " + countCardOnStraight(stlpce[i], j, true));					
					Karta puvodnaKarta = stlpce[i].getKarty()[j];
					for (int k = 0; k < stlpce.length; k++) {
						if(k != i) {
							if(stlpce[k].PocetKariet > 0) {
								if(puvodnaKarta.Hodnota + 1 == stlpce[k].DatPoslednuKartu().Hodnota) {
									// When the card above already equals the target's Hodnota, the
									// move counts only if it joins a longer run. That means the
									// run under the target, counted by countCardOnStraight, must
									// exceed the run starting at the card above.
									if(j > 0 && stlpce[i].getKarty()[j-1].Stav == 1 && stlpce[i].getKarty()[j-1].Hodnota == stlpce[k].DatPoslednuKartu().Hodnota) {											
										int puvodnySlider = countCardOnStraight(stlpce[i], j - 1, true);
										int novySlider = countCardOnStraight(stlpce[k], stlpce[k].PocetKariet - 1, true);
										System.out.println("1. " + puvodnySlider + " 2. " + novySlider);
										if (novySlider > puvodnySlider) {
											System.out.println("nasla sa lepsia pozicia pre kartu: " + j + " v stlpci: " + i + " do stlpca: " + k);
											return result;
										}										
									} else {
										System.out.println("nasla sa karta v stlpci: " + i + " na pozicii: "+ j + " na stlpec: " + k);							
										return result;
									}														
								}
							}
						}		
					}
					// Stops the upward walk once the card above is not exactly one higher.
					// Example: Hodnota 3, 9, 8, 7 from index 0 tests 7, 8 and 9, then breaks.
					if (j > 0 && puvodnaKarta.Hodnota + 1 != stlpce[i].getKarty()[j-1].Hodnota) {
						break;
					}
				}
			}
			System.out.println("################");
		}
		return true;
	}

	/**
	 * Counts the run that ends at startPosition, moving toward index 0 while each earlier card is
	 * one higher. It stops at any card with Stav 0. With sameColor true only Hodnota is compared;
	 * with false, neighbouring cards must also differ in Cervena. The start card always counts, so
	 * the result is at least 1. Example: Hodnota 9, 8, 7 at indexes 0 to 2 with startPosition 2
	 * gives 3.
	 */
	private static int countCardOnStraight(Stlpec stlpec, int startPosition, boolean sameColor) {
		int sliderCount = 1;
		int predchKarta = stlpec.getKarty()[startPosition].Hodnota;
		for (int i = startPosition - 1; i >= 0; i--) {					
			if (stlpec.getKarty()[i].Stav != 0) {
				if(sameColor) {
					if(stlpec.getKarty()[i].Hodnota == predchKarta + 1) {
						sliderCount++;
						predchKarta++;								
					} else {
						break;
					}
				} else {
					if(stlpec.getKarty()[i].Hodnota != predchKarta + 1 || stlpec.getKarty()[i + 1].Cervena == stlpec.getKarty()[i].Cervena) {
						break;
					} else {
						sliderCount++;
						predchKarta++;	
					}
				}
			} else {
				break;
			}
		}
		return sliderCount;
	}
	
	/**
	 * True only when every pile is empty; the first non-empty pile returns false.
	 */
	private static boolean checkPacksIsEmptySpiderette(Kopka[] kopky) {
		boolean result = true;
		for (int i = 0; i < kopky.length; i++) {
			if (kopky[i].PocetKariet > 0) {
				System.out.println("v kopke su este karty");
				return false;
			}
		}
		return result;
	}

	/**
	 * startValue is the Hodnota allowed onto an empty foundation, passed to both foundation
	 * checks.
	 */
	public static boolean checkCanfield(Kopka[] kopky, Stlpec[] stlpce, int startValue) {
		return checkCanfieldPackToDeck(kopky, startValue)
			&& checkColumnsAndDeckCanfield(kopky, stlpce, startValue)
			&& checkColToOtherColCanfield(kopky, stlpce)
			&& checkPackToColCanfield(kopky, stlpce);
	}

	public static boolean checkPyramid(Kopka[] kopky, Stlpec[] stlpce) {
		return checkColsToDeckPyramid(kopky, stlpce) &&
                checkPackWithColPyramid(kopky, stlpce);
	}		

	/**
	 * Even when every chained check finds nothing, an empty column still counts as a move, so
	 * false is returned.
	 */
	public static boolean checkSpiderette(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		if (checkColsSpiderette(stlpce) && checkEmptyColsSpiderette(stlpce) && checkPacksIsEmptySpiderette(kopky) && checkPacksIsEmptySpiderette(kopky)) {
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].PocetKariet == 0) {
					System.out.println("existuje prazdny stlpec");
					return result;
				}
			}
			return true;
		} 
		return result;
	}	

	/**
	 * checkPackAndDeck with 4 tests the first four piles, and checkPackToColFreecell treats all
	 * but the last four piles as cells. After the chained checks, any empty cell or empty column
	 * still means a move.
	 */
	public static boolean checkFreecell(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		if (checkColumnsAndDeck(kopky, stlpce) && checkPackAndDeck(kopky, stlpce, 4)
				&& checkPackToColFreecell(kopky, stlpce) && checkColToOtherColFreecell(kopky, stlpce)) {
			for (int i = 0; i < kopky.length - 4; i++) {
				if (kopky[i].PocetKariet == 0) {
					System.out.println("existuje prazdna kopka");
					return result;
				}
			}
			for (int i = 0; i < stlpce.length; i++) {
				if (stlpce[i].PocetKariet == 0) {
					System.out.println("existuje prazdny stlpec");
					return result;
				}
			}
			return true;
		} 
		return result;
	}
	
	/**
	 * Passing 2 limits the pack scan to piles 0 and 1; -1 keeps every column in the column checks.
	 */
	public static boolean checkKlondike(Kopka[] kopky, Stlpec[] stlpce) {
		return checkColumnsAndDeck(kopky, stlpce) &&
				checkPackAndDeck(kopky, stlpce, 2) &&
				checkColToOtherCol(kopky, stlpce, -1) &&
				checkPackToCol(kopky, stlpce, -1);
	}

	/**
	 * For each empty column, looks at other non-empty columns whose card at index 0 has Stav 0,
	 * scanning from the highest index. If the card just above such a column's bottom run has Stav
	 * 0, moving the run would turn it, and false is returned. Otherwise it remembers the column
	 * with the longest run.
	 */
	private static boolean checkEmptyColsSpiderette(Stlpec[] stlpce) {
		boolean result = false;
		int indexNeplnehoStlpca = -1;
		int neplnehoStlpcaPrePresun = -1;
		int temporaryStraight = -1;
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {
				for (int j = stlpce.length - 1; j >= 0; j--) {
					if (j == i) {continue;}
					if (stlpce[j].PocetKariet == 0 || stlpce[j].getKarty()[0].Stav != 0) {continue;}
					int tmpNajblizsQueen = countCardOnStraight(stlpce[j], stlpce[j].PocetKariet - 1, true);
					System.out.println("tmp straight: " + tmpNajblizsQueen + " pozicia ojedno vyssie: " + (stlpce[j].PocetKariet - tmpNajblizsQueen - 1) + " v stlpci: " + j);
					// PocetKariet - run - 1 is the index just above the run; e.g. five cards with
					// a run of 2 give index 2.
					if(stlpce[j].getKarty()[stlpce[j].PocetKariet - tmpNajblizsQueen - 1].Stav == 0) {
						System.out.println("nasiel sa stlpec na otocenie karty: " + j + " na pozicii: " + (stlpce[j].PocetKariet - tmpNajblizsQueen) + " do stlpca: " + i);
						return result;
					} else {
						if (temporaryStraight < tmpNajblizsQueen) {
							indexNeplnehoStlpca = j;
							neplnehoStlpcaPrePresun = i;
							temporaryStraight = tmpNajblizsQueen;							
						}	
					}
				}
			}
		}
		// Any remembered candidate also counts as a move, so true needs that no column qualified
		// at all.
		if(indexNeplnehoStlpca > -1) {
			System.out.println("nasiel sa stlpec na presun kariet: " + indexNeplnehoStlpca + " na pozicii: " + (stlpce[indexNeplnehoStlpca].PocetKariet - temporaryStraight) + " do stlpca: " + neplnehoStlpcaPrePresun);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Tests the top card of each cell (all but the last four piles) against each column's last
	 * card with the differing-Cervena, one-lower rule. An empty column accepts only Hodnota 12.
	 */
	private static boolean checkPackToColFreecell(Kopka[] kopky, Stlpec[] stlpce) {
		boolean result = false;
		for (int i = 0; i < kopky.length - 4; i++) {
			if (kopky[i].PocetKariet > 0) {
				Karta tmpCard = kopky[i].DatPoslednuKartu();
				for (int j = 0; j < stlpce.length; j++) {
					if (stlpce[j].PocetKariet > 0) {
						Karta lastCard = stlpce[j].DatPoslednuKartu();
						if (lastCard.Cervena != tmpCard.Cervena && lastCard.Hodnota == tmpCard.Hodnota + 1) {
							System.out.println("moze sa pridat karta z kopky " + i + " do stlpca " + j);
							return result;
						}
					} else if (stlpce[j].PocetKariet == 0 && tmpCard.Hodnota == 12) {
						System.out.println("moze sa pridat kral z kopky " + i + " do prazdneho stlpca " + j);
						return result;
					}
				}
			}
		}
		return true;
	}

	private static boolean checkColToOtherColFreecell(Kopka[] kopky, Stlpec[] stlpce) {
		//je potrebne zistit policka na presun a kopky ktore sa rovnaju tejto hodnote
		int pocetVolnychKopiek = 1;
		// The counters start at 1 for the moved card itself and grow by one for each empty cell,
		// and for each empty column among all but the last four columns.
		int pocetVolnychStlpcov = 1;
		int pocetVolnychPreStraight = 1;
		for (int i = 0; i < kopky.length - 4; i++) {
			 if(kopky[i].PocetKariet == 0) {
			 	pocetVolnychKopiek++;
			 	pocetVolnychPreStraight++;
			 }
		}
		for (int i = 0; i < stlpce.length - 4; i++) {
			 if(stlpce[i].PocetKariet == 0) {
			 	pocetVolnychStlpcov++;
			 	pocetVolnychPreStraight++;
			 }
		}
		for (int i = 0; i < stlpce.length; i++) {
			if (stlpce[i].PocetKariet == 0) {continue;}
			int countOnStrait = countCardOnStraight(stlpce[i], stlpce[i].PocetKariet - 1, false);
			int tmpCardIndex = 0;
			// Chooses the first index worth testing. A run longer than the free space starts at
			// PocetKariet - pocetVolnychKopiek; otherwise the whole run is tested. Example: eight
			// cards, one empty cell and no empty column give both counters 2; a run of 3 starts at
			// index 6.
			if (countOnStrait > pocetVolnychPreStraight) {
				tmpCardIndex = stlpce[i].PocetKariet - pocetVolnychKopiek;
			} else {
				if (stlpce[i].PocetKariet == 1) {
					tmpCardIndex = 0;
				} else {
					tmpCardIndex = stlpce[i].PocetKariet - countOnStrait;
					if(tmpCardIndex < 0) {tmpCardIndex = 0;}
				}
			}
			for (int j = tmpCardIndex; j < stlpce[i].PocetKariet; j++) {
				Karta overCard = stlpce[i].getKarty()[j];
				for (int k = 0; k < stlpce.length; k++) {
					if (k == i) {continue;}
					if (stlpce[k].PocetKariet > 0) {
						if (overCard.Cervena != stlpce[k].DatPoslednuKartu().Cervena
								&& overCard.Hodnota == stlpce[k].DatPoslednuKartu().Hodnota - 1) {
							if (j > 0 && stlpce[i].getKarty()[j - 1].Hodnota == stlpce[k].DatPoslednuKartu().Hodnota && stlpce[i].getKarty()[j - 1].Cervena == stlpce[k].DatPoslednuKartu().Cervena) {
								System.out.println("je rovnaka hodnota karty " + stlpce[i].getKarty()[j - 1].Hodnota);
								// Here the card above is checked against the last four piles, not
								// piles from index 2.
								for (int l = kopky.length - 4; l < kopky.length; l++) {
									if (kopky[l].PocetKariet > 0 && stlpce[i].getKarty()[j - 1].Farba
											 == kopky[l].DatPoslednuKartu().Farba && stlpce[i].getKarty()[j - 1].Hodnota - 1 == kopky[l].DatPoslednuKartu().Hodnota) {												
										System.out.println("karta sa da dat do kopky " + l + " zo stlpca " + i + " z pozicie: " + j);												
										return false;
									}										
								}
								// Compares run lengths under the alternating-colour rule; a longer
								// run under the target counts as a better position.
								if(countCardOnStraight(stlpce[i], j - 1, false) < countCardOnStraight(stlpce[k], stlpce[k].PocetKariet - 1, false)) {
									System.out.println("karta sa moze dat zo stlpca " + i + " do stlpca: " + k + " s lepsou postupkou");												
									return false;
								}															
							} else {
								System.out.println("nasla sa karta na pozicii " + j + " zo stlpca " + i + " do stlpca: " + k);
								return false;
							}
						}
					} else if(overCard.Hodnota == 12) {
						if(j > 0) {
							System.out.println("nasiel sa kral na stlpci " + i + " do stlpca: " + k);
							return false;							
						}
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Cards still in pile 0 count as a move; only then are the columns checked with the same-Farba
	 * rule.
	 */
	public static boolean checkScorpion(Kopka[] kopky, Stlpec[] stlpce) {
		return checkPackIsEmpty(kopky) &&
				checkColOtherColSameColor(kopky, stlpce);
	}	
	
	/**
	 * Uses no pack check at all: only column-to-foundation and column-to-column moves.
	 */
	public static boolean checkYukon(Kopka[] kopky, Stlpec[] stlpce) {
		return  checkColumnsAndDeck(kopky, stlpce) && checkColToOtherCol(kopky, stlpce, -1);
	}		
	
	/**
	 * Pairs the column-to-foundation check with the same-Farba column rule instead of the
	 * differing-Cervena one.
	 */
	public static boolean checkRussian(Kopka[] kopky, Stlpec[] stlpce) {
		return checkColumnsAndDeck(kopky, stlpce) && checkColOtherColSameColor(kopky, stlpce);
	}
}
