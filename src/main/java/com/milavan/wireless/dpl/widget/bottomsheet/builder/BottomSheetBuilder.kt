/*
 * Collects bottom sheet settings in a fluent builder and turns them into a CNActionSheet.
 * Subclasses supply a matching pair: a data object that holds the buttons and the close flag, and
 * a content view that renders it. Flags and listeners are kept in builder fields, while the button
 * setters write straight into the data object. createBottomSheet then hands the data to the view
 * and the view to a new sheet. Button handlers look up the sheet only when clicked, so they work
 * once createBottomSheet or setBottomSheet has run.
 */
package com.milavan.wireless.dpl.widget.bottomsheet.builder

import android.content.Context
import android.view.View
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet
import com.milavan.wireless.dpl.widget.bottomsheet.entity.CNBottomSheetBaseDto
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView

/**
 * Both sheetDto and contentView are filled by the abstract factories while this base constructor
 * runs, before any subclass property initializer, so overrides must not read subclass fields.
 * sheetDto is public and nullable, and while it is null every button setter and showClose does
 * nothing.
 */
abstract class BottomSheetBuilder(mContext: Context) {

    /**
     * Set only by createBottomSheet or setBottomSheet. Reading it before either has run throws
     * UninitializedPropertyAccessException, and that includes a button click.
     */
    private lateinit var mBottomSheet: ICNBottomSheet
    var mContext: Context = mContext

    /**
     * mCancelable feeds setCancelable, and mCancel feeds setCanceledOnTouchOutside. Both default
     * to true.
     */
    private var mCancelable = true
    private var mCancel: Boolean = true
    /**
     * These listeners are only stored here. They reach a sheet when createBottomSheet runs, so
     * setting them later does not change a sheet that is already built.
     */
    private var mCancelListener: CNActionSheet.BottomSheetCancelListener? = null
    private var mCloseListener: CNActionSheet.BottomSheetCloseListener? = null

    //父布局
    @JvmField
    var sheetDto: CNBottomSheetBaseDto? = createSheetDto()
    //子布局
    private var contentView: CNBottomSheetBaseView = createContentView()

    fun setBottomSheet(bottomSheet: ICNBottomSheet) {
        this.mBottomSheet = bottomSheet
    }

    fun getBottomSheet(): ICNBottomSheet {
        return mBottomSheet
    }

    /**
     * Replacing the view only matters before createBottomSheet. A title set earlier through
     * setTitle stays on the old view.
     */
    fun setContentView(contentView: CNBottomSheetBaseView): Unit {
        this.contentView = contentView
    }

    fun getContentView(): CNBottomSheetBaseView {
        return contentView
    }


    /**
     * 用于创建底部半屏Modal
     */
    fun createBottomSheet(): ICNBottomSheet {
        // Each call builds a new sheet and overwrites the one held here. From then on, button
        // handlers dismiss the newest sheet.
        mBottomSheet = CNActionSheet()
        //默认点击弹窗外部能退出
        mBottomSheet.setCanceledOnTouchOutside(mCancel)
        mBottomSheet.setCancelable(mCancelable)

        mBottomSheet.setCancelListener(mCancelListener)
        mBottomSheet.setCloseListener(mCloseListener)
        // The view receives the data object at this point, so buttons and showClose should be
        // configured before building.
        contentView.setData(sheetDto)
        mBottomSheet.setContentView(contentView)
        return mBottomSheet
    }


    /**
     * 设置是否显示关闭按钮
     */
    fun showClose(isShowClose: Boolean): BottomSheetBuilder {
        sheetDto?.setShowClose(isShowClose)
        return this
    }


    fun setCancelable(cancelable: Boolean): BottomSheetBuilder {
        mCancelable = cancelable
        return this
    }


    fun setCanceledOnTouchOutside(cancel: Boolean): BottomSheetBuilder {
        mCancel = cancel
        return this
    }


    /**
     * 右按钮，通常为主要按钮
     */
    fun setMainButton(buttonText: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        // The handler runs the caller's listener first and then always dismisses the sheet, even
        // when the listener is null.
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMainButton(button)
        return this
    }

    /**
     * 右按钮，通常为主要按钮
     */
    fun setMainButtonAction(buttonText: String?, onClick: ((ICNBottomSheet) -> Unit)?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        // Unlike setMainButton, this handler does not dismiss. The callback gets the sheet and
        // decides whether to close it.
        button.clickListener = View.OnClickListener {
            onClick?.invoke(getBottomSheet())
        }
        sheetDto?.setDefaultMainButton(button)
        return this
    }

    /**
     * 右按钮，通常为主要按钮(新增按钮style)
     */
    fun setMainButtonStyled(buttonText: String?, rightButtonStyle: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        // Only the right-side style field is filled here. The minor button variants use the
        // left-side fields instead.
        button.rightButtonStyle = rightButtonStyle
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMainButton(button)
        return this
    }

    /**
     * 右按钮，通常为主要按钮(新增按钮style,按钮weight)
     */
    fun setMainButtonWeighted(buttonText: String?, rightButtonStyle: String?, rightButtonWeight: Float, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        button.rightButtonStyle = rightButtonStyle
        // The weight is stored as given. How it sizes the button is left to the content view.
        button.rightButtonWeight = rightButtonWeight
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMainButton(button)
        return this
    }

    /**
     * 左按钮，通常为次要按钮
     */
    fun setMinorButton(buttonText: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMinorButton(button)
        return this
    }

    /**
     * 左按钮，通常为次要按钮(新增按钮style)
     */
    fun setMinorButtonStyled(buttonText: String?, leftButtonStyle: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        button.leftButtonStyle = leftButtonStyle
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMinorButton(button)
        return this
    }

    /**
     * 左按钮，通常为次要按钮(新增按钮style,按钮weight)
     */
    fun setMinorButtonWeighted(buttonText: String?, leftButtonStyle: String?, leftButtonWeight: Float, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        button.leftButtonStyle = leftButtonStyle
        button.leftButtonWeight = leftButtonWeight
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMinorButton(button)
        return this
    }

    /**
     * 左按钮，通常为次要按钮(新增按钮字体color)
     */
    fun setMinorButtonTextColored(buttonText: String?, textColor: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        // The color stays a string here and is passed on without parsing.
        button.textColor = textColor
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        sheetDto?.setDefaultMinorButton(button)
        return this
    }


    /**
     * 下方按钮，通常为操作类按钮
     */
    fun setBottomButton(buttonText: String?, listener: DialogButtonClickListener?): BottomSheetBuilder {
        val button = GuoguoDialogButtonDto()
        button.buttonText = buttonText
        button.clickListener = View.OnClickListener {
            listener?.click()
            getBottomSheet().dismiss()
        }
        // The button goes to a separate bottom slot, not the main or minor slot.
        sheetDto?.setBottomButton(button)
        return this
    }


    /**
     * 下方多按钮
     */
    fun setButtons(list: List<GuoguoDialogButtonDto>?): BottomSheetBuilder {
        // The list is handed over as given, and null is allowed. These buttons get no automatic
        // dismiss, because their click listeners are whatever the caller put in each entry.
        sheetDto?.setButtonDtos(list)
        return this
    }


    /**
     * Writes to the content view directly instead of the data object. It returns Unit, so it
     * cannot be part of a setter chain.
     */
    fun setTitle(firstText: String?, secondText: String?) {
        contentView.setTitle(firstText, secondText)
    }


    /**
     * 设置关闭按钮回调
     */
    fun setCloseListener(mCloseListener: CNActionSheet.BottomSheetCloseListener?): BottomSheetBuilder {
        this.mCloseListener = mCloseListener
        return this
    }


    /**
     * 设置取消的回调
     */
    fun setCancelListener(mCancelListener: CNActionSheet.BottomSheetCancelListener?): BottomSheetBuilder {
        this.mCancelListener = mCancelListener
        return this
    }


    /**
     * 创建半屏父布局,自定义需重写此方法，保证和子布局相匹配
     * @return 父布局Dto
     */
    abstract fun createSheetDto(): CNBottomSheetBaseDto

    /**
     * 创建半屏子布局,自定义需重写此方法
     * @return 子视图
     */
    abstract fun createContentView(): CNBottomSheetBaseView
}
