/*
 * A countdown: each UpdateCas subtracts rychlost from a 1000-unit sub-counter, and every time that
 * reaches zero Cas drops by one. Cas reaching zero pauses the timer, and Stop restores the
 * starting count.
 */
package sk.minotra.solitaire.mini;

public class Casovac {
	boolean IsPlaying;
	public int Cas = 1;
	int CasDef;

	int rychlost = 1;
	int upCas = 1000;

	public Casovac(int cas, int rych) {
		Cas = cas;
		CasDef = Cas;
		upCas = 1000;
		rychlost = rych;
	}

	public void Play() {
		IsPlaying = true;
	}

	public void Pause() {
		IsPlaying = false;
	}

	public void Stop() {
		IsPlaying = false;
		Cas = CasDef;
		upCas = 1000;
	}

	public void UpdateCas() {
		if (IsPlaying) {
			upCas -= rychlost;
			if (upCas <= 0) {
				upCas = 1000;
				Cas -= 1;

				if (Cas <= 0) {
					IsPlaying = false;
				}

			}

		}

	}
}
