/*
 * Switches the user's app edition on the server and reports the outcome to a single listener.
 * setVersion upper-cases the requested edition, checks it against a fixed list and sends the
 * request. The reply comes back through onEvent, either as a GuoguoVersionSetResult or as an
 * MtopErrorEvent for this request type. Both reply paths, and a rejected argument, end in
 * notifyVersionSetResult, which calls the listener once. On success it also saves the edition to
 * shared preferences and posts a version change and a homepage refresh on the default EventBus.
 */
package com.milavan.wireless.mtop.impl;

import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.mtop.datamodel.GuoguoVersionSetResult;
import com.milavan.wireless.mtop.datamodel.VersionSetResultBean;
import com.milavan.wireless.mtop.request.GuoguoVersionSetRequest;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class GuoguoVersionSetApi extends BaseAPI {


    private static final String TAG = "GuoguoVersionSetApi";
    /**
     * Accepted edition names in upper case; setVersion compares the upper-cased argument against
     * this list.
     */
    private String[] editions = new String[]{"ORIGINAL", "CAMPUS", "HOMETOWN"};
    private VersionSetListener versionSetListener;

    /**
     * Set only when a non-empty label is given and never reset here, so a label from an earlier
     * setVersionWithLabel call stays in use for later plain setVersion calls.
     */
    private String targetVersionLabel = "";
    /**
     * Cleared at the start of every setVersion and set only when the edition is accepted.
     */
    private String targetVersion = "";

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_GUOGUO_SET_CURRENT_VERSION.ordinal();
    }

    public void onEvent(GuoguoVersionSetResult result) {
        VersionSetResultBean resultData = result.data;
        notifyVersionSetResult(resultData.result, resultData.result ? "版本切换成功" : "版本切换失败");
    }

    /**
     * Error events carry a request type, so only errors for this API's type become a failure and
     * all others are ignored.
     */
    public void onEvent(MtopErrorEvent event) {
        if (event.getRequestType() == getRequestType()) {
            notifyVersionSetResult(false, event.getRetMsg());
        }
    }

    /**
     * Does nothing when there is no listener. The listener is nulled right after it is called, so
     * only the first result per request reaches it, and a late duplicate neither notifies again
     * nor reposts the success events.
     */
    private void notifyVersionSetResult(boolean result, String msg) {
        MilavanLog.d("VERSION_SET", result + msg);
        if (versionSetListener != null) {
            versionSetListener.onVersionSetResult(result, msg);
            versionSetListener = null;
            if (result == true) {
                VersionChangeEvent versionChangeEvent = new VersionChangeEvent();
                versionChangeEvent.version = targetVersion;
                if (!TextUtils.isEmpty(targetVersionLabel)) {
                    versionChangeEvent.versionLabel = targetVersionLabel;
                }
                MilavanLog.d(TAG, "target version :" + targetVersion);
                // The edition is saved before the events are posted, so preferences already hold
                // the new edition when posting begins.
                SharedPreUtils.getInstance().setCurrentEditionVersion(targetVersion);
                EventBus.getDefault().post(versionChangeEvent);
                EventBus.getDefault().post(new HomepageRefreshEvent());
            }
        }
    }

    /**
     * The label is stored before delegating so that, on success, notifyVersionSetResult can copy
     * it into the change event.
     */
    public void setVersionWithLabel(String version, String label, VersionSetListener listener) {
        if (!TextUtils.isEmpty(label)) {
            this.targetVersionLabel = label;
        }
        this.setVersion(version, listener);
    }

    /**
     * version must be non-null because it is upper-cased. For example, "campus" becomes "CAMPUS",
     * matches the list and is sent. "school" is rejected, and the listener is told of the failure
     * at once without any request being sent.
     */
    public void setVersion(String version, VersionSetListener listener) {
        this.targetVersion = "";
        this.versionSetListener = listener;
        String currentVersion = version.toUpperCase();
        if (Arrays.asList(editions).contains(currentVersion)) {
            this.targetVersion = currentVersion;
            GuoguoVersionSetRequest request = new GuoguoVersionSetRequest();
            request.edition = this.targetVersion;
            mMtopUtil.sendRequest(request, getRequestType(), GuoguoVersionSetResult.class);
        } else {
            MilavanLog.e(TAG, String.format("request param is error ,version :%s", version));
            notifyVersionSetResult(false, "当前请求参数错误");
        }

    }

    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            MilavanLog.i(TAG, "unregister eventBus");
            EventBus.getDefault().unregister(this);
        }
    }

    public interface VersionSetListener {
        void onVersionSetResult(boolean succ, String msg);
    }
}
