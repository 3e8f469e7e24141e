/*
 * A contact row for a pickup card with an IM entry, a phone entry and an unread-message badge.
 * Both entries start hidden, and each becomes visible only when its setter receives a non-empty
 * value. A display event is logged when that happens. The stored URL and number are read by the
 * shared onClick: an IM tap routes to the URL and clears the badge, and a phone tap opens a call
 * dialog.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.service.support.RouterSupport;

public class LogisticDetailCardContactPanel  extends LogisticDetailCardBaseLayout implements View.OnClickListener{
    private TextView contactPhoneTextView;
    private View contactIMLayout;
    private TextView messageCountTextView;
    /**
     * Stored by setPhoneNo and setIMUrl and read by onClick; a tap does nothing while the matching
     * value is empty.
     */
    private String phoneNo;
    private String imUrl;

    public LogisticDetailCardContactPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardContactPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardContactPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.milavan_logistic_detail_card_contact_panel;
    }

    @Override
    protected void initView() {
        contactIMLayout = findViewById(R.id.contact_im_rl);
        contactPhoneTextView = (TextView)findViewById(R.id.contact_phone_ll);
        messageCountTextView = (TextView)findViewById(R.id.message_count_textView);
        contactIMLayout.setOnClickListener(this);
        contactPhoneTextView.setOnClickListener(this);

        // Both entries stay hidden until setPhoneNo or setIMUrl supplies a value.
        contactIMLayout.setVisibility(GONE);
        contactPhoneTextView.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // The click is routed by view id, since this panel is the listener for both entries.
        int viewId = view.getId();
        if (viewId == R.id.contact_im_rl) {
            if(!TextUtils.isEmpty(imUrl)){
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_mancard_IM");
                RouterSupport.getInstance().navigation(mContext, imUrl);
                // Opening IM clears the badge locally by passing 0, which makes it invisible.
                setUnReadMessageCount(0);
            }
        } else if (viewId == R.id.contact_phone_ll) {
            if(!TextUtils.isEmpty(phoneNo)){
                MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_stationtelclick");
                PhoneCallDialog dialog = new PhoneCallDialog(getContext(), phoneNo);
                dialog.show();
            }
        }
    }

    public void setUnReadMessageCount(int unReadMessageCount){
        // Counts above 99 show "99+" and other positive counts show as-is; for example, 150 gives
        // "99+" and 7 gives "7". Zero or negative makes the badge INVISIBLE, which keeps its space
        // in the layout.
        if(unReadMessageCount > 0){
            messageCountTextView.setVisibility(VISIBLE);
            String content = unReadMessageCount > 99 ? "99+" : String.valueOf(unReadMessageCount);
            messageCountTextView.setText(content);
        }else{
            messageCountTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Only hides the entry; imUrl is kept, and a later setIMUrl call can show it again.
     */
    public void hideIM(){
        contactIMLayout.setVisibility(GONE);
    }

    public void setPhoneNo(String phone){
        // Stored before the visibility check, so an empty value also disables the phone tap.
        phoneNo = phone;
        if(TextUtils.isEmpty(phone)){
            contactPhoneTextView.setVisibility(GONE);
        }else{
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_stationteldisplay");
            contactPhoneTextView.setVisibility(VISIBLE);
        }
    }

    public void setIMUrl(String url){
        imUrl = url;
        if(TextUtils.isEmpty(url)){
            contactIMLayout.setVisibility(GONE);
        }else{
            MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_mancard_IMdisplay");
            contactIMLayout.setVisibility(VISIBLE);
        }
    }

}
