/*
 * Builds the content of a station-level dialog from a PackageDataDialogDTO. It inflates its
 * layout, then fills a header icon, a title, a bottom tip and one PackageArrivalGroupItemView for
 * each arrival group. Only the four-argument constructor does this work, and it must run initView
 * before initData because initData writes into the views that initView looks up. Button events
 * from the group rows come back through packageEvent, which forwards them to PackageListJsManager.
 * The close button dismisses the PackageDataExpandDialog this view was given.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.packagelist.entity.PackageArrivalGroupDTO;
import com.milavan.wireless.packagelist.entity.PackageDataDialogDTO;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.IPackageButtonClick;
import com.milavan.wireless.packagelist.view.fragment.PackageDataExpandDialog;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.b;

/**
 * 驿站目录外层dialog
 *
 *
 */
public class PackageArrivalGroupListView extends LinearLayout implements IPackageButtonClick {

    /**
     * 头部icon
     */
    private ImageView titleImage;

    /**
     * 头部文案
     */
    private TextView mTitleTextView;

    /**
     * 底部提示文案
     */
    private TextView bottomTipView;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * Set only by the four-argument constructor; initData uses it to build the group rows and to
     * convert dp values.
     */
    private Context mContext;

    /**
     * Source of everything shown; when it is null, initData returns early and leaves every
     * inflated view untouched.
     */
    private PackageDataDialogDTO dataDialog;

    /**
     * 包裹list容器
     */
    private LinearLayout packageListLayout;

    private RelativeLayout contentLayout;

    /**
     * Receives forwarded button clicks; when it is null, packageEvent drops them.
     */
    private PackageListJsManager jsManager;
    /**
     * Its only use here is being dismissed by the close button.
     */
    private PackageDataExpandDialog dialog;

    private View rootView;

    /**
     * The three standard constructors only build an empty LinearLayout; they never inflate the
     * layout or set mContext, so a view created this way shows nothing.
     */
    public PackageArrivalGroupListView(Context context) {
        this(context, null);
    }

    public PackageArrivalGroupListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageArrivalGroupListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chains to the one-argument constructor first, then stores the collaborators before initView
     * and initData, since initData reads all of them.
     */
    public PackageArrivalGroupListView(Context context, PackageDataDialogDTO dataDialog, PackageListJsManager jsManager, PackageDataExpandDialog dialog1) {
        this(context);
        this.mContext = context;
        this.dataDialog = dataDialog;
        this.dialog = dialog1;
        this.jsManager = jsManager;
        initView();
        initData();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout, so rootView is this view itself and findViewById searches it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_arrival_group_list_view, this);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        packageListLayout = (LinearLayout) rootView.findViewById(R.id.layout_package_list);

        titleImage = (ImageView) rootView.findViewById(R.id.iv_title_image);
        mTitleTextView = (TextView) rootView.findViewById(R.id.tv_title);
        bottomTipView = (TextView) rootView.findViewById(R.id.tv_bottom_tip);
        closeButton = (ImageView) rootView.findViewById(R.id.image_close);
    }

    private void initData() {
        if (dataDialog == null) {
            return;
        }

        // Each header part is shown only when its URL or text is non-empty; otherwise it is hidden
        // with GONE so it takes no space.
        if (!TextUtils.isEmpty(dataDialog.stationImageUrl)) {
            titleImage.setVisibility(View.VISIBLE);
            setImagePic(titleImage, dataDialog.stationImageUrl);
        } else {
            titleImage.setVisibility(View.GONE);
        }
        if ((dataDialog.stationTitleLabel != null) && (!TextUtils.isEmpty(dataDialog.stationTitleLabel.text))) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(dataDialog.stationTitleLabel.text);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }

        if (dataDialog.bottomTips != null && !TextUtils.isEmpty(dataDialog.bottomTips.text)) {
            bottomTipView.setVisibility(View.VISIBLE);
            bottomTipView.setText(dataDialog.bottomTips.text);
        } else {
            // INVISIBLE rather than GONE, so the tip row still occupies its height when there is
            // no tip text.
            bottomTipView.setVisibility(View.INVISIBLE);
        }

        // A null or empty group list leaves packageListLayout as inflated; otherwise existing
        // children are removed first, so rows are never appended after old ones.
        if (dataDialog.arrivalGroups != null && dataDialog.arrivalGroups.size() > 0) {
            packageListLayout.removeAllViews();
            for (PackageArrivalGroupDTO arrivalGroupDTO : dataDialog.arrivalGroups) {
                // Passing this as the IPackageButtonClick means button events from each row arrive
                // in packageEvent below.
                PackageArrivalGroupItemView groupItemView = new PackageArrivalGroupItemView(mContext, arrivalGroupDTO, this);
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets a 12dp bottom margin converted to pixels, e.g. 36px at a density
                // of 3.
                itemLayoutParams.bottomMargin = DensityUtil.dp2px(mContext, 12);
                packageListLayout.addView(groupItemView, itemLayoutParams);
            }
        }

        // Only reached when dataDialog is non-null, because the early return skips it.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Requests the station icon at a 36dp square size, with both dimensions converted to pixels,
     * e.g. 108px at density 3. onCompleted posts the bitmap to the UI thread because views may
     * only be changed there, and a failed load leaves the image as it was.
     */
    public void setImagePic(final ImageView imageView, final String url) {
        ImageLoaderFacade.getInstance()
            .loadImage(b.a(url, Integer.valueOf(DensityUtil.dip2px(getContext(), 36f)),
                Integer.valueOf(DensityUtil.dip2px(getContext(), 36f)), null),
                new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String stamp) {
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable e) {
                    }
                });
    }

    @Override
    public void packageEvent(String packageMark, String buttonMark) {
        if (jsManager == null || TextUtils.isEmpty(buttonMark)) {
            return;
        }
        jsManager.packageButtonClick(dataDialog.packageMark, buttonMark);
    }
}
