/*
 * Shows a centred, full-width dialog with an optional title, image, description and button, each
 * hidden when given empty or null text. The constructor inflates the layout and caches the views,
 * so the setters can be called right after construction, and the close icon dismisses the dialog.
 * The image loads asynchronously and is handed back through the UI thread, and tapping it routes
 * to a jump URL when one is given.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;

/**
 *
 * 用户物流详情统一弹框
 */

public class LogisticDetailTipsDialog extends Dialog{

    private TextView mTitleTextView;
    private ImageView mImageView;
    private View mNoImageHolderView;
    private TextView mDescTextView;
    private Button mSubmitBtn;
    /**
     * Kept for the image callback, which only applies the bitmap to a live Activity, and for
     * routing the image tap.
     */
    private Context mContext;
    private View mCloseView;

    public LogisticDetailTipsDialog(@NonNull Context context) {
        super(context, R.style.logistic_detail_customer_dialog);
        mContext = context;
        initView();
    }

    /**
     * Inflates the layout, strips decor padding and sizes the window, then caches the views every
     * setter uses; the close listener is attached with no null check, so the layout must contain
     * that id.
     */
    public void initView(){
        setContentView(R.layout.milavan_logistic_detail_common_tips_dialog_layout);
        setLayout();
        mDescTextView = (TextView)findViewById(R.id.desc_textview);
        mSubmitBtn = (Button)findViewById(R.id.contact_button);
        mCloseView = findViewById(R.id.close_icon_imageview);
        mImageView = (ImageView)findViewById(R.id.reward_picture);
        mNoImageHolderView = findViewById(R.id.no_image_holder_view);
        mTitleTextView = (TextView)findViewById(R.id.submit_status);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Zero decor padding with a MATCH_PARENT width lets the content span the full width of the
     * screen, while the height follows the content.
     */
    private void setLayout() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
    }

    public void setTitle(String titleString){
        // An empty title removes the title row from the layout instead of showing blank text.
        if (TextUtils.isEmpty(titleString)){
            mTitleTextView.setVisibility(View.GONE);
        }else {
            mTitleTextView.setVisibility(View.VISIBLE);
            mTitleTextView.setText(titleString);
        }
    }

    public void setImage(String imageUrl, final String imageJumpUrl){
        // With a URL, the placeholder is swapped for the image view before the load starts, so the
        // image view is visible but empty until the bitmap arrives.
        if (!TextUtils.isEmpty(imageUrl)){
            mNoImageHolderView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
            ImageLoaderSupport.getInstance().loadImage(imageUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    // The bitmap is applied on the UI thread and skipped when the context is not
                    // an Activity or is finishing, so a plain Context never shows the loaded
                    // image.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mContext == null || !(mContext instanceof Activity) || ((Activity)mContext).isFinishing()){
                                return ;
                            }
                            mImageView.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                }
            });
            // Only a non-empty jump URL attaches a tap handler, which routes through RouterSupport
            // using the dialog's context.
            if(!TextUtils.isEmpty(imageJumpUrl)){
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RouterSupport.getInstance().navigation(mContext,imageJumpUrl);
                    }
                });
            }
        }else {
            // No image URL shows the placeholder view in the image's place.
            mImageView.setVisibility(View.GONE);
            mNoImageHolderView.setVisibility(View.VISIBLE);
        }
    }

    public void setDesc(String desc){
        if (TextUtils.isEmpty(desc)){
            mDescTextView.setVisibility(View.GONE);
        }else {
            mDescTextView.setVisibility(View.VISIBLE);
            mDescTextView.setText(desc);
        }
    }

    public void setDescGravity(int gravity){
        mDescTextView.setGravity(gravity);
    }

    /**
     * The value goes straight to setTextColor, so it must be a resolved color int, not a color
     * resource id.
     */
    public void setDescColor(int colorId){
        mDescTextView.setTextColor(colorId);
    }

    public void setButtonText(String buttonText){
        if(TextUtils.isEmpty(buttonText)){
            mSubmitBtn.setVisibility(View.GONE);
        }else {
            mSubmitBtn.setVisibility(View.VISIBLE);
            mSubmitBtn.setText(buttonText);
        }
    }

    /**
     * The dialog does not dismiss itself on a button tap; the caller's listener decides what
     * happens.
     */
    public void setButtonClickListener(View.OnClickListener clickListener){
        mSubmitBtn.setOnClickListener(clickListener);
    }
}
