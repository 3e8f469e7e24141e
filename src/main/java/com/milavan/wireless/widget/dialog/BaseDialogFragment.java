/*
 * Provides a base DialogFragment that applies a no-title style, lets subclasses adjust window
 * attributes and bind views, and guards showing and dismissing. onAttach stores a weak reference
 * to the activity and onCreate sets the style. onViewCreated calls onConfigWindow, then findViews,
 * then registerNotifications, while onActivityCreated installs this fragment as the show listener
 * and onDestroy calls unRegisterNotifications. Both show methods skip a null or destroyed manager,
 * replace any fragment already under the same tag, and commit allowing state loss. Both dismiss
 * methods act only while a dialog exists and the activity reference still resolves.
 */
package com.milavan.wireless.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.lang.ref.WeakReference;

/**
 * Implements OnShowListener so that onActivityCreated can register the fragment with its own
 * dialog; onShow has no behavior of its own here.
 */
public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Held weakly so the fragment does not keep the activity alive; the field stays null until
     * onAttach, and the dismiss methods and getBaseActivity read it.
     */
    private WeakReference<Activity> baseActivityWeakReference;

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4f4e949d", new Object[]{this, activity});
            return;
        }
        super.onAttach(activity);
        baseActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it goes in onCreate;
        // STYLE_NO_TITLE drops the title area and Dialog_NoTitle supplies the theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The attributes are read, handed to onConfigWindow for changes, and written back with
        // setAttributes so the changes take effect. All of this is skipped when there is no dialog
        // or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams windowAttr = getDialog().getWindow().getAttributes();
            if (windowAttr != null) {
                onConfigWindow(windowAttr);
                getDialog().getWindow().setAttributes(windowAttr);
            }
        }
        
        // findViews runs after the window is configured and receives the root view from
        // onCreateView; registerNotifications follows, so subscriptions start once the views are
        // bound.
        findViews(view);
        registerNotifications();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if(dialog != null){
            // Registered here because by this point the dialog has been created and can take the
            // listener.
            dialog.setOnShowListener(this);
        }
    }

    /**
     * 配置窗口尺寸 一般用于定制窗口最大宽度 或者 Dialog样式 style
     */
    protected void onConfigWindow(WindowManager.LayoutParams windowAttr){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4ceca188", new Object[]{this, windowAttr});
            return;
        }
        // These defaults center the window and size it to its content; overrides can call super
        // first and then overwrite only the fields they need.
        windowAttr.gravity = Gravity.CENTER;
        windowAttr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowAttr.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    
    /**
     * Called from onViewCreated with the fragment's root view each time that view is created;
     * subclasses look up and fill their views here.
     */
    protected abstract void findViews(View v);
    
    @Override
    public void onShow(DialogInterface dialog) {
        // Runs when the dialog appears, through the listener set in onActivityCreated; the base
        // version only forwards to the installed IpChange, if any.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
        }
    }
    
    /**
     * Empty hook called at the end of onViewCreated, after findViews.
     */
    public void registerNotifications() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2a34310c", new Object[]{this});
        }
    }
    
    /**
     * Empty hook called from onDestroy, after the superclass has run its own onDestroy.
     */
    public void unRegisterNotifications() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a198f073", new Object[]{this});
        }
    }
    
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        unRegisterNotifications();
    }
    
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5f779a0", new Object[]{this, manager, tag});
            return;
        }
        // A null or destroyed manager makes the call a silent no-op, so the dialog is simply not
        // shown.
        if (manager == null) {
            return;
        }

        if (manager.isDestroyed()) {
            return;
        }

        // Removing the existing fragment and adding this one in the same transaction leaves one
        // fragment under the tag after this call.
        Fragment prevFragment = manager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        fragmentTransaction.add(this, tag);
        // Commits even after the host has saved its state, at the cost that this change can be
        // lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
    
    @SuppressLint("CommitTransaction")
    @Override
    public void show(FragmentManager manager, String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("61bfe67f", new Object[]{this, manager, tag});
            return;
        }
        // Same steps as showAllowingStateLoss, so the standard show entry point also commits
        // allowing state loss rather than with a plain commit.
        if (manager == null) {
            return;
        }

        if (manager.isDestroyed()) {
            return;
        }
        
        Fragment prevFragment = manager.findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ae28e211", new Object[]{this});
            return;
        }
        // With no dialog, or once the activity reference has been cleared, this returns without
        // doing anything. Otherwise it calls the superclass dismissAllowingStateLoss, so dismiss
        // here never uses the plain dismiss path.
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Activity activity = baseActivityWeakReference.get();
        if(activity != null){
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("37e069f8", new Object[]{this});
            return;
        }
        // Follows the same guards as dismiss, so both calls behave alike.
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Activity activity = baseActivityWeakReference.get();
        if(activity != null){
            super.dismissAllowingStateLoss();
        }
    }

    public Activity getBaseActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("57c5e1cb", new Object[]{this});
        }
        // Returns null once the activity has been garbage-collected, so callers must check the
        // result.
        return baseActivityWeakReference.get();
    }

    /**
     * The unchecked cast lets callers assign the result without a cast, but a mismatched type
     * fails with ClassCastException at the caller's assignment.
     */
    public <V extends View> V findViewById(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (V) ipChange.ipc$dispatch("6fb8a9ae", new Object[]{this, id});
        }
        // Throws IllegalStateException while the fragment has no view, that is, before
        // onCreateView has returned one or after the view is gone.
        if (getView() == null) {
            throw new IllegalStateException("View has not created yet");
        }
        return getView().findViewById(id);
    }

    /**
     * Maps a method name's hash to the matching super$ helper so that the installed IpChange can
     * still run the parent implementation; an unknown name throws InstantReloadException.
     */
    public static Object ipc$super(BaseDialogFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case 937454072:
                fragment.super$dismissAllowingStateLoss();
                return null;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                return null;
            case 1330549917:
                fragment.super$onAttach((Activity) args[0]);
                return null;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/widget/dialog/BaseDialogFragment"));
        }
    }

    /**
     * Each super$ helper only calls the DialogFragment implementation, which the static ipc$super
     * cannot reach through super on its own.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
