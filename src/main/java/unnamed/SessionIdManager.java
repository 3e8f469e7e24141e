/*
 * Keeps one process-wide session id, created on first use as the MD5 of the current time in
 * milliseconds followed by the device utdid. setSessionId with an empty value and refreshSessionId
 * both replace it with a freshly generated id. The singleton uses double-checked locking on a
 * volatile field.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.StringUtil;
import com.ut.device.UTDevice;

public class SessionIdManager {
    private static volatile SessionIdManager instance;

    private SessionIdManager() {
    }

    public static SessionIdManager getInstance(){
        if(instance == null){
            synchronized (SessionIdManager.class){
                if(instance == null){
                    instance = new SessionIdManager();
                }
            }
        }
        return instance;
    }

    private String sessionId;
    /**
     * A null or empty id is generated here, so callers never receive an empty id.
     */
    public String getSessionId(){
        if(TextUtils.isEmpty(sessionId)){
            sessionId = generateSessionId();
        }
        return sessionId;
    }

    /**
     * An empty argument regenerates the id instead of clearing it.
     */
    public void setSessionId(String sessionId){
        if(TextUtils.isEmpty(sessionId)){
            this.sessionId = generateSessionId();
        }else {
            this.sessionId = sessionId;
        }
    }

    public void refreshSessionId(){
        sessionId = generateSessionId();
    }

    private String generateSessionId(){
        long currentTimeMillis = System.currentTimeMillis();
        String utdId = UTDevice.getUtdid(MilavanApplication.getInstance());
        utdId = StringUtil.trimNull2Blank(utdId);
        // For example, time 1000 and utdid "abc" hash the string "1000abc"; ids generated in the
        // same millisecond on one device are therefore equal.
        String input = currentTimeMillis + utdId;
        return MD5Util.md5(input);
    }
}
