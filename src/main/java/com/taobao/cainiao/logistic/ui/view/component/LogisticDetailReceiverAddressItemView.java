/*
 * A feed row that shows the receiver's address, styled by whether the logistics status is signed,
 * plus an optional privacy badge that can open a route when tapped. initView binds the four child
 * views, and setAddressData and setPrivacyData then work on them independently of each other.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import unnamed.RouterProxy;
import unnamed.SpmTracker;

public class LogisticDetailReceiverAddressItemView extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    private final static String TAG = "LogisticDetailReceiverAddressItemView";

     private ImageView addressImage;
    private TextView addressText;
    private View dashLine;
    private ImageView privacyImage;
    private Context mContext;

    public LogisticDetailReceiverAddressItemView(Context context) {
        this(context, null);
    }

    public LogisticDetailReceiverAddressItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailReceiverAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Binds the view fields that both setters use; they must be non-null before either setter
     * runs.
     */
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_address_transit_layout, this);

            addressImage = (ImageView) findViewById(R.id.address_imageview);
            addressText = (TextView) findViewById(R.id.address_desc_textview);
            dashLine = findViewById(R.id.dash_line);
            privacyImage = (ImageView) findViewById(R.id.privacy_protect);

        }
    }

    public void setAddressData(String logisticStatus, String ydAddressDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("716b38d9", new Object[]{this, logisticStatus, ydAddressDesc});
        } else if (TextUtils.isEmpty(ydAddressDesc)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Only a status that UsrLogisticStatus.get maps to SIGN gets the highlighted
            // background, black text and yellow dash line; every other result, including one for
            // an unknown string, gets the gray styling.
            if (UsrLogisticStatus.SIGN == UsrLogisticStatus.get(logisticStatus)) {
                addressImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_feeds_receive_address_sign_background));
                addressText.setTextColor(getResources().getColor(R.color.logistic_detail_feeds_black_highlight_color));
                dashLine.setBackgroundResource(R.drawable.logistic_detail_highlight_yellow_dash_line);
            } else {
                addressImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_feeds_receive_address_unsign_background));
                addressText.setTextColor(getResources().getColor(R.color.logistic_detail_feeds_normal_gray_color));
                dashLine.setBackgroundResource(R.drawable.logistic_detail_normal_gray_dash_line);
            }
            // The icon is the same in both states; only the background, text color and dash line
            // differ.
            addressImage.setImageResource(R.drawable.logistic_detail_receive_icon);
            addressText.setText(ydAddressDesc);
        }

    }

    public void setPrivacyData(String privacyImgUrl, final String jumpUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fe0b63da", new Object[]{this, privacyImgUrl, jumpUrl});
        } else if (!TextUtils.isEmpty(privacyImgUrl)) {
            privacyImage.setVisibility(VISIBLE);
            LogisticViewUtils.loadScaledImage(privacyImage, privacyImgUrl, false, 0);
            // A listener is only attached when jumpUrl is non-empty; a listener from an earlier
            // call is not removed.
            if (!TextUtils.isEmpty(jumpUrl)) {
                privacyImage.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null) {
                            ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        } else {
                            // Navigates to the captured jumpUrl first, then sends the click event.
                            RouterProxy.getInstance().navigation(getContext(), jumpUrl);
                            SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_Feeds_privacyProtectionClick");
                        }
                    }
                });
            }
        } else {
            privacyImage.setVisibility(GONE);
        }
    }

    /**
     * Always throws an InstantReloadException that reports the requested name, its hash code and
     * this class's path.
     */
    public static Object ipc$super(LogisticDetailReceiverAddressItemView view, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/component/LogisticDetailReceiverAddressItemView"));
    }
}
