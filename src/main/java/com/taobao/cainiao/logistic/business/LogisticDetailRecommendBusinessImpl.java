/*
 * Supplies the recommendation feed shown below the logistics detail list in a two-column staggered
 * RecyclerView. It creates and binds header and content view holders, loads ad-backed
 * recommendation pages, and shows a bottom reward banner once scrolling reaches a configured row.
 * init must run first to hand over the activity and the shared adapter. createItemDecoration must
 * run before any content arrives, because each content update pushes the list into the decoration.
 * Loaded items live in contentList, which the adapter reads through getRecommendItemCount and
 * bindViewHolder. Every method first checks the static $ipChange and, when it is set, forwards the
 * call to ipc$dispatch and skips its own body.
 */
package com.taobao.cainiao.logistic.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.milavan.logistic.mvp.model.RecommedHeaderData;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.velrinix.wrieless.advertisement.ui.widget.BottomRewardView;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleAdapter;
import com.taobao.cainiao.logistic.ui.view.AbsLogisticListViewItem;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecommendContentItemView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecommendHeaderItemView;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRecycleView;
import com.taobao.milavan.logistic.ui.view.component.decoration.NewViewItemDecoration;
import com.taobao.cainiao.logistic.ui.view.viewholder.NewRecommendViewHolder;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness;
import com.taobao.cainiao.service.impl.AdvertisementServiceImpl;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.OrangeConfigSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticDetailRecommendBusinessImpl implements LogisticDetailRecommendBusiness {
    public static transient volatile IpChange $ipChange;
    private Activity mActivity;
    /**
     * Next page to request. It starts at 0, so the first successful load replaces content and
     * later ones append, and it grows by one per non-empty response.
     */
    private int pageIndex;
    /**
     * True while a request is in flight; loadMoreRecommend starts no new request until a response
     * or a failure clears it.
     */
    private boolean loading = false;
    private String recommendSource;
    /**
     * Row offset, counted from the recommend header, at which the bottom reward appears. It is
     * read once when the instance is built, defaults to "10", and must parse as an int in
     * checkBottomReward.
     */
    private String rewardPositionConfig = OrangeConfigSupport.getInstance().getConfig("logistic_detail", "recommend_reward_position", "10");
    private List<RecommedHeaderData> headerDataList;
    /**
     * Loaded recommendation items. It is null until the first non-empty response, then becomes the
     * list that response delivered, which is later cleared or grown in place.
     */
    private List<RecommendContent> contentList;
    private LogisticDetailRecycleAdapter recycleAdapter;
    private NewViewItemDecoration itemDecoration;
    private BottomRewardView bottomRewardView;
    /**
     * Adapter position of the recommend header. 0 means not yet looked up, so checkBottomReward
     * keeps recomputing it while it stays 0.
     */
    private int headerPos;
    /**
     * Adapter position whose visibility triggers the reward banner, equal to headerPos plus the
     * configured offset.
     */
    private int rewardPos;
    /**
     * Set on each header bind to whether the header landed on an odd adapter position.
     */
    private boolean headerFlag = false;
    private LogisticsPackageDO logisticsPackage;
    private String utArgs;

    @Override
    public void init(Activity mActivity, LogisticDetailRecycleView recyclerView, LogisticDetailRecycleAdapter recycleAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/cainiao/logistic/ui/view/LogisticDetailRecycleView;Lcom/taobao/cainiao/logistic/ui/adapter/LogisticDetailRecycleAdapter;)V", new Object[]{this, mActivity, recyclerView, recycleAdapter});
            return;
        }
        this.mActivity = mActivity;
        this.recycleAdapter = recycleAdapter;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(boolean isContent, RecyclerView parent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("a.(ZLandroid/support/v7/widget/RecyclerView;)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, new Boolean(isContent), parent});
        }
        // Header and content rows share NewRecommendViewHolder and differ only in the item view
        // they wrap.
        return isContent ? new NewRecommendViewHolder(new LogisticDetailRecommendContentItemView(mActivity), parent, recycleAdapter)
                : new NewRecommendViewHolder(new LogisticDetailRecommendHeaderItemView(mActivity), parent,
                recycleAdapter);
    }

    @Override
    public void bindViewHolder(int position, RecyclerView.ViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ILandroid/support/v7/widget/RecyclerView$ViewHolder;)V", new Object[]{this, new Integer(position), holder});
            return;
        }
        if (holder instanceof NewRecommendViewHolder) {
            // Binding is skipped entirely until content has loaded, so the header never renders
            // with header data alone.
            if (contentList != null && contentList.size() > 0) {
                NewRecommendViewHolder viewHolder = (NewRecommendViewHolder) holder;
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)
                        viewHolder.itemView.getLayoutParams();
                Map<String, Object> map = new HashMap<>();
                // The header row spans both columns; content rows take one column each.
                if (position == recycleAdapter.getRecommendHeaderPos()) {
                    if (layoutParams != null) {
                        layoutParams.setFullSpan(true);
                    }
                    map.put("recommend_header_data", headerDataList);
                    headerFlag = position % 2 == 1;
                } else {
                    if (layoutParams != null) {
                        layoutParams.setFullSpan(false);
                    }
                    // Example: with getDataCountWithoutRecommend() returning 5, position 6 maps to
                    // index 0 and position 7 to index 1, the skipped slot being the header.
                    int pos = toContentIndex(position);
                    // Content rows receive the whole list plus their index rather than a single
                    // item. An index past the loaded items leaves the map empty, and bindData
                    // still runs with it.
                    if (pos < contentList.size()) {
                        map.put("recommend_ut_args", utArgs);
                        map.put("recommend_data", contentList);
                        map.put("recommend_position", pos);
                    }
                }
                viewHolder.viewItem.bindData(map);
            }
        }
    }

    /**
     * Positions before the recommend section return -1.
     */
    private int toContentIndex(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("Z.(I)I", new Object[]{this, new Integer(position)})).intValue();
        }
        int count = recycleAdapter.getDataCountWithoutRecommend();
        if (position >= count) {
            return position - count - 1;
        } else {
            return -1;
        }
    }

    @Override
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("uh.()V", new Object[]{this});
        }
    }

    /**
     * Gives the decoration the current items and the row count that precedes the recommend
     * section. itemDecoration must already exist from createItemDecoration.
     */
    public void updateDecorationData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ui.()V", new Object[]{this});
            return;
        }
        itemDecoration.setData(contentList, recycleAdapter.getDataCountWithoutRecommend());
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (RecyclerView.ItemDecoration) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/support/v7/widget/RecyclerView$ItemDecoration;", new Object[]{this, context});
        }
        // Kept in a field so later content updates can refresh it.
        itemDecoration = new NewViewItemDecoration(context);
        return itemDecoration;
    }

    @Override
    public void setPackageData(LogisticsPackageDO data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cainiao/logistic/response/model/LogisticsPackageDO;)V", new Object[]{this, data});
            return;
        }
        logisticsPackage = data;
    }

    @Override
    public void loadRecommendData(String source, final int pageIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("m.(Ljava/lang/String;I)V", new Object[]{this, source, new Integer(pageIndex)});
            return;
        }
        // Set before the request so that a scroll-triggered loadMoreRecommend cannot start a
        // second request for the same page.
        loading = true;
        new AdvertisementServiceImpl().getAdInfo(273L, "GUOGUO", 0L, null, new GetAdInfoListener<RecommendContent>() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<RecommendContent> list) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("notifyAdUpdate.(Ljava/util/List;)V", new Object[]{this, list});
                    return;
                }
                LogisticDetailRecommendBusinessImpl.setLoading(LogisticDetailRecommendBusinessImpl.this, false);
                if (list != null && !list.isEmpty()) {
                    // pageIndex here is the value captured when the request started: page 0
                    // replaces existing content and any later page appends. The counter advances
                    // only on a non-empty result, so an empty page is requested again next time.
                    updateContentList(list, pageIndex > 0);
                    LogisticDetailRecommendBusinessImpl.incrementPageIndex(LogisticDetailRecommendBusinessImpl.this);
                }
            }

            @Override
            public void onFail(int nativeErrorCode, int remoteErrorCode, String msg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onFail.(IILjava/lang/String;)V", new Object[]{this, new Integer(nativeErrorCode), new Integer(remoteErrorCode), msg});
                    return;
                }
                LogisticDetailRecommendBusinessImpl.setLoading(LogisticDetailRecommendBusinessImpl.this, false);
                // Failure only clears the loading flag and logs both codes. pageIndex is left
                // alone, so the next load retries the same page.
                MilavanLog.e("getRecommendData", String.format("status:%d;code:%d;reason:%s",
                        nativeErrorCode, remoteErrorCode, msg));
            }
        });
    }

    /**
     * Static accessor used by the listener; it returns the value before incrementing.
     */
    public static int incrementPageIndex(LogisticDetailRecommendBusinessImpl impl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/cainiao/logistic/business/LogisticDetailRecommendBusinessImpl;)I", new Object[]{impl})).intValue();
        }
        return impl.pageIndex++;
    }

    /**
     * Static accessor; it returns the value before decrementing.
     */
    public static int decrementPageIndex(LogisticDetailRecommendBusinessImpl impl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return impl.pageIndex--;
        }
        return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/cainiao/logistic/business/LogisticDetailRecommendBusinessImpl;)I", new Object[]{impl})).intValue();
    }

    @Override
    public void loadMoreRecommend() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("uj.()V", new Object[]{this});
        } else if (!loading) {
            loadRecommendData(recommendSource, pageIndex);
        }
    }

    @Override
    public void hideFeedBackView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("uk.()V", new Object[]{this});
            return;
        }
        // Hides the shared feedback popup only when an instance exists.
        if (RecommendFeedBackView.getInstance() != null) {
            RecommendFeedBackView.getInstance().hide();
        }
    }

    @Override
    public void checkBottomReward(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        // Requires a StaggeredGridLayoutManager with two spans, matching getSpanCount. The array
        // receives the last visible position of each column.
        StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] t = lm.findLastVisibleItemPositions(new int[2]);
        if (headerPos == 0) {
            // Looked up from the adapter only while headerPos is still 0, and rewardPos is derived
            // in the same step.
            headerPos = ((LogisticDetailRecycleAdapter) recyclerView.getAdapter()).getRecommendHeaderPos();
            // Example: a header at 8 and the default offset "10" give a rewardPos of 18.
            rewardPos = Integer.valueOf(rewardPositionConfig).intValue() + headerPos;
        }
        // The banner is shown whenever either column's last visible row is exactly rewardPos, so
        // it is shown again on each check while that row is last on screen.
        if (t.length == 2 && (t[1] == rewardPos || t[0] == rewardPos)) {
            // The banner and its event handler are built once and reused on later checks.
            if (bottomRewardView == null) {
                bottomRewardView = new BottomRewardView(mActivity);
                bottomRewardView.setOnBottomRewardViewEvent(new BottomRewardView.onBottomRewardViewEvent() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(String url) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("onClick.(Ljava/lang/String;)V", new Object[]{this, url});
                            return;
                        }
                        // Banner clicks navigate to the given URL through the router, using the
                        // activity stored by init.
                        Router.from(LogisticDetailRecommendBusinessImpl.getActivity(LogisticDetailRecommendBusinessImpl.this)).toUri(url);
                    }

                    @Override
                    public void loadImage(final ImageView imageView, String url) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("b.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, imageView, url});
                            return;
                        }
                        ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onFailed(Throwable throwable) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("onFailed.(Ljava/lang/Throwable;)V", new Object[]{this, throwable});
                                }
                            }

                            @Override
                            public void onSuccess(String url, final Bitmap bitmap) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && (ipChange instanceof IpChange)) {
                                    ipChange.ipc$dispatch("b.(Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, url, bitmap});
                                } else {
                                    // The bitmap is set through runOnUiThread, so the ImageView is
                                    // updated on the UI thread whichever thread delivers the load
                                    // result.
                                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void run() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                            } else {
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
            bottomRewardView.setType(1);
            bottomRewardView.setRatio(0.03F);
            bottomRewardView.show("Page_CNMailDetail");
        }
    }

    /**
     * @return item count
     */
    @Override
    public int getRecommendItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("db.()I", new Object[]{this})).intValue();
        }
        // The extra one is the header row, so 4 items give 5 rows. With nothing loaded, the
        // section contributes no rows.
        return contentList != null ? contentList.size() + 1 : 0;
    }

    /**
     * Merges a page into contentList and sends matching adapter notifications; null or empty input
     * changes nothing.
     */
    public void updateContentList(List<RecommendContent> list, boolean append) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/util/List;Z)V", new Object[]{this, list, new Boolean(append)});
            return;
        }
        if (list == null || list.size() == 0) {
            return;
        }
        if (null == contentList) {
            contentList = list;
            // First load: the header and items, size plus one rows starting at the first recommend
            // position, are reported as changed.
            recycleAdapter.notifyItemRangeChanged(recycleAdapter.getDataCountWithoutRecommend(), contentList.size() + 1);
        } else {
            int len = contentList.size();
            if (!append) {
                contentList.clear();
                // Replace: the old items after the header are reported removed, then the new ones
                // inserted at the same start, leaving the header row in place. Example: with 5
                // rows before the section, 10 old items and 6 new ones, 10 rows are removed from
                // position 6 and 6 are inserted at position 6.
                recycleAdapter.notifyItemRangeRemoved(recycleAdapter.getDataCountWithoutRecommend() + 1, len);
                contentList.addAll(list);
                recycleAdapter.notifyItemRangeInserted(recycleAdapter.getDataCountWithoutRecommend() + 1, list.size());
            } else {
                contentList.addAll(list);
                // Append refreshes the whole adapter rather than a range.
                recycleAdapter.notifyDataSetChanged();
            }
        }
        // Runs after every non-empty update so the decoration sees the same list and offset as the
        // adapter.
        updateDecorationData();
    }

    @Override
    public void setExtraData(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("P.(Ljava/util/Map;)V", new Object[]{this, data});
    }

    @Override
    public int getSpanCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 2 : ((Number) ipChange.ipc$dispatch("getSpanCount.()I", new Object[]{this})).intValue();
    }

    @Override
    public AbsLogisticListViewItem createViewItem(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AbsLogisticListViewItem) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/cainiao/logistic/ui/view/AbsLogisticListViewItem;", new Object[]{this, context});
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("gU.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    /**
     * Static setter the listener uses to change loading; it returns the value it set.
     */
    public static boolean setLoading(LogisticDetailRecommendBusinessImpl impl, boolean isLoading) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            impl.loading = isLoading;
            return isLoading;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/cainiao/logistic/business/LogisticDetailRecommendBusinessImpl;Z)Z", new Object[]{impl, new Boolean(isLoading)})).booleanValue();
    }

    /**
     * Static accessor the banner click handler uses to reach the activity.
     */
    public static Activity getActivity(LogisticDetailRecommendBusinessImpl impl) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? impl.mActivity : (Activity) ipChange.ipc$dispatch("a.(Lcom/taobao/cainiao/logistic/business/LogisticDetailRecommendBusinessImpl;)Landroid/app/Activity;", new Object[]{impl});
    }
}
