package app.syribex;

/**
 * Literal resource ids, not read from R; they must stay in step with the app's resources, or
 * lookups fetch the wrong entry.
 */
public abstract class StringIds {
	public static int titleStringId = 2131623936;
	public static int storyStringId = 2131623937;
	public static int textStringId = 2131623940;
	public static int usageStringId = 2131623943;
	public static int usageTextStringId = 2131623944;
	public static int buttonStringId = 2131623948;
	public static int helpStringId = 2131623949;
	public static int backStringId = 2131623954;
	public static int startStringId = 2131623955;
	public static int okStringId = 2131623956;
	public static int cancelStringId = 2131623957;
	public static int logoStringId = 2131623958;
	public static int soundStringId = 2131623959;
	public static int fontStringId = 2131623964;
}
