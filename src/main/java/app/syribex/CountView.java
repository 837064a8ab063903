/*
 * Draws a number as a sprite and animates changes to it. setCount stores the new value and
 * restarts tick at 0. While tick is below 25, the number is drawn in the up or down colour, in a
 * bold font that is larger the smaller tick is. From 25 onward, it is drawn in the steady colour.
 */
package app.syribex;

import jp.ne.valrevex.util.andr_applet.Canvas2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.RgbColor;
import jp.ne.valrevex.util.andr_applet.game.GameSprite;

//クリア数を表示する
public class CountView extends GameSprite {
    private int value;
    private RgbColor fullColor;
    private RgbColor upColor;
    private RgbColor downColor;
    private boolean increasing;
    private Font numberFont;
    

    /**
     * Starting tick at 25 makes the first draw use the steady colour and skip the enlarged font.
     */
    public CountView(int x,int y,Font f,RgbColor fc,RgbColor uc,RgbColor dc) {
        super(x,y,0);
        numberFont=f;
        fullColor=fc;
        upColor=uc;
        downColor=dc;
        tick=25;

    }
    public void setCount(int c) {
        // A count equal to the previous one counts as a decrease, so it is drawn in the down
        // colour.
        if(value<c) {
            increasing=true;
        }else {
            increasing=false;
        }
        value=c;
        tick=0;
    }

    @Override
    protected void beforeUpdate() {
        // Only pulls tick back down to 25 when it has gone past it; values below 25 are left for
        // the animation.
        if (tick>25) {
            tick--;
        }
    }

    @Override
    protected void drawSpawning( Canvas2 g) {
        int fontSize=numberFont.getSize();
        if (tick>=25) {
            g.setColor(fullColor);
        } else {
            if(increasing) {
                g.setColor(upColor);
            }else {
                g.setColor(downColor);
            }
            
            // The font grows 4 points per tick below 25; with a size-14 font and tick 20 the
            // number is drawn at 14 + 5*4 = 34.
            g.setFont(new Font(numberFont.getFace(),Font.STYLE_BOLD, fontSize+(25-tick)*4));
        }
        g.drawText(""+value,lastDrawX,lastDrawY);
    }
    @Override
    public void reset() {
        value=0;
        tick=25;
    }
}
