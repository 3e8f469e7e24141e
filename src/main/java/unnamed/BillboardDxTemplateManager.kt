package unnamed

import com.milavan.wireless.ads.utils.RecommendTempInfoCache
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo

/**
 * The DX templates the feeds' live config has delivered (RecommendTempInfoCache), looked up by
 * template name for the reward float cells.
 */
object BillboardDxTemplateManager {

    /**
     * The template record stored under this name, or the one whose dxTemplateName is this name;
     * null while the config has delivered no such template.
     */
    @JvmStatic
    fun getDxTemplateInfo(templateName: String): CNRecommendTempInfo? {
        val map = RecommendTempInfoCache.Companion.getTempInfoMap()
        map[templateName]?.let { return it }
        return map.values.firstOrNull { it != null && it.dxTemplateName == templateName }
    }
}
