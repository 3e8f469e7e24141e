/*
 * Lays out up to two CNButtons side by side in a horizontal row that starts hidden. Construction
 * builds a minor and a main button through styleButton. styleButton gives every button but the
 * last the left weight and style plus a 9dp right margin, and gives the last one the right weight
 * and style. The setDefault* methods then fill in text, listener, weight and style on those two
 * buttons and make the row visible. resetButtons throws them away and rebuilds the row from a list
 * of button descriptions. After that the two fields are null, so later setDefault* and
 * setButtonTexts calls no longer touch any button in the row.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.dpl.utils.ColorUtil
import com.milavan.wireless.dpl.widget.CNButton

/**
 * CNButton 区域
 */
class CNBottomSheetButtonArea @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 次要按钮
     */
    private var minorButton: CNButton? = null
    /**
     * 主要按钮
     */
    private var mainButton: CNButton? = null

    init {
        initParams()
        createButtons()
    }

    /**
     * 初始化参数，横向放置按钮
     */
    private fun initParams() {
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * 布局创建按钮
     */
    private fun createButtons() {
        /**
         * 暂时只允许创建两个按钮吧
         */
        minorButton = CNButton(context)
        mainButton = CNButton(context)
        // With totalSize 2, index 0 takes the left branch (weight 0.32, secondary style, 9dp gap)
        // and index 1 takes the right branch (weight 0.68, primary style). A null description
        // keeps these defaults.
        styleButton(minorButton, 0, MAX_BUTTON_COUNT, null)
        styleButton(mainButton, 1, MAX_BUTTON_COUNT, null)
        minorButton?.setText(R.string.customer_dialog_cancel)
        mainButton?.setText(R.string.customer_dialog_confirm)
        addView(minorButton)
        addView(mainButton)
        visibility = View.GONE // 这个区域默认先不展示，自己管理展示或隐藏
        // Each button is also hidden on its own, so showing one through its setDefault* method
        // leaves the other one hidden.
        minorButton?.visibility = View.GONE
        mainButton?.visibility = View.GONE
    }

    fun setDefaultMainBt(mainText: CharSequence?, listener: OnClickListener?) {
        visibility = View.VISIBLE
        mainButton?.visibility = View.VISIBLE
        mainButton?.text = mainText
        mainButton?.setOnClickListener(listener)
    }

    fun setDefaultMainBt(mainText: CharSequence?, style: String?, weight: Float, listener: OnClickListener?) {
        setDefaultMainBt(mainText, listener)
        mainButton?.let {
            val layoutParams = it.layoutParams
            // The new params keep the current width and height and change only the weight. No
            // right margin is added, which matches the styling of the last button.
            val params = layoutParams?.let { lp -> LayoutParams(lp.width, lp.height, weight) }
            it.layoutParams = params
        }

        if (!style.isNullOrEmpty()) {
            mainButton?.setStyle(style)
        }

    }

    fun setDefaultMinorBt(minorText: CharSequence?, listener: OnClickListener?) {
        // Null or empty text hides only the minor button. The row's own visibility is left as it
        // is, so the main button can still show alone.
        if (minorText == null || minorText.isEmpty()) {
            minorButton?.visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            minorButton?.visibility = View.VISIBLE
            minorButton?.text = minorText
            minorButton?.setOnClickListener(listener)
        }
    }

    fun setDefaultMinorBt(minorText: CharSequence?, style: String?, weight: Float, listener: OnClickListener?) {
        setDefaultMinorBt(minorText, listener)
        // If the minor button or its layout params are missing, this returns without applying the
        // weight or the style.
        val width = minorButton?.layoutParams?.width ?: return
        val height = minorButton?.layoutParams?.height ?: return
        // A fresh LayoutParams has no margins, so the 9dp right margin is set again here.
        val params = LayoutParams(width, height, weight)
        params.rightMargin = ColorUtil.dip2px(context, 9f)
        minorButton?.layoutParams = params
        if (!style.isNullOrEmpty()) {
            minorButton?.setStyle(style)
        }
    }

    fun setDefaultMinorBtTextColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            try {
                // Color.parseColor throws on a string it cannot parse. The exception is caught and
                // logged, so the text colour stays unchanged.
                minorButton?.setTextColor(Color.parseColor(color))
            } catch (e: Exception) {
                MilavanLog.e(CNBottomSheetButtonArea::class.java.simpleName, "color parse error", e)
            }

        }
    }

    fun resetButtons(buttonDtos: List<GuoguoDialogButtonDto?>?) {
        // A null or empty list leaves the current buttons in place instead of clearing the row.
        if (buttonDtos == null || buttonDtos.isEmpty()) {
            return
        }
        removeButtons()
        // A list of three uses only its first two entries. A list of one gives size 1, so that
        // single button gets the right-hand style and weight.
        val size = Math.min(buttonDtos.size, MAX_BUTTON_COUNT)
        for (i in 0 until size) {
            val buttonDto = buttonDtos[i]
            val button = CNButton(context)
            button.setHeight("button_primary_regular")
            styleButton(button, i, size, buttonDto)
            // A null entry still produces a button, with the default styling and with null text
            // and listener.
            button.text = buttonDto?.buttonText
            button.setOnClickListener(buttonDto?.clickListener)
            addView(button)
        }
    }

    fun setButtonTexts(mainText: String?, minorText: String?) {
        // Only the text changes, not visibility, so the buttons must already have been shown
        // through setDefault* to be seen.
        mainButton?.text = mainText
        minorButton?.text = minorText
    }

    private fun styleButton(button: CNButton?, index: Int, totalSize: Int, buttonDto: GuoguoDialogButtonDto?) {
        // An index at or beyond totalSize leaves the button untouched.
        if(index >= totalSize) {
            return
        }
        button?.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        var leftButtonWeight = 0.32f
        var rightButtonWeight = 0.68f
        var leftButtonStyle = "button_secondary_regular"
        var rightButtonStyle = "button_primary_regular"
        buttonDto?.let {
            leftButtonWeight = it.leftButtonWeight
            rightButtonWeight = it.rightButtonWeight
            it.leftButtonStyle?.let{
                if(it.isNotEmpty()){
                    leftButtonStyle = buttonDto.leftButtonStyle
                }
            }
            it.rightButtonStyle?.let {
                if(it.isNotEmpty()){
                    rightButtonStyle = buttonDto.rightButtonStyle
                }
            }
        }
        // Width 0 lets the weights divide the row. For example, 0.32 and 0.68 give roughly a
        // one-third and two-thirds split.
        if (index < totalSize - 1) {
            val params = LayoutParams(
                    0, resources.getDimensionPixelOffset(R.dimen.cn_button_regular_height), leftButtonWeight)
            params.rightMargin = ColorUtil.dip2px(context, 9f)
            button?.setStyle(leftButtonStyle)
            button?.setTextAppearance(context, R.style.dialog_button_minor)
            button?.layoutParams = params
        } else if (index == totalSize - 1) {
            val params = LayoutParams(
                    0, resources.getDimensionPixelOffset(R.dimen.cn_button_regular_height), rightButtonWeight)
            button?.setStyle(rightButtonStyle)
            button?.setTextAppearance(context, R.style.dialog_button_main)
            button?.layoutParams = params
        }
        button?.gravity = Gravity.CENTER
    }


    /**
     * 清空所有Button
     */
    private fun removeButtons() {
        // The references to the default buttons are dropped along with the views.
        mainButton = null
        minorButton = null
        removeAllViews()
    }

    companion object {
        /**
         * 最多允许两个按钮
         */
        const val MAX_BUTTON_COUNT = 2
    }
}
