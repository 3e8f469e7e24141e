/*
 * Builds and starts one identifier-report request. The request carries the device OAID, a
 * fingerprint string when it passes isValidFingerprint, and an asac value when the ad pit entity
 * has one. isValidFingerprint accepts only the fingerprint prefix followed by a UUID with a
 * version-4 layout. When asac is present it is also sent as a query parameter and a header, an ad
 * show is reported at once, and a successful response also reports an ad click. Both listener
 * variants clear ReportIdentifyHandler's fingerprint on success of the matching request type, so a
 * successful report is not repeated with the same value.
 */
package com.milavan.wireless.components.clipboard;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.clipboard.entity.ReportIdentifyPitEntity;
import com.milavan.wireless.components.clipboard.mtop.MtopIdentifierReportRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.OAIDUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class IdentifierReportApi {
  private static final String TAG = "IdentifierReportApi";

  /**
   * Five hex groups of 8-4-4-4-12 characters; the third group must start with 4 and the fourth
   * with 8, 9, a, b, A or B.
   */
  private static String uuidPattern = "[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-4[a-fA-F0-9]{3}-[89aAbB][a-fA-F0-9]{3}-[a-fA-F0-9]{12}";
  /**
   * Prefix a fingerprint string must start with; it is 19 characters long.
   */
  private static String protocol = "fingerprint://uuid/";

  public transient volatile static IpChange $ipChange;

  /**
   * Returns true once the request is started; only the dispatch path can return another value.
   */
  public boolean reportIdentify(final Context context, final String uuid, final ReportIdentifyPitEntity pitResultEntity) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange && ipChange != null) {
      return (boolean) ipChange.ipc$dispatch("1d2ba81", new Object[]{this, context, uuid, pitResultEntity});
    }
    MtopIdentifierReportRequest request = new MtopIdentifierReportRequest();
    // The full string, prefix included, is sent as uuid. An invalid or null value leaves uuid
    // unset, but the request is still sent with the OAID.
    if (isValidFingerprint(uuid)) {
      request.setUuid(uuid);
    }

    if (pitResultEntity != null && !TextUtils.isEmpty(pitResultEntity.asac)) {
      request.setAsac(pitResultEntity.asac);
    }
    request.setOaid(OAIDUtils.getOAID(context));
    // The business object is built from the filled request, so the request fields must be set
    // before this line.
    MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request).useWua();
    // The same asac condition as above; without asac, the plain listener in the else branch is
    // used and no ad events are reported.
    if (pitResultEntity != null && !TextUtils.isEmpty(pitResultEntity.asac)) {
      business.addHttpQueryParameter("asac", pitResultEntity.asac);
      Map<String, String> headers = new HashMap<>();
      headers.put("asac", pitResultEntity.asac);
      business.headers(headers);
      // The show is reported before the request is started, whatever its outcome.
      AdEngine.getInstance().reportAdsShow(pitResultEntity.utLdArgs);
      business.registerListener(new IRemoteBaseListener() {
        public transient volatile static IpChange $ipChange;

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
            return;
          }
          // The request type passed to startRequest is the ordinal checked here, so successes for
          // other types change nothing.
          if (i == ECNMtopRequestType.API_REPORT_IDENTIFY.ordinal()) {
            // After the click report, the handler's fingerprint field is set to null; its
            // savedFingerprint stays as it was.
            AdEngine.getInstance().reportAdsClick(pitResultEntity.utLdArgs);

            // 上报成功后清空指纹
            ReportIdentifyHandler.getInstance().fingerprint = null;
          }
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (!(ipChange instanceof IpChange) || ipChange == null) {
            // Errors are only logged, and the handler's fingerprint remains set for a later
            // attempt.
            MilavanLog.e(TAG, "onError i=" + i + ",mtopResponse=" + mtopResponse + ",o=" + o);
            return;
          }
          ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
          }
          MilavanLog.e(TAG, "onSystemError i=" + i + ",mtopResponse=" + mtopResponse + ",o=" + o);
        }
      });
    } else {
      // Same callbacks as above but without the ad click report.
      business.registerListener(new IRemoteBaseListener() {
        public transient volatile static IpChange $ipChange;

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
          IpChange ipChange = $ipChange;
          if (!(ipChange instanceof IpChange) || ipChange == null) {
            // Only a success of the report type clears the fingerprint.
            if (i == ECNMtopRequestType.API_REPORT_IDENTIFY.ordinal()) {

              // 上报成功后清空指纹
              ReportIdentifyHandler.getInstance().fingerprint = null;
            }
            return;
          }
          ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
          }
          MilavanLog.e(TAG, "onError i=" + i + ",mtopResponse=" + mtopResponse + ",o=" + o);
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange && ipChange != null) {
            ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
          }
          MilavanLog.e(TAG, "onSystemError i=" + i + ",mtopResponse=" + mtopResponse + ",o=" + o);
        }
      });
    }
    // The ordinal serves as the request type that the listeners compare against; passing null
    // means no extra context object.
    business.startRequest(ECNMtopRequestType.API_REPORT_IDENTIFY.ordinal(), null);
    return true;
  }

  public static boolean isValidFingerprint(final String uuid) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange && ipChange != null) {
      return (boolean) ipChange.ipc$dispatch("1cffd87b", new Object[]{uuid});
    }
    // A null or empty string is rejected before any string calls are made.
    if (TextUtils.isEmpty(uuid)) {
      return false;
    }

    if (!uuid.startsWith(protocol)) {
      return false;
    }

    String content = "";
    try {
      // startsWith has passed, so indexOf is 0 and the substring begins at index 19, right after
      // the prefix.
      content = uuid.substring(uuid.indexOf(protocol) + protocol.length());
      Pattern r = Pattern.compile(uuidPattern);
      Matcher m = r.matcher(content);
      // matches needs the whole remainder to fit, so trailing spaces or extra text after the UUID
      // make it false.
      return m.matches();
    } catch (Exception e) {
      e.getMessage();
      MilavanLog.e(TAG, e.getMessage());
      return false;
    }
  }
}
