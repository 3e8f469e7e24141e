/*
 * Bridge action that opens the system phone-contact picker for a mini app. contact() finds the top
 * activity through the container's environment service and replies with an error if there is none.
 * Otherwise it checks the contacts read permission and, when that is granted, starts the picker
 * for a result on that activity. On that path the method sends no bridge response itself; the
 * picked entry comes back as an activity result. ContactInfo and ContactPickerCallback describe
 * one picked contact for callers.
 */
package com.milavan.minisdk.extension;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

public class ChoosePhoneContactBridgeExtension implements BridgeExtension {

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }

    @ActionFilter
    @ThreadType(ExecutorType.NORMAL)
    public void contact(@BindingNode(App.class) App mApp, @BindingCallback final BridgeCallback bridgeCallback) {
        // This callback's body is empty, so when checkPermission reports a missing permission,
        // contact() returns without sending any reply to the page.
        ContactPickerCallback callback = new ContactPickerCallback() {
            @Override
            public void onAccountReturned(ContactInfo contactInfo) {
            }
        };
        Activity activity = getActivity();
        // With no top activity there is nothing to launch the picker from, so the call fails at
        // once with error code 11.
        if (activity == null) {
            bridgeCallback.sendBridgeResponse(BridgeResponse.newError(11, "页面不存在"));
            return;
        }

        boolean isFail = checkPermission(activity, callback);
        if (isFail) {
            return;
        } else {
            // ACTION_PICK on the phone-number content URI lets the user pick a single phone entry
            // rather than a whole contact. Request code 1111 is what identifies this result when
            // it comes back through onActivityResult.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone
                    .CONTENT_URI);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1111);
        }
    }

    /**
     * Returns null when the environment service is not registered or holds no top-activity
     * reference. getTopActivity() is called twice, once for the null check and once to read the
     * reference, and the referenced activity may itself be null.
     */
    public static Activity getActivity() {
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        if (environmentService == null) {
            return null;
        }
        return environmentService.getTopActivity() != null ? environmentService.getTopActivity()
                .get() : null;
    }

    /**
     * Returns true when the contacts permission is missing; the callback then gets null.
     */
    private static boolean checkPermission(Activity activity, ContactPickerCallback contactCallback) {
        // Starts as granted, so only an explicit denial, or a thrown check on API 23 or later,
        // counts as missing. Below API 23 a thrown check still counts as granted, since runtime
        // permissions began at API 23.
        boolean hasPermission = true;
        try {
            int checkResult = ContextCompat.checkSelfPermission(activity, Manifest.permission
                    .READ_CONTACTS);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= 23) {
                hasPermission = false;
            }
        }
        if (!hasPermission) {
            contactCallback.onAccountReturned(null);
            return true;
        }
        return false;
    }

    /**
     * Plain holder for one picked contact; being a non-static inner class, each instance is tied
     * to an enclosing ChoosePhoneContactBridgeExtension.
     */
    public class ContactInfo {
        public String phoneNumber;
        public String name;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Receives the picked contact, or null when the contacts permission is missing.
     */
    public interface ContactPickerCallback {
        void onAccountReturned(ContactInfo contactInfo);
    }
}
