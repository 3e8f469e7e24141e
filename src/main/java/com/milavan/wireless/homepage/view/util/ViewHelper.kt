/*
 * Holds view helpers: a click debounce that uses a shared last-click timestamp, and a setter that
 * changes a TextView's font weight on Android P and later.
 */
package com.milavan.wireless.homepage.view.util

import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import com.taobao.milavan.logistic.util.FontStyleEnum
import com.milavan.wireless.dpl.font.FontWeightAdapter
import kotlin.jvm.JvmOverloads

object ViewHelper {
    var lastClickTime: Long = 0L

    fun isDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        // A click within 1000 ms of the last accepted click returns true and leaves lastClickTime
        // unchanged, so the window is measured from the accepted click.
        if (0 < time - lastClickTime && time - lastClickTime < 1000) {
            return true
        }
        lastClickTime = time
        return false
    }

    /**
     *
     * @param fontWeight 字重
     * @param isAnim 是否需要动画字体，默认没有
     */
    @JvmOverloads
    fun setFontWeight(textView: TextView?, fontWeight: FontStyleEnum, isAnim: Boolean = false) {
        if (textView == null) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //Android P(28)及以上才支持按字重创建Typeface，其他版本不做处理
            val oldTypeface = textView.typeface
            if (oldTypeface != null) {
                // When isAnim is set, the weight is first mapped through FontWeightAdapter. The
                // existing italic flag is kept.
                val weight = if (isAnim) FontWeightAdapter.instance.adaptWeight(fontWeight.weight).toInt() else fontWeight.weight
                textView.typeface = Typeface.create(Typeface.DEFAULT, weight, oldTypeface.isItalic)
            }
        }
    }
}
