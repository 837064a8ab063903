package jp.ne.valrevex.util.andr_applet;

/**
 * Names of the framework's own strings.
 */
public class ResourceKeys {
	public static final String MENU_TITLE = "menu_title";
}
