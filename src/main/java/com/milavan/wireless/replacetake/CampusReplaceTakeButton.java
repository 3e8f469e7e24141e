/*
 * Button whose visibility follows the status held by ReplaceTakeStatusMgr. The constructors add
 * nothing, so init must be called to style it, subscribe it, attach the click listener and apply
 * the current status; uninit unsubscribes. Each status goes through updateReplaceTakeBtnStatus,
 * which also records a show event tagged with pageName.
 */
package com.milavan.wireless.replacetake;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.searchpackage.R;

/**
 * 校园互助取件按钮
 */
public class CampusReplaceTakeButton extends AppCompatButton implements ReplaceTakeStatusMgr.IStatusChangeListener {
    //log tag
    private static final String TAG = "CampusReplaceTakeButton";

    //页面名称
    private String pageName;

    public CampusReplaceTakeButton(Context context) {
        super(context);
    }

    public CampusReplaceTakeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampusReplaceTakeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化一些属性
     */
    private void initProperty() {
        setText("互助取件");
        setTextColor(Color.parseColor("#333333"));
        // With no unit given, the size is in scaled pixels, so it follows the user's font scale.
        setTextSize(11);
        setTypeface(getTypeface(), Typeface.BOLD);
    }

    /**
     * 设置页面名称
     * 用于统计
     */
    public void setPageName(String pageName) {
        // Call this before init. init applies the current status at once, and a visible status
        // records a show event with whatever pageName is set, null if none.
        this.pageName = pageName;
    }

    /**
     * 初始化
     */
    public void init() {
        initProperty();

        ReplaceTakeStatusMgr.getInstance().addStatusChangeListener(this);

        setOnClickListener(new CampusReplaceTakeButton$1(this));

        ReplaceTakeStatusMgr.getInstance().addStatusChangeListener(this);
        // The current status is applied directly after the refresh, so the button is right even if
        // no change is reported.
        ReplaceTakeStatusMgr.getInstance().refreshStatus();

        updateReplaceTakeBtnStatus(ReplaceTakeStatusMgr.getInstance().getEffectiveStatus());
    }

    /**
     * 去初始化
     */
    public void uninit() {
        ReplaceTakeStatusMgr.getInstance().removeStatusChangeListener(this);
    }

    @Override
    public void onStatusChange(int status) {
        updateReplaceTakeBtnStatus(status);
    }

    /**
     * 更新互助取件按钮状态
     */
    private void updateReplaceTakeBtnStatus(int status) {
        // Status 3 or 2 shows the button with the enabled or disabled background; 1 and every
        // other value hide it. Each call with 2 or 3 records a show event, repeated values
        // included.
        if (status == 1) {
            setVisibility(View.GONE);

        } else if (status == 3) {
            setBackgroundResource(R.drawable.replace_take_icon_enable_bk);
            setVisibility(View.VISIBLE);
            replaceTakeBtnShowEvent();

        } else if (status == 2) {
            setBackgroundResource(R.drawable.replace_take_icon_disable_bk);
            setVisibility(View.VISIBLE);
            replaceTakeBtnShowEvent();

        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelationStatusChange(boolean relationChange) {
    }

    private void replaceTakeBtnShowEvent() {
        //互助取件icon展示埋点
        MilavanStatistics.ctrlShow(pageName, "campus_replae_take_show");
    }

    final void replaceTakeBtnClickEvent() {
        //互助取件按钮点击埋点
        MilavanStatistics.ctrlClick(pageName, "campus_replae_take_event_key");
    }
}
