/*
 * Renders a header row for a PackageThirdStationHeaderDTO with an optional title and its divider,
 * an optional subtitle, an optional bottom line and a tap arrow. setItemInfo hides the view for
 * other model types. Otherwise, each part's visibility follows whether its DTO field is set. The
 * content background is then built by the inherited backgroundBuilder from the DTO's stroke color,
 * shadowType and backgroundStyle.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageThirdStationHeaderDTO;

public class PackageThirdStationHeaderView extends BasePackageView {

    private View mContentView;
    private TextView mTitleView;
    private View titleDividerView;
    private TextView mSubTitleView;
    private View dividerView;
    private ImageView arrowImageView;

    public PackageThirdStationHeaderView(Context context) {
        this(context, null);
    }

    public PackageThirdStationHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageThirdStationHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_third_station_header_item, this, true);
        mContentView = findViewById(R.id.container_layout);
        mTitleView = (TextView) findViewById(R.id.title_view);
        titleDividerView = findViewById(R.id.title_divider_view);
        mSubTitleView = (TextView) findViewById(R.id.subtitle_view);
        dividerView = findViewById(R.id.divider_view);
        arrowImageView = (ImageView) findViewById(R.id.arrow_imageview);
    }

    @Override
    public void setItemInfo(BasePackageModel item) {
        if (!(item instanceof PackageThirdStationHeaderDTO)) {
            setVisibility(GONE);
            return;
        }
        final PackageThirdStationHeaderDTO dto = (PackageThirdStationHeaderDTO) item;
        setVisibility(VISIBLE);

        // The title divider follows the title, so an empty title hides both of them together.
        if (!TextUtils.isEmpty(dto.title)) {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(dto.title);
            titleDividerView.setVisibility(VISIBLE);
        } else {
            mTitleView.setVisibility(GONE);
            titleDividerView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(dto.subtitle)) {
            mSubTitleView.setVisibility(VISIBLE);
            mSubTitleView.setText(dto.subtitle);
        } else {
            mSubTitleView.setVisibility(GONE);
        }

        // The bottom line depends only on showHeaderLine, independent of the title and subtitle.
        dividerView.setVisibility(dto.showHeaderLine ? VISIBLE : GONE);

        // Without a buttonMark the listener is cleared and the arrow hidden, so a rebound view
        // loses a tap set by an earlier bind. With a buttonMark, taps pass mark and buttonMark to
        // the presenter.
        if (TextUtils.isEmpty(dto.buttonMark)) {
            setOnClickListener(null);
            arrowImageView.setVisibility(GONE);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 给调用方回传点击事件
                    mPresenter.packageButtonClick(mark, dto.buttonMark);
                }
            });
            arrowImageView.setVisibility(VISIBLE);
        }

        // The corner radius is 12 for newStyle and 10 otherwise, set before the content background
        // drawable is built and applied.
        setRadius(dto.newStyle ? 12.0F : 10.0F);
        Drawable drawable = backgroundBuilder
                .strokeColor(dto.backgroundStrokeColor)
                .buildDrawable(getContext(), dto.shadowType, dto.backgroundStyle);
        mContentView.setBackground(drawable);
    }

}
