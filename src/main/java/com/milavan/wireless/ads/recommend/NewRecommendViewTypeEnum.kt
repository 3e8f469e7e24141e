package com.milavan.wireless.ads.recommend

/**
 * The recommend feed's fixed templates: the templateCode an item carries, the templateType its
 * template is registered under, and the adapter viewType it gets. The viewTypes start at 1001 so
 * that they never meet the indexes given to server templates by their count.
 */
enum class NewRecommendViewTypeEnum(val viewType: Int, val templateCode: String, val templateType: String) {
    RECOMMEND_DX_ADX_GOODS_IMAGE(1001, "fly_ad_goods", "fly_ad_goods"),
    RECOMMEND_DX_ADX_GOODS_SINGLE_COLUMN_IMAGE(1002, "fly_ad_goods", "single_fly_ad_goods"),
    RECOMMEND_DX_ADX_GOODS_VIDEO(1003, "fly_ad_goods", "fly_ad_video_goods"),
    RECOMMEND_DX_ADX_IMAGE(1004, "fly_ad_picture", "fly_ad_picture"),
    RECOMMEND_DX_ADX_IMAGE_AND_TEXT(1005, "feeds_picture_text", "feeds_picture_text"),
    RECOMMEND_DX_ADX_LOAD_MORE_FOOTER_VIEW(1006, "fly_ad_load_more_footer_view", "fly_ad_load_more_footer_view"),
    RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_IMAGE(1007, "feeds_sdk_server_bidding_ad", "fly_ad_third_party_picture"),
    RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_VIDEO(1008, "feeds_sdk_server_bidding_ad", "fly_ad_third_party_video"),
    RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_LIVE(1009, "feeds_sdk_server_bidding_ad", "fly_ad_third_party_live"),
    RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_YLH_IMAGE(1010, "feeds_sdk_server_bidding_ad", "fly_ad_third_party_ylh_picture"),
    RECOMMEND_DX_ADX_FLY_FEEDS_THIRD_PARTY_YLH_VIDEO(1011, "feeds_sdk_server_bidding_ad", "fly_ad_third_party_ylh_video");

    companion object {
        /** The goods image template: what an item without its own template is shown as. */
        @JvmStatic
        fun getDefaultType(): NewRecommendViewTypeEnum = RECOMMEND_DX_ADX_GOODS_IMAGE

        /** The viewType of the template registered under templateType, else the default one. */
        @JvmStatic
        fun getViewTypeByTemplateType(templateType: String?): Int {
            for (type in values()) {
                if (type.templateType == templateType) {
                    return type.viewType
                }
            }
            return getDefaultType().viewType
        }
    }
}
