/*
 * Renders one pickup package as a list row and drives its "get goods code" button with a 20-second
 * cooldown. The child views are looked up in onFinishInflate, so the view must be inflated from a
 * layout that holds those ids before setContent is called. setContent fills the row from a
 * PickUpNormalPackageInfo. Each text row is shown only when its data is non-empty. Clicks go to
 * the single PackageItemClickListener, and a missing listener drops them. The cooldown start is
 * stored in the entity's userClickTime rather than in the view, so binding the same object again
 * resumes the remaining seconds.
 */
package com.milavan.wireless.pickup.presentation.view.widget;

import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.pickup.data.entity.PickUpNormalPackageInfo;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.SpmTracker;

public class NormalPickUpPackagesView extends RelativeLayout {

    private View topLine;
    private View bottomLine;
    private ImageView cornerSelected;
    private AnyImageView packagePicture;
    private TextView packageName;
    private TextView packageCpInfo;
    private TextView packageInboundTime;
    private LinearLayout getGoodsCodeArea;
    private TextView getGoodsCode;
    private ImageView moreSelection;

    private PackageItemClickListener itemClickListener;

    /**
     * Kept from the constructor and used only to format string resources.
     */
    private Context mContext;

    /**
     * The latest timer started by setCountDownTimer; setContent keeps it so it can cancel it on a
     * later bind.
     */
    private CountDownTimer mCountDownTimer;

    public NormalPickUpPackagesView(Context context) {
        super(context);
        this.mContext = context;
    }

    public NormalPickUpPackagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public NormalPickUpPackagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Every child field stays null until this runs; calling setContent earlier fails with a
     * NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cornerSelected = (ImageView) findViewById(AppResources.ViewIds.corner_selected);
        packagePicture = (AnyImageView) findViewById(AppResources.ViewIds.package_picture);
        packageName = (TextView) findViewById(AppResources.ViewIds.package_name);
        packageCpInfo = (TextView) findViewById(AppResources.ViewIds.package_cp_info);
        packageInboundTime = (TextView) findViewById(AppResources.ViewIds.package_inbound_time);
        getGoodsCodeArea = (LinearLayout) findViewById(AppResources.ViewIds.get_goods_code_area);
        getGoodsCode = (TextView) findViewById(AppResources.ViewIds.get_goods_code);
        moreSelection = (ImageView) findViewById(AppResources.ViewIds.more_selection);
        topLine = findViewById(AppResources.ViewIds.top_line);
        bottomLine = findViewById(AppResources.ViewIds.bottom_line);
    }

    /**
     * Reads isSelected(), so the caller must set the selected state before binding. The listeners
     * are replaced on each call so they capture the packageInfo of the current bind.
     */
    public void setContent(final PickUpNormalPackageInfo packageInfo, boolean isStation) {
        //refresh select state
        cornerSelected.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
        // Selected rows show both lines in blue. Unselected rows hide the top line and keep only
        // the bottom line as a divider-colored separator.
        if (isSelected()) {
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
            topLine.setBackgroundColor(getResources().getColor(AppResources.ColorIds.blue16));
            bottomLine.setBackgroundColor(getResources().getColor(AppResources.ColorIds.blue16));
        } else {
            topLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine.setBackgroundColor(getResources().getColor(AppResources.ColorIds.divider4));
        }

        //refresh packagePicture
        AnyImageViewParam param = new AnyImageViewParam();
        param.setFailureImage(AppResources.DrawableIds.icon_cplogo_default);
        if (!TextUtils.isEmpty(packageInfo.packagePicture)) {
            param.setImageURI(Uri.parse(packageInfo.packagePicture));
            ImageLoader.getInstance().loadImage(packagePicture, param);
        } else if (!TextUtils.isEmpty(packageInfo.partnerLogoUrl)){
            param.setImageURI(Uri.parse(packageInfo.partnerLogoUrl));
            ImageLoader.getInstance().loadImage(packagePicture, param);
        } else {
            packagePicture.setImageResource(AppResources.DrawableIds.icon_cplogo_default);
        }
        packagePicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onPackageClick(packageInfo);
                }
            }
        });

        //refresh packageName
        if (!TextUtils.isEmpty(packageInfo.packageName)) {
            packageName.setVisibility(View.VISIBLE);
            packageName.setText(packageInfo.packageName);
        } else {
            packageName.setVisibility(View.GONE);
        }

        //refresh packageCpInfo
        if (!TextUtils.isEmpty(packageInfo.partnerName) && !TextUtils.isEmpty(packageInfo.mailNo)) {
            packageCpInfo.setVisibility(View.VISIBLE);
            packageCpInfo.setText(packageInfo.partnerName + ": " + packageInfo.mailNo);
        } else {
            packageCpInfo.setVisibility(View.GONE);
        }

        //refresh packageInboundTime
        if (!TextUtils.isEmpty(packageInfo.gmtArrived)) {
            packageInboundTime.setVisibility(View.VISIBLE);
            // isStation only chooses between the station and cabinet wording; both format the same
            // gmtArrived text.
            if (isStation) {
                packageInboundTime.setText(mContext.getString(AppResources.StringIds.station_inbound_time, packageInfo.gmtArrived));
            } else {
                packageInboundTime.setText(mContext.getString(AppResources.StringIds.cabinet_inbound_time, packageInfo.gmtArrived));
            }
        } else {
            packageInboundTime.setVisibility(View.GONE);
        }

        moreSelection.setVisibility(View.VISIBLE);
        moreSelection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMoreClick(packageInfo, moreSelection);
                }
            }
        });
        // Called on every setContent, so it fires once per bind, not once per view.
        SpmTracker.ctrlDisplay("morefunctiondisplay");

        if (packageInfo.canGetGoodsCode) {
            // A timer from an earlier bind would keep rewriting getGoodsCode, so it is stopped
            // before the cooldown state is worked out again.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            getGoodsCodeArea.setVisibility(View.VISIBLE);
            //读秒刷新计时器
            if ((System.currentTimeMillis() - packageInfo.userClickTime) >= (20 * 1000)) {
                getGoodsCode.setEnabled(true);
                getGoodsCode.setText(mContext.getString(AppResources.StringIds.get_goods_code));
                getGoodsCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click time is recorded and the countdown started only when a
                        // listener exists, so with no listener the button stays usable.
                        if (itemClickListener != null) {
                            packageInfo.userClickTime = System.currentTimeMillis();
                            itemClickListener.onGetGoodsCodeClick(packageInfo, getGoodsCode);
                            //刷新计时器
                            setCountDownTimer(20 * 1000);
                        }
                    }
                });
                SpmTracker.ctrlDisplay("getnumdisplay");
            } else {
                getGoodsCode.setEnabled(false);
                // Example: a request made 5,500 ms ago leaves 14,500 ms. Integer division shows
                // 14, and a 14,500 ms timer takes over the ticking.
                long remainTime = 20 * 1000 - (System.currentTimeMillis() - packageInfo.userClickTime);
                getGoodsCode.setText(mContext.getString(AppResources.StringIds.get_goods_code_after, (remainTime / 1000)));
                setCountDownTimer(remainTime);
            }
        } else {
            // When no code can be requested, an existing authCode is shown instead. Html.fromHtml
            // lets the string resource carry markup around the inserted code.
            if (!TextUtils.isEmpty(packageInfo.authCode)) {
                getGoodsCodeArea.setVisibility(View.VISIBLE);
                getGoodsCode.setText(Html.fromHtml(mContext.getString(AppResources.StringIds.goods_code, packageInfo.authCode)));
            } else {
                getGoodsCodeArea.setVisibility(View.GONE);
            }
        }
    }

    public void setNormalPackageItemClickListener(PackageItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public static interface PackageItemClickListener{
        public void onPackageClick(PickUpNormalPackageInfo packageInfo);
        public void onMoreClick(PickUpNormalPackageInfo packageInfo, View v);
        public void onGetGoodsCodeClick(PickUpNormalPackageInfo packageInfo, TextView getCodeText);
    }

    /**
     * Ticks every 1,000 ms. Each tick keeps the button disabled and shows whole seconds left, and
     * onFinish restores the enabled "get code" text.
     */
    public void setCountDownTimer(long remainTime) {
        mCountDownTimer = new CountDownTimer(remainTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getGoodsCode.setEnabled(false);
                getGoodsCode.setText(mContext.getString(AppResources.StringIds.get_goods_code_after, (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                getGoodsCode.setEnabled(true);
                getGoodsCode.setText(mContext.getString(AppResources.StringIds.get_goods_code));
            }
        };
        mCountDownTimer.start();
    }
}
