/*
 * Builds a full-screen popup share menu and drives it from one list of ShareAppInfo. The
 * constructor inflates the layout and sets up the popup once. Each showView call stores the share
 * data, fills up to ten menu entries and shows the popup with its animation. Each entry gets
 * either its platform icon plus the shared click listener, or a disabled icon, depending on
 * whether a required package is installed or, for other platforms, on ShareApi.a().a. A click
 * closes the popup and passes the tapped ShareAppInfo and the stored ShareData to the registered
 * ShareViewListener, while the ShareMenuViewGroup is told how many rows are visible so it can draw
 * its grid.
 */
package com.milavan.wireless.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;
import com.ut.share.ShareApi;
import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;
import com.ut.share.view.IShareView;
import com.ut.share.view.ShareViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance is bound to one Activity, and its popup and views are built once and reused by
 * every showView call.
 */
public class DefaultShareView implements IShareView {

    /**
     * Icon for an entry that can be used, keyed by platform.
     */
    private static final Map<SharePlatform, Integer> SHARE_PT_2_ICON = new HashMap<SharePlatform,
            Integer>();
    /**
     * Icon for an entry that cannot be used, keyed by the entry's display name rather than its
     * platform, so the name in ShareAppInfo must match one of these keys exactly for an icon id to
     * be found.
     */
    private static final Map<String, Integer> SHARE_NAME_2_ICON = new HashMap<String, Integer>();
    /**
     * Package names passed to isAvilible before the matching platform entries are enabled.
     */
    private static final String QQ_PACKAGENAME ="com.tencent.mobileqq";
    private static final String QQHOME_PACKAGENAME ="com.tencent.mobileqq";
    private static final String SINA_PACKAGE ="com.sina.weibo";

    static {
        SHARE_PT_2_ICON.put(SharePlatform.LaiwangChat, R.drawable.laiwang_chat);
        SHARE_PT_2_ICON.put(SharePlatform.LaiwangShare, R.drawable.laiwang_share);
        SHARE_PT_2_ICON.put(SharePlatform.SinaWeibo, R.drawable.share_weibo);
        SHARE_PT_2_ICON.put(SharePlatform.Weixin, R.drawable.share_weixin);
        SHARE_PT_2_ICON.put(SharePlatform.WeixinPengyouquan, R.drawable.share_weixin_pengyou);
        SHARE_PT_2_ICON.put(SharePlatform.QZone, R.drawable.share_qzone);
        SHARE_PT_2_ICON.put(SharePlatform.SMS, R.drawable.share_sms);
        SHARE_PT_2_ICON.put(SharePlatform.Copy, R.drawable.share_copy);
        SHARE_PT_2_ICON.put(SharePlatform.QQ, R.drawable.share_qq);

        SHARE_NAME_2_ICON.put("微信好友", R.drawable.share_weixin_disabled);
        SHARE_NAME_2_ICON.put("朋友圈", R.drawable.share_weixin_pengyou_disabled);
        SHARE_NAME_2_ICON.put("QQ好友", R.drawable.share_qq_disable);
        SHARE_NAME_2_ICON.put("QQ空间", R.drawable.share_qzone_disable);
        SHARE_NAME_2_ICON.put("新浪微博", R.drawable.share_weibo_disable);

    }

    private Activity mContext;

    /**
     * Loaded once and started on the content panel each time show runs.
     */
    private Animation showAnimation;

    private TextView mTitleView;

    /**
     * May stay null, and clicks then only close the menu.
     */
    ShareViewListener mShareViewlistener;

    PopupWindow mMenu;

    /**
     * Panel holding the title and entries; its top edge is the boundary for dismissing on touch,
     * and it is the view that animates.
     */
    View mMenuContentRootView;

    /**
     * Set by showView before the entries are filled, so each click forwards the data of the latest
     * showView call.
     */
    ShareData mShareData;

    private View mMenuRootView;

    private ShareMenuViewGroup mMenuViewGroup;

    public DefaultShareView(Activity context) {
        mContext = context;
        // findViews must run first, because install attaches its touch listener to the root view
        // that findViews inflates.
        findViews();
        install();
    }

    private void findViews() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.share_push_up_in_for_menu);
        // Duration is fixed at 200 ms whatever the animation resource declares.
        showAnimation.setDuration(200);

        // Inflated without a parent, since the popup window becomes its container.
        mMenuRootView = LayoutInflater.from(mContext).inflate(R.layout.share_main, null);

        mMenuContentRootView = mMenuRootView.findViewById(R.id.share_main_content_root);
        mMenuViewGroup = (ShareMenuViewGroup) mMenuRootView.findViewById(R.id.share_main_content_container);
        mTitleView = (TextView) mMenuRootView.findViewById(R.id.share_main_content_title);

        // install menu
        mMenu = new PopupWindow(mContext);
        mMenu.setContentView(mMenuRootView);
        // The popup fills the screen, so the area above the panel belongs to the popup and taps
        // there reach the touch listener set in install.
        mMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes input focus while it is shown.
        mMenu.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.half_transparent));
        mMenu.setBackgroundDrawable(dw);

    }

    private void install() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mMenuRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                // Top of the panel in the root view's coordinates; for example, with the panel
                // starting at y=600, releasing a touch at y=300 closes the menu, while releasing
                // at y=700 does nothing.
                int height = mMenuContentRootView.getTop();
                int y= (int) event.getY();
                // a touch released above the menu content closes the menu
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (y<height) {
                        mMenu.dismiss();
                    }
                }

                // Always consumes the event, so touches on the root never fall through to views
                // behind it; only where the touch is released matters.
                return true;
            }
        });
    }

    /**
     * listInfo must hold at least one item, because the first slot is filled without a size check;
     * items after the tenth are ignored, and a null or empty title leaves the previous title text
     * in place.
     */
    public void fillView(String title, List<ShareAppInfo> listInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (title != null && title.length() > 0) {
            mTitleView.setText(title);
        }

        setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu1), listInfo, 0);
        if (listInfo.size() >= 2)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu2), listInfo, 1);
        if (listInfo.size() >= 3)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu3), listInfo, 2);
        if (listInfo.size() >= 4)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu4), listInfo, 3);
        if (listInfo.size() >= 5)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu5), listInfo, 4);
        if (listInfo.size() >= 6)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu6), listInfo, 5);
        if (listInfo.size() >= 7)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu7), listInfo, 6);
        if (listInfo.size() >= 8)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu8), listInfo, 7);
        if (listInfo.size() >= 9)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu9), listInfo, 8);
        if (listInfo.size() >= 10)
            setTextViewByIndex((TextView) mMenuRootView.findViewById(R.id.share_main_menu10), listInfo, 9);
        // Row visibility and the grid's line count follow four slots per row: with 6 items, slots
        // 1 to 6 are filled, the second row shows, the third hides and setLines(2) is passed to
        // the grid.
        if (listInfo.size() <= 4) {
            mMenuRootView.findViewById(R.id.share_main_layout2).setVisibility(View.GONE);
            mMenuRootView.findViewById(R.id.share_main_layout3).setVisibility(View.GONE);
            mMenuViewGroup.setLines(1);
        }
        if (listInfo.size() > 4 && listInfo.size() <= 8) {
            mMenuRootView.findViewById(R.id.share_main_layout2).setVisibility(View.VISIBLE);
            mMenuRootView.findViewById(R.id.share_main_layout3).setVisibility(View.GONE);
            mMenuViewGroup.setLines(2);
        }
        if (listInfo.size() > 8) {
            mMenuRootView.findViewById(R.id.share_main_layout2).setVisibility(View.VISIBLE);
            mMenuRootView.findViewById(R.id.share_main_layout3).setVisibility(View.VISIBLE);
            mMenuViewGroup.setLines(3);
        }

    }

    /**
     * Three platforms are enabled only when a given package is installed, and every other platform
     * depends on ShareApi.a().a. An enabled entry gets the platform icon, the click listener and
     * the item as its tag, which the listener needs to know what was chosen; a disabled entry gets
     * the name-keyed icon and is made non-clickable.
     */
    private void setTextViewByIndex(TextView tv, List<ShareAppInfo> listInfo, int index) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Platforms are compared by getValue rather than by identity.
        if (listInfo.get(index).getSpt().getValue().equals(SharePlatform.QZone.getValue())) {
            if (isAvilible(mContext, QQ_PACKAGENAME)) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON.get(listInfo.get(index).getSpt()), 0, 0);
                tv.setOnClickListener(mListener);
                tv.setText(listInfo.get(index).getName());
                tv.setTag(listInfo.get(index));
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_NAME_2_ICON.get(listInfo.get(index).getName()), 0, 0);
                tv.setClickable(false);
                tv.setText(listInfo.get(index).getName());
            }
        } else if (listInfo.get(index).getSpt().getValue().equals(SharePlatform.QQ.getValue())) {
            if (isAvilible(mContext, QQHOME_PACKAGENAME)) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON.get(listInfo.get(index).getSpt()), 0, 0);
                tv.setOnClickListener(mListener);
                tv.setText(listInfo.get(index).getName());
                tv.setTag(listInfo.get(index));
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_NAME_2_ICON.get(listInfo.get(index).getName()), 0, 0);
                tv.setClickable(false);
                tv.setText(listInfo.get(index).getName());
            }
        }else if (listInfo.get(index).getSpt().getValue().equals(SharePlatform.SinaWeibo.getValue())) {
            if (isAvilible(mContext, SINA_PACKAGE)) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON.get(listInfo.get(index).getSpt()), 0, 0);
                tv.setOnClickListener(mListener);
                tv.setText(listInfo.get(index).getName());
                tv.setTag(listInfo.get(index));
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_NAME_2_ICON.get(listInfo.get(index).getName()), 0, 0);
                tv.setClickable(false);
                tv.setText(listInfo.get(index).getName());
            }
        } else {
            // For the remaining platforms the text and tag are set after either branch, so even a
            // disabled entry carries its item as its tag.
            if (ShareApi.a().a(mContext, listInfo.get(index).getSpt())) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_PT_2_ICON.get(listInfo.get(index).getSpt()), 0, 0);
                tv.setOnClickListener(mListener);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, SHARE_NAME_2_ICON.get(listInfo.get(index).getName()), 0, 0);
                tv.setClickable(false);
            }
            tv.setText(listInfo.get(index).getName());
            tv.setTag(listInfo.get(index));
        }
    }

    public void show() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Anchored at the bottom center with zero offsets; the panel animation restarts on every
        // call.
        mMenu.showAtLocation((View) mMenuRootView.findViewById(R.id.share_main_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mMenu.update();
        mMenuContentRootView.startAnimation(showAnimation);
    }

    /**
     * The order matters: the data is stored before entries become clickable, and the entries are
     * filled before the popup appears.
     */
    public void showView(String title, List<ShareAppInfo> listInfo, ShareData data) {
        mShareData = data;
        fillView(title, listInfo);
        show();
    }

    /**
     * One listener shared by every enabled entry; the view's tag, set in setTextViewByIndex, tells
     * which app was chosen.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        public void onClick(View v) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            // Closes the menu first, so it closes even when no listener is set or the tag is
            // missing.
            mMenu.dismiss();
            Object tag = v.getTag();
            if (tag != null && tag instanceof ShareAppInfo) {
                ShareAppInfo appInfo = (ShareAppInfo) tag;
                if (null != mShareViewlistener) {
                    mShareViewlistener.onShare(appInfo, mShareData);
                }
            }
        }
    };

    public void setShareViewListener(ShareViewListener viewlistener) {
        mShareViewlistener = viewlistener;
    }

    /**
     * Collects the name of every installed package and then tests membership, so each call walks
     * the whole package list; fillView triggers one call per entry of the three package-checked
     * platforms.
     */
    private boolean isAvilible(Context context, String packageName){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
