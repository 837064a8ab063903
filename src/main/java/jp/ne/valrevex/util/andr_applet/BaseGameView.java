/*
 * Runs a game on an Android SurfaceView. A loop thread, started when the surface is created, does
 * the following on each pass: it handles requested resets and pause toggles, updates the
 * registered objects and the game, hands queued sounds to the player and draws the frame at a set
 * pace, skipping draws while it runs behind. Drawing maps a fixed base area onto the surface by
 * one uniform scale, with centred margins. Touch handlers on the UI thread fill flags, pinch
 * values and a synchronized point list that the loop reads. Objects with their own View are
 * attached to or detached from the layout on the UI thread through two queues. Settings, language,
 * error logging with a background report, sharing and page addresses are kept here as well.
 */
package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.core.content.FileProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import compat.FeatureFlags;
import jp.ne.valrevex.util.andr_applet.game.ViewCamera;
import sound.BgmPlayer;
import sound.SoundPlayer;

public abstract class BaseGameView extends SurfaceView
		implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, jp.ne.valrevex.util.andr_applet.game.GameContext {
	/**
	 * Store for saved settings, made by setAppId. saveSettings sets it to null, after which every
	 * setter does nothing and every getter returns its default.
	 */
	private SettingsStore settings;
	/**
	 * Game pause, flipped only by togglePause. While it is set, the loop calls updatePaused
	 * instead of updating, and drawFrame adds the pause overlay.
	 */
	private boolean paused;
	/**
	 * Set by pauseGame and cleared by resumeGame. While it is set, the loop skips the object and
	 * game updates but still calls updateLogic and draws.
	 */
	private boolean suspended;
	protected boolean moved;
	protected boolean dragEnded;
	protected boolean tapEnded;
	protected boolean scrollEnded;
	protected boolean doubleTapped;
	protected boolean multiTouch;
	protected boolean touching;
	protected boolean tapPending;
	protected float releaseX;
	protected float releaseY;
	protected int frameCount;
	private Thread loopThread;
	/**
	 * Volatile because surfaceDestroyed and stopLoop clear it on the UI thread while the loop
	 * thread reads it on every pass.
	 */
	private volatile boolean running;
	/**
	 * Milliseconds per frame. The default is 30 frames a second, about 33.3 ms.
	 */
	private double runMspf = 1000.0 / 30;
	protected BgmPlayer bgmPlayer;
	protected SoundPlayer soundPlayer;
	// 更新・描画するオブジェクト
	protected List updatables;
	private GestureDetector gestureDetector;

	// trueならinitLanguageでonRemoveUisを呼ぶ
	protected boolean removeAllUis;

	// 描画先
	private Canvas2 graphics;

	/**
	 * Created in initialize. resetGame calls reset and start on it, and the loop calls tick and
	 * idle, so neither may run before initialize.
	 */
	private FrameTimer timer;

	// 言語設定用
	protected boolean hardwareAccelerated;
	protected String langCode;
	protected Locale locale;
	protected String appGroup;
	protected String appId;
	protected String[] supportedLangs;
	/**
	 * Set by requestPauseToggle, and by resetGame while paused. The loop consumes it through
	 * togglePause, and drawPauseOverlay draws nothing while it is set.
	 */
	protected boolean pauseToggleRequested;
	protected float prevTouchX;
	protected float prevTouchY;
	protected float touchX;
	protected float touchY;
	/**
	 * Pinch values from the first two pointers, refreshed in onTouchMove. The deltas are the
	 * change since the previous move and are zeroed when a pointer goes down.
	 */
	protected float pinchDist;
	protected float pinchCenterDist;
	protected float pinchAngle;
	protected float pinchAngleDelta;
	protected float pinchDistDelta;
	protected PointF pinchCenter;
	protected PointF pinchCenterDelta;
	protected PointF prevPinchCenter;
	/**
	 * Objects whose views the next pass detaches from or attaches to the layout (see addObject and
	 * removeObject).
	 */
	protected GameList detachQueue;
	protected GameList attachQueue;

	private Paint paint;
	protected int viewWidth;
	protected int viewHeight;
	/**
	 * Size of the drawing area in base units, given by the constructor. With viewType 1,
	 * surfaceChanged can grow it to fill the surface; initialBaseWidth and initialBaseHeight keep
	 * the sizes it starts from.
	 */
	protected int baseDrawWidth;
	protected int baseDrawHeight;
	protected int initialBaseWidth;
	protected int initialBaseHeight;
	/**
	 * 0 keeps the base area and centres it between margins. 1 grows the base area on the axis that
	 * would otherwise have margins.
	 */
	protected int viewType;
	protected float marginX;
	protected float marginY;
	private int marginColor;
	/**
	 * Surface pixels per base unit. inverseScale is its reciprocal, and marginX and marginY are
	 * the surface-pixel offsets of the base area; updateViewScale sets all of them.
	 */
	protected float viewScale;
	protected float inverseScale;
	protected double drawScale;

	/**
	 * One-time extra sleep in ms, taken at the end of the next loop pass and then reset to 0 (see
	 * setTimeRag).
	 */
	protected int timeRagMs;
	protected ViewGroup layout;
	protected Activity activity;
	protected Handler handler;
	protected List viewObjects; // Android用

	/**
	 * Made synchronized in the constructor because the touch handlers add points on the UI thread
	 * while the loop thread reads them.
	 */
	protected List touchPoints;
	/**
	 * Sound queues filled between frames. flushSoundQueues hands them to the sound player at the
	 * end of each updated pass, and pauseGame, clearPending and resetGame empty them.
	 */
	private ArrayList soundsToLoad;
	private ArrayList soundsToUnload;
	private ArrayList bgmsToPlay;
	private ArrayList bgmsToStop;
	private ArrayList pendingSoundKeys;
	private HashMap settingsCache;
	/**
	 * Read by the loop, which performs the reset at the start of its next pass.
	 */
	protected boolean needsReset;
	private boolean bgmWasPlaying;
	/**
	 * recordSoundPlay queues a key only while this is true; resetGame sets it back to true.
	 */
	protected boolean recordSounds;
	protected TouchState touchState;
	/**
	 * True by default, so the margins are painted after the game and the objects and cover any
	 * drawing that spills outside the base area.
	 */
	private boolean drawMarginAfter;
	/**
	 * Chooses how getTouchPoints reads the point list: draining it in arrival order, or leaving it
	 * in place with duplicates dropped.
	 */
	protected boolean keepTouchPoints;
	protected boolean pointerReleased;
	/**
	 * Raised by ACTION_DOWN and set to the event's count on a pointer down; lowered on each
	 * pointer up and on touch up, but never below 0.
	 */
	protected int pointerCount;
	
	//AndroidでのviewObjects対応
	private void addViewObjects(GameList queue) {
		// Runs on the UI thread (see run). Each view is removed before it is added, so an object
		// already shown is placed again with new layout params rather than added twice.
		// viewObjects gets the same remove-then-add.
		for (int i = queue.size() - 1; i >= 0; i--) {
			final GameObject obj = (GameObject) queue.get(i);
			if (obj != null) {
				final View v = obj.getView();
				if (v != null) {
					getLayout().removeView(v);
					viewObjects.remove(obj);
					// Size and position map base units to surface pixels. Example: x 100, width
					// 50, viewScale 2.25 and marginX 0 give leftMargin 225 and a width of 112
					// (112.5 cut to an int).
					RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams((int) (obj.getWidth() * viewScale),
							(int) (obj.getHeight() * viewScale));
					p.leftMargin = (int) (marginX + viewScale * obj.getX());
					p.topMargin = (int) (marginY + viewScale * obj.getY());
					getLayout().addView(v, p);
					viewObjects.add(obj);
				}
			}
		}
	}

	//AndroidでのviewObjects対応
	private void removeViewObjects(GameList queue) {
		// Also runs on the UI thread. An object without a view is only dropped from viewObjects.
		for (int i = queue.size() - 1; i >= 0; i--) {
			final GameObject obj = (GameObject) queue.get(i);
			if (obj != null) {
				viewObjects.remove(obj);
				View v = obj.getView();
				if (v != null) {
					getLayout().removeView(v);
				}
			}
		}
	}

	/**
	 * Cuts the time to whole milliseconds, so 22.6 sleeps 22. A value of 0 skips the call, and an
	 * interrupt only ends the sleep early.
	 */
	private void sleepMillis(double d) {
		if (d != 0) {
			try {
				Thread.sleep((int) d);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * Takes the smaller of the two axis scales so the whole base area fits, then centres it.
	 * Example: base 480x800 on a 1080x1920 surface gives 2.25 and 2.4, so viewScale is 2.25,
	 * marginX is 0 and marginY is (1920 - 1800) / 2 = 60.
	 */
	private void updateViewScale(int width, int height) {
		float s1 = (float) width / baseDrawWidth;
		float s2 = (float) height / baseDrawHeight;
		if (s1 < s2) {
			viewScale = s1;
		} else {
			viewScale = s2;
		}
		inverseScale = 1f / viewScale;
		marginX = (width - baseDrawWidth * viewScale) / 2f;
		marginY = (height - baseDrawHeight * viewScale) / 2f;
		
		// The stored view size is one pixel larger than the surface on each axis; drawMargins uses
		// it as the far edge.
		viewWidth = width + 1;
		viewHeight = height + 1;
	}

	/**
	 * Called by the loop after each updated pass. Each list is handed over from its last entry to
	 * its first and then emptied, in the order load, unload, play, stop, pending.
	 */
	private void flushSoundQueues() {
		for (int i = soundsToLoad.size() - 1; i >= 0; i--) {
			soundPlayer.handleSound((String) soundsToLoad.get(i));
		}
		soundsToLoad.clear();

		for (int i = soundsToUnload.size() - 1; i >= 0; i--) {
			soundPlayer.handleSound((String) soundsToUnload.get(i));
		}
		soundsToUnload.clear();

		for (int i = bgmsToPlay.size() - 1; i >= 0; i--) {
			soundPlayer.handleBgm((String) bgmsToPlay.get(i), true);
		}
		bgmsToPlay.clear();

		for (int i = bgmsToStop.size() - 1; i >= 0; i--) {
			soundPlayer.handleBgm((String) bgmsToStop.get(i), true);
		}
		bgmsToStop.clear();

		for (int i = pendingSoundKeys.size() - 1; i >= 0; i--) {
			soundPlayer.handlePendingSound((String) pendingSoundKeys.get(i));
		}
		pendingSoundKeys.clear();
	}

	protected void beforeUpdate() {
	}

	protected void updateLogic() {
	}

	protected void loadResources() {
	}

	protected abstract void updateGame();

	/**
	 * Walks from the last object added to the first, so the current object can remove itself from
	 * the list without another being skipped. One try covers the whole walk, so an exception ends
	 * the pass for the objects not yet reached.
	 */
	protected void updateObjects() {
		try {
			for (int i = updatables.size() - 1; i >= 0; i--) {
				UpdatableObject obj = (UpdatableObject) updatables.get(i);
				if (obj != null) {
					obj.update();
				}
			}
		} catch (Exception e) {
		}
	}

	protected abstract void drawGame(Canvas2 g);

	/**
	 * Uses the same last-to-first order as updateObjects, so the first object added is drawn last
	 * and ends up on top.
	 */
	protected void drawObjects(Canvas2 g) {
		try {
			for (int i = updatables.size() - 1; i >= 0; i--) {
				UpdatableObject obj = (UpdatableObject) updatables.get(i);
				if (obj != null) {
					obj.draw(graphics);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * drawFrame has translated by the margins and scaled by viewScale. Scaling by inverseScale and
	 * translating back cancels both, so the bars are drawn in surface pixels. A margin under 1
	 * pixel is not painted, and restoreToCount puts drawFrame's transform back.
	 */
	protected void drawMargins(Canvas canvas) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(marginColor);
		// 拡大した時の余白対応
		int save = canvas.save();
		canvas.scale(inverseScale, inverseScale);
		canvas.translate(-marginX, -marginY);
		if (1 <= marginX) {
			// LEFT
			canvas.drawRect(0, marginY, marginX, viewHeight - marginY, p);
			// RIGHT
			canvas.drawRect(viewWidth - marginX, marginY, viewWidth, viewHeight - marginY, p);
		}
		if (1 <= marginY) {
			// TOP
			canvas.drawRect(marginX, 0, viewWidth - marginX, marginY, p);
			// BOTTOM
			canvas.drawRect(marginX, viewHeight - marginY, viewWidth - marginX, viewHeight, p);
		}
		canvas.restoreToCount(save);
	}

	protected List<PointF> getTouchPoints() {
		List<PointF> v = new ArrayList<PointF>();
		// Empties the list and returns the points in the order they arrived.
		if (keepTouchPoints) {
			while (touchPoints.size() != 0) {
				try {
					PointF tp = (PointF) touchPoints.remove(0);
					v.add(tp);
				} catch (Exception e) {
				}
			}
		} else {
			// Leaves the list unchanged and returns the points newest first, keeping only the
			// earliest copy of each position. Example: A, B, A gives B, A.
			for (int i = touchPoints.size() - 1; i >= 0; i--) {
				PointF tp = (PointF) touchPoints.get(i);
				for (int j = 0; j < i; j++) {
					PointF tp2 = (PointF) touchPoints.get(j);
					try {
						if (tp.x == tp2.x && tp.y == tp2.y) {
							tp = null;
							break;
						}
					} catch (Exception e) {
					}
				}
				if (tp != null) {
					v.add(tp);
				}
			}
		}
		return v;
	}

	/**
	 * Called by onTouchUp, so every touch release sets each updatable inactive.
	 */
	public void deactivateUpdatables() {
		try {
			for (int i = updatables.size() - 1; i >= 0; i--) {
				UpdatableObject obj = (UpdatableObject) updatables.get(i);
				obj.setActive(false);
			}
		} catch (Exception e) {
		}
	}

	public BgmPlayer getBgmPlayer() {
		return bgmPlayer;
	}

	public SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	/**
	 * Returns an empty string when the package cannot be found.
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			versionName = activity.getApplicationContext().getPackageManager().getPackageInfo(
					activity.getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	// 言語設定をセットする
	public void setLanguage(String s) {
		// A code not in supportedLangs becomes "en"; when no list is set, any code is kept. The
		// code is then applied to the locale, saved as "lang" and flushed at once.
		if (supportedLangs != null) {
			int i;
			for (i = supportedLangs.length - 1; i >= 0; i--) {
				if (supportedLangs[i].equals(s)) {
					break;
				}
			}
			if (i == -1) {
				s = "en";
			}
		}

		langCode = s;
		applyLocale();
		setSettingString("lang", langCode);
		flushSettings();
	}

	public abstract void onRemoveUis();

	public ViewCamera getViewCamera() {
		return null;
	}

	public void setViewCamera(ViewCamera c) {
	}

	/**
	 * Turns a surface x into base units by removing the margin and the scale; the camera argument
	 * is not used.
	 */
	public double toWorldX(double x, ViewCamera c) {
		return (x - marginX) / viewScale;
	}

	/**
	 * Example: with marginY 60 and viewScale 2.25, a touch at y 285 maps to (285 - 60) / 2.25 =
	 * 100.
	 */
	public double toWorldY(double y, ViewCamera c) {
		return (y - marginY) / viewScale;
	}

	// フレームレートの設定
	public void setRunFps(int fps) {
		// Example: 60 gives 16.67 ms per frame. The loop uses the new value from its next pass.
		runMspf = 1000.0 / fps;
	}

	// アプリID設定 およびAND依存処理
	public void setAppId(String appId) {
		// Settings exist only after this call, so loadSettings in initialize reads stored values
		// only if this comes first; before it, every getter returns its default.
		this.appId = appId;
		// 設定ファイルからの読み込み
		settings = new SettingsStore(getContext(), appId);
		settings.load();
	}

	protected void onReset() {
	}

	public void setAppGroup(String s) {
		appGroup = s;
	}

	// public処理
	public void requestReset() {
		// The loop thread does the reset at the start of a pass, so it never lands in the middle
		// of an update or a draw.
		needsReset = true;
	}

	public void requestPauseToggle() {
		// run() toggles pause on its next pass.
		pauseToggleRequested = true;
	}

	// 初期化処理 各段階の例外はログに残してエラーレポートを送る
	public void initialize() {
		// Each stage has its own try block, so a failure is logged and reported and the later
		// stages still run. initGame comes after the settings, the language and the reset, so its
		// checks read the loaded settings and its phase is the one that stands.
		timer = new FrameTimer();
		try {
			loadResources();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
		try {
			onStart();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
		try {
			loadSettings();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
		try {
			resetGame();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
		try {
			initGame();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
		try {
			afterInitGame();
		} catch (Exception e) {
			e.printStackTrace();
			logError(e);
			submitErrorReport();
		}
	}

	protected void initGame() {
	}

	protected void afterInitGame() {
	}

	/**
	 * Called from initialize and from the loop on request. It clears the touch state and every
	 * sound queue and restarts the timer. If the game is paused, it asks the loop to unpause on
	 * its next pass, and onReset runs last.
	 */
	public void resetGame() {
		frameCount = 0;
		touching = false;
		moved = false;
		dragEnded = false;
		tapEnded = false;
		scrollEnded = false;
		doubleTapped = false;
		tapPending = false;
		touchPoints.clear();
		recordSounds = true;
		soundsToLoad.clear();
		soundsToUnload.clear();
		bgmsToPlay.clear();
		bgmsToStop.clear();
		pendingSoundKeys.clear();
		settingsCache.clear();
		soundPlayer.clearAll();
		bgmPlayer.reset();
		timer.reset();
		timer.start();
		if (paused) {
			pauseToggleRequested = true;
		}
		onReset();
	}

	/**
	 * This is the file logError writes, and ErrorReportSender reads it and deletes it once a
	 * report is accepted.
	 */
	public boolean hasErrorLog() {
		File logFile = new File(activity.getFilesDir(), "app_error_log.txt");
		return logFile.exists();
	}

	public void logError(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = null;
		e.printStackTrace();
		e.printStackTrace(new PrintWriter(sw));
		String stackTrace = sw.toString();
		if (stackTrace != null && stackTrace.length() != 0) {

			// 例外のスタックトレース
			try {
				String versionName = getVersionName();
				File file = new File(activity.getFilesDir(), "app_error_log.txt");
				// FileWriter without append replaces the file, so it holds only the latest error;
				// autoflush writes out each println.
				pw = new PrintWriter(new BufferedWriter(new FileWriter(file)), true);

				pw.println(new Date());
				pw.println(activity.getApplicationContext().getPackageName());
				pw.println("app version: " + versionName);
				pw.println("lang: " + GameContext.getStrings().get("lang"));
				pw.println(stackTrace);

				// 区切り線
				pw.println("----");
				pw.close();
			} catch (Exception localException) {
				// Write failures are dropped; the writer is closed only if it was opened.
				if (pw != null) {
					pw.close();
				}
			}
		}
	}

	public void shareMessage(String message) {
		shareContent(message, null, null, null);
	}
	/**
	 * The text is the message, the url and the tag, each followed by a space; a null message and
	 * an empty url or tag are left out. A null tag takes the default "tweet_tag" string, so pass
	 * "" to send no tag. Example: "Hi", url "u" and tag "#t" give "Hi u #t ".
	 */
	public void shareContent(String message, String uri, String mimeType, String hashTag) {
		// インテントの作成
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (mimeType == null) {
			mimeType = "text/plain";
		}
		intent.setType(mimeType);
		String text;
		ResourceStrings strings = GameContext.getBaseStrings();
		String url = strings.get("url");
		if (hashTag == null) {
			hashTag = strings.get("tweet_tag");
		}
		StringBuilder sb = new StringBuilder();
		if (message != null) {
			sb.append(message).append(' ');
		}
		if (url != null && !url.equals("")) {
			sb.append(url).append(' ');
		}
		if (hashTag != null && !hashTag.equals("")) {
			sb.append(hashTag).append(' ');
		}
		if (sb.length() != 0) {
			text = sb.toString();
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		// A uri without a scheme is taken as a file path, in the app's files or cache folder, and
		// is handed on as a content uri of the app's file provider. A uri that has a scheme is not
		// attached.
		if (uri != null && uri.indexOf("://") == -1) {
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(uri)));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}

		// インテント開始
		try {
			// If no app can take ACTION_SEND, the catch shows the localized error in a dialog
			// instead.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			// 例外処理 ActivityNotFound
			text = GameContext.getStrings().get("error_start_activity_for_send");
			MessageDialog dialog = new MessageDialog("error_start_activity_for_send", "", text);
			dialog.show(true);
		}
	}

	public void showAlert(String title, String msg) {
		MessageDialog dialog = new MessageDialog("alert", title, msg);
		dialog.show(true);
	}

	/**
	 * Only builds fields and registers the surface callback; the loop starts later, in
	 * surfaceCreated. The view itself uses the application context, while files, dialogs and
	 * intents go through the activity.
	 */
	public BaseGameView(Activity activity, int width, int height) {
		super(activity.getApplicationContext());
		baseDrawWidth = width;
		initialBaseWidth = width;
		baseDrawHeight = height;
		initialBaseHeight = height;
		drawMarginAfter = true;
		recordSounds = true;
		// The scales start at 1 until surfaceChanged sets them from the real surface size.
		viewScale = 1;
		inverseScale = 1;
		drawScale = 1;
		hardwareAccelerated = true;
		appGroup = "game";
		this.activity = activity;
		handler = new Handler();
		paint = new Paint();
		Context context = activity.getApplicationContext();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		bgmPlayer = new BgmPlayer(context);
		soundPlayer = new SoundPlayer(context);
		touchPoints = Collections.synchronizedList(new ArrayList());
		gestureDetector = new GestureDetector(context, this);
		touchState = new TouchState();
		DisplayHelper.init(getResources());
		updatables = new ArrayList();
		viewObjects = new ArrayList();
		soundsToLoad = new ArrayList();
		soundsToUnload = new ArrayList();
		bgmsToPlay = new ArrayList();
		bgmsToStop = new ArrayList();
		pendingSoundKeys = new ArrayList();
		settingsCache = new HashMap();
		marginColor = Color.BLACK;
		AppInitializer.init (activity);
		graphics = new Canvas2(this);
		detachQueue = new GameList();
		attachQueue = new GameList();
	}

	public void setLayout(ViewGroup layout) {
		this.layout = layout;
	}

	/**
	 * Starts a new loop thread each time the surface is created. surfaceDestroyed clears running,
	 * so that thread ends after its current pass.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		running = true;
		// スレッド作成
		loopThread = new Thread(this);
		// スレッドスタート
		loopThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (viewType == 0) {
			updateViewScale(width, height);
		} else if (viewType == 1) {
			// Starts again from the initial base size, so repeated changes do not keep growing it.
			// Example: base 480x800 on a 1080x2160 surface gives viewScale 2.25 and marginY 180,
			// so baseDrawHeight becomes (int)(2160 / 2.25) + 2 = 962 and marginY becomes 0.
			baseDrawWidth = initialBaseWidth;
			baseDrawHeight = initialBaseHeight;
			updateViewScale(width, height);
			// 大きくする
			if (marginX != 0) {
				baseDrawWidth = (int) (width / viewScale) + 2;
				marginX = 0;
			}
			if (marginY != 0) {
				baseDrawHeight = (int) (height / viewScale) + 2;
				marginY = 0;
			}
		}

		// onSurfaceReady runs after the scale and margins are set, so it sees the new sizes.
		onSurfaceReady();
		GameContext.getDisplayHelper().setSize(width, height);
	}

	protected void onSurfaceReady() {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
	}

	/**
	 * Saves the settings first, which also drops the store. It then clears running and spins until
	 * the loop thread has ended, so no pass is still running when this returns.
	 */
	public void stopLoop() {
		saveSettings();
		running = false;
		if (loopThread != null) {
			while (loopThread.isAlive()) {
			}
		}
		loopThread = null;
	}

	// pause
	public void pauseGame() {
		// Stops updating without touching the game pause. Playing bgm is paused and its state kept
		// for resumeGame, and queued sounds are dropped.
		suspended = true;
		bgmWasPlaying = bgmPlayer.isPlaying();
		if (bgmWasPlaying) {
			bgmPlayer.pause();
		}
		clearPending();
	}

	/**
	 * Empties the same sound queues as resetGame and clears the sound player, but leaves bgm
	 * alone.
	 */
	public void clearPending() {
		soundsToLoad.clear();
		soundsToUnload.clear();
		bgmsToPlay.clear();
		bgmsToStop.clear();
		pendingSoundKeys.clear();
		soundPlayer.clearAll();
	}

	/**
	 * Called once by initialize, before the settings are loaded; onSetup runs before onBegin.
	 */
	protected void onStart() {
		onSetup();
		onBegin();
	}

	// resume
	public void resumeGame() {
		// Bgm comes back only if it was playing at pauseGame and the game itself is not paused;
		// otherwise togglePause resumes it when the game is unpaused. The locale is applied again
		// either way.
		if (suspended) {
			suspended = false;
			if (bgmWasPlaying && !isPaused()) {
				bgmPlayer.resume();
			}
		}
		applyLocale();
	}

	protected abstract void onBegin();

	// Publishes the game before onBegin makes its sprites.
	protected void onSetup() {
	}

	public void restartGame() {
		requestReset();
	}

	protected void updateLogic_Clear() {
	}

	public double getRunMspf() {
		return runMspf;
	}

	public String getAppId() {
		return appId;
	}

	public SettingsStore getSettings() {
		return settings;
	}

	public Activity getActivity() {
		return activity;
	}

	public ViewGroup getLayout() {
		return layout;
	}

	public Canvas2 getSKMGraphics() {
		return graphics;
	}

	public FrameTimer getTimer() {
		return timer;
	}

	/**
	 * Sound and bgm default to on, and the language to the device's. setLanguage then checks the
	 * language against supportedLangs, applies it and saves it.
	 */
	public void loadSettings() {
		soundPlayer.setEnabled(getSettingBool("isSoundEnabled", true));
		bgmPlayer.setEnabled(getSettingBool("isBgmEnabled", true));
		String lang = getSettingString("lang", Locale.getDefault().getLanguage());
		setLanguage(lang);
	}

	/**
	 * Writes the sound flags, flushes and drops the store. After this, setting calls are ignored
	 * until setAppId makes a new store.
	 */
	public void saveSettings() {
		setSettingBool("isSoundEnabled", soundPlayer.isEnabled());
		setSettingBool("isBgmEnabled", bgmPlayer.isEnabled());
		if (settings != null && settings.isReady()) {
			settings.flush();
			settings = null;
		}
	}

	/**
	 * This setter and the ones below skip the store while it is null or not ready; the getters
	 * then return def.
	 */
	public void setSettingString(String key, String value) {
		if (settings != null && settings.isReady()) {
			settings.putString(key, value);
		}
	}

	public void setSettingBool(String key, boolean value) {
		if (settings != null && settings.isReady()) {
			settings.putBool(key, value);
		}
	}

	public void setSettingInt(String key, int value) {
		if (settings != null && settings.isReady()) {
			settings.putInt(key, value);
		}
	}

	public void setSettingLong(String key, long value) {
		if (settings != null && settings.isReady()) {
			settings.putLong(key, value);
		}
	}

	public String getSettingString(String key, String def) {
		if (settings != null && settings.isReady()) {
			return settings.getString(key, def);
		}
		return def;
	}

	public boolean getSettingBool(String key, boolean def) {
		if (settings != null && settings.isReady()) {
			return settings.getBool(key, def);
		}
		return def;
	}

	public int getSettingInt(String key, int def) {
		if (settings != null && settings.isReady()) {
			return settings.getInt(key, def);
		}
		return def;
	}

	public long getSettingLong(String key, long def) {
		if (settings != null && settings.isReady()) {
			return settings.getLong(key, def);
		}
		return def;
	}

	public boolean isPaused() {
		return paused;
	}

	public void flushSettings() {
		if (settings != null && settings.isReady()) {
			settings.flush();
		}
	}

	/**
	 * Duplicates are ignored, so a key is handed on once per flush.
	 */
	public void addPendingSound(String soundKey) {
		if (!pendingSoundKeys.contains(soundKey)) {
			pendingSoundKeys.add(soundKey);
		}
	}

	/**
	 * Queues a key only while recordSounds is true, and only once per flush.
	 */
	public void recordSoundPlay(String soundKey) {
		if (recordSounds) {
			if (!soundsToLoad.contains(soundKey)) {
				soundsToLoad.add(soundKey);
			}
		}
	}

	public void drawFrame() {
		Canvas canvas = null;
		SurfaceHolder holder = null;
		try {
			holder = getHolder();
			// The hardware canvas exists only from API 26 (O) on; older versions, or a false flag,
			// use the software canvas.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hardwareAccelerated) {
				canvas = holder.lockHardwareCanvas();
			} else {
				canvas = holder.lockCanvas();
			}
			// lockCanvas returns null while the surface is not ready, and the frame is then
			// skipped.
			if (canvas != null) {
				synchronized (holder) {
					graphics.setCanvas(canvas);
					graphics.setPaint(paint);
					// 拡大した時の余白対応
					canvas.translate(marginX, marginY);
					// The game area is drawn after the margin translation but before scaling, so
					// it works in surface pixels; everything drawn after the scale is in base
					// units.
					drawGameArea(graphics, (int) marginX, (int) marginY, viewWidth, viewHeight);
					canvas.scale(viewScale, viewScale);
					if (!drawMarginAfter) {
						drawMargins(canvas);
					}
					drawGame(graphics);
					if (paused) {
						drawPauseOverlay(graphics);
					}
					drawObjects(graphics);
					if (drawMarginAfter) {
						drawMargins(canvas);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posting in finally releases the canvas even when drawing throws.
			if (canvas != null) {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception e2) {
				}
			}
		}
	}

	protected abstract void drawGameArea(Canvas2 g, int x, int y, int width, int height);

	/**
	 * Draws nothing while a toggle is pending, so the frame that unpauses does not show the
	 * overlay. Otherwise it draws "Pause" three times, a few pixels apart: the main colour, then
	 * the shadow, then orange on top.
	 */
	protected void drawPauseOverlay(Canvas2 g) {
		if (pauseToggleRequested) {
			return;
		}
		g.setFont(new Font(Font.FAMILY, Font.STYLE, 32));
		g.setColor(RgbColor.MAIN_COLOR);
		g.drawText("Pause", 7, 80 + 2);
		g.setColor(RgbColor.SHADOW_COLOR);
		g.drawText("Pause", 4, 79 + 0);
		g.setColor(new RgbColor(0xff, 0x8c, 0x00));
		g.drawText("Pause", 5, 80 + 0);
	}

	public void run() {
		long rag = 0;
		while (running) {
			long startTime = System.currentTimeMillis();

			// リセット降りてたらリセット
			if (needsReset) {
				needsReset = false;
				try {
					resetGame();
				} catch (Exception e) {
					logError(e);
				}
				// The reset pass skips the update, the draw and the sleep.
				continue;
			}

			// ポーズ切り替えが要求されていたら切り替え
			if (pauseToggleRequested) {
				togglePause();
			}

			// Suspended wins over paused: nothing is updated, but updateLogic and the drawing
			// below still run.
			if (suspended) {
			} else if (paused) {
				updatePaused();
				timer.idle();
			} else {
				// 描画回数増加
				frameCount++;
				beforeUpdate();
				// オブジェクトのアップデート
				updateObjects();
				try {
					// ゲームのアップデート
					updateGame();
					// アドリストの処理
					if (detachQueue.size() != 0 || attachQueue.size() != 0) {
						// Both queues are drained into local lists because the UI thread does the
						// work later. An object queued in both lists is only detached.
						final GameList toDetach = new GameList();
						for (; detachQueue.size() != 0; toDetach.add(detachQueue.removeAt(0)));
						final GameList toAttach = new GameList();
						for (; attachQueue.size() != 0; toAttach.add(attachQueue.removeAt(0)));
						for (int i = toDetach.size() - 1; i >= 0; i--) {
							toAttach.remove(toDetach.get(i));
						}
						// Views may only be changed on the UI thread, so the attach and detach
						// work is posted there.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								if (toDetach.size() != 0) {
									removeViewObjects(toDetach);
								}
								if (toAttach.size() != 0) {
									addViewObjects(toAttach);
								}
							}
						});
					}
				} catch (Exception e) {
					logError(e);
				}
				// The timer ticks and the sound queues are flushed only on updated passes; a
				// paused pass idles the timer instead.
				timer.tick();
				flushSoundQueues();
			}
			updateLogic();
			long endTime = System.currentTimeMillis();
			// While behind, this pass is not drawn. Example: 50 ms of drawing at 33.3 ms per frame
			// leaves rag 16. If the next update takes 5 ms, rag is 11, so the loop sleeps the rest of
			// the frame, 22 ms, sets rag to 0 and skips the draw.
			if (0 < rag) {
				rag -= (endTime - startTime);
				if (0 < rag) {
					if (runMspf <= rag) {
						sleepMillis(runMspf);
						rag -= runMspf;
						continue;
					} else {
						sleepMillis(runMspf - rag);
						rag = 0;
						continue;
					}
				}
				rag = 0;
			}
			// The frame is drawn only if the update left time in the frame; an update that used
			// the whole frame skips both drawing and sleeping. Example at 33.3 ms: a 20 ms pass
			// sleeps 13, and a 40 ms pass sets rag to 6.
			if (endTime - startTime < runMspf) {
				// 描画処理
				try {
					drawFrame();
				} catch (Exception e) {
					logError(e);
				}
				// 描画にかかった時間をチェックしてランファクターを計算
				endTime = System.currentTimeMillis();
				long t = endTime - startTime;
				if (t <= runMspf) {
					sleepMillis(runMspf - t);
					rag = 0;
				} else {
					rag = (long) (t - runMspf);
				}
			}
			// Extra sleep asked for through setTimeRag, taken once.
			if (timeRagMs != 0) {
				sleepMillis(timeRagMs);
				timeRagMs = 0;
			}
		}
	}

	// pause/resume
	protected void togglePause() {
		paused = !paused;
		// The request is consumed, so one requestPauseToggle toggles pause once.
		pauseToggleRequested = false;
		if (isPaused()) {
			soundPlayer.clearAll();
			bgmPlayer.pause();
		} else {
			touchPoints.clear();
			bgmPlayer.resume();
		}
	}

	// pause
	protected abstract void updatePaused();

	public void removeUpdatable(UpdatableObject obj) {
		updatables.remove(obj);
	}

	/**
	 * Removing first keeps each object in the list once and moves it to the end, where it is
	 * updated first. Null is refused with false.
	 */
	public boolean addUpdatable(UpdatableObject obj) {
		if (obj == null) {
			return false;
		}
		removeUpdatable(obj);
		updatables.add(obj);
		return true;
	}

	public void addObject(GameObject obj) {
		if (obj == null) {
			return;
		}
		// An updatable object goes straight into updatables, and its view is not queued for
		// attaching.
		if (obj instanceof UpdatableObject) {
			addUpdatable((UpdatableObject) obj);
		} else {
			// Objects that are not updatable only get their view attached, through attachQueue.
			attachQueue.add(obj);
		}
	}

	public void removeObject(GameObject obj) {
		if (obj == null) {
			return;
		}
		// Removing an updatable takes effect at once, not through a queue.
		if (obj instanceof UpdatableObject) {
			removeUpdatable((UpdatableObject) obj);
		} else {
			// Their view is detached through detachQueue.
			detachQueue.add(obj);
		}
	}

	public void setPurchase(String s) {
	}

	public void setDrawMarginAfter(boolean b) {
		drawMarginAfter = b;
	}

	public void setShowFocusLost(boolean b) {
	}

	public void setMarginColor(int c) {
		marginColor = c;
	}

	protected void setViewType(int t) {
		viewType = t;
	}

	protected void setUseHardwareAcceleration(boolean b) {
		hardwareAccelerated = b;
	}

	public void setRemoveAllUisInInitI18N(boolean b) {
		removeAllUis = b;
	}

	/**
	 * Versions above 1 turn on the legacy modes and the UI removal in initLanguage. Version 1 or
	 * less changes nothing, and nothing here turns these modes off again.
	 */
	public void setViewVersion(int version) {
		if (1 < version) {
			setRemoveAllUisInInitI18N(true);
			UpdatableObject.setLegacyMode(true);
			FeatureFlags.setLegacyLayout(true);
			FeatureFlags.setLegacyTouch(true);
		}
	}

	public void setSupportedLangs(String[] langs) {
		// Changes the caller's array in place: "zh_TW" becomes "zh-TW", the form that applyLocale
		// splits into a language and a country.
		for (int i = langs.length - 1; i >= 0; --i) {
			if (langs[i].contains("_")) {
				langs[i] = langs[i].replace("_", "-");
			}
		}
		this.supportedLangs = langs;
	}

	public String[] getSupportedLangs() {
		return supportedLangs;
	}

	// 言語をInitIで設定する
	public void initLanguage() {
		// onRemoveUis runs first, and only when setRemoveAllUisInInitI18N or setViewVersion has
		// asked for it.
		if (removeAllUis) {
			onRemoveUis();
		}
		// The device language is checked against supportedLangs and falls back to "en", but a
		// saved "lang" setting wins; setLanguage then checks that value again.
		String lang = Locale.getDefault().getLanguage();
		if (supportedLangs != null) {
			int i;
			for (i = supportedLangs.length - 1; i >= 0; i--) {
				if (supportedLangs[i].equals(lang)) {
					break;
				}
			}
			if (i == -1) {
				lang = "en";
			}
		}
		setLanguage(getSettingString("lang", lang));
	}

	public void setTimeRag(int t) {
		// Keeps the largest pending value: 100 then 50 leaves 100, and 0 clears it.
		if (t == 0 || timeRagMs < t) {
			timeRagMs = t;
		}
	}

	/**
	 * Example: (0, 0) and (3, 4) are 5 apart.
	 */
	public float pointDistance(PointF p1, PointF p2) {
		float dx = p1.x - p2.x;
		float dy = p1.y - p2.y;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public int getViewWidth() {
		return viewWidth;
	}

	public int getViewHeight() {
		return viewHeight;
	}
	public int getBaseDrawWidth() {
		return baseDrawWidth;
	}

	public int getBaseDrawHeight() {
		return baseDrawHeight;
	}

	public int getDrawWidth() {
		// drawScale is 1 in this class, so this equals baseDrawWidth unless a subclass changes it.
		return (int) (baseDrawWidth / drawScale);
	}

	public int getDrawHeight() {
		return (int) (baseDrawHeight / drawScale);
	}

	public double getDrawScale() {
		return drawScale;
	}

	public float getViewMarginX() {
		return marginX;
	}

	public float getViewMarginY() {
		return marginY;
	}

	public float getViewScale() {
		return viewScale;
	}

	/* touch処理 */
	public boolean onTouchDown(MotionEvent event) {
		// Handles ACTION_POINTER_DOWN. Every pointer's position is recorded, multi-touch starts
		// and the pinch centres are cleared, so the first move afterwards sets the centre and the
		// distance without any deltas.
		touching = true;
		for (int i = event.getPointerCount() - 1; i >= 0; --i) {
			touchPoints.add(new PointF(event.getX(i), event.getY(i)));
		}
		touchX = event.getX();
		touchY = event.getY();
		pinchCenter = pinchCenterDelta = prevPinchCenter = null;
		this.multiTouch = true;
		pinchAngleDelta = pinchDistDelta = 0f;
		pointerCount = event.getPointerCount();
		return true;
	}
	/**
	 * Handles ACTION_POINTER_UP. When the count reaches 0 it calls onTouchUp, which lowers the
	 * count once more but not below 0. Fewer than two pointers ends multi-touch.
	 */
	public boolean onPointerUp(MotionEvent event) {
		pointerReleased = true;
		if (--pointerCount <= 0) {
			onTouchUp(event);
		}
		if (pointerCount < 2) {
			this.multiTouch = false;
			if (pointerCount == 0) {
				touching = false;
			}
		}
		return true;
	}
	public boolean onTouchMove(MotionEvent event) {
		// Ignored while paused. In multi-touch only the first two pointers are used; otherwise the
		// single touch position moves on and its previous value is kept.
		if (isPaused()) {
			return false;
		}

		int[] windowPos = new int[2];
		getLocationInWindow(windowPos);

		if (multiTouch) {
			// In multi-touch, y is shifted by the view's top in the window; x, and the
			// single-touch path, are not shifted.
			PointF p0 = new PointF(event.getX(0), event.getY(0) - windowPos[1]);
			PointF p1 = new PointF(event.getX(1), event.getY(1) - windowPos[1]);
			touchPoints.add(p0);
			touchPoints.add(p1);
			final float oldDist = pinchDist;
			pinchDist = pointDistance(p0, p1);
			final float angle1 = pinchAngle;
			pinchAngle = (float) Math.atan2(p0.y - p1.y, p0.x - p1.x);
			prevPinchCenter = pinchCenter;
			pinchCenter = new PointF((p0.x + p1.x) / 2f, (p0.y + p1.y) / 2f);
			if (prevPinchCenter != null) {
				pinchCenterDist = pointDistance(pinchCenter, prevPinchCenter);
				pinchDistDelta = pinchDist - oldDist;
				pinchCenterDelta = new PointF(pinchCenter.x - prevPinchCenter.x, pinchCenter.y - prevPinchCenter.y);
				// A change of 0.1 rad or more, such as the jump of about 2π when atan2 crosses ±π,
				// keeps the previous delta instead.
				final double DELTA_ANGLE_MAX = 0.1;
				if (Math.abs(pinchAngle - angle1) < DELTA_ANGLE_MAX) {
					pinchAngleDelta = pinchAngle - angle1;
				}
			}

		} else {
			prevTouchX = touchX;
			prevTouchY = touchY;
			touchX = event.getX();
			touchY = event.getY();
			touchPoints.add(new PointF(touchX, touchY));
		}

		moved = true;
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees every event first, which is what sets doubleTapped. Returning
		// true keeps the rest of the gesture coming to this view.
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onFirstTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onPointerUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			onTouchMove(event);
			break;
		}
		return true;
	}

	public void applyLocale() {
		// Example: "pt-BR" gives Locale("pt", "BR") and "en" gives Locale("en"). The locale
		// becomes the JVM default, and the base strings are reloaded from resources built for it.
		// langCode must already be set.
		if (langCode.contains("-")) {
			String[] tmp = langCode.split("-");
			locale = new Locale(tmp[0], tmp[1]);
		} else {
			locale = new Locale(langCode);
		}
		Locale.setDefault(locale);
		Context context = activity.getBaseContext();
		Configuration config = context.getResources().getConfiguration();
		config.setLocale(locale);
		context = context.createConfigurationContext(config);
		Resources resources = context.getResources();
		GameContext.setBaseStrings(new ResourceStrings(resources));
		GameContext.setStrings(GameContext.getStrings());
	}

	public Locale getLocale() {
		// Falls back to the default locale before applyLocale has run.
		return locale == null ? Locale.getDefault() : locale;
	}

	public String getAppGroup() {
		return appGroup;
	}

	/** A method to get app specified urls */
	public String getSupportMeUrl() {
		return "https://www.patreon.com/examplecreator";
	}

	public String getDownloadUrl() {
		// $a is replaced by the app id and $l by the current "lang" string; the other address
		// builders below fill their templates the same way.
		return "https://play.google.com/store/apps/details?id=jp.ne.valrevex.android.game.$a&lang=$l"
				.replace("$a", getAppId()).replace("$l", GameContext.getStrings().get("lang"));
	}

	public String getGameListUrl() {
		return "https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=$l"
				.replace("$l", GameContext.getStrings().get("lang"));
	}

	public String getTranslationUrl() {
		return buildTranslationUrl(getAppId());
	}

	public String getFaqUrl() {
		return "https://games.example/soft/game/faq_app.html?lang=$l"
				.replace("$l", GameContext.getStrings().get("lang"));
	}

	public String getMaterialListUrl() {
		return buildMaterialUrl(getAppId());
	}

	public String getPrivacyPolicyUrl() {
		return buildPrivacyPolicyUrl(getAppId());
	}

	public String getRegisterScoreUrl() {
		return buildRegisterScoreUrl(getAppId());
	}

	public String getRankingUrl() {
		return buildRankingUrl(getAppId());
	}

	public String getRegisterUserUrl() {
		return "https://games.example/cgi-bin/tool/admin_user.html?lang=$l"
				.replace("$l", GameContext.getStrings().get("lang"));
	}

	// utility
	public String buildTranslationUrl(String appId) {
		String lang = GameContext.getStrings().get("lang");
		// Japanese maps to the English page; any other language is used as it is.
		if (lang.equals("ja")) {
			lang = "en";
		}
		return "https://games.example/soft/translation/$a/translation_$l.html".replace("$a", appId).replace("$l", lang);
	}

	public String buildMaterialUrl(String appId) {
		return "https://games.example/soft/$group/$a/material.html?lang=$l".replace("$group", appGroup)
				.replace("$a", appId).replace("$l", GameContext.getStrings().get("lang"));
	}

	public String buildPrivacyPolicyUrl(String appId) {
		return "https://games.example/soft/$group/$a/privacy_policy.html?lang=$l".replace("$group", appGroup)
				.replace("$a", appId).replace("$l", GameContext.getStrings().get("lang"));
	}

	public String buildRankingUrl(String appId) {
		return "https://games.example/soft/game/$a/print_score.cgi?lang=$l".replace("$a", appId)
				.replace("$l", GameContext.getStrings().get("lang"));
	}

	public String buildRegisterScoreUrl(String appId) {
		return "https://games.example/soft/game/$a/register_score.cgi".replace("$a", appId);
	}

	// ボタン判定など 未実装
	public void setButtonMouseOverEnabled(boolean b) {
	}

	/*
	 * Error report
	 */
	public void submitErrorReport() {
		// Each call makes its own one-thread executor; shutdown lets the submitted report finish
		// and then ends the thread.
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(new ErrorReportSender(this));
		executor.shutdown();
	}

	public void onTouchUp(MotionEvent event) {
		// Reached from ACTION_UP and from onPointerUp. It records the release point, ends touch
		// and multi-touch, deactivates every updatable and marks a tap as ended and pending.
		deactivateUpdatables();
		touching = false;
		moved = false;
		releaseX = event.getX();
		releaseY = event.getY();
		multiTouch = false;
		tapEnded = true;
		tapPending = true;
		if (--pointerCount < 0) {
			pointerCount = 0;
		}
	}
	public void onFirstTouch(MotionEvent event) {
		// Handles ACTION_DOWN. The current and previous positions both start at the touch, so the
		// first move has no jump.
		prevTouchX = touchX = event.getX();
		prevTouchY = touchY = event.getY();
		touchPoints.add(new PointF(touchX, touchY));
		touching = true;
		++pointerCount;
	}

	// GestureListener
	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
	@Override
	public void onLongPress(MotionEvent event) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}
	@Override
	public void onShowPress(MotionEvent event) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

	// OnDoubleTapListener
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Both double-tap callbacks set this flag; in this class only resetGame clears it.
		doubleTapped = true;
		return true;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		doubleTapped = true;
		return true;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}

}
