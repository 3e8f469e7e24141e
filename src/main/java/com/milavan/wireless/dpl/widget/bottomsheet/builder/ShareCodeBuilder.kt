/*
 * Collects the settings for a share-code bottom sheet into a CNBottomSheetShareCodeViewDto and
 * supplies a CNBottomSheetShareCodeView as its content. Each setter forwards its arguments to the
 * DTO the base class holds and returns the same builder, so calls can be chained in any order.
 * When that DTO is null, every setter does nothing but still returns the builder.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.builder

import android.content.Context
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetShareCodeViewDto
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetShareCodeView

/**
 * @description 分享二维码底部弹窗的构建器
 */
class ShareCodeBuilder(context: Context) : BottomSheetBuilder(context) {

    /**
     * Read once at construction, after the base class has finished initializing. The nullable cast
     * lets a null sheetDto through, which leaves every setter below a no-op. A non-null DTO of
     * another type makes the cast throw ClassCastException.
     */
    private val shareCodeDto: CNBottomSheetShareCodeViewDto? = sheetDto as CNBottomSheetShareCodeViewDto?

    override fun createSheetDto(): CNBottomSheetBaseDto {
        // createDto has only a getter and no backing field, so each call here yields a new, empty
        // DTO rather than the instance held in shareCodeDto. It also works even before this
        // class's own fields are initialized.
        return createDto
    }

    /**
     * 设置顶部标题
     * @param topTitle      顶部标题
     */
    fun setTopTitle(topTitle: String?): ShareCodeBuilder {
        // A null topTitle is passed on as is; the builder does not filter it out.
        shareCodeDto?.let {
            it.setTopTitle(topTitle)
        }
        return this
    }

    /**
     * 设置标题icon
     */
    fun setTopTitleDrawable(drawableId:Int):ShareCodeBuilder{
        shareCodeDto?.let {
            it.setTopTitleDrawable(drawableId)
        }
        return this
    }

    /**
     * 设置描述
     * @param des           内容文案
     */
    fun setTopDescription(des: String?): ShareCodeBuilder {
        shareCodeDto?.let {
            it.setTopDes(des)
        }
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String?): ShareCodeBuilder {
        shareCodeDto?.let {
            it.setTitle(title)
        }
        return this
    }

    /**
     * 设置副标题
     */
    fun setSubTitle(subTitle: String?): ShareCodeBuilder {
        shareCodeDto?.let {
            it.setSubTitle(subTitle)
        }
        return this
    }

    /**
     * 设置分享icon 第一行
     * @param list          列表数据
     * @param listener      监听器
     */
    fun setLineOneIcons(
            list: List<ShareItem2?>?,
            listener: CNBottomSheetShareAdapter.IconClickListener?
    ): ShareCodeBuilder {
        // The list and the listener are stored in two separately guarded steps. Either one may be
        // null and is passed on unchanged, and the list is handed over without being copied.
        shareCodeDto?.let {
            it.setIconListLineOne(list)
        }
        shareCodeDto?.let {
            it.setIconClickLineOne(listener)
        }
        return this
    }

    /**
     * 设置分享icon 第二行
     * @param list          列表数据
     * @param listener      监听器
     */
    fun setLineTwoIcons(
            list: List<ShareItem2?>?,
            listener: CNBottomSheetShareAdapter.IconClickListener?
    ): ShareCodeBuilder {
        shareCodeDto?.let {
            it.setIconListLineTwo(list)
        }
        shareCodeDto?.let {
            it.setIconClickLineTwo(listener)
        }
        return this
    }


    /**
     * 创建DTO
     */
    val createDto: CNBottomSheetShareCodeViewDto
    get() = CNBottomSheetShareCodeViewDto()


    /**
     * mContext comes from the base class; a fresh view is created on each call.
     */
    override fun createContentView(): CNBottomSheetBaseView {
        return CNBottomSheetShareCodeView(mContext)
    }
}
