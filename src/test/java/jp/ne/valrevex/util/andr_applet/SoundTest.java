/*
 * Checks the sound switch and the music through the Robolectric shadows of SoundPool and
 * MediaPlayer. A switch turned off stays off after close and a new GameHost, so the alert plays no
 * effect. The result's looping music stops and starts with the Activity, and so do the game's
 * frames, while close ends the loop thread.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Effects by name, the sound switch across a restart, the result's music and the Activity's
 * pause and resume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class SoundTest {
	@Test
	public void soundSwitchSurvivesRestartAndSilencesEffects() {
		GameHost first = new GameHost();
		first.game.getSoundPlayer().setEnabled(false);
		first.close(); // closing saves the switch
		GameHost host = new GameHost();
		assertFalse(host.game.getSoundPlayer().isEnabled());
		ShadowSoundPool sounds = shadowOf((SoundPool) GameHost.get(host.game.getSoundPlayer(), "pool"));
		host.startPlay();
		// Ten frames of the alert cover the point where GameRoundTest hears the alert sound, so
		// its absence here is the switch's doing.
		host.stepUntil(() -> host.frameCount() == 10, 10);
		assertFalse(sounds.wasResourcePlayed(0x7f0e0000)); // no alert
		host.close();
	}

	@Test
	public void resultPlaysOpeningMusicWhichFollowsTheActivity() throws InterruptedException {
		GameHost host = new GameHost();
		host.startPlay();
		host.game.setPhase(4); // the result
		MediaPlayer music = (MediaPlayer) GameHost.get(host.game.getBgmPlayer(), "player");
		assertEquals(0x7f0e0012, shadowOf(music).getSourceResId());
		assertTrue(music.isLooping());
		assertTrue(music.isPlaying());
		int frame = host.frameCount();
		host.controller.pause(); // suspends the game
		assertFalse(music.isPlaying());
		host.run();
		Thread.sleep(50);
		// While the Activity is paused, the loop running free for 50 ms adds no frame.
		assertEquals(frame, host.frameCount());
		host.controller.resume(); // resumes it
		assertTrue(music.isPlaying());
		host.awaitFrame();
		// After resume, exactly one frame follows awaitFrame.
		assertEquals(frame + 1, host.frameCount());
		Thread loop = (Thread) GameHost.get(host.game, "loopThread");
		host.close(); // closing stops the loop
		assertFalse(loop.isAlive());
	}
}
