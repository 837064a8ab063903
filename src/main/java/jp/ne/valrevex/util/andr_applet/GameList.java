package jp.ne.valrevex.util.andr_applet;

import java.util.ArrayList;

/**
 * The game's list of objects and sprites.
 */
public class GameList extends ArrayList<Object> {
	public Object removeAt(int index) {
		return remove(index);
	}
}
