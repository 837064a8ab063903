/*
 * Draws a scissor lift whose platform height is extension, driven by a three-state machine. A new
 * non-null target from the shared KeikiGame starts a rise (state 1). At 300 or more, extension
 * snaps to 350 and descent begins (state 2). Below 20 it rests at 20 (state 0). Each step is 23
 * times the game speed.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.GameContext;
import jp.ne.valrevex.util.andr_applet.MathUtil;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;

public class Lift extends GameSprite {
  private double extension; // 上昇距離
  private int state;
  private SyriBex lastTarget;
  private KeikiGame game;

  public Lift(int x, int y) {
    super(x, y, 0);
    // This cast assumes the global GameContext instance is a KeikiGame; any other type fails here.
    game = (KeikiGame)GameContext.getInstance();
  }

  public void setState(int aState) {
    state = aState;
  }

  @Override
  protected void beforeUpdate() {
    SyriBex target = game.getManNearGuard();
    if (target != null) {
      // The check compares references, so a target that stays nearby, or leaves and returns, does
      // not restart the rise. A different target restarts it from the current extension, even
      // mid-descent.
      if (lastTarget != target) {
        lastTarget = target;
        setState(1); // 上昇を開始
      }
    }

    switch(state) {
      case 0: // 静止中
        break;
      case 1: // 上昇
        extension = extension + 23 * (game.getSpeed());
        if (300 <= extension) {
          // Descent always begins from 350. For example, at speed 1 the steps from 20 reach 296,
          // then 319, which snaps to 350.
          extension = 350;
          setState(2);
        }
        break;
      case 2: // 下降
        extension = extension - 23 * (game.getSpeed());
        // The descent rests at 20. Before reset runs, extension starts at 0.
        if (extension < 20) { // 完全に収納
          extension = 20;
          setState(0);
        }
        break;
    }
  }

  @Override
  protected void drawSpawning(Canvas2 g) {
    g.setColor(RgbColor.HIGHLIGHT);
    int poly[][] = {{-40,-12,-14,-28, 0, 28,14,12, 40, 0}, {-20,-40,-32,-20,-8,-20,-32,-40,-20,0}};
    for(int i = 0; i < poly[0].length; i++) {
      poly[0][i] += lastDrawX;
      // Offsets are relative to the base. The whole platform is lifted by extension, and the cast
      // truncates toward zero.
      poly[1][i] = (int)(poly[1][i] + (lastDrawY - extension));
    }
    g.fillPolygon(poly);

    g.setColor(RgbColor.FOREGROUND);
    int armThickness = 16;  //全部の厚さ
    // At extension 350, armUnit is 58 and partHeight below is 29. The arm is then drawn 29 + 5 ×
    // 58 + 29 = 348 tall, just under the platform.
    int armUnit = MathUtil.round(extension / 6);  //各節の長さ（5節ある）
    //左下から
    int x1 = lastDrawX - armThickness;
    int x2 = lastDrawX + armThickness;
    int y1 = lastDrawY;
    //①
    int partHeight = MathUtil.round(armUnit / 2);
    int y2 = y1 - partHeight;
    // y3 equals y1, so section ① is a wedge from both base corners up to the centre at y2.
    int y3 = y2 + partHeight;
    g.drawLine(lastDrawX, y2, x1, y3);
    g.drawLine(lastDrawX, y2, x2, y3);

    //②あたりから
    int y4 = y2;
    //隙間の数
    int num = 5;
    for(int i = 0; i < num; i++) {
      int y5 = y4 - armUnit;
      g.drawLine(x1, y4, x2, y5);
      g.drawLine(x1, y5, x2, y4);
      y4 = y5;
    }
    // The closing wedge points up to y5, where the arm meets the platform.
    int y5 = y4 - partHeight;
    g.drawLine(lastDrawX, y5, x1, y4);
    g.drawLine(lastDrawX, y5, x2, y4);
  }

  @Override
  public void reset() {
    extension = 20;
    lastTarget = null;
    setState(0);
  }
}
