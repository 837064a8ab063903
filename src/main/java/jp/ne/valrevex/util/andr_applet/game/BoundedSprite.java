/*
 * Abstract sprite placed at origin with depth 0, holding the shared 30-pixel edge margin.
 */
package jp.ne.valrevex.util.andr_applet.game;

public abstract class BoundedSprite extends GameSprite {
    private static int edgeMargin = 30;

    public static int getEdgeMargin() {
        return edgeMargin;
    }

    protected BoundedSprite() {
        super(0, 0, 0);
    }
}
