package com.milavan.wireless.wangxin;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

import unnamed.IWangXinService;
import unnamed.WangXinProvider;

/**
 * The IM service that the managers bind by the action "com.milavan.wireless.wangxin.init". Its
 * binder is cast to each of their binder types: it signs the user in to the IM and hands out the
 * hybrid IM API.
 */
public class WangXinInitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new InitBinder();
    }

    private static class InitBinder extends Binder implements WangXinInitBinder, IWangXinService, WangXinProvider {
        @Override
        public void setup(Application app, String userId, String token) {
            WangXinInit.getInstance().startLogin(app, userId, token);
        }

        @Override
        public HybridWangXinApi newHybridWangXinApi() {
            return new HybridWangXinApiImpl();
        }

        @Override
        public boolean isPCOnline() {
            return WXContext.getInstance().isPCOnline();
        }
    }
}
