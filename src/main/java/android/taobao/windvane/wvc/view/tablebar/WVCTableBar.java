/*
 * Builds a horizontally scrolling tab bar from a table-bar node and handles its selection and
 * sticky positioning. The constructor reads the "active*" attributes first, then creates one view
 * per item through view managers and places them side by side in a FrameLayout, using left margins
 * from cumulative widths. It can also add an IndicatorView. A click restyles the chosen item and
 * fires an "onchange" event with its index. The bar listens to the engine scroll view so a
 * "sticky" bar pins itself once scrolled past its first top margin, and a "fixed" bar is moved
 * into the engine container after its first layout. Before each selection is styled, the TextViews
 * changed by earlier selections get back the colors, sizes, typefaces and backgrounds saved in
 * ViewStyleHolder tags.
 */
package android.taobao.windvane.wvc.view.tablebar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.parse.DisplayMetricsHolder;
import android.taobao.windvane.wvc.parse.PixelUtil;
import android.taobao.windvane.wvc.parse.node.WVCRootNode;
import android.taobao.windvane.wvc.parse.node.WVCTableBarNode;
import android.taobao.windvane.wvc.view.IWVCView;
import android.taobao.windvane.wvc.view.color.WVColorTool;
import android.taobao.windvane.wvc.view.scroll.WVCOnFlingChangeListener;
import android.taobao.windvane.wvc.view.scroll.WVCOnScrollChangedListener;
import android.taobao.windvane.wvc.viewmanager.WVCInstanceManager;
import android.taobao.windvane.wvc.viewmanager.WVCViewGroupManager;
import android.taobao.windvane.wvc.viewmanager.WVCViewManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class WVCTableBar extends HorizontalScrollView implements IWVCView, WVCOnFlingChangeListener, WVCOnScrollChangedListener, View.OnClickListener {
    IndicatorView indicatorView;  //表头指示条

    /**
     * 每个item的左侧值，用于指示linearView的移动路径
     */
    private int[] position;

    FrameLayout mItemContainer;  //每个item的容器
    /**
     *   children view in bar
     */
    public ArrayList<TextView> textViews = new ArrayList<>();
    String FIXED = "fixed";
    private String STICKY = "sticky";
    private String TAG = "WVCTableBar";
    /**
     * Initial selection taken from the "active" attribute; clicks and setActive style an item
     * without changing this value.
     */
    int active = 0; // 选中项
    /**
     * Zero means no active font size was given, and the text size is then left alone.
     */
    private float activeItemFontSize = 0;
    /**
     * 是否显示指示条
     */
    private boolean activeBorderDisplay = true;//default true;
    private int itemCount = 0;
    /**
     * For both item colors, zero means "not set", and changeSelectStyle then leaves that color
     * unchanged.
     */
    private int activeItemColor;
    private int activeItemBackgroundColor;
    private int activeBorderColor;
    private float activeBorderWidth;
    private boolean activeAnimation;       //标签滑动时是否要动画
    private boolean activeBorderBottom;
    private String activeItemFontWeight;
    private String activeItemFontStyle;
    private int lastScrollViewY = 0;
    WVCTableBarNode tableBarNode;
    String positionStyle;
    /**
     * Stays -1 until the first scroll or fling records the bar's layout top margin as its resting
     * place for sticky mode.
     */
    private int orgTopMargin = -1;

    /**
     * Attributes are parsed before initNavigation, because building the indicator reads the border
     * display, width, color and side flags. A node that is not a table-bar node leaves itemCount
     * at 0, so nothing is built.
     */
    public WVCTableBar(Context context, WVCCSSNode node, WVCRenderEngine renderEngine) {
        super(context);
        if(node!=null && node instanceof WVCTableBarNode) {
            tableBarNode = (WVCTableBarNode) node;
            if(tableBarNode.attrs!=null){
                parseActiveStyle(tableBarNode.attrs.attrs);
            }
            if(tableBarNode.items!=null){
                itemCount = tableBarNode.items.size();
            }
            positionStyle = tableBarNode.styles.getString("position");
        }
        initNavigation(itemCount);
        //增加对自己的监听，来处理粘性定位
        WVCRenderEngine.getInstance().getScrollView().registerListener(this);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Indexes at or above the child count are only logged; no style changes.
     */
    public void setActive(int active){
        if(active>=mItemContainer.getChildCount()){
            TaoLog.w(TAG, "setActive:"+active+"  failed");
        }else {
            changeSelectStyle(mItemContainer.getChildAt(active), active);
        }
    }

    //创建子节点及容器布局
    public void initNavigation(int size) {
        // With no items, no container, offsets or indicator are created, and mItemContainer stays
        // null.
        if (size > 0) {
            position = new int[size+1];
            WVCInstanceManager wvcInstanceManager = WVCInstanceManager.getInstance();
            mItemContainer = new FrameLayout(getContext());
            for (int i=0; tableBarNode.items!=null && i<size;i++) {
                WVCCSSNode node = tableBarNode.items.get(i);
                WVCViewManager viewManager = wvcInstanceManager.getViewManagerByName(node.getName());
                // The child is created, its subtree is built for group managers, and then it is
                // styled, bound and measured by CSS layout, so its width and height are known
                // below.
                View view = viewManager.createViewInstance(getContext(), node, WVCRenderEngine.getInstance());
                if(viewManager instanceof WVCViewGroupManager){
                    WVCViewGroupManager viewGroupManager = (WVCViewGroupManager)viewManager;
                    viewGroupManager.createViewHierarchy((ViewGroup) view, node, WVCRenderEngine.getInstance());
                }
                viewManager.setNode(view, node);
                viewManager.applyStyle(view, node);
                viewManager.bindData(view, node);
                node.onCSSLayout();
                int childNavHeight = (int) node.getLayoutHeight();
                int childNavWidth = (int) node.getLayoutWidth();
                // A zero layout size falls back to WRAP_CONTENT. The offset below still adds the
                // raw 0, so such an item shares its left with the next one.
                LayoutParams itemParams = new LayoutParams(childNavWidth==0?LayoutParams.WRAP_CONTENT:childNavWidth, childNavHeight==0?LayoutParams.WRAP_CONTENT:childNavHeight);

                position[0] = 0;
                position[i+1] = position[i] + childNavWidth;
                // FrameLayout stacks children at the top-left, so each item's left margin is its
                // cumulative offset.
                itemParams.setMargins(position[i], itemParams.topMargin, 0, 0);
                view.setLayoutParams(itemParams);
                if(viewManager instanceof WVCViewGroupManager){
                    WVCViewGroupManager viewGroupManager = (WVCViewGroupManager)viewManager;
                    viewGroupManager.layout((ViewGroup)view, node);
                }
                // The index tag lets onClick report which item was pressed.
                view.setTag(i);
                view.setOnClickListener(this);
                mItemContainer.addView(view, i);
            }
            addView(mItemContainer);

            if(activeBorderDisplay) {//is show bottom bar
                indicatorView = new IndicatorView(getContext());
                // The indicator strip spans the whole item row (position[last]) and is
                // activeBorderWidth pixels thick.
                indicatorView.initView(mItemContainer, (int)activeBorderWidth, activeBorderColor, activeBorderBottom, position[position.length-1]);
                // The indicator starts with lastActive 0, so a non-zero active index animates in
                // from the first item's left.
                indicatorView.selectItem(active,position);
            }

            // Runs after layout. A "fixed" bar is moved into the engine container with its params.
            // The active style is applied if active is below the child count; the listener is then
            // removed.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (positionStyle.contains(FIXED)) {
                        ViewGroup.LayoutParams params = getLayoutParams();
                        ViewParent parent = getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(WVCTableBar.this);
                            WVCRenderEngine.getInstance().getContainer().addView(WVCTableBar.this, -1, params);
                        }
                    }
                    if(active<mItemContainer.getChildCount()){
                        changeSelectStyle(mItemContainer.getChildAt(active), active);
                    }
                    // removeOnGlobalLayoutListener exists from API 16; older releases only have
                    // the older removeGlobalOnLayoutListener name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 解析Active属性
     */
    public void parseActiveStyle(Map<String, String> map) {
        // Any exception, e.g. a non-numeric "active" value, is logged and skips every key parsed
        // after it, which keep their defaults.
        try {
            String activeStr = map.get("active");
            if (activeStr != null) {
                active = Integer.parseInt(activeStr);
            }
            String animationStr = map.get("activeAnimation");
            if(animationStr != null){
                // Any value containing "true" enables the flag; any other value disables it.
                activeAnimation = animationStr.contains("true") ? true : false;
            }
            String activeItemBackgroundColorStr = map.get("activeItemBackgroundColor");
            if (activeItemBackgroundColorStr != null) {
                activeItemBackgroundColor = WVColorTool.parseColor(activeItemBackgroundColorStr);
            }
            String activeItemColorStr = map.get("activeItemColor");
            if (activeItemColorStr != null) {
                activeItemColor = WVColorTool.parseColor(activeItemColorStr);
            }
            String activeItemFontSizeStr = map.get("activeItemFontSize");
            if (activeItemFontSizeStr != null) {
                activeItemFontSize = PixelUtil.getFloat(activeItemFontSizeStr, 14.0F);
            }
            String activeItemFontWeightStr = map.get("activeItemFontWeight");
            if(activeItemFontWeightStr != null){
                activeItemFontWeight = activeItemFontWeightStr;
            }
            String activeItemFontStyleStr = map.get("activeItemFontStyle");
            if(activeItemFontStyleStr != null){
                activeItemFontStyle = activeItemFontStyleStr;
            }
            String activeBorderDisplayStr = map.get("activeBorderDisplay");
            if(activeBorderDisplayStr != null){
                activeBorderDisplay = activeBorderDisplayStr.contains("true") ? true : false;
            }
            String activeBorderBottomStr = map.get("activeBorderBottom");
            if(activeBorderBottomStr != null){
                activeBorderBottom = activeBorderBottomStr.contains("true") ? true : false;
            }
            String activeBorderWidthStr = map.get("activeBorderWidth");
            if(activeBorderWidthStr != null){
                // The value is parsed with a fallback of twice the display density and then
                // converted from dip to pixels.
                activeBorderWidth = PixelUtil.getFloat(activeBorderWidthStr, 2*DisplayMetricsHolder.getDisplayMetrics().density);
                activeBorderWidth = PixelUtil.toPixelFromDIP(activeBorderWidth);
            }
            String activeBorderColorStr = map.get("activeBorderColor");
            if(activeBorderColorStr != null){
                activeBorderColor = WVColorTool.parseColor(activeBorderColorStr);
            }
        } catch (Exception e) {
            TaoLog.e(TAG, e.getMessage());
        }
    }

    @Override
    public boolean notifyViewDomDataHasChange(WVCRootNode headerNode) {
        return false;
    }

    @Override
    public WVCCSSNode getNode() {
        return tableBarNode;
    }

    @Override
    public void setNode(WVCCSSNode node) {
        if(node!=null && node instanceof  WVCTableBarNode){
            tableBarNode = (WVCTableBarNode) node;
        }
    }

    @Override
    public void destroy(int pageId) {
        WVCRenderEngine.getInstance().getScrollView().removeScrollListener(this);
        tableBarNode = null;
        textViews.clear();
    }

    @Override
    public void onLayoutEvent(int left, int top, int right, int bottom, int oldLeftMargin, int oldTopMargin) {
        WVMotionEvent motionEvent = new WVMotionEvent("onlayout");
        motionEvent.id = tableBarNode.getNodeId();
        motionEvent.fireOnLayoutEvent(left, top, right, bottom, oldLeftMargin, oldTopMargin);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if(tag!=null) {
            TaoLog.d(TAG, "onClick ");
            // Index set as the tag in initNavigation, or the child position once a style holder
            // replaced that tag.
            int id = (tag instanceof Integer) ? (Integer)tag : mItemContainer.indexOfChild(v);
            changeSelectStyle(v, id);

            WVMotionEvent motionEvent = new WVMotionEvent("onchange");
            motionEvent.currentItem = id;
            motionEvent.id = tableBarNode.getNodeId();
            motionEvent.fireEvent();
        }
    }

    /**
     * Order matters: the indicator is moved, every earlier selection is restored, and only then is
     * the new item styled, so the saved values are unselected ones.
     */
    final void changeSelectStyle(View view, int id){
        if(activeBorderDisplay&&indicatorView!=null) {
            indicatorView.selectItem(id,position);
        }
        resetNegativityStatus(view);
        // The item's root is passed as both the node to search and the parent, so its background
        // receives the active background color.
        setSelectStyle(view, view);
    }
    /**
     * Walks the subtree depth-first. Each TextView found gets its own holder, filled with its
     * current values before the active overrides are applied.
     */
    void setSelectStyle(View currentView, View parent){
        if(currentView instanceof ViewGroup){
            for(int j=0; j<((ViewGroup)currentView).getChildCount();j++){
                setSelectStyle(((ViewGroup)currentView).getChildAt(j), parent);
            }
        }
        ViewStyleHolder styleHolder = new ViewStyleHolder();
        if(currentView instanceof TextView){
            TextView textView = (TextView) currentView;
            Drawable parentDrawable;
            //解析textView
            {
                int colorHex = textView.getCurrentTextColor();
                styleHolder.negativeItemColor = colorHex;
                if (activeItemColor != (int) (0)) {
                    textView.setTextColor(activeItemColor);
                }

                float fontSize = textView.getTextSize();
                styleHolder.negativeItemFontSize = fontSize;
                if (activeItemFontSize != (int) (0)) {
                    // setTextSize(float) takes scaled pixels, while getTextSize returned raw
                    // pixels, so the restore uses COMPLEX_UNIT_PX.
                    textView.setTextSize(activeItemFontSize);
                }
                styleHolder.negativeTypeface = textView.getTypeface();

                if(activeItemFontWeight!=null && activeItemFontWeight.contains("bold")){
                    textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
                }
                if(activeItemFontStyle!=null && activeItemFontStyle.contains("italic")){
                    textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.ITALIC));
                }
            }
            //解析parent
            {
                styleHolder.parentView = parent;
                // The background may be null; restoring null then clears the active background.
                parentDrawable = parent.getBackground();
                styleHolder.negativeItemBackgroundColor = parentDrawable;
                if (activeItemBackgroundColor != (int) (0)) {
                    parent.setBackgroundColor(activeItemBackgroundColor);
                }
            }
            // The holder replaces the index tag, which is why onClick falls back to indexOfChild
            // when the clicked view is itself a TextView.
            textView.setTag(styleHolder);
            textViews.add(textView);
        }
    }

    /**
     * 恢复被反转的状态
     */
    private void resetNegativityStatus(View currentView){
        if(textViews!=null && textViews.size()>0) {
            for (int j = textViews.size() - 1; j >= 0; j--) {
                TextView childNavTextView = textViews.get(j);
                Object object = childNavTextView.getTag();
                if(object==null || !(object instanceof ViewStyleHolder))  continue;
                ViewStyleHolder viewTag = (ViewStyleHolder) object;
                childNavTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewTag.negativeItemFontSize);
                childNavTextView.setTextColor(viewTag.negativeItemColor);
                childNavTextView.setTypeface(viewTag.negativeTypeface);
                viewTag.parentView.setBackgroundDrawable(viewTag.negativeItemBackgroundColor);
            }
        }
    }

    @Override
    public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        if(layoutParams==null){
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        int scrollViewY = WVCRenderEngine.getInstance().getScrollView().getScrollY();//底部滚动到顶部的距离
        // Only used in the log line below.
        int lvTopScrollY = layoutParams.topMargin - scrollViewY; //距离顶部的距离，==0时表示到顶部
        if(orgTopMargin==-1){
            orgTopMargin = layoutParams.topMargin;
        }
        TaoLog.d(TAG, "  lvTopScrollY: " + lvTopScrollY + "  scrollViewY:" + scrollViewY);
        if(positionStyle.contains(STICKY)){
            int topMargin = orgTopMargin;
            if(scrollViewY > orgTopMargin){
                topMargin = scrollViewY;
            }
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
            TaoLog.d(TAG, "STICKY top:"+topMargin);
        }
        lastScrollViewY = scrollViewY;
        // Raises the bar above siblings it overlaps while it is pinned over later content.
        bringToFront();
    }

    @Override
    public void onFling() {
        TaoLog.d(TAG, "onFling:");
        LayoutParams layoutParams = (LayoutParams)getLayoutParams();
        if(layoutParams==null){
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        int scrollViewY = WVCRenderEngine.getInstance().getScrollView().getScrollY();//底部滚动到顶部的距离
        int lvTopScrollY = layoutParams.topMargin - scrollViewY; //距离顶部的距离，==0时表示到顶部
        if(orgTopMargin==-1){
            orgTopMargin = layoutParams.topMargin;
        }
        TaoLog.d(TAG, "  lvTopScrollY: " + lvTopScrollY + "  scrollViewY:" + scrollViewY);
        if(positionStyle.contains(STICKY)){
            int topMargin = orgTopMargin;
            if(scrollViewY > orgTopMargin){
                topMargin = scrollViewY;
            }
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
            TaoLog.d(TAG, "STICKY top:"+topMargin);
        }
        lastScrollViewY = scrollViewY;
    }

    @Override
    public void onStopFling() {

    }

    //存储需要恢复的颜色
    public static class ViewStyleHolder{
        public Drawable negativeItemBackgroundColor;
        public int negativeItemColor;
        public float negativeItemFontSize;
        public Typeface negativeTypeface;
        public View parentView;
    }
}
