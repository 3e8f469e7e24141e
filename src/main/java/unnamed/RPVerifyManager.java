package unnamed;

import android.app.Activity;

import com.milavan.wireless.components.rpverify.RPManager;

/**
 * RPManager (real-person verification) under the names the login receiver and the personal and
 * postman pages use: a status check answered to a callback, and the verification flow.
 */
public class RPVerifyManager {

    private static final RPVerifyManager INSTANCE = new RPVerifyManager();

    /** The answer of a status check. */
    public interface VerifyCallback extends RPManager.CheckUserRPStatusCallBack {
    }

    /** The answer of a status check. */
    public interface RPVerifyListener extends RPManager.CheckUserRPStatusCallBack {
    }

    /** The end of the verification flow: passed or failed. */
    public interface RPVerifyCallback extends RPManager.RPVerifyCallBack {
    }

    public static RPVerifyManager getInstance() {
        return INSTANCE;
    }

    /** Checks the user's status; the answer goes to the callback. */
    public void setCallback(VerifyCallback callback) {
        RPManager.getInstance().startStatusCheck(callback);
    }

    public void checkVerify(RPVerifyListener listener) {
        RPManager.getInstance().startStatusCheck(listener);
    }

    public void verify(Activity activity, RPVerifyCallback callback) {
        RPManager.getInstance().startVerify(activity, callback);
    }
}
