/*
 * Receives the result of the asynchronous device token request started by SecuritySignImpl and,
 * when the result code is 200, stores the token under the umt key in XState; any other code is
 * only logged as a warning.
 */
package mtopsdk.security;

import com.pnf.dex2jar2;
import com.taobao.dp.client.IInitResultListener;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

class UmidInitListener implements IInitResultListener {

    final SecuritySignImpl signImpl;

    UmidInitListener(SecuritySignImpl signImpl) {
        this.signImpl = signImpl;
    }

    @Override
    public void onInitFinished(String umidToken, int resultCode) {
        dex2jar2.apply(dex2jar2.isEnabled() ? 1 : 0);
        if(resultCode == 200){
          XState.setValue("umt",umidToken);
        }else{
              TBSdkLog.w("mtopsdk.SecuritySignImpl", "[initUmidToken]DeviceSecuritySDK initAsync error,resultCode :" + resultCode);
        }
    }
}
