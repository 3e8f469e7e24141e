/*
 * Builds and shows an assistant entry dialog from a bottom-operation model: a head image, a close
 * button and groups of buttons, each group tied to an image URL. Taps on the close button and on
 * each button are routed to the TapEventListener set through setTapEventListener. That listener is
 * read at click time, so one set after the dialog is shown still receives the taps. showDialog is
 * the IProtocolDialog entry point and delegates to showAssistantDialog.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_dialog

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.view.View
import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener
import com.taobao.cainiao.logistic.model.LogisticBottomOperationModel
import com.taobao.milavan.logistic.ui.view.protocol_dialog.ButtonInfo

class ProtocolDialogImpl : IProtocolDialog<LogisticBottomOperationModel> {
    override fun setTapEventListener(tapEventListener: TapEventListener?) {
        this.tapEventListener = tapEventListener
    }

    /**
     * Both click listeners read this field when clicked, not when they are created.
     */
    private var tapEventListener: TapEventListener? = null

    override fun showDialog(context: Context?, vo: LogisticBottomOperationModel?) {
        showAssistantDialog(context, vo as LogisticBottomOperationModel?)
    }

    fun showAssistantDialog(context: Context?, vo: LogisticBottomOperationModel?) {
        // The dialog is shown through a support fragment manager, so only a FragmentActivity can
        // host it; any other context returns silently.
        val acitivity = context as? FragmentActivity ?: return
        vo ?: return
        // A finishing or destroyed activity does not get the dialog.
        if (acitivity.isFinishing || acitivity.isDestroyed) {
            return
        }
        val builder = AssistantEntryDialog.AssistantEntryDialogBuilder()
        builder.setHeadImageUrl(vo.headImage?.imageUrl)
        // The close listener is set only when the close button has a tapEvent.
        vo.closeButton?.tapEvent?.let { builder.setOnCloseListener(CloseClickListener(it,builder, this, vo)) }
        vo.birdButtonComponents?.let { birds ->
            for (bird in birds) {
                // Buttons lacking text or a tapEvent are skipped. Each listener receives the same
                // list it is being added to.
                val buttonInfo = bird.buttonList?.let {
                    val buttonInfo = mutableListOf<ButtonInfo>()
                    for (button in it) {
                        val buttonText = button.text ?: continue
                        val tapEvent = button.tapEvent ?: continue
                        buttonInfo.add(ButtonInfo(button.text,button.textMark,
                            ButtonClickListener(tapEvent,buttonInfo,builder, this,vo)))
                    }
                    buttonInfo
                }
                val buttonImageUrl = bird.buttonImage?.imageUrl
                // A group is added only with an image URL and at least one kept button. For
                // example, a bird whose two buttons both lack a tapEvent adds nothing.
                if (buttonImageUrl != null && buttonInfo != null && buttonInfo.isNotEmpty()) {
                    builder.addButtonGroup(buttonImageUrl,buttonInfo)
                }
            }
        }
        // The dialog is shown under the tag AssistantEntryDialog in the activity's support
        // fragment manager.
        builder.build()
            .show(acitivity.supportFragmentManager, "AssistantEntryDialog")
    }

    /**
     * Returns the class of the model this dialog accepts.
     */
    override fun getProtocolVoClass() = LogisticBottomOperationModel::class.java

    private class CloseClickListener(val tapEvent : Any,
                                     val builder:  AssistantEntryDialog.AssistantEntryDialogBuilder,
                                     val dialog: ProtocolDialogImpl,
                                     val vo : LogisticBottomOperationModel?) : View.OnClickListener {
        /**
         * Forwards the close button's tapEvent to the dialog's current listener, and does nothing
         * if none is set.
         */
        override fun onClick(v: View?) {
            val listener = dialog.tapEventListener
            listener?.onTapEvent(tapEvent)
        }
    }

    private class ButtonClickListener(val tapEvent: Any,
                                      val buttons: List<ButtonInfo>,
                                      val builder:  AssistantEntryDialog.AssistantEntryDialogBuilder,
                                      val dialog: ProtocolDialogImpl,
                                      val vo: LogisticBottomOperationModel?) : View.OnClickListener {
        /**
         * Forwarding works the same as in CloseClickListener, here for one group button.
         */
        override fun onClick(v: View?) {
            val listener = dialog.tapEventListener
            listener?.onTapEvent(tapEvent)
        }
    }
}
