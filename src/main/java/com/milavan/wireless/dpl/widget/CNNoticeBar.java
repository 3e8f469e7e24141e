/*
 * Compound view that inflates cn_notice_bar into itself and shows a line of text with an icon,
 * coloured by one of four style keys. The constructors call init() to inflate the layout and find
 * the container, text and icon views, and the XML constructor then applies notice_style and
 * notice_text through the same public setters callers use. Each method first passes its call to a
 * non-null static $ipChange and returns.
 */
package com.milavan.wireless.dpl.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 美化后的UI呈现当前信息，不提供交互
 */
public class CNNoticeBar extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Style keys accepted by setNoticeStyle; each one selects a background, a text colour and an
     * icon together.
     */
    public static final String NOTICE = "notice";
    public static final String SUCCESS = "success";
    public static final String WARNING = "warning";
    public static final String ERROR = "error";
    /**
     * Kept so applyAttributes can read attributes through the context's theme.
     */
    private Context mContext;
    private String noticeStyle;
    private String noticeText;
    private LinearLayout mContainer;
    private TextView content;
    private ImageView icon;
    /**
     * Calls super with null attrs and skips applyAttributes, so the layout's defaults stay until
     * the setters are called.
     */
    public CNNoticeBar(@NonNull Context context) {
        super(context, null);
        init(context);
    }

    public CNNoticeBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CNNoticeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        applyAttributes(attrs);
    }



    private void init(Context context){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        this.mContext = context;
        // attachToRoot is true, so the inflated views become children of this layout; the three
        // lookups below search them, and both setters depend on these fields being set.
        LayoutInflater.from(context).inflate(R.layout.cn_notice_bar, this, true);
        this.mContainer = findViewById(R.id.notice_container);
        this.content = findViewById(R.id.notice_content);
        this.icon = findViewById(R.id.notice_icon);
    }

    @SuppressLint("NewApi")
    private void applyAttributes(AttributeSet attrs){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("672de2a6", new Object[]{this, attrs});
            return;
        }
        // Without attrs nothing is read. A missing notice_style keeps the layout's default look,
        // and a missing notice_text is ignored by setNoticeText.
        if(attrs != null) {
            TypedArray a = mContext.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CNNoticeBar,
                    0, 0);
            this.noticeStyle = a.getString(R.styleable.CNNoticeBar_notice_style);
            noticeText = a.getString(R.styleable.CNNoticeBar_notice_text);
            if (this.noticeStyle != null){
                setNoticeStyle(this.noticeStyle);
            }
            setNoticeText(noticeText);
            a.recycle();
        }
    }


    /**
     * 设置提示样式 内置 notice, success, warning, error
     * <p>请使用静态常量: {@link CNNoticeBar}#NOTICE, {@link CNNoticeBar}#SUCCESS, {@link CNNoticeBar}#WARNING, {@link CNNoticeBar}#ERROR</p>
     * @param noticeStyle 提示样式
     */
    @SuppressLint("NewApi")
    public void setNoticeStyle(String noticeStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f34baf48", new Object[]{this, noticeStyle});
            return;
        }
        // noticeStyle must not be null, since a switch on a null String throws
        // NullPointerException. A value other than the four constants matches no case and leaves
        // the current look unchanged.
        switch (noticeStyle){
            case NOTICE:
                mContainer.setBackground(getResources().getDrawable(R.drawable.cn_notice_bar_bg_notice));
                content.setTextColor(getResources().getColor(R.color.cn_notice_color_normal));
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cn_notice_24));
                break;
            case SUCCESS:
                mContainer.setBackground(getResources().getDrawable(R.drawable.cn_notice_bar_bg_success));
                content.setTextColor(getResources().getColor(R.color.cn_success_color_normal));
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cn_success_24));
                break;
            case WARNING:
                mContainer.setBackground(getResources().getDrawable(R.drawable.cn_notice_bar_bg_warning));
                content.setTextColor(getResources().getColor(R.color.cn_warning_color_normal));
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cn_warning_24));
                break;
            case ERROR:
                mContainer.setBackground(getResources().getDrawable(R.drawable.cn_notice_bar_bg_error));
                content.setTextColor(getResources().getColor(R.color.cn_error_color_normal));
                icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_cn_error_24));
                break;
        }
    }

    public void setNoticeText(String noticeText) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c8b3d78", new Object[]{this, noticeText});
            return;
        }
        // Null or empty text is ignored and the previous text remains, so this method cannot clear
        // the label.
        if (!TextUtils.isEmpty(noticeText) && content != null) {
            content.setText(noticeText);
        }
    }

    /**
     * Discarded by the compiler
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({NOTICE, SUCCESS, WARNING, ERROR})
    public @interface NoticeStyle{
    }

}
