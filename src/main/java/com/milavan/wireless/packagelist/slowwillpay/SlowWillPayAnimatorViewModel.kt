/*
 * Holds the image URL, title and colored subtitle for an animator view, filled through chained
 * setters that each return the same instance. setSubtitle splits the subtitle around a literal
 * match of the highlight into TextSpanItems, colored #1673FF for the highlight and #111111 for the
 * rest, and keeps the full text beside them.
 */
package com.milavan.wireless.packagelist.slowwillpay

import java.io.Serializable

class SlowWillPayAnimatorViewModel : Serializable {

    companion object {
        fun create(): SlowWillPayAnimatorViewModel {
            return SlowWillPayAnimatorViewModel()
        }
    }

    var imageUrl: String? = null

    var titleText: String? = null

    var subtitleText: TextSpan? = null

    fun setImageUrl(url: String?): SlowWillPayAnimatorViewModel {
        imageUrl = url
        return this
    }

    fun setTitleText(title: String?): SlowWillPayAnimatorViewModel {
        titleText = title
        return this
    }

    /**
     * 设置副标题
     * @param text 文本
     * @param highlight 需要高亮的文本
     */
    fun setSubtitle(text: String?, highlight: String?): SlowWillPayAnimatorViewModel {
        // A null text leaves any earlier subtitle in place rather than clearing it.
        if (text != null) {
            subtitleText = TextSpan().apply {
                this.text = text
                val colorResult = splitHighlight(text, highlight)
                this.textSpans = ArrayList<TextSpanItem>().apply {
                    // For text "Pay 5 later" and highlight "5" this gives the segments "Pay ", "5"
                    // and " later", and only the middle one is blue.
                    addAll(colorResult.map { textItem ->
                        createTSItem(textItem, if (textItem == highlight) "#1673FF" else "#111111")

                    })
                }
            }
        }
        return this
    }
    private fun splitHighlight(
            text: String,
            highlight: String?
    ): List<String> {
        if (highlight.isNullOrEmpty()) return listOf(text)

        // The highlight is matched literally, so characters such as '+' or '(' in it are not read as regex syntax
        val regex = Regex("^(.*)(${Regex.escape(highlight)})(.*)$")
        val result = regex.find(text)

        return if (result != null) {
            val groups = result.groupValues
            if (groups.size > 1) {
                groups.slice(1 until groups.size)
            } else {
                listOf(text)
            }
        } else {
            listOf(text)
        }
    }

    private fun createTSItem(text: String, textColor: String? = null) = TextSpanItem().apply {
        this.text = text
        this.textColor = textColor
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
}
