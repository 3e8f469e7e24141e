/*
 * Builds a serializable display model for a draw animation: an image URL, a title, and a subtitle
 * cut into spans so that the highlighted part can carry its own color. Each setter returns the
 * same instance, so a caller starts from create() and chains calls; setSubtitle passes the text
 * through splitHighlight and wraps each piece with createTSItem inside one TextSpan.
 */
package com.milavan.wireless.packagelist.luckydraw.entity

import java.io.Serializable

class LuckyDrawAnimatorViewModel : Serializable {
    var imageUrl: String? = null
    var titleText: String? = null
    var subtitleText: TextSpan? = null

    fun withImageUrl(url: String?): LuckyDrawAnimatorViewModel {
        imageUrl = url
        return this
    }

    fun withTitleText(title: String?): LuckyDrawAnimatorViewModel {
        titleText = title
        return this
    }

    /**
     * A null text leaves any earlier subtitleText in place. For example, "Win 5 coins" with
     * highlight "5" gives the spans "Win ", "5" (colored) and " coins".
     */
    fun setSubtitle(text: String?, highlight: String?): LuckyDrawAnimatorViewModel {
        if (text != null) {
            val items = splitHighlight(text, highlight).map {
                // Color is chosen by string equality, so every piece equal to the highlight gets
                // it: "55" with highlight "5" yields "5", "5" and "", and the first two are both
                // colored.
                createTSItem(it, if (it == highlight) "#FF5300" else null)
            }
            subtitleText = TextSpan().apply {
                this.text = text
                this.textSpans = items
            }
        }
        return this
    }

    // Splits the text into the parts before, at and after the first-found highlight
    private fun splitHighlight(text: String, highlight: String?): List<String> {
        if (highlight == null || highlight.isEmpty()) {
            return listOf(text)
        }
        // The greedy first group makes the match land on the last occurrence of the highlight.
        // Because "." stops at line breaks, multi-line text does not match and falls back to the
        // whole text.
        return Regex("^(.*)(" + Regex.escape(highlight) + ")(.*)$").find(text)
            ?.groupValues?.takeIf { it.size > 1 }?.let { it.slice(1 until it.size) }
            ?: listOf(text)
    }

    private fun createTSItem(text: String, textColor: String? = null): TextSpanItem {
        return TextSpanItem().apply {
            this.text = text
            this.textColor = textColor
        }
    }


    class TextSpan : Serializable {
        var text: String? = null
        var textSpans: List<TextSpanItem>? = null
    }

    class TextSpanItem : Serializable {
        var text: String? = null
        var textColor: String? = null
        var isBold: String? = null
    }

    companion object {
        fun create(): LuckyDrawAnimatorViewModel {
            return LuckyDrawAnimatorViewModel()
        }
    }
}
