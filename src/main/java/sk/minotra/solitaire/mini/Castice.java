/*
 * A particle emitter that keeps parallel per-particle arrays for position, velocity, acceleration,
 * life and frame. Set the spread ranges first with StartPosition, Velocity, Acc, Life and Frame,
 * because createCastice and createCastice2 read them to seed each particle as a base value plus a
 * random offset. After that, Update or Update2 moves live particles on each call and respawns
 * expired ones from the stored bases. Draw and DrawImage paint live particles centred on their
 * position.
 */
package sk.minotra.solitaire.mini;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.solitaire.util.RandomNum;

public class Castice {

	// velkost pola
	int pocet = 0;

	// startovaci priestor
	int x;
	int y;

	// vzdialenost od startovacieho priestoru
	int maxX;
	int maxY;

	// aktul velocity
	int velX;
	int velY;

	// vzdialenost od akteul velocity
	int maxVelX;
	int maxVelY;

	// autl acceleration
	int accX;
	int accY;

	// vztialenots od autl acceleration
	int maxAccX;
	int maxAccY;

	int offsetX;
	int offsetY;

	// aktul zivot
	int life;

	// vzdialenost od akt zivota
	int maxLife;

	// maximlana hodnta framu
	int maxFrame;

	// ma sa vyuzivat frame
	boolean randomFrame;

	// flag ze plati update
	boolean isPlaying = false;

	Image img;
	Sprite spr;

	// pole pre jednotlive premenne casticiek
	int[] castX;
	int[] castY;
	int[] castVelX;
	int[] castVelY;
	int[] castAccX;
	int[] castAccY;
	int[] castLife;
	int[] castFrame;
	/**
	 * Used only by Update2: VelI is added to it each update, and its square bends the vertical
	 * step.
	 */
	double[] castI;
	double VelI = 0;

	/**
	 * Array sizes fix the particle count for the object's lifetime. castLife starts at 0, so
	 * nothing is drawn before a create call.
	 */
	public Castice(int pocet, Image img) {
		this.pocet = pocet;
		this.img = img;

		maxFrame = 0;

		castX = new int[pocet];
		castY = new int[pocet];
		castVelX = new int[pocet];
		castVelY = new int[pocet];
		castAccX = new int[pocet];
		castAccY = new int[pocet];
		castLife = new int[pocet];
		castFrame = new int[pocet];
		castI = new double[pocet];
	}

	public Castice(int pocet, Sprite spr) {
		this.pocet = pocet;
		this.spr = spr;
		maxFrame = 0;

		castX = new int[pocet];
		castY = new int[pocet];
		castVelX = new int[pocet];
		castVelY = new int[pocet];
		castAccX = new int[pocet];
		castAccY = new int[pocet];
		castLife = new int[pocet];
		castFrame = new int[pocet];
		castI = new double[pocet];
	}

	public void Play() {
		isPlaying = true;
	}

	public void Stop() {
		isPlaying = false;
	}

	/**
	 * Stores the bases so updates can respawn particles later. For example, x 100 with maxX 10
	 * places each particle at 100 plus RandomN(10).
	 */
	public void createCastice(int x, int y, int velX, int velY, int accX,
			int accY, int life) {
		this.x = x;
		this.y = y;
		this.velX = velX;
		this.velY = velY;
		this.accX = accX;
		this.accY = accY;
		this.life = life;

		for (int i = 0; i < pocet; i++) {
			castX[i] = RandomN(maxX) + x;
			castY[i] = RandomN(maxY) + y;
			castVelX[i] = RandomUN(maxVelX) + velX;
			castVelY[i] = RandomUN(maxVelY) + velY;
			castAccX[i] = RandomUN(maxAccX) + accX;
			castAccY[i] = RandomUN(maxAccY) + accY;
			castLife[i] = RandomUN(maxLife) + life;
			if (randomFrame) {
				castFrame[i] = RandomUN(maxFrame);
			} else {
				castFrame[i] = 0;
			}
		}

	}

	public void createCastice2(int x, int y, int velX, int velY, int accX,
			int accY, int life, double I, double velI) {
		this.x = x;
		this.y = y;
		this.velX = velX;
		this.velY = velY;
		this.accX = accX;
		this.accY = accY;
		this.life = life;
		this.VelI = velI;

		for (int i = 0; i < pocet; i++) {
			castX[i] = RandomN(maxX) + x;
			castY[i] = RandomN(maxY) + y;
			castVelX[i] = RandomUN(maxVelX) + velX;
			castVelY[i] = RandomUN(maxVelY) + velY;
			castAccX[i] = RandomUN(maxAccX) + accX;
			castAccY[i] = RandomUN(maxAccY) + accY;
			castLife[i] = RandomUN(maxLife) + life;

			castI[i] = I;

			if (randomFrame) {
				castFrame[i] = RandomUN(maxFrame);
			} else {
				castFrame[i] = 0;
			}
		}

	}

	// nastavenie maximalneho pola startovneho rozdielu od x a y
	public void StartPosition(int mX, int mY) {
		maxX = mX;
		maxY = mY;
	}

	public void Velocity(int mX, int mY) {
		maxVelX = mX;
		maxVelY = mY;
	}

	public void Acc(int mX, int mY) {
		maxAccX = mX;
		maxAccY = mY;
	}

	public void Life(int max) {
		maxLife = max;
	}

	/**
	 * Turning frames off also resets maxFrame to 0, so new particles use frame 0.
	 */
	public void Frame(int max, boolean on) {
		if (on) {
			randomFrame = on;
			maxFrame = max;
		} else {
			randomFrame = on;
			maxFrame = 0;
		}

	}

	// zistit nahodne cislo pre Int
	int RandomN(int max) {
		int ret = 0;
		if (max <= 0) {
			ret = 0;
		} else {
			ret = RandomNum.getRandomInt(max);
		}

		return ret;
	}

	// zistit nahodne cislo pre UInt
	int RandomUN(int max) {
		int ret = 0;
		if (max <= 0) {
			ret = 0;
		} else {
			ret = RandomNum.getRandomUInt(max);
		}

		return ret;
	}

	// posunut start zdroj o offset hodnoty
	public void OffsetStart(int offx, int offy) {
		this.x += offx;
		this.y += offy;
	}

	public void SetStart(int X, int Y) {
		this.x = X;
		this.y = Y;
	}

	/**
	 * Life falls by timeDelta, but position and velocity change once per call whatever timeDelta
	 * is, and the move uses the velocity from before this call's acceleration. A respawned
	 * particle is neither moved nor counted, so the emitter stops only when every particle expires
	 * in the same call.
	 */
	public void Update(long timeDelta) {
		if (isPlaying) {
			boolean je = false;
			for (int i = 0; i < pocet; i++) {

				// The compound assignment narrows the long timeDelta to int.
				castLife[i] -= timeDelta;
				if (castLife[i] > 0) {
					castX[i] += castVelX[i];
					castY[i] += castVelY[i];

					castVelX[i] += castAccX[i];
					castVelY[i] += castAccY[i];

					je = true;
				} else {
					// start
					castX[i] = x + RandomN(maxX);
					castY[i] = y + RandomN(maxY);

					castVelX[i] = velX + RandomUN(maxVelX);
					castVelY[i] = velY + RandomUN(maxVelY);

					castAccX[i] = accX + RandomUN(maxAccX);
					castAccY[i] = accY + RandomUN(maxAccY);

					castLife[i] = life + RandomUN(maxLife);

					if (randomFrame) {
						castFrame[i] = RandomUN(maxFrame);
					} else {
						castFrame[i] = 0;
					}
				}

			}

			if (!je) {
				Stop();

			}
		}

	}

	public void Update2(long timeDelta) {
		if (isPlaying) {
			boolean je = false;
			for (int i = 0; i < pocet; i++) {

				castLife[i] -= timeDelta;
				if (castLife[i] > 0) {

					// Horizontal direction splits at x + 20: particles right of it move by
					// castVelX, the rest by its negation.
					if (castX[i] > x + 20) {
						castX[i] += castVelX[i];
					} else {
						castX[i] -= castVelX[i];
					}

					castI[i] += VelI;

					// Squaring drops the sign, so the branch restores it: castI 2 adds 4 to the
					// step and castI -2 subtracts 4.
					if (castI[i] > 0) {
						castY[i] += castVelY[i] + (int)(castI[i] * castI[i]);
					} else {
						castY[i] += castVelY[i] - (int)(castI[i] * castI[i]);
					}

					castVelX[i] += castAccX[i];
					castVelY[i] += castAccY[i];

					je = true;
				} else {
					// start
					castX[i] = x + RandomN(maxX);
					castY[i] = y + RandomN(maxY);

					castVelX[i] = velX + RandomUN(maxVelX);
					castVelY[i] = velY + RandomUN(maxVelY);

					castAccX[i] = accX + RandomUN(maxAccX);
					castAccY[i] = accY + RandomUN(maxAccY);

					castLife[i] = life + RandomUN(maxLife);

					if (randomFrame) {
						castFrame[i] = RandomUN(maxFrame);
					} else {
						castFrame[i] = 0;
					}
				}

			}

			if (!je) {
				Stop();

			}
		}

	}

	/**
	 * Draws regardless of isPlaying, checking only life above zero.
	 */
	public void Draw(Graphics g) {

		for (int i = 0; i < pocet; i++) {
			if (castLife[i] > 0) {
				if (spr != null) {

					spr.setPosition(castX[i] - (spr.getWidth() >> 1), castY[i]
							- (spr.getHeight() >> 1));
					spr.setFrame(castFrame[i]);
					spr.paint(g);
				}

			}

		}

	}

	/**
	 * Unlike Draw, paints nothing once isPlaying is false, even if particles still have life.
	 */
	public void DrawImage(Graphics g) {
		if (isPlaying) {
			for (int i = 0; i < pocet; i++) {

				if (castLife[i] > 0) {
					if (img != null) {

						g.drawImage(img, castX[i] - (img.getWidth() >> 1),
								castY[i] - (img.getHeight() >> 1),
								Graphics.LEFT | Graphics.TOP);
					}

				}

			}
		}

	}
}
