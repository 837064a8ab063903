/*
 * Shows one of two images in a framed box, and each tap asks the shared game context to toggle
 * pause.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.DefaultListener;
import jp.ne.valrevex.util.andr_applet.Factory;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.Image;

public class ToggleButton extends FramedBox {

	@Override
	public void tap() {
		// The image is chosen from the pause state read before the toggle request: paused shows
		// onImage, running shows offImage.
		image = GameContext.getInstance().isPaused() ? onImage : offImage;
		GameContext.getInstance().requestPauseToggle();
		super.tap();
	}

	/**
	 * Resets only the image; the pause state is left unchanged.
	 */
	public void selectFirst() {
		image = onImage;
	}

	private Image onImage;
	private Image offImage;

	public ToggleButton(Image onImage, Image offImage) {
		super(onImage, 0, 0);
		setListener(Factory.createListener(onImage, new DefaultListener()));
		setSize(5, 5);
		this.onImage = onImage;
		this.offImage = offImage;
	}

}
