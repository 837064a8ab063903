package jp.ne.valrevex.util.andr_applet.game;

/**
 * The view onto the game world; the base view has none.
 */
public class ViewCamera {
}
