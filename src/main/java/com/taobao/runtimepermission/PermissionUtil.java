/*
 * Builds and launches a runtime-permission request through PermissionManager. buildPermissionTask
 * checks its inputs, fills a PermissionRequest with the context, the permissions and a default
 * rationale, and registers it with the manager singleton before returning the task. Callers can
 * then attach callbacks or a rationale to the task. execute asks the manager to request
 * permissions, and the manager uses whichever request was registered last.
 */
package com.taobao.runtimepermission;

import android.content.Context;
import android.support.annotation.Keep;

import com.milavan.wireless.runtimepermission.PermissionHelper;
import com.milavan.wireless.runtimepermission.PermissionHelper.PermissionRequest;
import com.milavan.wireless.runtimepermission.PermissionManager;

/**
 * 该类用于触发动态权限模块，请使用buildPermissionTask方法
 * 如果在获取权限后需要进行一些其他操作，可以在PermissionTask中传入
 *
 */
@Keep
public class PermissionUtil {

    /**
     * A fluent wrapper whose setters mostly forward to the wrapped PermissionRequest and return
     * this for chaining.
     */
    public static class PermissionTask {

        private PermissionRequest request;

        /**
         * A task made here directly is not registered with the manager, so its execute acts on
         * whatever request was registered last.
         */
        public PermissionTask(){
            request = new PermissionRequest();
        }

        public Context getContext(){
            return request.getContext();
        }

        /**
         * The title argument is discarded.
         */
        public PermissionTask setTitleIgnored(String title){
            return  this;
        }

        public PermissionTask setRationale(String rationale){
            request.setRationale(rationale);
            return this;
        }

        public PermissionTask onPermissionGranted(Runnable permissionGrantedRunnable) {
            // Unlike the denied and rejected callbacks, which pass null through, a null granted
            // callback throws at once.
            if (permissionGrantedRunnable == null) {
                throw new NullPointerException("permissionGrantedRunnable is null");
            }
            request.setPermissionGrantedRunnable(permissionGrantedRunnable);
            return this;
        }

        public PermissionTask setDeniedCallback(Runnable deniedCallback){
            request.setDeniedCallback(deniedCallback);
            return this;
        }

        public PermissionTask setRejectedCallback(Runnable rejectedCallback){
            request.setRejectedCallback(rejectedCallback);
            return this;
        }

        /**
         * The cancelable argument is discarded.
         */
        public PermissionTask setCancelableIgnored(boolean cancelable){
            return this;
        }

        /**
         * Building a second task before this call replaces the registered request, so the earlier
         * task's settings would not be used.
         */
        public void execute() {
            PermissionManager.getInstance().requestPermissions();
        }

    }

    /**
     * Throws NullPointerException for a null context and for a null or empty permission array; the
     * default rationale is set here, so a later setRationale overrides it.
     */
    public static synchronized PermissionTask buildPermissionTask(Context context, String[] permissions){
        if (context == null) {
            throw new NullPointerException("context can not be null");
        }
        if (permissions == null || permissions.length == 0) {
            throw new NullPointerException("permissions can not be null");
        }
        PermissionTask task = new PermissionTask();
        task.request.setContext(context);
        task.request.setPermissions(permissions);
        String rationale = PermissionHelper.getDefaultPermissionRation(permissions);
        task.request.setRationale(rationale);
        PermissionManager.getInstance().setPermissionRequest(task.request);
        return task;
    }
}
