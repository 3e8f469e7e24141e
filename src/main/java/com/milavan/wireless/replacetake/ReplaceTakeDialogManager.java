/*
 * Shows the pickup dialog by handing the call to the campus dialog manager singleton, which is set
 * to the chosen invite channel before it shows the page. The one-argument-pair overload uses
 * InviteBindChannel.REPLACE_TAKE, and both overloads cast the context to Activity, so callers must
 * pass an Activity or the cast throws ClassCastException.
 */
package com.milavan.wireless.replacetake;

import android.app.Activity;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseManager;
import com.milavan.wireless.replacetake.campus.CampusReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.campus.InviteBindChannel;
import com.milavan.wireless.replacetake.dto.PickupPageContentViewDto;

/**
 * @description 代领：弹窗管理
 *
 */
public class ReplaceTakeDialogManager extends ReplaceTakeDialogBaseManager{

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ReplaceTakeDialogManage";

    private static volatile ReplaceTakeDialogManager INSTANCE;

    private ReplaceTakeDialogManager() {
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets callers skip the lock once it is set, and
     * the second null check inside the lock stops two threads from both creating an instance.
     */
    public static ReplaceTakeDialogManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ReplaceTakeDialogManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReplaceTakeDialogManager();
                }
            }
        }//end if
        return INSTANCE;
    }

    public void showDialog(Context context, PickupPageContentViewDto dto) {
        showDialog(context, dto, InviteBindChannel.REPLACE_TAKE);
    }

    public void showDialog(Context context, PickupPageContentViewDto dto,InviteBindChannel inviteBindChannel) {
        // The channel is set on the shared campus manager right before showPickupPage, so the call
        // shows the page with the channel chosen here.
        CampusReplaceTakeDialogManager.getInstance().withInviteChannel(inviteBindChannel).showPickupPage((Activity)context,dto,"askingforhelpshow");
    }
}
