/*
 * Base for push message handlers: initFromPayload prepares the tracking extras that subclasses
 * reuse, and finish raises the unread count when the app is not in the foreground.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.ScreenReceiver;

public abstract class AgooMessageBase {

    protected Intent intent;
    protected Bundle trackBundle;
    protected Context mContext;

    /**
     * 应用不在前台时增加未读计数
     */
    protected void finish() {
    	// A message received while the app is on top adds nothing to the unread count.
    	if(!ScreenReceiver.isAppOnTop(MilavanApplication.getInstance())){
    		UnreadCountManager.getInstance().incrementUnreadCount(MilavanApplication.getInstance());
    	}
    }

    /**
     * Subclasses must call this before touching trackBundle or intent; keys absent from the
     * payload are stored as null.
     */
    public void initFromPayload(JSONObject jsonObject) {
        intent = new Intent();
        trackBundle = new Bundle();
        trackBundle.putString("page_source", "page_source_agoo");
        trackBundle.putString("trackType", jsonObject.getString("trackType"));
        trackBundle.putString("trackID", jsonObject.getString("trackID"));
        trackBundle.putString("nbMsgId", jsonObject.getString("nbMsgId"));
        trackBundle.putString("msgId", jsonObject.getString("msgId"));
        trackBundle.putString("agoo_source", jsonObject.getString("agoo_source"));
        intent.putExtras(trackBundle);
    }
}
