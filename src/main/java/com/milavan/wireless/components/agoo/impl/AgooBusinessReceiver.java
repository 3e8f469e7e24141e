/*
 * Receives push broadcasts, parses the JSON in the intent's "content" extra and acts only on its
 * nested "nbBizArgs" object. When that object marks a package as put into a third-party station
 * for retrieval, it is saved for the current user, a package-list refresh event is posted on the
 * event bus, and the receipt is reported with the message id. Any exception is logged and
 * swallowed.
 */
package com.milavan.wireless.components.agoo.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.agoo.AgooReportHelper;
import com.milavan.wireless.components.agoo.entity.ComeToThirdDaiShouAgooEntity;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.packagelist.util.NoNewtworkPackageInfoUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;

public class AgooBusinessReceiver extends BroadcastReceiver {

    private final String TAG = getClass().getSimpleName();
    /**
     * Key names and the values they must hold in the nested business arguments.
     */
    private final String TYPE = "type";
    private final String SUB_TYPE = "subtype";
    private final String retrievePackageValue = "retrieve_package";
    private final String thirdPartyPutInValue = "third_party_station_put_in";

    public AgooBusinessReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String agooBusiness = intent.getStringExtra("content");
        // Null or empty content is ignored without parsing.
        if (!TextUtils.isEmpty(agooBusiness)) {
            try {
                JSONObject json = JSON.parseObject(agooBusiness);
                if (json.containsKey("nbBizArgs")) {
                    handleBusinessArgs(json.getJSONObject("nbBizArgs"));
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "parase business json error", e);
            }
        }
    }

    private void handleBusinessArgs(JSONObject agooMessage) {
        // Both values must match. Each constant is on the left, so a missing key compares as false
        // instead of throwing.
        if (thirdPartyPutInValue.equals(agooMessage.get(SUB_TYPE)) && retrievePackageValue.equals(agooMessage.get(TYPE))) {
            try {
                NoNewtworkPackageInfoUtil.getInstance().saveThirdDaiShouAgooInfo(RuntimeUtils.getInstance().getUserId(), agooMessage.toJavaObject(ComeToThirdDaiShouAgooEntity.class));
                // Posted only after the save call has returned.
                EventBus.getDefault().post(new PackageListDataRefreshEvent(true));

                AgooReportHelper.reportPushReceive("nbBizArgs", agooMessage.getString("id"));
            } catch (Exception e) {
                MilavanLog.e(TAG, "parase come to third station agoo error", e);
            }
        }
    }
}
