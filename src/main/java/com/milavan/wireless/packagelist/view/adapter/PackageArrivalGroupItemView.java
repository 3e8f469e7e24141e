/*
 * Builds one arrival group card: an optional title with case-insensitive, bold, colored
 * highlights, above a vertical stack of PackageArrivalItemView rows, one per package. Only the
 * constructor taking a PackageArrivalGroupDTO inflates the layout and fills it. It runs initView
 * before initData because initData uses the views initView finds, so views built by the other
 * constructors stay empty. The click listener is handed to each row rather than used here.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.entity.PackageArrivalGroupDTO;
import com.milavan.wireless.packagelist.remarkdialog.RemarkUtils;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.view.IPackageButtonClick;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PackageArrivalGroupItemView extends LinearLayout {

    private Context mContext;
    private View rootView;
    private LinearLayout packageListLayout;

    private IPackageButtonClick packageButtonClickListener;
    private PackageDividerView dividerView;
    private TextView mTitleTextView;

    private PackageArrivalGroupDTO arrivalGroup;

    public PackageArrivalGroupItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PackageArrivalGroupItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageArrivalGroupItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PackageArrivalGroupItemView(Context context, PackageArrivalGroupDTO arrivalGroup, IPackageButtonClick packageButtonClickListener) {
        this(context);
        // mContext is only assigned here, and initData builds rows with it.
        mContext = context;
        this.arrivalGroup = arrivalGroup;
        this.packageButtonClickListener = packageButtonClickListener;
        initView();
        initData();
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_arrival_group_item_view, this);
        packageListLayout = (LinearLayout) rootView.findViewById(R.id.layout_package_list);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    private void initData() {
        // A null group leaves the inflated layout with its default content.
        if (arrivalGroup == null) {
            return;
        }

        // The title is hidden when the label is null or its text is null or empty.
        if (arrivalGroup.groupTitleLabel == null || TextUtils.isEmpty(arrivalGroup.groupTitleLabel.text)) {
            mTitleTextView.setVisibility(GONE);
        } else {
            mTitleTextView.setVisibility(VISIBLE);
            highlightText(mTitleTextView, arrivalGroup.groupTitleLabel.text, arrivalGroup.groupTitleLabel.highlightText,
                    arrivalGroup.groupTitleLabel.highlightTextColor);
        }

        // Old rows are removed only when the new list has entries; a null or empty list adds
        // nothing and removes nothing.
        if (arrivalGroup.packageList != null && arrivalGroup.packageList.size() > 0) {
            packageListLayout.removeAllViews();
            for (PackageInfoDTO info : arrivalGroup.packageList) {
                PackageArrivalItemView packageArrivalItemView = new PackageArrivalItemView(mContext, info);
                packageArrivalItemView.setIPackageButtonClick(packageButtonClickListener);
                // Each row gets full width and a fixed height of 84 dp converted to pixels.
                LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(mContext, 84.0F));
                packageListLayout.addView(packageArrivalItemView, layoutParams);
            }
        }
    }

    /**
     * Shows the title with every occurrence of highlightText in the given color and bold.
     */
    private void highlightText(TextView mTitleTextView, String titleText, String highlightText, String colorStr) {
        String temp;

        // A null title leaves the view's text unchanged.
        if (titleText == null || mTitleTextView == null) {
            return;
        }

        if (TextUtils.isEmpty(highlightText)) {
            mTitleTextView.setText(titleText);
            return;
        }

        // Both the title and highlightText are lowercased, so matching ignores case.
        // "Ready ready" with "ready" matches at 0 and 6.
        temp = titleText.toLowerCase();
        List<Integer> list = new ArrayList<Integer>();
        int index = temp.indexOf(highlightText.toLowerCase());
        while (index != -1) {
            list.add(index);
            // Searching again from index + 1, not index + length, finds overlapping matches: "aaa"
            // with "aa" yields 0 and 1, and both spans cover the shared character.
            index = temp.indexOf(highlightText.toLowerCase(), index + 1);
        }
        SpannableString spannableString = new SpannableString(titleText);
        // Spans go on the original-case title, using the highlight's own length.
        int highlightLength = highlightText.length();
        if (list.size() > 0) {
            // The color is parsed once for all matches, with the title's current text color passed
            // as the alternative.
            int color = RemarkUtils.parseColorOr(colorStr, mTitleTextView.getCurrentTextColor());
            for (Integer i : list) {
                // New span objects are made for each match because a single span instance covers
                // only one range in a Spannable.
                spannableString.setSpan(new ForegroundColorSpan(color), i, i
                        + highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), i, i + highlightLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mTitleTextView.setText(spannableString);
    }
}
