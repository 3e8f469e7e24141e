/*
 * Abstract base for package item rows. The constructor paints a white background and then calls
 * the subclass's initViews. Subclasses fill the row in setItemInfo and attach the inner listeners
 * to their buttons. TouchClickListener turns a short tap into performClick. ButtonClickListener
 * passes the package and button marks to the presenter. adjustHeightToScreen lets a row take
 * nearly the full screen height inside a list.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.searchpackage.R;

import unnamed.PackageListPresenter;

/**
 * 用于定义包裹 item 的视图
 */
public abstract class BasePackageView extends LinearLayout {
    protected Context mContext;

    protected PackageListPresenter presenter;


    protected String mark;

    public BasePackageView(Context context) {
        this(context, null);
    }

    public BasePackageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePackageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The background is set before initViews, so subclasses can override it there.
        this.setWhiteBackground();
        // This runs inside the superclass constructor, before the subclass's field initializers,
        // so initViews must not rely on them.
        this.initViews();
    }

    private void setWhiteBackground() {
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }



    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPresenter(PackageListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 初始化。
     */
    protected abstract void initViews();

    /**
     * 设置包裹的信息。
     * @param packageModel
     */
    protected abstract void setItemInfo(BasePackageModel packageModel);


    /**
     * Holds the runtime subclass name and is used by the touch listener's log line.
     */
    protected final String TAG = this.getClass().getSimpleName();

    public class TouchClickListener implements OnTouchListener {
        private String packageMark;

        private String buttonMark;

        float downX = 0.0f;
        float downY = 0.0f;

        public TouchClickListener(String packageMark, String buttonMark) {
            this.packageMark = packageMark;
            this.buttonMark = buttonMark;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down events return false, so the view's own touch handling still receives them.
            boolean result = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    float endX = event.getX();
                    float endY = event.getY();

                    float distanceX = Math.abs(endX - downX);
                    float distanceY = Math.abs(endY - downY);

                    Log.i(TAG, "x=" +distanceX+", y="+distanceY);
                    // For example, a down at (100,200) and an up at (110,212) give distances 10
                    // and 12, which counts as a click. An up at (120,200) gives 20 in x, so no
                    // click.
                    if (distanceX < 15 && distanceY < 15) {
                        v.performClick();
                        result = true;
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();

                    break;
            }

            return result;
        }
    }


    /**
     * 用于设置 按钮监听器。
     */
    public class ButtonClickListener implements OnClickListener {

        private String packageMark;

        private String buttonMark;

        private PackageListPresenter presenter;

        public ButtonClickListener(PackageListPresenter presenter, String packageMark,  String buttonMark) {
            this.buttonMark = buttonMark;
            this.packageMark = packageMark;
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            // The click is ignored when there is no presenter or the package mark is empty. The
            // button mark is forwarded unchecked.
            if (this.presenter != null && !TextUtils.isEmpty(packageMark)) {
                this.presenter.onPackageButtonClick(packageMark, buttonMark);
            }
        }
    }

    /**
     * 根据屏幕大小修改高度
     */
    protected void adjustHeightToScreen() {
        // Changes the height only when the params are absent or are AbsListView params; any other
        // kind is left alone.
        AbsListView.LayoutParams lp = null;
        if (getLayoutParams() == null) {
            lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                AbsListView.LayoutParams.WRAP_CONTENT);
        } else if (getLayoutParams() instanceof AbsListView.LayoutParams) {
            lp = (AbsListView.LayoutParams) getLayoutParams();
        }
        if (lp != null) {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Point displaySize = new Point();
                windowManager.getDefaultDisplay().getSize(displaySize);
                // Height is the display height minus 150. For example, a 1920-high display gives
                // 1770.
                lp.height = displaySize.y - 150;
                setLayoutParams(lp);
            }
        }
    }
}
