/*
 * Runs a tap-timing game scene driven by phase. Phase 1 flashes CAUTION and moves to play at frame
 * 90. Phase 2 spawns 50 sprites on the spawnTimes schedule, and three buttons act on whichever
 * sprite is within 100 px of each. Phase 3 waits before the result, and phase 4 shows the rank and
 * a share button. score, hitCount, speed and the sprites array are shared by the input handlers,
 * the per-phase updates and the draw methods. setLanguage builds the buttons, gauge and other
 * widgets, so it must run before any phase change or drawing.
 */
package app.syribex;

import android.app.Activity;

import app.scene.TitleScene;
import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.LanguageHelper;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.NumberUtil;
import jp.ne.valrevex.util.andr_applet.Particle;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;
import jp.ne.valrevex.util.andr_applet.game.BaseGameScene;
import jp.ne.valrevex.util.andr_applet.game.ShapeSprite;

public class KeikiGame extends BaseGameScene {
    private final Font font;
    private String language;
    private String rank;

    /**
     * Width of the right-hand column that holds the gauge; also used to offset guardX from the
     * centre.
     */
    private int stepWidth=30;
    private int lineTop=110;
    private int lineHeight=250;
    private int groundY;
    private int upperY;

    /**
     * Top-left point where the hit counter is drawn; the score line is drawn on the same baseline
     * just after it.
     */
    private final int initialX=60;
    private final int initialY=90;
    private int stageX;
    /**
     * Static and recomputed on every layout in setLanguage, so each new layout overwrites the
     * values.
     */
    public static int rightX;
    public static int guardX;
    private int hitCount=0;
    private int score=0;
    private Spinner gauge;
    private Lever meter;
    private Lift tally;
    //クリアした人数を表示するカウンター
    private CountView counter;
    private int spawnCount=0;
    private boolean specialActive;
    private int specialTimer;
    private int spawnIndex=0;
    private ShapeSprite stage;
    private ToggleButton jumpButton;
    private ToggleButton avoidButton;
    private ToggleButton kickButton;
    private ToggleButton special1Button;
    private ToggleButton special2Button;
    private ToggleButton special3Button;
    private ToggleButton special4Button;

    private ToggleButton shareButton;


    private SyriBex[] sprites;
    /**
     * One entry per sprite (50 in all), in ascending units that updatePhase2 turns into frames as
     * entry*19/speed+30. At speed 2, entry 12 spawns at frame 144.
     */
    private int[] spawnTimes={
    		0,12,24,36,
    		44,52,60,
    		68,74,80,
    		86,92,104,
    		112,118,
    		122,130,136,
    		140,148,
    		154,158,
    		170,178,
    		182,190,194,
    		200,208,
    		214,222,234,
    		236,240,242,
    		244,248,250,
    		252,256,258,
    		260,264,
    		270,
    		271,
    		272,276,
    		277,
    		278,282};
    /**
     * Kept within 1..3 by setSpeed and reset to 2 by resetGame.
     */
    private double speed; //移動の速さ


    public KeikiGame( Activity activity) {
        super(activity, 800, 600);
        font = new Font(14);
        //基準にするfpsを設定。
        setRunFps(30);
    }

    private final void setFastSpeed() {
        setSpeed(3);
    }

    /**
     * Handles a tap that no play or share action took. In phase 1 it jumps to frame 90, which
     * skips the caution. In phase 3 it jumps to frame 40, which shows the result. In phase 4 it
     * resets and leaves the scene. In phases 3 and 4 the tap only acts once frameCount is past 20.
     */
    private final void tickTimer() {
    	switch(phase) {
        case 1:
        	frameCount=90;
            break;
        case 3:
        	if(frameCount>20) {
        		frameCount=40;
        	}
            break;
        case 4:
        	if(frameCount>20) {
	            resetGame();
	            sceneManager.popScene();
        	}
            break;
        }
    }

    private final void activateKeiki() {
        // Only one special effect runs at a time; taps on any special button are ignored until
        // updatePhase2 has counted specialTimer up to 100.
        if (specialActive) {
            return;
        }
        specialTimer = 0;
        specialActive = true;
        slowDown();
        recordSoundPlay("short_keiki");
    }

    private final void activateShibust() {
        if (specialActive) {
            return;
        }
        specialTimer = 0;
        specialActive = true;
        speedUp();
        recordSoundPlay("shibust");
    }

    private final void activateMonbran() {
        if (specialActive) {
            return;
        }
        specialTimer = 0;
        specialActive = true;
        gauge.setState(3);
        recordSoundPlay("monbran");
    }

    private final void activateZahhatorute() {
        if (specialActive) {
            return;
        }
        specialTimer = 0;
        specialActive = true;
        // Sets the speed straight to the maximum of 3 rather than stepping it.
        setFastSpeed();
        recordSoundPlay("zahhatorute");
    }

    private final void slowDown() {
        setSpeed(speed - 0.5);
    }

    private final void speedUp() {
        setSpeed(speed + 0.5);
    }


    private final String getShareString() {
    	String ret=textResources.getString("tweet_text");
    	// Needs the rank text to have at least two lines; rank is set only when phase 4 starts.
    	String[] ranks=textResources.getString("ending"+rank).split("\n");
    	ret=ret+ranks[0]+ranks[1]+" "+textResources.getString("score") + score +textResources.getString("score_unit");


        return ret;
    }


    /**
     * Clamps to 1..3, so slowDown at speed 1 leaves it at 1. It then tells every live sprite to
     * rush forward, even when the clamped value did not change.
     */
    private final void setSpeed(double value) {
        speed = value;
        if(speed>3) {
        	speed=3;
        }else if(speed<1) {
        	speed=1;
        }
        for (int i = sprites.length - 1; i >= 0; i--) {
            if (sprites[i] != null) {
                sprites[i].rushForward();
            }
        }
    }

    private final void tryHitHihat() {
        boolean spared = false;
        for (int i = sprites.length - 1; i >= 0; i--) {
            if (sprites[i] != null) {
                // The window is open at both ends: a sprite exactly 100 px from the button's
                // centre is out of range.
                if ((avoidButton.getCenterX() - 100 < sprites[i].getX())
                        && (sprites[i].getX() < avoidButton.getCenterX() + 100)) {
                    if (sprites[i].isAtTarget()) {
                        sprites[i].setPhase(5);
                        recordSoundPlay("hihat");
                        return;
                    }
                // Any sprite in range that is not at its target still spares the penalty, so the
                // penalty applies only when no sprite is within range.
                spared = true;
                }
            }
        }
        if(!spared) {
        	penalize();
        }
    }

    /**
     * Only the first sprite found within 100 px is checked. Any sprite outside that range also
     * spares the penalty, so it applies only when no sprite is present at all.
     */
    private final void tryHitTom() {
        // The swing starts on every tap, including taps that end up penalized.
        meter.startSwing();
        boolean spared=false;
        for (int i = sprites.length - 1; i >= 0; i--) {
            if (sprites[i] != null) {
                if ((jumpButton.getCenterX() - 100 < sprites[i].getX())
                        && (sprites[i].getX() < jumpButton.getCenterX() + 100)) {
                    if (sprites[i].isInFirstZone()) {
                        sprites[i].setPhase(3);
                        recordSoundPlay("tom");
                    }
                    return;
                }
                spared=true;
            }
        }
        if(!spared) {
        	penalize();
        }
    }

    public void penalize() {
    	// Half the hit reward for the same speed and gauge: at speed 2 with the gauge not full,
    	// 2*100*1/2 = 100 is taken off. Score may go below zero.
    	score-=MathUtil.round(speed * 100 * (gauge.isFull()?0.5:1) / 2);
        recordSoundPlay("beep");
    }

    private final void tryHitCymbal() {
        boolean spared=false;
        for (int i = sprites.length - 1; i >= 0; i--) {
            if (sprites[i] != null) {
                if ((kickButton.getCenterX() - 100 < sprites[i].getX())
                        && (sprites[i].getX() < kickButton.getCenterX() + 100)) {
                    if (sprites[i].isInFifthZone()) {
                        sprites[i].setPhase(7);
                        gauge.setState(1);
                        // The gauge state is set before recordHit, so the reward reads the gauge
                        // after this change.
                        recordHit();
                        recordSoundPlay("cymbal");
                        return;
                    }
                	spared=true;
                }
            }
        }
        if(!spared) {
        	penalize();
        }
    }

    /**
     * Always returns true, so every touch is consumed. In phase 2 only touch type 0 acts, and the
     * else-if chain lets one touch trigger at most one button, checked in the order jump, avoid,
     * kick, then specials.
     */
    private final boolean handleTouch(double x,double y,int touchType) {
            if (phase == 2) {
                if (touchType == 0) {
                	if(jumpButton.contains(x, y)) {
                		tryHitTom();
                	}else if(avoidButton.contains(x, y)) {
                		tryHitHihat();
                	}else if(kickButton.contains(x, y)) {
                    	if(!gauge.isFull()) {//MAXでクリア不能になっていたら、クリア処理しない
                        	tryHitCymbal();
                    	}
                	//特殊技ボタン
                	}else if(special1Button.contains(x, y)) {
                		activateKeiki();
                    } else if(special2Button.contains(x, y)) {
                        activateShibust();
                    } else if(special3Button.contains(x, y)) {
                        activateMonbran();
                    } else if(special4Button.contains(x, y)) {
                        activateZahhatorute();
                    }
                }
                return true;
            } else if(phase == 4) {
            	if(shareButton.contains(x,y)) {
                    shareMessage(getShareString());
                    return true;
            	}
            }
            tickTimer();
        
        return true;
    }

    @Override
    protected boolean handleTouchDown(double x,double y,int type) {
    	// The base scene sees the touch first; only touches it does not take reach the game's
    	// handler.
    	if(super.handleTouchDown(x, y,type)) {
    		return true;
    	}
        return handleTouch(x,y,type);
    }

    @Override
    protected boolean handleTouchPoints(double[] x,double[] y,int type) {
    	boolean ret=false;
    	// Each point is handled on its own, last first. The result is true for any non-empty
    	// array, because handleTouch always returns true.
    	for(int i=x.length-1;i >=0;i--) {
    		if(handleTouch(x[i],y[i],type)) {
    			ret=true;
    		}
    	}
    	return ret;
    }


    @Override
    protected void onBegin() {
        setAppId("short_keiki");
        // Capacity equals the 50 spawns, so addObject always finds a free slot.
        sprites = new SyriBex[50];
        particles = new Particle[20];
        counter = new CountView(initialX, initialY, font, RgbColor.white,RgbColor.yellow, null);
    }

    @Override
    protected void afterInitGame() {
        super.afterInitGame();
    	Image.setBasePath("jp/ne/valrevex/game/short_keiki/resource/image/");
    	bgmPlayer.register("opening",StringIds.openingId);

		// names and ids are paired by index and must stay the same length and order.
		String[] names=new String[] {"clap", "cowbell",
				"cymbal","hihat","timbale",
				"tom","alert","short_keiki",
				"shibust","monbran","zahhatorute",
				"beep"};
		int[] ids=new int[] {StringIds.clapId,StringIds.cowbellId,StringIds.cymbalId,
				StringIds.hihatId,StringIds.timbaleId,StringIds.tomId,StringIds.alertId,
				StringIds.shortKeikiId,StringIds.shibustId,StringIds.monbranId,StringIds.zahhatoruteId,
				StringIds.beepId};
		for(int i=0;i<names.length;i++) {
			soundPlayer.register( names[i],ids[i]);
		}
    }
    
    @Override
    public void setLanguage(String newLanguage) {
    	// The cached language is compared with LanguageHelper's current one. The first call always
    	// rebuilds, because language starts null and equals(null) is false.
    	String currentLanguage=LanguageHelper.getLanguage();
    	if(currentLanguage.equals(language)) {
    		return;
    	}
    	language=currentLanguage;
    	super.setLanguage(currentLanguage);
    	

        textResources=GameContext.getTextResources();
        // The old buttons are removed before new ones are made, so a language change does not
        // leave duplicates registered.
        if (jumpButton != null) {
        	removeUpdatable(jumpButton);
        	removeUpdatable(avoidButton);
        	removeUpdatable(kickButton);
        	removeUpdatable(special1Button);
        	removeUpdatable(special2Button);
        	removeUpdatable(special3Button);
        	removeUpdatable(special4Button);
        	removeUpdatable(shareButton);
        }
        int width=getDrawWidth();
        int height=getDrawHeight();
        // With an 800x600 draw area this gives groundY 520, upperY 440, stageX 460, rightX 670 and
        // guardX 430.
        groundY=height-80;
        upperY=height-160;
        int centerX=width/2;
        stageX=centerX+initialX;
        rightX=width-130;
        guardX=centerX+stepWidth;
        int delta=35;
jumpButton = new ToggleButton(textResources.getString("button_jump"), 0, 0);
avoidButton=new ToggleButton(textResources.getString("button_avoid"),0,0);
kickButton=new ToggleButton(textResources.getString("button_kick"),0,0);
jumpButton.setSize(40, 24);
jumpButton.setPosition(160, height-delta);
jumpButton.setToggleable(true);
avoidButton.setSize(40,24);
avoidButton.setPosition(guardX, height-delta);
avoidButton.setToggleable(true);
kickButton.setSize(40,24);
kickButton.setPosition(rightX+stepWidth/2, height-delta);
kickButton.setToggleable(true);
UpdatableObject.addGroup(0,jumpButton,avoidButton,kickButton);


        special1Button = new ToggleButton(textResources.getString("button_special1"), 40, 120,false);
        special2Button = new ToggleButton(textResources.getString("button_special2"), 60, 185,false);
        special3Button = new ToggleButton(textResources.getString("button_special3"), 40, 250,false);
        special4Button = new ToggleButton(textResources.getString("button_special4"), 60, 315,false);

        // For a 600 px height the button sits at y 525, inside the black box drawPhase4 draws from
        // y 430 to 550.
        shareButton = new ToggleButton(GameContext.getStrings().getString("share"),centerX, height*3/4+75);

        addUpdatable(jumpButton);
        addUpdatable(avoidButton);
        addUpdatable(kickButton);
        addUpdatable(special1Button);
        addUpdatable(special2Button);
        addUpdatable(special3Button);
        addUpdatable(special4Button);

        addUpdatable(shareButton);

        // The gauge, meter and tally are recreated on every language change, which resets whatever
        // state they held.
        stage=new ShapeSprite(guardX,groundY-30, 0);
        gauge=new Spinner(rightX+stepWidth/2,lineTop+lineHeight/2,stepWidth, lineHeight); 

        meter=new Lever(160,groundY);
        tally=new Lift(guardX-10,groundY-40);


    }

    @Override
    protected void onPhaseChanged(int phase) {
        // Play buttons are enabled only in phases 1 and 2. The share button is disabled here and
        // re-enabled only for phase 4.
        boolean visible=(phase==1 || phase==2);
                
        jumpButton.setEnabled(visible);
        avoidButton.setEnabled(visible);
        kickButton.setEnabled(visible);
        special1Button.setEnabled(visible);
        special2Button.setEnabled(visible);
        special3Button.setEnabled(visible);
        special4Button.setEnabled(visible);
        shareButton.setEnabled(false);

        switch (phase) {
        case 0:
        	// Phase 0, which resetGame sets, leaves this scene for the title.
        	sceneManager.setScene(new TitleScene());
            break;
        case 1:
            clearBullets();
            clearPending();
            break;
        case 4:
        	// Ranks: under 10 hits is E, under 25 D, under 40 C, under 50 B. All 50 hits gives S
        	// with a score of at least 14500 (of 15000 for 50 hits at speed 3), otherwise A.
        	rank=(hitCount<10)?"E":(hitCount<25)?"D":(hitCount<40)?"C":(hitCount<50)?"B":(score>=14500)?"S":"A";
            bgmPlayer.play("opening", true);
            shareButton.setEnabled(true);
          break;
        }
    }

    @Override
    protected void drawPhase4(Canvas2 canvas2) {
        // The play field stays visible behind the result texts.
        drawPhase2(canvas2);
        canvas2.setColor(RgbColor.gray.darker());
        
        int w=getDrawWidth();
        int h=getDrawHeight();
        // The rank text must hold at least two lines, drawn at one third and one half of the
        // height.
        String[] ranks=textResources.getString("ending"+rank).split("\n");
        
        canvas2.setFont(new Font(Font.STYLE_BOLD,32));
        canvas2.drawTextCentered(ranks[0],w/2,h/3);
        canvas2.setFont(new Font(Font.STYLE_BOLD,28));
        canvas2.drawTextCentered(ranks[1],w/2,h/2);
        canvas2.setColor(RgbColor.black);
        canvas2.fillRect(200,h*3/4-20,400,120);
        canvas2.setColor(RgbColor.white);

        canvas2.setFont(new Font(16));
        canvas2.drawTextCentered(textResources.getString("ending_num"), w/2, h*3/4);

        canvas2.drawTextCentered(textResources.getString("click_to_restart"),w/2,h*3/4+30);

    }

    @Override
    protected void drawPhase2(Canvas2 gc) {
        int margin=10;
        // The right column is drawn as two walls with a gap from lineTop to secondY (110 to 370 by
        // default); the gauge is centred in that gap.
        int secondY=lineTop+lineHeight+margin;
        gc.setColor(RgbColor.white);
        gc.drawLine(0,upperY,120, upperY);
        gc.drawLine(120,upperY,120, groundY);
        gc.drawLine(stageX,190,stageX, groundY);
        gc.drawLine(stageX,190,stageX+30,190);
        gc.drawLine(stageX+30,190,stageX+30,groundY);
        gc.drawLine(rightX,0,rightX,lineTop );
        gc.drawLine(rightX,lineTop,rightX+stepWidth,lineTop );
        gc.drawLine(rightX+stepWidth,lineTop,rightX+stepWidth, 0);
        gc.drawLine(rightX,secondY,rightX,groundY);
        gc.drawLine(rightX,secondY,rightX+stepWidth,secondY);
        gc.drawLine(rightX+stepWidth,secondY,rightX+stepWidth,groundY);
        // The ground line is broken where the stage pillar and the right column stand, so their
        // outlines stay closed.
        gc.drawLine(120,groundY,stageX,groundY);
        gc.drawLine(stageX+30,groundY,rightX,groundY);
        gc.drawLine(rightX+stepWidth,groundY,getDrawWidth(),groundY);

        stage.render(gc);
        gauge.render(gc);
        meter.render(gc); 
        tally.render(gc);
        gc.setFont(font);
        StringBuilder scoreText = new StringBuilder().append(" / ")
                .append(50).append(textResources.getString("escaped")).append(" ").append(textResources.getString("score")).append(" ").append(score);
        StringBuilder spaces=new StringBuilder();
        // One space per digit of hitCount shifts the score text right, leaving room for the
        // counter's digits drawn at initialX; a hitCount of 12 gives two spaces.
        for(int i=NumberUtil.digitCount(hitCount);i>0;i--) {
        	spaces.append(" ");
        }
        gc.drawText(scoreText.toString(),initialX+gc.measureText(spaces.toString()),initialY);
        counter.render(gc);
        gc.setColor(RgbColor.white);
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) {
                sprites[i].render(gc);
            }
        }
    }
    @Override
    protected void drawPhase5(Canvas2 gc) {
    	int w=getDrawWidth();
    	int h=getDrawHeight();
        gc.setFont(new Font(Font.STYLE_BOLD,64));
        gc.drawTextOutlined(textResources.getString("gameover"), w/2,h/3,RgbColor.yellow,RgbColor.white);
        gc.setFont(new Font(14));
        gc.drawTextOutlined(textResources.getString("gameover_retry"), w/2,h*3/5,RgbColor.black,RgbColor.white);
        gc.drawTextOutlined(textResources.getString("gameover_reset"), w/2,h*3/5+35,RgbColor.black,RgbColor.white);

    }
    @Override
    protected void drawBackground(Canvas2 g) {

        // In phase 0 nothing is cleared here.
        if(phase!=0) {
        	g.setColor(RgbColor.black);
        	int w = getDrawWidth();
        	int h= getDrawHeight();
        	g.fillRect(0, 0, w, h);
        	for (int i = 0; i < sprites.length; i++) {
        		if (sprites[i] != null) {
        			g.setColor(RgbColor.white);
        			sprites[i].render(g);
        		}
        	}
        }
    }
    @Override
    public void resetGame() {
    	super.resetGame();
        // speed is set directly rather than through setSpeed, so no sprite is told to rush
        // forward.
        score = 0;
        hitCount = 0;
        spawnCount = 0;
        spawnIndex = 0;
        specialActive = false;
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = null;
        }
        speed = 2;
        gauge.reset();
        meter.reset();
        tally.reset();
        counter.reset();
        clearBullets();
        setPhase(0);
    }

    @Override
    protected void drawPhase3(Canvas2 g) {
        drawPhase2(g);
    }
    @Override
    protected void drawPhase1(Canvas2 g) {
        drawPhase2(g);
        // The caution text shows for 18 of every 23 frames, which makes it flash.
        if(frameCount%23<18) {
        	g.setFont(new Font(Font.STYLE_BOLD,64));
        	g.setColor(RgbColor.yellow);
        	g.drawTextCentered("CAUTION", getDrawWidth()/2, getDrawHeight()/2);
        }
    }

    @Override
    protected void updateFrame() {
        counter.update(null);
    }

    //ガードの近くにいる人間を返す。いなければnull
    
    public SyriBex getManNearGuard() {
        // Searches from the highest index and returns the first running sprite between guardX-50
        // and guardX, inclusive.
        for (int i = sprites.length - 1; i >= 0; i--) {
            if ((sprites[i] != null) && (sprites[i].isRunning())) {
                if ((sprites[i].getX() >= guardX - 50)
                        && (sprites[i].getX() <= guardX)) {
                    return sprites[i];
                }
            }
        }
        return null;
    }

    public double getSpeed() {
        return speed;
    }

    //-------------------
    //オーバライドする
    //-------------------

    @Override
    protected void updatePhase2() {
        // At most one sprite spawns per frame. The spawn time is recomputed with the current
        // speed, so a speed change moves every later spawn. New sprites start at x -20, left of
        // the screen.
        if (spawnCount < 50) {
            if ((spawnIndex < spawnTimes.length)&&
                    (spawnTimes[spawnIndex] * 19 / speed + 30 <= frameCount)) {
                spawnCount++;
                addObject(new SyriBex(-20, upperY-40));
                spawnIndex++;
            	}
        }
        gauge.update(null);
        meter.update(null);
        tally.update(null);


        if (specialActive) {
            specialTimer++;
            // When the effect ends the special buttons are hidden; visibility is changed only
            // while an effect is active.
            if (100 <= specialTimer) {
                specialActive = false;
                special1Button.setVisible(false);
                special2Button.setVisible(false);
                special3Button.setVisible(false);
                special4Button.setVisible(false);
            } else {
                special1Button.setVisible(true);
                special2Button.setVisible(true);
                special3Button.setVisible(true);
                special4Button.setVisible(true);
            }
        }
        for (int i =sprites.length-1; i >=0; i--) {
            if (sprites[i] != null) {
                sprites[i].update(null);
                // Finished sprites are removed in the same pass that updates them, which frees
                // their slots.
                if (sprites[i].isFinished()) {
                    sprites[i] = null;
                }
            }
        }
        // The scene moves to phase 3 only once all 50 have spawned and every slot is empty again.
        if (spawnCount == 50) {
            for (int i = sprites.length - 1; i>=0; i--) {
                if (sprites[i] != null) {
                    return;
                }
            }
            setPhase(3);
        }
    }

    @Override
    protected void updatePhase3() {
        gauge.update(null);
        // The result appears once the wait reaches frame 40 (a tap may jump it there).
        if (40 <= frameCount) {
            setPhase(4);
        }

    }

    @Override
    protected void updatePhase1() {
        // The alert sounds once, at frame 5. At frame 90 another alert is queued and play begins;
        // a tap can jump straight to frame 90.
        if(frameCount==5) {
        	recordSoundPlay("alert");
        }
        if(90<=frameCount) {
        	addPendingSound("alert");
            setPhase(2);
        }
    }
    
    
    public boolean addObject(SyriBex object) {
        // Fills the highest free index first; returns false and drops the object when all 50 slots
        // are taken.
        for (int i = sprites.length - 1; i >= 0; i--) {
            if (sprites[i] == null) {
                sprites[i] = object;
                return true;
            }
        }
        return false;//満杯で出現できなかった
    }

    public boolean isFullGauge() {
        return gauge.isFull();

    }

    public void recordHit() {
    	// hitCount only rises, so the counter always takes its up colour here.
    	hitCount++;
        counter.setCount(hitCount);

        // Full reward is speed*100, for example 300 at speed 3; it is halved when the gauge is
        // full.
        score+=MathUtil.round(speed * 100 * (gauge.isFull()?0.5:1));
    }

}
