package jp.ne.valrevex.util.andr_applet;

import android.os.Build;

public class DeviceUtil {
	/**
	 * Devices before Android 4.0 have no room for the pause button.
	 */
	public static boolean isLegacyDevice() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
