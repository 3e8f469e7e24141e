package com.milavan.wireless.wangxin;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.im.IMInitManagerInterface;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.im.gg.react.RNHybridIM;
import com.milavan.wireless.im.rn.RNConversation;
import com.milavan.wireless.im.rn.RNOnConversationChangeListener;
import com.milavan.wireless.wangxin.rn.HybridWangXinApi;

import java.util.List;

import unnamed.IWangXinService;
import unnamed.WangXinProvider;

/**
 * The IM service that the managers bind by the actions "com.milavan.wireless.wangxin.init" and
 * "com.milavan.wireless.im.init". Its binder is cast to each of their binder types: it signs the
 * user in to the IM and to the in-app IM engine, hands out the hybrid IM API and hands the
 * conversation calls on to RNHybridIM.
 */
public class WangXinInitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new InitBinder();
    }

    private static class InitBinder extends Binder implements WangXinInitBinder, IWangXinService, WangXinProvider, IMInitManagerInterface {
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

        @Override
        public void init(String userId) {
            IMManager.login(MilavanApplication.getInstance(), userId);
        }

        @Override
        public void notifyUserChanged(String userId) {
            IMManager.login(MilavanApplication.getInstance(), userId);
        }

        @Override
        public List<RNConversation> getConversationList(int index, int size) {
            return RNHybridIM.getInstance().getConversationList(index, size);
        }

        @Override
        public void registerConversationChange(RNOnConversationChangeListener changeListener) {
            RNHybridIM.getInstance().registerConversationChangeListener(changeListener);
        }

        @Override
        public void unregisterConversationChange(RNOnConversationChangeListener changeListener) {
            RNHybridIM.getInstance().unregisterConversationChangeListener(changeListener);
        }

        @Override
        public void readConversation(String conversationId) {
            RNHybridIM.getInstance().readConversation(conversationId);
        }

        @Override
        public void deleteConversation(String conversationId) {
            RNHybridIM.getInstance().removeConversation(conversationId);
        }
    }
}
