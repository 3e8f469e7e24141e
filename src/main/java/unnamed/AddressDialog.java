/*
 * Builds a modal dialog from a fixed inflated layout with a title, a message or custom content
 * view, and up to two buttons. Callers set fields on the nested Builder through chained setters,
 * then call create(). create() inflates the layout, fills its views from those fields, and returns
 * a dialog that back press and outside touches cannot close. A button whose text was never set is
 * hidden. A button with a listener reports its click with BUTTON_NEGATIVE or BUTTON_POSITIVE and
 * then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Adds no behaviour of its own beyond Dialog; all configuration happens in Builder.create().
 */
public class AddressDialog extends Dialog {

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        /**
         * Used both to obtain the layout inflater and to construct the dialog in create().
         */
        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String confirmText;
        private String cancelText;
        /**
         * Listeners receive the dialog and the button constant; either may be null.
         */
        private OnClickListener confirmListener;
        private OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Passing a null buttonName hides the cancel button in create(), even when a listener is
         * given.
         */
        public Builder setCancelButton(String buttonName, OnClickListener listener) {
            this.cancelText = buttonName;
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(String buttonName, OnClickListener listener) {
            this.confirmText = buttonName;
            this.confirmListener = listener;
            return this;
        }

        /**
         * Reads the builder fields at call time, so setters must be called before create(); later
         * setter calls do not change a dialog already built. Each call inflates a new layout and
         * returns a new dialog.
         */
        public AddressDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AddressDialog dialog = new AddressDialog(context);
            // Inflated with a null parent, so the root's own layout_ attributes are not applied;
            // sizing comes from the WRAP_CONTENT params passed below.
            View layout = inflater.inflate(com.milavan.commonlibrary.R.layout.clip_address_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_title)).setText(title);
            // set the message, or the custom content view if there is no message
            if (null != message) {
                ((TextView) layout.findViewById(com.milavan.commonlibrary.R.id.dialog_address_info_textview)).setText(message);
            } else if (null != contentView) {
                ((LinearLayout) layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_content)).addView(contentView,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            }

            // set the cancel button
            if (cancelText != null) {
                // With a null listener the button is shown but no click handler is attached here,
                // so tapping it neither calls back nor dismisses.
                Button cancel = ((Button) layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_cancel));
                cancel.setText(cancelText);
                if (cancelListener != null) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener runs before dismiss(), so it sees the dialog still
                            // showing.
                            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_cancel).setVisibility(View.GONE);
            }
            // set the confirm button
            if (confirmText != null) {
                // Same handling as the cancel button, reporting BUTTON_POSITIVE instead.
                Button confirm = ((Button) layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_confirm));
                confirm.setText(confirmText);
                if (confirmListener != null) {
                    confirm.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(com.milavan.commonlibrary.R.id.address_dialog_confirm).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // Together with the next line, only the buttons or code calling dismiss() can close
            // the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * Both constructors pass straight through to Dialog; the builder uses this default-theme one.
     */
    public AddressDialog(@NonNull Context context) {
        super(context);
    }

    public AddressDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
