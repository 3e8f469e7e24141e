/*
 * Configures a list-style bottom sheet whose body is a CNBottomSheetSingleTextItemView listing
 * plain strings. The chained with* methods write the title, side padding, cancel listener, items
 * and item click listener into the dto obtained by casting the inherited sheetDto, and each
 * returns the builder. createSheetDto and createContentView override the base builder's hooks for
 * making the dto and the content view.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.builder

import android.content.Context
import android.view.View
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetSingleItemDto
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetSingleTextItemView

/**
 * bottom sheet list 样式 view builder
 */

class CNBottomSheetSingleTextItemBuilder(context: Context) : BottomSheetBuilder(context) {

    //dto
    private val singleItemDto: CNBottomSheetSingleItemDto? = sheetDto as CNBottomSheetSingleItemDto?

    override fun createSheetDto(): CNBottomSheetBaseDto {
        // Each call returns a new, empty dto, while the with* methods write only to the instance
        // read from sheetDto.
        return createDto()
    }

    /**
     * 设置标题
     * @param title String 标题
     */
    fun withTitle(title: String?): CNBottomSheetSingleTextItemBuilder {
        // Because of the safe call, this setting, like every other one here, is dropped silently
        // when that dto is null.
        singleItemDto?.title = title
        return this
    }

    /**
     * 是否设置左右的 padding
     * @param needBasePadding Boolean
     */
    fun withBasePadding(needBasePadding: Boolean): CNBottomSheetSingleTextItemBuilder {
        singleItemDto?.isNeedBasePadding = needBasePadding
        return this
    }

    /**
     * 设置取消按钮事件
     * @param listener OnClickListener
     */
    fun withCancelListener(listener: View.OnClickListener): CNBottomSheetSingleTextItemBuilder {
        singleItemDto?.cancelListener = listener
        return this
    }

    /**
     * 设置数据源，点击事件
     * @param list MutableList<String> 数据源
     * @param listener OnSingleItemClickListener 点击事件
     */
    fun withItems(list: MutableList<String>, listener: OnSingleItemClickListener): CNBottomSheetSingleTextItemBuilder { //数据源
        // The list is stored by reference, so later changes to the caller's list show up in the
        // dto.
        singleItemDto?.itemList = list
        //点击事件
        singleItemDto?.listener = listener

        return this
    }

    /**
     * 创建配置dto
     * @return CNBottomSheetSingleItemDto
     */
    fun createDto(): CNBottomSheetSingleItemDto {
        return CNBottomSheetSingleItemDto()
    }

    /**
     * 创建列表内容 view
     * @return CNBottomSheetBaseView subclass
     */
    override fun createContentView(): CNBottomSheetBaseView {
        // Each call builds a new content view from mContext.
        return CNBottomSheetSingleTextItemView(mContext)
    }

    /**
     * 自定义列表条目点击事件
     */
    interface OnSingleItemClickListener {
        fun onClick(position: Int)
    }
}
