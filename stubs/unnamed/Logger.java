// Stand-in for the bundled SDK's logger: writes to the Android log.
package unnamed;

import android.util.Log;

final class Logger {
    static void logError(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
