package landelor.oli_colory.ourpics.utils;

import android.util.Log;

/**
 * Logs the screens that the user opens.
 */
public class EventLogger {

    public static void logEvent(String event) {
        // Only writes to logcat, at info level.
        Log.i("EventLogger", event);
    }
}
