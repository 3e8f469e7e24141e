/*
 * Provides a pull-to-refresh layout that uses a PtrCNLogoHeader, created in each constructor and
 * registered as both the header view and a UI handler. getHeader exposes that header, and
 * setUiPositionChangeListener forwards a listener to it. Each method defers to ipc$dispatch
 * whenever the static $ipChange is set.
 */
package com.milavan.wireless.uikit.view.feature;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrCNLogoHeader;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public class PtrCNLogoFrameLayout extends PtrFrameLayout {
    public static transient volatile IpChange $ipChange;

    /**
     * Assigned only in initViews and never cleared here; it stays null only when initViews was
     * handed to ipc$dispatch, which the null check below covers.
     */
    private PtrCNLogoHeader cnLogoHeader;

    public PtrCNLogoFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrCNLogoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrCNLogoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    /**
     * The header is installed first and then registered, so it also receives the layout's
     * UI-handler callbacks.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        cnLogoHeader = new PtrCNLogoHeader(getContext());
        setHeaderView(cnLogoHeader);
        addPtrUIHandler(cnLogoHeader);

    }

    public PtrCNLogoHeader getHeader(){
        IpChange change = $ipChange;
        if (change != null) {
            return (PtrCNLogoHeader) change.ipc$dispatch("ed8de54b", new Object[]{this});
        }

        return cnLogoHeader;
    }

    public void setUiPositionChangeListener(PtrCNLogoHeader.UIPositionChangeListener uiPositionChangeListener){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b14c0262", new Object[]{this, uiPositionChangeListener});
            return;
        }

        if (cnLogoHeader != null) {
            cnLogoHeader.setUiPositionChangeListener(uiPositionChangeListener);
        }
    }

    /**
     * Accepts no key: every call throws InstantReloadException reporting the key, its hash and
     * this class path.
     */
    public static Object ipc$super(PtrCNLogoFrameLayout layout, String s, Object... os) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/uikit/view/feature/PtrCNLogoFrameLayout"));
    }
}
