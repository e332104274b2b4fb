/*
 * Moves a Bod toward a fixed target point by the same step on both axes and stops itself on
 * arrival. The constructor fixes each axis direction by comparing start with target, so UpdateBod
 * must get a point that starts on that side. Any overshoot is clamped to the target.
 */
package sk.minotra.solitaire.mini;

public class AnimatorBod {

	boolean IsPlaying;
	Bod Ciel;
	boolean IsCXMax;
	boolean IsCYMax;

	public AnimatorBod(Bod ciel, Bod start) {
		Ciel = ciel;

		IsPlaying = false;

		// Equal coordinates count as not greater, so that axis takes the decreasing branch and is
		// clamped straight back to the target.
		if (Ciel.X > start.X) {
			IsCXMax = true;
		} else {
			IsCXMax = false;
		}

		if (Ciel.Y > start.Y) {
			IsCYMax = true;
		} else {
			IsCYMax = false;
		}

	}

	public AnimatorBod(Bod ciel, Bod start, boolean play) {
		Ciel = ciel;

		IsPlaying = play;

		if (Ciel.X > start.X) {
			IsCXMax = true;
		} else {
			IsCXMax = false;
		}

		if (Ciel.Y > start.Y) {
			IsCYMax = true;
		} else {
			IsCYMax = false;
		}

	}

	public void Play() {
		IsPlaying = true;
	}

	public void Stop() {
		IsPlaying = false;
	}

	public void UpdateBod(Bod bod, int rychlost) {

		if (IsPlaying) {
			if (IsCXMax) {
				bod.X += rychlost;
				if (bod.X >= Ciel.X) {
					bod.X = Ciel.X;
				}
			} else {
				bod.X -= rychlost;
				if (bod.X <= Ciel.X) {
					bod.X = Ciel.X;
				}
			}

			if (IsCYMax) {
				bod.Y += rychlost;
				if (bod.Y >= Ciel.Y) {
					bod.Y = Ciel.Y;
				}
			} else {
				bod.Y -= rychlost;
				if (bod.Y <= Ciel.Y) {
					bod.Y = Ciel.Y;
				}
			}

			// Playing ends only when both axes have reached the target, which may be several calls
			// after the first axis arrives.
			if (bod.X == Ciel.X && bod.Y == Ciel.Y) {
				IsPlaying = false;
			}
		}

	}

}
