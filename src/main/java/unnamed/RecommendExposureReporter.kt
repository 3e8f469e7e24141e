/*
 * Measures how long a recommendation item stayed visible and, above a minimum, sends a
 * display-duration event for the page the view belongs to. The item's JSON supplies adSource,
 * startShowTime and an optional templateId. The view supplies the page source and gets a
 * start-time reset when the display was too short. The request ID comes from the shared tracker's
 * map, under a key chosen by page source.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ads.recommend.view.IRecommendSDKView
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.recommend.CNRecommendView

import java.util.HashMap

class RecommendExposureReporter(
    val context: Context,
    val view: IRecommendSDKView
) {
    companion object {
        private const val REQUEST_ID = "requestId"
        private const val TRACK_RECOMMEND_ITEM_DISPLAY_DURATION = "recommend_item_display_duration"
    }

    fun reportDisplayDuration(
        recommendJsonData: JSONObject,
        position: Int
    ) {
        // A missing or empty adSource becomes "", which falls under the 200 ms threshold.
        val adSource = if (!recommendJsonData.containsKey("adSource") || TextUtils.isEmpty(recommendJsonData.getString("adSource"))) {
            ""
        } else {
            recommendJsonData.getString("adSource")
        }
        val startShowTime = recommendJsonData.getLong("startShowTime")
        // Example: a start of 1000 and a now of 1300 give 300 ms, which is skipped for adSource
        // "4" (under 500) but reported for any other source.
        val duration = System.currentTimeMillis() - startShowTime
        // Items shown too briefly are not reported; their start time is reset instead
        if (TextUtils.equals("4", adSource)) {
            if (duration < 500) {
                view.updateItemStartShowTime(position, -1L)
                return
            }
        } else {
            if (duration < 200) {
                view.updateItemStartShowTime(position, -1L)
                return
            }
        }
        val showDurationArg = HashMap<String, String>()
        showDurationArg["adSource"] = adSource
        showDurationArg["index"] = position.toString()
        showDurationArg["duration"] = duration.toString()
        // templateId is added only when it is non-empty; otherwise the key is omitted.
        if (recommendJsonData.containsKey("templateId") && !TextUtils.isEmpty(recommendJsonData.getString("templateId"))) {
            val templateId = recommendJsonData.getString("templateId")
            showDurationArg["templateId"] = templateId
        }
        var rId: String?
        val requestIdMap = AdsHttpReportUtils.reportTracker.getRequestIdMap()
        // SIMILAR uses key "1430" with Page_CNFindSimilar, LD_NEW uses "800" with
        // Page_CNMailDetail, and any other source uses "600" with Page_CNHome.
        if (view.getPageSource() == CNRecommendView.PageSource.SIMILAR) {
            rId = requestIdMap["1430"]
            // A missing or empty request ID is sent as "", so requestId is always present.
            showDurationArg[REQUEST_ID] = if (TextUtils.isEmpty(rId)) "" else rId!!
            StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNFindSimilar",
                TRACK_RECOMMEND_ITEM_DISPLAY_DURATION,
                showDurationArg
            )
        } else if (view.getPageSource() == CNRecommendView.PageSource.LD_NEW) {
            rId = requestIdMap["800"]
            showDurationArg[REQUEST_ID] = if (TextUtils.isEmpty(rId)) "" else rId!!
            StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNMailDetail",
                TRACK_RECOMMEND_ITEM_DISPLAY_DURATION,
                showDurationArg
            )
        } else {
            rId = requestIdMap["600"]
            showDurationArg[REQUEST_ID] = if (TextUtils.isEmpty(rId)) "" else rId!!
            StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNHome",
                TRACK_RECOMMEND_ITEM_DISPLAY_DURATION,
                showDurationArg
            )
        }
    }
}
