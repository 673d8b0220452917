package ir.tapsell.plus;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger, with the two calls that the ad network adapters make.
 */
public class e {

    public static void a(boolean important, String tag, String message) {
        Log.println(important ? Log.INFO : Log.DEBUG, tag, message);
    }

    public static void a(String tag, String message) {
        Log.e(tag, message);
    }
}
