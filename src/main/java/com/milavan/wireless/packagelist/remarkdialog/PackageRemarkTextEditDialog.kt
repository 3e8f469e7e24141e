/*
 * A bottom-sheet dialog for editing one remark string: it shows the keyboard on start, and
 * confirming passes the current text to a caller-supplied callback and closes the sheet. The
 * dialog also closes itself once the software keyboard is seen to close. Callers set the callback
 * with setOnConfirmClickListener and open the sheet with showDialog, which can pass starting text
 * through the fragment arguments.
 */
package com.milavan.wireless.packagelist.remarkdialog

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.packagelist.remarkdialog.entitys.SimpleTextWatcher
import com.milavan.wireless.utils.DensityUtil

/**
 * RemarkTextEditDialog
 */
class PackageRemarkTextEditDialog : BottomSheetDialogFragment() {
    companion object {
        const val KEY_EXTRA_REMARK_TEXT = "KEY_EXTRA_REMARK_TEXT"
        const val TAG = "PackageRemarkTextEditDialog"
    }

    private var mContext: Context? = null
    private var rootView: View? = null

    private var editText: EditText? = null
    private var confirmButton: FrameLayout? = null
    private var clearEditText: ImageView? = null

    /**
     * Called with the edit text's current contents on confirm; if no callback is set, confirming
     * only dismisses the dialog.
     */
    private var onConfirmClick: ((String?) -> Unit)? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater?.inflate(R.layout.package_remark_text_edit_dialog_layout, container, false)
        rootView?.let {
            initView(it)
        }
        // The arguments are only set by showDialog when the input is non-empty; the cursor is
        // placed after the last character of the restored text.
        arguments?.let {
            it.getString(KEY_EXTRA_REMARK_TEXT)?.let { text ->
                editText?.setText(text)
                editText?.setSelection(text.length)
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        setPeekHeight()
        // 去除遮罩
        dialog?.window?.setDimAmount(0F)
        showSoftKeyBoardImmediately()
        this.addKeyboardListener()
    }

    /**
     * The sheet is fixed at 64 dp (converted to pixels), opened expanded, and cannot collapse or
     * be hidden by dragging. Any failure here is logged rather than thrown.
     */
    private fun setPeekHeight() {
        try {
            val bottomSheet = dialog?.window?.findViewById<View>(R.id.design_bottom_sheet) ?: return
            bottomSheet.setBackgroundResource(R.drawable.bg_package_remark_dialog)
            val peekHeight = DensityUtil.dip2px(mContext, 64f)
            bottomSheet.layoutParams.height = peekHeight
            BottomSheetBehavior.from(bottomSheet).let { behavior ->
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = peekHeight
                behavior.skipCollapsed = true
                behavior.isHideable = false
            }
        } catch (e: Throwable) {
            ServiceLocator.instance.getLog2().e(TAG, "setPeekHeight error", e)
        }
    }

    private fun initView(rootView: View) {
        editText = rootView.findViewById(R.id.remark_text_dialog_et)
        confirmButton = rootView.findViewById(R.id.remark_text_dialog_fl_confirm)
        clearEditText = rootView.findViewById(R.id.remark_text_dialog_iv_clear)
        confirmButton?.setOnClickListener {
            notifyConfirmClick()
        }

        clearEditText?.setOnClickListener {
            editText?.setText("")
        }

        editText?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // The clear icon shows only while the field has text.
                clearEditText?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
            }
        })

        editText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                notifyConfirmClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun notifyConfirmClick() {
        onConfirmClick?.invoke(editText?.text?.toString())
        // State loss is allowed so that dismissing does not fail if the host has already saved its
        // state.
        dismissAllowingStateLoss()
    }

    private val keyboardRect = Rect()
    private var keyboardHeight: Int? = null
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null// 键盘监听更改

    private fun addKeyboardListener() {
        // This guard keeps onStart from adding a second listener when the dialog starts again.
        if (keyboardListener != null) {
            return
        }
        rootView?.let { view ->
            keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
                view.getWindowVisibleDisplayFrame(keyboardRect)
                val viewHeight = view.rootView.height
                // Keyboard height is the root view height minus the visible frame height. For
                // example, with a 2000 px root and a 1200 px visible frame, the height is 800,
                // which is above the 300 px threshold (15% of 2000), so the keyboard counts as
                // open.
                val newKeyboardHeight = viewHeight - (keyboardRect.bottom - keyboardRect.top)
                // The check runs only on the first measurement or when the height changes, so
                // repeated layouts do not re-run it.
                if (keyboardHeight == null || newKeyboardHeight != keyboardHeight) {
                    ServiceLocator.instance.getLog2().i(TAG, "keyboardHeight: $newKeyboardHeight, a=${viewHeight * 0.15f}")
                    keyboardHeight = newKeyboardHeight
                    // A height at or below 15% of the root counts as a closed keyboard and
                    // dismisses the dialog.
                    if (!(newKeyboardHeight > viewHeight * 0.15f)) {// 软键盘关闭
                        dismissAllowingStateLoss()
                    }
                }
            }
            // The listener is attached 800 ms after start, well after the 200 ms keyboard request.
            // Attaching it earlier could measure a still-closed keyboard and dismiss the dialog at
            // once.
            ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(Runnable {
                view.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
            }, 800L)
        }
    }

    private fun showSoftKeyBoardImmediately() {
        // Focus and the keyboard request run 200 ms later on the edit text's message queue, not
        // directly during onStart.
        editText?.postDelayed({// 显示获取焦点
            editText?.requestFocus()
            //打开软键盘
            val inputMethodManager = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    fun showDialog(context: FragmentActivity?, inputText: String?) {
        // A null activity makes this a no-op, and errors from show are logged instead of
        // propagated.
        if (context == null) {
            return
        }
        if (!inputText.isNullOrEmpty()) {
            arguments = Bundle().apply {
                putString(KEY_EXTRA_REMARK_TEXT, inputText)
            }
        }
        try {
            this.show(context.supportFragmentManager, TAG)
        } catch (e: Throwable) {
            ServiceLocator.instance.getLog2().e(TAG, "show error", e)
        }
    }

    fun setOnConfirmClickListener(callback: (String?) -> Unit) {
        this.onConfirmClick = callback
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the layout listener from the root view's observer, if one was created, so it
        // stops firing after the fragment is destroyed.
        keyboardListener?.let { callback ->
            rootView?.let { view ->
                view.viewTreeObserver?.apply {
                    removeOnGlobalLayoutListener(callback)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
