/*
 * Shows a small popup menu whose single entry shares a logistics package as text. bindPackage must
 * be called before the entry is tapped. The tap builds one share message from the package's first
 * company, first tracking step, mail number and a tracking link, opens the share window with that
 * content for six targets, and then dismisses the popup. Dismissing the popup resets the host
 * Activity window's alpha to 1. Each method defers to ipc$dispatch when the static $ipChange hook
 * holds an IpChange.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public class LogisticsSharePopup extends PopupWindow {
    public static transient volatile IpChange $ipChange;
    /**
     * Used to resolve strings and as the Activity whose window alpha and share window are handled;
     * setBackgroundAlpha casts it to Activity.
     */
    private Context mContext;
    private TextView shareEntryTextView;

    /**
     * Lets the click listener reach the private share method unless the hook redirects the call.
     */
    public static void accessShareLogistics(LogisticsSharePopup logisticsSharePopup, LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("1be4755a", new Object[]{logisticsSharePopup, logisticsPackageDO});
        } else {
            logisticsSharePopup.shareLogistics(logisticsPackageDO);
        }
    }

    public LogisticsSharePopup(Context context) {
        super(context);
        this.mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.logistics_detail_menu_layout, (ViewGroup) null);
        // -2 is WRAP_CONTENT, so the popup's height follows the inflated menu.
        setHeight(-2);
        setContentView(inflate);
        this.shareEntryTextView = (TextView) inflate.findViewById(R.id.share_entry_textview);
        // The background, together with the outside-touchable and focusable flags, lets touches
        // outside the popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(17170445)));
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.widget.PopupWindow.OnDismissListener
            public void onDismiss() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // Restores full opacity, undoing any dimming applied through
                    // setBackgroundAlpha while the popup was shown.
                    LogisticsSharePopup.this.setBackgroundAlpha(1.0f);
                } else {
                    ipChange.ipc$dispatch("cab76ab2", new Object[]{this});
                }
            }
        });
        update();
    }

    /**
     * Each call replaces the entry's listener, so the package bound last is the one shared.
     */
    public void bindPackage(final LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.shareEntryTextView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogisticsSharePopup.accessShareLogistics(LogisticsSharePopup.this, logisticsPackageDO);
                        // The share window is requested before the popup is dismissed; the
                        // dismissal then resets the window alpha.
                        LogisticsSharePopup.this.dismiss();
                        return;
                    }
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                }
            });
        } else {
            ipChange.ipc$dispatch("767ebda", new Object[]{this, logisticsPackageDO});
        }
    }

    private void shareLogistics(LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null package shares nothing, although the popup is still dismissed by the caller.
            if (logisticsPackageDO == null) {
                return;
            }
            // The company name is empty when the helper reports none; otherwise the first company
            // in the list is used.
            String companyName = LogisticsPackageUtil2.hasCompanyName(logisticsPackageDO) ? logisticsPackageDO.companyList.get(0).companyName : "";
            // Uses the first detail entry's description, or empty text when the list is null or
            // empty or starts with null. For example, detailList = [null, step] yields empty text,
            // not the description of step.
            String str = (logisticsPackageDO.detailList == null || logisticsPackageDO.detailList.size() <= 0 || logisticsPackageDO.detailList.get(0) == null) ? "" : logisticsPackageDO.detailList.get(0).desc;
            // mailNo is appended unchanged; a null mailNo would put the text "null" into the link.
            String str2 = "http://logistics.example/wuliuDetail.htm?mailNo=" + logisticsPackageDO.mailNo;
            // The format receives company, mail number, latest step and link in that order, so the
            // string resource's placeholders must follow that order.
            ShareContent genShareContent = ShareContentHelper.genShareContent(null, String.format(this.mContext.getString(R.string.new_logistic_share), companyName, logisticsPackageDO.mailNo, str, str2), "", null, null, 1);
            // Every target maps to the same content object.
            HashMap hashMap = new HashMap();
            hashMap.put(ShareType.Share2Copy, genShareContent);
            hashMap.put(ShareType.Share2SMS, genShareContent);
            hashMap.put(ShareType.Share2QQ, genShareContent);
            hashMap.put(ShareType.Share2Weixin, genShareContent);
            hashMap.put(ShareType.Share2SinaWeibo, genShareContent);
            hashMap.put(ShareType.Share2DingTalk, genShareContent);
            // The list names the same six targets as the map.
            ArrayList arrayList = new ArrayList();
            arrayList.add(new ShareItem(ShareType.Share2Copy));
            arrayList.add(new ShareItem(ShareType.Share2SMS));
            arrayList.add(new ShareItem(ShareType.Share2QQ));
            arrayList.add(new ShareItem(ShareType.Share2Weixin));
            arrayList.add(new ShareItem(ShareType.Share2SinaWeibo));
            arrayList.add(new ShareItem(ShareType.Share2DingTalk));
            Context context = this.mContext;
            // The share window opens only from a live Activity; otherwise the tap ends without
            // showing anything.
            if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                ShareSupport.getInstance().showShareWindow((Activity) this.mContext, hashMap, arrayList, "", "", "");
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a3d5e839", new Object[]{this, logisticsPackageDO});
    }

    /**
     * f is a window alpha from 0 (transparent) to 1 (opaque), applied to the whole host Activity
     * window rather than to the popup.
     */
    public void setBackgroundAlpha(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WindowManager.LayoutParams attributes = ((Activity) this.mContext).getWindow().getAttributes();
            attributes.alpha = f;
            ((Activity) this.mContext).getWindow().setAttributes(attributes);
            return;
        }
        ipChange.ipc$dispatch("d6dae8cb", new Object[]{this, Float.valueOf(f)});
    }

    // Instant Run hook; no super calls are dispatched, so every lookup fails.
    public static Object ipc$super(LogisticsSharePopup logisticsSharePopup, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/milavan/logistic/ui/view/customer/b"));
    }
}
