/*
 * Builds a full-width, centered tips dialog from a fixed layout and lets callers fill in its
 * title, description, optional remote picture and action button. Each part is hidden when its text
 * is empty. The constructor sets the content and caches every child view, so the setters can run
 * any time after construction and in any order. The picture is fetched asynchronously through the
 * image-load proxy and is applied on the UI thread only while the owning Activity is still alive.
 * Each method first checks the static $ipChange hook; when it holds an IpChange, the method hands
 * its arguments to ipc$dispatch under a fixed key instead of running its own body.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;

import unnamed.ImageLoadServiceProxy;
import unnamed.RouterProxy;

public class CommonTipsDialog extends Dialog {
    /**
     * Static hook shared by all instances; while it is null, every method runs its local path.
     */
    public static transient volatile IpChange $ipChange;
    private View mCloseView;
    private TextView mTitleTextView;
    private ImageView mImageView;
    private TextView descTextView;
    private Button mSubmitBtn;
    /**
     * Kept so the image callback can check whether the hosting Activity is finishing, and so a tap
     * on the picture can navigate from it.
     */
    private Context mContext;
    /**
     * Shown in place of the picture when no image URL is given; showRewardImage toggles it against
     * mImageView so only one of the two is visible.
     */
    private View noImageHolderView;

    /**
     * Returns the stored context to the anonymous callbacks unless the hook redirects the call.
     */
    public static Context accessContext(CommonTipsDialog commonTipsDialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? commonTipsDialog.mContext : (Context) ipChange.ipc$dispatch("ccbeb18f", new Object[]{commonTipsDialog});
    }

    /**
     * Returns the cached picture view to the image callback, with the same hook check as
     * accessContext.
     */
    public static ImageView accessImageView(CommonTipsDialog commonTipsDialog) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? commonTipsDialog.mImageView : (ImageView) ipChange.ipc$dispatch("e143d178", new Object[]{commonTipsDialog});
    }

    /**
     * Applies the dialog style at construction and builds the views at once, so setters may be
     * called right after new.
     */
    public CommonTipsDialog(@NonNull Context context) {
        super(context, R.style.logistic_detail_customer_dialog);
        this.mContext = context;
        // Must run before any setter, because the setters dereference the view fields it assigns.
        initView();
    }

    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        // The content view has to be set before the findViewById calls below, or they would find
        // nothing to return.
        setContentView(R.layout.milavan_logistic_detail_common_tips_dialog_layout);
        setLayout();
        this.descTextView = (TextView) findViewById(R.id.desc_textview);
        this.mSubmitBtn = (Button) findViewById(R.id.contact_button);
        this.mCloseView = findViewById(R.id.close_icon_imageview);
        this.mImageView = (ImageView) findViewById(R.id.reward_picture);
        this.noImageHolderView = findViewById(R.id.no_image_holder_view);
        this.mTitleTextView = (TextView) findViewById(R.id.submit_status);
        // The close icon only dismisses the dialog; the submit button gets no listener until
        // setButtonClickListener is called.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                    CommonTipsDialog.this.dismiss();
                    return;
                }
                ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
            }
        });
    }

    private void setLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Window window = getWindow();
            // When no window is available, the layout tweaks are skipped and the style's defaults
            // stay in effect.
            if (window != null) {
                // Clearing the decor padding lets the content reach the screen edges.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full width
                // and its height follows its content.
                attributes.width = -1;
                attributes.height = -2;
                window.setAttributes(attributes);
                // 17 is Gravity.CENTER, which places the dialog in the middle of the screen.
                window.setGravity(17);
            }
        } else {
            ipChange.ipc$dispatch("30afe0b3", new Object[]{this});
        }
    }

    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null or empty title hides the view (8 is GONE) instead of leaving a blank line.
            // Text makes it VISIBLE (0) again, so repeated calls can toggle it either way.
            if (TextUtils.isEmpty(str)) {
                this.mTitleTextView.setVisibility(8);
                return;
            }
            this.mTitleTextView.setVisibility(0);
            this.mTitleTextView.setText(str);
            return;
        }
        ipChange.ipc$dispatch("9c820927", new Object[]{this, str});
    }

    /**
     * str is the picture URL. str2 is an optional navigation target that is opened when the
     * picture is tapped.
     */
    public void showRewardImage(String str, final String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With a URL, the placeholder is hidden and the image view is shown before loading, so
            // the area stays reserved while the bitmap arrives.
            if (!TextUtils.isEmpty(str)) {
                this.noImageHolderView.setVisibility(8);
                this.mImageView.setVisibility(0);
                // The completion may arrive off the UI thread, so the result is posted to the UI
                // thread before the view is touched.
                ImageLoadServiceProxy.getInstance().loadImage(str, new ImageLoadService.ImageLoadCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                    public void onCompleted(String str, final Bitmap bitmap) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            LogisticViewUtils.runOnUiThread(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override // java.lang.Runnable
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        // The bitmap is dropped when the context is not an
                                        // Activity or the Activity is finishing. For example, a
                                        // dialog built with an application Context never shows the
                                        // picture.
                                        if (CommonTipsDialog.accessContext(CommonTipsDialog.this) != null && (CommonTipsDialog.accessContext(CommonTipsDialog.this) instanceof Activity) && !((Activity) CommonTipsDialog.accessContext(CommonTipsDialog.this)).isFinishing()) {
                                            CommonTipsDialog.accessImageView(CommonTipsDialog.this).setImageBitmap(bitmap);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    }
                                }
                            });
                            return;
                        }
                        ipChange.ipc$dispatch("26ec7411", new Object[]{this, str, bitmap});
                    }

                    @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                    public void onFailed(Throwable th) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("36700252", new Object[]{this, th});
                        }
                    }
                });
                // A tap target is attached only when one is given. A listener set by an earlier
                // call with a target stays in place after a later call without one.
                if (!TextUtils.isEmpty(str2)) {
                    this.mImageView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // android.view.View.OnClickListener
                        public void onClick(View view) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                RouterProxy.getInstance().navigation(CommonTipsDialog.accessContext(CommonTipsDialog.this), str2);
                            } else {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                            }
                        }
                    });
                }
            } else {
                // An empty URL swaps the picture for the placeholder view.
                this.mImageView.setVisibility(8);
                this.noImageHolderView.setVisibility(0);
            }
        } else {
            ipChange.ipc$dispatch("174bb9dc", new Object[]{this, str, str2});
        }
    }

    public void setDesc(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same hide-on-empty rule as the title: GONE for null or empty text, VISIBLE
            // otherwise.
            if (TextUtils.isEmpty(str)) {
                this.descTextView.setVisibility(8);
                return;
            }
            this.descTextView.setVisibility(0);
            this.descTextView.setText(str);
            return;
        }
        ipChange.ipc$dispatch("eb9c4864", new Object[]{this, str});
    }

    /**
     * Takes a Gravity value and applies it to the description text alone.
     */
    public void setDescGravity(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.descTextView.setGravity(i);
        } else {
            ipChange.ipc$dispatch("8368f7aa", new Object[]{this, Integer.valueOf(i)});
        }
    }

    /**
     * Expects a resolved color int, not a color resource id.
     */
    public void setDescTextColor(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.descTextView.setTextColor(i);
        } else {
            ipChange.ipc$dispatch("851dd049", new Object[]{this, Integer.valueOf(i)});
        }
    }

    public void setButtonText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Empty text hides the button entirely, so passing null builds a dialog without an
            // action button.
            if (TextUtils.isEmpty(str)) {
                this.mSubmitBtn.setVisibility(8);
                return;
            }
            this.mSubmitBtn.setVisibility(0);
            this.mSubmitBtn.setText(str);
            return;
        }
        ipChange.ipc$dispatch("6bd1b152", new Object[]{this, str});
    }

    /**
     * Replaces any earlier listener. A click does not dismiss the dialog unless the listener does
     * so itself.
     */
    public void setButtonClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mSubmitBtn.setOnClickListener(onClickListener);
        } else {
            ipChange.ipc$dispatch("2ea6a0ca", new Object[]{this, onClickListener});
        }
    }

    // Instant Run hook; no super calls are dispatched, so every lookup fails.
    public static Object ipc$super(CommonTipsDialog commonTipsDialog, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/taobao/milavan/logistic/ui/view/customer/a"));
    }
}
