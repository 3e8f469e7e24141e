/*
 * Builds the DynamicCellInfo objects that render the reward bottom float bar and its expand guide
 * through DX templates, along with the animation config those templates read from their data. Both
 * builders follow one path: look up the template by name in BillboardDxTemplateManager and return
 * null if it is absent. Otherwise they copy the template's name, version and URL into a DX render
 * protocol and attach a data JSONObject whose "feature" key holds the animations. The float bar's
 * feature comes from buildRewardAnimations, which adds reward animations and a scene string on top
 * of buildFeatureConfig; the expand guide uses buildFeatureConfig(true) alone. The only shared
 * state is the cached expand guide cell held in the companion object.
 */
package com.milavan.wireless.recommend.reward

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.data.dynamic.DynamicCellInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderInfo
import com.milavan.wireless.data.dynamic.DynamicCellRenderProtocol
import unnamed.BillboardDxTemplateManager

/**
 * 红包底部浮层 DynamicCell 数据构建
 *
 * 对应 DX 模板：
 * - guoguo_feeds_reward_bottom_float_bar：底部浮层
 * - guoguo_feeds_reward_expand_guide：展开引导，数据由 buildFeatureData 产出
 *
 * 动效通过 buildFeatureConfig 注入 DX 模板。
 */
class RewardFloatCells {

    /**
     * All builders live on the companion, so callers reach them through RewardFloatCells without
     * an instance, and cachedGuideInfo is a single value shared by all callers.
     */
    companion object Factory {
        /** 构建底部浮层 DynamicCell
         * @param isBigHouse 为 true 时动效场景为 "800"，否则为 "600"
         * @param data 业务数据，为空时新建
         */
        fun createBottomFloatCell(
            isBigHouse: Boolean,
            type: RewardFloatType = RewardFloatType.TYPE_GUIDE,
            data: JSONObject? = null,
            loadAnimate: Boolean = true
        ): DynamicCellInfo? {
            // A missing template ends the build with null before any DynamicCellInfo is created,
            // so callers must handle null; in that case the data argument is left untouched.
            val dxModel = BillboardDxTemplateManager.getDxTemplateInfo("guoguo_feeds_reward_bottom_float_bar") ?: return null
            return DynamicCellInfo().apply {
                render = DynamicCellRenderInfo().apply {
                    // The render type is fixed to "DX" and the protocol fields come straight from
                    // the looked-up template, so the cell renders whichever name, version and URL
                    // the manager reports at the moment of the call.
                    setType("DX")
                    setProtocol(DynamicCellRenderProtocol().apply {
                        componentType = dxModel.dxTemplateName
                        version = dxModel.dxTemplateVersion
                        templateUrl = dxModel.dxTemplateUrl
                    })
                }
                // A caller-supplied object is written into directly rather than copied, so the
                // caller's JSONObject gains the two keys below, and any earlier "bottomFloatType"
                // or "feature" values in it are replaced.
                val dataJO = data ?: JSONObject()
                // 底部浮层背景类型
                dataJO["bottomFloatType"] = type.value
                // Example: isBigHouse = false with loadAnimate = true gives a feature holding
                // showAnimate, hideAnimate, the three reward animations and scene "600". With
                // loadAnimate = false only showAnimate and hideAnimate are dropped; the reward
                // animations and scene are still set.
                dataJO["feature"] = buildRewardAnimations(loadAnimate,
                    if (isBigHouse) "800" else "600"
                )
                // The same JSONObject, now holding the caller's fields plus bottomFloatType and
                // feature, becomes the cell's data.
                setData(dataJO)
            }
        }

        /** The bottom float cell, as the reward manager asks for it. */
        fun buildInfo(isBigHouse: Boolean, type: RewardFloatType, data: JSONObject?, loadAnimate: Boolean): DynamicCellInfo? =
            createBottomFloatCell(isBigHouse, type, data, loadAnimate)

        /**
         * Holds the expand guide cell once a build succeeds. It stays null while the template is
         * missing, and once set, the same instance is returned on every later call.
         */
        private var cachedGuideInfo: DynamicCellInfo? = null

        /** The expand guide cell, built once its template is known and kept after. */
        fun getCachedInfo(): DynamicCellInfo? {
            // Because a failed build stores null, each call retries createExpandGuideCell until
            // the template lookup succeeds. After that the cell is never rebuilt, even if the
            // manager later reports a different template version.
            if (cachedGuideInfo == null) {
                cachedGuideInfo = createExpandGuideCell()
            }
            return cachedGuideInfo
        }

        /** 创建“引导领取展开浮层”数据
         * @return DynamicCellInfo，模板为 guoguo_feeds_reward_expand_guide；模板不存在时返回 null
         */
        fun createExpandGuideCell(): DynamicCellInfo? {
            // Same lookup and null rule as the float bar, but for the expand guide template. This
            // public method builds a new cell on each call and neither reads nor fills
            // cachedGuideInfo; only getCachedInfo does.
            val dxModel = BillboardDxTemplateManager.getDxTemplateInfo("guoguo_feeds_reward_expand_guide") ?: return null
            return DynamicCellInfo().apply {
                render = DynamicCellRenderInfo().apply {
                    setType("DX")
                    setProtocol(DynamicCellRenderProtocol().apply {
                        componentType = dxModel.dxTemplateName
                        version = dxModel.dxTemplateVersion
                        templateUrl = dxModel.dxTemplateUrl
                    })
                }
                // The guide takes no caller data: its data holds only the feature key, with show
                // and hide animations always on and no scene or reward animations.
                setData(buildFeatureData())
            }
        }

        /**
         * 构建引导领取展开浮层的完整 feature 数据
         */
        private fun buildFeatureData(): JSONObject {
            // The config is nested under "feature", so the guide's data has the same shape for
            // that key as the float bar's data.
            return JSONObject().apply {
                set("feature", buildFeatureConfig(true))
            }
        }

        /**
         * 动效配置
         */
        private fun buildFeatureConfig(animateShow: Boolean) : JSONObject {
            // When animateShow is false an empty object comes back, and buildRewardAnimations
            // still fills it, so the float bar's feature is never empty.
            if (!animateShow) {
                return JSONObject()
            }

            // 上浮下沉动画
            val TOP_BOTTOM_ANIMATE = "{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"60\",\"userId\":\"layout_reward_float_bar_view\",\"unitType\":\"ap\"},{\"action\":\"FADE\",\"duration\":\"0.01\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"layout_reward_float_bar_view\"},],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.6\",\"fromY\":\"60\",\"toY\":\"-6\",\"userId\":\"layout_reward_float_bar_view\",\"unitType\":\"ap\"},{\"action\":\"FADE\",\"duration\":\"0.6\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"layout_reward_float_bar_view\"},{\"action\":\"MOVE\",\"duration\":\"0.3\",\"fromY\":\"-6\",\"toY\":\"0\",\"userId\":\"layout_reward_float_bar_view\",\"unitType\":\"ap\",\"delay\":\"0.6\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"
            // Both strings are parsed on each call, so every cell gets its own JSONObject trees
            // and changing one cell's feature does not affect another. Each describes an ANIMATE
            // action on layout_reward_float_bar_view: a first group sets a starting position and
            // opacity, and a next group animates from there. showAnimate moves up from offset 60
            // while fading in; hideAnimate moves down to 60 while fading out.
            return JSONObject().apply {
                // 展示动画
                set("showAnimate", JSONObject.parseObject(TOP_BOTTOM_ANIMATE))
                // 隐藏动画
                set("hideAnimate", JSONObject.parseObject("{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"0\",\"userId\":\"layout_reward_float_bar_view\",\"unitType\":\"ap\"}],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.6\",\"fromY\":\"0\",\"toY\":\"60\",\"userId\":\"layout_reward_float_bar_view\",\"unitType\":\"ap\"},{\"action\":\"FADE\",\"duration\":\"0.6\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"layout_reward_float_bar_view\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"))
            }
        }

        /**
         * 动效配置
         */
        private fun buildRewardAnimations(animateShow: Boolean, scene: String) : JSONObject {
            // The result starts as buildFeatureConfig's object, so the keys set here sit beside
            // showAnimate and hideAnimate, or stand alone when animateShow is false. The three
            // reward animations are parsed fresh on each call, like the ones above, and are added
            // regardless of animateShow. scene is the caller's string, which createBottomFloatCell
            // passes as "800" or "600".
            return buildFeatureConfig(animateShow).apply {
              // 获取激励动效
              set("showGetRewardAnimate", JSONObject.parseObject("{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"32.5\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromX\":\"1\",\"toX\":\"0.63\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromY\":\"1\",\"toY\":\"0.16\",\"userId\":\"view_placeholder_reward_bg\"}],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromY\":\"100\",\"toY\":\"0\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromX\":\"0.63\",\"toX\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromY\":\"0.16\",\"toY\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_reward_content_get\",\"delay\":\"0.3\"},{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromY\":\"0\",\"toY\":\"100\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\",\"delay\":\"2\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromX\":\"1\",\"toX\":\"0.74\",\"userId\":\"view_placeholder_reward_bg\",\"delay\":\"2\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromY\":\"1\",\"toY\":\"0.16\",\"userId\":\"view_placeholder_reward_bg\",\"delay\":\"2\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"view_placeholder_reward_bg\",\"delay\":\"2\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"view_reward_content_get\",\"delay\":\"1.8\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"layout_reward_get\",\"delay\":\"2.4\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_pre_bg_gif\",\"delay\":\"2.4\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"layout_reward\",\"delay\":\"2.4\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"))
              // 展开动效
              set("showExpandGetRewardAnimate", JSONObject.parseObject("{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"32.5\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromX\":\"1\",\"toX\":\"0.63\",\"userId\":\"view_placeholder_reward_bg\",},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromY\":\"1\",\"toY\":\"0.16\",\"userId\":\"view_placeholder_reward_bg\",}],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromY\":\"100\",\"toY\":\"0\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromX\":\"0.63\",\"toX\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromY\":\"0.16\",\"toY\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_reward_content_get\",\"delay\":\"0.2\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_content_view_get_title\",\"delay\":\"1\"},{\"action\":\"FADE\",\"duration\":\"0.3\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_pre_bg_gif\",\"delay\":\"1\"},{\"action\":\"SCALE\",\"duration\":\"0.3\",\"from\":\"1\",\"to\":\"0.63\",\"userId\":\"view_reward_expand_get\",\"delay\":\"1\"},{\"action\":\"MOVE\",\"duration\":\"0.3\",\"offsetY\":\"-1\",\"unitType\":\"ap\",\"userId\":\"view_reward_expand_get\",\"delay\":\"1\"},{\"action\":\"MOVE\",\"duration\":\"0.3\",\"offsetX\":\"-43\",\"unitType\":\"ap\",\"userId\":\"view_reward_expand_get\",\"delay\":\"1\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"layout_reward_expand\",\"delay\":\"1.2\"},{\"action\":\"FADE\",\"duration\":\"0\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_expand_gif\",\"delay\":\"0.6\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_expand_to_reward\",\"delay\":\"1.6\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"))
              // 展开领取成功动效
              set("showExpandSuccessAnimate", JSONObject.parseObject("{\"actionParams\":{\"animations\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"0\",\"userId\":\"view_amount_start\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\"},{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"80\",\"userId\":\"view_amount_end\",\"unitType\":\"ap\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"reward_success_expand_title\"},{\"action\":\"MOVE\",\"duration\":\"0\",\"offsetY\":\"32.5\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromX\":\"1\",\"toX\":\"0.63\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"SCALE\",\"duration\":\"0\",\"fromY\":\"1\",\"toY\":\"0.16\",\"userId\":\"view_placeholder_reward_bg\"}],\"next\":{\"group\":[{\"action\":\"MOVE\",\"duration\":\"0.5\",\"fromY\":\"100\",\"toY\":\"0\",\"userId\":\"view_placeholder_reward_bg\",\"unitType\":\"ap\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromX\":\"0.63\",\"toX\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"SCALE\",\"duration\":\"0.5\",\"fromY\":\"0.16\",\"toY\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"FADE\",\"duration\":\"0.2\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_placeholder_reward_bg\"},{\"action\":\"FADE\",\"duration\":\"0.2\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_reward_float_bar_bg\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"view_reward_float_bar1_bg\",\"delay\":\"0.25\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"reward_success_expand_redenvelope_bg_view_show\",\"delay\":\"0.25\"},{\"action\":\"FADE\",\"duration\":\"0.15\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"reward_success_expand_animal_view_show\",\"delay\":\"0.25\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_success_expand_title\",\"delay\":\"1.0\"},{\"action\":\"FADE\",\"duration\":\"0\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_success_expand_icon\"},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"reward_success_expand_icon\",\"delay\":\"1.5\"},{\"action\":\"SCALE\",\"duration\":\"0.35\",\"fromX\":\"2.5\",\"toX\":\"1\",\"userId\":\"reward_success_expand_icon\",\"delay\":\"1.5\"},{\"action\":\"SCALE\",\"duration\":\"0.35\",\"fromY\":\"2.5\",\"toY\":\"1\",\"userId\":\"reward_success_expand_icon\",\"delay\":\"1.5\"},{\"action\":\"FADE\",\"duration\":\"0\",\"from\":\"1\",\"to\":\"0\",\"userId\":\"reward_success_expand_show_title_view\",},{\"action\":\"FADE\",\"duration\":\"0.5\",\"from\":\"0\",\"to\":\"1\",\"userId\":\"reward_success_expand_show_title_view\",\"delay\":\"1.5\"},{\"action\":\"MOVE\",\"duration\":\"0.02\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_start\",\"unitType\":\"ap\",\"delay\":\"0.80\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.82\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.84\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.86\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.88\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.90\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.92\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.94\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"0\",\"toY\":\"-80\",\"userId\":\"view_amount_middle\",\"unitType\":\"ap\",\"delay\":\"0.96\"},{\"action\":\"MOVE\",\"duration\":\"0.04\",\"fromY\":\"80\",\"toY\":\"0\",\"userId\":\"view_amount_end\",\"unitType\":\"ap\",\"delay\":\"1.04\"}]},\"repeat\":\"-1\"}},\"actionType\":\"ANIMATE\"}"))
              // ************动效场景**************
              set("scene", scene)
            }
        }
    }
}
