/*
 * Shows one entry of a recommendation list as a card inside a logistic detail list. The bind data
 * carries the whole list, the position this row shows, and fallback tracking arguments. bindData
 * parses the item's material JSON into a tracking map and resizes its picture URL. It packs the
 * position into clickUrl and deleteCmd, then hands the item to the recommend view with a callback.
 * Clicks report and navigate, and long presses open a feedback view whose block or delete action
 * calls removeItem. removeItem drops the entry from the shared list and refreshes the adapter.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendContent;
import com.velrinix.wrieless.advertisement.ui.recommend.GuoGuoRecommendView;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.cainiao.R;
import com.taobao.cainiao.logistic.model.GuessYouLikeBean;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailAdvertiseReportManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticDetailRecommendContentItemView extends AbsLogisticListViewItem {


    private GuoGuoRecommendView recommendView;
    private RecommendFeedBackView feedBackView;
    private Context mContext;
    /**
     * The list object taken from the bind data; the click callback and removeItem index into it by
     * position.
     */
    private List<RecommendContent> recommendList;
    /**
     * Built once in createView and applied to every image loaded through the callback.
     */
    private RoundingParams roundingParams;
    /**
     * Fallback tracking arguments, used for click reports when the item has no adUtArgs of its
     * own.
     */
    private String utArgs;

    public LogisticDetailRecommendContentItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View createView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_recommend_content_layout, null);
        recommendView = (GuoGuoRecommendView) rootView.findViewById(R.id.recommend_item);
        roundingParams = new RoundingParams();
        // Fresco takes the radii in the order top-left, top-right, bottom-right, bottom-left, so
        // only the top two corners are rounded by 12dp.
        roundingParams.setCornersRadii(DroidUtils.convertDipToPixel(mContext, 12F), DroidUtils.convertDipToPixel(mContext, 12F), 0, 0);
        return rootView;
    }

    @Override
    public void bindData(Map<String, Object> data) {

        // Binding is skipped until the base class holds a created view.
        if (mView == null) {
            return;
        }

        if (!data.containsKey("recommend_data")) {
            return;
        }

        // Filled once per bind and captured by the click callback, so the exposure and click
        // events carry the same item fields.
        final HashMap<String, String> map = new HashMap<>();
        // The position must be present as an Integer, because the cast unboxes it, and it must be
        // within recommendList's range for get below.
        final int position = (int) data.get("recommend_position");
        utArgs = (String) data.get("recommend_ut_args");
        if (data.containsKey("recommend_data")) {
            recommendList = (List<RecommendContent>) data.get("recommend_data");
            RecommendContent recommendContent = recommendList.get(position);
            if (recommendContent == null) {
                return;
            }
            if (recommendContent != null) {
                try {
                    String materialContentMapper = recommendContent.getMaterialContentMapper();
                    if (materialContentMapper != null) {
                        // A parse failure is caught below and printed, leaving the map with
                        // whatever was put before the failure.
                        GuessYouLikeBean guessYouLikeBean = JSON.parseObject(materialContentMapper, GuessYouLikeBean.class);
                        map.put("itemId", guessYouLikeBean.nid);//商品id
                        map.put("catid", guessYouLikeBean.catid);//商品类目id
                        map.put("pid", "YOUR_ALIMAMA_PID");
                        map.put("itemName", guessYouLikeBean.title);
                        map.put("price", guessYouLikeBean.originalPrice);//原价
                        map.put("promotionPrice", guessYouLikeBean.zkFinalPrice);//折扣价
                        map.put("algoCode", guessYouLikeBean.algoCode);//算法号
                        map.put("discountInfoList", JSON.toJSONString(guessYouLikeBean.disCountInfoList));//折扣信息列表
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // This is half the screen width after 34dp is taken off. For example, on a 1080px
            // screen at density 3, (1080 - 102) / 2 = 489px square.
            int imageSize = (DroidUtils.getDisplayMetrics(mContext).widthPixels - DensityUtil.dip2px(mContext, 34)) / 2;
            // Rewrites the item's picture URL in place to request an image sized imageSize by
            // imageSize.
            recommendContent.pictUrl = ImageStrategyDecider.a(LogisticDetailDataUtil.formatImageUrl(recommendContent.pictUrl), imageSize, imageSize, null);

            // clickUrl is encoded as "url,position"; onItemClick takes the link from the first part.
            // The comma check keeps a rebind from appending the position twice.
            if (!recommendContent.clickUrl.contains(",")) {
                recommendContent.clickUrl = recommendContent.clickUrl + "," + position;
            }

            // Encoded as "position,nid,catid", for example "3,12345,50010", which onItemLongClick
            // splits back into its three parts.
            recommendContent.deleteCmd = position + "," + recommendContent.nid + "," + recommendContent.catid;

            recommendView.setData(recommendContent, new GuoGuoRecommendView.OnRecommendViewEvent() {
                @Override
                public void onItemClick(View view, String clickUrl, RecommendContent recommendContent) {
                    if (TextUtils.isEmpty(clickUrl)) {
                        return;
                    }
                    String[] clickUrlArray = clickUrl.split(",");
                    // The position this view was last bound at selects the list entry for reporting.
                    final int index = position;

                    // The event name is 1-based, so position 0 reports "detail_adclick1".
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_adclick" + (index + 1), map);
                    //点击广告位
                    RecommendContent recommendContent2 = recommendList.get(index);

                    // A click reports the item's own adUtArgs if non-empty, otherwise the row's
                    // utArgs, then routes to the URL part before the comma.
                    if (recommendContent2 != null) {
                        if (!TextUtils.isEmpty(recommendContent2.adUtArgs)) {
                            LogisticDetailAdvertiseReportManager.getInstance().reportClick(mContext, recommendContent2.adUtArgs);
                        } else {
                            LogisticDetailAdvertiseReportManager.getInstance().reportClick(mContext, utArgs);
                        }

                        if (!TextUtils.isEmpty(clickUrlArray[0])) {
                            Router.from(mContext).toUri(clickUrlArray[0]);
                        }
                    }
                }

                @Override
                public ImageView createImageView(Context context) {
                    return new SimpleDraweeView(context);
                }

                @Override
                public void loadImage(ImageView imageView, String url) {

                    if (TextUtils.isEmpty(url)) {
                        return;
                    }

                    // Only SimpleDraweeView instances, which createImageView returns, get an image
                    // loaded; any other ImageView is left empty.
                    if (imageView instanceof SimpleDraweeView) {
                        SimpleDraweeView view = (SimpleDraweeView) imageView;
                        view.getHierarchy().setFadeDuration(0);
                        view.getHierarchy().setRoundingParams(roundingParams);
                        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        view.setImageURI(url);
                    }
                }

                @Override
                public void onItemLongClick(ViewGroup view, final View viewSource, String deleteCmd) {
                    try {
                        // Any malformed deleteCmd, such as too few parts or a non-numeric
                        // position, throws here and is logged by the catch below.
                        String[] deleteCmdArray = deleteCmd.split(",");
                        final int index = Integer.valueOf(deleteCmdArray[0]);
                        String itemNid = deleteCmdArray[1];
                        String itemCatId = deleteCmdArray[2];
                        // Items without a real id get no feedback menu.
                        if (TextUtils.isEmpty(itemNid) || "0".equals(itemNid)) {
                            return;
                        }
                        // A new feedback view is created on each long press and kept in the field
                        // so removeItem can hide it later.
                        feedBackView = RecommendFeedBackView.create(mContext, view);
                        feedBackView.setItemInfo(itemNid,itemCatId);
                        feedBackView.hide();
                        feedBackView.setOnDeleteClickListener(new RecommendFeedBackView.onDeleteClickListener() {
                            @Override
                            public void onBlockClick() {
                                // Blocking and deleting both remove the entry at the position
                                // captured when this row was bound.
                                removeItem(index);
                            }

                            @Override
                            public void onDeleteClick() {
                                removeItem(index);
                            }
                        });
                        feedBackView.show(view, viewSource);
                    } catch (Exception e) {
                        MilavanLog.e("recommend onLongClick exception:", e.getMessage());
                    }
                }


            });

        }

        // Records an exposure with a 1-based slot name, for example "detail_addisplay1" for
        // position 0, using the same map that clicks report.
        if (data.containsKey("recommend_position")) {
            MilavanStatistics.exposure("Page_CNMailDetail", "detail_addisplay" + (position + 1), map);
        }
    }

    /**
     * This expects a feedback view created by a long press, because it ends by hiding that view.
     * Removing shifts later entries down, and notifyDataSetChanged makes rows rebind so their
     * captured positions and deleteCmd values match the new list.
     */
    public void removeItem(int index){
        recommendList.remove(index);
        if(mAdapter !=null ){
            mAdapter.notifyDataSetChanged();
        }
        feedBackView.hide();
    }

}
