/*
 * Keeps one shared subscriber that reacts to native-library load events from EventBus and, when a
 * load failed, starts that library's module registration again through Coordinator. register()
 * subscribes it stickily, so events posted before registration are delivered at once, and each
 * onEventMainThread handler then removes the event it got. For KitCore any failure triggers a
 * retry, while UCrop, IMCore, AliyunLog and AliNNPython retry only on a failure of type 3. Each
 * retry listener logs download errors and successes, and some add a follow-up step: install, a
 * library load, SlsManager init or a WangXinInit login. Most methods first check a $ipChange hook
 * and, when it is set, hand the call to it instead of running their own body.
 */
package com.milavan.wireless.homepage.view.manager;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.CNSystem;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.nativelib.event.AliNNPythonSoEvent;
import com.milavan.wireless.components.nativelib.event.AliyunLogSoEvent;
import com.milavan.wireless.components.nativelib.event.IMCoreSoEvent;
import com.milavan.wireless.components.nativelib.event.KitCoreEvent;
import com.milavan.wireless.components.nativelib.event.UCropSoEvent;
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener;
import com.milavan.wireless.components.nativelib.module.SoModuleAliNNPython;
import com.milavan.wireless.components.nativelib.module.SoModuleAliyunLog;
import com.milavan.wireless.components.nativelib.module.SoModuleIMCore;
import com.milavan.wireless.components.nativelib.module.SoModuleKitCore;
import com.milavan.wireless.components.nativelib.module.SoModuleUCrop;
import com.milavan.wireless.components.statistics.sls.SlsManager;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.soloader.utils.LogUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.wangxin.WangXinInit;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

/**
 * SO库加载事件回调管理
 */
@Keep
public final class SoLoaderEventManager {

    /**
     * Shared hook for this class. When it is non-null, each SoLoaderEventManager method that
     * checks it passes a descriptor string and its arguments to ipc$dispatch and returns without
     * running its own body. Being volatile, a value set from another thread is seen by the next
     * call.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SoLoaderEventManager";

    /**
     * Holds the single instance in a nested class, so it is created only when InstanceHolder is
     * first initialized. The JVM does that at most once, with thread-safe class initialization,
     * the first time getInstance2 is reached.
     */
    public static class InstanceHolder {
        /**
         * Separate hook for InstanceHolder. Only getInstance2 reads it, and it is independent of
         * the outer class's $ipChange.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Built during InstanceHolder's static initialization. Because it is final, every call
         * made without an active hook returns the same object.
         */
        private final static SoLoaderEventManager instance = new SoLoaderEventManager();

        /**
         * Private, so the holder is used only through its static members.
         */
        private InstanceHolder() { };
        /**
         * Returns the holder's instance unless the holder's own hook is set. In that case the
         * dispatched result is cast and returned instead.
         */
        public static SoLoaderEventManager getInstance2() {
            // The volatile field is read once into a local, as in every method below. That way the
            // null check and the dispatch use the same value even if another thread changes the
            // field between them.
            IpChange ipChange = $ipChange;
            if ( ipChange != null && ipChange instanceof IpChange) {
                // An empty argument array is passed because the method is static and takes no
                // parameters. The result is cast, so a hook that returns anything other than a
                // SoLoaderEventManager makes this throw ClassCastException.
                return  (SoLoaderEventManager) ipChange.ipc$dispatch("tR.()Lcom/milavan/wireless/homepage/view/manager/SoLoaderEventManager;",new Object[]{});
            }
            return instance;
        }
    }
    /**
     * Private, so getInstance is the only way to obtain the manager and EventBus sees a single
     * subscriber object.
     */
    private SoLoaderEventManager() {
    }

    /**
     * Entry point for callers. The outer hook is consulted first and then the holder, so either
     * hook can replace the returned instance.
     */
    public static SoLoaderEventManager getInstance() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
            return  (SoLoaderEventManager) ipChange.ipc$dispatch("getInstance.()Lcom/milavan/wireless/homepage/view/manager/SoLoaderEventManager;",new Object[]{});
        }
        // Touching InstanceHolder here is what triggers creation of the instance on first use.
        return InstanceHolder.getInstance2();
    }

    /**
     * Subscribes the manager for sticky delivery and can be called repeatedly without creating a
     * second subscription. Events already posted as sticky before this call still reach the
     * handlers.
     */
    public void register() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             // Instance methods pass this as the first dispatch argument, so the hook can act on
             // the same manager object.
             ipChange.ipc$dispatch("register.()V",new Object[]{this});
            return;
        }
        // 加上一次unreg是为了去重，防止被多次订阅
        unregister();
        // registerSticky makes EventBus deliver, right away, the latest sticky event of each type
        // this object handles. A load result posted before registration therefore still reaches
        // the matching onEventMainThread. EventBus 2 throws an EventBusException when an already
        // registered object registers again, and the preceding unregister avoids that.
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Stops delivery of all five event types to this manager.
     */
    public void unregister() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("unregister.()V",new Object[]{this});
            return;
        }
        // The guard lets register call this before any registration exists without
        // EventBus.unregister ever seeing an unknown subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called on the main thread for KitCoreEvent. Unlike the other failure handlers, it retries on
     * any unsuccessful event whatever its type. After a successful re-download it also calls
     * SoModuleKitCore.install().
     */
    public void onEventMainThread(final KitCoreEvent event) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/nativelib/event/KitCoreEvent;)V",new Object[]{this, event});
            return;
        }
        // The event's string form is logged at warning level whether or not it succeeded, so every
        // delivery leaves a trace under the SoLoader tag.
        LogUtil.w("SoLoader","SoLoaderEventManager-- onEventMainThread: " + event);
        // Both the null check and the failure test must pass, so a successful KitCore event leads
        // only to logging and removal. In every case the event is then removed, so a later
        // register, which re-subscribes stickily, does not deliver it again and repeat the retry.
        if (event != null && !event.isSuccess()) {
            // 接收到非成功事件，重新触发
            Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                           // Each anonymous runnable and listener here carries
                                                           // its own instance hook, checked at the top of its
                                                           // method like the outer one.
                                                           public transient volatile IpChange $ipChange;
                                                           @Override
                                                           public void run() {
                                                               IpChange ipChange = $ipChange;
                                                               if ( ipChange != null && ipChange instanceof IpChange) {
                                                                    ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                   return;
                                                               }
                                                               // Re-registers the KitCore module with the
                                                               // application context. The listener only observes
                                                               // the outcome and starts no further retry itself
                                                               // when the download fails again.
                                                               SoModuleKitCore.registerModule(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                                                                   public transient volatile IpChange $ipChange;
                                                                   @Override
                                                                   public void onDownloadError(String moduleName , int error) {
                                                                       IpChange ipChange = $ipChange;
                                                                       if ( ipChange != null && ipChange instanceof IpChange) {
                                                                            // The int error is boxed into an Integer so it fits
                                                                            // the Object[] passed to the hook, after this and
                                                                            // the module name.
                                                                            ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;I)V",new Object[]{this, moduleName,new Integer(error)});
                                                                           return;
                                                                       }
                                                                       LogUtil.e("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--error：" + error);
                                                                       // Calling super after logging keeps whatever
                                                                       // handling BaseSoLoadListener provides for the
                                                                       // error.
                                                                       super.onDownloadError(moduleName, error);
                                                                   }

                                                                   @Override
                                                                   public void onSuccess(String moduleName) {
                                                                       IpChange ipChange = $ipChange;
                                                                       if ( ipChange != null && ipChange instanceof IpChange) {
                                                                            ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;)V",new Object[]{this, moduleName});
                                                                           return;
                                                                       }
                                                                       LogUtil.w("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--success");
                                                                       // The base success handling runs first, so install
                                                                       // starts only after the listener's default work has
                                                                       // returned.
                                                                       super.onSuccess(moduleName);
                                                                       // so下载成功后 主动 install一次
                                                                       SoModuleKitCore.install();
                                                                   }
                                                               });
                                                           }

                                                       }

                    , Priority.BG_TOP);
        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called on the main thread for UCropSoEvent. A failed event triggers re-registration only
     * when its type is 3. Failures of any other type, and successes, are just logged and removed.
     */
    public void onEventMainThread(final UCropSoEvent event) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/nativelib/event/UCropSoEvent;)V",new Object[]{this, event});
            return;
        }
        LogUtil.w("SoLoader","SoLoaderEventManager-- onEventMainThread: " + event);
        if (event != null && !event.isSuccess()) {
            // 接收到非成功事件，重新触发
            if (event.type == 3) {
                Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                               public transient volatile IpChange $ipChange;
                                                               @Override
                                                               public void run() {
                                                                   IpChange ipChange = $ipChange;
                                                                   if ( ipChange != null && ipChange instanceof IpChange) {
                                                                        ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                       return;
                                                                   }
                                                                   // Re-registers UCrop at BG_TOP. On success this
                                                                   // listener only logs and defers to the base class,
                                                                   // with no install or load step afterwards.
                                                                   SoModuleUCrop.registerModule(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                                                                       public transient volatile IpChange $ipChange;
                                                                       @Override
                                                                       public void onDownloadError(String moduleName , int error) {
                                                                           IpChange ipChange = $ipChange;
                                                                           if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;I)V",new Object[]{this, moduleName,new Integer(error)});
                                                                               return;
                                                                           }
                                                                           LogUtil.e("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--error：" + error);
                                                                           super.onDownloadError(moduleName, error);
                                                                       }

                                                                       @Override
                                                                       public void onSuccess(String moduleName) {
                                                                           IpChange ipChange = $ipChange;
                                                                           if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;)V",new Object[]{this, moduleName});
                                                                               return;
                                                                           }
                                                                           LogUtil.w("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--success");
                                                                           super.onSuccess(moduleName);
                                                                       }
                                                                   });
                                                               }

                                                           }

                        , Priority.BG_TOP);
            }
        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Called on the main thread for IMCoreSoEvent, and the only handler that acts on success.
     * Success posts a WangXinInit login at BG_NORMAL. A failure of type 3 posts a re-registration
     * at BG_TOP whose success posts that same login. Other failure types are only logged and
     * removed.
     */
    public void onEventMainThread(final IMCoreSoEvent event) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/nativelib/event/IMCoreSoEvent;)V",new Object[]{this, event});
            return;
        }
        LogUtil.w("SoLoader","SoLoaderEventManager-- onEventMainThread: " + event);
        // A null event skips both branches and goes straight to removal.
        if (event != null ) {
            if (event.isSuccess()) {
                // The login is queued through Coordinator at the lower BG_NORMAL priority rather
                // than run inline in the main-thread handler.
                Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                               public transient volatile IpChange $ipChange;
                                                               @Override
                                                               public void run() {
                                                                   IpChange ipChange = $ipChange;
                                                                   if ( ipChange != null && ipChange instanceof IpChange) {
                                                                        ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                       return;
                                                                   }
                                                                   // The login starts only while Login reports a valid
                                                                   // session. It uses the nickname and token that
                                                                   // RuntimeUtils holds when the task runs, not when
                                                                   // the event arrived.
                                                                   if (Login.checkSessionValid()) {
                                                                       WangXinInit.getInstance().startLogin(MilavanApplication.getInstance(),
                                                                               RuntimeUtils.getInstance().getNickName(),
                                                                               RuntimeUtils.getInstance().getToken());
                                                                   }
                                                               }
                                                           }
                        , Priority.BG_NORMAL);
            }
            else {
                // Type 3 gates the retry here, as in the UCrop handler.
                if (event.type == 3) {
                    // 接收到非成功事件，重新触发
                    Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                                   public transient volatile IpChange $ipChange;
                                                                   @Override
                                                                   public void run() {
                                                                       IpChange ipChange = $ipChange;
                                                                       if ( ipChange != null && ipChange instanceof IpChange) {
                                                                            ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                           return;
                                                                       }
                                                                       // Re-registers IMCore. On a download error the
                                                                       // listener only logs and defers to the base class,
                                                                       // so no login is attempted.
                                                                       SoModuleIMCore.registerModule(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                                                                           public transient volatile IpChange $ipChange;
                                                                           @Override
                                                                           public void onDownloadError(String moduleName , int error) {
                                                                               IpChange ipChange = $ipChange;
                                                                               if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                    ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;I)V",new Object[]{this, moduleName,new Integer(error)});
                                                                                   return;
                                                                               }
                                                                               LogUtil.e("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--error：" + error);
                                                                               super.onDownloadError(moduleName, error);
                                                                           }

                                                                           @Override
                                                                           public void onSuccess(String moduleName) {
                                                                               IpChange ipChange = $ipChange;
                                                                               if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                    ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;)V",new Object[]{this, moduleName});
                                                                                   return;
                                                                               }
                                                                               LogUtil.w("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--success");
                                                                               super.onSuccess(moduleName);
                                                                               // After a successful re-download the login is posted
                                                                               // as a separate task instead of run inside the
                                                                               // callback. This runnable has no hook field, so it
                                                                               // always runs its own body.
                                                                               Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
                                                                                                                              @Override
                                                                                                                              public void run() {
                                                                                                                                  // Uses the same session check and arguments as the
                                                                                                                                  // success branch above, so both paths start the
                                                                                                                                  // login the same way.
                                                                                                                                  if (Login.checkSessionValid()) {
                                                                                                                                      WangXinInit.getInstance().startLogin(MilavanApplication.getInstance(),
                                                                                                                                              RuntimeUtils.getInstance().getNickName(),
                                                                                                                                              RuntimeUtils.getInstance().getToken());
                                                                                                                                  }
                                                                                                                              }

                                                                                                                          }

                                                                                       , Priority.BG_NORMAL);

                                                                           }
                                                                       });
                                                                   }

                                                               }

                            , Priority.BG_TOP);
                }
            }

        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Called on the main thread for AliyunLogSoEvent. Only a failure of type 3 leads to a retry,
     * which goes through SoModuleAliyunLog.prepare and, on success, posts SlsManager
     * initialisation.
     */
    public void onEventMainThread(final AliyunLogSoEvent event) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/nativelib/event/AliyunLogSoEvent;)V",new Object[]{this, event});
            return;
        }
        LogUtil.w("SoLoader","SoLoaderEventManager-- onEventMainThread: " + event);
        if (event != null && !event.isSuccess()) {
            // 接收到非成功事件，重新触发
            if (event.type == 3) {
                // The retry is queued at BG_TOP, the same priority used for the other module
                // retries.
                Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                               public transient volatile IpChange $ipChange;
                                                               @Override
                                                               public void run() {
                                                                   IpChange ipChange = $ipChange;
                                                                   if ( ipChange != null && ipChange instanceof IpChange) {
                                                                        ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                       return;
                                                                   }
                                                                   // This module is retried with prepare instead of
                                                                   // registerModule, taking the same application
                                                                   // context and a listener shaped like the others.
                                                                   SoModuleAliyunLog.prepare(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                                                                       public transient volatile IpChange $ipChange;
                                                                       @Override
                                                                       public void onDownloadError(String moduleName , int error) {
                                                                           IpChange ipChange = $ipChange;
                                                                           if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                ipChange.ipc$dispatch("onDownloadError.(Ljava/lang/String;I)V",new Object[]{this, moduleName,new Integer(error)});
                                                                               return;
                                                                           }
                                                                           LogUtil.e("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--error：" + error);
                                                                           super.onDownloadError(moduleName, error);
                                                                       }

                                                                       @Override
                                                                       public void onSuccess(String moduleName) {
                                                                           IpChange ipChange = $ipChange;
                                                                           if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                ipChange.ipc$dispatch("onSuccess.(Ljava/lang/String;)V",new Object[]{this, moduleName});
                                                                               return;
                                                                           }
                                                                           LogUtil.w("SoLoader","SoLoaderEventManager-- So Module: " + moduleName + "--download--success");
                                                                           super.onSuccess(moduleName);
                                                                           // SlsManager init is posted at BG_TOP as its own
                                                                           // task after the base success handling, rather than
                                                                           // run inside the download callback.
                                                                           Coordinator.getInstance().postRunnableWithPriority(new Runnable() {

                                                                                                                          public transient volatile IpChange $ipChange;
                                                                                                                          @Override
                                                                                                                          public void run() {
                                                                                                                              IpChange ipChange = $ipChange;
                                                                                                                              if ( ipChange != null && ipChange instanceof IpChange) {
                                                                                                                                   ipChange.ipc$dispatch("run.()V",new Object[]{this});
                                                                                                                                  return;
                                                                                                                              }
                                                                                                                              // SlsManager is reached through its Companion
                                                                                                                              // object, in the Kotlin style, and init is called
                                                                                                                              // with no arguments.
                                                                                                                              SlsManager.Companion.getInstance()
                                                                                                                                      .init();
                                                                                                                          }
                                                                                                                      }

                                   , Priority.BG_TOP);
                                                                       }
                                                                   });
                                                               }

                                                           }

                        , Priority.BG_TOP);
            }
        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Called on the main thread for AliNNPythonSoEvent. It retries on a failure of type 3 and,
     * once the module downloads, loads AliNNPython through CNSystem. Its anonymous runnable and
     * listener have no hook fields, so they always run their own code.
     */
    public void onEventMainThread(final AliNNPythonSoEvent event) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange) {
             ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/nativelib/event/AliNNPythonSoEvent;)V",new Object[]{this, event});
            return;
        }
        LogUtil.w("SoLoader","SoLoaderEventManager-- onEventMainThread: " + event);
        if (event != null && !event.isSuccess()) {
            // 接收到非成功事件，重新触发
            if (event.type == 3) {
                Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   // Registers the AliNNPython module. This listener
                                                                   // overrides the same two callbacks as the others and
                                                                   // adds the library load on success.
                                                                   SoModuleAliNNPython.registerModule(MilavanApplication.getInstance(), new BaseSoLoadListener() {

                                                                       @Override
                                                                       public void onDownloadError(String moduleName, int error) {
                                                                           LogUtil.e("SoLoader", "SoLoaderEventManager-- So Module: " + moduleName + "--download--error：" + error);
                                                                           super.onDownloadError(moduleName, error);
                                                                       }

                                                                       @Override
                                                                       public void onSuccess(String moduleName) {
                                                                           LogUtil.w("SoLoader", "SoLoaderEventManager-- So Module: " + moduleName + "--download--success");
                                                                           super.onSuccess(moduleName);
                                                                           try {
                                                                               // The library is loaded by name right after the
                                                                               // download succeeds. Catching Throwable means an
                                                                               // UnsatisfiedLinkError or any other failure is
                                                                               // caught here. In that case the success log below is
                                                                               // skipped and the callback returns normally.
                                                                               CNSystem.loadLibrary("AliNNPython");
                                                                               LogUtil.i("SoLoader", "install libAliNNPython.so success");
                                                                           } catch (Throwable t) {
                                                                               // The printed stack trace is the only record of a
                                                                               // load failure, since no SoLoader log entry is
                                                                               // written for it.
                                                                               t.printStackTrace();
                                                                           }
                                                                       }
                                                                   });
                                                               }
                                                           }
                                                           , Priority.BG_TOP);
            }
        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(event);
    }

}
