/*
 * A header for a list of logistics packages that shows a title and an optional tappable tip on the
 * right. Child views are looked up in onFinishInflate, so the view must be inflated from XML that
 * contains them before setData is called. setData hides the header when the package list is empty.
 * Otherwise it uses the given title, or builds one from the number of distinct non-empty mail
 * numbers, adding the unout text when hasUnOut is true.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.util.ArrayList;
import java.util.List;

import unnamed.RouterProxy;

public class LogisticListHeaderView extends LinearLayout {

    /**
     * While set, each instance method forwards its arguments to ipc$dispatch instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    private TextView mTitleTextView;
    private TextView rightTipView;

    public LogisticListHeaderView(Context context) {
        this(context, null);
    }

    public LogisticListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is inflated here; the children come from the XML this view is declared in.
     */
    public LogisticListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
        } else {
            // The children become available only after inflation has finished, so the lookups in
            // initView run after super.
            super.onFinishInflate();
            initView();
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            mTitleTextView = (TextView) findViewById(R.id.header_title_textview);
            rightTipView = (TextView) findViewById(R.id.right_tip);
        }
    }

    public void setData(boolean hasUnOut, List<LogisticsPackageDO> packages, String title, String rightTip, final String rightTipUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e3beded0", new Object[]{this, new Boolean(hasUnOut), packages, title, rightTip, rightTipUrl});
            return;
        }
        if (packages != null && packages.size() > 0) {
            if (TextUtils.isEmpty(title)) {
                // Counts each mail number once and skips empty ones. For mail numbers "A", "A", ""
                // and "B" the count is 2.
                List<String> mailNoList = new ArrayList<>();
                int mailNoCount = 0;
                for (LogisticsPackageDO pkg : packages) {
                    if (!TextUtils.isEmpty(pkg.mailNo) && !mailNoList.contains(pkg.mailNo)) {
                        mailNoCount++;
                        mailNoList.add(pkg.mailNo);
                    }
                }
                // With a count of 0 the title stays empty, so the title view is hidden further
                // down.
                if (mailNoCount > 0) {
                    setVisibility(VISIBLE);
                    // The package count is passed as the format argument to the string resource.
                    title = getContext().getString(R.string.logistic_detail_list_package_count, mailNoCount);
                    if (hasUnOut) {
                        title = title + getContext().getString(R.string.logistic_detail_list_unout_text);
                    }
                }

            }
            // The header is made visible here only when there is a title, so with no title its
            // visibility stays as it was before this call.
            if (!TextUtils.isEmpty(title)) {
                setVisibility(VISIBLE);
                mTitleTextView.setVisibility(VISIBLE);
                mTitleTextView.setText(title);
            } else {
                mTitleTextView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(rightTip)) {
                rightTipView.setVisibility(VISIBLE);
                rightTipView.setText(rightTip);
                // A tip without a url is still shown, but its listener is cleared so a tap from an
                // earlier binding no longer navigates.
                if (!TextUtils.isEmpty(rightTipUrl)) {
                    rightTipView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouterProxy.getInstance().navigation(getContext(), rightTipUrl);
                        }
                    });
                } else {
                    rightTipView.setOnClickListener(null);
                }
            } else {
                rightTipView.setVisibility(GONE);
            }

        } else {
            // A null or empty package list hides the whole header, leaving the title and tip views
            // unchanged.
            setVisibility(GONE);
        }


    }

    // Instant Run hook for calling super methods; only onFinishInflate is forwarded.
    public static Object ipc$super(LogisticListHeaderView view, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws with its hash code.
        if (methodName.hashCode() != -436676516) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/cainiao/logistic/ui/view/LogisticListHeaderView"));
        }
        view.super$onFinishInflate();
        return null;
    }

    /**
     * ipc$super is static and cannot call super itself, so this instance helper reaches
     * LinearLayout's onFinishInflate for it.
     */
    private void super$onFinishInflate() {
        super.onFinishInflate();
    }
}
