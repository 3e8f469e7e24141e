/*
 * Opens the package-remark page through the router and passes the remark result back to the
 * caller. openRemarkPage stores the callback and sends the page a bundle holding this request's
 * tranceId and the remark info as JSON. notifyResult later builds a RemarkResult from the raw map
 * and hands it to that callback.
 */
package com.milavan.wireless.packagelist.remark;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;

import java.util.HashMap;
import java.util.UUID;

public class RemarkRequest {
    private final Context context;
    private PackageRemarkManager.RemarkCallback remarkCallback;
    /**
     * A random UUID made once per instance, so every page opened by this object carries the same
     * id.
     */
    public String tranceId;

    public RemarkRequest(Context context){
        this.context = context;
        tranceId = UUID.randomUUID().toString();
    }

    public void openRemarkPage(RemarkInfo remarkInfo, PackageRemarkManager.RemarkCallback remarkCallback){
        // A null remarkInfo returns before the callback is stored, so a later notifyResult reaches
        // an earlier callback or none.
        if(remarkInfo == null){
            return;
        }

        this.remarkCallback = remarkCallback;
        Bundle bundle = new Bundle();
        bundle.putString("tranceId", tranceId);
        bundle.putString("params", JSON.toJSONString(remarkInfo));
        // With a null context the callback is still stored, but no page opens.
        if(context != null){
            Router.from(context).withExtras(bundle).toUri("guoguo://go/package_remark");
        }

    }

    public void notifyResult(HashMap<String,String> rawCallbackData){
        // Without a prior openRemarkPage carrying non-null info, the raw data is ignored.
        if(remarkCallback != null){
            PackageRemarkManager.RemarkResult result = PackageRemarkManager.RemarkResult.fromMap(rawCallbackData);
            remarkCallback.onResult(result);
        }
    }
}
