/*
 * Sets the theme, inflates the layout and places a full-size KeikiGame in its game_layout group,
 * then forwards pause, resume and destroy to the game.
 */
package app.syribex;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.resources.ResourceIds;

/**
 * The launcher: puts the game view into the main layout and follows the Activity's life.
 */
public class MainActivity extends Activity {
	private KeikiGame game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the inflated views use
		// it.
		setTheme(ResourceIds.appThemeId);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.layoutId);
		ViewGroup layout = findViewById(R.id.game_layout);
		game = new KeikiGame(this);
		game.setLayout(layout);
		layout.addView(game, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		game.initialize();
	}

	@Override
	protected void onPause() {
		super.onPause();
		game.pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		game.resumeGame();
	}

	@Override
	protected void onDestroy() {
		// The game loop is stopped before the Activity is torn down.
		game.stopLoop();
		super.onDestroy();
	}
}
