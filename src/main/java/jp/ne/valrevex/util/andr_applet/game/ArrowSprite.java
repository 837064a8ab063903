/*
 * Turns a touch point into a direction code or a raw angle, measured from the sprite's centre, and
 * draws four arrow triangles that light up for the held direction. handleTouch routes each
 * accepted touch to getFlagsAt or computeAngle according to the mode, and paint reads the stored
 * direction back. Codes are bit sets of 1, 2, 4 and 8, one per triangle, with each diagonal as the
 * OR of its two neighbours.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;

/*
 *  [[[[[  ArrowSprite ]]]]]
 *  タッチ座標から方向、もしくは角度を算出する
 *  
 */
public class ArrowSprite extends UpdatableObject {

    private int direction;
    private double angle;
    /**
     * Any mode other than 0 or 1 makes getFlagsAt return 0, and handleTouch acts only on modes 0,
     * 1 and 2.
     */
    private int mode;//0...8方向 1...4方向 2...多方向
    private RgbColor activeColor;
    private RgbColor baseColor;

    public ArrowSprite(int x, int y, int size) {
        this(x, y, size, 0);
    }

    public int getFlagsAt(double x, double y) {
        x -= this.x + width / 2;
        y -= this.y + height / 2;
        double a = Math.atan2(y, x);
        int d;
        // Eight 45° sectors, each half-open as (lo, hi]. For example, an offset of (10, 10) gives
        // π/4, which lies in (π/8, 3π/8], so d = 6 = 2 | 4. The last else covers the left sector,
        // which straddles ±π.
        if (mode == 0) {
            // 8方向
            if (-Math.PI / 8 < a && a <= Math.PI / 8) {
                d = 2;
            } else if (Math.PI / 8 < a && a <= 3 * Math.PI / 8) {
                d = 6;
            } else if (3 * Math.PI / 8 < a && a <= 5 * Math.PI / 8) {
                d = 4;
            } else if (5 * Math.PI / 8 < a && a <= 7 * Math.PI / 8) {
                d = 12;
            } else if (-7 * Math.PI / 8 < a && a <= -5 * Math.PI / 8) {
                d = 9;
            } else if (-5 * Math.PI / 8 < a && a <= -3 * Math.PI / 8) {
                d = 1;
            } else if (-3 * Math.PI / 8 < a && a <= -Math.PI / 8) {
                d = 3;
            } else {
                d = 8;
            }
        } else if (mode == 1) {
            // 4方向
            if (Math.PI / 4 < a && a <= 3 * Math.PI / 4) {
                // Four quarter sectors with edges at ±π/4 and ±3π/4. A touch on the exact centre
                // gives atan2(0, 0) = 0, so the result is 2.
                d = 4;
            } else if (-Math.PI / 4 < a && a <= Math.PI / 4) {
                d = 2;
            } else if (-3 * Math.PI / 4 < a && a <= -Math.PI / 4) {
                d = 1;
            } else {
                d = 8;
            }
        } else {
            // 制限無し
            d = 0;
        }
        direction = d;
        return d;
    }

    // 制限無し
    public double computeAngle(double x, double y) {
        // Keeps the unsnapped atan2 angle, in radians within (-π, π], for the free-direction mode.
        x -= this.x + width / 2;
        y -= this.y + height / 2;
        double a = Math.atan2(y, x);
        angle = a;
        return a;
    }

    public int getFlags() {
        return direction;
    }

    @Override
    public boolean handleTouch(double x, double y, boolean pressed, boolean inside) {
        boolean ret = super.handleTouch(x, y, pressed, inside);
        // Nothing is recomputed unless the superclass accepts the touch, and modes other than 0, 1
        // and 2 change neither field.
        if (ret) {
            switch (mode) {
                case 0:
                case 1:
                    direction = getFlagsAt(x, y);
                    break;
                case 2:
                    angle = computeAngle(x, y);
                    break;
            }
        }
        return ret;
    }

    @Override
    protected void paint(Canvas2 g) {
        g.setColor(baseColor);
        g.drawOval(x, y, width, height);

        // Builds a triangle pointing along +x before any rotation. For example, size 100 gives the
        // tip at 47 and the base at x 22, y ±18, relative to the centre.
        int r = width / 2 - 3;
        int tx[] = {r,
            r - MathUtil.round(width * 0.25),
            r - MathUtil.round(width * 0.25)
        };
        int ty[] = {0,
            MathUtil.round(height * 0.18),
            -MathUtil.round(height * 0.18)
        };
        // points shares the tx and ty arrays, so the centring loop below also moves the points
        // that get drawn.
        final int points[][] = {tx, ty};

        final int lx = x + width / 2;
        final int ly = y + height / 2;
        for (int i = 0; i < tx.length; i++) {
            tx[i] += lx;
            ty[i] += ly;
        }

        // 右、下、左、上の向きでTriangleを描画
        int dir[] = {2, 4, 8, 1};
        boolean active = pressed && mode != 2;
        for (int i = 0; i < 4; i++) {
            g.save();
            g.rotate(i * Math.PI / 2, lx, ly);
            // Each flag is tested by bit, so a diagonal such as 6 lights both the 2 and 4
            // triangles. Mode 2 never highlights.
            g.setColor(active && 0 != (dir[i] & direction) ? activeColor : baseColor);
            g.fillPolygon(points[0], points[1]);

            // ついでに枠も
            // 何回も呼ぶの非効率だが
            g.setColor(baseColor);
            g.drawPolygon(points[0], points[1]);
            g.restore();
        }
    }

    public ArrowSprite(int x, int y, int size, int type) {
        super("", x, y, false, null);
        width = size;
        height = size;
        mode = type;
        // Both colours share alpha 0x64; the highlight is grey where the base is white.
        activeColor = new RgbColor(150, 150, 150, 0x64);
        baseColor = new RgbColor(0xFF, 0xFF, 0xFF, 0x64);
    }
}
