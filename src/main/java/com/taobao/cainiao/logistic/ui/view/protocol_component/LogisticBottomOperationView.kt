/*
 * Binds a parsed bottom-bar template to a buttons component: a bird icon, a row of text buttons,
 * an optional more icon and an optional message. setData hides the view when the data is missing
 * or unusable, otherwise wires every tap to fire its tapEvent through the container's jsManager. A
 * shared animation status under MESSAGE_KEY decides how the message appears. On the first bind it
 * is shown clickable after a one-second delay and the status is marked END. Later binds show it at
 * once, non-clickable. The view's Handler holds the pending delayed call and is cleared on every
 * bind and on detach.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_component

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.logisticsdetail.components.IconConfig
import com.milavan.wireless.logisticsdetail.components.LogisticDetailButtonsComponent
import com.taobao.cainiao.dynamic_logistic.service.AnimationStatus
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness
import com.taobao.cainiao.logistic.component.protocolvo.ButtonComponent
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel
import com.taobao.cainiao.logistic.model.LogisticBottomOperationTemplateModel
import com.taobao.cainiao.logistic.ui.newview.LogisticNativeProtocolView
import unnamed.LogisticDetailContainer

class LogisticBottomOperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LogisticNativeProtocolView(context, attrs, defStyleAttr) {

    /**
     * Created in initView, so setData hides the view if it runs before initView.
     */
    private var buttonsComponent: LogisticDetailButtonsComponent? = null
    /**
     * The no-arg Handler uses the looper of the constructing thread, so delayed message work runs
     * there.
     */
    private val uiHandler = Handler()

    override fun initView() {
        super.initView()
        buttonsComponent = LogisticDetailButtonsComponent(context)
        setContentView(buttonsComponent)
    }

    override fun setData(templateModel: LogisticMtopTemplateModel?) {
        // Drops any delayed showMessage left from an earlier bind so stale data cannot overwrite
        // this one.
        uiHandler.removeCallbacksAndMessages(null)
        val dataString = templateModel?.data
        val bottomOperationComponent = buttonsComponent
        // Missing content, empty data, a failed parse or an empty buttonList all end in GONE
        // rather than an empty bar.
        if (bottomOperationComponent == null || dataString.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        val bottomOperationModel = JsParamParserUtils.parseObject<LogisticBottomOperationTemplateModel>(
            dataString, LogisticBottomOperationTemplateModel::class.java)
        if (bottomOperationModel == null) {
            visibility = View.GONE
            return
        }

        val buttons = bottomOperationModel.buttonList
        if (buttons.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        bottomOperationComponent.setMoreClickListener(
            (bottomOperationModel.moreIcon?.tapEvent)?.let { MoreIconClickListener(it) })

        // The status lives in a shared singleton, not in this view, so it survives rebinding and
        // recreation of the view for as long as the singleton keeps it.
        val isFirstBind = NewLogisticUIViewBusiness.instance.getAnimationStatus(MESSAGE_KEY) == AnimationStatus.INIT

        // This path returns before the bird icon and buttons are set, so the component keeps what
        // an earlier bind gave it. With no messageButton, a later bind falls through to the full
        // setup instead.
        if (!isFirstBind && bottomOperationModel.messageButton != null) {
            // 已经加载过, 直接处理消息按钮
            showMessage(
                bottomOperationComponent,
                false,
                bottomOperationModel.messageIcon,
                bottomOperationModel.messageButton
            )
            return
        }

        bottomOperationComponent.setIcon(
            IconConfig(
                iconUrl = bottomOperationModel.birdIcon?.imageUrl ?: DEFAULT_BIRD_ICON_URL,
                canClick = true,
                showTag = false,
                arrowUrl = DEFAULT_MESSAGE_ICON_URL
            ),
            bottomOperationModel.birdIcon?.tapEvent?.let { BirdIconClickListener(it) }
        )

        // Buttons with null text are skipped, and shownButtons below filters the same way so click
        // indices line up. For example, [A, null, B] displays A and B, and index 1 fires B's
        // tapEvent.
        val buttonDataList = buttons.mapNotNull { component ->
            component.text?.let { text ->
                LogisticDetailButtonsComponent.ButtonData(
                    text = text,
                    mark = component.textMark
                )
            }
        }

        bottomOperationComponent.setButtons(buttonDataList)
        val shownButtons = buttons.filter { it.text != null }
        // The index guard ignores clicks whose position is outside the displayed list.
        bottomOperationComponent.setOnButtonClickListener { index ->
            if (index in shownButtons.indices) {
                val button = shownButtons[index]
                val jsManager = LogisticDetailContainer.getInstance().jsManager
                jsManager?.onFireActionEvent(button.tapEvent)
            }
        }

        ServiceLocator.instance.log2.i("LogisticBottomOperationView", "set data")

        if (isFirstBind && bottomOperationModel.messageButton != null) {
            // 首次加载, 触发消息按钮动画
            uiHandler.removeCallbacksAndMessages(null)
            // After 1000 ms the message replaces the bird icon set above.
            uiHandler.postDelayed({
                showMessage(
                    bottomOperationComponent,
                    true,
                    bottomOperationModel.messageIcon,
                    bottomOperationModel.messageButton
                )
            }, 1000)
        }
    }

    /**
     * Does nothing when the message text is null or empty, so the status stays INIT and the next
     * bind tries the delayed animation again.
     */
    private fun showMessage(
        component: LogisticDetailButtonsComponent,
        canClick: Boolean,
        iconUrl: String?,
        buttonComponent: ButtonComponent?
    ) {
        val message = buttonComponent?.text
        // Without a messageIcon the default GIF is used.
        val url = iconUrl ?: DEFAULT_MESSAGE_GIF_URL
        if (!message.isNullOrEmpty()) {
            val listener = ButtonClickListener(buttonComponent)
            ServiceLocator.instance.log2.i("LogisticBottomOperationView", "showMessage:$canClick")
            component.setIcon(
                IconConfig(
                    iconUrl = url,
                    canClick = canClick,
                    showTag = false,
                    arrowUrl = DEFAULT_MESSAGE_ICON_URL
                ),
                listener
            )

            component.setMessage(
                message,
                canClick,
                listener
            )
            // Only the clickable, first-bind path marks the animation finished, so the delay runs
            // once per status reset.
            if (canClick) {
                NewLogisticUIViewBusiness.instance.setAnimationStatus(MESSAGE_KEY, AnimationStatus.END)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending delayed showMessage from touching a detached view.
        uiHandler.removeCallbacksAndMessages(null)
    }

    /**
     * This listener and the two below do nothing when the container has no jsManager.
     */
    private class MoreIconClickListener(private val tapEvent: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            val jsManager = LogisticDetailContainer.getInstance().jsManager
            jsManager?.onFireActionEvent(tapEvent)
        }
    }

    private class BirdIconClickListener(private val tapEvent: Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            val jsManager = LogisticDetailContainer.getInstance().jsManager
            jsManager?.onFireActionEvent(tapEvent)
        }
    }

    /**
     * The button may be null or lack a tapEvent, and then a click is ignored.
     */
    private class ButtonClickListener(private val button: ButtonComponent?) : View.OnClickListener {
        override fun onClick(v: View?) {
            button?.tapEvent?.let {
                val jsManager = LogisticDetailContainer.getInstance().jsManager
                jsManager?.onFireActionEvent(it)
            }
        }
    }

    companion object {
        /**
         * Key under which the shared animation status for the message is read and written.
         */
        const val MESSAGE_KEY = "LogisticBottomOperationView_message"

        const val DEFAULT_BIRD_ICON_URL =
            "https://gw.alicdn.com/imgextra/i3/O1CN01KxgayR1P7hVzjuvWL_!!6000000001794-2-tps-156-122.png"

        const val DEFAULT_MESSAGE_ICON_URL =
            "https://gw.alicdn.com/imgextra/i3/O1CN01Jb3NLc1MOhMs0Xqq2_!!6000000001425-2-tps-156-122.png"

        const val DEFAULT_MESSAGE_GIF_URL =
            "https://gw.alicdn.com/imgextra/i3/O1CN016I6ps51y386xYhrGw_!!6000000006522-1-tps-156-122.gif"
    }
}
