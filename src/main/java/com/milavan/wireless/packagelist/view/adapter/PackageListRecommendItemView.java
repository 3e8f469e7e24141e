/*
 * Binds a recommendation model holding up to two goods to a row of two recommendation cards, and
 * hides the row when the model is of another type or has no goods. buildRecommendContent turns
 * each good into card content and joins the package mark and button marks into comma-separated
 * strings. The shared card listener later splits those strings to forward clicks to the presenter,
 * send click statistics and open the long-press feedback popup. Display buttons are reported to
 * the presenter each time a good is bound, and the popup's delete choices report their button
 * through the same presenter.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.packagelist.entity.PackageRecommendDatasDTO;
import com.milavan.wireless.packagelist.entity.PackageRecommendItemDataDTO;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.recommend.view.GuoGuoRecommendView;
import com.milavan.wireless.utils.DroidUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.tao.util.ImageStrategyDecider;

import java.util.HashMap;

@Deprecated
public class PackageListRecommendItemView extends BasePackageView {

    /**
     * Filled from the first and second goods respectively; the second card is blanked when only
     * one good exists.
     */
    private GuoGuoRecommendView firstRecommendView;
    private GuoGuoRecommendView secondRecommendView;
    private PackageListAdapter mPackageListAdapter;

    /**
     * Shared by every image loaded through setImage, so all card pictures get the same corners.
     */
    private RoundingParams roundingParams;

    /**
     * Holds the popup from the latest long press so hideFeedBackAndClick can dismiss it; each long
     * press replaces it.
     */
    private RecommendFeedBackView feedBackView;

    public PackageListRecommendItemView(Context context) {
        this(context, null);
    }

    public PackageListRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListRecommendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Attaches the layout to this view, so the card lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.package_list_recommend_itemview, this, true);
        firstRecommendView = (GuoGuoRecommendView) view.findViewById(R.id.item1);
        secondRecommendView = (GuoGuoRecommendView) view.findViewById(R.id.item2);

        this.roundingParams = new RoundingParams();
        // Rounds the two top corners by 12 dp and leaves the bottom corners square.
        this.roundingParams.setCornersRadii(
                DroidUtils.convertDipToPixel(mContext, 12), DroidUtils.convertDipToPixel(mContext, 12),
                0, 0);
    }

    @Override
    public void setItemInfo(BasePackageModel item) {
        if (!(item instanceof PackageRecommendDatasDTO)) {
            setVisibility(GONE);
            return;
        }

        PackageRecommendDatasDTO recommendDatas = (PackageRecommendDatasDTO) item;
        // A null or empty list hides the whole row instead of showing empty cards.
        if (recommendDatas.goodItemArray == null || recommendDatas.goodItemArray.size() == 0) {
            setVisibility(GONE);
            return;
        }
        // Restores visibility in case an earlier bind hid this view.
        setVisibility(VISIBLE);
        // Only the first two goods are shown; any further entries are ignored.
        if (recommendDatas.goodItemArray.size() >= 2) {
            PackageRecommendItemDataDTO goodItem1 = recommendDatas.goodItemArray.get(0);
            firstRecommendView.setData(
                    buildRecommendContent(goodItem1),
                    null,
                    recommendViewListener);

            // Reports the good's display button to the presenter on every bind, not only the first
            // one.
            clickDisplayButton(goodItem1);

            PackageRecommendItemDataDTO goodItem2 = recommendDatas.goodItemArray.get(1);
            secondRecommendView.setData(
                    buildRecommendContent(goodItem2),
                    null,
                    recommendViewListener);

            clickDisplayButton(goodItem2);
            // Undoes the INVISIBLE set by a previous one-good bind of this view.
            secondRecommendView.setVisibility(VISIBLE);

        } else if (recommendDatas.goodItemArray.size() >= 1) {
            PackageRecommendItemDataDTO goodItem = recommendDatas.goodItemArray.get(0);
            firstRecommendView.setData(
                    buildRecommendContent(goodItem),
                    null,
                    recommendViewListener);
            clickDisplayButton(recommendDatas.goodItemArray.get(0));
            // INVISIBLE keeps the second card's space, so a lone good stays the same width as in a
            // two-good row.
            secondRecommendView.setVisibility(INVISIBLE);
        }
    }

    private RecommendContent buildRecommendContent(PackageRecommendItemDataDTO goodItem) {
        RecommendContent content = new RecommendContent();
        // Requests a square image one third of the screen width, e.g. 360 by 360 px on a 1080 px
        // wide display.
        int itemImageSize = DroidUtils.getDisplayMetrics(mContext).widthPixels / 3;
        content.pictUrl = ImageStrategyDecider.decideUrl(adapterPictureUrl(goodItem.goodIconUrl), itemImageSize, itemImageSize, null);
        content.zkFinalPrice = goodItem.goodMoney.text;
        // The card's click id, which onClick splits back into package mark and button mark.
        content.clickUrl = mPackageMark + "," + goodItem.goodClick.buttonMark;
        content.deleteCmd = mPackageMark + "," + goodItem.goodDeleteItem.buttonMark + ",";
        // Produces five comma-separated fields, e.g. "P1,del,42,7,9.9"; onClick reads the item id,
        // category id and price from positions 2, 3 and 4.
        content.deleteCmd = mPackageMark + "," + goodItem.goodDeleteItem.buttonMark + "," + goodItem.itemId + "," + goodItem.categoryId + "," + goodItem.goodPrice;
        content.title = goodItem.goodName.text;
        content.feedbackURL = goodItem.goodFeedbackUrl;
        content.disCountInfoList = goodItem.disCountInfoList;
        return content;
    }

    /**
     * One listener instance serves both cards and reads per-card data only from its arguments.
     */
    private GuoGuoRecommendView.OnRecommendViewEvent recommendViewListener = new GuoGuoRecommendView.OnRecommendViewEvent() {

        @Override
        public void onClick(View view, String itemId, RecommendContent content) {
            String[] split = itemId.split(",");
            // The presenter is called only when the id splits into exactly a package mark and a
            // button mark.
            if (split.length == 2) {
                mPresenter.packageButtonClick(split[0], split[1]);
            }

            try {
                // A comma inside any field would shift these positions; too few fields throws and
                // drops to the catch below.
                String[] deleteCmdSplit = content.deleteCmd.split(",");
                String itemIdStr = deleteCmdSplit[2];
                String categoryId = deleteCmdSplit[3];
                String goodPrice = deleteCmdSplit[4];
                HashMap<String, String> params = new HashMap<>();
                params.put("itemId", itemIdStr);
                params.put("catid", categoryId);
                params.put("pid", "431046_1007");
                params.put("itemName", content.title);
                params.put("isDynamicInsert", String.valueOf(content.isDynamicInsert));
                params.put("price", goodPrice);
                params.put("promotionPrice", content.zkFinalPrice);
                params.put("algoCode", content.algoCode);
                params.put("discountInfoList", JSON.toJSONString(content.disCountInfoList));
                MilavanStatistics.ctrlClick("Page_CNHome", "guoranlike_click", params);

            } catch (Exception e) {
                e.printStackTrace();
                MilavanStatistics.ctrlClick("Page_CNHome", "guoranlike_click");
            }
        }

        @Override
        public void onLongClick(ViewGroup viewGroup, View itemView, final String id) {
            try {
                // Expects at least four fields: package mark, button mark, feedback id and type;
                // fewer throws and is only logged.
                String[] split = id.split(",");
                final String packageMark = split[0];
                final String buttonMark = split[1];

                String feedBackId = split[2];
                String type = split[3];
                // An empty or "0" feedback id means no feedback is offered, so no popup is
                // created.
                if (TextUtils.isEmpty(feedBackId) || "0".equals(feedBackId)) {
                    return;
                }
                feedBackView = RecommendFeedBackView.create(mContext, viewGroup);
                feedBackView.setIds(feedBackId, type);
                // The popup is created hidden, gets its delete handlers, and only then is shown
                // anchored to the pressed card.
                feedBackView.hide();
                feedBackView.setDeleteClickListener(new RecommendFeedBackView.onDeleteClickListener() {
                    @Override
                    public void onDeleteItem() {
                        // Both delete choices do the same thing: close the popup and report the
                        // long-pressed button.
                        hideFeedBackAndClick(packageMark, buttonMark);
                    }

                    @Override
                    public void onDeleteCategory() {
                        hideFeedBackAndClick(packageMark, buttonMark);
                    }
                });
                feedBackView.show(viewGroup, itemView);
            } catch (Exception e) {
                MilavanLog.e("recommend onLongClick exception:", e.getMessage());
            }
        }

        @Override
        public void setImage(ImageView packageIcon, String imageUrl) {
            // Leaves the view untouched when there is no URL to load.
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // Images built by buildView are always SimpleDraweeView, so the styling below applies
            // to them.
            if (packageIcon instanceof SimpleDraweeView) {
                SimpleDraweeView draweeVierw = (SimpleDraweeView) packageIcon;
                // A zero fade shows the image at once when a row is rebound.
                draweeVierw.getHierarchy().setFadeDuration(0);
                draweeVierw.getHierarchy().setRoundingParams(roundingParams);
                draweeVierw.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                draweeVierw.setImageURI(imageUrl);
            }
        }

        @Override
        public ImageView buildView(Context context) {
            return new SimpleDraweeView(context);
        }

        @Override
        public void loadTitleTag(String middlePrice, TextView textView) {

        }
    };

    private void clickDisplayButton(PackageRecommendItemDataDTO goodItem) {
        // Goods without a display button mark are skipped silently.
        if (goodItem != null && goodItem.display != null && goodItem.display.buttonMark != null) {
            mPresenter.packageButtonClick(mPackageMark, goodItem.display.buttonMark);
        }
    }

    private void hideFeedBackAndClick(String packageMark, String buttonMark) {
        // Assumes a long press has already created feedBackView; it is only reached from that
        // popup's delete callbacks.
        feedBackView.hide();
        mPresenter.packageButtonClick(packageMark, buttonMark);
    }

    public void setAdapter(PackageListAdapter adapter) {
        this.mPackageListAdapter = adapter;
    }

    private String adapterPictureUrl(String rawPictureUrl) {
        // An empty or null URL becomes "", which is passed on to the image URL decision.
        if (TextUtils.isEmpty(rawPictureUrl)) return "";
        // A value not starting with "http" is treated as a path and prefixed with the image host,
        // e.g. "abc.png" becomes that host path plus "abc.png".
        if (!rawPictureUrl.startsWith("https") && !rawPictureUrl.startsWith("http")) {
            rawPictureUrl = "https://img.alicdn.com/tps/" + rawPictureUrl;
        }

        return rawPictureUrl;
    }

}
