/*
 * Builds a centered dialog card from values collected on a builder: an optional header image with
 * rounded top corners, a title, a plain or styled message (or a caller's own view in their place),
 * up to two buttons and a close icon. The builder's setters only store values. create() inflates
 * the layout, binds its child views through initView, fills them from the stored values, wires the
 * click handlers and sets the window width to 320 dp. The builder keeps the child views of the
 * dialog it built last, and each create() rebinds them. Each method first checks the static
 * $ipChange hook; when it is set, the call goes to the hook and the method's own body is skipped.
 */
package com.milavan.wireless.uikit.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.uikit.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Plain Dialog subclass whose only override is show(); all layout and wiring is done by the nested
 * Builder.
 */
public class FixedCustomDialog extends Dialog {
    /**
     * Static hook read at the start of each method; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "FixedCustomDialog";
    private static final int DIALOG_WIDTH = 320;
    private static final int headerCornerRadius = 10;

    public FixedCustomDialog(@NonNull Context context) {
        super(context);
    }

    public FixedCustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public FixedCustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * When the hook is set, the dialog is not shown by this method; otherwise it behaves exactly
     * like Dialog.show().
     */
    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
            return;
        }
        super.show();
    }

    /**
     * Fluent builder in which every setter returns this so calls can be chained; nothing is
     * inflated until create().
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        /**
         * Used for string and drawable lookups, layout inflation and dp-to-pixel conversion, and
         * passed to the new dialog.
         */
        private Context context;

        private String title;

        /**
         * The view fields from here on are only valid after create() has called initView, and they
         * point to the views of the most recent dialog.
         */
        private TextView titleTextView;
        private TextView messageTextView;

        private TextView negativeButtonView;
        private TextView positiveButtonView;

        /**
         * message and messageSpannable can both be set; create() uses the plain message when it is
         * non-empty and falls back to the spanned one only otherwise.
         */
        private String message;
        private Spanned messageSpannable;
        /**
         * A gravity of 0, the default when no setter ran, is shown as centered by
         * setMessageTextViewUi.
         */
        private int messageGravity;

        private String negativeButtonText;
        private String positiveButtonText;

        private ImageView headerImageView;
        private ImageView closeImageView;
        /**
         * Holds the last dialog returned by create(); a second create() builds a new dialog and
         * overwrites this.
         */
        private FixedCustomDialog dialog;
        /**
         * Used only when it is greater than 0 and localImageName is empty.
         */
        private int headerImageResId;
        /**
         * Resolved at create() time as a drawable name in the app's own package; it takes
         * precedence over headerImageResId.
         */
        private String localImageName;

        /**
         * Both flags default to true in the constructors and are applied to the dialog at the end
         * of create().
         */
        private boolean canceledOnTouchOutside;
        private boolean cancelable;
        /**
         * Theme passed to the dialog constructor; the two-argument builder constructor replaces
         * it.
         */
        private int style = R.style.dialog;

        /**
         * When set, it replaces the title and message: create() empties the content layout and
         * puts this view there instead.
         */
        private View contentView;

        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        private OnCancelListener cancelListener;

        private LinearLayout contentLayout;

        /**
         * Leaves style at its default theme and makes the dialog cancelable by the back key and by
         * an outside touch.
         */
        public Builder(Context context) {
            canceledOnTouchOutside = true;
            cancelable = true;
            this.context = context;
        }

        public Builder(Context context, int style) {
            canceledOnTouchOutside = true;
            cancelable = true;
            this.context = context;
            this.style = style;
        }

        public FixedCustomDialog.Builder setContentView(View contentView) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("6c178d48", new Object[]{this, contentView});
            }
            this.contentView = contentView;
            return this;
        }

        public FixedCustomDialog.Builder setLocalImageName(String localImageName) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("91f34e0b", new Object[]{this, localImageName});
            }
            this.localImageName = localImageName;
            return this;
        }

        public FixedCustomDialog.Builder setHeaderImageResId(int headerImageResId) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("2a80013b", new Object[]{this, new Integer(headerImageResId)});
            }
            this.headerImageResId = headerImageResId;
            return this;
        }

        public FixedCustomDialog.Builder setTitleRes(int titleRes) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("a8e1051a", new Object[]{this, new Integer(titleRes)});
            }
            // The text is read from the resource at call time with this builder's context and then
            // held as a String.
            this.title = (String)this.context.getText(titleRes);
            return this;
        }

        public FixedCustomDialog.Builder setTitle(String title) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("726ca40c", new Object[]{this, title});
            }
            this.title = title;
            return this;
        }

        public FixedCustomDialog.Builder setMessage(String message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("52e5fa0d", new Object[]{this, message});
            }
            // 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1), so a message set
            // without a gravity is centered.
            return this.setMessage(message, 17);
        }

        public FixedCustomDialog.Builder setMessageRes(int messageRes) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("274208f9", new Object[]{this, new Integer(messageRes)});
            }
            return this.setMessageRes(messageRes, 17);
        }

        public FixedCustomDialog.Builder setMessage(Spanned message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("554b759", new Object[]{this, message});
            }
            return this.setMessage(message, 17);
        }

        /**
         * Sets the gravity for both message kinds; an existing styled message is left in place but
         * is hidden whenever this text is non-empty.
         */
        public FixedCustomDialog.Builder setMessage(String message, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("22988dff", new Object[]{this, message, new Integer(gravity)});
            }
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public FixedCustomDialog.Builder setMessageRes(int messageRes, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("365e66e", new Object[]{this, new Integer(messageRes), new Integer(gravity)});
            }
            this.message = (String)this.context.getText(messageRes);
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Changes only the gravity, so it can be called before or after either setMessage form.
         */
        public FixedCustomDialog.Builder setMessageGravity(int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("a5a30cd8", new Object[]{this, new Integer(gravity)});
            }
            this.messageGravity = gravity;
            return this;
        }

        /**
         * A styled message is shown only when no non-empty plain message is set; create() also
         * gives it LinkMovementMethod so that link spans respond to taps.
         */
        public FixedCustomDialog.Builder setMessage(Spanned message, int gravity) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("5127104e", new Object[]{this, message, new Integer(gravity)});
            }
            this.messageSpannable = message;
            this.messageGravity = gravity;
            return this;
        }

        /**
         * The listener may be null; a button with non-empty text still shows and still dismisses
         * the dialog when tapped.
         */
        public FixedCustomDialog.Builder setPositiveButton(int positiveButtonRes, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("e7f334d9", new Object[]{this, new Integer(positiveButtonRes), listener});
            }
            this.positiveButtonText = (String)this.context.getText(positiveButtonRes);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public FixedCustomDialog.Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("a2e0b23a", new Object[]{this, positiveButtonText, listener});
            }
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public FixedCustomDialog.Builder setNegativeButton(int negativeButtonRes, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("9b6c46da", new Object[]{this, new Integer(negativeButtonRes), listener});
            }
            this.negativeButtonText = (String)this.context.getText(negativeButtonRes);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public FixedCustomDialog.Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("36ffc259", new Object[]{this, negativeButtonText, listener});
            }
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Besides storing the callback, this decides whether the close icon is shown: create()
         * shows it only when this listener is non-null.
         */
        public FixedCustomDialog.Builder setCancelListener(OnCancelListener cancelListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("3fb2a8e5", new Object[]{this, cancelListener});
            }
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Copied to the dialog only in create(), so calling it after create() has no effect on a
         * dialog already built.
         */
        public FixedCustomDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("dd5ce83e", new Object[]{this, new Boolean(canceledOnTouchOutside)});
            }
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public FixedCustomDialog.Builder setCancelable(boolean cancelable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog.Builder) ipChange.ipc$dispatch("5bbdec1d", new Object[]{this, new Boolean(cancelable)});
            }
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Steps run in a fixed order: inflate, bind the views, fill the content, set the header
         * image, set up the buttons and close icon, then size the window. Each child-view field is
         * used only after initView has set it.
         */
        public FixedCustomDialog create() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (FixedCustomDialog)ipChange.ipc$dispatch("91c071aa", new Object[]{this});
            }
            final FixedCustomDialog newDialog = new FixedCustomDialog(this.context, this.style);
            // Inflated with no parent, so the root's layout attributes are not applied here;
            // addContentView then gives it match-parent width (-1) and wrap-content height (-2).
            View view = LayoutInflater.from(this.context).inflate(this.getLayout(), (ViewGroup)null);
            newDialog.addContentView(view, new android.view.ViewGroup.LayoutParams(-1, -2));
            // Must follow inflation and precede every use of the view fields; without it they
            // would still be null or point to an earlier dialog's views.
            this.initView(view);
            if (this.contentView != null) {
                this.contentLayout.removeAllViews();
                // A View can have only one parent, and addView throws if it already has one. This
                // matters when the same builder runs create() twice, because the view is still
                // attached to the first dialog's layout.
                if (this.contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
                }
                this.contentLayout.addView(this.contentView);
            } else {
                // An empty title leaves the title view at whatever visibility the layout gives it;
                // the message check further down reads that visibility.
                if (!TextUtils.isEmpty(this.title)) {
                    this.titleTextView.setVisibility(View.VISIBLE);
                    this.titleTextView.setText(this.title);
                }

                // TextUtils.isEmpty treats both null and "" as empty, so either falls through to
                // the styled message.
                if (!TextUtils.isEmpty(this.message)) {
                    this.messageTextView.setText(this.message);
                    this.setMessageTextViewUi();
                } else if (this.messageSpannable != null) {
                    this.messageTextView.setText(this.messageSpannable);
                    this.messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    this.setMessageTextViewUi();
                }
            }

            // getIdentifier returns 0 for a name it cannot find, so an unknown local image name
            // gives no header image and does not fall back to headerImageResId.
            int imageResId = 0;
            int headerCornerRadius;
            Bitmap bitmap;
            if (!TextUtils.isEmpty(this.localImageName)) {
                imageResId = this.context.getResources().getIdentifier(this.localImageName, "drawable", this.context.getPackageName());
            } else if (this.headerImageResId > 0) {
                imageResId = this.headerImageResId;
            }

            // The corner radius is 10 dp converted to pixels by DensityUtil, so the rounding keeps
            // the same physical size on every screen density.
            if (imageResId > 0) {
                headerCornerRadius = DensityUtil.dip2px(this.context, 10.0F);
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), imageResId);
                // Only the top two corners are rounded (HalfType.TOP), so the image meets the
                // card's rounded top edge and joins the content below it square.
                bitmap = BitmapUtils.getRoundedCornerBitmap(bitmap, headerCornerRadius, BitmapUtils.HalfType.TOP);
                this.headerImageView.setImageBitmap(bitmap);
            }

            // A button whose text is null or empty gets no text and no click handler, and its
            // visibility is left as the layout sets it.
            if (!TextUtils.isEmpty(this.positiveButtonText)) {
                this.positiveButtonView.setVisibility(View.VISIBLE);
                this.positiveButtonView.setText(this.positiveButtonText);
                this.positiveButtonView.setOnClickListener(new View.OnClickListener() {
                    IpChange $ipChange;
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // The caller's listener gets the dialog and -1, which is
                        // DialogInterface.BUTTON_POSITIVE. The dismiss below runs whether or not a
                        // listener was set, so a listener cannot keep the dialog open.
                        if (Builder.this.positiveButtonClickListener != null) {
                            Builder.this.positiveButtonClickListener.onClick(newDialog, -1);
                        }

                        newDialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(this.negativeButtonText)) {
                this.negativeButtonView.setVisibility(View.VISIBLE);
                this.negativeButtonView.setText(this.negativeButtonText);
                this.negativeButtonView.setOnClickListener(new View.OnClickListener() {
                    IpChange $ipChange;
                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // -2 is DialogInterface.BUTTON_NEGATIVE. As with the positive button, the
                        // dialog is dismissed after the listener returns.
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(newDialog, -2);
                        }

                        newDialog.dismiss();
                    }
                });
            }

            // With a positive button and no negative one, its side margins are removed so that it
            // uses the whole row; the cast needs the layout to give the button LinearLayout
            // parameters.
            if (!TextUtils.isEmpty(this.positiveButtonText) && TextUtils.isEmpty(this.negativeButtonText)) {
                LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) this.positiveButtonView.getLayoutParams();
                buttonLayoutParams.leftMargin = 0;
                buttonLayoutParams.rightMargin = 0;
                this.positiveButtonView.setLayoutParams(buttonLayoutParams);
            }

            // The close icon calls the stored cancel listener and then dismisses the dialog. The
            // listener is never registered on the dialog itself, so a cancel by the back key or by
            // an outside touch does not call it.
            if (this.cancelListener != null) {
                this.closeImageView.setVisibility(View.VISIBLE);
                this.closeImageView.setOnClickListener(new View.OnClickListener() {
                    IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        Builder.this.cancelListener.onCancel(newDialog);
                        newDialog.dismiss();
                    }
                });
            } else {
                this.closeImageView.setVisibility(View.GONE);
            }

            // The window is centered with gravity 17 (Gravity.CENTER). The window's own attribute
            // object, with its width changed, is then passed to setContentView for the inflated
            // view.
            android.view.Window dialogWindow = newDialog.getWindow();
            android.view.WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setGravity(17);

            // The local variable here holds the dialog width, 320 dp converted to pixels, not a
            // corner radius.
            headerCornerRadius = DensityUtil.dip2px(this.context, 320.0F);
            layoutParams.width = headerCornerRadius;
            newDialog.setContentView(view, layoutParams);
            // These are applied last, so they use the values the setters left on the builder when
            // create() was called.
            newDialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            newDialog.setCancelable(this.cancelable);
            this.dialog = newDialog;
            return newDialog;
        }

        /**
         * Makes the message visible and applies its gravity, with 0 meaning center. It adds a 30
         * dp top margin only when neither the title nor the header image is visible, so that the
         * text is not pressed against the top edge. It relies on the title having been processed
         * first in create().
         */
        private void setMessageTextViewUi() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("664a85d2", new Object[]{this});
                return;
            }
            this.messageTextView.setVisibility(View.VISIBLE);
            // For example, messageGravity 0 becomes 17 (centered), while Gravity.START keeps the
            // text start-aligned.
            this.messageTextView.setGravity(this.messageGravity == 0 ? 17 : this.messageGravity);
            if (this.titleTextView.getVisibility() != View.VISIBLE && this.headerImageView.getVisibility() != View.VISIBLE) {
                // The margin is changed only when the view has LinearLayout parameters; otherwise
                // the message keeps its layout spacing.
                if(this.messageTextView.getLayoutParams() != null && this.messageTextView.getLayoutParams() instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams)this.messageTextView.getLayoutParams();
                    textViewLayoutParams.topMargin = DensityUtil.dip2px(this.context, 30.0F);
                }
            }
        }

        /**
         * Layout used by create(); initView expects it to contain every id it looks up.
         */
        private int getLayout() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return ((Number)ipChange.ipc$dispatch("28b929a", new Object[]{this})).intValue();
            }
            return R.layout.fixed_custom_dialog;
        }

        /**
         * Binds the child views by id on the view just inflated. Every later field access in
         * create() depends on this having run first.
         */
        private void initView(View layout) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("55b93576", new Object[]{this,layout});
                return;
            }
            this.headerImageView = (ImageView)layout.findViewById(R.id.header_imageview);
            this.closeImageView = (ImageView)layout.findViewById(R.id.header_close);
            this.titleTextView = (TextView)layout.findViewById(R.id.title_textview);
            this.messageTextView = (TextView)layout.findViewById(R.id.message_textview);
            this.negativeButtonView = (TextView)layout.findViewById(R.id.negative_button);
            this.positiveButtonView = (TextView)layout.findViewById(R.id.positive_button);
            this.contentLayout = (LinearLayout)layout.findViewById(R.id.content_layout);
        }

        /**
         * Static accessors that read the stored callbacks of the given builder; each returns null
         * when that callback was never set.
         */
        public static OnClickListener getPositiveButtonClickListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (OnClickListener)ipChange.ipc$dispatch("39b5d527", new Object[]{builder});
            }
            return builder.positiveButtonClickListener;
        }

        public static OnClickListener getNegativeButtonClickListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (OnClickListener)ipChange.ipc$dispatch("47c1ff06", new Object[]{builder});
            }
            return builder.negativeButtonClickListener;
        }

        public static OnCancelListener getCancelListener(Builder builder) {
            IpChange ipChange = $ipChange;
            if(ipChange != null && ipChange instanceof IpChange){
                return (OnCancelListener)ipChange.ipc$dispatch("6d7b99e7", new Object[]{builder});
            }
            return builder.cancelListener;
        }
    }
}
