/*
 * Holds the import tool's user-facing text. Fixed messages are plain constants. Messages that need
 * emphasis are built as CharSequence, with key phrases coloured #1673FF through
 * ForegroundColorSpan. Four fixed rich messages are built lazily on first access and returned by
 * getter functions, so every caller gets the same SpannableStringBuilder instance. buildMailNoHint
 * falls back to a mail number saved earlier through setDefaultMailNo, so that setter must run
 * first for the fallback to apply. describeAddedCount builds new text on each call.
 */
package com.milavan.wireless.packagelist.importtool.config

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * 导入工具用户可见文案配置。
 *
 * 这里保存的是非复杂的固定文案字符串，以及需要根据位置以 CharSequence 形式单独格式化的文案。
 */
object ImportToolTextConfig {
    const val overlayTipText = "点击小鸟开启录屏，体验快速添加电商包裹"
    const val addingText = "包裹添加中..."
    const val networkFailedText = "添加失败，可能是网络状态不佳，请稍后再试"
    const val screenshotFailedText = "截图失败，请返回菜鸟，重新点击悬浮球，选择【整个屏幕】录制权限"
    const val addFailedText = "添加失败，请返回\n菜鸟登录账号"

    /**
     * Built once, on first access. The span covers 0..length of the inserted SpannableString only,
     * and SPAN_EXCLUSIVE_EXCLUSIVE keeps the plain text appended after it uncoloured.
     */
    private val overlayPermissionGuide: SpannableStringBuilder by lazy {
        SpannableStringBuilder().apply {
            append("还未完成悬浮窗授权，无法一键快速添加包裹哦，请")
            append(SpannableString("点击小鸟").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("完成授权")
        }
    }

    private val hasImportMailNoText: SpannableStringBuilder by lazy {
        SpannableStringBuilder().apply {
            append("该包裹已经添加过啦，可回到")
            append(SpannableString("待收货列表").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("，添加下一个包裹")
        }
    }

    private val ocrFailedText: SpannableStringBuilder by lazy {
        SpannableStringBuilder().apply {
            append("未识别到快递单号，请找到")
            append(SpannableString("快递单号").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("后再点击小鸟头像")
        }
    }

    /**
     * Holds two separate highlighted segments with plain text between them, each with its own
     * span.
     */
    private val exitInfoText: SpannableStringBuilder by lazy {
        SpannableStringBuilder().apply {
            append("可以在")
            append(SpannableString("菜鸟->首页搜索栏").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("再次用我")
            append(SpannableString("快速添加电商包裹").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("哦")
        }
    }

    /**
     * Lives as long as this singleton does. It stays null until setDefaultMailNo is called, and
     * passing null clears it again.
     */
    private var defaultMailNo: String? = null

    fun setDefaultMailNo(mailNo: String?) {
        defaultMailNo = mailNo
    }

    // 传入为空时改用 setDefaultMailNo 保存的值
    fun buildMailNoHint(mailNo: String?): CharSequence {
        // An empty string is treated like null, so both "" and null fall back to defaultMailNo. If
        // that is also null or empty, the generic guide below is returned.
        val finalMailNo = (if (mailNo.isNullOrEmpty()) defaultMailNo else mailNo)
        return if (finalMailNo.isNullOrEmpty()) {
            SpannableStringBuilder().apply {
                append("找到")
                append(SpannableString("待收货").apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                append("包裹，在有")
                append(SpannableString("快递单号").apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                append("的页面，")
                append(SpannableString("点击小鸟").apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                append("添加包裹")
            }
        } else {
            // For example, a finalMailNo of "YT123" yields "点击YT123，看到快递单号，点击小鸟添加包裹", with the
            // number and the instruction highlighted.
            SpannableStringBuilder().apply {
                append("点击")
                append(SpannableString(finalMailNo).apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                append("，看到")
                append(SpannableString("快递单号，点击小鸟").apply {
                    setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
                append("添加包裹")
            }
        }
    }

    /**
     * count is not checked, so zero or a negative value goes into the text unchanged.
     */
    fun describeAddedCount(count: Int): CharSequence {
        return SpannableStringBuilder().apply {
            // The "共" prefix is added only when count is above 1. A count of 1 gives "已添加1个包裹…"
            // and a count of 3 gives "共已添加3个包裹…".
            if (count > 1) {
                append("共")
            }
            append("已添加${count}个包裹，可返回")
            append(SpannableString("待收货").apply {
                setSpan(ForegroundColorSpan(Color.parseColor("#1673FF")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
            append("列表，添加下一个包裹")
        }
    }

    /**
     * Returns the shared lazily built instance itself, not a copy, so any change made through it
     * is seen by later callers of this getter.
     */
    fun getOverlayPermissionGuide2(): SpannableStringBuilder = overlayPermissionGuide

    fun getHasImportMailNoText2(): SpannableStringBuilder = hasImportMailNoText

    fun getOcrFailedText2(): SpannableStringBuilder = ocrFailedText

    fun getExitInfoText2(): SpannableStringBuilder = exitInfoText
}
