package c.a;

import android.util.Log;

/**
 * Log output of the analytics agent.
 */
public class AgentLog {

    /**
     * Logs the message as an error under the tag.
     */
    public static void error(String tag, String msg) {
        // Written through android.util.Log at error priority, so it shows in logcat under the tag.
        Log.e(tag, msg);
    }
}
