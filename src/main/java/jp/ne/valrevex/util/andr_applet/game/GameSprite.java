/*
 * Base for frame-driven sprites: update advances motion and counters once per frame, and render
 * draws at the resulting integer position. Position is held as doubles in posX/posY and copied to
 * drawX/drawY after each move. phase picks between a spawn/idle path with no movement (0 or below)
 * and the motion path (above 0). tick and progress drive timing against lifeTime, and the stage
 * context captured in the constructor supplies the screen size for edge and off-screen checks.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.GameList;
import jp.ne.valrevex.util.andr_applet.GameMidlet;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.TouchState;

public abstract class GameSprite {

    public int getX() {
        return drawX;
    }

    /*
     * [[[[[ 時間・移動操作持ちのパラメータ ]]]]]
     */
    protected boolean drawing;
    protected boolean justMoved;
    protected boolean drawAlways;
    protected int size;
    protected int height;
    protected int halfSize;
    protected int halfHeight;
    /**
     * Added straight to the position on each moving frame as a fixed drift rather than to
     * velocity. Edge handling may zero or negate it.
     */
    protected double accelX;
    protected double accelY;
    protected double velocityX;
    protected double velocityY;
    protected double angle; // 角度
    protected double speed; // 速さ
    protected int tick; // 存在経過フレーム数
    protected double progress; // 存在経過時間
    protected int spawnCount;
    /**
     * Starts at 1 in the constructor; reset and kill set it to 0.
     */
    protected int phase;
    protected int repeat;
    protected double weight; // 重さ
    protected double friction; // 移動する場合の抵抗係数
    /**
     * Scales friction for every slowdown of speed and velocity; with the defaults, each frame
     * removes 0.5.
     */
    protected double frictionScale;
    /**
     * Added to progress on each counted frame. With linearTime, tick follows (int) progress, so
     * 0.5 advances tick every other frame.
     */
    protected double timeStep;
    protected int maxCount;
    protected boolean linearTime;
    protected int lifeTime; // このスプライトの存在時間(フレーム)
    protected int animTimer;
    protected int cycleLength; // アニメーション等のサイクルのフレーム数
    protected double scale;
    protected GameContext stage;
    
    /*
     * [[[[ 定数的な性質のパラメータ ]]]]
     */
    protected int kind; // タイプの独自拡張可能タイプ種類
    protected double[] scales;
    protected boolean hasCollision;
    protected boolean noCollision;
    protected boolean bounceAtEdges;
    protected boolean bounces;
    protected boolean stopAtEdges;
    protected boolean persistent;
    protected boolean clampToScreen;//画面外に出ないようにする
    protected boolean visible;
    protected boolean initialized;
    protected int depth;

    /*
     * [[[[[ スプライトのパーツ ]]]]]
     */
    protected Image[] frames;
    protected Image[][] partGrid;
    protected int partSize;

    /*
     * [[[[[ 状態保持 ]]]]]
     */
    protected double prevX;
    protected double prevY;
    protected double posX;
    protected double posY;
    protected int drawX; // 今x
    protected int drawY; // 今Y
    /**
     * Position as of the last render, set by saveLastPosition; drawShrinking centres on it.
     */
    protected int lastDrawX;
    protected int lastDrawY;

    /*
     * [[[[[ パーツの更新
     */
    protected int frameIndex;
    protected int offsetX;
    protected int offsetY;

    /*
     * [[[ サウンド再生 ]]]
     */
    protected String burstSound = "burst";
    protected String hitSound = "hit";

    protected void draw(Canvas2 g) {
        drawEffect(g, tick);
    }

    // タイプ独自描画拡張 
    protected void drawEffect(Canvas2 g, final int i) {
        // Sets drawing until endDrawing clears it. Kinds 6 and 7 draw a shrinking circle, kind 8
        // draws twin stars, and other kinds draw nothing here.
        drawing = true;
        switch (kind) {
            case 7:
            case 6:
                drawShrinking(g, i);
                break;
            case 8: {
                // Five-pointed star whose outer radius is size / 5 but at least 20. The inner
                // points sit at half that radius, offset by 36°, starting at -π/2. For example,
                // size 50 gives radii of 20 and 10.
                int d = 5;
                int s = size / d;
                int maxRadius = s < 20 ? 20 : s;
                final int points[][] = new int[2][d * 2]; // 点列
                for (int j = 0; j < d; j++) {
                    double sita = j * 2 * Math.PI / d - Math.PI / 2; // 角度
                    points[0][j * 2] = (int) (maxRadius * Math.cos(sita));
                    points[1][j * 2] = (int) (maxRadius * Math.sin(sita));
                    points[0][j * 2 + 1] = (int) ((maxRadius / 2) * Math.cos(sita + Math.PI / 5));
                    points[1][j * 2 + 1] = (int) ((maxRadius / 2) * Math.sin(sita + Math.PI / 5));
                }
                //
                int off = (int) ((i - 15) * (i - 15) * 0.1 - 22.5);
                // The two stars move mirrored by ±i along a parabola: i = 0 gives off 0, and i =
                // 15 gives the peak of -22 after truncation. Each translate is undone right after
                // its fill.
                g.translate(drawX + i, drawY + off);
                // Colours swap every 8 ticks, out of step between the two stars.
                g.setColor(tick % 16 < 8 ? RgbColor.YELLOW : new RgbColor(200, 255, 200));
                g.fillPolygon(points[0], points[1]);
                g.translate(-(drawX + i), -(drawY + off));
                //
                g.translate(drawX - i, drawY + off);
                g.setColor(8 <= (tick % 16) ? RgbColor.YELLOW : new RgbColor(200, 255, 200));
                g.fillPolygon(points[0], points[1]);
                g.translate(-(drawX - i), -(drawY + off));
                break;
            }
        }
    }

    /**
     * While animTimer is nonzero, the frame is rerolled and the counter runs up to cycleLength (20
     * by default), then wraps to 0. In phase 0 the timer is also stepped through 0, 1 and 2.
     */
    protected void updateAnimation() {
        // アニメの単純カウンタ
        if (0 < animTimer) {
            randomizeFrame();
            if (cycleLength <= ++animTimer) {
                animTimer = 0;
            }
        }
        // 常にアニメ1/3
        if (0 == phase) {
            animTimer = (animTimer + 1) % 3;
        }
    }

    protected void onSpawn() {
    }
    protected void onUpdate() {
    }

    /**
     * Moves the sprite onto the spawn path and restarts its counters. onSpawn runs only if the
     * sprite was never initialised, so repeated resets do not re-run setup.
     */
    public void reset() {
        phase = 0;
        // 初期化
        if (!initialized) {
            onSpawn();
        }
        initialized = true;
        tick = 0;
        progress = 0.0;
    }

    // 当たり判定
    public int checkCollisions(GameList others) {
        if (noCollision) {
            return -1;
        }
        if (null == others) {
            return -1;
        }
        for (int i = others.size() - 1; i >= 0; i--) {
            GameSprite s = (GameSprite) others.get(i);
            if (hasCollision) {
                throw null;
            }
        }
        return -1;
    }

    public boolean isFinished() {
        return isExpired();
    }

    /**
     * A sprite that has not been initialised never expires. After that, it expires once tick
     * reaches lifeTime, which is 100 frames by default.
     */
    public boolean isExpired() {
        if (!initialized) {
            return false;
        }
        return lifeTime <= tick;
    }

    public boolean isOffScreen() {
        stage.getViewCamera();
        double dw = stage.getDrawWidth();  
        double dh = stage.getDrawHeight();
        // Allows one size beyond each side and one height above and below. For example, a drawing
        // width of 480 and size 32 count as off-screen only below -32 or above 512.
        double minH = -height;
        double maxH = dh + height;
        if (drawX < -size || dw + size < drawX
                || drawY < minH || maxH < drawY) {
            return true;
        }
        return false;
    }

    /**
     * reset forces initialised, so isExpired turns true once tick equals lifeTime and render then
     * skips the sprite. A nonzero progress also keeps the burst sound from being queued again.
     * Images are disposed last.
     */
    public void kill() {
        reset();
        tick = lifeTime;
        progress = tick;
        finalize();
    }

    public void update(GameList others) {
        justMoved = false;
        // On the first call, the sprite is placed, applying accel once, and onSpawn runs. Later
        // calls only run onUpdate and advance the counters, without moving or animating.
        if (0 >= phase) {
            // spawn,update, dead状態----------------------------
            if (!initialized) {
                // 表示開始・初期化
                tick = 0;
                progress = 0.0;
                posX += accelX;
                posY += accelY;
                drawX = (int) posX;
                drawY = (int) posY;
                onSpawn();
                initialized = true;
            } else {
                // spawn or update or dead
                onUpdate();
                // progress is exactly 0.0 only on the first counted update after initialising or a
                // reset, so the burst sound is queued once per start.
                if (0.0 == progress) {
                    stage.recordSoundPlay(burstSound);
                }
                progress += timeStep;
                tick = linearTime ? (int) progress : tick + 1;
            }
            return;
        }
        // 実際の動作----------------------------
        prevX = posX;
        prevY = posY;
        beforeUpdate();
        stage.getViewCamera();
        int dw = stage.getDrawWidth();
        int dh = stage.getDrawHeight();
        
        // 摩擦で減速(とりあえず単純対応)
        if (0.0 < speed) {
            // With the defaults, speed drops by 0.5 each frame; when it reaches zero, both
            // velocity axes stop.
            speed -= friction * frictionScale;
            if (speed <= 0.0) {
                speed = 0.0;
                setVelocityX(0.0);
                setVelocityY(0.0);
            }
        }
        // 加速度と速度
        if (0.0 != velocityX) {
            // speed only steers an axis whose velocity is already nonzero, so a speed-driven
            // sprite needs a nonzero starting velocity. Without speed, velocity decays toward zero
            // and is clamped there rather than crossing it; for example, 1.2 becomes 0.7, then
            // 0.2, then 0.
            if (0.0 < speed) {
                // 角度指定の場合
                setVelocityX(speed * Math.cos(angle));
            } else if (0.0 < velocityX) {
                setVelocityX(velocityX - friction * frictionScale);
                if (velocityX < .0) {
                    setVelocityX(.0);
                }
            } else {
                setVelocityX(velocityX + friction * frictionScale);
                if (0.0 < velocityX) {
                    setVelocityX(.0);
                }
            }

            //画面にバウンド関係
            if (bounceAtEdges) {
                // The axis stops when the next step would leave the band inside the edge margin,
                // which is [30, width - 30] by default.
                int minX = BoundedSprite.getEdgeMargin();
                int maxX = dw - BoundedSprite.getEdgeMargin();
                if (drawX + velocityX < minX || maxX < drawX + velocityX) {
                    setVelocityX(0.0);
                }
            }
        }
        if (0.0 != velocityY) {
            if (0.0 < speed) {
                setVelocityY(speed * Math.sin(angle));
            } else if (0.0 < velocityY) {
                setVelocityY(velocityY - friction * frictionScale);
                if (velocityY < 0) {
                    setVelocityY(0);
                }
            } else if (velocityY < 0.0) {
                setVelocityY(velocityY + friction * frictionScale);
                if (0.0 < velocityY) {
                    setVelocityY(0.0);
                }
            }

            //画面にバウンド関係
            if (bounceAtEdges) {
                int minY = BoundedSprite.getEdgeMargin();
                int maxY = dh - BoundedSprite.getEdgeMargin();
                if (drawY + velocityY < minY || maxY < drawY + velocityY) {
                    setVelocityY(0);
                }
            }
        }
        checkCollisions(others);
        posX += accelX + velocityX;
        posY += accelY + velocityY;
        
        // 跳ね返ったり、止まったり
        if (bounceAtEdges) {
            // Keeps the centre at least half the sprite's size inside the drawing area; for
            // example, size 32 and width 480 hold posX in [16, 464]. At an edge, velocity is
            // zeroed. stopAtEdges zeroes accel and bounces negates it; otherwise accel keeps
            // pushing and is clamped again next frame.
            int halfSizeX = size >> 1;
            int halfSizeY = height >> 1;
            int maxX = dw - halfSizeX;
            int maxY = dh - halfSizeY;
            if (posX < halfSizeX) {
                posX = halfSizeX;
                setVelocityX(0.0);
                if (!stopAtEdges) {
                    if (bounces) {
                        setAccelX(accelX * -1);
                    }
                } else {
                    setAccelX(0);
                }
            } else if (maxX < posX) {
                posX = maxX;
                setVelocityX(0);
                if (!stopAtEdges) {
                    if (bounces) {
                        setAccelX(accelX * -1);
                    }
                } else {
                    setAccelX(0);
                }
            }
            if (posY < halfSizeY) {
                posY = halfSizeY;
                setVelocityY(0);
                if (!stopAtEdges) {
                    if (bounces) {
                        setAccelY(accelY * -1);
                    }
                } else {
                    setAccelY(0);
                }
            } else if (maxY < posY) {
                posY = maxY;
                setVelocityY(0);
                if (!stopAtEdges) {
                    if (bounces) {
                        setAccelY(accelY * -1);
                    }
                } else {
                    setAccelY(0);
                }
            }
        }
        // 座標
        if (clampToScreen) {
            // Bounds are the edge margin plus 55% of the size; for example, size 40 and width 480
            // give [52, 428]. The test reads drawX and drawY, which still hold last frame's
            // values, while the clamp writes posX and posY. accel is negated on every hit.
            int E_W = size * 11 / 20; // とりあえず？
            int E_H = height * 11 / 20;
            int bounceDist = BoundedSprite.getEdgeMargin();
            int minHalfX = bounceDist + E_W;
            int m_Width = dw - E_W - bounceDist;
            int minHalfY = bounceDist + E_H;
            int m_Height = dh - E_H - bounceDist;//カメラ関係なし
            if (drawX < minHalfX) {
                posX = minHalfX;
                setAccelX(accelX * -1);
            } else if (m_Width < drawX) {
                posX = m_Width;
                setAccelX(accelX * -1);
            }
            if (drawY < minHalfY) {
                posY = minHalfY;
                setAccelY(accelY * -1);
            } else if (m_Height < drawY) {
                posY = m_Height;
                setAccelY(accelY * -1);
            }
        }
        // Rounded here, whereas the constructor and setY truncate.
        drawX = (int) Math.round(posX);
        drawY = (int) Math.round(posY);
        // A non-persistent sprite that leaves the area is killed before tick advances.
        if (!persistent && isOffScreen()) {
            kill();
            return;
        }

        if (0 < phase) {
            progress += timeStep;
            tick = linearTime ? (int) progress : tick + 1;
            // メガオーバーフロー!!
            if (tick < 0) {
                // tick + 1 wraps to a negative value after Integer.MAX_VALUE, so both counters
                // restart at 0.
                tick = 0;
                progress = 0;
            }
        }
        updateAnimation();
    }

    protected void beforeUpdate() {
    }

    protected void drawSpawning(Canvas2 g) {
    }

    public void render(Canvas2 g) {
        // Skips hidden or finished sprites, and off-screen ones unless drawAlways is set.
        // lastDrawX/Y are saved before drawing so drawShrinking centres on this render's position.
        if (!visible) {
            return;
        }
        if (isFinished()) {
            return;
        }
        if (!drawAlways && isOffScreen()) {
            // 画面外スプライト
            return;
        }
        saveLastPosition();
        g.save();
        if (initialized) {
            draw(g);
        } else {
            drawSpawning(g);
        }
        g.restore();
    }

    public void endDrawing() {
        drawing = false;
    }

    // ------------ 加速度、速度など ---------------
    public void setVelocityX(double x) {
        velocityX = x;
    }

    public void setVelocityY(double y) {
        velocityY = y;
    }

    public void setScale(double s) {
        scale = s;
    }

    public void setAccelX(double x) {
        accelX = x;
    }

    public void setAccelY(double y) {
        accelY = y;
    }

    public void setY(double y) {
        drawY = (int) y;
        posY = y;
    }

    /**
     * Rerolls on ticks 1, 4, 7 and so on, because (tick - 1) % 3 is -1 at tick 0. It picks a frame
     * index below frames.length and new offsets bounded by half of partSize.
     */
    protected void randomizeFrame() {
        if (null == frames) {
            return;
        }
        if (0 == (tick - 1) % 3) {
            TouchState ts = GameMidlet.getRandom();
            frameIndex = ts.nextInt(frames.length);
            offsetX = ts.nextSignedInt(partSize / 2);
            offsetY = ts.nextSignedInt(partSize / 2);
        }
    }

    // 一つ前の座標を
    protected void saveLastPosition() {
        lastDrawX = drawX;
        lastDrawY = drawY;
    }

    /**
     * The radius shrinks linearly from size to 0 over lifeTime in integer steps; for example, size
     * 40, lifeTime 100 and tick 25 give 30. lifeTime must be nonzero. Kinds other than 6 and 7
     * keep the current colour.
     */
    protected void drawShrinking(Canvas2 g, int tick) {
        final int r = size * (lifeTime - tick) / lifeTime;
        switch (kind) {
            case 6:
                g.setColor(RgbColor.WHITE);
                break;
            case 7:
                g.setColor(RgbColor.BLACK);
                break;
        }
        g.fillOval(lastDrawX - r, lastDrawY - r, r * 2, r * 2);
    }

    /**
     * Starts on the motion path (phase 1), with drawX/Y truncated from the given position. stage
     * is fetched once here, so each sprite keeps the context that was current when it was built.
     */
    public GameSprite(double x, double y, int d) {
        depth = d;
        prevX = x;
        posX = x;
        prevY = y;
        posY = y;
        lastDrawX = drawX = (int) x;
        lastDrawY = drawY = (int) y;
        visible = true;
        spawnCount = 1;
        phase = 1;
        repeat = 1;
        weight = 1.0;
        friction = 0.5;
        frictionScale = 1.0;
        timeStep = 1.0;
        maxCount = 10;
        cycleLength = 20;
        lifeTime = 100;
        setScale(1.0);
        scales = new double[1];
        scales[0] = 1.0;
        stage = GameMidlet.getContext();
    }

    /**
     * Disposes every non-null partGrid image and every frame; kill calls it directly.
     */
    @Override
    public void finalize() {
        for (int i = 0; null != partGrid && i < partGrid.length; i++) {
            for (int j = 0; j < partGrid[i].length; j++) {
                if (null != partGrid[i][j]) {
                    partGrid[i][j].dispose();
                }
            }
        }
        if (null != frames) {
            for (int i = frames.length - 1; 0 <= i; --i) {
                frames[i].dispose();
            }
        }
    }
}
