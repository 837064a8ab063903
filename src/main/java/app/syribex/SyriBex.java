/*
 * Moves the sprite right and changes its outline and motion as it passes x thresholds in
 * beforeUpdate. Phases 2, 4 and 6 call reset, which marks the run finished, restarts the tick
 * count and records a cowbell sound. isFinished turns true once tick reaches 50, and kill makes it
 * true at once. The zone checks test for a phase-specific x window, and every acceleration is
 * scaled by the game speed.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.game.ShapeSprite;

/**
 * Cow sprite driven by a numbered phase (0 to 7); cowPhase holds the current one, and every
 * setPhase call replaces the shape and may restart the finish countdown.
 */
public class SyriBex extends ShapeSprite {
	private boolean finished;
	/**
	 * Each pattern is two rows of 11 values, passed to setPoints as the sprite's outline.
	 */
	private int[][] startPattern = {
		{-5, 0, -2, -3, 0, 3, 4, 3, 8, 5, -1,},
		{20, 12, 6, 1, 4, -5, -11, 3, 7, 13, 18,},
	};
	private int[][] alternatePattern = {
		{-9,-3,-9,-5,0,3,6,9,14,9,6,},
		{20,12,1,-7,4,-4,-9,0,-3,8,15,},
	};
	private int[][] chasePattern = {
		{-6,-2,-9,-4,1,3,4,12,19,9,4,},
		{21,12,-17,-12,3,-5,-10,-12,-17,1,11,},
	};
	private int[][] jumpPattern = {
		{-6,-5,0,-4,1,4,2,10,9,9,10,},
		{22,11,-26,-15,3,-5,-10,-10,-20,3,10,},
	};
	private int[][] swingPattern = {
		{23,16,-17,-10,8,1,-2,0,-10,11,18,},
		{-1,1,-9,-12,-2,-8,-12,-2,3,-10,-16,},
	};
	private int[][] finalPattern = {
		{23,13,-14,-10,7,1,-2,-2,-10,8,15,},
		{8,0,-22,-14,-4,-8,-12,-19,-25,-11,-5,},
	};
	
	private int cowPhase;
	private double wavePhase;
	private KeikiGame game;
	public SyriBex(int x,int y) {
		super(x, y, 0);
		game = (KeikiGame)GameContext.getGame();
		setShapeScale(1.4);
		setPhase(0);
	}
	public void rushForward() {
		if (!finished) {
			setAccelX(3);
		}
	}
	public boolean isRunning() {
		return !finished;
	}
	public boolean isAtTarget() {
		// True only in phase 3 and within the 70 pixels up to guardX, both ends inclusive.
		return (cowPhase == 3 && 
				(KeikiGame.guardX - 70 <= drawX) &&
				(drawX <= KeikiGame.guardX));
	}
	public boolean isInFirstZone() {
		return (cowPhase == 1 && (140 <= drawX) && (drawX <= 180) );
	}
	public boolean isInFifthZone() {
		// The phase 5 window runs from 70 pixels before rightX to 10 past it.
		return (cowPhase == 5 && (KeikiGame.rightX - 70 <= drawX) && (drawX <= KeikiGame.rightX + 10) );
	}
	public void setPhase(int phase) {
		if (phase == 0) {
			setPoints(startPattern);
			setAccelX(3);
		} else if (phase == 1) {
			setPoints(chasePattern);
		} else if (phase == 2) {
			setPoints(jumpPattern);
			reset();
		} else if (phase == 3) {
			setPoints(chasePattern);
			setAccelY(0);
		} else if (phase == 4) {
			setPoints(jumpPattern);
			reset();
			setAccelX(0);
			setAccelY(5);
		} else if (phase == 5) {
			setPoints(swingPattern);
		} else if (phase == 6) {
			setPoints(jumpPattern);
			reset();
			setAccelX(0);
		} else if (phase == 7) {
			setPoints(finalPattern);
		}
		cowPhase = phase;
	}
	@Override
	public void reset() {
		finished = true;
		tick = 0;
		game.recordSoundPlay("cowbell");
	}
	@Override
	public boolean isFinished() {
		// reset sets tick to 0, so this waits until tick reaches 50; kill sets 50 directly.
		return (finished && 50 <= tick);
	}
	@Override
	public void kill() {
		finished = true;
		tick = 50;
	}
	@Override
	protected void beforeUpdate() {
		// Moving more than 10 pixels past the right edge ends the sprite at once.
		if (game.getDrawWidth() + 10 < drawX) {
			kill();
		}
		// Once finished, the phase no longer changes. Phase 4 drops a fixed 23 × speed per update,
		// and phase 6 falls with a vertical speed that grows by 0.4 per update.
		if (finished) {
			if (cowPhase == 4) {
				drawY += 23 * game.getSpeed();
			} else if (cowPhase == 6) {
				accelY += 0.4;
				drawY += accelY;
			}
			return;
		}
		if (cowPhase == 0) {
			// alternate between the two running shapes
			int count = tick % 10;
			if (count == 0) {
				setPoints(startPattern);
			} else if (count == 5) {
				setPoints(alternatePattern);
			}
			if (120 < drawX) {
				setPhase(1);
			}
		} else if (cowPhase == 1) {
			accelY += (0.4 * game.getSpeed());
			if (180 < drawX) {
				setPhase(2);
			}
		} else if (cowPhase == 3) {
			if (KeikiGame.guardX < drawX) {
				setPhase(4);
			}
		} else if (cowPhase == 5) {
			if (KeikiGame.rightX + 10 < drawX) {
				// Passing rightX + 10 chooses phase 7 and records a hit when the gauge is full,
				// and phase 6 otherwise.
				if (game.isFullGauge()) {
					setPhase(7);
					game.recordHit();
				} else {
					setPhase(6);
				}
			}
		}
		// parabolic height while in the flying phases
		if (cowPhase == 3 || cowPhase == 5 || cowPhase == 7) {
			// Height follows a parabola with its top at wavePhase 100: wavePhase 0 or 200 gives y
			// 460, and 100 gives y 120.
			double y = wavePhase - 100;
			setY(y * y * 0.034 + 120);
			wavePhase += game.getSpeed();
		}
	}
	@Override
	public void setAccelX(double speed) {
		// Every request is scaled; e.g. setAccelX(3) at game speed 1.5 stores 4.5.
		super.setAccelX(speed * game.getSpeed());
	}
	@Override
	public void setAccelY(double speed) {
		super.setAccelY(speed * game.getSpeed());
	}
}
