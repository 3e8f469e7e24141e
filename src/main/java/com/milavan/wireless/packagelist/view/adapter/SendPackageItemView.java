/*
 * Renders one sent-package row. setItemInfo hides the row unless the model is a
 * SendPackageInfoDTO, then sets the shadow background, the left image and three text lines, and
 * installs click and touch listeners that carry the item's buttonMark. The first line is built
 * from rich-label nodes into styled spans, while the second and third lines show plain label text.
 * The left image loads asynchronously, and the URL kept as a tag on the image view lets late
 * callbacks detect that the row was rebound to another URL. The bind methods use the view
 * references that initViews looks up, so initViews must run before setItemInfo.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.utils.ScreenUtil;
import unnamed.AppLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.concurrent.TaskDispatcher;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageRichLabelItemAttribute;
import com.milavan.wireless.packagelist.entity.SendPackageInfoDTO;
import com.milavan.wireless.packagelist.entity.SendPackageLeftImgDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RichTextSupport;

import unnamed.ImageLoader;

@Deprecated
public class SendPackageItemView extends BasePackageView {

    /**
     * Declares no methods; setPackageItemListener only stores an instance of it.
     */
    public interface PackageItemListener {

    }
    private final String fontFileName = "guoguo_authcode_sans_heavy_font.otf";
    public final int fontSize = 38;
    public final String highlightColor = "#99FF4D4D";
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private TextView firstLineText;
    private TextView secondLineText;
    private TextView thirdLineText;
    private TextView imageLabelText;
    private LinearLayout coverLayout;

    private ViewGroup infoArea;
    private ImageView packageImage;
    private View dividerLine;

    /**
     * These insets, together with a fixed 118dp, are subtracted from the screen width to cap the
     * first line's width.
     */
    private int leftInset;
    private int rightInset;
    private int extraInsetStart;
    private int extraInsetEnd;

    private SendPackageItemView.PackageItemListener packageItemListener;

    /**
     * Lets the anonymous Runnables in loadLeftImage reach this row's ImageView through
     * SendPackageItemView.this.
     */
    public static ImageView getImageView(SendPackageItemView sendPackageItemView){
        return sendPackageItemView.packageImage;
    }



    /**
     * Chains to the two-argument constructor with null attributes, which in turn passes a default
     * style of 0.
     */
    public SendPackageItemView(Context context) {
        this(context, null);
    }

    public SendPackageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendPackageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_info_item, this, true);

        infoArea = (ViewGroup) findViewById(R.id.package_info_area);
        packageImage = (ImageView) findViewById(R.id.package_info_image);
        imageLabelText = (TextView) findViewById(R.id.package_info_image_label);
        firstLineText = (TextView) findViewById(R.id.package_info_item_r1_c1);
        secondLineText = (TextView) findViewById(R.id.package_info_item_r2);
        thirdLineText = (TextView) findViewById(R.id.package_info_item_r3);
        dividerLine = findViewById(R.id.package_info_item_line);
        coverLayout = (LinearLayout) findViewById(R.id.package_info_item_cover);
    }

    @Override
    public void setItemInfo(BasePackageModel baseEntityItem){
        // A null model also fails instanceof, so any non-SendPackageInfoDTO hides the row and
        // returns without touching the views, leaving their earlier content in place.
        if(!(baseEntityItem instanceof SendPackageInfoDTO)){
            setVisibility(GONE);
            return;
        }
        SendPackageInfoDTO packageInfoDTO = (SendPackageInfoDTO) baseEntityItem;
        setVisibility(VISIBLE);
        // Both views are hidden on every bind, and nothing in this class makes them visible again.
        imageLabelText.setVisibility(GONE);
        dividerLine.setVisibility(GONE);
        applyShadowType(packageInfoDTO.shadowType);
        loadLeftImage(packageInfoDTO.leftImage);
        bindRichLabelR1(packageInfoDTO.slotR1);
        updateFirstLineMaxWidth();
        bindSlotR2(packageInfoDTO.slotR2);
        bindSlotR3(packageInfoDTO.slotR3);
        bindSlotExtras(packageInfoDTO);
        // The listeners are replaced on each bind, so they carry this item's buttonMark together
        // with the current itemCallback and pageName.
        setOnClickListener(new BasePackageView.ClickListener(itemCallback, pageName, packageInfoDTO.buttonMark));
        setOnTouchListener(new BasePackageView.TouchListener(pageName, packageInfoDTO.buttonMark));
    }

    private void bindSlotExtras(SendPackageInfoDTO packageInfoDTO){

    }


    /**
     * Only a null label hides the line, and it uses INVISIBLE, which keeps the line's space in the
     * layout, whereas the first line uses GONE; a label whose text is null is still shown.
     */
    private void bindSlotR3(PackageLabelItem packageSlotR3RichLabel){
        if(packageSlotR3RichLabel != null){
            thirdLineText.setText(packageSlotR3RichLabel.text);
            thirdLineText.setVisibility(VISIBLE);
        }
        else{
            AppLog.w(TAG,"Invalided packageSlotR3RichLabel.");
            thirdLineText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same rule as the third line, INVISIBLE on a null label, but without a log entry.
     */
    private void bindSlotR2(PackageLabelItem packageSlotR2RichLabel){
        if (packageSlotR2RichLabel != null) {
            secondLineText.setText(packageSlotR2RichLabel.text);;
            secondLineText.setVisibility(VISIBLE);
        }
        else{
            secondLineText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Appends one styled block per node to firstLineText. Any failure hides the whole line, even
     * when earlier nodes were already appended.
     */
    private void bindRichLabelR1(PackageRichLabelItem packageSlotRichArea){
        // Becomes false on a null label, a null or empty node list, a null node, or a node without
        // a type; any false ends in GONE below.
        boolean livisibleSucess = true;
        if(packageSlotRichArea != null && packageSlotRichArea.attributedNodes != null && packageSlotRichArea.attributedNodes.size() > 0){
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // Clears text left from a previous bind, because the loop only appends.
            firstLineText.setText("");
            for(PackageRichLabelItemAttribute item : packageSlotRichArea.attributedNodes){
                if(item == null){
                    AppLog.w(TAG,"Attribute is null.");
                    livisibleSucess = false;
                    break;
                }
                // Each node needs a type, and a text node also needs non-empty text. For example,
                // {type:"text", text:""} stops the loop and hides the line, while an "img" node
                // with empty text passes.
                if(TextUtils.isEmpty(item.type) || ("text".equals(item.type) && TextUtils.isEmpty(item.text))){
                    livisibleSucess = false;
                    AppLog.w(TAG,"Attribute type invalided, type is " + item.type + ", text is " + item.text );
                    break;
                }
                // The builder is reused, so it is cleared for each node; each append then adds
                // only this node's text and spans.
                ssb.clear();
                // An img node always shows the bundled package_info_r3_image drawable, centered,
                // and uses no value from the node.
                if("img".equals(item.type)){
                    RichTextSupport.setImage(mContext, ssb, R.drawable.package_info_r3_image, RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
                }
                else if("text".equals(item.type)){
                    ssb.append(item.text);
                    // A font size of 0 or less keeps the TextView's own size.
                    if(item.fontSize > 0){
                        RichTextSupport.setTextFontSize(ssb, item.fontSize);
                    }
                    if(!TextUtils.isEmpty(item.fontWeight)){
                        // Any non-empty fontWeight applies Typeface.BOLD, whatever its value.
                        RichTextSupport.setTextStyle(ssb, Typeface.BOLD);
                    }
                    if(!TextUtils.isEmpty(item.color)){
                        // Color.parseColor throws IllegalArgumentException when the formatted
                        // string is not a color it understands, and nothing here catches it.
                        RichTextSupport.setTextForeColor(ssb, Color.parseColor(ColorConverter.formatColor(item.color)));
                    }
                }
                else{
                    // An unknown type is only logged; the cleared, empty builder is still
                    // appended, so the line stays visible.
                    AppLog.e(TAG,"Not support for type " + item.type);
                }
                firstLineText.append(ssb);

            }
        }
        else{
            livisibleSucess = false;
        }

        if(!livisibleSucess){
            firstLineText.setVisibility(GONE);
        }
        else{
            firstLineText.setVisibility(VISIBLE);
        }
    }

    /**
     * Example: on a 1080px-wide screen at density 3, 118dp is 354px, so with all insets 0 the
     * first line is capped at 726px.
     */
    private void updateFirstLineMaxWidth(){
        // Screen width minus the fixed 118dp taken by the rest of the row and the insets
        firstLineText.setMaxWidth(ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext,118) - leftInset - rightInset - extraInsetStart - extraInsetEnd);
    }

    private void loadLeftImage(final SendPackageLeftImgDTO sendPackageLeftImgDTO) {
        // Clearing the tag makes any pending callback for an earlier URL fail its tag check, so
        // the default icon stays.
        if (sendPackageLeftImgDTO == null || TextUtils.isEmpty(sendPackageLeftImgDTO.imageUrl)) {
            packageImage.setTag(R.id.package_info_image, null);
            packageImage.setImageResource(R.drawable.package_list_package_default_icon);
        } else {
            // The request URL comes from imageUrl and a 64dp by 64dp size. It is stored as the tag
            // before loading starts, so the callbacks compare against the most recently bound URL.
            final String url = com.taobao.tao.util.a.a(sendPackageLeftImgDTO.imageUrl,
                    DensityUtil.dip2px(mContext, 64),
                    DensityUtil.dip2px(mContext, 64),
                    null);
            packageImage.setTag(R.id.package_info_image, url);
            ImageLoader.getInstance().loadImage(url, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, final String loadedUrl) {
                    // Drops null or recycled bitmaps and results delivered for a URL other than
                    // the one this request asked for.
                    if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(loadedUrl) || !url.equals(loadedUrl)) {
                        return;
                    }
                    // The tag is checked again inside the posted task, because setItemInfo may
                    // rebind the row to another URL before the task runs.
                    TaskDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(getImageView(SendPackageItemView.this).getTag(R.id.package_info_image))) {
                                getImageView(SendPackageItemView.this).setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                    // On failure the row falls back to the default icon, under the same tag check,
                    // so a failed old request cannot replace a newer row's image.
                    TaskDispatcher.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(getImageView(SendPackageItemView.this).getTag(R.id.package_info_image))) {
                                getImageView(SendPackageItemView.this).setImageResource(R.drawable.package_list_package_default_icon);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Only "top" and "middle" change anything. Null, empty or other values leave the margins and
     * background from the previous bind. "top" needs LinearLayout params and "middle" needs
     * RelativeLayout params; existing params of any other type leave the area unchanged.
     */
    private void applyShadowType(String shadowType) {
        if(!TextUtils.isEmpty(shadowType)) {
            if ("top".equals(shadowType)) {
                LinearLayout.LayoutParams layoutParams = null;
                if (infoArea.getLayoutParams() == null) {
                    // With no params yet, new full-width params are created at the homepage item
                    // height.
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_height));
                }else if (infoArea.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    layoutParams = (LinearLayout.LayoutParams) infoArea.getLayoutParams();
                }

                if (null != layoutParams) {
                    Log.d(TAG, "setItemInfo: xxxx in layout!=null");
                    layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                    layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                    // The changed margins are reapplied through setLayoutParams so the view lays
                    // out again with them.
                    infoArea.setLayoutParams(layoutParams);
                    infoArea.setBackgroundResource(R.drawable.package_top_background);
                }
            } else if ("middle".equals(shadowType)) {
                RelativeLayout.LayoutParams layoutParams = null;
                if (infoArea.getLayoutParams() == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) mContext.getResources().getDimension(R.dimen.homepage_package_item_height));
                }else if (infoArea.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    layoutParams = (RelativeLayout.LayoutParams) infoArea.getLayoutParams();
                }
                if(null != layoutParams){
                    layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                    layoutParams.rightMargin = (int) mContext.getResources().getDimension(R.dimen.homepage_item_to_screen_margin_with_background);
                    infoArea.setLayoutParams(layoutParams);
                    infoArea.setBackgroundResource(R.drawable.package_middle_background);
                }
            }
        }

    }

    /**
     * Stores the listener without using it anywhere in this class; a later call replaces it.
     */
    public void setPackageItemListener(SendPackageItemView.PackageItemListener packageItemListener) {
        this.packageItemListener = packageItemListener;
    }

}
