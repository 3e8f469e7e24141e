// Stand-in for the gateway SDK's request signer interface (mtopsdk.security.ISign): what a signer
// of gateway requests answers; the tree's SecuritySignImpl is one, on the security SDK.
package mtopsdk.security;

import android.content.Context;

import java.util.HashMap;

public interface ISign {

    void init2(Context context, int globalFlag);

    String getAppKey(SignCtx signContext);

    String getMtopApiCommonSign(HashMap<String, String> params, String appKey);

    String getMtopApiWBSign(HashMap<String, String> params, String appKey);

    String getMtopApiSign(HashMap<String, String> params, String appKey);

    String getCommonHmacSha1Sign(String signString, String appKey);

    String getSecBodyData(String data, String appKey, int flag);

    /** getMtopApiSign under the short name some callers use. */
    default String c(HashMap<String, String> params, String appKey) {
        return getMtopApiSign(params, appKey);
    }

    /** Which app key to sign with: the key itself, else its index in the security image. */
    class SignCtx {
        public String appKey;
        public int flag;
    }
}
