/*
 * Lets other processes start a diagnosis through an AIDL binder. startDiagnoseFromJson parses a
 * JSON object, requires a feedbackId and hands off to DiagnoseHelper.startDiagnose, returning
 * before the upload runs.
 */
package com.taobao.tao.diagnose;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.service.AidlService;
import com.taobao.tao.diagnose.aidl.IDiagnose;

public class DiagnoseService extends AidlService<IDiagnose, DiagnoseService.DiagnoseBinder > {

    public class DiagnoseBinder extends IDiagnose.Stub {

        @Override
        public void startDiagnoseFromJson(String json) throws RemoteException {

            try {

                // Null or empty input, a missing feedbackId, or JSON that fails to parse all end
                // without starting anything.
                if (json == null || json.length() <= 0) {

                    return;
                }

                JSONObject jsonObject = JSON.parseObject(json);

                Long feedbackId = jsonObject.getLong("feedbackId");

                if (feedbackId == null) {

                    return;
                }

                String feedbackContent = jsonObject.getString("feedbackContent");
                // Missing strings become empty so DiagnoseHelper never sees null; an empty
                // feedbackContent still triggers the log upload there.
                if (feedbackContent == null) {
                    feedbackContent = "";
                }

                String bizParams = jsonObject.getString("bizParams");
                if (bizParams == null) {
                    bizParams = "";
                }

                String pidx = jsonObject.getString("pidx");

                if (pidx == null) {
                    pidx = "";
                }

                DiagnoseHelper.startDiagnose(feedbackId, feedbackContent, bizParams, pidx);

            } catch (Throwable t) {


            }
        }
    }

}
