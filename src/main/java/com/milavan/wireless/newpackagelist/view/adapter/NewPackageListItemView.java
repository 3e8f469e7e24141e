/*
 * Renders one package card in a list by binding a NewPackageInfoDTO onto child views: background
 * colour, product and tag images, styled text labels, an optional content image, up to two action
 * buttons and an optional special pickup notice. onFinishInflate looks up every child once, so the
 * view must be inflated from a layout that holds those ids before setPackageInfo is called. Each
 * text field is bound through ItemHelper.bindLabel with its own PackageDefaultItem of colour and
 * size resources. Action buttons post a PackageButtonClickEvent on the default EventBus, carrying
 * the package mark last given to setPackageMarker.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.newpackagelist.entity.NewPackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageDefaultItem;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.ImageLoader;
import com.milavan.wireless.packagelist.event.PackageButtonClickEvent;
import com.milavan.wireless.packagelist.view.adapter.ItemHelper;

public class NewPackageListItemView extends LinearLayout {
    private static final String TAG = NewPackageListItemView.class.getSimpleName();

    /**
     * Receives the card background colour in setPackageInfo, either the DTO colour or white.
     */
    private LinearLayout packageItemContent;
    //服务type bottom
    private View serviceLayout;
    /**
     * Cleared and refilled with button and separator views on every renderActionButtons call that
     * has buttons.
     */
    private LinearLayout serviceContainerLayout;
    //商品图片
    public ImageView goodsPictureView;
    //表示第一个标签logo
    public ImageView leftIconView;
    //表示第二个标签logo
    public ImageView rightIconView;
    //表示图片张数
    public TextView goodsCountTextView;
    //包裹标题
    public TextView titleTextView;
    /**
     * leftDescTextView and rightDescTextView are bound from packageDesOne and packageDesTwo, and
     * descDividerView between them shows only when both end up visible.
     */
    public TextView leftDescTextView;
    public View descDividerView;
    public TextView rightDescTextView;
    //包裹描述信息段落1
    public TextView subtitleTextView;
    //包裹描述信息段落2
    public TextView contentTextView;
    /**
     * Shows the image of packageActionButton, and is hidden when that button or its image URL is
     * missing.
     */
    public ImageView contentImageView;
    //特殊取货提醒的
    private View specialLayout;
    private TextView specialDescTitleTextView;
    private TextView specialDescContentTextView;

    //packageMarker
    private String packageMark;

    /**
     * Upper bound on rendered buttons; list items beyond it are ignored.
     */
    private final int maxButtonCount = 2;

    private Context mContext;

    public NewPackageListItemView(Context context) {
        this(context, null);
    }

    public NewPackageListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewPackageListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Child lookups happen here because the children exist only once inflation of this view's
     * layout has finished.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        packageItemContent = (LinearLayout)findViewById(R.id.package_item_content);
        titleTextView = (TextView)findViewById(R.id.package_title_textview);
        leftDescTextView = (TextView)findViewById(R.id.package_left_desc_textview);
        descDividerView = findViewById(R.id.package_desc_divider_view);
        rightDescTextView = (TextView)findViewById(R.id.package_right_desc_textview);
        subtitleTextView = (TextView)findViewById(R.id.package_subtitle_textview);
        contentTextView = (TextView)findViewById(R.id.package_content_textview);
        contentImageView = (ImageView)findViewById(R.id.package_content_imageview);
        goodsPictureView = (ImageView)findViewById(R.id.goods_picture_imageview);
        goodsCountTextView = (TextView)findViewById(R.id.goods_count_textview);
        leftIconView = (ImageView)findViewById(R.id.package_left_icon_imageView);
        rightIconView = (ImageView)findViewById(R.id.package_right_icon_imageView);
        specialLayout = findViewById(R.id.special_layout);
        specialDescTitleTextView = (TextView)findViewById(R.id.special_desc_title_textview);
        specialDescContentTextView = (TextView)findViewById(R.id.special_desc_content_textview);

        serviceLayout = findViewById(R.id.package_service_layout);
        serviceContainerLayout = (LinearLayout)findViewById(R.id.package_service_container_layout);
    }

    /**
     * A null DTO hides the whole card; otherwise the card is made visible and each section is
     * rebound from the DTO.
     */
    public void setPackageInfo(final NewPackageInfoDTO packageInfoDTO) {
        if (packageInfoDTO == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // An empty backgroundColor falls back to the white resource, so a reused card does not
        // keep another package's colour.
        if (!TextUtils.isEmpty(packageInfoDTO.backgroundColor)) {
            packageItemContent.setBackgroundColor(Color.parseColor(ItemHelper.convertHexToString(packageInfoDTO.backgroundColor)));
        } else {
            packageItemContent.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Placeholder and failure both use the default package icon, and the URI is set only for a
        // non-empty URL, so an empty URL leaves just those fallbacks in the param.
        AnyImageViewParam param = new AnyImageViewParam();
        //默认
        param.setPlaceholderImage(R.drawable.package_list_package_default_icon);
        //错误
        param.setFailureImage(R.drawable.package_list_package_default_icon);
        //普通显示
        if (!TextUtils.isEmpty(packageInfoDTO.packageImageUrl)) {
            param.setImageURI(Uri.parse(packageInfoDTO.packageImageUrl));
        }

        ImageLoader.getInstance().displayImage(goodsPictureView, param);
        // The two tag icons are delegated to ItemHelper.showImage with tagImageUrlOne and
        // tagImageUrlTwo.
        ItemHelper.showImage(mContext, packageInfoDTO.tagImageUrlOne, leftIconView);
        ItemHelper.showImage(mContext, packageInfoDTO.tagImageUrlTwo, rightIconView);
        //设置一张图
        PackageDefaultItem packageDefaultItem = new PackageDefaultItem();
        // Each label gets its own PackageDefaultItem with colour, optional background and
        // text-size resources, which bindLabel receives as that field's defaults.
        packageDefaultItem.colorRes = R.color.white;
        packageDefaultItem.backgroundColorRes = R.color.black_alpha_70;
        packageDefaultItem.sizeRes = R.dimen.f_text_size;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageImageLabel, goodsCountTextView, packageDefaultItem);

        PackageDefaultItem packageDefaultItemTitle = new PackageDefaultItem();
        packageDefaultItemTitle.colorRes = R.color.darkgray_text;
        packageDefaultItemTitle.sizeRes = R.dimen.g_text_size;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageTitle, titleTextView, packageDefaultItemTitle);

        PackageDefaultItem packageDefaultItemLeft = new PackageDefaultItem();
        packageDefaultItemLeft.colorRes = R.color.packagelist_item_yellow;
        packageDefaultItemLeft.sizeRes = R.dimen.e_text_size_24;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageDesOne, leftDescTextView, packageDefaultItemLeft);

        PackageDefaultItem packageDefaultItemRight = new PackageDefaultItem();
        packageDefaultItemRight.colorRes = R.color.gray10;
        packageDefaultItemRight.sizeRes = R.dimen.e_text_size_24;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageDesTwo, rightDescTextView, packageDefaultItemRight);

        // Runs after both descriptions are bound, because it reads the visibility that bindLabel
        // left on them; the divider appears only between two visible descriptions.
        if (leftDescTextView.getVisibility() == View.VISIBLE && rightDescTextView.getVisibility() == View.VISIBLE) {
            descDividerView.setVisibility(View.VISIBLE);
        } else {
            descDividerView.setVisibility(View.GONE);
        }

        PackageDefaultItem packageDefaultItemSubtitle = new PackageDefaultItem();
        packageDefaultItemSubtitle.colorRes = R.color.gray8;
        packageDefaultItemSubtitle.sizeRes = R.dimen.d4_text_size;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageListMessageOne, subtitleTextView, packageDefaultItemSubtitle);

        PackageDefaultItem packageDefaultItemContent = new PackageDefaultItem();
        packageDefaultItemContent.colorRes = R.color.packagelist_item_grey;
        packageDefaultItemContent.sizeRes = R.dimen.d4_text_size;
        ItemHelper.bindLabel(mContext, packageInfoDTO.packageListMessageTwo, contentTextView, packageDefaultItemContent);

        // The content image needs both a non-null action button and a non-empty image URL.
        if (packageInfoDTO.packageActionButton != null && !TextUtils.isEmpty(packageInfoDTO.packageActionButton.buttonImageUrl)) {
            contentImageView.setVisibility(VISIBLE);
            ImageLoader.getInstance().loadImage(contentImageView, packageInfoDTO.packageActionButton.buttonImageUrl);
        } else {
            contentImageView.setVisibility(GONE);
        }

        renderActionButtons(packageInfoDTO.actionButtonItemArray);

        // The notice needs both a non-empty title and a non-empty description; if either is
        // missing, the whole special layout is hidden.
        if (packageInfoDTO.specialDes != null && !TextUtils.isEmpty(packageInfoDTO.specialDes.text)
            && packageInfoDTO.specialDesTitle != null && !TextUtils.isEmpty(packageInfoDTO.specialDesTitle.text)) {
            specialLayout.setVisibility(VISIBLE);
            PackageDefaultItem specialDesTitle = new PackageDefaultItem();
            specialDesTitle.colorRes = R.color.packagelist_item_grey;
            specialDesTitle.sizeRes = R.dimen.g_min_text_size;
            ItemHelper.bindLabel(mContext, packageInfoDTO.specialDesTitle, specialDescTitleTextView, specialDesTitle);

            PackageDefaultItem specialDes = new PackageDefaultItem();
            specialDes.colorRes = R.color.packagelist_item_get_code_textcolor;
            specialDes.sizeRes = R.dimen.a1_text_size;
            ItemHelper.bindLabel(mContext, packageInfoDTO.specialDes, specialDescContentTextView, specialDes);
        } else {
            specialLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds at most maxButtonCount equal-width text buttons, iterating from the last kept item
     * down to index 0, so the list order appears reversed on screen. Example: three items give
     * buttonCount 2, producing item 1, a separator, then item 0.
     */
    private void renderActionButtons(List<PackageButtonItem> packageButtonItems) {
        // With no items the section is hidden, and the old children stay in the container unseen.
        if (packageButtonItems == null || packageButtonItems.size() == 0) {
            serviceLayout.setVisibility(GONE);
            return;
        } else {
            serviceLayout.setVisibility(VISIBLE);
        }
        // Clearing first keeps a rebind of a reused view from stacking buttons.
        serviceContainerLayout.removeAllViews();

        int buttonCount = 0;
        if(packageButtonItems.size() > maxButtonCount){
            buttonCount = maxButtonCount;
        } else {
            buttonCount = packageButtonItems.size();
        }
        int buttonItemCount = buttonCount;

        for(int index = buttonItemCount -1 ; index >= 0; index --){
            // A separator goes before every button except the first one added, so n buttons get
            // n-1 separators.
            if(index != buttonItemCount -1){
                View separateView = new View(mContext);
                separateView.setBackgroundColor(getResources().getColor(R.color.gray13));

                // Each separator is 1 px wide and 25 dp tall.
                separateView.setLayoutParams(new LinearLayout.LayoutParams(1, DensityUtil.dip2px(mContext, 25)));
                serviceContainerLayout.addView(separateView);
            }
            TextView buttonView = new TextView(mContext);
            // Zero width with weight 1 makes the buttons share the container width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            buttonView.setLayoutParams(lp);
            buttonView.setGravity(Gravity.CENTER);
            final PackageButtonItem buttonItem = packageButtonItems.get(index);

            buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            buttonView.setOnClickListener(new OnClickListener() {

                @Override public void onClick(View v) {
                    // packageMark is read when the click happens, so the event carries the value
                    // most recently passed to setPackageMarker, not the one at render time.
                    EventBus.getDefault().post(new PackageButtonClickEvent(mContext, packageMark, buttonItem.buttonMark));
                }
            });
            buttonView.setText(buttonItem.buttonText);

            // Without a colour string, the TextView keeps its default text colour.
            if (!TextUtils.isEmpty(buttonItem.buttonTextColor)) {
                buttonView.setTextColor(Color.parseColor(ItemHelper.convertHexToString(buttonItem.buttonTextColor)));
            }

            serviceContainerLayout.addView(buttonView);

        }

    }

    /**
     * Only stores the mark. Buttons that are already rendered pick it up on their next click,
     * because they read the field at that moment.
     */
    public void setPackageMarker(String packageMark) {
        this.packageMark = packageMark;
    }
}
