package com.milavan.wireless.dpl.widget.bottomsheet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView
import com.milavan.wireless.dpl.widget.bottomsheet.entity.BottomSheetItem

/**
 * Grid样式底部选择器的图标网格
 */
class CNBottomSheetGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    /** 点击第 position 个图标 */
    interface IconGridClickListener {
        fun onClick(position: Int, item: BottomSheetItem?)
    }
}
