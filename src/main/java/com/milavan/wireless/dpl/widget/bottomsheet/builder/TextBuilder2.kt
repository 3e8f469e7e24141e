/*
 * Collects the settings for a plain-text bottom sheet into a CNBottomSheetTextDto and supplies a
 * CNBottomSheetTextView as the content view. These settings cover title, content, subtitle and
 * privacy text, plus their highlighted segments, colours, links and alignment. Every setter writes
 * into the DTO taken from the base class at construction and returns this builder for chaining. If
 * that DTO is null, the setters change nothing but still return the builder. The class and all its
 * setters are open, so a subclass can override any step while keeping the TextBuilder2 return type
 * for chaining.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.builder

import android.content.Context
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetTextDto
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetTextView

/**
 * @description 纯文本
 *
 */
open class TextBuilder2(context: Context) : BottomSheetBuilder(context) {
    /**
     * Read once after the base class has initialized. A null sheetDto turns every setter into a
     * no-op, and a non-null DTO of another type makes the nullable cast throw.
     */
    private val textDto: CNBottomSheetTextDto? = sheetDto as CNBottomSheetTextDto?

    override fun createSheetDto(): CNBottomSheetBaseDto {
        // Because createDto is a getter-only property, each call returns a new, empty
        // CNBottomSheetTextDto, not the object held in textDto.
        return createDto
    }

    /**
     * 设置纯文本条目内容
     *
     * @param textItems
     * @return
     */
    open fun setTextList(textItems: List<CNBottomSheetTextDto.TextItem>?): TextBuilder2 {
        // The list, or null, is handed to the DTO as given; the builder keeps no reference of its
        // own.
        textDto?.let {
            it.setTextList(textItems)
        }
        return this
    }

    /**
     * 设置标题
     * @param title         标题
     */
    open fun setTitle(title: String): TextBuilder2 {
        textDto?.let {
            it.setTitle(title)
        }
        return this
    }

    /**
     * 设置标题
     * @param title         标题
     */
    open fun setSpannableTitle(title: CharSequence): TextBuilder2 {
        // Takes a CharSequence instead of a String, so a styled text object can be passed through
        // without being converted to plain text here.
        textDto?.let {
            it.setSpannableTitle(title)
        }
        return this
    }

    /**
     * 设置文本字符串内容
     * @param content       内容
     */
    open fun setContent(content: String): TextBuilder2 {
        textDto?.let {
            it.setContent(content)
        }
        return this
    }

    /**
     * 设置文本内容
     * @param contentCharSequence       内容
     */
    open fun setContentCharSequence(contentCharSequence: CharSequence): TextBuilder2 {
        textDto?.let {
            it.setContentCharSequence(contentCharSequence)
        }
        return this
    }

    /**
     * 设置动态内容
     * @param sub                   全部的文本
     * @param spannableContent      需要变色或者特殊显示的文本
     * @param spannableUrl          需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setContentSpannable(
            sub: String,
            spannableContent: CharSequence,
            spannableUrl: String
    ): TextBuilder2 {
        // Makes three separate writes: the full text, the segment to highlight, and the URL for
        // that segment. For example, ("Read the terms", "terms", url) stores all three values as
        // given. This builder does not check that the segment actually occurs inside sub.
        textDto?.let {
            it.setContent(sub)
        }
        textDto?.let {
            it.setSpannableContent(spannableContent)
        }
        textDto?.let {
            it.setSpannableContentUrl(spannableUrl)
        }
        return this
    }

    /**
     * 设置动态内容
     *
     * @param sub                   全部的文本
     * @param spannableContent      需要变色或者特殊显示的文本
     * @param spannableContentColor 需要变色或者特殊显示的文本的颜色
     * @param spannableUrl          需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setContentSpannableColored(
            sub: String,
            spannableContent: CharSequence,
            spannableContentColor: Int,
            spannableUrl: String
    ): TextBuilder2 {
        // Makes the same three writes as setContentSpannable, in the same order, then finally the
        // colour for the segment. The colour is a plain Int and is passed on without validation.
        textDto?.let {
            it.setContent(sub)
        }
        textDto?.let {
            it.setSpannableContent(spannableContent)
        }
        textDto?.let {
            it.setSpannableContentUrl(spannableUrl)
        }
        textDto?.let {
            it.setSpannableContentColor(spannableContentColor)
        }
        return this
    }

    /**
     * 设置内容的对齐方式
     *
     * @param gravity
     * @return
     */
    open fun setContentGravity(gravity: Int): TextBuilder2 {
        // The gravity value is forwarded unchecked; no range or combination of flags is enforced
        // here.
        textDto?.let {
            it.setContentGravity(gravity)
        }
        return this
    }

    /**
     * 设置副标题
     *
     * @param sub
     * @return
     */
    open fun setSubTitle(sub: String): TextBuilder2 {
        // Uses the same DTO setter as the spannable subtitle methods, so whichever of these is
        // called last supplies the subtitle text.
        textDto?.let {
            it.setSubTitle(sub)
        }
        return this
    }

    /**
     * 设置副标题
     *
     * @param sub                全部副标题内容，
     * @param spannableContent   需要变色或者特殊显示的文本
     * @param spannableUrl       需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setSubTitleSpannable(
            sub: String,
            spannableContent: CharSequence,
            spannableUrl: String
    ): TextBuilder2 {
        // Follows the same pattern as setContentSpannable, but for the subtitle fields: full
        // subtitle, highlighted segment, then its URL.
        textDto?.let {
            it.setSubTitle(sub)
        }
        textDto?.let {
            it.setSpannableSubTitle(spannableContent)
        }
        textDto?.let {
            it.setSpannableSubUrl(spannableUrl)
        }
        return this
    }

    /**
     * 设置副标题
     *
     * @param sub                全部副标题内容，
     * @param spannableContent   需要变色或者特殊显示的文本
     * @param spannableSubColor  需要变色或者特殊显示的文本的颜色
     * @param spannableUrl       需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setSubTitleSpannableColored(
            sub: String,
            spannableContent: CharSequence,
            spannableSubColor: Int,
            spannableUrl: String
    ): TextBuilder2 {
        // Adds the segment colour after the text, segment and URL, mirroring
        // setContentSpannableColored for the subtitle.
        textDto?.let {
            it.setSubTitle(sub)
        }
        textDto?.let {
            it.setSpannableSubTitle(spannableContent)
        }
        textDto?.let {
            it.setSpannableSubUrl(spannableUrl)
        }
        textDto?.let {
            it.setSpannableSubColor(spannableSubColor)
        }
        return this
    }

    /**
     * 设置副标题的对齐方式
     *
     * @param gravity
     * @return
     */
    open fun setSubTitleGravity(gravity: Int): TextBuilder2 {
        // Like setContentGravity, this forwards the raw Int without checking it.
        textDto?.let {
            it.setSubTitleGravity(gravity)
        }
        return this
    }

    /**
     * 设置隐私内容-动态
     *
     * @param privacyContent              全部的文本
     * @param privacySpannableContent     需要变色或者特殊显示的文本
     * @param privacyContentSpannableUrl  需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setPrivacyContentSpannable(
            privacyContent: String,
            privacySpannableContent: CharSequence,
            privacyContentSpannableUrl: String
    ): TextBuilder2 {
        // Stores the full privacy text, its highlighted segment and that segment's URL in three
        // guarded writes.
        textDto?.let {
            it.setPrivacyContent(privacyContent)
        }
        textDto?.let {
            it.setPrivacySpannableContent(privacySpannableContent)
        }
        textDto?.let {
            it.setPrivacyContentSpannableUrl(privacyContentSpannableUrl)
        }
        return this
    }

    /**
     * 设置隐私内容-动态
     *
     * @param privacyContent              全部的文本
     * @param privacySpannableContent     需要变色或者特殊显示的文本
     * @param spannableColor              需要变色或者特殊显示的文本的颜色
     * @param privacyContentSpannableUrl  需要变色或者特殊显示的文本的url
     * @return
     */
    open fun setPrivacyContentSpannableColored(
            privacyContent: String,
            privacySpannableContent: CharSequence,
            spannableColor: Int,
            privacyContentSpannableUrl: String
    ): TextBuilder2 {
        // Unlike the content and subtitle variants, this one writes the colour before the URL.
        textDto?.let {
            it.setPrivacyContent(privacyContent)
        }
        textDto?.let {
            it.setPrivacySpannableContent(privacySpannableContent)
        }
        textDto?.let {
            it.setPrivacyContentSpannableColor(spannableColor)
        }
        textDto?.let {
            it.setPrivacyContentSpannableUrl(privacyContentSpannableUrl)
        }
        return this
    }

    /**
     * 设置隐私内容的对齐方式
     * @param gravity   @see {@link Gravity}
     * @return
     */
    open fun setPrivacyContentGravity(gravity: Int): TextBuilder2 {
        textDto?.let {
            it.setPrivacyContentGravity(gravity)
        }
        return this
    }

    /**
     * 设置是否需要基础padding
     * @param isNeed
     * @return
     */
    open fun setNeedBasePadding(isNeed: Boolean): TextBuilder2 {
        // Only forwards the flag.
        textDto?.let {
            it.setNeedBasePadding(isNeed)
        }
        return this
    }

    /**
     * 创建DTO
     */
    open val createDto: CNBottomSheetTextDto
        get() = CNBottomSheetTextDto()


    /**
     * 创建内容View
     * @return
     */
    override fun createContentView(): CNBottomSheetBaseView {
        // mContext is inherited from the base class; a new view is created on every call.
        return CNBottomSheetTextView(mContext)
    }
}
