package jp.ne.valrevex.util.andr_applet;

/**
 * Literal drawable ids of the framework's images; they must stay in step with the app's
 * public.xml.
 */
public class ImageResources {
	public static final int PAUSE_OFF = 0x7f080001;
	public static final int PAUSE_ON = 0x7f080002;
}
