/*
 * Shows a full-width, centered dialog built from a ConfirmDialogModel, with a title, highlighted
 * text, up to two buttons and an optional image. The constructor inflates the layout, sizes the
 * window and fills the views in that order, so the dialog is ready to show at once. Clicks on the
 * main button, sub button and close icon go through onClick to a ConfirmDialogActionListener as
 * the main, sub and cancel action strings, unless setButtonClickListener replaces the two button
 * listeners. None of the shown click paths dismiss the dialog.
 */
package com.taobao.milavan.logistic.ui.jsnewview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.taobao.cainiao.logistic.hybrid.model.ConfirmDialogModel;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;

/**
 *  功能描述：JS 层触发的弹框
 */

public class LogisticDetailCommonTemplateDialog extends Dialog implements View.OnClickListener {
    //返回码
    public static final String ACTION_MAIN = "main";
    public static final String ACTION_SUB  = "sub";
    public static final String ACTION_CANCEL = "cancel";

    //按钮placeholder view
    private View subPlaceHolder;
    //主按钮
    private Button mainButton;
    //附属按钮
    private Button subButton;
    //内容标题
    private TextView titleTextView;
    //子标题
    private TextView subTitleTextView;
    //配图
    private ImageView contentImage;
    //顶头小x
    private ImageView closeImage;
    //context
    private final Context mContext;
    //接口监听器，用以处理返回码 -- 返回数据
    private ConfirmDialogActionListener mActionListener;
    /**
     * initView runs before setData because setData writes into the views that initView finds;
     * setData is public and can be called again to refill the dialog.
     */
    public LogisticDetailCommonTemplateDialog(@NonNull Context context, ConfirmDialogModel dialogModel) {
        //superclass
        super(context, R.style.logistic_detail_customer_dialog);
        mContext = context;
        //初始化View
        initView();
        setData(dialogModel);
    }

    /**
     * 初始化xml 中的View
     */
    private void initView() {
        //指定xml layout
        setContentView(R.layout.milavan_logistic_detail_common_template_dialog);
        //重置layout
        setLayout();

        // These lookups search the content view set above and would return null if it were not set
        // first.
        subPlaceHolder = findViewById(R.id.view_button_sub_placeholder);
        mainButton = (Button)findViewById(R.id.btn_main);
        subButton = (Button)findViewById(R.id.btn_sub);
        titleTextView = (TextView)findViewById(R.id.tv_title);
        subTitleTextView = (TextView)findViewById(R.id.tv_title_sub);
        contentImage = (ImageView)findViewById(R.id.iv_content);
        closeImage = (ImageView)findViewById(R.id.iv_close);

        // The dialog itself handles all three clicks at first, and onClick tells them apart by
        // view id.
        mainButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    /**
     * 设置相关信息
     */
    public void setData(ConfirmDialogModel dialogModel) {
        // A null model leaves every view as the layout or a previous call left it.
        if (dialogModel == null) {
            return;
        }
        titleTextView.setText(dialogModel.title);
        LogisticDetailUIUtil.setTextViewHighLight(subTitleTextView,dialogModel.text,dialogModel.textHighLight);
        //主按钮
        if (dialogModel.mainButton != null) {
            mainButton.setVisibility(View.VISIBLE);
            mainButton.setText(dialogModel.mainButton.text);
        } else {
            mainButton.setVisibility(View.GONE);
        }
        // SRC_ATOP paints the stroke color over the drawable's non-transparent pixels, tinting the
        // button backgrounds.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getContext().getResources().getColor(R.color.logistic_detail_common_storke_color), PorterDuff.Mode.SRC_ATOP);
        //附加按钮是否出现
        if (dialogModel.subButton != null) {
            subButton.setVisibility(View.VISIBLE);
            subPlaceHolder.setVisibility(View.VISIBLE);
            subButton.setText(dialogModel.subButton.text);
            // Context.getDrawable(int) exists only from API 21, so older devices keep the
            // backgrounds from the layout.
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable mainButtonDrawable = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_main_button);
                Drawable subButtonDrawable = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_sub_button);
                if (mainButtonDrawable != null) {
                    mainButtonDrawable.setColorFilter(colorFilter);
                }
                if (subButtonDrawable != null) {
                    subButtonDrawable.setColorFilter(colorFilter);
                }
                mainButton.setBackgroundDrawable(mainButtonDrawable);
                subButton.setBackgroundDrawable(subButtonDrawable);
            }
        } else {
            // Without a sub button the main button takes the single-button background and the
            // placeholder is hidden, so the main button stands alone; this happens even when the
            // main button itself is hidden.
            if (Build.VERSION.SDK_INT >= 21) {
                Drawable mainButtonDrawable = getContext().getDrawable(R.drawable.logistic_detail_confirm_dialog_main_button_single);
                if (mainButtonDrawable != null) {
                    mainButtonDrawable.setColorFilter(colorFilter);
                }
                mainButton.setBackgroundDrawable(mainButtonDrawable);
            }
            subButton.setVisibility(View.GONE);
            subPlaceHolder.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialogModel.imageUrl)) {
            contentImage.setVisibility(View.VISIBLE);
            LogisticDetailUIUtil.setImageByUrl(contentImage,dialogModel.imageUrl,false,0);
        } else {
            contentImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置弹框窗口样式
     */
    private void setLayout() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing the decor padding together with a MATCH_PARENT width lets the dialog span
            // the full window width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 设置主附属按钮对应的事件监听器
     * @param mainList
     * @param subList
     */
    public void setButtonClickListener(View.OnClickListener mainList, View.OnClickListener subList) {
        // These replace the dialog as listener for both buttons, so onClick and the action
        // listener then receive only close-icon clicks.
        mainButton.setOnClickListener(mainList);
        subButton.setOnClickListener(subList);
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored.
        if (mActionListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_main) {
            mActionListener.mainBtnClick(ACTION_MAIN);
        } else if (id == R.id.btn_sub) {
            mActionListener.subBtnClick(ACTION_SUB);
        } else if (id == R.id.iv_close) {
            mActionListener.cancelBtnClick(ACTION_CANCEL);
        }
    }

    /**
     * 接口回调，返回对应返回码
     */
    public interface ConfirmDialogActionListener {
        /**
         * Each callback receives the matching constant: ACTION_MAIN, ACTION_SUB or ACTION_CANCEL.
         */
        void mainBtnClick(String action);
        void subBtnClick(String action);
        void cancelBtnClick(String action);
    }

    /**
     * Can be set any time after construction, since onClick reads this field at click time.
     */
    public void setActionListener(ConfirmDialogActionListener actionListener) {
        this.mActionListener = actionListener;
    }
}
