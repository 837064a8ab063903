/*
 * A labelled button drawn as a bevelled panel whose shading changes when pressed or highlighted.
 * Its hit area is padded beyond the label, and while selected it extends further up and down. The
 * constructors set 30 by 20 padding, the shared static labelFont and the foreground text colour.
 * paint draws the panel, then calls super.paint so the superclass drawing lands on top.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;

/**
 * トグルボタン
 */
public class ToggleButton extends UpdatableObject {

    // フォント
    public static Font labelFont = new Font(12);
    // 選択状態か？
    private boolean selected;

    /**
     *
     * @param aLabel ラベル
     * @param aX x座標
     * @param aY y座標
     */
    public ToggleButton(String aLabel, int aX, int aY) {
        this(aLabel, aX, aY, true);
    }

    /**
     *
     * @param aLabel ラベル
     * @param aX x座標
     * @param aY y座標
     */
    public ToggleButton(String aLabel, int aX, int aY, boolean eternal) {
        // labelFont is static, so reassigning it affects only buttons constructed afterwards, and
        // setFont applies the same font again.
        super(aLabel, aX, aY, eternal, labelFont);
        setPadding(30, 20);
        setTextColor(RgbColor.FOREGROUND);
        setFont(labelFont);
    }

    public void setSelected(boolean aSelected) {
        selected = aSelected;
    }

    @Override
    public boolean hitTest(double x, double y, boolean aMouseOver, boolean aAnyState) {
        // Selected buttons also accept points 40 pixels above and below. For example, with top
        // 100, height 20 and paddingY 20, y from 80 to 140 hits when unselected, and 40 to 180
        // when selected.
        int delta = 0;
        if (selected) {
            delta = 40;
        }
        //設定の大きさを考慮し, 一回り大きな範囲も含める
        boolean b = aAnyState ||
                (visible && enabled);
        // When aAnyState is true, the visible and enabled checks are skipped.
        boolean overed = b && (left - paddingX <= x) && (x <= left + width + paddingX) &&
                (top - paddingY - delta <= y) && (y <= top + height + paddingY + delta);
        // Mouse-over is set only when aAnyState is false, aMouseOver is true and the point is over.
        // It is never cleared here, and the return value is the same on every path.
        if (!aAnyState) {
            if (!aMouseOver || !overed) {
                return overed;
            }
            setMouseOver(overed);
        }
        return overed;
    }

    @Override
    public void paint(Canvas2 g) {
        int[][] d = new int[2][];
        d[0] = new int[6];
        d[1] = new int[6];
        //外枠の座標配列
        int w1 = width + 2 * paddingX;
        int h1 = height + 2 * paddingY;
        int x1 = left - paddingX;
        int y1 = top - paddingY;

        // The six points trace an L-shaped bevel over the left and top edges: down the outer left
        // edge, 10 in at the bottom, up the inner edge, across the inner top, and out to the
        // top-right corner.
        d[0][0] = x1;
        d[0][1] = x1;
        d[0][2] = x1 + 10;
        d[0][3] = x1 + 10;
        d[0][4] = x1 + w1 - 10;
        d[0][5] = x1 + w1;
        d[1][0] = y1;
        d[1][1] = y1 + h1;
        d[1][2] = y1 + h1 - 10;
        d[1][3] = y1 + 10;
        d[1][4] = y1 + 10;
        d[1][5] = y1;
        ///背景色はちょっと調子をもっている
        int tone = 0;
        if (pressed) {
            tone = 20;
        }
        if (highlighted) {
            tone -= 20;
        }
        int red = 225 - tone;
        int green = 180 - tone;
        int blue = 100 - tone;
        int red1 = 245 - tone;
        int green1 = 200 - tone;
        int blue1 = 120 - tone;
        // At tone -20, red1 becomes 265 and is clamped to 255.
        if (255 < red1) {
            red1 = 255;
        }
        if (255 < green1) {
            green1 = 255;
        }
        if (255 < blue1) {
            blue1 = 255;
        }
        int red2 = 205 - tone;
        int green2 = 160 - tone;
        int blue2 = 80 - tone;
        if (red2 < 0) {
            red2 = 0;
        }
        if (green2 < 0) {
            green2 = 0;
        }
        if (blue2 < 0) {
            blue2 = 0;
        }

        RgbColor cc = new RgbColor(red1, green1, blue1);
        RgbColor dc = new RgbColor(red2, green2, blue2);
        // Unpressed, the bottom and right strips get the dark colour and the left and top bevel
        // the light one; pressed reverses them.
        if (pressed) {
            g.setColor(cc);
        } else {
            g.setColor(dc);
        }
        //外周枠を出力。
        g.fillRect(x1, y1, w1, h1);
        if (pressed) {
            g.setColor(dc);
        } else {
            g.setColor(cc);
        }
        g.fillPolygon(d);
        //内部色

        g.setColor(new RgbColor(red, green, blue));
        // The face is inset 10 on every side, the bevel's width, leaving the strips visible around
        // it.
        g.fillRect(x1 + 10, y1 + 10, w1 - 20, h1 - 20);
        super.paint(g);
    }
}
