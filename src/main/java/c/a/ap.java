package c.a;

import android.util.Log;

/**
 * Log output of the analytics agent.
 */
public class ap {

    /**
     * Logs the message as an error under the tag.
     */
    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
