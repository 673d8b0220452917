package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's thread helper: c runs a task on the UI thread.
 */
public class h {

    public static void c(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
