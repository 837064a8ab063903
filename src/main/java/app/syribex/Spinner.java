/*
 * Draws a bar rotated about (drawX + width/2, drawY - barHeight/2) and animates the angle by
 * state. In state 1 it turns to -π and immediately back. State 3 holds at -π until tick reaches
 * 200. State 2 turns back to 0, and state 0 rests. Steps are 0.1 times the game speed, and isFull
 * reports state 3.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;

public class Spinner extends GameSprite {
  private double rotation;
  // 状態
  private int state;
  private final int width;
  private final int barHeight;
  private final double step = 0.1;

  private KeikiGame game;

  public Spinner(int x, int y, int w, int h) {
    super(x, y, 0);
    width = w;
    barHeight = h;
    game = (KeikiGame)GameContext.getInstance();
  }

  public boolean isFull() {
    return (state == 3);
  }

  public void setState(int aState) {
    // Re-entering state 3 is ignored, so tick keeps counting toward the 200 hold; any other change
    // resets tick.
    if ((state == 3) && (aState == 3)) {
      return;
    }
    state = aState;
    tick = 0;
  }

  @Override
  protected void beforeUpdate() {
    switch (state) {
      case 0: // 静止中

        break;
      case 1:
      case 3:
        rotation = rotation - step*(game.getSpeed());
        // Clamping to exactly -π lets the equality test below succeed. At speed 1 this takes 32
        // steps, because -3.1 is still above -π.
        if (rotation < -Math.PI) {
          rotation = -Math.PI;
        }
        // State 1 turns back as soon as it reaches -π, but state 3 waits until 200 ticks have
        // passed since it was entered.
        if ((rotation == -Math.PI) && ((state == 1) || (200 <= tick))) {
          setState(2);
        }
        break;
      case 2:
        rotation = rotation + step*(game.getSpeed());
        if (0 < rotation) {
          rotation = 0;
        }
        if (rotation == 0) {
          setState(0);
        }
        break;
    }
  }

  @Override
  protected void drawSpawning(Canvas2 g) {
    g.setColor(RgbColor.FOREGROUND);
    int halfWidth = width/2;
    int halfHeight = barHeight/2;
    g.rotate(rotation, drawX+halfWidth, drawY-halfHeight);
    g.drawRect(lastDrawX - halfWidth, lastDrawY - halfHeight,
         width, barHeight);
  }

  @Override
  public void reset() {
    rotation = 0;
    setState(0);
  }

}
