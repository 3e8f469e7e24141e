/*
 * Native side-bar view for the WVC render tree that slides in and out by scrolling a wrapper
 * container. After the first global layout it moves itself into a full-size SideBarContainer
 * inside its old parent and hides it. Later changes to the node's "expanded" attribute arrive
 * through notifyViewDomDataHasChange, which animates the container's Scroller by the node's layout
 * offset and tells the render engine's container whether list scrolling is on. While expanded, the
 * container takes move gestures to drag the content and collapses on release. Each expand and
 * collapse fires "onexpand" or "oncollapse" with the node id.
 */
package android.taobao.windvane.wvc.view.sideBar;

import android.content.Context;
import android.taobao.windvane.wvc.WVCRenderEngine;
import android.taobao.windvane.wvc.csslayout.WVCCSSNode;
import android.taobao.windvane.wvc.event.WVMotionEvent;
import android.taobao.windvane.wvc.parse.node.WVCRootNode;
import android.taobao.windvane.wvc.view.WVCFrameLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.HashMap;

public class WVCSideBar extends WVCFrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String BOTTOM = "2";
    private static final String LEFT = "3";
    private static final String RIGHT = "1";
    private static final String TAG = "MySideBar";
    private static final String TOP = "0";
    /**
     * Duration in ms passed to the Scroller for expand and collapse, taken from "animDuration" or
     * 300.
     */
    private int mAnimDuration;
    /**
     * Last seen "expanded" value, compared with the node's current attribute to detect a change.
     */
    private String mExpanded;
    private SideBarContainer mSideBarContainer;
    /**
     * Direction code from "toDirection": "0" and "2" slide vertically, "1" and "3" horizontally;
     * any other value starts no scroll.
     */
    private String mToDirection;
    private Context mContext;
    private WVCRenderEngine mWVCRenderEngine;

    /**
     * Full-size wrapper that moves the side bar by scrolling its own content; mIntercept is true
     * while expanded and decides whether touches drive the drag.
     */
    class SideBarContainer extends FrameLayout {
        private boolean mIntercept;
        /**
         * Last touch position; 0,0 means no previous point, so the next move only records one.
         */
        int mOldx;
        int mOldy;
        private Scroller mScroller;

        public SideBarContainer(Context context) {
            super(context);
            this.mIntercept = false;
            this.mOldx = 0;
            this.mOldy = 0;
            this.mScroller = new Scroller(context);
        }

        @Override // android.view.View
        public void computeScroll() {
            // Advances the running Scroller animation one frame and redraws until it finishes.
            if (this.mScroller.computeScrollOffset()) {
                scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
                postInvalidate();
            }
        }

        public void expandSideBar() {
            this.mIntercept = true;
            setVisibility(0);
            if (TextUtils.equals("0", WVCSideBar.this.mToDirection) || TextUtils.equals("2", WVCSideBar.this.mToDirection)) {
                // Starts at 0,0 and scrolls by the node's layout Y (vertical) or X (horizontal),
                // so the distance equals the side bar's offset in its parent layout.
                this.mScroller.startScroll(0, 0, 0, (int) WVCSideBar.this.mWVCCSSNode.getLayoutY(), WVCSideBar.this.mAnimDuration);
            } else if (TextUtils.equals("1", WVCSideBar.this.mToDirection) || TextUtils.equals("3", WVCSideBar.this.mToDirection)) {
                this.mScroller.startScroll(0, 0, (int) WVCSideBar.this.mWVCCSSNode.getLayoutX(), 0, WVCSideBar.this.mAnimDuration);
            }
            invalidate();
            WVCSideBar.this.notifyH5Event("onexpand");
        }

        private void collapseSideBar(float f, float f2) {
            this.mIntercept = false;
            if (TextUtils.equals("0", WVCSideBar.this.mToDirection) || TextUtils.equals("2", WVCSideBar.this.mToDirection)) {
                // Scrolls back by the same offset from the current position, so after a full
                // expand it ends at 0.
                this.mScroller.startScroll(0, this.mScroller.getCurrY(), 0, -((int) WVCSideBar.this.mWVCCSSNode.getLayoutY()), WVCSideBar.this.mAnimDuration);
            } else if (TextUtils.equals("1", WVCSideBar.this.mToDirection) || TextUtils.equals("3", WVCSideBar.this.mToDirection)) {
                this.mScroller.startScroll(this.mScroller.getCurrX(), 0, -((int) WVCSideBar.this.mWVCCSSNode.getLayoutX()), 0, WVCSideBar.this.mAnimDuration);
            }
            invalidate();
            WVCSideBar.this.notifyH5Event("oncollapse");
        }

        @Override // android.view.ViewGroup
        public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
            // Action 2 is ACTION_MOVE; only moves are taken from children, and only while
            // expanded, so taps still reach the side bar's content.
            return motionEvent.getAction() == 2 && this.mIntercept;
        }

        @Override // android.view.View
        public boolean onTouchEvent(MotionEvent motionEvent) {
            int action = motionEvent.getAction();
            if (!this.mIntercept) {
                return super.onTouchEvent(motionEvent);
            }
            switch (action) {
                // Action 0 is ACTION_DOWN; the point is recorded as the start of a drag.
                case 0:
                    this.mOldx = (int) motionEvent.getX();
                    this.mOldy = (int) motionEvent.getY();
                    return true;
                // Action 1 is ACTION_UP: the content animates back to scroll 0,0 from wherever the
                // drag left it, the state becomes collapsed and the list container may scroll
                // again.
                case 1:
                    if (!this.mScroller.isFinished()) {
                        this.mScroller.abortAnimation();
                    }
                    this.mScroller.startScroll(this.mScroller.getCurrX(), this.mScroller.getCurrY(), -this.mScroller.getCurrX(), -this.mScroller.getCurrY());
                    invalidate();
                    WVCSideBar.this.notifyH5Event("oncollapse");
                    WVCSideBar.this.mExpanded = "false";
                    WVCSideBar.this.mWVCRenderEngine.getContainer().setIsListViewScroll(false);
                    this.mIntercept = false;
                    this.mOldx = 0;
                    this.mOldy = 0;
                    return true;
                case 2:
                    if (this.mOldx == 0 && this.mOldy == 0) {
                        this.mOldx = (int) motionEvent.getX();
                        this.mOldy = (int) motionEvent.getY();
                        return true;
                    }
                    // Delta is old minus new, so dragging a finger left from 200 to 150 gives x =
                    // 50 and scrolls the content by 50 in x.
                    int x = (int) (this.mOldx - motionEvent.getX());
                    int y = (int) (this.mOldy - motionEvent.getY());
                    if (!this.mScroller.isFinished()) {
                        this.mScroller.abortAnimation();
                    }
                    // The horizontal branch runs only for a mostly horizontal drag on a node with
                    // layout Y of 0, the vertical one only for a mostly vertical drag with layout
                    // X of 0.
                    if (Math.abs(x) > Math.abs(y) && WVCSideBar.this.mWVCCSSNode.getLayoutY() == 0.0d) {
                        // If the scroll has passed the node's width, it snaps to the node's layout
                        // X before the drag continues from there.
                        if (Math.abs(this.mScroller.getCurrX()) > WVCSideBar.this.mWVCCSSNode.getLayoutWidth()) {
                            this.mScroller.setFinalX((int) WVCSideBar.this.mWVCCSSNode.getLayoutX());
                            this.mScroller.abortAnimation();
                        }
                        this.mScroller.startScroll(this.mScroller.getCurrX(), 0, x, 0);
                    } else if (Math.abs(x) < Math.abs(y) && WVCSideBar.this.mWVCCSSNode.getLayoutX() == 0.0d) {
                        if (Math.abs(this.mScroller.getCurrY()) > WVCSideBar.this.mWVCCSSNode.getLayoutHeight()) {
                            this.mScroller.setFinalY((int) WVCSideBar.this.mWVCCSSNode.getLayoutY());
                            this.mScroller.abortAnimation();
                        }
                        this.mScroller.startScroll(0, this.mScroller.getCurrY(), 0, y);
                    }
                    invalidate();
                    // Storing the new point makes each move scroll only by the distance since the
                    // previous event.
                    this.mOldx = (int) motionEvent.getX();
                    this.mOldy = (int) motionEvent.getY();
                    return true;
                default:
                    return super.onTouchEvent(motionEvent);
            }
        }
    }

    public WVCSideBar(Context context, WVCCSSNode wVCCSSNode, WVCRenderEngine wVCRenderEngine) {
        super(context, wVCCSSNode, wVCRenderEngine);
        setContentDescription("WVCSidebar");
        this.mContext = context;
        this.mWVCCSSNode = wVCCSSNode;
        // Binds this view to its node and reads toDirection, expanded and animDuration before the
        // first layout.
        this.mWVCCSSNode.bindWVCView(this);
        this.mWVCRenderEngine = wVCRenderEngine;
        parseSpecialAttr(this.mWVCCSSNode.attrs.attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Runs once, since the listener removes itself at the end. The side bar is moved out of
        // its parent into the container, keeping its layout params; the container is appended to
        // that parent and left INVISIBLE (4) until expandSideBar sets it VISIBLE (0).
        this.mSideBarContainer = new SideBarContainer(this.mContext);
        this.mSideBarContainer.setContentDescription("SideBarContainer");
        this.mSideBarContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this);
            this.mSideBarContainer.addView(this, getLayoutParams());
            viewGroup.addView(this.mSideBarContainer);
            this.mSideBarContainer.setVisibility(4);
        }
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override // android.taobao.windvane.wvc.view.WVCFrameLayout
    public boolean notifyViewDomDataHasChange(WVCRootNode wVCRootNode) {
        boolean changed;
        WVCCSSNode node = getNode();
        // Equal values mean no change; "true" expands, "false" collapses, and any other value is
        // ignored. mSideBarContainer is only set in onGlobalLayout, so an expand or collapse needs
        // that layout to have run. Returns true only when an expand or collapse was started.
        if (TextUtils.equals(this.mExpanded, node.attrs.attrs.get("expanded"))) {
            this.mExpanded = node.attrs.attrs.get("expanded");
            changed = false;
        } else if (TextUtils.equals(node.attrs.attrs.get("expanded"), "true")) {
            this.mSideBarContainer.expandSideBar();
            this.mExpanded = node.attrs.attrs.get("expanded");
            this.mWVCRenderEngine.getContainer().setIsListViewScroll(true);
            changed = true;
        } else if (TextUtils.equals(node.attrs.attrs.get("expanded"), "false")) {
            this.mSideBarContainer.collapseSideBar(0.0f, 0.0f);
            this.mExpanded = node.attrs.attrs.get("expanded");
            this.mWVCRenderEngine.getContainer().setIsListViewScroll(false);
            changed = true;
        } else {
            changed = false;
        }
        return changed;
    }

    private void parseSpecialAttr(HashMap<String, String> hashMap) {
        this.mToDirection = hashMap.get("toDirection");
        this.mExpanded = hashMap.get("expanded");
        try {
            // Integer.parseInt throws NumberFormatException on a missing (null) or non-numeric
            // value, and both fall back to 300 ms.
            this.mAnimDuration = Integer.parseInt(hashMap.get("animDuration"));
        } catch (NumberFormatException e) {
            this.mAnimDuration = 300;
        }
    }

    private void notifyH5Event(String str) {
        WVMotionEvent wVMotionEvent = new WVMotionEvent(str);
        // The node id lets the page match the event to this side bar.
        wVMotionEvent.id = this.mWVCCSSNode.getNodeId();
        wVMotionEvent.fireEvent();
    }

    @Override // android.taobao.windvane.wvc.view.WVCFrameLayout, android.taobao.windvane.wvc.view.WVCViewBase
    public void destroy(int i) {
        super.destroy(i);
        // Resets list scrolling on the render container so a side bar destroyed while expanded
        // does not leave it set.
        this.mWVCRenderEngine.getContainer().setIsListViewScroll(false);
    }

    @Override // android.taobao.windvane.wvc.view.WVCViewBase
    public void onLayoutEvent(int i, int i2, int i3, int i4, int i5, int i6) {
        WVMotionEvent wVMotionEvent = new WVMotionEvent("onlayout");
        wVMotionEvent.id = getNode().getNodeId();
        wVMotionEvent.fireOnLayoutEvent(i, i2, i3, i4, i5, i6);
    }
}
