package unnamed;

import com.ut.mini.crashhandler.IUTCrashCaughtListner;

/**
 * Told of an app crash by the user-track SDK, as the app's UT config hands it in.
 */
public interface UTCrashListener extends IUTCrashCaughtListner {
}
