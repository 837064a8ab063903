package sound;

import android.content.Context;
import android.media.MediaPlayer;
import java.util.HashMap;
import java.util.Map;

/** Plays background music, registered by name, through a MediaPlayer. */
public class BgmPlayer {
	private final Context context;
	private final Map<String, Integer> resIds = new HashMap<>();
	private MediaPlayer player;
	private boolean paused;
	private boolean enabled = true;

	public BgmPlayer(Context context) {
		this.context = context;
	}

	public void register(String name, int resId) {
		resIds.put(name, resId);
	}

	/** Replaces the current music with the named one, when enabled. */
	public void play(String name, boolean loop) {
		if (!enabled) {
			return;
		}
		release();
		player = MediaPlayer.create(context, resIds.get(name));
		player.setLooping(loop);
		player.start();
	}

	public void pause() {
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/** Restarts the music only if pause() paused it. */
	public void resume() {
		if (paused) {
			player.start();
			paused = false;
		}
	}

	public void reset() {
		release();
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			release();
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		paused = false;
	}
}
