/*
 * Draws the in-transit stage of a logistics map as up to five node views at fixed positions,
 * joined by lines. setData stores the model and the handler, and when the model is present it
 * builds one node view per package node: the start node, the end node, then the inner nodes.
 * onMeasure gives each child a fixed size, and onLayout places it at a precomputed dp offset.
 * onDraw links the nodes in route order, dashes the segment that leaves the current node and puts
 * a car on it, then picks a node to anchor an info PopupWindow. That popup is shown after a delay
 * through the handler, so setData and setmLogisticMapTransportingFragment must both have run
 * first.
 */
package com.milavan.wireless.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mtop.response.data.PackageMapDO;
import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;
import com.milavan.wireless.mvp.activities.fragments.LogisticMapTransportingFragment;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.NodeOffset;
import unnamed.ResourceIds;

/**
 * 物流地图-运送中
 */
public class LogisticMapTransportingView extends LinearLayout {

    public LayoutInflater mInflater;
    /**
     * Set by chooseNodeIcon to the highlighted node that is not the end node; it stays null when
     * the current package node is the end node or no node is current.
     */
    public LogisticMapTransportingNodeView currentNodeView;

    private Context mContext;
    private PackageMapModeInfo mPackageMapModeInfo;
    /**
     * Chosen during onDraw from the highlighted node or the end node; when several segments
     * qualify, the last one in route order wins.
     */
    private LogisticMapTransportingNodeView popupNodeView;
    /**
     * Built at most once by createPopupWindow and cleared only by dismissPopupWindow, so later
     * draws reuse the same window.
     */
    private PopupWindow mPopupWindow;
    private LogisticMapTransportingFragment fragment;
    /**
     * Supplied through setData and used only to delay showing the popup; a draw that reaches
     * showPopupWindow before setData would find it null.
     */
    private Handler mHandler;

    // 画笔
    private Paint dashPaint;
    private Paint solidPaint;
    private Paint normalPaint;

    // 单个节点宽和高 dp
    private final int nodeWidthDip = 200;
    private final int nodeHeightDip = 50;

    // 虚线
    private final int strokeWidthDip = 1; // 粗细
    private final int dashLengthDip = 3; // 线段长度
    private final int dashGapDip = 2; // 间隔

    private final int listCapacity = 5; // 集合初始大小

    // 当前节点图标资源
    public int currentIconRes;

    /**
     * Fixed x,y positions in dp, one per child index. Its size (five) also caps how many package
     * nodes createNodeViews keeps.
     */
    private List<NodeOffset> nodeOffsets = new ArrayList<>(listCapacity);
    /**
     * Kept in child order: start node, end node, then inner nodes. getChildAt(index) and
     * nodeOffsets.get(index) both rely on this order.
     */
    private List<PackageMapDO> packageNodes = new ArrayList<>(listCapacity);
    /**
     * The same node views reordered into route order (start, inner nodes, end), so onDraw can join
     * neighbours with lines.
     */
    private List<LogisticMapTransportingNodeView> nodeViews = new ArrayList<>(listCapacity);

    /**
     * Used by getXOffset only for the start node's popup, shifting it left of the icon.
     */
    private int popupOffsetDip = 58; // PopupWindow间距偏移量

    // 车图标Bitmap
    private Bitmap carRightBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.drawable.logistic_map_car_right_icon);
    /**
     * Right- and left-facing car images, decoded once when the instance's fields initialise.
     * onDraw alternates between them by segment parity.
     */
    private Bitmap carLeftBitmap = BitmapFactory.decodeResource(getResources(), ResourceIds.drawable.logistic_map_car_left_icon);

    public LogisticMapTransportingView(Context context) {
        super(context);
        initView(context);
    }

    public LogisticMapTransportingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticMapTransportingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // ViewGroups skip onDraw by default, and the connecting lines and car are drawn there, so
        // drawing must be switched on.
        setWillNotDraw(false);

        // 屏幕宽度的一半 (dp)
        int halfScreenWidth = DensityUtil.px2dip(context, getResources().getDisplayMetrics().widthPixels) / 2;

        // 各节点的位置 (dp)
        nodeOffsets.add(new NodeOffset(halfScreenWidth - nodeWidthDip / 2 - 25, 0));
        // The five offsets are x,y in dp relative to this view. The first (start node) is at the
        // top, the second (end node) at y 320, and the remaining three (inner nodes) lie between,
        // alternating right and left of centre. For a 360 dp wide screen, half is 180, so the
        // start node's x is 180 - 100 - 25 = 55 dp and this end node's x is 180 - 200 + 15 = -5
        // dp.
        nodeOffsets.add(new NodeOffset(halfScreenWidth - nodeWidthDip + 15, 320));
        nodeOffsets.add(new NodeOffset(halfScreenWidth + 50 + 3, 108));
        nodeOffsets.add(new NodeOffset(halfScreenWidth - nodeWidthDip - 50, 163));
        nodeOffsets.add(new NodeOffset(halfScreenWidth + 50 - 14, 236));
    }

    /**
     * A null model leaves the view with no children, so onDraw draws nothing and no popup appears.
     * The handler is stored either way.
     */
    public void setData(PackageMapModeInfo packageMapModeInfo, Handler handler) {
        mHandler = handler;
        mPackageMapModeInfo = packageMapModeInfo;

        if (mPackageMapModeInfo != null) {
            createNodeViews();
        }
    }

    /**
     * Fills packageNodes and creates one child per entry. A child is added with addView in the
     * same order as packageNodes, so child index equals packageNodes index.
     */
    private void createNodeViews() {
        packageNodes.add(mPackageMapModeInfo.startNode);
        packageNodes.add(mPackageMapModeInfo.endNode);
        if (mPackageMapModeInfo.innerNode != null) {
            // Only as many nodes as there are offsets can be laid out.
            for (PackageMapDO innerNode : mPackageMapModeInfo.innerNode) {
                // The size check runs before each add, so the list stops at exactly
                // nodeOffsets.size() entries. With five offsets that keeps at most three inner
                // nodes and drops the rest; a null innerNode list gives just start and end.
                if (packageNodes.size() >= nodeOffsets.size()) {
                    break;
                }
                packageNodes.add(innerNode);
            }
        }

        for (int index = 0; index < packageNodes.size(); index++) {
            LogisticMapTransportingNodeView nodeView = new LogisticMapTransportingNodeView(mContext);
            // Index 0 (start) gets lastNode and index 1 (end) gets headIconVisible. Both flags
            // must be set before bindNodeView, because it reads them to pick colours and icons.
            if (index == 0) {
                nodeView.lastNode = true;
            } else if (index == 1) {
                nodeView.headIconVisible = true;
            }
            nodeView = bindNodeView(nodeView, mPackageMapModeInfo, index);
            addView(nodeView);
            if (index > 1) {
                // Inner nodes are inserted just before the end node, which keeps the end node
                // last. With three inner nodes, nodeViews grows as [start], [start,end],
                // [start,i0,end], [start,i0,i1,end], [start,i0,i1,i2,end].
                nodeViews.add(index - 1, nodeView);
            } else {
                nodeViews.add(nodeView);
            }
        }
    }

    /**
     * applyNodeTextColor must run before chooseNodeIcon, because it is what sets node.highlighted
     * for the current package node. Even indices get their text on the right and odd indices on
     * the left, which onDraw relies on to find the icon centre.
     */
    private LogisticMapTransportingNodeView bindNodeView(final LogisticMapTransportingNodeView node, PackageMapModeInfo packageMapModeInfo, int index) {
        PackageMapDO packageNode = packageNodes.get(index);

        // 显示文本信息
        if (TextUtils.isEmpty(packageNode.getPositionDesc())) {
            node.getmNodeLocationTextView().setVisibility(GONE);
        } else {
            node.getmNodeLocationTextView().setVisibility(VISIBLE);
            node.getmNodeLocationTextView().setText(packageNode.getPositionDesc());
        }
        if (TextUtils.isEmpty(packageNode.getArrivePositionTimeDesc())) {
            node.getmNodeTimeTextView().setVisibility(GONE);
        } else {
            node.getmNodeTimeTextView().setVisibility(VISIBLE);
            node.getmNodeTimeTextView().setText(packageNode.getArrivePositionTimeDesc());
        }

        // 设置文本颜色
        applyNodeTextColor(node, packageNode);

        // 文字布局位置，下标偶数在右，下标奇数在左
        node.setTextRightLayout(index % 2 == 0);

        // 设置节点图标
        chooseNodeIcon(node, packageMapModeInfo, index);

        return node;
    }

    /**
     * Checks run in priority order. The end node always shows the user head picture, even when it
     * is current. Otherwise a current node gets an animation resource and is recorded as
     * currentNodeView; the start node falls back to its default icon, and any other node to the
     * normal icon.
     */
    private void chooseNodeIcon(LogisticMapTransportingNodeView node, PackageMapModeInfo packageMapModeInfo, int index) {
        PackageMapDO packageNode = packageNodes.get(index);
        if (node.headIconVisible) {// 用户头像
            loadNodeIcon(node, packageMapModeInfo.userHeadPicUrl, ResourceIds.drawable.logistic_map_user_default_head_icon);
        } else if (node.highlighted) { // 当前位置图标
            currentNodeView = node;
            // A current start node uses the start animation. Any other current node uses the
            // generic current-node animation.
            if (node.lastNode) {
                currentIconRes = ResourceIds.drawable.logistic_map_transporting_start_node_animation;
                loadNodeIcon(node, packageNode.getPackageNodeIcon(), currentIconRes);
            } else {
                currentIconRes = ResourceIds.drawable.logistic_map_transporting_current_node_animation;
                loadNodeIcon(node, packageNode.getPackageNodeIcon(), currentIconRes);
            }
        } else if (node.lastNode) {// 起始位置图标
            loadNodeIcon(node, packageNode.getPackageNodeIcon(), ResourceIds.drawable.logistic_map_transporting_start_node_default_icon);
        } else { // 普通点图标
            loadNodeIcon(node, packageNode.getPackageNodeIcon(), ResourceIds.drawable.logistic_map_transporting_normal_node_icon);
        }
    }

    /**
     * With no URI, the resource drawable is set directly. An AnyImageView gets the URI, with
     * iconRes as both placeholder and failure image. Any other ImageView shows iconRes at once and
     * is replaced when the loader's callback arrives.
     */
    private void loadNodeIcon(final LogisticMapTransportingNodeView node, String uri, final int iconRes) {
        if (TextUtils.isEmpty(uri)) {
            node.setmNodeDrawable(getResources().getDrawable(iconRes));
        } else {
            final ImageView imageView = node.getCurrentImageView();
            if (imageView instanceof AnyImageView) {
                AnyImageViewParam imageViewParam = new AnyImageViewParam();
                imageViewParam.setImageURI(Uri.parse(uri));
                imageViewParam.setPlaceholderImage(iconRes);
                imageViewParam.setFailureImage(iconRes);
                ImageLoaderManager.getInstance().loadImage(imageView, imageViewParam);
            } else {
                imageView.setImageResource(iconRes);
                ImageLoaderManager.getInstance().loadImage(uri, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {
                        // The callback can arrive off the main thread, so the view is only touched
                        // through runOnUiThread. With a non-Activity context, the loaded bitmap is
                        // dropped and the placeholder stays.
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageResource(iconRes);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Besides the colour, this marks a current node as highlighted. The end node gets a combined
     * colour when current and the end colour otherwise; every other node gets the current or
     * normal colour. The same colour is applied to both text views.
     */
    private void applyNodeTextColor(LogisticMapTransportingNodeView node, PackageMapDO packageNode) {
        int color = ResourceIds.color.logistic_map_transporting_node_normal_text_color;
        if (packageNode.isCurrentNode()) {
            node.highlighted = true;
            if (node.headIconVisible) {
                color = ResourceIds.color.logistic_map_transporting_node_currrnt_and_end_text_color;
            } else {
                color = ResourceIds.color.logistic_map_transporting_node_current_text_color;
            }
        } else if (node.headIconVisible) {// 在最后，显示头像，不显示时间
            // A non-current end node shows the head picture without an arrival time, so its time
            // text is hidden even if bindNodeView just made it visible.
            node.getmNodeTimeTextView().setVisibility(GONE);
            color = ResourceIds.color.logistic_map_transporting_node_end_text_color;
        }
        node.getmNodeLocationTextView().setTextColor(getResources().getColor(color));
        node.getmNodeTimeTextView().setTextColor(getResources().getColor(color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int index = 0; index < packageNodes.size(); index++) {
            View view = getChildAt(index);
            if (view != null) {
                // OR-ing EXACTLY with a pixel size builds an exact MeasureSpec, so each child is
                // measured at 200 × 50 dp whatever the parent offers.
                int width = MeasureSpec.EXACTLY | DensityUtil.dip2px(mContext, nodeWidthDip);
                int height = MeasureSpec.EXACTLY | DensityUtil.dip2px(mContext, nodeHeightDip);
                view.measure(width, height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setmLogisticMapTransportingFragment(LogisticMapTransportingFragment mLogisticMapTransportingFragment) {
        this.fragment = mLogisticMapTransportingFragment;
    }

    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // Children are placed by hand at nodeOffsets[index] with the same fixed size used in
        // onMeasure, instead of being stacked by LinearLayout. This needs packageNodes to be no
        // longer than nodeOffsets, which createNodeViews ensures.
        for (int index = 0; index < packageNodes.size(); index++) {
            View view = getChildAt(index);
            int x = DensityUtil.dip2px(mContext, nodeOffsets.get(index).x);
            int y = DensityUtil.dip2px(mContext, nodeOffsets.get(index).y);
            view.layout(x, y, x + DensityUtil.dip2px(mContext, nodeWidthDip), y + DensityUtil.dip2px(mContext, nodeHeightDip));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Walks neighbouring pairs in route order, so n nodes give n - 1 segments. With no nodes
        // the loop body never runs and popupNodeView stays null.
        for (int index = 0; index < packageNodes.size() - 1; index++) {
            int currentNodeImageLeftCenterXPosition, currentNodeImageLeftCenterYPosition;
            int nextNodeImageLeftCenterXPosition, nextNodeImageLeftCenterYPosition;
            LogisticMapTransportingNodeView currentNode = nodeViews.get(index);
            LogisticMapTransportingNodeView nextNode = nodeViews.get(index + 1);
            View currentNodeImage = currentNode.getCurrentImageView();
            View nextNodeImage = nextNode.getCurrentImageView();

            if (currentNodeImage == null || nextNodeImage == null) {
                continue;
            }

            // When the text is on the right, the icon sits at the left of the node, so its centre
            // is the node's left plus the icon's own left plus half its width. Y is computed the
            // same way in both branches.
            if (currentNode.textRight) {
                currentNodeImageLeftCenterXPosition = currentNode.getLeft() + currentNodeImage.getLeft() + currentNodeImage.getWidth() / 2;
                currentNodeImageLeftCenterYPosition = currentNode.getTop() + currentNodeImage.getTop() + currentNodeImage.getHeight() / 2;
            } else {
                // When the text is on the left, the icon is at the node's right edge. Its centre x
                // is the node's left plus the fixed node width minus half the icon width.
                currentNodeImageLeftCenterXPosition = currentNode.getLeft() + DensityUtil.dip2px(mContext, nodeWidthDip) - currentNodeImage.getWidth() / 2;
                currentNodeImageLeftCenterYPosition = currentNode.getTop() + currentNodeImage.getTop() + currentNodeImage.getHeight() / 2;
            }
            if (nextNode.textRight) {
                nextNodeImageLeftCenterXPosition = nextNode.getLeft() + nextNodeImage.getLeft() + nextNodeImage.getWidth() / 2;
                nextNodeImageLeftCenterYPosition = nextNode.getTop() + nextNodeImage.getTop() + nextNodeImage.getHeight() / 2;
            } else {
                nextNodeImageLeftCenterXPosition = nextNode.getLeft() + DensityUtil.dip2px(mContext, nodeWidthDip) - nextNodeImage.getWidth() / 2;
                nextNodeImageLeftCenterYPosition = nextNode.getTop() + nextNodeImage.getTop() + nextNodeImage.getHeight() / 2;
            }

            // 从当前节点出发的路线为虚线，否则为实线
            if (currentNode.highlighted) {
                canvas.drawLine(currentNodeImageLeftCenterXPosition, currentNodeImageLeftCenterYPosition,
                        nextNodeImageLeftCenterXPosition, nextNodeImageLeftCenterYPosition, getDashPaint());
            } else {
                canvas.drawLine(currentNodeImageLeftCenterXPosition, currentNodeImageLeftCenterYPosition,
                        nextNodeImageLeftCenterXPosition, nextNodeImageLeftCenterYPosition, getSolidPaint());
            }

            // 车经过路线的图标
            if (currentNode.highlighted) {
                Bitmap bitmap;
                // Route position, not child index, decides the direction. Even segments (0, 2) use
                // the right-facing car and odd ones the left-facing car, matching the zigzag of
                // the offsets.
                if (index % 2 == 0) {
                    bitmap = carRightBitmap;
                } else {
                    bitmap = carLeftBitmap;
                }
                // Centres the car on the segment midpoint. For example, endpoints at x 100 and 300
                // with a 40 px bitmap give (100 + 300 - 40) / 2 = 180, so the car spans 180 to 220
                // around the midpoint 200.
                float x = (currentNodeImageLeftCenterXPosition + nextNodeImageLeftCenterXPosition - bitmap.getWidth()) / 2;
                float y = (currentNodeImageLeftCenterYPosition + nextNodeImageLeftCenterYPosition - bitmap.getHeight()) / 2;
                canvas.drawBitmap(bitmap, x, y, getNormalPaint());
            }

            // 选择显示PopupWindow的节点
            if (currentNode.highlighted || nextNode.headIconVisible) {
                // The popup goes on the current node when one leads a segment, otherwise on the
                // end node. If both apply across the loop, whichever pair comes last overwrites
                // the earlier choice.
                if (currentNode.highlighted) {
                    popupNodeView = currentNode;
                } else {
                    popupNodeView = nextNode;
                }
            }
        }
        // Runs on every draw. showPopupWindow relies on the window already existing and on its
        // isShowing state to decide whether to post another show.
        showPopupWindow();
    }

    /**
     * Builds the window if needed, then shows it 200 ms later, anchored to the chosen node's icon.
     * The delay lets layout finish, so the anchor's size used in the offsets is real.
     */
    private void showPopupWindow() {
        if (null == popupNodeView)
            return;

        createPopupWindow(popupNodeView.lastNode, popupNodeView.headIconVisible);
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment must already be set through
                    // setmLogisticMapTransportingFragment. The window is not shown once the
                    // fragment reports it is detached, or after dismissPopupWindow has cleared it.
                    if (mPopupWindow != null && !fragment.isFragmentDetach) {
                        int xOffset = getXOffset();
                        // The start node's popup hangs below its icon (offset 0, top triangle
                        // shown). Any other node's popup is raised by the icon height plus its own
                        // measured height, so it sits above the icon with the bottom triangle
                        // pointing down.
                        int yOffset = popupNodeView.lastNode ? 0 : -(popupNodeView.getCurrentImageView().getHeight() + mPopupWindow.getContentView().getMeasuredHeight());
                        mPopupWindow.showAsDropDown(popupNodeView.getCurrentImageView(), xOffset, yOffset);
                    }
                }
            }, 200);
        }
    }

    /**
     * A non-start node's popup is centred over its icon: a 40 px icon and a 200 px popup give (40
     * - 200) / 2 = -80. The start node's popup is pulled left by popupOffsetDip, less half the
     * icon width.
     */
    private int getXOffset() {
        return popupNodeView.lastNode ?
                -DensityUtil.dip2px(mContext, popupOffsetDip) + popupNodeView.getCurrentImageView().getWidth() / 2 :
                (popupNodeView.getCurrentImageView().getWidth() - mPopupWindow.getContentView().getMeasuredWidth()) / 2;
    }

    /**
     * Nulling the window lets a later draw build and show a fresh one.
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Created lazily and reused on every draw. The dash pattern alternates 3 dp of line with 2 dp
     * of gap, converted to pixels.
     */
    private Paint getDashPaint() {
        if (dashPaint == null) {
            dashPaint = new Paint();
            dashPaint.setColor(getResources().getColor(ResourceIds.color.logistic_map_transporting_sending_line_color));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setStrokeWidth(DensityUtil.dp2px(mContext, strokeWidthDip));
            dashPaint.setAntiAlias(true);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dp2px(mContext, dashLengthDip),
                    DensityUtil.dp2px(mContext, dashGapDip)}, 0));
        }
        return dashPaint;
    }

    private Paint getSolidPaint() {
        if (solidPaint == null) {
            solidPaint = new Paint();
            solidPaint.setColor(getResources().getColor(ResourceIds.color.logistic_map_transporting_completed_line_color));
            solidPaint.setStyle(Paint.Style.FILL);
            solidPaint.setStrokeWidth(DensityUtil.dp2px(mContext, strokeWidthDip));
            solidPaint.setAntiAlias(true);
        }
        return solidPaint;
    }

    private Paint getNormalPaint() {
        if (normalPaint == null) {
            normalPaint = new Paint();
        }
        return normalPaint;
    }

    /**
     * Does nothing if a window already exists. It also returns without creating one when there is
     * nothing to show: an end-node anchor with no package status, or another anchor with neither a
     * distance nor an expected time. mPopupWindow then stays null and showPopupWindow skips
     * showing.
     */
    private void createPopupWindow(boolean lastNode, boolean headIconVisible) {
        if (null == mPopupWindow) {
            if (headIconVisible && TextUtils.isEmpty(mPackageMapModeInfo.packageStatus))
                return;
            if (!headIconVisible && TextUtils.isEmpty(mPackageMapModeInfo.packageDistanceDesc)
                    && TextUtils.isEmpty(mPackageMapModeInfo.expectTimeDesc)) {
                return;
            }

            View contentView = LayoutInflater.from(mContext).inflate(ResourceIds.layout.logistic_map_transporting_popupwindow_layout, null);
            TextView distanceTextView = (TextView) contentView.findViewById(ResourceIds.id.popupwindow_distance_textview);
            TextView expectTimeTextView = (TextView) contentView.findViewById(ResourceIds.id.popupwindow_expecttime_textview);
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(ResourceIds.id.popupwindow_linearlayout);
            TextView footStatus = (TextView) contentView.findViewById(ResourceIds.id.popupwindow_package_status);
            ImageView ivTopTriangle = (ImageView) contentView.findViewById(ResourceIds.id.popupwindow_top_icon);
            ImageView ivBottomTriangle = (ImageView) contentView.findViewById(ResourceIds.id.popupwindow_bottom_icon);

            if (headIconVisible) {
                linearLayout.setBackgroundDrawable(getResources().getDrawable(ResourceIds.drawable.logistic_map_transporting_popupwindow_end_node_background));
            } else {
                linearLayout.setBackgroundDrawable(getResources().getDrawable(ResourceIds.drawable.logistic_map_transporting_popupwindow_normal_node_background));
            }
            // Start-node popups sit below the icon and point up; all others sit above and point
            // down, matching the y offset in showPopupWindow.
            ivTopTriangle.setVisibility(lastNode ? View.VISIBLE : View.GONE);
            ivBottomTriangle.setVisibility(lastNode ? View.GONE : View.VISIBLE);

            if (headIconVisible) {
                if (!TextUtils.isEmpty(mPackageMapModeInfo.packageStatus)) {
                    distanceTextView.setVisibility(View.GONE);
                    expectTimeTextView.setVisibility(View.GONE);
                    footStatus.setVisibility(VISIBLE);
                    footStatus.setText(mPackageMapModeInfo.packageStatus);
                }
            } else {
                footStatus.setVisibility(View.GONE);
                if (TextUtils.isEmpty(mPackageMapModeInfo.packageDistanceDesc)) {
                    distanceTextView.setVisibility(View.GONE);
                } else {
                    distanceTextView.setText(getResources().getString(ResourceIds.string.logistics_map_transporting_popupwindow_distance_desc,
                            mPackageMapModeInfo.packageDistanceDesc));
                }
                if (TextUtils.isEmpty(mPackageMapModeInfo.expectTimeDesc)) {
                    expectTimeTextView.setVisibility(View.GONE);
                } else {
                    expectTimeTextView.setText(mPackageMapModeInfo.expectTimeDesc);
                }
            }

            // Measuring with 0 specs (UNSPECIFIED on both axes) fills in the measured width and
            // height before the window is shown. getXOffset and the y offset read those sizes.
            contentView.measure(0, 0);
            // The constructor's focusable flag is overridden just below, so the window neither
            // takes focus nor reacts to outside touches.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setFocusable(false);
        }
    }
}
