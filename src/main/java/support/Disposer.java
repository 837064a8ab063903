package support;

import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;

/**
 * Releases what an object holds once the game is done with it.
 */
public class Disposer {
	public static void release(Object obj) {
		if (obj instanceof GameSprite) {
			((GameSprite) obj).finalize();
		} else if (obj instanceof Image) {
			((Image) obj).dispose();
		}
	}
}
