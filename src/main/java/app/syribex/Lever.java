/*
 * Draws a lever as a fixed base bar and an upper bar joined by crossed lines. startSwing makes the
 * upper bar bob with an amplitude that falls by one per update, from 30 to 0, and reset stops it
 * at once.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;

public class Lever extends GameSprite {
  private double swing;
  private final int width = 34;
  private final int leverHeight = 50;

  public Lever(int x, int y) {
    super(x, y, 0);
  }

  /**
   * At tick 0 the cosine is 1, so the top bar starts at lastDrawY - 80, which is 30 above its rest
   * height of lastDrawY - 50.
   */
  public void startSwing() {
    swing = 30;
    tick = 0;
  }

  @Override
  protected void beforeUpdate() {
    // Clamping at 0 ends the swing after 30 updates and keeps it from going negative.
    if (swing != 0) {
      swing--;
      if (swing <= 0) {
        swing = 0;
      }
    }
  }

  @Override
  protected void drawSpawning(Canvas2 g) {
    int y2 = lastDrawY - leverHeight/10;
    // The top bar oscillates around leverHeight above the base. Tick is used directly as radians,
    // and the amplitude shrinks linearly.
    int y3 = MathUtil.round(lastDrawY - leverHeight - swing * Math.cos(tick));
    g.setColor(RgbColor.FOREGROUND);
    g.drawRect(lastDrawX - width/2, y2, width, leverHeight/10);
    g.drawRect(lastDrawX - width/2, y3, width, leverHeight/10);

    int x1 = lastDrawX - width/2;
    int x2 = lastDrawX + width/2;
    // y1 is the midpoint between the top bar's bottom edge and the base bar's top edge. At rest
    // the bars are 5 tall, y3 + 5 is lastDrawY - 45, y2 is lastDrawY - 5, so y1 is lastDrawY - 25,
    // and the four lines form an X above and an X below it.
    int y1 = (y3 + leverHeight/10 + y2)/2;
    g.drawLine(x1, y3 + leverHeight/10, x2, y1);
    g.drawLine(x2, y3 + leverHeight/10, x1, y1);
    g.drawLine(x1, y2, x2, y1);
    g.drawLine(x2, y2, x1, y1);
  }

  @Override
  public void reset() {
    swing = 0;
    tick = 0;
  }
}
