/*
 * Builds a centred dialog that lists one full-width button per MoreChoiceDialogDateItem, under an
 * optional title bar. Callers configure a Builder with chained setters and then call create.
 * create inflates the layout, adds the buttons in list order, sizes the window from the activity's
 * display and returns the dialog without showing it. The Builder keeps the dialog it last created
 * so that its own dismiss can close it, which means dismiss needs create to have run first.
 */
package com.milavan.wireless.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class MoreChoiceDialog extends Dialog {
    public MoreChoiceDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Holds the options until create runs; each setter returns this same Builder so calls can be
     * chained.
     */
    public static class Builder {
        private Context context;
        private String title;
        /**
         * Assigned only at the end of create and read only by dismiss.
         */
        private MoreChoiceDialog dialogmiss;
        private List<MoreChoiceDialogDateItem> dateItems;
        private boolean isStaticHeight = false;//高度是否固定
        private boolean isNoTitlebar = false;//是否没有标题栏
        private boolean canceledOnTouchOutside = true;
        private boolean cancelable = true;
        /**
         * Passed to Button.setTextSize for every option button; defaults to 18.
         */
        private float buttonTextSize = 18;

        public Builder(Context context, List<MoreChoiceDialogDateItem> dateItems) {
            this.context = context;
            this.dateItems = dateItems;
        }

        /**
         * 设置按钮字体大小
         *
         * @param buttonTextSize
         */
        public Builder setButtonTextSize(int buttonTextSize) {
            this.buttonTextSize = buttonTextSize;
            return this;
        }


        /**
         * 设置Dialog的显示标题
         *
         * @param title
         * @return Builder object
         */
        public Builder setTitle(int title) {
            // Looks the resource up immediately with the builder's context and stores it in the
            // same field as setTitle(String), so whichever setter is called last wins.
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * 设置Dialog的显示标题
         *
         * @param title
         * @return Builder object
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public void dismiss() {
            dialogmiss.dismiss();
        }

        /**
         * 设置Dialog的高度是否强制固定高度，默认不固定
         *
         * @param isStaticHeight
         * @return Builder object
         */
        public Builder setHeigthSticky(boolean isStaticHeight) {
            this.isStaticHeight = isStaticHeight;
            return this;
        }

        /**
         * 设置Dialog是否不显示标题栏，默认显示
         *
         * @param isNoTitlebar
         * @return Builder object
         */
        public Builder setNoTitlebar(boolean isNoTitlebar) {
            this.isNoTitlebar = isNoTitlebar;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public MoreChoiceDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog style and the more_choice_button_dialog layout both come from app
            // resources; the options are added to the view with id content inside that layout.
            final MoreChoiceDialog dialog = new MoreChoiceDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.more_choice_button_dialog, null);
            final LinearLayout linearLayout_content = (LinearLayout) layout.findViewById(R.id.content);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            //设置标题栏及图标等
            if (isNoTitlebar) {
                layout.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.GONE);
            } else {
                // When the title bar is shown, a null or empty title falls back to the app name.
                layout.findViewById(R.id.custom_dialog_titlebar).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            }
            //添加多个选项
            for (int index = 0; index < dateItems.size(); index++) {
                // Each item becomes a button 45 dp tall with a 5 dp top margin, both converted to
                // pixels for this context by DensityUtil.
                MoreChoiceDialogDateItem dateItem = dateItems.get(index);
                Button btn = new Button(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, DensityUtil.dip2px(context, 5), 0, 0);
                btn.setLayoutParams(layoutParams);
                // The tag is the item's list position, so a listener shared between buttons can
                // read getTag to tell which option was tapped.
                btn.setTag(index);
                btn.setTextColor(context.getResources().getColor(R.color.text_logistic_color));
                btn.setBackgroundResource(dateItem.buttonBackground);
                btn.setText(dateItem.buttonText);
                btn.setTextSize(buttonTextSize);
                // The item's listener is attached unchanged; nothing here dismisses the dialog on
                // click, so the listener must do that if needed.
                btn.setOnClickListener(dateItem.listener);
                linearLayout_content.addView(btn);
            }

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Casting the context to Activity means the builder has to be created with an Activity
            // context.
            Display d = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            if (isStaticHeight) {
                // Fixed mode uses 60% of the display height, so a 1920 px display gives 1152;
                // otherwise the window wraps its content.
                lp.height = (int) (d.getHeight() * 0.6);
            } else {
                lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // Width is 90% of the display width in both modes, so a 1080 px display gives 972.
            lp.width = (int) (d.getWidth() * 0.9);
            dialog.setContentView(layout, lp);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            // Remembered so that Builder.dismiss can close the most recently created dialog.
            this.dialogmiss = dialog;
            return dialog;
        }

    }


}
