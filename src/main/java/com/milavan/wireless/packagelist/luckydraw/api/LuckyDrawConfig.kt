/*
 * Supplies the lucky-draw settings, reading each value from the remote config group "home" through
 * OrangeConfigManager and falling back to a built-in default. Every setting is a key/default pair
 * in DefaultConfig, read through a lazy the first time its public property is accessed. After that
 * first read the value stays fixed for the life of the process, so later remote changes are not
 * picked up. Template settings are JSON parsed into a DXTemplateItem, or null when invalid. String
 * settings always return a non-null value.
 */
package com.milavan.wireless.packagelist.luckydraw.api

import com.alibaba.fastjson.JSON
import com.milavan.commonlibrary.utils.DeviceUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.packagelist.luckydraw.entity.LuckDrawAnimatorOperationData
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawOperationData
import com.milavan.wireless.packagelist.luckydraw.utils.OperationGetterHelper
import com.milavan.wireless.packagelist.luckydraw.utils.OperationGetterHelperV2
import com.taobao.android.dinamicx.template.download.DXTemplateItem

object LuckyDrawConfig {

    /**
     * Each pair holds the remote config key first and the fallback value second; fetchTemplateItem
     * and fetchConfigString split the pairs that way.
     */
    object DefaultConfig {

        const val TAG = "LuckyDrawConfig"

        /**
         * The template defaults are JSON objects carrying exactly the three fields
         * parseTemplateItem requires: name, a nonzero version and templateUrl.
         */
        private val _drawDialogCardFace: Pair<String, String> =
            "guoguo_lucky_draw_dialog_card_face" to "{\"name\":\"guoguo_lucky_draw_dialog_card_face\",\"version\":15,\"templateUrl\":\"https://dinamicx.alibabausercontent.com/pub/guoguo_lucky_draw_dialog_card_face/1697092161436/guoguo_lucky_draw_dialog_card_face.zip\"}"

        private val _drawDialogCardBack: Pair<String, String> =
            "guoguo_lucky_draw_dailog_card_turn" to "{\"name\":\"guoguo_lucky_draw_dailog_card_turn\",\"version\":8,\"templateUrl\":\"https://dinamicx.alibabausercontent.com/pub/guoguo_lucky_draw_dailog_card_turn/1697089480228/guoguo_lucky_draw_dailog_card_turn.zip\"}"

        private val _drawAnimatorCard: Pair<String, String> =
            "guoguo_lucky_draw_animator_view" to "{\"name\":\"guoguo_lucky_draw_animator_view\",\"version\":6,\"templateUrl\":\"https://dinamicx.alibabausercontent.com/pub/guoguo_lucky_draw_animator_view/1688386218344/guoguo_lucky_draw_animator_view.zip\"}"

        private val _drawAnimatorCardV9: Pair<String, String> =
            "guoguo_lucky_draw_animator_view_v9" to "{\"name\":\"guoguo_lucky_draw_animator_view_v9\",\"version\":3,\"templateUrl\":\"https://dinamicx.alibabausercontent.com/pub/guoguo_lucky_draw_animator_view_v9/1722839328682/guoguo_lucky_draw_animator_view_v9.zip\"}"

        /**
         * The two token entries have the same default but different keys, so they can differ once
         * either key is set remotely.
         */
        private val _ticketsTokenValue: Pair<String, String> =
            "guoguo_lucky_draw_tickets_token" to "2A236143Y6BL9S27UV26M1"

        private val _flipTicketsTokenValue: Pair<String, String> =
            "guoguo_lucky_draw_tickets_flip_token" to "2A236143Y6BL9S27UV26M1"

        private val _notificationTips: Pair<String, String> =
            "guoguo_lucky_notification_tips" to "关闭后将不再提醒领\"幸运号\"，可能会错过大奖哟～"

        /**
         * Kept as a string because fetchConfigString returns strings; disableFlipAnimatorLazy
         * turns it into a Boolean.
         */
        private val _disableFlipAnimatorValue: Pair<String, String> =
            "guoguo_lucky_disable_flip_anim" to "false"

        val drawDialogCardFace
            get() = _drawDialogCardFace

        val drawDialogCardBack
            get() = _drawDialogCardBack

        val drawAnimatorCard
            get() = _drawAnimatorCard

        val drawAnimatorCardV9
            get() = _drawAnimatorCardV9

        val ticketsTokenValue
            get() = _ticketsTokenValue

        val flipTicketsTokenValue
            get() = _flipTicketsTokenValue

        val notificationTips
            get() = _notificationTips

        val disableFlipAnimatorValue
            get() = _disableFlipAnimatorValue
    }

    /**
     * Kotlin's lazy is synchronized by default, so each value is computed once even if it is first
     * read from several threads at once.
     */
    private val operationConfigLazy = lazy {
        // This setting uses OperationGetterHelperV2 while the animator setting uses
        // OperationGetterHelper; the public property types below must match whichever class is
        // built here.
        OperationGetterHelperV2(
            1524L,
            LuckyDrawOperationData::class.java,
        )
    }

    private val animatorOperationConfigLazy = lazy {
        OperationGetterHelper(
            1525L,
            LuckDrawAnimatorOperationData::class.java,
        )
    }

    private val drawNotificationDialogTipsLazy = lazy {
        fetchConfigString(
            "home",
            DefaultConfig.notificationTips
        )
    }

    private val disableFlipAnimatorLazy = lazy {
        // The comparison is exact and case-sensitive: "true" gives true, while "false", "True" or
        // any other text gives false.
        fetchConfigString(
            "home",
            DefaultConfig.disableFlipAnimatorValue
        ) == "true"
    }

    private val ticketsTokenLazy = lazy {
        fetchConfigString(
            "home",
            DefaultConfig.ticketsTokenValue
        )
    }

    private val flipTicketsTokenLazy = lazy {
        fetchConfigString(
            "home",
            DefaultConfig.flipTicketsTokenValue
        )
    }

    private val drawDialogCardConfigLazy = lazy {
        fetchTemplateItem(
            "home",
            DefaultConfig.drawDialogCardFace
        )
    }

    private val drawDialogCardBackConfigLazy = lazy {
        fetchTemplateItem(
            "home",
            DefaultConfig.drawDialogCardBack
        )
    }

    private val drawAnimatorCardConfigLazy = lazy {
        // The style check changes the key as well as the default, so new-style devices read a
        // different remote key. The check runs only once, on first access.
        val defaultConfig = if (DeviceUtils.isNewStyleEnabled()) {
            DefaultConfig.drawAnimatorCardV9
        } else {
            DefaultConfig.drawAnimatorCard
        }
        fetchTemplateItem(
            "home",
            defaultConfig
        )
    }

    /**
     * Each getter only unwraps its lazy, so the first read triggers the remote config lookup.
     */
    val operationConfig: OperationGetterHelperV2<LuckyDrawOperationData>
        get() {
            return operationConfigLazy.value
        }

    val animatorOperationConfig: OperationGetterHelper<LuckDrawAnimatorOperationData>
        get() {
            return animatorOperationConfigLazy.value
        }

    val drawNotificationDialogTips: String
        get() {
            return drawNotificationDialogTipsLazy.value
        }

    val disableFlipAnimator: Boolean
        get() {
            return disableFlipAnimatorLazy.value
        }

    val ticketsToken: String
        get() {
            return ticketsTokenLazy.value
        }

    val flipTicketsToken: String
        get() {
            return flipTicketsTokenLazy.value
        }

    /**
     * The value is null when the remote config or its default cannot be parsed into a valid item,
     * and that null is cached as well. Callers must handle null.
     */
    val drawDialogCardConfig: DXTemplateItem?
        get() {
            return drawDialogCardConfigLazy.value
        }

    val drawDialogCardBackConfig: DXTemplateItem?
        get() {
            return drawDialogCardBackConfigLazy.value
        }

    val drawAnimatorCardConfig: DXTemplateItem?
        get() {
            return drawAnimatorCardConfigLazy.value
        }

    private fun fetchTemplateItem(
        group: String,
        defValue: Pair<String, String>
    ): DXTemplateItem? {
        return parseTemplateItem(group, defValue.first, defValue.second)
    }

    private fun parseTemplateItem(group: String, key: String, defValue: String): DXTemplateItem? {
        // Unlike fetchConfigString, a null result here is not replaced by the default; it makes
        // the method return null.
        val rawConfig = OrangeConfigManager.getInstance().getConfig(
            group,
            key,
            defValue,
        )
        rawConfig?.let { config ->
            try {
                // Malformed JSON throws instead of returning, and the catch below turns that into
                // a logged error and a null result.
                val dxCardJson = JSON.parseObject(config)

                if (dxCardJson != null) {
                    val templateItem = DXTemplateItem()
                    templateItem.name = dxCardJson.getString("name")
                    // getLongValue yields 0 when "version" is missing, and the check below rejects
                    // 0. For example, {"name":"a","templateUrl":"u"} gives version 0, so the
                    // method returns null.
                    templateItem.version = dxCardJson.getLongValue("version")
                    templateItem.templateUrl = dxCardJson.getString("templateUrl")

                    // All three fields are required; an empty name or URL is rejected just like a
                    // missing one.
                    return if (templateItem.name.isNullOrEmpty()
                        || templateItem.templateUrl.isNullOrEmpty()
                        || templateItem.version == 0L
                    ) {
                        null
                    } else {
                        templateItem
                    }
                }
            } catch (throwable: Throwable) {
                // Throwable is caught, so even errors that are not exceptions end in a log line
                // and a null result instead of propagating to callers.
                MilavanLog.e(DefaultConfig.TAG, "parse config error", throwable)
            }
        }
        return null
    }

    private fun fetchConfigString(group: String, string: Pair<String, String>): String {
        // The elvis fallback makes this method never return null: a null from getConfig becomes
        // the pair's default string.
        return OrangeConfigManager.getInstance().getConfig(
            group,
            string.first,
            string.second,
        ) ?: string.second
    }

}
