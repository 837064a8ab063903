package app.syribex;

/**
 * Literal raw resource ids (the sounds and the title logo), not read from R; they must stay in
 * step with the app's resources, or lookups fetch the wrong entry.
 */
public abstract class StringIds {
	public static int alertId = 2131623936;
	public static int beepId = 2131623937;
	public static int clapId = 2131623940;
	public static int cowbellId = 2131623943;
	public static int cymbalId = 2131623944;
	public static int hihatId = 2131623948;
	public static int monbranId = 2131623949;
	public static int openingId = 2131623954;
	public static int shibustId = 2131623955;
	public static int shortKeikiId = 2131623956;
	public static int timbaleId = 2131623957;
	public static int titleLogoId = 2131623958;
	public static int tomId = 2131623959;
	public static int zahhatoruteId = 2131623964;
}
