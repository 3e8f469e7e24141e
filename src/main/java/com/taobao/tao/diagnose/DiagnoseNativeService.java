/*
 * Gathers app, device and network details together with a caller-supplied feedback entry, turns
 * them into JSON and posts them through Mtop on a background thread. startDiagnose checks the
 * input map and the environment, then hands a NativeDiagnose runnable to a new thread. run builds
 * the DiagnoseInfo and sends it synchronously. Any throwable in either stage is swallowed, so the
 * caller gets no result or error.
 */
package com.taobao.tao.diagnose;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.Globals;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.tao.diagnose.info.AppInfo;
import com.taobao.tao.diagnose.info.DeviceInfo;
import com.taobao.tao.diagnose.info.DiagnoseInfo;
import com.taobao.tao.diagnose.info.NativeFeedBackInfo;
import com.taobao.tao.diagnose.info.NetworkInfo;
import com.taobao.tao.diagnose.mtop.DiagnoseUploadRequest;

import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class DiagnoseNativeService {

    /**
     * Returns without doing anything when param is null or empty, or when no Application is
     * available. A null TTID becomes "-" so the request build always gets a non-null value.
     */
    public static void startDiagnose(Map<String,String> param){
        try {
            if(param == null || param.size() <=0 ){
                return;
            }
            Application application = Globals.getApplication();
            String ttid = TaoPackageInfo.getTTID();
            if(ttid == null){
                ttid = "-";
            }
            if(application == null){
                return ;
            }
            NativeDiagnose nativeDiagnose = new NativeDiagnose(param,application,ttid);
            // Each call starts a fresh thread, because the synchronous request inside run would
            // otherwise block the caller.
            new Thread(nativeDiagnose).start();
        }catch (Throwable e){

        }

    }


    private static class NativeDiagnose implements Runnable{
        private Map<String,String> param = null;
        private Context mContext ;
        private String mTTid;

        /**
         * Business id passed to setBizId for the upload, taken from DiagnoseHelper.BIZ_ID when the
         * runnable is created.
         */
        private int BIZ_CODE = DiagnoseHelper.BIZ_ID;

        public NativeDiagnose(Map<String,String> param,Context context,String ttid){
            this.param = param;
            this.mContext = context;
            this.mTTid = ttid;
        }
        @Override
        public void run() {
            try {
                NativeFeedBackInfo nativeFeedBackInfo = new NativeFeedBackInfo();
                // Only the "bizIdentifier" and "content" keys are read, and a missing key leaves
                // its field null.
                nativeFeedBackInfo.bizIdentifier  = param.get("bizIdentifier");
                nativeFeedBackInfo.content = param.get("content");

                DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
                AppInfo appInfo = DiagnoseHelper.buildAppInfo(mContext);
                diagnoseInfo.appInfo = appInfo;
                DeviceInfo deviceInfo = DiagnoseHelper.buildDeviceInfo(mContext);
                diagnoseInfo.deviceInfo = deviceInfo;
                NetworkInfo networkInfo = DiagnoseHelper.buildNetworkInfo(true,mContext);
                diagnoseInfo.networkInfo = networkInfo;

                diagnoseInfo.nativeFeedBackInfo = nativeFeedBackInfo;

                // The whole DiagnoseInfo, with its app, device, network and feedback sections,
                // becomes one JSON string stored in the request's diagnoseInfo field.
                String jsonString = JSON.toJSONString(diagnoseInfo);

                DiagnoseUploadRequest request = new DiagnoseUploadRequest();
                request.diagnoseInfo = jsonString;

                // syncRequest blocks this worker thread until the call completes. Its response is
                // discarded, and anything it throws is swallowed by the catch below.
                Mtop.instance(mContext).build(request, mTTid).reqMethod(MethodEnum.POST).setBizId(BIZ_CODE).syncRequest();

            }catch (Throwable e){

            }
        }
    }
}
