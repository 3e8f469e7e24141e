/*
 * Animates text into a TextView by wrapping each of the first 20 characters in its own highlight
 * span, which moves from the heavy text color at 13dp to the brand blue at 14dp. Each span's start
 * is delayed 20 ms more than the one before, so the change sweeps along the text. animateText
 * first cancels the spans from any earlier call, then builds the text, sets it on the view and
 * starts the new spans. The highlights list is the state shared by animateText and
 * cancelAnimation.
 */
package com.milavan.wireless.homepage.view.overlaymanager.acchor_pop

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator

/**
 * 文字变化动画的核心实现。
 *
 *
 * 这里采用的实现是修改单文字的Spannable状态。
 *
 */
class AnchorPopHighlighter(context: Context, textView: TextView) {

    val context: Context
    val textView: TextView

    //正在执行动画的span
    private val highlights = ArrayList<HighlightAnimationSpan>()

    init {
        this.context = context
        this.textView = textView
    }

    /**
     * 把带动画span的文字设置给TextView并执行动画
     */
    fun animateText(text: String) {

        // Stops and drops the spans from an earlier call so their animators do not keep running
        // against text that has been replaced.
        cancelAnimation()

        //实现动画的span
        val animatedSpannableText = SpannableStringBuilder()
        //指向当前特殊的动画位置
        var cursor = 0

        for (char in text) {

            if (cursor < MAX_HIGHLIGHT_CHARS) {

                // The delay grows by 20 ms per character. For example, the 5th character (cursor
                // 4) starts at 80 ms and the 20th starts at 380 ms.
                val animatedSpan = createHighlightSpan((cursor * 20).toLong())
                highlights.add(animatedSpan)

                val buffer = SpannableString(char.toString())
                // Each span covers exactly one character of its own buffer, so every character can
                // animate on its own schedule.
                buffer.setSpan(animatedSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                animatedSpannableText.append(buffer)
            } else {

                //其余部分无需修饰
                animatedSpannableText.append(char.toString())
            }

            cursor++
        }


        textView.text = animatedSpannableText

        //文字设置完成后再启动动画
        for (highlight in highlights) {
            highlight.startAnimation()
        }
    }

    fun cancelAnimation() {

        for (highlight in highlights) {
            highlight.cancelAnimator()
        }
        highlights.clear()
    }

    /**
     * 通过接口，加上不同的延迟达到最终的非线性动画
     *
     * @param startDelay 以毫秒为基础单位
     */
    private fun createHighlightSpan(startDelay: Long): HighlightAnimationSpan {

        val originalTextColor = ContextCompat.getColor(context, R.color.cn_text_color_heavy)
        val highlightTextColor = ContextCompat.getColor(context, R.color.cn_brand_color_blue)

        // Both sizes are converted from dp to pixels, and multiplying by 1f makes them Float
        // values for the builder.
        val originSize = 1f * ServiceLocator.instance.getDevice2().dp2px(13f)
        val targetSize = 1f * ServiceLocator.instance.getDevice2().dp2px(14f)

        return HighlightAnimationSpan.Builder(textView).colors(originalTextColor, highlightTextColor).textSizes(originSize, targetSize).duration(DURATION).startDelay(startDelay).build()
    }

    companion object {
        /**
         * 只针对前面一部分文字进行动画
         */
        private val MAX_HIGHLIGHT_CHARS = 20
        /**
         * All spans use this same duration; only their start delays differ.
         */
        private val DURATION = 800
    }
}
