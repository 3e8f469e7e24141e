/*
 * Creates and rebinds the video view for a feed ad node, picking one of three video views from the
 * node's ad detail data and its own data. Ad detail data arrives through a(long, Object) under
 * itemDataKey. a(DXWidgetNode, boolean) copies that data from an earlier node of this class, and
 * copies the old node's data as itemData. cP builds a goods, third-party or fly video view, and f
 * later pushes data into whichever of those view types it is given. Each override first hands the
 * call to $ipChange when that field holds an IpChange, and then skips its own body.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ads.view.FeedsAdxFlyVideoView;
import com.milavan.wireless.ads.view.FeedsAdxGoodsVideoView;
import com.milavan.wireless.ads.view.FeedsAdxThirdPartyVideoView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class AdxFeedsVideoWidgetNode extends DXWidgetNode {
    /**
     * When this holds an IpChange, each method passes a string key and its arguments to
     * ipc$dispatch instead of running its body; when null, the instanceof check fails and the
     * local body runs.
     */
    public static transient volatile IpChange $ipChange;
    public static final long itemDataKey = -894375723658401524L;
    public static final long serialVersionId = 6741725372122597943L;
    /**
     * Raw value stored under itemDataKey; only a JSONObject is inspected further by cP, and any
     * other type leads to a goods video view.
     */
    private Object adDetailData;
    /**
     * Taken from the old node's bvo() data in a(DXWidgetNode, boolean); only the fly video view
     * receives it.
     */
    private JSONObject itemData;
    /**
     * Each branch of cP assigns the view it creates to its field and nulls the others it names;
     * the first branch leaves thirdPartyVideoView as it was.
     */
    private FeedsAdxGoodsVideoView goodsVideoView;
    private FeedsAdxFlyVideoView flyVideoView;
    private FeedsAdxThirdPartyVideoView thirdPartyVideoView;


    /**
     * Returns a fresh node rather than this one; the builder class below does the same.
     */
    @Override
    public DXWidgetNode build(Object userContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, userContext});
        }
        return new AdxFeedsVideoWidgetNode();
    }

    /**
     * A null or differently typed old node returns before super.a, so nothing is copied; itemData
     * is only replaced when the old node's bvo() is non-null.
     */
    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isFromPreload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, oldWidgetNode, Boolean.valueOf(isFromPreload)});
            return;
        }
        if (null == oldWidgetNode || !(oldWidgetNode instanceof AdxFeedsVideoWidgetNode)) {
            return;
        }
        super.a(oldWidgetNode, isFromPreload);
        adDetailData = ((AdxFeedsVideoWidgetNode) oldWidgetNode).adDetailData;
        if (((AdxFeedsVideoWidgetNode) oldWidgetNode).bvo() == null) {
            return;
        }
        itemData = ((AdxFeedsVideoWidgetNode) oldWidgetNode).bvo().getData();
    }

    /**
     * Fixed order of checks: non-JSONObject ad detail gives a goods view; a JSONObject with key
     * itemId also gives a goods view; otherwise the node's own templateCode equal to
     * feeds_sdk_server_bidding_ad gives a third-party view; anything else gives a fly view.
     * Example: a JSONObject without itemId and templateCode feeds_sdk_server_bidding_ad returns a
     * third-party view.
     */
    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }

        if (adDetailData == null || !(adDetailData instanceof JSONObject)) {
            flyVideoView = null;
            goodsVideoView = new FeedsAdxGoodsVideoView(context);
            goodsVideoView.setAdDetailData(adDetailData);
            return goodsVideoView;
        }
        //云端数据
        JSONObject jsonObject = (JSONObject) adDetailData;
        //本地数据
        JSONObject data = bvo().getData();

        if (jsonObject.containsKey("itemId")) {//itemId是商品视频id。说明是商品视频
            flyVideoView = null;
            thirdPartyVideoView = null;
            goodsVideoView = new FeedsAdxGoodsVideoView(context);
            goodsVideoView.setAdDetailData(adDetailData);
            return goodsVideoView;
        } else if (TextUtils.equals(data.getString("templateCode"), "feeds_sdk_server_bidding_ad")) {//第三方广告
            flyVideoView = null;
            goodsVideoView = null;
            thirdPartyVideoView = new FeedsAdxThirdPartyVideoView(context);
            thirdPartyVideoView.setAdDetailData(adDetailData);
            return thirdPartyVideoView;
        }
        goodsVideoView = null;
        thirdPartyVideoView = null;
        flyVideoView = new FeedsAdxFlyVideoView(context);
        // Unlike the other branches, the fly view is fed itemData from the earlier node, not
        // adDetailData.
        flyVideoView.setAdDetailData(itemData);
        return flyVideoView;
    }

    /**
     * The view's class, not the current data, decides what is passed, matching what cP passed for
     * each type; a null view or any other type gets only super.f.
     */
    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        if (null == view) {
            return;
        }

        if (view instanceof FeedsAdxGoodsVideoView) {
            ((FeedsAdxGoodsVideoView) view).setAdDetailData(adDetailData);
        } else if (view instanceof FeedsAdxFlyVideoView) {
            ((FeedsAdxFlyVideoView) view).setAdDetailData(itemData);
        } else if (view instanceof FeedsAdxThirdPartyVideoView) {
            ((FeedsAdxThirdPartyVideoView) view).setAdDetailData(adDetailData);
        }

    }

    @Override
    public void a(Context context, View view, long bindId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, Long.valueOf(bindId)});
        } else {
            super.a(context, view, bindId);
        }
    }

    @Override
    public void onMeasure(int advisedWidth, int advisedHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(advisedWidth), Integer.valueOf(advisedHeight)});
            return;
        }
        super.onMeasure(advisedWidth, advisedHeight);
    }

    /**
     * Only the key equal to itemDataKey is kept here, stored in adDetailData without a type check;
     * every other key goes to super.a.
     */
    @Override
    public void a(long propertyName, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e008e838", new Object[]{this, Long.valueOf(propertyName), value});
            return;
        }
        if (propertyName == itemDataKey) {
            adDetailData = value;
        } else {
            super.a(propertyName, value);
        }
    }

    /**
     * Factory that creates AdxFeedsVideoWidgetNode instances, with the same dispatch check as the
     * node's own build.
     */
    public static class FeedsVideoNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object userContext) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, userContext});
            }
            return new AdxFeedsVideoWidgetNode();
        }
    }

}
