/*
 * Shows an account authorization card in a package list and routes its two button taps to the
 * presenter. setItemInfo hides the view for null data; otherwise it styles the background from the
 * DTO, hands the DTO to the inner view and installs a click listener. That listener reports the
 * tapped button's mark together with this item's mark. setItemInfo relies on initViews having
 * already assigned authorizationView.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.homepage.presentation.view.AccountAuthorizationView;
import com.milavan.wireless.packagelist.entity.AccountAuthorizationHolderDTO;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

@TryCatchMonitor(moduleName = "QueryPackage")
public class AccountAuthorizationHolderView extends BasePackageView {

    /**
     * Inner card view; it is null until initViews runs.
     */
    private AccountAuthorizationView authorizationView;

    public AccountAuthorizationHolderView(Context context) {
        super(context);
    }

    public AccountAuthorizationHolderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountAuthorizationHolderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initViews() {
        // Inflates with attachToRoot true, so the layout's views become children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.account_authorization_holder_item, this, true);
        authorizationView = findViewById(R.id.account_view);
        authorizationView.initView(mContext);
    }

    public void setItemInfo(@Nullable final AccountAuthorizationHolderDTO dto) {
        // A null DTO collapses the item with GONE rather than showing stale content.
        if (dto == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Stays 0 when the colour string is empty or fails to parse.
        int backgroundColor = 0;
        if (!TextUtils.isEmpty(dto.backgroundColor)) {
            try {
                // Turns a "0x"-prefixed value into Android's "#" form, for example "0xFF336699"
                // becomes "#FF336699".
                backgroundColor = Color.parseColor(dto.backgroundColor.replace("0x", "#"));
            } catch (Throwable e) {
                MilavanLog.e(TAG, "slide Layout parse background color error");
            }
        }
        applyBackgroundStyle(backgroundColor, dto.backgroundStrokeColor, dto.backgroundStyle, dto.shadowType, dto.newStyle);

        authorizationView.setItemInfo(dto);
        authorizationView.setOnClickListener(new AccountAuthorizationView.OnAuthorizationClickListener() {
            @Override
            public void onSubmitClick(View view) {
                // A tap on a button with no mark is ignored.
                if (dto.clickButton != null && !TextUtils.isEmpty(dto.clickButton.buttonMark)) {
                    mPresenter.packageButtonClick(
                            mark,
                            dto.clickButton.buttonMark
                    );
                }
            }

            @Override
            public void onCloseClick(View view) {
                if (dto.closeButton != null && !TextUtils.isEmpty(dto.closeButton.buttonMark)) {
                    mPresenter.packageButtonClick(
                            mark,
                            dto.closeButton.buttonMark
                    );
                }
            }
        });
    }


    /**
     * Updates nothing; this view is filled only through the DTO overload.
     */
    @Override
    public void setItemInfo(BasePackageModel model) {

    }
}
