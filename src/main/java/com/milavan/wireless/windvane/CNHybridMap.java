/*
 * Opens the device's map handler at a point for the page action jumpMap. execute requires a
 * BaseWebViewActivity host, reads latitude and longitude from the params JSON, builds a geo: URI
 * and starts an ACTION_VIEW intent on it.
 */
package com.milavan.wireless.windvane;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.pnf.dex2jar0;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridMap
  extends WVApiPlugin
{
  @Override
  public boolean execute(String action, String params, WVCallBackContext callback)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    BaseWebViewActivity mActivity = null;
    if ((this.mContext instanceof BaseWebViewActivity)) {
      mActivity = (BaseWebViewActivity)this.mContext;
    }
    if (mActivity == null) {
      return false;
    }
    if (action.equals("jumpMap")) {
      LOG.d("hybrid_dev", "CNHybridMap.jumpMap");
      try
      {
        JSONObject paramJson = new JSONObject(params);
        // optDouble returns NaN for a missing or non-numeric key, so the URI is still built; for
        // example {"latitude":30.1,"longitude":120.2} gives geo:30.1,120.2.
        Uri uri = Uri.parse("geo:" + paramJson.optDouble("latitude") + "," + paramJson.optDouble("longitude"));
        Intent it = new Intent("android.intent.action.VIEW", uri);
        mActivity.startActivity(it);
      }
      catch (ActivityNotFoundException e)
      {
        // When no installed app handles the geo URI, the error is reported to the page; the
        // success path sends nothing to the callback.
        e.printStackTrace();
        callback.error();
      }
      catch (JSONException e)
      {
        // Malformed params are logged and reported to the page as an error.
        e.printStackTrace();
        callback.error();
      }
    }
    else
    {
      return false;
    }
    return true;
  }
}
