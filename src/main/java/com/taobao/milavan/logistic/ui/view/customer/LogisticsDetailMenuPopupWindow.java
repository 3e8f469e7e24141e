/*
 * A popup menu with one share entry for a logistics package. The constructor inflates the layout
 * and makes the window focusable and dismissable by an outside tap. Dismissing it sets the host
 * window's alpha back to 1. `setShareClick` must be called before the entry does anything. A click
 * builds one share text from the package, offers it for six share types and closes the popup.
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

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.impl.share.util.ShareContentHelper;
import com.milavan.wireless.adapter.share.ShareContent;
import com.milavan.wireless.adapter.share.ShareItem;
import com.milavan.wireless.adapter.share.ShareType;
import com.milavan.wireless.components.share.ShareSupport;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsDetailMenuPopupWindow extends PopupWindow {

    /**
     * Must be an Activity: `setBackgroundAlpha` casts it without a check, and the share window is
     * shown only for an Activity.
     */
    private Context mContext;
    private TextView mShareTextView;

    public LogisticsDetailMenuPopupWindow(Context context) {
        super(context);
        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        View contentView = inflater.inflate(R.layout.logistics_detail_menu_layout, null);

        //设置高度和内容View
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        // Stays without a click listener until `setShareClick` is called.
        mShareTextView = (TextView)contentView.findViewById(R.id.share_entry_textview);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        //设置可触摸
        this.setTouchable(true);
        //设置点击外部消失
        this.setOutsideTouchable(true);
        //获取焦点
        this.setFocusable(true);

        // A caller can dim the host window with `setBackgroundAlpha` before showing; this undoes
        // it however the popup closes.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

        // Applies the touch and focus settings set above to the window.
        update();

    }

    /**
     * The package is captured by the listener, so a later call replaces the data that is shared.
     */
    public void setShareClick(final LogisticsPackageDO bagDatas) {

        mShareTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOpen(bagDatas);
                dismiss();
            }
        });
    }


    private void shareOpen(LogisticsPackageDO lpdo) {
        if (lpdo == null)
            return;

        // Company name and trace text default to empty strings when the package has no company
        // info or no first detail entry.
        String companyName = "";
        if (LogisticDetailDataUtil.isHaveCPInfo(lpdo)) {
            companyName = lpdo.companyList.get(0).companyName;
        }
        String tracesDesc = "";
        if (lpdo.detailList != null && lpdo.detailList.size() > 0 && lpdo.detailList.get(0) != null) {
            tracesDesc = lpdo.detailList.get(0).desc;
        }
        String mUrl = "http://wap.share.example/wuliuDetail.htm?mailNo=" + lpdo.mailNo;
        // The format arguments are company name, mail number, latest trace description and link,
        // in that order.
        String productMessage = String.format(mContext.getString(R.string.new_logistic_share), companyName, lpdo.mailNo, tracesDesc, mUrl);

        /**构造具体的分享内容*/
        ShareContent content =
                ShareContentHelper.genShareContent(null,
                        productMessage,
                        "", null, null, 1);
        // All six share types get the same content object.
        Map<ShareType, ShareContent> contentMap = new HashMap<>();
        /**设置基础分享内容*/
        contentMap.put(ShareType.Share2Copy, content);
        contentMap.put(ShareType.Share2SMS, content);
        contentMap.put(ShareType.Share2QQ, content);
        contentMap.put(ShareType.Share2Weixin, content);
        contentMap.put(ShareType.Share2SinaWeibo, content);
        contentMap.put(ShareType.Share2DingTalk, content);

        List<ShareItem> shareItemList = new ArrayList<>();
        shareItemList.add(new ShareItem(ShareType.Share2Copy));
        shareItemList.add(new ShareItem(ShareType.Share2SMS));
        shareItemList.add(new ShareItem(ShareType.Share2QQ));
        shareItemList.add(new ShareItem(ShareType.Share2Weixin));
        shareItemList.add(new ShareItem(ShareType.Share2SinaWeibo));
        shareItemList.add(new ShareItem(ShareType.Share2DingTalk));
        // Skipped when the context is not an Activity or the Activity is finishing.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ShareSupport.getInstance().showShareWindow((Activity) mContext, contentMap, shareItemList, "", "", "");
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque) and applies to the whole host window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
