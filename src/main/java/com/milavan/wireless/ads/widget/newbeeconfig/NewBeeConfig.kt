/*
 * Holds the texts, jump link, pattern and length limit of one keyword entry, with getters that
 * fall back to the companion's constants when a field is null. The pattern is compiled on first
 * request and cached on the instance.
 */
package com.milavan.wireless.ads.widget.newbeeconfig

import java.io.Serializable

data class NewBeeConfig(
    var topTitle: String? = null,
    var iconUrl: String? = null,
    var title: String? = null,
    var jumpUrl: String? = null,
    var desc: String? = null,
    var regex: String? = null,
    var matchKeywordsMaxCount: Int? = null
) : Serializable {

    companion object {
        const val DEFAULT_TOP_TITLE = "输入奖励口令，立即领新用户奖励"
        const val DEFAULT_ICON_URL =
            "https://img.example/imgextra/i4/O1CN01Tv4RA81shzdZgkGB9_!!6000000005799-2-tps-180-180.png"
        const val DEFAULT_TITLE = "口令格式：暗号文字+数字"
        const val DEFAULT_JUMP_URL =
            "https://page.example/mcn/pull-newuser/web/index.html#/tb-factory-command?"
        const val DEFAULT_DESC = "样例：免费领取12345、老铁666"
        const val DEFAULT_MAX_COUNT = 10

        private val defaultConfig = NewBeeConfig(
            DEFAULT_TOP_TITLE,
            DEFAULT_ICON_URL,
            DEFAULT_TITLE,
            DEFAULT_JUMP_URL,
            DEFAULT_DESC,
            "",
            DEFAULT_MAX_COUNT
        )

        fun getDefault(): NewBeeConfig = defaultConfig
    }

    fun getTopTitleDefault(): String {
        return topTitle ?: DEFAULT_TOP_TITLE
    }

    fun getIconDefault(): String {
        return iconUrl ?: DEFAULT_ICON_URL
    }

    fun getTitleDefault(): String {
        return title ?: DEFAULT_TITLE
    }

    fun getJumpUrlDefault(): String {
        return jumpUrl ?: DEFAULT_JUMP_URL
    }

    fun getDescDefault(): String {
        return desc ?: DEFAULT_DESC
    }

    // 根据regex获得regexObject
    fun getRegexObject(): Regex? {
        if (regexObject != null) {
            return regexObject
        }
        // A null regex leaves the result null; a pattern that fails to compile throws from Regex()
        // and the cache stays null, so the next call retries.
        regex?.let {
            regexObject = Regex(it)
        }
        return regexObject
    }

    /**
     * Declared in the body, so it is outside equals, hashCode and copy(); each copy starts empty
     * and compiles its own Regex.
     */
    private var regexObject: Regex? = null
}
