/*
 * Builds and shows a bottom-sheet dialog with one checkable row per icon URL, then reports which
 * rows are still checked when the main button is pressed. Callers chain the setters and then call
 * show. show builds a CheckItemList of CheckItemView rows, places its container in a TextBuilder
 * sheet, and connects the confirm, cancel and close callbacks. Rows keep the order of iconList, so
 * the reported positions are iconList indices, and a listener stops the last checked row from
 * being unchecked.
 */
package com.milavan.wireless.packagelist.authdialog

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.anyimageview.AnyImageView
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.dpl.widget.CNRadioButton
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet
import com.milavan.wireless.dpl.widget.bottomsheet.builder.TextBuilder
import com.milavan.wireless.utils.ToastUtil

class ThirdAuthCheckListDialog(val context: Context) {

    private val TAG = "ThirdAuthCheckListDialo"

    private var title: String? = null
    private var subtitle: String? = null
    private var iconList: List<String>? = null

    private var buttonText: String? = null
    private var cancelButtonText: String? = null

    /**
     * Receives the positions of the rows that are checked at the moment of the click, in ascending
     * order.
     */
    private var onConfirm: ((indexList:List<Int>) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    private var showClose = false

    fun setTitle(title: String): ThirdAuthCheckListDialog {
        this.title = title
        return this
    }

    fun setSubtitle(subtitle: String): ThirdAuthCheckListDialog {
        this.subtitle = subtitle
        return this
    }

    fun setIconList(iconList: List<String>): ThirdAuthCheckListDialog {
        this.iconList = iconList
        return this
    }

    fun setMainButton(buttonText: String, onConfirm: (indexList:List<Int>) -> Unit): ThirdAuthCheckListDialog {
        this.buttonText = buttonText
        this.onConfirm = onConfirm
        return this
    }

    fun setCancelButton(buttonText: String, onCancel: () -> Unit): ThirdAuthCheckListDialog {
        this.cancelButtonText = buttonText
        this.onCancel = onCancel
        return this
    }

    fun setShowClose(show: Boolean): ThirdAuthCheckListDialog {
        this.showClose = show
        return this
    }

    /**
     * Defaults to true and is passed unchanged to the builder in show.
     */
    private var canceledOnTouchOutside: Boolean = true

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): ThirdAuthCheckListDialog {
        this.canceledOnTouchOutside = canceledOnTouchOutside
        return this
    }

    /**
     * 展示弹窗
     */
    fun show() {
        // A null or empty icon list, or a context that is not a FragmentActivity, makes show
        // return silently without calling either callback.
        val checkItemList = createCheckItemList() ?: return
        if (context !is FragmentActivity) {
            return
        }
        // Texts that were never set become empty strings.
        val dialog = TextBuilder(context)
                .addCustomView(checkItemList.container, LinearLayout.LayoutParams(-1, -2))
                .setTitle2(title ?: "")
                .setSubTitle2(subtitle ?: "")
                .setMainButton(buttonText ?: "", DialogButtonClickListener {
                    // The positions are read when the button is clicked, not when the sheet is
                    // built, so they reflect the user's toggling.
                    onConfirm?.invoke(checkItemList.getCheckedPositions())
                })
                .setBottomButton(cancelButtonText ?: "", DialogButtonClickListener {
                    onCancel?.invoke()
                })
                .setCloseListener(CNActionSheet.BottomSheetCloseListener {
                    // Both the close control and the bottom button call onCancel, so the caller
                    // cannot tell them apart.
                    onCancel?.invoke()
                })
                .showClose(showClose)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .createBottomSheet()

        // If showing throws, the error is handled and logged only, and neither callback runs.
        try {
            dialog.show(context.supportFragmentManager)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/authdialog/ThirdAuthCheckListDialog", "", "show", 0)
            ServiceLocator.getLog2().w(TAG, "show error:${e.message}")
        }
    }

    private fun createCheckItemList(): CheckItemList? {
        val iconList = iconList
        if (iconList == null || iconList.isEmpty()) {
            return null
        }
        val itemList = CheckItemList(context)
        iconList.forEach {
            itemList.addIcon(it)
        }
        return itemList
    }

    class CheckItemList(val context: Context) {

        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        /**
         * Rows are added here and to the container in the same order, so an index here equals the
         * position in iconList.
         */
        val itemList = ArrayList<CheckItemView>()

        fun addIcon(iconUrl: String) {
            val itemView = CheckItemView(context, container)
            itemView.setIcon(iconUrl)
            // Every row starts checked, so confirming without changes returns every index, for
            // example [0, 1, 2] for three icons.
            itemView.setChecked(true)
            itemList.add(itemView)
            setupCheckListener(itemView)
            container.addView(itemView.itemView)
        }

        /**
         * 获得选中项下标
         */
        fun getCheckedPositions(): List<Int> {
            // For three rows with only the middle one unchecked, this returns [0, 2].
            val indexList = ArrayList<Int>()
            itemList.forEachIndexed { index, itemView ->
                if (itemView.isChecked()) {
                    indexList.add(index)
                }
            }
            return indexList
        }

        private fun setupCheckListener(itemView: CheckItemView) {
            itemView.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                //目标：至少选中一个平台
                if (isChecked) {
                    return@setOnCheckedChangeListener
                }
                // The count runs after the change, so the row just unchecked already counts as
                // unchecked.
                var checkedCount = 0
                itemList.forEach {
                    if (it.isChecked()) {
                        checkedCount++
                    }
                }
                if (checkedCount <= 0) {
                    ToastUtil.show(context, "请至少选中一个平台")
                    // For example, with two rows where the first is already off, unchecking the
                    // second gives a count of 0, so it is checked again. That re-check fires this
                    // listener with isChecked true, which returns at once.
                    buttonView.isChecked = true
                }
            }
        }
    }

    class CheckItemView(val context: Context, val container: LinearLayout) {

        /**
         * The container is passed only so the layout params resolve. The view is not attached
         * here, because addIcon adds it.
         */
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_third_auth_check_list, container, false)

        /**
         * The lookups run on first access, which happens in setIcon and setChecked during addIcon.
         */
        val imageView by lazy {
            itemView.findViewById<View>(R.id.dialog_third_auth_list_iv) as AnyImageView
        }

        val radioButton by lazy {
            itemView.findViewById<View>(R.id.dialog_third_auth_list_radio_button) as CNRadioButton
        }

        fun setIcon(iconUrl: String) {
            ImageLoaderFacade.getInstance().loadImage(imageView, iconUrl)
        }

        fun setChecked(checked: Boolean) {
            radioButton.isChecked = checked
        }

        fun isChecked(): Boolean {
            return radioButton.isChecked
        }
    }
}
