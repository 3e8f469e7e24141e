/*
 * Renders one package row from a PackageInfoDTO: an image, a coloured tag, a title and a
 * description, each hidden when its text is empty. The PackageInfoDTO constructor inflates the
 * layout and fills it in one pass, so the data must be complete when the row is built. When the
 * package has a buttonMark, the whole content area becomes clickable. A click reports that mark
 * through the IPackageButtonClick set by setIPackageButtonClick. That listener is read at click
 * time, so it can be set after construction.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.IPackageButtonClick;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.tao.util.b;

/**
 * 包裹item
 *
 *
 */
public class PackageArrivalItemView extends LinearLayout {

    /**
     * 包裹头部图标
     */
    private ImageView packageImage;

    /**
     * 包裹头部tag
     */
    private TextView tagView;

    /**
     * 包裹头部tag布局
     */
    private RelativeLayout tagLayout;

    /**
     * 包裹头部标题
     */
    private TextView titleView;

    /**
     * 包裹头部描述
     */
    private TextView descView;

    private Context mContext;

    /**
     * When it is null, initData returns early, leaving the inflated layout unfilled and no click
     * handler attached.
     */
    private PackageInfoDTO packageInfo;

    private RelativeLayout contentLayout;

    /**
     * 按钮点击监听
     */
    private IPackageButtonClick buttonClickListener;

    private PackageListJsManager jsManager;

    /**
     * The standard constructors never inflate or fill the row; only the PackageInfoDTO constructor
     * does.
     */
    public PackageArrivalItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PackageArrivalItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageArrivalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the data before initView and initData, which depend on it in that order.
     */
    public PackageArrivalItemView(Context context, PackageInfoDTO packageInfoDTO) {
        this(context);
        this.mContext = context;
        this.packageInfo = packageInfoDTO;
        initView();
        initData();
    }

    private void initView() {
        // With this as root, the inflated views become children of this layout and rootView refers
        // to this view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.package_arrival_item_view, this);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.layout_content);
        packageImage = (ImageView)rootView.findViewById(R.id.iv_package_image);
        tagLayout = (RelativeLayout) rootView.findViewById(R.id.tv_package_tag_layout);
        tagView = (TextView) rootView.findViewById(R.id.tv_package_tag);
        titleView = (TextView) rootView.findViewById(R.id.tv_package_title);
        descView = (TextView) rootView.findViewById(R.id.tv_package_des);

    }

    /**
     * Assigned by initView to the inflated root, which is this view.
     */
    private View rootView;

    private void initData() {
        if (packageInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(packageInfo.packageImageUrl)) {
            setImagePic(packageImage, packageInfo.packageImageUrl);
        } else {
            // Without an image URL, the bundled default package icon is shown instead of loading
            // anything.
            packageImage.setImageDrawable(mContext.getDrawable(R.drawable.package_list_package_default_icon));
        }

        if ((packageInfo.packageSlotR1C1Label != null) && !TextUtils.isEmpty(packageInfo.packageSlotR1C1Label.text)) {
            tagLayout.setVisibility(View.VISIBLE);
            // Colours arrive with a 0x prefix and are rewritten to the # form that
            // Color.parseColor reads, so 0xFF5000 becomes #FF5000.
            tagLayout.setBackgroundColor(Color.parseColor(packageInfo.packageSlotR1C1Label.backgroundColor.replace("0x", "#")));
            tagView.setText(packageInfo.packageSlotR1C1Label.text);
            tagView.setTextColor(Color.parseColor(packageInfo.packageSlotR1C1Label.color.replace("0x", "#")));
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        if ((packageInfo.packageSlotR1C2Label != null) && !TextUtils.isEmpty(packageInfo.packageSlotR1C2Label.text)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(packageInfo.packageSlotR1C2Label.text);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if ((packageInfo.packageSlotR2Label != null) && !TextUtils.isEmpty(packageInfo.packageSlotR2Label.text)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(packageInfo.packageSlotR2Label.text);
        } else {
            descView.setVisibility(View.GONE);
        }

        // Click handling is attached only when buttonMark is non-empty, so rows without one do
        // nothing on tap.
        if (!TextUtils.isEmpty(packageInfo.buttonMark)) {
            contentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击按钮
                    if (buttonClickListener != null) {
                        // The listener is read at click time, so one set after construction still
                        // receives the event; packageMark is always sent as an empty string.
                        buttonClickListener.packageEvent("", packageInfo.buttonMark);
                    }
                }
            });
        }
    }

    /**
     * Same loading path as the group header but at a 64dp square, e.g. 192px at density 3. The
     * bitmap is set on the UI thread, and a failure leaves the image as it was.
     */
    public void setImagePic(final ImageView imageView, final String url) {
        ImageLoaderFacade.getInstance()
            .loadImage(b.a(url, Integer.valueOf(DensityUtil.dip2px(getContext(), 64f)),
                Integer.valueOf(DensityUtil.dip2px(getContext(), 64f)), null),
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

    /**
     * Replaces any previous listener; passing null stops click reporting without removing the
     * click handler.
     */
    public void setIPackageButtonClick(IPackageButtonClick buttonClick) {
        this.buttonClickListener = buttonClick;
    }
}
