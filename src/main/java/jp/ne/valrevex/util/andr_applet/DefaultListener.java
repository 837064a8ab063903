package jp.ne.valrevex.util.andr_applet;

/**
 * The tap listener that does nothing more than the object itself.
 */
public class DefaultListener implements TapListener {
	@Override
	public void onTap() {
	}
}
