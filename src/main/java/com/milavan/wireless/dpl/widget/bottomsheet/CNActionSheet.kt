/*
 * Shows a caller-supplied view as a bottom-sheet dialog fragment and wires that view's close
 * button and default buttons to dismissal and to caller listeners. Callers set the content view,
 * listeners and cancel flags first and then call show. onCreateView hands back the stored view,
 * and onViewCreated copies the cancel flags onto the dialog and expands the sheet each time it is
 * shown. The touch-outside flag is read only in onViewCreated, so setting it later does not reach
 * the dialog. Every method first checks the companion field `$ipChange`; when it holds an
 * IpChange, the call and its arguments go to ipc$dispatch with a fixed key and the method's own
 * body is skipped.
 */
package com.milavan.wireless.dpl.widget.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.FixBottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.android.alibaba.ip.runtime.IpChange
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto
import com.milavan.wireless.R
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView

class CNActionSheet : FixBottomSheetDialogFragment(), ICNBottomSheet {
    /**
     * The view returned by onCreateView; it stays null until setContentView is called, and while
     * it is null no view is created and the button setters do nothing.
     */
    private var mContentView: CNBottomSheetBaseView? = null
    private var mCloseListener: BottomSheetCloseListener? = null
    private var mCancelListener: BottomSheetCancelListener? = null
    /**
     * Defaults to true and is copied to the dialog in onViewCreated.
     */
    private var mCancelable: Boolean = true
    /**
     * Whether a touch outside the sheet cancels it; defaults to true, is set through
     * setCanceledOnTouchOutside and is applied only in onViewCreated.
     */
    private var mCancel: Boolean = true

    /**
     * Called after the close button has already dismissed the sheet.
     */
    fun interface BottomSheetCloseListener {
        fun close()
    }

    /**
     * Called from onCancel, so it fires when the dialog is cancelled, not when a button dismisses
     * it.
     */
    interface BottomSheetCancelListener {
        fun cancel()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("d9c272d2", arrayOf(this, savedInstanceState))
        } else {
            super.onCreate(savedInstanceState)
        }
    }
    /**
     * Ignores the inflater and returns the stored view, first detaching it from any earlier
     * parent: an Android view can have only one parent, so reusing the same view after the
     * fragment's view is recreated would otherwise throw when it is added again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("bcd5231c", arrayOf(this, inflater, container, savedInstanceState)) as View?
        } else {
            (mContentView?.parent as? ViewGroup)?.removeView(mContentView)
            mContentView
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("6ee9d22d", arrayOf(this, view, savedInstanceState))
        } else {
            super.onViewCreated(view, savedInstanceState)
            val dialog = dialog
            // The expand step runs on every show of the dialog rather than once here while the
            // view is still being set up.
            dialog?.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(dialog: DialogInterface?) {
                    val ipChange = `$ipChange`
                    if (ipChange != null && ipChange is IpChange) {
                        ipChange.`ipc$dispatch`("d64de6c3", arrayOf(this, dialog))
                    } else {
                        setPeekHeight()
                    }
                }
            })
            dialog?.setCancelable(mCancelable)
            dialog?.setCanceledOnTouchOutside(mCancel)
        }
    }
    override fun setContentView(contentView: CNBottomSheetBaseView?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("792523ae", arrayOf(this, contentView))
        } else {
            mContentView = contentView
            // The close button dismisses with state loss allowed, so it still works after the host
            // has saved its state, and only then notifies mCloseListener.
            mContentView?.setCloseListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val ipChange = `$ipChange`
                    if (ipChange != null && ipChange is IpChange) {
                        ipChange.`ipc$dispatch`("8dfcefe2", arrayOf(this, v))
                    } else {
                        dismissAllowingStateLoss()
                        mCloseListener?.close()
                    }
                }
            })
        }
    }
    override fun onCancel(dialog: DialogInterface) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("f4ed3926", arrayOf(this, dialog))
        } else {
            // The base class handles the cancel before the caller's cancel listener is told.
            super.onCancel(dialog)
            mCancelListener?.cancel()
        }
    }
    /**
     * Records the flag and passes it to the base fragment; onViewCreated applies it to the dialog.
     */
    override fun setCancelable(cancelable: Boolean) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("a5895817", arrayOf(this, cancelable))
        } else {
            super.setCancelable(cancelable)
            mCancelable = cancelable
        }
    }
    override fun show(fm: FragmentManager?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("93a8eff5", arrayOf(this, fm))
        } else {
            // A null manager is ignored. Once the manager has saved its state, a fragment commit
            // would throw, so the call returns without showing anything; otherwise the sheet is
            // added under the tag "CNActionSheet".
            if (fm != null) {
                if (fm.isStateSaved) {
                    return
                }
                show(fm, "CNActionSheet")
            }
        }
    }
    override fun dismiss() {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("ae28e211", arrayOf(this))
        } else {
            // fragmentManager is null while the fragment is not attached, for example before show,
            // and then the call does nothing.
            if (fragmentManager != null) {
                dismissAllowingStateLoss()
            }
        }
    }
    override fun setDefaultMainButton(text: String?, dnP: DialogButtonClickListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("bce0e63d", arrayOf(this, text, dnP))
        } else {
            if (mContentView == null) {
                return
            }
            // This listener runs the caller's click first and dismisses afterwards, the reverse of
            // the close button's order.
            mContentView!!.setDefaultMainButton(text, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val ipChange = `$ipChange`
                    if (ipChange != null && ipChange is IpChange) {
                        ipChange.`ipc$dispatch`("8dfcefe2", arrayOf(this, v))
                    } else {
                        dnP?.click()
                        dismissAllowingStateLoss()
                    }
                }
            })
        }
    }
    override fun setDefaultMinorButton(text: String?, dnP: DialogButtonClickListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("b860ebdb", arrayOf(this, text, dnP))
        } else {
            if (mContentView == null) {
                return
            }
            // Same order as the main button: the caller's click runs first, then the sheet is
            // dismissed.
            mContentView?.setDefaultMinorButton(text, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val ipChange = `$ipChange`
                    if (ipChange != null && ipChange is IpChange) {
                        ipChange.`ipc$dispatch`("8dfcefe2", arrayOf(this, v))
                    } else {
                        dnP?.click()
                        dismissAllowingStateLoss()
                    }
                }
            })
        }
    }
    override fun resetButtons(buttons: MutableList<out GuoguoDialogButtonDto>?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("f6b009aa", arrayOf(this, buttons))
        } else {
            // Passed straight to the view; the call is dropped when no content view is set.
            mContentView?.resetButtons(buttons)
        }
    }
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("5768c24d", arrayOf(this, cancel))
        } else {
            mCancel = cancel
        }
    }
    /**
     * Null when no dialog exists yet, for example before show.
     */
    override fun isShowing(): Boolean? {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("6a27fb3f", arrayOf(this)) as Boolean?
        } else {
            dialog?.isShowing
        }
    }
    override fun setCloseListener(closeListener: BottomSheetCloseListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("12727e13", arrayOf(this, closeListener))
        } else {
            mCloseListener = closeListener
        }
    }
    override fun setCancelListener(cancelListener: BottomSheetCancelListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("1c6639fd", arrayOf(this, cancelListener))
        } else {
            mCancelListener = cancelListener
        }
    }
    // Makes the sheet container transparent and opens it fully expanded.
    private fun setPeekHeight() {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("b589f6eb", arrayOf(this))
        } else {
            try {
                // design_bottom_sheet is the container the design library's bottom-sheet dialog
                // puts the content in; it is looked up in the dialog's window.
                val bottomSheet = dialog?.window?.findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundResource(android.R.color.transparent)
                // from throws when the container is missing or carries no BottomSheetBehavior; the
                // catch below passes that to TryCatchExceptionHandler and skips the remaining
                // steps.
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                // Because the sheet is not hideable, dragging down cannot hide it; because
                // collapsed is not skipped, a downward drag settles at the collapsed height.
                behavior?.setHideable(false)
                behavior?.setSkipCollapsed(false)
            } catch (throwable: Throwable) {
                TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/dpl/widget/bottomsheet/CNActionSheet", "", "setPeekHeight", 0)
            }
        }
    }
    override fun obtainDialog(): Dialog? {
        val ipChange = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("1b83d5bb", arrayOf(this)) as Dialog?
        } else {
            null
        }
    }
    /**
     * Only delegates; mContentView is kept across view destruction, which is why onCreateView
     * detaches it before returning it again.
     */
    override fun onDestroyView() {
        val ipChange = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
            ipChange.`ipc$dispatch`("1b8f9ee7", arrayOf(this))
        } else {
            super.onDestroyView()
        }
    }
    /**
     * A single value shared by all instances; Volatile makes a newly set value visible to other
     * threads at once.
     */
    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
