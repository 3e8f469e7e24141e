/*
 * Holds one ad's data as mutable properties with no behaviour: the nested main and end-card
 * materials, the feedback and landing lists, and many flat string, number and flag fields. Most
 * strings start as an empty string yet are nullable, so readers must treat null and empty alike as
 * absent.
 */
package unnamed

class AdInfo2 {
    /**
     * 广告主素材
     */
    var mainMaterial: NfInfo? = null
    /**
     * 广告结尾卡片物料
     */
    var endCardMaterial: AdMaterial? = null

    /**
     * 跳过广告
     */
    var skippable: Boolean = false

    /**
     * 广告反馈上报链接
     */
    var feedbackUrls: List<ActionUrls>? = null
    var landing: List<OpenTarget>? = null
    var rsUrl:String? = ""
    var image:String? = ""
    var impression_link:String? = ""
    var click_link:String? = ""
    /**
     * Starts at 3 rather than null, so an unset value still reads as 3.
     */
    var displayType: Int? = 3
    //开屏素材类型
    var splashMime: String? = ""
    //  视频开屏地址
    var video:String? = ""
    //  广告播放时长(开屏)
    var playDuration: Int? = 0
    var md5:String? = ""
    var vid:String? = ""
    var linkUrl:String? = ""
    var linkUrlExt:String? = ""
    var deepLink:String? = ""
    var urlScheme:String? = ""
    var title:String? = ""
    //  DSP名称
    var dspName:String? = ""
    var identifier:String? = ""
    var adPlanId:String? = ""
    var showTag: Boolean? = false
    var skipDesc:String? = ""
    var source:String? = ""
    var sourceDesc:String? = ""
    var adFeedbackUrls:String? = ""
    /**
     * Starts at -1, unlike playDuration which starts at 0, so an unset value differs from zero.
     */
    var skipTime:Int? = -1
    var adPitTypeEnum:String? = ""
    var requestId:String? = ""
    var adSource:String? = ""
    var advertiserId:String? = ""
    var advertiserUserId:String? = ""
    var adCreativeId:String? = ""
    var adPositionId:String? = ""
    var pitId:String? = ""
    var ecpm:String? = ""
    var priceType:String? = ""
    var cacheTime: Long? = 0L
    var adSourceDesc:String? = ""
    var env:String? = ""
    var templateCode:String? = ""
    var templateId:String? = ""
    var uniqueKey:String? = ""
}
