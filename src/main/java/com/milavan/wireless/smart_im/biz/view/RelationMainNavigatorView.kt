/*
 * Shows a navigation tab as an icon plus a text label, with both icons and the label read from XML
 * attributes. setNavSelected switches the icon and the text's selected state between the normal
 * and selected looks.
 */
package com.milavan.wireless.smart_im.biz.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.milavan.wireless.R

class RelationMainNavigatorView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    // 切换前icon
    private var normalIcon: Drawable? = null
    // 切换后icon
    private var selectIcon: Drawable? = null

    private lateinit var ivNav: ImageView
    private lateinit var tvNav: TextView

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        // The view must be created with attributes, as when inflated from XML. Otherwise nothing
        // is inflated and the lateinit views stay unset.
        if (attrs == null) return

        LayoutInflater.from(context).inflate(R.layout.view_relation_main_navigator, this)
        ivNav = findViewById(R.id.iv_nav)
        tvNav = findViewById(R.id.tv_nav)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.RelationMainNavigatorView)

        normalIcon = ta.getDrawable(R.styleable.RelationMainNavigatorView_normal_icon)
        selectIcon = ta.getDrawable(R.styleable.RelationMainNavigatorView_select_icon)
        val tabTextStr = ta.getString(R.styleable.RelationMainNavigatorView_nav_text)

        tvNav.text = tabTextStr

        // The TypedArray is recycled only after every attribute has been read, because it cannot
        // be used afterwards.
        ta.recycle()
    }

    /**
     * If an icon attribute was absent, the image shown so far is kept. The text's selected flag
     * lets a state-based text color follow the tab.
     */
    fun setNavSelected(isSelect: Boolean) {
        if (isSelect) {
            if (selectIcon != null) {
                ivNav.setImageDrawable(selectIcon)
            }
            tvNav.isSelected = true
        } else {
            if (normalIcon != null) {
                ivNav.setImageDrawable(normalIcon)
            }
            tvNav.isSelected = false
        }
    }

}
