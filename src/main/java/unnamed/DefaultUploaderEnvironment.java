/*
 * Supplies app and device details and security operations to the uploader, delegating signing,
 * byte storage and decryption to SecurityGuardManager and the device id to UTDevice. Each SDK call
 * sits in a try/catch, so failures come back as null, -1 or "0" rather than as exceptions. The
 * context is fixed in the constructor, falling back to UploaderGlobal.j() when null. Signing and
 * decryption also read getAppKey() and getEnvironmentElement().authCode from the base class.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.ta.utdid2.device.UTDevice;
import com.brinoro.export.UploaderGlobal;

import java.util.HashMap;

public class DefaultUploaderEnvironment extends UploaderEnvironmentBase {

    private final Context context;
    /**
     * Nothing in this class writes it, so getPollUnit returns 0.
     */
    private volatile int pollUnit = 0;

    /**
     * pollSecond is only forwarded to the base class; the single-argument constructor passes 0.
     */
    public DefaultUploaderEnvironment(Context context, int pollSecond) {
        super(pollSecond);
        if (context == null)
        {
            this.context = UploaderGlobal.j();
        }else{
            this.context = context;
        }
    }

    public DefaultUploaderEnvironment(Context context) {
        this(context, 0);
    }

    @Override
    public int getPollUnit() {
        return pollUnit;
    }

    /**
     * Lazily filled cache; if the UTDevice lookup throws it stays null, and the next call tries
     * again.
     */
    private volatile String utdid;

    @Override
    public String getUtdid() {
        if (this.utdid != null) {
            return this.utdid;
        } else {
            try {
                this.utdid = UTDevice.getUtdid(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return this.utdid;
        }
    }

    @Override
    public String getAppVersion() {
        try {
            // An empty version name becomes "0", and any failure, such as the package not being
            // found, also yields "0".
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(version))
                version = "0";
            return version;
        } catch (Throwable e) {
        }
        return "0";
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String signData(String dataToSign) {
        final HashMap<String, String> signingData = new HashMap<String, String>(1);
        // The text to sign is passed under the single key "INPUT" in a one-entry map.
        signingData.put("INPUT", dataToSign);
        SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
        paramContext.appKey = getAppKey();
        paramContext.paramMap = signingData;
        paramContext.requestType = 3;
        String sign = null;
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            // On any exception sign stays null, so callers must handle a null signature.
            sign = securityGuardManager.getSecureSignatureComp().signRequest(paramContext, getEnvironmentElement().authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    @Override
    public int saveBytes(Context context, String k, byte[] v) {
        int result = -1;
        try {
            // Uses the context argument, not the field; returns -1 if the store call throws.
            result = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp().putByteArray(k, v);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] loadBytes(Context context, String k) {
        byte[] result = null;
        try {
            result = SecurityGuardManager.getInstance(context).getDynamicDataStoreComp().getByteArray(k);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] decryptBytes(Context context, String k, byte[] cipher) {
        byte[] result = null;
        try {
            // Returns null if the store or decryption throws.
            result =  SecurityGuardManager.getInstance(context).
                    getStaticDataEncryptComp().staticBinarySafeDecryptNoB64(16, k, cipher, getEnvironmentElement().authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }
}
