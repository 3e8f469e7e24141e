/*
 * Builds a Dialog whose whole layout is made in code. Builder's setters only record values, and
 * create() turns them into a vertical LinearLayout: an optional icon, a title, either the caller's
 * view or a message, and a row of up to two equal-width buttons. Each button is made by button(),
 * whose click handler calls the DialogInterface listener, then the View listener, then dismisses
 * the dialog. Builder keeps the dialog from its latest create() so that its own dismiss() can
 * close it.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message dialog: a title (unless setNoTitlebar), a message or a view of the caller's,
 * and up to two buttons. A button click runs its listener, then closes the dialog.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Nothing is built until create(), so the order of setter calls does not matter, except that a
     * later call for the same button replaces the earlier text and listeners.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private View.OnClickListener positiveViewListener;
        private View.OnClickListener negativeViewListener;
        /**
         * Zero, the field default, or any negative value keeps the Button's own text size, since
         * button() applies a size only when it is above zero.
         */
        private float positiveTextSize;
        private float negativeTextSize;
        private boolean noTitlebar;
        private boolean noPadding;
        private boolean useDefaultWidth;
        private boolean cancelable = true;
        /**
         * Holds only the result of the most recent create(); a dialog from an earlier call can no
         * longer be reached through dismiss().
         */
        private CustomDialog createdDialog;
        /**
         * Zero, the field default, means no icon view is added.
         */
        private int iconResId;
        /**
         * NO_GRAVITY acts as "unset": create() then leaves the message TextView with its default
         * gravity.
         */
        private int messageGravity = Gravity.NO_GRAVITY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getString(titleId));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        /** A picture shown above everything else. */
        public Builder setIcon(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /** A view of the caller's in place of the message. */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * Clearing the View-form listener means that, after this call, a click runs only the
         * listener given here.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.positiveViewListener = null;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            this.negativeViewListener = null;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        /**
         * A button whose listener is a View.OnClickListener (the postman pages' form), handed the
         * clicked button; the dialog closes after it. The listener is typed Object so that a call
         * with a null listener still takes the DialogInterface form above.
         */
        public Builder setPositiveButton(int textId, Object viewListener) {
            // The cast picks the String overload, which sets the text and clears both listeners.
            // The View listener must therefore be stored afterwards, or that call would erase it.
            // A listener that is not a View.OnClickListener fails here with a ClassCastException.
            setPositiveButton(context.getString(textId), (DialogInterface.OnClickListener) null);
            this.positiveViewListener = (View.OnClickListener) viewListener;
            return this;
        }

        /** The negative button with a View.OnClickListener, as setPositiveButton(int, Object). */
        public Builder setNegativeButton(int textId, Object viewListener) {
            // Same ordering as the positive form: the String overload clears negativeViewListener,
            // so it is assigned only after that call.
            setNegativeButton(context.getString(textId), (DialogInterface.OnClickListener) null);
            this.negativeViewListener = (View.OnClickListener) viewListener;
            return this;
        }

        /** The positive button's text size in sp; 0 keeps the default. */
        public Builder setPositiveButtonTextSize(float sp) {
            this.positiveTextSize = sp;
            return this;
        }

        /** The negative button's text size in sp; 0 keeps the default. */
        public Builder setNegativeButtonTextSize(float sp) {
            this.negativeTextSize = sp;
            return this;
        }

        public Builder setNoTitlebar(boolean noTitlebar) {
            this.noTitlebar = noTitlebar;
            return this;
        }

        public Builder setNoPadding(boolean noPadding) {
            this.noPadding = noPadding;
            return this;
        }

        public Builder setUseDefaultWidth(boolean useDefaultWidth) {
            this.useDefaultWidth = useDefaultWidth;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            createdDialog = dialog;
            // Android requires window features to be requested before content is set, so this must
            // stay ahead of setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Converts 16 dp to pixels, and the int cast truncates. For example, density 2.0 gives
            // 32 px and density 1.5 gives 24 px.
            int padding = noPadding ? 0 : (int) (16 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);
            if (iconResId != 0) {
                ImageView iconView = new ImageView(context);
                iconView.setImageResource(iconResId);
                root.addView(iconView);
            }
            // A null or empty title adds no title view even when noTitlebar is false.
            if (!noTitlebar && !TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setGravity(Gravity.CENTER);
                root.addView(titleView);
            }
            // A caller's view takes precedence; when one is set, the message is ignored entirely.
            if (contentView != null) {
                // A view may have only one parent, and addView would throw if it still had one.
                // Detaching it first lets a second create() on the same builder reuse the same
                // view.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView);
            } else if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                if (messageGravity != Gravity.NO_GRAVITY) {
                    messageView.setGravity(messageGravity);
                }
                root.addView(messageView);
            }
            // The button row exists only if at least one text is set; a listener given without
            // text never appears.
            if (positiveText != null || negativeText != null) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // The negative button is added first, so it sits on the left and the positive one
                // on the right.
                if (negativeText != null) {
                    // Zero width with weight 1 splits the row evenly: two buttons take half each,
                    // and a single button fills the row.
                    buttons.addView(button(dialog, negativeText, negativeListener, negativeViewListener, negativeTextSize,
                            DialogInterface.BUTTON_NEGATIVE),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                if (positiveText != null) {
                    buttons.addView(button(dialog, positiveText, positiveListener, positiveViewListener, positiveTextSize,
                            DialogInterface.BUTTON_POSITIVE),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                root.addView(buttons);
            }
            dialog.setContentView(root);
            // Defaults to true from the field initialiser, letting back and outside touches cancel
            // the dialog.
            dialog.setCancelable(cancelable);
            // Unless useDefaultWidth is set, the window is stretched to full width while its
            // height still follows the content; the null check skips this when there is no window.
            if (!useDefaultWidth && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /** Dismisses the dialog this builder last created, if any. */
        public void dismiss() {
            if (createdDialog != null) {
                createdDialog.dismiss();
            }
        }

        /**
         * Makes one dialog button; which is passed to the DialogInterface listener as
         * BUTTON_POSITIVE or BUTTON_NEGATIVE.
         */
        private Button button(final CustomDialog dialog, String text, final DialogInterface.OnClickListener listener,
                              final View.OnClickListener viewListener, float textSizeSp, final int which) {
            Button button = new Button(context);
            button.setText(text);
            if (textSizeSp > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    if (viewListener != null) {
                        viewListener.onClick(v);
                    }
                    // The dismissal follows any listener, so a listener cannot keep the dialog
                    // open; if a listener throws, this line is not reached.
                    dialog.dismiss();
                }
            });
            return button;
        }
    }
}
