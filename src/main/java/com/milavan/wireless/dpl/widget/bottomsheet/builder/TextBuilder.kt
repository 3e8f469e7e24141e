package com.milavan.wireless.dpl.widget.bottomsheet.builder

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The text sheet (TextBuilder2) under the name its older callers use, with their title setters
 * and a custom view placed below the text.
 */
open class TextBuilder(context: Context) : TextBuilder2(context) {

    fun setTitle2(title: String): TextBuilder {
        setTitle(title)
        return this
    }

    fun setSubTitle2(subTitle: String): TextBuilder {
        setSubTitle(subTitle)
        return this
    }

    /** Adds view under the sheet's text, above its buttons. */
    fun addCustomView(view: View, params: ViewGroup.LayoutParams?): TextBuilder {
        val sheetView = getContentView()
        val index = sheetView.indexOfChild(sheetView.getContentContainer()) + 1
        if (params != null) {
            sheetView.addView(view, index, params)
        } else {
            sheetView.addView(view, index)
        }
        return this
    }
}
