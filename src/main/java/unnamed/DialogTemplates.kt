/*
 * Maps six red-packet template names (dialogs, float ball, guide and bottom bar) to
 * AdRpDxTemplateInfo records. getTemplate picks an entry by name. Every branch reads the same
 * companion-level cache, which loadTemplates fills on first use with a fixed id and download URL
 * per template. Unknown names yield null.
 */
package unnamed

import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpDxTemplateInfo

class DialogTemplates {
    companion object Companion {
        // 预拆红包弹窗模板
        const val preDialogTemplate = "guoguo_feeds_reward_expand_pre_dialog"

        // 拆红包成功弹窗模板
        const val successDialogTemplate = "guoguo_feeds_reward_expand_success_dialog"

        // 拆红包弹窗模板
        const val dialogTemplate = "guoguo_feeds_reward_expand_dialog"

        // 扩展引导悬浮球
        const val floatBallTemplate = "guoguo_feeds_reward_expand_float_ball"

        // 扩展引导弹窗
        const val guideTemplate = "guoguo_feeds_reward_expand_guide"

        // 底部浮动bar
        const val bottomFloatBarTemplate = "guoguo_feeds_reward_bottom_float_bar"

        /**
         * Shared cache keyed by template name. An empty map is taken to mean it has not been
         * filled yet.
         */
        private var templateCache: HashMap<String, AdRpDxTemplateInfo> = hashMapOf()

        fun getTemplate(templateName: String): AdRpDxTemplateInfo? {
            // Matching compares against the const values. For example,
            // "guoguo_feeds_reward_expand_guide" returns the entry stored with id "11". Any other
            // string returns null without filling the cache.
            return when (templateName) {
                floatBallTemplate -> {
                    getFloatBallTemplate()
                }

                dialogTemplate -> {
                    getDialogTemplate()
                }

                successDialogTemplate -> {
                    getSuccessDialogTemplate()
                }

                bottomFloatBarTemplate -> {
                    loadTemplates()[bottomFloatBarTemplate]
                }

                preDialogTemplate -> {
                    getPreDialogTemplate()
                }

                guideTemplate -> {
                    loadTemplates()[guideTemplate]
                }

                else -> {
                    null
                }
            }
        }

        private fun getPreDialogTemplate(): AdRpDxTemplateInfo? {
            return loadTemplates()[preDialogTemplate]
        }

        private fun getDialogTemplate(): AdRpDxTemplateInfo? {
            return loadTemplates()[dialogTemplate]
        }

        private fun getSuccessDialogTemplate(): AdRpDxTemplateInfo? {
            return loadTemplates()[successDialogTemplate]
        }

        private fun getFloatBallTemplate(): AdRpDxTemplateInfo? {
            return loadTemplates()[floatBallTemplate]
        }

        private fun loadTemplates(): HashMap<String, AdRpDxTemplateInfo>{
            // A non-empty map means it was already filled, so the six entries are built only once.
            // No shown code removes entries, so later calls return the same map.
            if(templateCache.isNotEmpty()){
                return templateCache
            }

            // 红包预拆弹窗
            putTemplate(preDialogTemplate,"40","https://dinamicx.alibabausercontent.com/pub/" + preDialogTemplate + "/1747817501452/" + preDialogTemplate + ".zip")

            // 红包拆开弹窗
            putTemplate(dialogTemplate,"24","https://dinamicx.alibabausercontent.com/pub/" + dialogTemplate + "/1746886913926/" + dialogTemplate + ".zip")

            // 拆开红包成功弹窗
            putTemplate(successDialogTemplate,"8","https://dinamicx.alibabausercontent.com/pub/" + successDialogTemplate + "/1746792072047/" + successDialogTemplate + ".zip")

            // 悬浮球
            putTemplate(floatBallTemplate,"22","https://dinamicx.alibabausercontent.com/pub/" + floatBallTemplate + "/1746860862235/" + floatBallTemplate + ".zip")

            // 扩展引导弹窗
            putTemplate(guideTemplate,"11","https://dinamicx.alibabausercontent.com/l_pub/" + guideTemplate + "/1755658053982/" + guideTemplate + ".zip")

            // 底部浮动bar
            putTemplate(bottomFloatBarTemplate,"53","https://dinamicx.alibabausercontent.com/l_pub/" + bottomFloatBarTemplate + "/1755784509155/" + bottomFloatBarTemplate + ".zip")

            // Returns the cache map itself rather than a copy, and callers index into it directly.
            return templateCache
        }

        private fun putTemplate(templateName: String, templateId: String, templateUrl: String){
            // The name is passed as both of the first two constructor arguments, and the id and
            // URL are stored as given. Putting the same name again replaces the earlier entry.
            templateCache[templateName] = AdRpDxTemplateInfo(templateName, templateName, templateId, templateUrl)
        }
    }
}
