/*
 * Forwards drawing calls to the Canvas given by setCanvas, which must come first, with one shared
 * Paint whose colour, shader, font, alignment, style and stroke width carry over from call to
 * call. Each draw sets fill or stroke style just before drawing.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

/**
 * The game's drawing surface: integer drawing calls on an android.graphics.Canvas with one Paint
 * that holds the current colour, gradient and font.
 */
public class Canvas2 {
	private Canvas canvas;
	/**
	 * Because every call reuses this paint, state one call leaves behind, such as a shader or an
	 * alignment, affects the next draw.
	 */
	private Paint paint = new Paint();

	public Canvas2(View view) {
	}

	public void setCanvas(Canvas c) {
		canvas = c;
	}

	public void setPaint(Paint p) {
		paint = p;
		paint.setAntiAlias(true);
	}

	public void setFont(Font f) {
		paint.setTextSize(f.getSize());
		// Only STYLE_BOLD gives a bold typeface; any other style value gives the normal one.
		paint.setTypeface(Typeface.defaultFromStyle(f.getStyle() == Font.STYLE_BOLD ? Typeface.BOLD : Typeface.NORMAL));
	}

	public void setColor(RgbColor c) {
		// The shader is cleared so a gradient set earlier does not paint over the plain colour.
		paint.setShader(null);
		paint.setColor(c.getArgb());
	}

	public void setGradient(GradientRect r) {
		paint.setShader(r == null ? null : new LinearGradient(r.x1, r.y1, r.x2, r.y2, r.c1.getArgb(), r.c2.getArgb(), Shader.TileMode.CLAMP));
	}

	private Paint fill() {
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}

	private Paint stroke() {
		paint.setStyle(Paint.Style.STROKE);
		return paint;
	}

	public void drawText(String s, int x, int y) {
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(s, x, y, fill());
	}

	public int measureText(String s) {
		return (int) paint.measureText(s);
	}

	public void drawTextCentered(String s, int x, int y) {
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(s, x, y, fill());
		paint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * Centred text in c1 with an outline in c2.
	 */
	public void drawTextOutlined(String s, int x, int y, RgbColor c1, RgbColor c2) {
		setColor(c2);
		// A 3-pixel stroke in c2 is drawn first and the c1 fill on top, so only the stroke's outer
		// edge shows; the width returns to 0 for later strokes.
		paint.setStrokeWidth(3);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(s, x, y, stroke());
		paint.setStrokeWidth(0);
		setColor(c1);
		drawTextCentered(s, x, y);
	}

	public void drawString(String s, int x, int y) {
		drawTextCentered(s, x, y);
	}

	public void drawImage(Image img, int x, int y) {
		if (img.getBitmap() != null) {
			canvas.drawBitmap(img.getBitmap(), x, y, paint);
		}
	}

	public int save() {
		return canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void translate(double dx, double dy) {
		canvas.translate((float) dx, (float) dy);
	}

	public void rotate(double radians, double px, double py) {
		// Canvas.rotate takes degrees: Math.PI / 2 turns 90 degrees about (px, py).
		canvas.rotate((float) Math.toDegrees(radians), (float) px, (float) py);
	}

	private Path path(int[] xs, int[] ys) {
		Path p = new Path();
		// The path closes back to the first point, so the polygon's last edge need not be given.
		p.moveTo(xs[0], ys[0]);
		for (int i = 1; i < xs.length; i++) {
			p.lineTo(xs[i], ys[i]);
		}
		p.close();
		return p;
	}

	public void fillPolygon(int[] xs, int[] ys) {
		canvas.drawPath(path(xs, ys), fill());
	}

	public void fillPolygon(int[][] pts) {
		fillPolygon(pts[0], pts[1]);
	}

	public void drawPolygon(int[] xs, int[] ys) {
		canvas.drawPath(path(xs, ys), stroke());
	}

	public void fillOval(int x, int y, int w, int h) {
		canvas.drawOval(new RectF(x, y, x + w, y + h), fill());
	}

	public void drawOval(int x, int y, int w, int h) {
		canvas.drawOval(new RectF(x, y, x + w, y + h), stroke());
	}

	public void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
		// Canvas takes corner radii, so the arc sizes are halved: arcW 20 gives an x radius of 10.
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), arcW / 2f, arcH / 2f, fill());
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		canvas.drawLine(x1, y1, x2, y2, stroke());
	}

	public void fillRect(int x, int y, int w, int h) {
		// Width and height become edges: (10, 20, 30, 40) covers (10, 20) to (40, 60).
		canvas.drawRect(x, y, x + w, y + h, fill());
	}

	public void drawRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, stroke());
	}
}
