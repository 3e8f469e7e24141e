/*
 * Click listener for CampusReplaceTakeButton whose onClick does no work itself. It wraps the
 * listener, view and a join point in a closure and hands it to SingleClickAspectj. Only when that
 * closure runs does onClickBody record the click and open the configured page.
 */
package com.milavan.wireless.replacetake;

import android.view.View;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.aspectj.SingleClickAspectj;
import com.taobao.orange.OrangeConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CampusReplaceTakeButton$1 implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$tjp_0;
   final CampusReplaceTakeButton this$0;

   static {
      // Runs once at class load, so the signature part exists before the first click builds a join
      // point from it.
      ajc$preClinit();
   }

   CampusReplaceTakeButton$1(CampusReplaceTakeButton button) {
      this.this$0 = button;
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("CampusReplaceTakeButton.java", CampusReplaceTakeButton$1.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.milavan.wireless.replacetake.CampusReplaceTakeButton$1", "android.view.View", "v", "", "void"), 57);
   }

   // 点击后埋点并跳转互助取件页面
   static final void onClickBody(CampusReplaceTakeButton$1 listener, View view, JoinPoint joinPoint) {
      listener.this$0.replaceTakeBtnClickEvent();
      String pickUrl = "https://miniapp.example?_ariver_appid=YOUR_APP_ID";
      boolean debugMode = AppUtils.isDebugMode();
      String configUrl;
      if(debugMode) {
         // Only debug builds read and log the value here. The lookup below runs in every mode with
         // the same key, so the routed URL is the configured value if one exists, else the
         // built-in one.
         configUrl = OrangeConfig.getInstance().getConfig("common", "pick_up_miniapp", pickUrl);
         String logMessage = "pickup url is:" + configUrl;
         MilavanLog.d("CampusReplaceTakeButton", logMessage);
         pickUrl = configUrl;
      }

      String targetUrl = OrangeConfig.getInstance().getConfig("common", "pick_up_miniapp", pickUrl);
      Router.from(listener.this$0.getContext()).toUri(targetUrl);
   }

   // 通过切面执行onClickBody
   @Override
   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         SingleClickAspectj aspectj = SingleClickAspectj.aspectOf();
         Object[] state = new Object[]{this, view, joinPoint};
         aspectj.aroundJoinPoint(new CampusReplaceTakeButton$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * The cast is unchecked and T is inferred as RuntimeException at the call. Any Throwable,
    * checked ones included, therefore leaves onClick unwrapped.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
