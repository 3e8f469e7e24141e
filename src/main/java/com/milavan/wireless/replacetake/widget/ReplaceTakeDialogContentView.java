/*
 * Builds the dialog body: it inflates dialog_replace_take, binds the header, station, explanation,
 * package list and bottom areas, and wires the bottom button and hide-detail switch to listeners
 * held by ReplaceTakeDialogBaseContentView. setData fills the views from a
 * PickupPageContentViewDto and loads two images, applying the results on the UI thread.
 * setIsScreenShot switches the layout into a screenshot mode and then signals the draw-finish
 * callback. obtainShareContent then renders the sections one below another onto a single bitmap on
 * the executor and hands the result to a callback. Most methods first defer to $ipChange when it
 * is set.
 */
package com.milavan.wireless.replacetake.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.replacetake.ReplaceTakeDialogContentListAdapter;
import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.dto.PickupPageContentViewDto;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.UIThreadUtil;

import java.util.List;

public class ReplaceTakeDialogContentView extends ReplaceTakeDialogBaseContentView {
    /**
     * When non-null, the methods that check it pass their call and arguments to its ipc$dispatch
     * and skip their own bodies. Each anonymous class below holds its own such field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The view fields below are all bound in initView and stay null until the constructor has run
     * it.
     */
    private View listTopEdge;
    private TextView explainText;
    private Switch hideDetailSwitch;
    private TextView headTitle;
    private ImageView stationImage;
    private TextView stationNameText;
    private TextView stationAddressText;
    private LinearLayout screenshotTitleLayout;
    private TextView headScreenshotNum;
    private RelativeLayout stationAreaLayout;
    private RelativeLayout headLayout;
    private RelativeLayout explainAreaLayout;
    private ViewGroup emotionLayout;
    private RelativeLayout shareContentLayout;
    private TextView emotionText;
    private ImageView emotionImage;
    private ImageView shareLogo;
    private ImageView shareImage;
    private TextView bottomButton;
    /**
     * Holds the runtime class name, so a subclass logs under its own name. The click listener
     * reads it through getLogTag.
     */
    private final String TAG = getClass().getName();

    // Used by ReplaceTakeDialogContentView$1, which cannot reach the share listener directly.
    public static ReplaceTakeDialogBaseContentView.ShareButtonClickListener getShareButtonClickListener(ReplaceTakeDialogContentView view) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            return (ReplaceTakeDialogBaseContentView.ShareButtonClickListener) localIpChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/widget/ReplaceTakeDialogContentView;)Lcom/milavan/wireless/replacetake/base/ReplaceTakeDialogBaseContentView$ShareButtonClickListener;", new Object[]{view});
        }
        // May be null when no listener has been set; the caller checks for that before use.
        return view.shareButtonClickListener;
    }

    // Used by ReplaceTakeDialogContentView$1, which cannot reach the private log tag directly.
    public static String getLogTag(ReplaceTakeDialogContentView view) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            return (String) localIpChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/widget/ReplaceTakeDialogContentView;)Ljava/lang/String;", new Object[]{view});
        }
        return view.TAG;
    }

    public ReplaceTakeDialogContentView(Context context) {
        this(context, null);
    }

    public ReplaceTakeDialogContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceTakeDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initView looks the children up by id. Passing true as
        // attachToRoot makes them children of this view.
        LayoutInflater.from(context).inflate(R.layout.dialog_replace_take, this, true);
        // initView must run before initListener and initData, which use bottomButton, the switch
        // and packageList.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("initView.()V",  new Object[]{this});
            return;
        }
        // packageList and, later, listAdapter are fields of the base class; setIsScreenShot and
        // obtainShareContent use both.
        this.packageList = ((RecyclerView)findViewById(R.id.replace_dialog_pkg_list));
        // A LinearLayoutManager built from a context alone lays rows out vertically, which
        // obtainShareContent relies on when it stacks row heights.
        RecyclerView.LayoutManager localLayoutManager = new LinearLayoutManager(getContext());
        this.packageList.setLayoutManager(localLayoutManager);
        this.headLayout = ((RelativeLayout)findViewById(R.id.replace_dialog_head));
        this.headTitle = ((TextView)findViewById(R.id.replace_dialog_head_title));
        this.hideDetailSwitch = ((Switch)findViewById(R.id.replace_dialog_head_switch));
        this.screenshotTitleLayout = ((LinearLayout)findViewById(R.id.replace_dialog_head_screenshot_title));
        this.headScreenshotNum = ((TextView)findViewById(R.id.replace_dialog_head_screenshot_title_num));
        this.stationAreaLayout = ((RelativeLayout)findViewById(R.id.replace_dialog_station_area));
        this.stationImage = ((ImageView)findViewById(R.id.replace_dialog_station_area_img));
        this.stationNameText = ((TextView)findViewById(R.id.replace_dialog_station_area_content_title));
        this.stationAddressText = ((TextView)findViewById(R.id.replace_dialog_station_area_content_addr));
        this.explainAreaLayout = ((RelativeLayout)findViewById(R.id.replace_dialog_explain_area));
        this.explainText = ((TextView)findViewById(R.id.replace_dialog_explain_text));
        this.listTopEdge = findViewById(R.id.replace_dialog_list_top_edge);
        this.emotionLayout = ((ViewGroup)findViewById(R.id.replace_dialog_bottom_emotion_layout));
        this.emotionText = ((TextView)findViewById(R.id.replace_dialog_bottom_emotion_text));
        this.emotionImage = ((ImageView)findViewById(R.id.replace_dialog_bottom_emotion_img));
        this.shareContentLayout = ((RelativeLayout)findViewById(R.id.replace_dialog_bottom_sharecontent));
        this.shareLogo = ((ImageView)findViewById(R.id.replace_dialog_bottom_sharecontent_logo));
        this.shareImage = ((ImageView)findViewById(R.id.dialog_replace_bottom_share_img));
        this.bottomButton = ((TextView)findViewById(R.id.replace_dialog_bottom_bt));
    }

    private void initListener() {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("initListener.()V",  new Object[]{this});
            return;
        }
        // Clicks on the bottom button go through the single-click filter in
        // ReplaceTakeDialogContentView$1.
        this.bottomButton.setOnClickListener(new ReplaceTakeDialogContentView$1(this));
        this.hideDetailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                IpChange localIpChange = $ipChange;
                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                    localIpChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V",  new Object[]{this, buttonView, new Boolean(isChecked)});
                    return;
                }
                // With no listener registered, the toggle has no effect beyond the switch itself,
                // and nothing is logged or counted.
                if (ReplaceTakeDialogContentView.this.hideDetailStateChangeListener == null) {
                    return;
                }
                ReplaceTakeDialogContentView.this.hideDetailStateChangeListener.onHideDetailStateChange(isChecked);
                MilavanLog.i(ReplaceTakeDialogContentView.this.TAG, "找人代取点击了是否隐藏详情：" + isChecked);
                Log.d(ReplaceTakeDialogContentView.this.TAG, "找人代取点击了是否隐藏详情：" + isChecked);
                // Checked records askingforhelpopen and unchecked records askingforhelpclose, both
                // on Page_CNHome.
                MilavanStatistics.ctrlClick("Page_CNHome", isChecked ? "askingforhelpopen" : "askingforhelpclose");
            }
        });
    }

    private void initData() {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("initData.()V",  new Object[]{this});
            return;
        }
        // The adapter is created only here, so listAdapter is null until the constructor finishes;
        // setIsScreenShot and obtainShareContent depend on it.
        this.listAdapter = new ReplaceTakeDialogContentListAdapter();
        this.packageList.setAdapter(this.listAdapter);
        this.listAdapter.setRecyclerView(this.packageList);
        this.listAdapter.setDataStateChangeListener(new ReplaceTakeDialogContentListAdapter.DataStateChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDataStateChange(List<ReplaceTakeCustomItemDto> list) {
                IpChange localIpChange = $ipChange;
                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                    localIpChange.ipc$dispatch("aj.(Ljava/util/List;)V",  new Object[]{this, list});
                    return;
                }
                // Each data change re-evaluates the bottom button background from the whole list.
                refreshBottomButton(list);
            }
        });
    }

    // The bottom button looks clickable only while at least one package is chosen.
    private void refreshBottomButton(List<ReplaceTakeCustomItemDto> list) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("ak.(Ljava/util/List;)V",  new Object[]{this, list});
            return;
        }
        // A null or empty list leaves the background as it was.
        if ((list != null) && (list.size() > 0))
        {
            // Null items are skipped. Example: items [not chosen, chosen] set the clickable
            // background at index 1 and return. If none is chosen, the loop ends and the
            // unclickable background is set.
            for (int i = 0; i < list.size(); i++)
            {
                ReplaceTakeCustomItemDto itemDto = list.get(i);
                if ((itemDto != null) && (itemDto.isChoosen))
                {
                    this.bottomButton.setBackgroundResource(R.drawable.replace_dialog_bt_bg);
                    return;
                }
            }
            this.bottomButton.setBackgroundResource(R.drawable.replace_dialog_bt_unclick_bg);
        }
    }

    public void setData(PickupPageContentViewDto dto) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("setData.(Lcom/milavan/wireless/replacetake/dto/PickupPageContentViewDto;)V",  new Object[]{this, dto});
            return;
        }
        // A null dto or a null package list leaves every view unchanged; an empty list still
        // proceeds.
        if ((dto != null) && (dto.packageItemArray != null))
        {
            // setListData belongs to the base class and fills the list before the header count
            // below is set.
            setListData(dto.packageItemArray);
            // The bitmap is applied through UIThreadUtil.runOnUiThread, so the ImageView is
            // touched on the UI thread whichever thread delivers the callback.
            ImageLoaderSupport.getInstance().loadImage(dto.stationImageUrl, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    IpChange localIpChange = $ipChange;
                    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                        localIpChange.ipc$dispatch("onCompleted.(Landroid/graphics/Bitmap;Ljava/lang/String;)V",  new Object[]{this, bitmap, url});
                        return;
                    }
                    // A null bitmap leaves the station image as it is.
                    if (bitmap == null) {
                        return;
                    }
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange localIpChange = $ipChange;
                            if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                                localIpChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            ReplaceTakeDialogContentView.this.stationImage.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // On failure nothing runs beyond the dispatch hook, so the station image keeps
                    // what it had.
                    IpChange localIpChange = $ipChange;
                    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
                        localIpChange.ipc$dispatch("onFailed.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                }
            });
            this.stationNameText.setText(dto.stationName);
            this.stationAddressText.setText(dto.stationAddress);
            // A null or empty description becomes "". setIsScreenShot and obtainShareContent test
            // for "" to hide the explain area or give it zero height.
            this.explainText.setText(TextUtils.isEmpty(dto.takePackageDes) ? "" : dto.takePackageDes);
            // Concatenation turns the count into text; for example, 4 items show "4".
            this.headScreenshotNum.setText("" + dto.packageItemArray.size());
            // 8 is View.GONE and 0 is View.VISIBLE, so the emotion row shows only when there is
            // action text.
            if (TextUtils.isEmpty(dto.actionText)) {
                this.emotionLayout.setVisibility(8);
            } else {
                this.emotionLayout.setVisibility(0);
                this.emotionText.setText(dto.actionText);
            }
            // Without an icon URL the method ends here, and the emotion image keeps whatever it
            // had.
            if (TextUtils.isEmpty(dto.actionIcon)) {
                return;
            }
            ImageLoaderSupport.getInstance().loadImage(dto.actionIcon, new ILoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    IpChange localIpChange = $ipChange;
                    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                        localIpChange.ipc$dispatch("onCompleted.(Landroid/graphics/Bitmap;Ljava/lang/String;)V",  new Object[]{this, bitmap, url});
                        return;
                    }
                    // A null or recycled bitmap, or an empty URL, falls back to the bundled
                    // replace_dialog_guojiang_icon drawable. Both outcomes are applied on the UI
                    // thread.
                    if ((bitmap == null) || (bitmap.isRecycled()) || (TextUtils.isEmpty(url)))
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange localIpChange = $ipChange;
                                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                                    localIpChange.ipc$dispatch("run.()V", new Object[]{ this});
                                    return;
                                }
                                ReplaceTakeDialogContentView.this.emotionImage.setImageResource(R.drawable.replace_dialog_guojiang_icon);
                            }
                        });
                    else
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange localIpChange = $ipChange;
                                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                                    localIpChange.ipc$dispatch("run.()V", new Object[]{ this});
                                    return;
                                }
                                ReplaceTakeDialogContentView.this.emotionImage.setImageBitmap(bitmap);
                            }
                        });
                }

                @Override
                public void onFailed(Throwable throwable) {
                    IpChange localIpChange = $ipChange;
                    if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                        localIpChange.ipc$dispatch("onFailed.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                        return;
                    }
                    // A failed load shows the same fallback drawable as an unusable bitmap does.
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange localIpChange = $ipChange;
                            if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                                localIpChange.ipc$dispatch("run.()V", new Object[]{ this});
                                return;
                            }
                            ReplaceTakeDialogContentView.this.emotionImage.setImageResource(R.drawable.replace_dialog_guojiang_icon);
                        }
                    });
                }
            });
        }
    }

    public void setIsScreenShot(boolean isScreenShot) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("setIsScreenShot.(Z)V",  new Object[]{this, new Boolean(isScreenShot)});
            return;
        }
        // isScreenShot is a base class field; its new value is also passed to the adapter below.
        this.isScreenShot = isScreenShot;
        // Normal mode shows the title and the switch. Screenshot mode hides them (8 is View.GONE)
        // and shows the screenshot title instead.
        this.headTitle.setVisibility(this.isScreenShot ? 8 : 0);
        this.hideDetailSwitch.setVisibility(this.isScreenShot ? 8 : 0);
        this.screenshotTitleLayout.setVisibility(this.isScreenShot ? 0 : 8);
        // The explain area shows only in screenshot mode with non-empty text. Example:
        // isScreenShot true with text "" gives GONE.
        this.explainAreaLayout.setVisibility((this.isScreenShot) && (!this.explainText.getText().toString().equals("")) ? 0 : 8);
        // The share content block shows only in screenshot mode.
        this.shareContentLayout.setVisibility(!this.isScreenShot ? 8 : 0);
        this.listAdapter.setListDataShowChoosen(this.isScreenShot);
        // The count is taken after setListDataShowChoosen, so it is the adapter's count in the new
        // mode, which can differ from the size written in setData.
        this.headScreenshotNum.setText("" + this.listAdapter.getItemCount());
        // 4 is View.INVISIBLE: the view is hidden but still takes part in layout, so measured
        // sizes remain available to obtainShareContent.
        setVisibility(4);
        // A zero-delay post runs the callback on a later pass of the UI thread's message loop,
        // after the changes above have been queued.
        this.packageList.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange localIpChange = $ipChange;
                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                    localIpChange.ipc$dispatch("run.()V",  new Object[]{this});
                    return;
                }
                // With no callback registered, nothing is signalled.
                if (ReplaceTakeDialogContentView.this.screenShotDrawFinishCallback == null) {
                    return;
                }
                ReplaceTakeDialogContentView.this.screenShotDrawFinishCallback.onScreenShotDrawFinish();
            }
        }
        , 0L);
    }

    public void obtainShareContent(final ReplaceTakeDialogBaseContentView.ObtainContentCallback callback) {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
            localIpChange.ipc$dispatch("a.(Lcom/milavan/wireless/replacetake/base/ReplaceTakeDialogBaseContentView$ObtainContentCallback;)V",  new Object[]{this, callback});
            return;
        }
        MilavanLog.i(this.TAG, "找人代取获取分享内容截图");
        Log.d(this.TAG, "找人代取获取分享内容截图");
        // Rendering runs on the base class executor, so the callback below is invoked on the
        // executor's thread rather than the one that called this method.
        this.executors.submit(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange localIpChange = $ipChange;
                if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
                    localIpChange.ipc$dispatch("run.()V",  new Object[]{this});
                    return;
                }
                // success is set to true or false below, in every path, before the callback runs.
                ReplaceTakeDialogBaseContentView.ContentData contentData = new ReplaceTakeDialogBaseContentView.ContentData();
                // Sizes come from the last measure pass, so the view must already have been laid
                // out; setIsScreenShot keeps it laid out while INVISIBLE.
                int headHeight = headLayout.getMeasuredHeight();
                int headWidth = headLayout.getMeasuredWidth();
                int stationHeight = stationAreaLayout.getMeasuredHeight();
                int stationWidth = stationAreaLayout.getMeasuredWidth();
                int explainHeight;
                // Empty explanation text counts as zero height, matching the GONE explain area in
                // screenshot mode.
                if (explainText.getText().toString().equals("")) {
                    explainHeight = 0;
                } else {
                    explainHeight = explainAreaLayout.getMeasuredHeight();
                }
                int listTopEdgeHeight = listTopEdge.getMeasuredHeight();
                // Every row is taken to be as tall as the first child. Example: 3 items at 120 px
                // give listHeight 360.
                int itemHeight = packageList.getChildAt(0).getMeasuredHeight();
                int listHeight = 0;
                for (int i = 0; i < listAdapter.getItemCount(); i++) {
                    listHeight += itemHeight;
                }
                int shareContentHeight = shareContentLayout.getMeasuredHeight();
                int shareContentWidth = shareContentLayout.getMeasuredWidth();
                int dp15 = DensityUtil.dp2px(ReplaceTakeDialogContentView.this.getContext(), 15.0F);
                int dp10 = DensityUtil.dp2px(ReplaceTakeDialogContentView.this.getContext(), 10.0F);
                // Top offsets of each section stacked on the share image.
                int explainTop = headHeight + stationHeight;
                int listTopEdgeTop = explainTop + explainHeight;
                int listTop = listTopEdgeTop + listTopEdgeHeight;
                int shareContentTop = listHeight + listTop;
                int bottomTop = shareContentTop + shareContentHeight;
                // Example: head 100, station 200, explain 0, edge 10, list 360 and share 150 give
                // explainTop 300, listTopEdgeTop 300, listTop 310, shareContentTop 670 and
                // bottomTop 820. With dp15 at 15 px, the bitmap is 835 px tall. RGB_565 has no
                // alpha channel.
                Bitmap contentBitmap = Bitmap.createBitmap(headWidth, bottomTop + dp15, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(contentBitmap);
                Paint paint = new Paint();
                Bitmap headBitmap = null;
                Bitmap stationBitmap = null;
                Bitmap explainBitmap = null;
                Bitmap listTopEdgeBitmap = null;
                Bitmap shareContentBitmap = null;
                Bitmap bottomBitmap = null;
                try {
                    // Each section is rendered, drawn at its offset, then recycled and nulled at
                    // once, so at most one section bitmap is alive beside the result. Nulling
                    // keeps the finally block from touching it again.
                    headBitmap = createViewBitmap(headLayout, headWidth, headHeight);
                    canvas.drawBitmap(headBitmap, 0.0F, 0.0F, paint);
                    if ((headBitmap != null) && (!headBitmap.isRecycled())) {
                        headBitmap.recycle();
                        headBitmap = null;
                    }
                    stationBitmap = createViewBitmap(stationAreaLayout, stationWidth, stationHeight);
                    canvas.drawBitmap(stationBitmap, 0.0F, headHeight, paint);
                    if ((stationBitmap != null) && (!stationBitmap.isRecycled())) {
                        stationBitmap.recycle();
                        stationBitmap = null;
                    }
                    // 0 is View.VISIBLE. A hidden explain area is skipped and leaves explainBitmap
                    // null.
                    if (explainAreaLayout.getVisibility() == 0) {
                        explainBitmap = createViewBitmap(explainAreaLayout, headWidth, explainHeight);
                        canvas.drawBitmap(explainBitmap, 0.0F, explainTop, paint);
                    }
                    if ((explainBitmap != null) && (!explainBitmap.isRecycled())) {
                        explainBitmap.recycle();
                        explainBitmap = null;
                    }
                    listTopEdgeBitmap = createViewBitmap(listTopEdge, headWidth, listTopEdgeHeight);
                    canvas.drawBitmap(listTopEdgeBitmap, 0.0F, listTopEdgeTop, paint);
                    if ((listTopEdgeBitmap != null) && (!listTopEdgeBitmap.isRecycled())) {
                        listTopEdgeBitmap.recycle();
                        listTopEdgeBitmap = null;
                    }
                    // The base class helper draws the rows onto the canvas from listTop downward,
                    // so no section bitmap is held for them here.
                    drawListItems(canvas, paint, headWidth, listTop);
                    shareContentBitmap = createViewBitmap(shareContentLayout, shareContentWidth, shareContentHeight);
                    canvas.drawBitmap(shareContentBitmap, 0.0F, shareContentTop, paint);
                    if ((shareContentBitmap != null) && (!shareContentBitmap.isRecycled())) {
                        shareContentBitmap.recycle();
                        shareContentBitmap = null;
                    }
                    // The bottom strip is built from the station width and the two dp sizes, and
                    // drawn at bottomTop, below the share block.
                    bottomBitmap = createBottomBitmap(stationWidth, dp15, dp10);
                    canvas.drawBitmap(bottomBitmap, 0.0F, bottomTop, paint);
                    if ((bottomBitmap != null) && (!bottomBitmap.isRecycled())) {
                        bottomBitmap.recycle();
                        bottomBitmap = null;
                    }
                    canvas.save();
                    canvas.restore();
                    // contentBitmap is not recycled here; it is passed on through contentData and
                    // handleContentBitmap.
                    contentData.bitmap = contentBitmap;
                    contentData.success = true;
                    handleContentBitmap(ReplaceTakeDialogContentView.this.getContext(), contentData, contentBitmap);
                    if (callback != null) {
                        callback.onObtainContent(contentData);
                    }
                } catch (Exception exception) {
                    // Any failure reports success false to the callback, and no bitmap is assigned
                    // to contentData in that path.
                    Log.e(TAG, "找人代取获取分享内容截图出错: ", exception);
                    MilavanLog.i(TAG, "找人代取获取分享内容截图出错:" + exception.getMessage());
                    contentData.success = false;
                    if (callback != null) {
                        callback.onObtainContent(contentData);
                    }
                } finally {
                    // Recycles only the section bitmaps left over when an exception cut the
                    // sequence short. On success they are all already null.
                    if ((headBitmap != null) && (!headBitmap.isRecycled()))
                        headBitmap.recycle();
                    if ((stationBitmap != null) && (!stationBitmap.isRecycled()))
                        stationBitmap.recycle();
                    if ((explainBitmap != null) && (!explainBitmap.isRecycled()))
                        explainBitmap.recycle();
                    if ((listTopEdgeBitmap != null) && (!listTopEdgeBitmap.isRecycled()))
                        listTopEdgeBitmap.recycle();
                    if ((shareContentBitmap != null) && (!shareContentBitmap.isRecycled()))
                        shareContentBitmap.recycle();
                    if ((bottomBitmap != null) && (!bottomBitmap.isRecycled()))
                        bottomBitmap.recycle();
                }
            }
        });
    }

    /**
     * No method name is handled. Each call throws an InstantReloadException naming the method, its
     * hash code and this class, and the catch passes it on unchanged through rethrow.
     */
    public static Object ipc$super(ReplaceTakeDialogContentView instance, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/replacetake/widget/ReplaceTakeDialogContentView"));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
