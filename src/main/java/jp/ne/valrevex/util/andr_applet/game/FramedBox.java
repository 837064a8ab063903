/*
 * Box with a rounded, vertically graded frame behind the text or image that the superclass paints.
 * paint draws the frame first so the content lands on top of it. The text constructor turns the
 * frame on, while the image constructor leaves hasFrame false and the padding at zero.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GradientRect;
import jp.ne.valrevex.util.andr_applet.Image;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.UpdatableObject;

/*
 * [[[[ FramedBox ]]]]
 * 外枠がある四角い box
 */
public class FramedBox extends UpdatableObject {

    public static final Font DEFAULT_STYLE = new Font(Font.FACE_SYSTEM, Font.STYLE_BOLD, 18);
    public static final RgbColor DEFAULT_FRAME_COLOR = new RgbColor(140, 140, 140);
    protected boolean hasFrame;
    protected RgbColor upperColor;
    protected RgbColor lowerColor;

    public FramedBox(String text, int xPos, int yPos) {
        this(text, xPos, yPos, DEFAULT_STYLE);
    }

    protected void drawFrame(Canvas2 g) {
        // 枠の枠
        RgbColor cu = upperColor;
        RgbColor cl = lowerColor;
        // When the box is pressed or disabled, both gradient ends are darkened, so feedback comes
        // from the same two colours.
        if (pressed || !enabled) {
            cu = cu.darker();
            cl = cl.darker();
        }
        // The rounded rectangle grows by the padding on every side. Clearing the gradient after
        // the fill keeps it from applying to the superclass's drawing.
        g.setGradient(new GradientRect(x, y - paddingY, cu, x, y + height + paddingY * 2, cl));
        g.fillRoundRect(x - paddingX, y - paddingY, width + paddingX * 2, height + paddingY * 2, 6, 6);
        g.setGradient(null);
    }

    @Override
    protected void paint(Canvas2 g) {
        if (hasFrame) {
            drawFrame(g);
        }
        super.paint(g);
    }

    public FramedBox(String s, int xPos, int yPos, Font f) {
        super(s, xPos, yPos, true, f);
        setPadding(18, 8);
        setTextColor(RgbColor.BLACK);
        setBorderVisible(true);
        setFrameColor(DEFAULT_FRAME_COLOR);
        hasFrame = true;
        upperColor = new RgbColor(255, 240, 240);
        lowerColor = new RgbColor(180, 180, 180);
    }

    public FramedBox(Image img, int xPos, int yPos) {
        super(img, xPos, yPos, true);
        setPadding(0, 0);
        setFrameColor(DEFAULT_FRAME_COLOR);
        upperColor = new RgbColor(255, 240, 240);
        lowerColor = new RgbColor(180, 180, 180);
    }
}
