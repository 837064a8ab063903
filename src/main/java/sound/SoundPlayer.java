/*
 * Loads effects into a SoundPool under names and plays them by name, keeping each stream it starts
 * so that clearAll can stop them. The three handle methods all reach the same play path, which
 * checks the enabled switch on every call.
 */
package sound;

import android.content.Context;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays short sound effects, registered by name, through a SoundPool. */
public class SoundPlayer {
	private final Context context;
	/**
	 * At most eight effects sound at once.
	 */
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
	private final Map<String, Integer> soundIds = new HashMap<>();
	private final List<Integer> streamIds = new ArrayList<>();
	private boolean enabled = true;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void register(String name, int resId) {
		soundIds.put(name, pool.load(context, resId, 1));
	}

	public void handleSound(String name) {
		play(name);
	}

	public void handlePendingSound(String name) {
		play(name);
	}

	/**
	 * The boolean is ignored, and the key is played once as an ordinary effect.
	 */
	public void handleBgm(String key, boolean b) {
		play(key);
	}

	/** Stops the effects now playing. */
	public void clearAll() {
		for (int streamId : streamIds) {
			pool.stop(streamId);
		}
		streamIds.clear();
	}

	/**
	 * Turning this off blocks later plays but does not stop effects already sounding; clearAll
	 * does that.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	private void play(String name) {
		// Unknown names and a disabled player play nothing; otherwise the effect plays at volume 1
		// on both sides with no repeat and normal rate, and its stream id is kept until clearAll.
		Integer soundId = soundIds.get(name);
		if (enabled && soundId != null) {
			streamIds.add(pool.play(soundId, 1, 1, 1, 0, 1f));
		}
	}
}
