package jp.ne.valrevex.util.andr_applet;

/**
 * Counts the loop's frames: those run and those idled in pause, since start.
 */
public class FrameTimer {
	private long startTime;
	private int frames;
	private int idleFrames;

	public void reset() {
		frames = 0;
		idleFrames = 0;
	}

	public void start() {
		startTime = System.currentTimeMillis();
	}

	public void tick() {
		frames++;
	}

	public void idle() {
		idleFrames++;
	}
}
