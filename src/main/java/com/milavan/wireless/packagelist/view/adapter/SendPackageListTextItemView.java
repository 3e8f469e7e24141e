/*
 * Shows a single tappable line of text for the send-package list: setItemInfo hides the view
 * unless the model is a SendPackageTextButtonDTO, then shows its title text and sends taps to the
 * presenter with the view's mark and the model's buttonMark. initViews must run first, because it
 * looks up the text view that setItemInfo writes to.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.SendPackageTextButtonDTO;

import unnamed.StatisticsTracker;

/**
 * 寄件纯文字的button
 */
public class SendPackageListTextItemView extends BasePackageView {

    public transient static volatile IpChange $ipChange;

    /**
     * Fixed tag string, unlike the class-based TAG in SendPackageInfoItemView.
     */
    private static final String TAG = "SendPackageListTextItemView";

    private TextView contentTextView;

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and style
     * 0.
     */
    public SendPackageListTextItemView(Context context) {
        this(context, null);
    }

    public SendPackageListTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPackageListTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ffd024c5", new Object[]{this});
            return;
        }

        LayoutInflater.from(getContext()).inflate(R.layout.send_package_list_text_item, this, true);
        contentTextView = (TextView) findViewById(R.id.content_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5d1a380c", new Object[]{this, basePackageModel});
            return;
        }

        // Null or other model types collapse the view to GONE.
        if (!(basePackageModel instanceof SendPackageTextButtonDTO)) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        final SendPackageTextButtonDTO textButtonDto = (SendPackageTextButtonDTO) basePackageModel;

        // The model's title must be non-null, because its text is read without a check.
        contentTextView.setText(textButtonDto.title.text);

        // One listener serves both the root and the text view, so a tap anywhere on the item gives
        // the same presenter call.
        View.OnClickListener clickListener = new View.OnClickListener() {

            public transient static volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {

                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // Taps made while no presenter is set are ignored.
                if (mPresenter != null) {
                    mPresenter.packageButtonClick(mark, textButtonDto.buttonMark);
                }
            }
        };

        setOnClickListener(clickListener);
        contentTextView.setOnClickListener(clickListener);

        // Recorded on every bind, not on tap.
        StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "PkgList_PostHistory");
    }

    /**
     * No case is matched here, so it always throws InstantReloadException.
     */
    public static Object ipc$super(SendPackageListTextItemView view, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
            Integer.valueOf(s.hashCode()),
            "com/milavan/wireless/packagelist/view/adapter/SendPackageListTextItemView"));
    }

}
