/*
 * Shows a package header card: a status line, a subtitle line chosen from several status fields,
 * an optional description and an optional goods icon loaded asynchronously. setData stores the
 * package in mBagDatas, which setDescTextContent and showGoodsTag read later, so they need a prior
 * setData with a non-null package. The icon callback switches to the UI thread before touching
 * views. mTagOffsetApplied lasts for the life of the view, so the upward shift happens once per
 * instance.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.milavan.wireless.utils.DensityUtil;
public class LogisticETAView extends LinearLayout {

    private Context mContext;
    private LogisticsPackageDO mBagDatas;
    private TextView mGoodsTransStatusTv;
    private TextView mGoodsTransETATv;
    private TextView mDescTextView;
    private ImageView mGoodsTag;
    /**
     * Set by the first successful icon load and never cleared, so later setData calls do not shift
     * the view again.
     */
    private boolean mTagOffsetApplied;

    public LogisticETAView(Context context) {
        this(context, null);
    }

    public LogisticETAView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticETAView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for the string lookup in setDescTextContent.
        mContext = context;
        initView();
    }

    private void initView() {
        // Set before inflating so the inflated children stack vertically.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_eta_view, this);
        mGoodsTransStatusTv = (TextView) findViewById(R.id.goods_trans_status);
        mGoodsTransETATv = (TextView) findViewById(R.id.goods_trans_eta);
        mDescTextView = (TextView) findViewById(R.id.desc_textview);
        mGoodsTag = (ImageView) findViewById(R.id.goods_tag);
    }

    /**
     * A null package returns at once and leaves the previous content on screen.
     */
    public void setData(LogisticsPackageDO bagDatas) {
        if (bagDatas == null) {
            return;
        }
        mBagDatas = bagDatas;
        // Falls back to the default status text when status is missing or its description is
        // empty.
        if (mBagDatas.status != null && !TextUtils.isEmpty(mBagDatas.status.statusDesc)) {
            mGoodsTransStatusTv.setText(mBagDatas.status.statusDesc);
        } else {
            mGoodsTransStatusTv.setText(getResources().getString(R.string.logistic_detail_good_header_default_status_text));
        }

        // With a null status the subtitle keeps its old text and setDescTextContent is not called.
        if (mBagDatas.status != null) {
            // Order of choice: explicit subtitle, then signed with a sign date, then agent-signed,
            // then the fallback group. Example: statusCode SIGN with an empty signDate skips the
            // signed branch and, not being AGENT_SIGN, reaches the fallback group.
            if (!TextUtils.isEmpty(mBagDatas.status.statusSubtitle)) {
                mGoodsTransETATv.setText(mBagDatas.status.statusSubtitle);
            } else if (UsrLogisticStatus.SIGN.getStatus().equals(mBagDatas.status.statusCode) && mBagDatas.extPackageAttr != null && !TextUtils.isEmpty(mBagDatas.extPackageAttr.signDate)) {
                mGoodsTransETATv.setText(getResources().getString(R.string.logistic_detail_bubble_signed_text, mBagDatas.extPackageAttr.signDate));
            } else if (UsrLogisticStatus.AGENT_SIGN.getStatus().equals(mBagDatas.status.statusCode)) {
                mGoodsTransETATv.setText(getResources().getString(R.string.logistic_detail_agent_sign_text));
            } else {
                // In the fallback group the first temporality entry's desc wins and is logged.
                // Otherwise a status other than create-order, with a mailNo and a status
                // description, gives the no-ETA text; everything else, such as CREATE_ORDER, gives
                // the create-order text.
                if (LogisticDetailDataUtil.isHaveTemporality(mBagDatas)) {
                    mGoodsTransETATv.setText(mBagDatas.extPackageAttr.TEMPORALITY_SERVICE.get(0).desc);
                    MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_goodscard_timedisplay");
                } else if (!UsrLogisticStatus.CREATE_ORDER.getStatus().equals(mBagDatas.status.statusCode) && !TextUtils.isEmpty(mBagDatas.mailNo) && mBagDatas.status != null && !TextUtils.isEmpty(mBagDatas.status.statusDesc)) {
                    mGoodsTransETATv.setText(getResources().getString(R.string.logistic_no_eta));
                } else {
                    mGoodsTransETATv.setText(getResources().getString(R.string.logistic_detail_create_order_text));
                }
                // The description is updated only in this fallback group.
                setDescTextContent();
            }
        }
        // Only the icon of the first goods entry is considered.
        if (showGoodsTag()) {
            String iconUrl = mBagDatas.goodsList.get(0).attr.FIRST_ITEM_ICON;
            mGoodsTag.setVisibility(VISIBLE);
            // onCompleted may arrive off the main thread, so view work is posted with
            // runOnUiThread; a failed load hides the icon.
            ImageLoaderSupport.getInstance().loadImage(iconUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mGoodsTag.setImageBitmap(bitmap);
                            // Once the icon is first shown, the view moves up 10dp a single
                            // time by lowering its top margin, but only under FrameLayout or
                            // RelativeLayout parents.
                            if (mTagOffsetApplied) {
                                return;
                            }
                            mTagOffsetApplied = true;
                            ViewGroup.LayoutParams layoutParams = getLayoutParams();
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                ((FrameLayout.LayoutParams) layoutParams).topMargin = ((FrameLayout.LayoutParams) layoutParams).topMargin - DensityUtil.dip2px(getContext(),10);
                            } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) layoutParams).topMargin = ((RelativeLayout.LayoutParams) layoutParams).topMargin - DensityUtil.dip2px(getContext(),10);
                            }
                            // Setting the params again requests a new layout so the changed margin
                            // takes effect; for other parent types the params are set back
                            // unchanged.
                            setLayoutParams(layoutParams);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    mGoodsTag.setVisibility(GONE);
                }
            });
        } else {
            mGoodsTag.setVisibility(GONE);
        }
    }

    /**
     * Sets text and background only for CONSIGN status with isCangPei true; in every other case
     * the description keeps its earlier content.
     */
    public void setDescTextContent() {
        if (mBagDatas.status != null &&
                UsrLogisticStatus.CONSIGN.getStatus().equals(mBagDatas.status.statusCode) &&
                mBagDatas.extPackageAttr != null &&
                mBagDatas.extPackageAttr.isCangPei) {
            mDescTextView.setText(mContext.getString(R.string.logistic_detail_good_header_cangpei_text));
            mDescTextView.setBackgroundResource(R.drawable.logistic_detail_good_header_cangpei_icon);
        }
    }

    /**
     * Affects only the subtitle line; the status line stays as it is.
     */
    public void setTransStatusVisibility(int visibility) {
        mGoodsTransETATv.setVisibility(visibility);
    }

    public void setTextColor(int color) {
        mGoodsTransStatusTv.setTextColor(color);
        mGoodsTransETATv.setTextColor(color);
    }

    /**
     * Needs a non-empty list, a non-null first entry with a non-null attr, and a non-empty
     * FIRST_ITEM_ICON; it reads mBagDatas, so setData must have stored a package first.
     */
    public boolean showGoodsTag() {
        return mBagDatas.goodsList != null && mBagDatas.goodsList.size() > 0 && mBagDatas.goodsList.get(0) != null && mBagDatas.goodsList.get(0).attr != null && !TextUtils.isEmpty(mBagDatas.goodsList.get(0).attr.FIRST_ITEM_ICON);
    }

    public void setTagVisibility(int visibility) {
        mGoodsTag.setVisibility(visibility);
    }
}
