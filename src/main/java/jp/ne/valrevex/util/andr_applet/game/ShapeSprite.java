/*
 * Draws a stick figure from an eleven-point outline, mirrored to face its direction of movement
 * and rotated by tilt. setPoints copies an outline into shapeBuffer, and on each draw
 * transformAndDraw copies it into transformBuffer, where it is mirrored, scaled and translated.
 * drawLines then joins fixed pairs of points and draws a circle around point 6 as the head.
 * setShapeScale sets the drawing scale and the sprite's size fields, and the constructor applies
 * scale 1.0 and the default outline.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RgbColor;

public class ShapeSprite extends ObjectGroup {

	protected boolean facingRight;

	// 核と関節の距離と、大きさの関係
	protected int[][] baseShape = {
			{ -12, -6, -12, -6, 0, 0, 0, 6, 12, 6, 12 }, 
			{ 20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20 } };

	protected boolean scaled;
	protected double shapeScale;
	protected double tilt;
	protected double radius;
	protected int[][] shapeBuffer;
	/**
	 * Holds one slot per point of baseShape, so any outline that is drawn must have at most that
	 * many points.
	 */
	protected int[][] transformBuffer = new int[2][baseShape[0].length];
	protected RgbColor normalColor;
	protected RgbColor phaseZeroColor;

	public void setPoints(int[][] route) {
		// The buffer is made only when absent, so later calls reuse it and copy as many points as
		// it already holds.
		if (shapeBuffer == null) {
			shapeBuffer = new int[2][];
			shapeBuffer[0] = new int[route[0].length];
			shapeBuffer[1] = new int[route[1].length];
		}
		// When scaled, shapeScale is baked into the stored points here, so transformAndDraw must
		// not multiply again.
		if (scaled) {
			int n = route[0].length - 1;
			for (int i = n; i >= 0; i--) {
				// At shapeScale 1.5 the first point (-12, 20) is stored as (-18, 30).
				shapeBuffer[0][i] = (int) (route[0][i] * shapeScale);
				shapeBuffer[1][i] = (int) (route[1][i] * shapeScale);
			}
		} else {
			System.arraycopy(route[0], 0, shapeBuffer[0], 0, shapeBuffer[0].length);
			System.arraycopy(route[1], 0, shapeBuffer[1], 0, shapeBuffer[1].length);
		}
	}

	protected void drawBody(Canvas2 canvas, int x, int y, double scale, boolean right) {

		transformAndDraw(canvas, shapeBuffer[0], shapeBuffer[1], x, y, scale, right);
	}

	protected void transformAndDraw(Canvas2 canvas, int[] xPoints, int[] yPoints, int x, int y, double scale,
			boolean right) {
		// Working on a copy leaves shapeBuffer unchanged, so the same outline can be redrawn every
		// frame.
		for (int i = 0; i < xPoints.length; i++) {
			transformBuffer[0][i] = xPoints[i];
			transformBuffer[1][i] = yPoints[i];
		}
		for (int i = 0; i < xPoints.length; i++) {
			if (right) {
				// Mirroring negates x about the figure's own origin, before it is moved to the
				// draw position.
				transformBuffer[0][i] = transformBuffer[0][i] * -1;
			}
			// Scaled points already carry shapeScale and are only translated; otherwise scale, then
			// translate.
			if (scaled) {
				transformBuffer[0][i] = transformBuffer[0][i] + x;
				transformBuffer[1][i] = transformBuffer[1][i] + y;
			} else {
				// Example without baking: point (-12, 20) at scale 1.5 and position (100, 50)
				// becomes (82, 80), or (118, 80) when facing right.
				transformBuffer[0][i] = (int) (transformBuffer[0][i] * scale);
				transformBuffer[1][i] = (int) (transformBuffer[1][i] * scale);
				transformBuffer[0][i] = transformBuffer[0][i] + x;
				transformBuffer[1][i] = transformBuffer[1][i] + y;
			}
		}
		// 最後に
		drawLines(canvas, transformBuffer[0], transformBuffer[1], scale);
	}

	protected void drawHead(Canvas2 canvas, int[] xPoints, int[] yPoints, double scale) {
		// 頭を描く
		int size = MathUtil.round(radius * scale);
		// With the offset equal to the radius, the box around the head starts one radius up and
		// left of point 6 and is one diameter wide.
		int offset = size;
		// Circle centred on point 6; radius 5 at shapeScale 1.5 gives about 7.5 before rounding.
		canvas.drawOval(xPoints[6] - offset, yPoints[6] - offset, size * 2, size * 2);
	}

	protected void drawLines(Canvas2 canvas, int[] xPoints, int[] yPoints, double scale) {
		// 体を描く
		for (int i = 0; i < xPoints.length - 1; i++) {
			// 頭と足、さらにヘソとケツを除いて
			if (i != 1 && i != 3 && i != 6 && i != 8) {
				// This draws segments 0-1, 2-3, 4-5, 5-6, 7-8 and 9-10. The lines below join
				// points 1, 3, 7 and 9 to points 4 and 5 instead.
				canvas.drawLine(xPoints[i], yPoints[i], xPoints[i + 1], yPoints[i + 1]);
			}
		}
		// 体
		canvas.drawLine(xPoints[1], yPoints[1], xPoints[4], yPoints[4]);
		canvas.drawLine(xPoints[3], yPoints[3], xPoints[5], yPoints[5]);
		canvas.drawLine(xPoints[7], yPoints[7], xPoints[5], yPoints[5]);
		canvas.drawLine(xPoints[9], yPoints[9], xPoints[4], yPoints[4]);

		drawHead(canvas, xPoints, yPoints, scale);
	}

	// 状態に応じて描画色を設定する
	protected void applyColor(Canvas2 canvas) {
		// The constructor sets phase to 1, so normalColor is used until phase becomes 0. Both
		// colours start as the same default.
		canvas.setColor((phase == 0) ? phaseZeroColor : normalColor);
	}

	/**
	 * Scale 1.0 gives shapeScale 1.5, size 36, height 60, halves 18 and 30.
	 */
	public void setShapeScale(double scale) {
		double factor = 1.5;
		shapeScale = scale * factor;
		size = (int) (24 * shapeScale);
		height = (int) (40 * shapeScale);
		// Shifting halves and rounds down, e.g. scale 1.2 gives size 43 and halfSize 21.
		halfSize = size >> 1;
		halfHeight = height >> 1;
	}

	public void updateFacing() {
		// Zero acceleration keeps the last facing, so the figure does not flip while it stands
		// still.
		if (accelX != 0) {
			facingRight = (0 < accelX);
		}
	}

	@Override
	protected void beforeUpdate() {
		// 向きを求める
		updateFacing();
	}

	@Override
	protected void drawSpawning(Canvas2 canvas) {
		double x = lastDrawX;
		// The pivot lies half the height below the last drawn point. save and restore keep the
		// rotation from reaching later drawing on the canvas.
		double y = lastDrawY + height / 2;
		applyColor(canvas);
		canvas.save();
		canvas.rotate(-tilt, x, y);
		drawBody(canvas, drawX, drawY, shapeScale, facingRight);
		canvas.restore();
	}

	public ShapeSprite(double x, double y, int s) {
		super(x, y, s);
		// ロボットの作成
		phase = 1;
		spawnCount = 1;
		radius = 5; // 5を大きくすると頭が大きくなる
		// Sizing this to baseShape skips the allocation branch in setPoints, so points 0 to 10 can
		// be indexed when drawing.
		shapeBuffer = new int[2][baseShape[0].length];

		phaseZeroColor = normalColor = RgbColor.DEFAULT;
		// This runs before setPoints, so any scale that setPoints bakes into the points is the 1.5
		// set here.
		setShapeScale(1.0);

		setPoints(baseShape);
	}

}
