/*
 * Runs a phase-driven game scene on top of BaseGameView. Each updateGame first applies any queued
 * phase or sub-phase change, then runs the current phase's update, then advances overlays,
 * effects, the subclass frame hook, per-frame input clearing, screen shake and stage layers.
 * drawGame follows the same phase dispatch under a shake translation, or hands the whole frame to
 * the event manager while it is enabled and active. Touch callbacks convert screen points to world
 * coordinates and route them through the pause button, direction pad, scene manager and event
 * manager. Shared objects are published to GameContext, and sprite lists are emptied by resetGame,
 * setPhase and saveSettings.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Locale;

import java.util.HashMap;

import event.EventManager;
import support.Disposer;
import jp.ne.valrevex.util.andr_applet.BaseGameView;
import jp.ne.valrevex.util.andr_applet.DeviceUtil;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.GameList;
import jp.ne.valrevex.util.andr_applet.HttpRequest;
import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.ResourceStrings;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.ImageResources;
import jp.ne.valrevex.util.andr_applet.Particle;
import jp.ne.valrevex.util.andr_applet.ResourceKeys;
import jp.ne.valrevex.util.andr_applet.ResultCallback;
import jp.ne.valrevex.util.andr_applet.SceneLayer;
import jp.ne.valrevex.util.andr_applet.SettingsStore;
import jp.ne.valrevex.util.andr_applet.TapListener;
import jp.ne.valrevex.util.andr_applet.TimeSource;
import jp.ne.valrevex.util.andr_applet.TouchState;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;

import org.json.JSONObject;

import scenes.SceneManager;

/**
 * Base scene for phase-driven games. Each frame, updateGame and drawGame dispatch on phase 0 to
 * 5, and any other value goes to the Default hooks. Subclasses supply phases 1 to 3 and the
 * drawing of phases 1 to 5.
 */
public abstract class BaseGameScene extends BaseGameView{
	
	/**
	 * setPhase is the only method here that writes phase, and it resets subPhase and frameCount
	 * along with it.
	 */
	protected int phase;
	/**
	 * Reset to 0 by setPhase and set by setSubPhase; this class never reads it, so its meaning
	 * belongs to subclasses.
	 */
	protected int subPhase;
	protected int stage;
	protected int maxStage;

	// -9999 means that no phase change is pending
	protected int pendingPhase;
	/**
	 * Uses the same -9999 sentinel as pendingPhase; setNextSubPhase sets it, and updateGame
	 * applies it after any pending phase.
	 */
	protected int pendingSubPhase;

	/**
	 * When true, setLanguage builds a menu button that calls requestReset and puts it first in
	 * uiObjects.
	 */
	protected boolean useResetOnPausingButton = true;
	/**
	 * Forces touchPoints to be cleared at the end of each frame even when keepTouchPoints is set
	 * in phase 2; see updateLogic_Clear.
	 */
	protected boolean touchClearBlocked;
	/**
	 * Direction flags come from the pad's bits (1 up, 2 right, 4 down, 8 left); touch up,
	 * resetGame and showing or hiding the pad clear them.
	 */
	protected boolean directionUpPressed;
	protected boolean directionDownPressed;
	protected boolean directionLeftPressed;
	protected boolean directionRightPressed;
	protected boolean pauseRequested;
	protected boolean resetRequested;
	protected boolean overlayVisible;
	/**
	 * When false, drawGame keeps drawing phases instead of events, and touch down and up are not
	 * passed to the event manager; resetGame sets it back to true.
	 */
	protected boolean eventsEnabled = true;
	protected boolean paintEnemiesAfterMine;
	/**
	 * Mirrors the disable_seasonal_effect setting, which loadSettings reads and
	 * setSeasonalEffectDisabled writes.
	 */
	protected boolean seasonalEffectDisabled;
	/**
	 * Created in onSetup before initManagers, which registers it as the global touch state.
	 */
	protected TouchState gameState;

	/**
	 * drawGame translates by these offsets; while shaking, updateGame recomputes them every second
	 * frame.
	 */
	private int shakeOffsetX;
	private int shakeOffsetY;
	/**
	 * Counts shake steps left; only a positive value counts down, so the -1 from setScreenShake
	 * leaves strength alone to end the shake.
	 */
	private int shakeDuration;
	private int shakeStrength;
	private boolean screenShakeActive;
	/**
	 * Types 0 and 3 shake on X, 1 and 4 on Y, 2 and 5 in both axes from a table; types 0 to 2 lose
	 * one strength per step, 3 to 5 keep it until duration ends.
	 */
	private int shakeType;
	private boolean specialOpeningDone;

	protected ObjectGroup mine = new ObjectGroup(0.0, 0.0, 4096);
	protected NullOverlay map = new NullOverlay();
	/**
	 * Twenty fixed layer slots; null slots are skipped, and setPhase empties all of them so layers
	 * never carry over to the next phase.
	 */
	protected SceneLayer[] stageObjects = new SceneLayer[20];
	/**
	 * The enemy, member, bullet and item lists are finalized entry by entry when cleared; overlays
	 * and effects are released through Disposer instead.
	 */
	protected GameList enemies = new GameList();
	protected GameList mineMembers = new GameList();
	protected GameList bullets = new GameList();
	protected GameList items = new GameList();
	protected GameList overlays = new GameList();
	protected GameList effects = new GameList();
	/**
	 * Shown while paused; requestPauseToggle and layoutUiObjects cast every entry to
	 * UpdatableObject.
	 */
	protected GameList uiObjects = new GameList();

	/**
	 * Created in initGame; updatePaused, handleTouchDown and layoutUiObjects use it unchecked,
	 * while setPhase checks it for null.
	 */
	protected ToggleButton pauseButton;
	protected FramedBox menuButton;

	/**
	 * Created hidden in setAppId; drawObjects and the touch handlers use it without a null check,
	 * so setAppId must run first.
	 */
	protected ArrowSprite directionPad;
	/**
	 * Off on legacy devices; then the pause button stays hidden in every phase and
	 * requestPauseToggle leaves UI visibility alone.
	 */
	protected boolean usePauseButton = !DeviceUtil.isLegacyDevice();
	protected ResourceStrings titleText;
	protected int defaultDelay = 10;
	protected EventManager eventManager = new EventManager();
	/**
	 * Phase entered when the opening event ends in phase 0 or the title reports a start.
	 */
	protected int phaseAfterOpening = 1;
	protected ResourceStrings textResources;
	protected String server = "https://games.example";

	/**
	 * Setting read on entering phase 0 to decide, with usesCustomPause, whether ResourceStrings
	 * custom pause is enabled.
	 */
	protected String nameSettingCheckKey = "ns_ch";
	// The title and its sub-scenes; they run in phase 0 only.
	protected SceneManager sceneManager = new SceneManager();
	protected Particle[] particles;
	protected Disposer viewRegistry = new Disposer();
	private HashMap<String, Boolean> flags = new HashMap<String, Boolean>();


	/**
	 * Walks backwards, finalizing each non-null sprite, then empties the list; the other sprite
	 * list clear methods follow the same pattern.
	 */
	public void clearEnemies(){
		for(int i = enemies.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)enemies.get(i);
			if(sprite != null){
				sprite.finalize();
			}
		}
		enemies.clear();
	}

	/**
	 * Only drops references; the layers are neither finalized nor released.
	 */
	public void clearStageObjects(){
		for(int i = 0; i < stageObjects.length; i++){
			stageObjects[i] = null;
		}
	}

	public void clearMineMembers(){
		for(int i = mineMembers.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)mineMembers.get(i);
			if(sprite != null){
				sprite.finalize();
			}
		}
		mineMembers.clear();
	}

	/**
	 * Builds the touch state first so initManagers publishes this instance to GameContext rather
	 * than null.
	 */
	@Override
	protected void onSetup(){
		gameState = new TouchState();
		initManagers();
	}

	public void clearItems(){
		for(int i = items.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)items.get(i);
			if(sprite != null){
				sprite.finalize();
			}
		}
		items.clear();
	}

	public void clearBullets(){
		for(int i = bullets.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)bullets.get(i);
			if(sprite != null){
				sprite.finalize();
			}
		}
		bullets.clear();
	}

	/**
	 * Releases each effect through Disposer, then empties the list; clearOverlays does the same
	 * for overlays.
	 */
	public void clearEffects(){
		for(int i = effects.size() -1; i >= 0; i--){
			Disposer.release(effects.get(i));
		}
		effects.clear();
	}

	/**
	 * A null result plays the beep, shows the connection-error alert and never calls callback; any
	 * other result calls callback.onResult(null), so callers learn only that the request
	 * succeeded, not the response body.
	 */
	public void checkConnection(ResultCallback callback){
		HttpRequest request = new HttpRequest();
		request.setUrl(getServer() + "/soft/game/common/connection_test.json");
		request.send(null, new ResultCallback(){
			@Override
			public void onResult(String result) {
				if(result == null){
					ResourceStrings str = GameContext.getStrings();
					recordSoundPlay("beep");
					showAlert(str.getString("TITLE_ERROR_INTERNET_CONNECTION"), str.getString("ERROR_INTERNET_CONNECTION"));
					return;
				}
				callback.onResult(null);
			}});
	}

	/**
	 * Publishes this view and its players, touch states, event manager, graphics and settings as
	 * GameContext globals; every call creates a fresh secondary touch state.
	 */
	protected void initManagers(){
		GameContext.setSoundPlayer(getSoundPlayer());
		GameContext.setBgmPlayer(bgmPlayer);
		GameContext.setTouchState(gameState);
		GameContext.setSecondaryTouchState(new TouchState());
		GameContext.setGameView(this);
		GameContext.setEventManager(eventManager);
		GameContext.setGraphics(getSKMGraphics());
		GameContext.setSettings(getSettings());
	}

	/**
	 * In a normal frame the background (except in phase 0), phase layer, shake tail, overlay,
	 * effects and stage layers draw in that order, all inside the save/restore that undoes the
	 * shake translation.
	 */
	@Override
	protected void drawGame (Canvas2 g){
		// Nothing is drawn while a queued phase change waits for updateGame to apply it.
		if(pendingPhase != -9999){
			return;
		}
		g.save();
		g.translate(shakeOffsetX, shakeOffsetY);
		if((eventsEnabled) && (eventManager.isActive())){
			drawEvents(g);
		} else {
			// Every phase except 0 first gets the background under its own phase layer.
			if(phase != 0) {
				drawBackground(g);
			}
			switch(phase){
				case 0:
					drawPhase0(g);
					break;
				case 1:
					drawPhase1(g);
					break;
				case 2:
					drawPhase2(g);
					break;
				case 3:
					drawPhase3(g);
					break;
				case 4:
					drawPhase4(g);
					break;
				case 5:
					drawPhase5(g);
					break;
				default:
					drawPhaseDefault(g);
					break;
			}
			drawShakeTail(g);
			drawOverlay(g);
			drawEffects(g);
			drawStageObjects(g);
		}
		g.restore();
	}

	protected void drawEvents(Canvas2 canvas) {
		eventManager.draw(canvas);
	}


	protected void drawPhase0(Canvas2 canvas) {
	}


	protected void drawPhaseDefault(Canvas2 canvas) {
	}

	/**
	 * Renders from last to first, so earlier entries end up drawn on top.
	 */
	protected void drawEffects(Canvas2 canvas) {
		for(int i = effects.size() -1; i >= 0; i--){
			((GameSprite)effects.get(i)).render(canvas);
		}
	}


	protected void drawOverlay(Canvas2 canvas) {
	}

	protected void drawShakeTail(Canvas2 canvas) {
	}

	/**
	 * Slots render in index order, so higher slots draw over lower ones.
	 */
	protected void drawStageObjects(Canvas2 g) {
		int n = stageObjects.length;
		for(int i = 0; i < n; i++){
			SceneLayer obj = stageObjects[i];
			if(obj == null){
				continue;
			}
			obj.render(g);
		}
	}

	/**
	 * Only phases 2, 3 and 5 draw the map overlay into the given view rectangle; every other phase
	 * draws nothing here.
	 */
	@Override
	protected void drawGameArea(Canvas2 canvas, int viewX, int viewY, int viewWidth, int viewHeight){
		switch(phase){
			case 2:
			case 3:
			case 5:
				map.drawOverlay(canvas, viewX, viewY, viewWidth, viewHeight);
				break;
			default:
				break;
		}
	}

	/**
	 * The direction pad draws over the base class's objects.
	 */
	@Override
	protected void drawObjects(Canvas2 g){
		super.drawObjects(g);
		directionPad.draw(g);
		// A scene is drawn over the game and its objects.
		sceneManager.draw(g);
	}

	/**
	 * While paused, touches are checked newest first. A pause button hit taps it and stops; a UI
	 * object hit taps it, toggles pause through requestPauseToggle and stops. Exceptions during
	 * the checks are swallowed, so touchPoints is still cleared.
	 */
	@Override
	protected void updatePaused(){
		if(touchPoints.size() == 0){
			return;
		}
		try{
			boolean handled = false;
			for(int i = touchPoints.size() -1; i >= 0; i--){
				if(handled){
					break;
				}
				PointF point = (PointF)touchPoints.get(i);
				double x = toWorldX(point.x, null);
				double y = toWorldY(point.y, null);
				if(pauseButton.hitTest(x, y)){
					pauseButton.tap();
					break;
				}
				for(int j = uiObjects.size() -1; j >= 0; j--){
					if(uiObjects.get(j) instanceof UpdatableObject){
						UpdatableObject obj = (UpdatableObject)uiObjects.get(j);
						if(obj.hitTestChild(x, y, false)){
							obj.tap();
							requestPauseToggle();
							handled = true;
							break;
						}
					}
				}
			}
		}catch(Exception e){
		}
		touchPoints.clear();
	}


	/**
	 * Puts the pause button's corner 5 pixels in from the top left, since its center sits at half
	 * its size plus 5; it stays hidden until setPhase shows it. run_count goes up by one per
	 * start, 0 to 1 on the first. If p_ck holds a time and more than a random whole number of days
	 * has passed since then, the scene moves to phase -10000, which the Default hooks handle.
	 */
	@Override
	public void initGame() {
		super.initGame();
		screenShakeActive = false;
		shakeOffsetX = shakeOffsetY = shakeStrength = shakeDuration = 0;
		pauseButton = getNewPauseButton();
		pauseButton.setPosition(5 + pauseButton.getWidth() / 2, 5 + pauseButton.getHeight() / 2);
		pauseButton.setVisible(false);
		addUpdatable(pauseButton);

		int runCount = getSettingInt("run_count", 0);
		runCount++;
		setSettingInt("run_count", runCount);
		flushSettings();

		long startCheckDate = getSettingLong("p_ck", 0);
		if(startCheckDate != 0){
			long days = GameContext.getRandom().nextInt(2, 4) * 1000 * 24 * 60 * 60;
			long now = new TimeSource().now();
			if(days < now - startCheckDate) {
				setPhase(-10000);
			}
		}
	}

	/**
	 * Subclasses may return other images; initGame positions whatever is returned by its width and
	 * height.
	 */
	protected ToggleButton getNewPauseButton() {
		return new ToggleButton(new Image(ImageResources.PAUSE_ON), new Image(ImageResources.PAUSE_OFF));
	}

	/**
	 * The pause button shows only in phases this accepts, and only when usePauseButton is set; by
	 * default that is phase 2.
	 */
	protected boolean isPhaseWithPause(int phase) {
		return phase == 2;
	}

	/**
	 * Entering a phase this accepts makes setPhase refresh ResourceStrings custom pause; by
	 * default that is phase 0.
	 */
	protected boolean isPhaseNoop(int phase) {
		return phase == 0;
	}

	/**
	 * Turning off zeroes offsets, duration and strength; turning on keeps the current offsets
	 * until updateGame moves them. Example: setScreenShake(true) gives type 0, duration -1 and
	 * strength 15, which fades to 0 after 15 steps.
	 */
	public final void setScreenShakeInternal(boolean b, int type, int duration, int strength){
		if(!b){
			shakeOffsetX = shakeOffsetY = shakeDuration = shakeStrength = 0;
		} else {
			shakeDuration = duration;
			shakeStrength = strength;
		}
		screenShakeActive = b;
		shakeType = type;
	}

	protected void updateStageObjects(){
		int n = stageObjects.length;
		for(int i = 0; i < n; i++){
			SceneLayer obj = stageObjects[i];
			if(obj == null){
				continue;
			}
			obj.update();
		}
	}

	/**
	 * Queued changes are applied first, so setNextPhase during a frame takes effect at the start
	 * of the next, and setPhase has reset frameCount before the phase update runs.
	 */
	@Override
	protected void updateGame(){
		if(pendingPhase != -9999){
			setPhase(pendingPhase);
			pendingPhase = -9999;
		}
		if(pendingSubPhase != -9999){
			setSubPhase(pendingSubPhase);
			pendingSubPhase = -9999;
		}
		prepareFrame();
		switch(phase){
			case 0:
				updatePhase0();
				break;
			case 1:
				updatePhase1();
				break;
			case 2:
				updatePhase2();
				break;
			case 3:
				updatePhase3();
				break;
			case 4:
				updatePhase4();
				break;
			case 5:
				updatePhase5();
				break;
			default:
				updatePhaseDefault();
				break;
		}
		updateOverlays();
		updateEffects();
		updateFrame();
		updateLogic_Clear();
		// Shake steps happen only on even frameCount values. With type 0, strength 15 and offset
		// 0, the X offset goes to -14, then 13, then -12, flipping sign as strength drops.
		if(screenShakeActive){
			if(frameCount % 2 == 0){
				if((shakeType == 0) || (shakeType == 1) || (shakeType == 2)){
					shakeStrength--;
				}
				if(shakeStrength == 0){
					setScreenShake(false);
				} else {
					double rate;
					switch(shakeType){
						case 0:
						case 3:
							shakeOffsetX = (shakeOffsetX < 0) ? shakeStrength : -shakeStrength;
							break;
						case 1:
						case 4:
							shakeOffsetY = (shakeOffsetY < 0) ? shakeStrength : -shakeStrength;
							break;
						case 2:
						case 5:
							// Only frameCount % 8 values 0, 2, 4 and 6 are reached here; (int)
							// truncates toward zero, so strength 3 times 0.7 gives 2.
							double[][] rotate = { { 0.7, -0.7 }, { 1, 0 }, { -0.7, 0.7 }, { 0, -1 }, { 0.7, 0.7}, { -1, 0}, {0, 1}, {-0.7, -0.7} }; 
							rate = rotate[frameCount % 8][0];
							shakeOffsetX = (int)(rate * shakeStrength);
							rate = rotate[frameCount % 8][1];
							shakeOffsetY = (int)(rate * shakeStrength);
							break;
					}
				}
				// A positive duration counts down one per step and stops the shake at 0, which is
				// the only way types 3 to 5 end.
				if(shakeDuration > 0){
					shakeDuration--;
					if(shakeDuration == 0){
						setScreenShake(false);
					}
				}
			}
		}
		updateStageObjects();
	}

	protected void prepareFrame() {
	}

	/**
	 * When the active opening event finishes, it is completed and the game moves to
	 * phaseAfterOpening, where setPhase also resets the event manager.
	 */
	protected void updatePhase0() {
		sceneManager.update();
		if(eventManager.isActive()){
			eventManager.update();
			if(eventManager.isDone()){
				eventManager.complete();
				setPhase(phaseAfterOpening);
			}
		}
	}


	protected void updatePhase5() {
	}


	protected void updatePhase4() {
	}


	protected void updatePhaseDefault() {
	}


	/**
	 * Walks backwards so removeAt does not shift entries still to be visited; updateEffects does
	 * the same.
	 */
	protected void updateOverlays() {
		for(int i = overlays.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)overlays.get(i);
			// A finished overlay is released and dropped; the others are updated.
			if(sprite.isFinished()){
				Disposer.release(overlays.removeAt(i));
			} else {
				sprite.update(null);
			}
		}
	}


	protected void updateEffects() {
		for(int i = effects.size() -1; i >= 0; i--){
			GameSprite sprite = (GameSprite)effects.get(i);
			// A finished effect is released and dropped; the others are updated.
			if(sprite.isFinished()){
				Disposer.release(effects.removeAt(i));
			} else {
				sprite.update(null);
			}
		}
	}

	/**
	 * Handles the first touch as touch index 0 in world coordinates; handleTouchDown's result is
	 * not used.
	 */
	@Override
	public void onFirstTouch(MotionEvent e) {
		super.onFirstTouch(e);

		double x = toWorldX(e.getX(), null);
		double y = toWorldY(e.getY(), null);
		handleTouchDown(x, y, 0);
	}

	/**
	 * Every pointer is converted and passed to handleTouchPoints with 0 as the count argument; the
	 * base class's result is returned, not the subclass's.
	 */
	@Override
	public boolean onTouchDown(MotionEvent e){
		boolean rtn = super.onTouchDown(e);
		int count = e.getPointerCount();
		double[] x = new double[count];
		double[] y = new double[count];
		for (int i = 0; i < count; i++) {
			x[i] = toWorldX(e.getX(i), null);
			y[i] = toWorldY(e.getY(i), null);
		}
		handleTouchPoints(x, y, 0);

		return rtn;
	}


	/**
	 * Only the primary pointer is handled, and the return value comes from handleTouchMove.
	 */
	@Override
	public boolean onTouchMove(MotionEvent e){
		super.onTouchMove(e);
		double x = toWorldX(e.getX(), null);
		double y = toWorldY(e.getY(), null);
		return handleTouchMove(x, y);
	}

	/**
	 * While paused the move is consumed and the direction flags are left alone; otherwise they are
	 * recomputed and the event manager gets the move only while active.
	 */
	protected boolean handleTouchMove(double x, double y) {
		if(isPaused()){
			return true;
		}
		handleDirectionInput(x, y);
		if(eventManager.isActive()){
			return eventManager.handleMove(x, y);
		}
		return false;
	}

	/**
	 * Clearing first means sliding off the pad or hiding it releases every direction. A value of 3
	 * (bits 1 and 2) presses up and right together.
	 */
	protected void handleDirectionInput(double x, double y) {
		directionUpPressed = false;
		directionDownPressed = false;
		directionLeftPressed = false;
		directionRightPressed = false;
		if(directionPad.isVisible()){
			int dir = directionPad.getFlagsAt(x, y);
			if((dir & 1) != 0){
				directionUpPressed = true;
			}
			if((dir & 4) != 0){
				directionDownPressed = true;
			}
			if((dir & 8) != 0){
				directionLeftPressed = true;
			}
			if((dir & 2) != 0){
				directionRightPressed = true;
			}
		}
	}

	@Override
	public void onTouchUp(MotionEvent e) {
		super.onTouchUp(e);
		handleTouchUp(toWorldX(e.getX(), null), toWorldY(e.getY(), null), 0);
	}

	/**
	 * Checks run in order: paused, direction pad (sets flags but goes on), pause button, scene
	 * manager, then the event manager if enabled and active. True means the touch was used.
	 */
	protected boolean handleTouchDown(double x, double y, int touchIndex) {
		if(isPaused()){
			touching = false;
			return true;
		}
		if(directionPad.hitTest(x, y)){
			directionUpPressed = false;
			directionDownPressed = false;
			directionLeftPressed = false;
			directionRightPressed = false;
			int dir = directionPad.getFlags();
			if((dir & 1) != 0){
				directionUpPressed = true;
			}
			if((dir & 4) != 0){
				directionDownPressed = true;
			}
			if((dir & 8) != 0){
				directionLeftPressed = true;
			}
			if((dir & 2) != 0){
				directionRightPressed = true;
			}
		}
		if(pauseButton.hitTest(x, y)){
			pauseButton.tap();
			touchPoints.clear();
			return true;
		}
		if(sceneManager.onTouchDown(x, y, touchIndex)){
			return true;
		}
		if((eventsEnabled) && (eventManager.isActive()) && (eventManager.handleDown(x, y, touchIndex))){
			touching = false;
			return true;
		}
		return false;
	}


	/**
	 * Globals are republished before the base restart runs.
	 */
	@Override
	public void restartGame(){
		initManagers();
		super.restartGame();
	}


	/**
	 * The scene manager gets the release even when paused. When paused, or when the event manager
	 * takes the release, the tap, drag-end and scroll-end flags are cleared and true is returned;
	 * otherwise directions are released and false is returned.
	 */
	protected boolean handleTouchUp(double x, double y, int touchIndex) {
		touchPoints.clear();
		sceneManager.onTouchUp(x, y, touchIndex);
		if(!isPaused()){
			directionUpPressed = false;
			directionDownPressed = false;
			directionLeftPressed = false;
			directionRightPressed = false;
			directionPad.setPressable(false);
			if((!eventsEnabled) || (!eventManager.isActive()) || (!eventManager.handleUp(x, y, touchIndex))){
				return false;
			}
		}
		tapPending = false;
		dragEnded = false;
		scrollEnded = false;
		return true;
	}


	/**
	 * Touch points survive to the next frame only when keepTouchPoints is set, the phase is 2 and
	 * touchClearBlocked is false; the one-frame gesture flags reset every frame.
	 */
	@Override
	protected void updateLogic_Clear() {
		if((!keepTouchPoints) || (phase != 2) || (touchClearBlocked)){
			try{
				touchPoints.clear();
			}catch(Exception e){
			}
		}
		touching = false;
		pointerReleased = false;
		tapPending = false;
		dragEnded = false;
		scrollEnded = false;
		moved = false;
		doubleTapped = false;
	}


	public NullOverlay getMap(){
		return map;
	}


	/**
	 * A share with no hash tag logs the tweet_tag analytics event before the base class handles
	 * it.
	 */
	@Override
	public void shareContent(String message, String uri, String mimeType, String hashTag) {
		if(hashTag == null){
			GameContext.getAnalytics().logEvent("tweet_tag");
		}
		super.shareContent(message, uri, mimeType, hashTag);
	}


	@Override
	public void requestPauseToggle() {
		// Visibility follows the paused state as it stands before super.requestPauseToggle runs. A
		// paused scene hides every UI object. Otherwise the objects are laid out and shown, but only
		// if there are any, since layoutUiObjects reads index 0. All entries must be UpdatableObject.
		if(usePauseButton){
			if(isPaused()){
				for(int i = uiObjects.size() -1; i >= 0; i--){
					UpdatableObject obj = (UpdatableObject)uiObjects.get(i);
					obj.setVisible(false);
				}
			} else if(uiObjects.size() != 0){
				layoutUiObjects();
				for(int i = uiObjects.size() -1; i >= 0; i--){
					UpdatableObject obj = (UpdatableObject)uiObjects.get(i);
					obj.setVisible(true);
				}
			}
		}
		super.requestPauseToggle();
	}

	/**
	 * Lays entries out in one row right of the pause button, 20 pixels apart, at the height of
	 * entry 0. Example: pause button 40 wide and entry 0 30 high give y = 20; a 50-wide first
	 * entry is centered at x = 85 and the next starts at 130.
	 */
	protected void layoutUiObjects() {
		UpdatableObject base = (UpdatableObject)uiObjects.get(0);
		int dy = base.getHeight() / 2 + 5;
		int y = dy;
		int x = pauseButton.getWidth() + 20;
		for(int i = 0; i < uiObjects.size(); i++){
			UpdatableObject obj = (UpdatableObject)uiObjects.get(i);
			int w = obj.getWidth();
			obj.setPosition(x + w / 2, y);
			x += w + 20;
		}
	}

	/**
	 * Clears input, requests, shake offsets and queued phase changes, resets events, and empties
	 * the player group, stage layers and every sprite list before super.resetGame.
	 */
	@Override
	public void resetGame() {
		screenShakeActive = false;
		directionUpPressed = false;
		directionDownPressed = false;
		directionLeftPressed = false;
		directionRightPressed = false;
		pauseRequested = false;
		resetRequested = false;
		overlayVisible = false;
		eventsEnabled = true;
		shakeOffsetX = 0;
		shakeOffsetY = 0;
		pendingPhase = -9999;
		pendingSubPhase = -9999;
		eventManager.reset();
		mine.clearChildren();
		clearStageObjects();
		clearEnemies();
		clearMineMembers();
		clearBullets();
		clearItems();
		clearOverlays();
		clearEffects();
		super.resetGame();
		// p_ck is written once, with the current time, unless the package name matches
		// "jp.ne.valrevex.android.<appGroup>.<appId>" or appId contains one of the two listed
		// words. For the match, a trailing "_android" is dropped first, so "x_android" is compared
		// as "x". initGame reads p_ck later.
		long startCheckDate = getSettingLong("p_ck", 0);
		if(startCheckDate == 0){
			String packageName = activity.getApplicationContext().getPackageName();
			final String ANDROID = "_android";
			if(packageName.endsWith(ANDROID)){
				packageName = packageName.substring(0, packageName.length() - ANDROID.length());
			}
			if((packageName.equals("jp.ne.valrevex.android." + appGroup + "." + appId) || appId.contains("mijinko") || appId.contains("osanpo"))){
			} else {
				setSettingLong("p_ck", new TimeSource().now());
				flushSettings();
			}
		}
	}

	public void clearOverlays() {
		for(int i = overlays.size() -1; i >= 0; i--){
			Disposer.release(overlays.get(i));
		}
		overlays.clear();
	}

	/**
	 * Removes every updatable except the pause button, walking backwards so removals do not skip
	 * entries, then releases each view object through viewRegistry.
	 */
	@Override
	public void onRemoveUis() {
		int n = updatables.size();
		for(int i = n - 1; i >= 0; i--){
			UpdatableObject obj = (UpdatableObject)updatables.get(i);
			if(obj == pauseButton){
				continue;
			}
			updatables.remove(i);
		}
		for(int i = viewObjects.size() -1; i >= 0; i--){
			viewRegistry.release(viewObjects.get(i));
		}
	}


	/**
	 * Finalizes the gameplay sprite lists and the map and empties the stage layers before the base
	 * class saves.
	 */
	@Override
	public void saveSettings() {
		clearEnemies();
		clearMineMembers();
		clearBullets();
		clearItems();
		clearItems();
		clearStageObjects();
		map.finalize();
		super.saveSettings();
	}


	/**
	 * Read after the base load so the field reflects the freshly loaded settings.
	 */
	@Override
	public void loadSettings() {
		super.loadSettings();
		seasonalEffectDisabled = getSettingBool("disable_seasonal_effect", false);
	}


	/**
	 * The direction pad is built hidden; a device language of ja stores jkc as true at once.
	 */
	@Override
	public void setAppId(String gameId) {
		super.setAppId(gameId);
		GameContext.setSettings(getSettings());
		directionPad = new ArrowSprite(10, getDrawHeight() - 160, 150);
		directionPad.setVisible(false);		
		if(Locale.getDefault().getLanguage().equals("ja")){
			setSettingBool("jkc", true);
			flushSettings();
		}
	}


	/**
	 * Releasing every direction here keeps none pressed across the change.
	 */
	protected void setDirectionButtonVisible(boolean v) {
		directionUpPressed = false;
		directionDownPressed = false;
		directionLeftPressed = false;
		directionRightPressed = false;
		directionPad.setVisible(v);
	}


	/**
	 * With useResetOnPausingButton, any earlier menu button is taken out of updatables and
	 * uiObjects first, so repeated calls keep one. The new one starts hidden at index 0, so
	 * layoutUiObjects takes the row height from it.
	 */
	@Override
	public void setLanguage(String lang) {
		super.setLanguage(lang);
		if(lang.equals("ja")){
			setSettingBool("jkc", true);
			flushSettings();
		}
		textResources = GameContext.getStrings();
		if(useResetOnPausingButton){
			if(menuButton != null){
				removeUpdatable(menuButton);
				uiObjects.remove(menuButton);
			}
			menuButton = new FramedBox(textResources.getText(ResourceKeys.MENU_TITLE), 0, 0);
			menuButton.setOnTapListener(new TapListener(){

				@Override
				public void onTap() {
					BaseGameScene.this.requestReset();
				}});
			menuButton.setVisible(false);
			addUpdatable(menuButton);
			uiObjects.add(0, menuButton);
		}
	}

	public void setMaxStage(int v){
		maxStage = v;
	}


	public void setNameSettingCheckKey(String nameSettingCheckKey) {
		this.nameSettingCheckKey = nameSettingCheckKey;
	}


	/**
	 * Events reset and stage layers empty before onPhaseChanged, so the subclass still sees the
	 * old value in phase. The pause button returns to its first state; subPhase goes to 0 without
	 * calling onSubPhaseChanged.
	 */
	public void setPhase(int nextPhase) {
		frameCount = 0;
		eventManager.reset();
		clearStageObjects();
		if(pauseButton != null){
			pauseButton.setVisible((usePauseButton) && (isPhaseWithPause(nextPhase)));
			pauseButton.selectFirst();
		}
		if(isPhaseNoop(nextPhase)){
			ResourceStrings.setCustomPauseEnabled((usesCustomPause()) && (getSettingBool(nameSettingCheckKey, false)));
		}
		onPhaseChanged(nextPhase);
		phase = nextPhase;
		subPhase = 0;
	}

	/**
	 * Default false keeps custom pause off in phase 0 unless a subclass overrides this.
	 */
	public boolean usesCustomPause(){
		return false;
	}


	public void setFlag(String name, boolean value) {
		flags.put(name, value);
	}

	/**
	 * Called by the title when the player starts: the title leaves and the game goes on to
	 * phaseAfterOpening.
	 */
	public void setStarted(boolean started) {
		if(started){
			sceneManager.popScene();
			setPhase(phaseAfterOpening);
		}
	}

	public void setPhaseAfterOpening(int phase) {
		phaseAfterOpening = phase;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * Saved at once; getSeries returns 1 when nothing is stored.
	 */
	public void setSeries(int series){
		setSettingInt("series", series);
		flushSettings();
	}

	public int getSeries(){
		return getSettingInt("series", 1);
	}

	protected void onSubPhaseChanged(int nextSubPhase) {
	}

	/**
	 * The hook runs before subPhase changes, so it can still read the old value.
	 */
	public void setSubPhase(int nextSubPhase) {
		onSubPhaseChanged(nextSubPhase);
		subPhase = nextSubPhase;
		frameCount = 0;
	}

	public final void setScreenShake(boolean b){
		setScreenShakeInternal(b, 0, -1, 15);
	}

	public GameSprite getMine(){
		return mine;
	}

	public GameList getMineMembers(){
		return mineMembers;
	}

	public GameList getEnemies(){
		return enemies;
	}

	/**
	 * Same effect as setNextPhase.
	 */
	@Deprecated
	public void setTriggerToNextPhase(int nextPhase){
		pendingPhase = nextPhase;
	}

	public void setPaintEnemiesAfterMine(boolean b){
		paintEnemiesAfterMine = b;
	}

	/**
	 * Exports settings under their full stored keys, using the appId_ prefix only to test
	 * exclusions. With appId g1, g1_p_ck is left out but g1_score is exported as g1_score. A
	 * missing store gives an empty string; a value put refuses is logged and skipped.
	 */
	public String getAllSettingDataString(){
		String prefix = appId + "_";
		SettingsStore settings = getSettings();
		if(settings == null){
			return "";
		}
		String[] keys = settings.keys(null);
		JSONObject jsSettings = new JSONObject();
		int n = keys.length;
		for(int i = 0; i < n; i++){
			String key = keys[i];
			String baseKey = key;
			if(baseKey.startsWith(prefix)){
				baseKey = baseKey.substring(prefix.length());
			}
			if((baseKey.equals("user_id")) || (baseKey.equals("password")) || (baseKey.startsWith("twitter_access_")) || (baseKey.equals("jkc")) || (baseKey.equals("p_ck")) || (baseKey.equals("run_count"))){
			} else if( isExcludedSettingKey(baseKey) ){
			} else {
				try {
					jsSettings.put(key, settings.getValue(key));
				} catch (Exception e) {
					logError(e);
					try {
						logError(new Exception("key = " + key));
					} catch (Exception e1) {
					}
					try {
						logError(new Exception("value = " + settings.getValue(key)));
					} catch (Exception e1) {
					}
				}
			}
		}
		return jsSettings.toString();
	}

	/**
	 * Lets subclasses keep more keys out of the export; it receives the key without the appId_
	 * prefix.
	 */
	protected boolean isExcludedSettingKey(String baseKey) {
		return false;
	}


	public EventManager getEventManager() {
		return eventManager;
	}


	/**
	 * Field and stored setting change together and are flushed at once.
	 */
	public void setSeasonalEffectDisabled(boolean b) {
		seasonalEffectDisabled = b;
		setSettingBool("disable_seasonal_effect", b);
		flushSettings();
	}


	public int getStage(){
		return stage;
	}


	public void setStage(int nextStage){
		stage = nextStage;
	}


	public String getNameSettingCheckKey() {
		return nameSettingCheckKey;
	}


	/**
	 * The screen bounds start at 0,0 and end at the draw size.
	 */
	public double getScreenTopY(){
		return 0;
	}


	public double getScreenLeftX(){
		return 0;
	}


	public double getScreenRightX(){
		return getDrawWidth();
	}


	public double getScreenBottomY(){
		return getDrawHeight();
	}


	public int getMaxStage(){
		return maxStage;
	}


	protected void setUsePauseButton(boolean b){
		usePauseButton = b;
	}


	protected void setUseResetOnPausingButton(boolean b) {
		useResetOnPausingButton = b;
	}


	public void setSpecialOpeningDone(boolean b){
		specialOpeningDone = b;
	}

	/**
	 * drawGame skips frames while this is pending, so nothing is drawn until the next updateGame
	 * applies it.
	 */
	public void setNextPhase(int nextPhase){
		pendingPhase = nextPhase;
	}


	/**
	 * Queued like setNextPhase, but a pending sub-phase does not stop drawing.
	 */
	public void setNextSubPhase(int nextSubPhase){
		pendingSubPhase = nextSubPhase;
	}

	public BaseGameScene(Activity a, int width, int height){
		super(a, width, height);
	}

	/**
	 * Receives every pointer of a touch-down in world coordinates; onTouchDown always passes 0 as
	 * the third argument.
	 */
	protected abstract boolean handleTouchPoints(double[] x, double[] y, int cnt);

	/**
	 * Called from setPhase before phase and subPhase are updated.
	 */
	protected abstract void onPhaseChanged(int nextPhase);

	protected abstract void drawPhase4(Canvas2 canvas);

	protected abstract void drawPhase2(Canvas2 canvas);

	protected abstract void drawPhase5(Canvas2 canvas);

	protected abstract void drawBackground(Canvas2 canvas);

	protected abstract void drawPhase3(Canvas2 canvas);

	protected abstract void drawPhase1(Canvas2 canvas);

	/**
	 * Runs every frame after the phase update, overlays and effects, and before input is cleared.
	 */
	protected abstract void updateFrame();

	protected abstract void updatePhase2();

	protected abstract void updatePhase3();

	protected abstract void updatePhase1();
}
