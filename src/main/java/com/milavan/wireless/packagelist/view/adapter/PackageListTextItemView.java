/*
 * Shows a text-button model as a single tappable line of text and hides itself for any other model
 * type. Tapping the row or the text reports the fixed button mark "view_button_click" with the
 * row's package mark to the presenter, and each bind records two display statistics.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageTextButtonDTO;

public class PackageListTextItemView extends BasePackageView {
    private TextView contentTextView;
    private View topDividerView;

    public PackageListTextItemView(Context context) {
        this(context, null);
    }

    public PackageListTextItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final String TAG = "PackageListTextItemView";

    public PackageListTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_text_item, this, true);

        topDividerView = findViewById(R.id.top_divider_view);
        contentTextView = (TextView) findViewById(R.id.content_textview);
    }

    @Override
    public void setItemInfo(BasePackageModel item) {
        // Another model type hides the row rather than showing stale text.
        if (!(item instanceof PackageTextButtonDTO)) {
            setVisibility(GONE);
            return;
        }
        // Restores visibility in case an earlier bind hid this view.
        setVisibility(View.VISIBLE);

        PackageTextButtonDTO itemDTO = (PackageTextButtonDTO) item;
        contentTextView.setText(itemDTO.title.text);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a tap arriving before a presenter is set.
                if (mPresenter != null) {
                    mPresenter.packageButtonClick(mPackageMark, "view_button_click");
                }
            }
        };
        // The same listener goes on both the row and the text view, so a tap on either reports the
        // same click.
        setOnClickListener(onClickListener);
        contentTextView.setOnClickListener(onClickListener);
        // Runs on every bind, so a rebound row logs its display again.
        MilavanStatistics.ctrlShow("Page_CNHome", "package_link_button_display");
        MilavanStatistics.ctrlShow("Page_CNHome", "PkgList_All");
    }
}
