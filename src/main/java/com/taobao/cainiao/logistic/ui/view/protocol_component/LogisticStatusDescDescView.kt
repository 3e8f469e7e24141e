/*
 * Shows a logistics status description in a native protocol view by parsing the template's data
 * into a status-description model and passing its first one or two items to a
 * LogisticDetailStatusComponent carousel. setData hides the view whenever the component, data,
 * model or item list is missing. Otherwise it binds slot 0 and hands any second item to
 * bindSecondItem. That second item either goes into slot 1 with a timed carousel or replaces slot
 * 0. The choice depends on an animation status shared through NewLogisticUIViewBusiness under
 * ANIMATION_KEY_NAME, which a delayed runnable sets to END.
 */
package com.taobao.cainiao.logistic.ui.view.protocol_component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.logisticsdetail.components.LogisticDetailStatusComponent
import com.taobao.cainiao.dynamic_logistic.service.AnimationStatus
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness
import com.taobao.cainiao.logistic.component.protocolvo.TextComponentHelper
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel
import com.taobao.cainiao.logistic.model.LogisticStatusDescTemplateModel
import com.taobao.cainiao.logistic.ui.newview.LogisticNativeProtocolView
import unnamed.LogisticDetailContainer

class LogisticStatusDescDescView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LogisticNativeProtocolView(context, attrs, defStyleAttr) {

    private var detailComponent: LogisticDetailStatusComponent? = null

    companion object {
        /**
         * Every instance of this view reads and writes the animation status under this one key, so
         * they share it.
         */
        const val ANIMATION_KEY_NAME = "LogisticStatusDescDescView_animation_key"
    }

    override fun initView() {
        super.initView()
        // Until this runs, detailComponent is null, so a setData call before initView hides the
        // view.
        detailComponent = LogisticDetailStatusComponent(context).also { setContentView(it) }
    }

    override fun setData(_data: LogisticMtopTemplateModel?) {
        val d = _data?.data
        // A null model, null data or an empty data string all hide the view.
        if (detailComponent == null || d.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        val statusDescTemplateModel = JsParamParserUtils
            .parseObject(d, LogisticStatusDescTemplateModel::class.java)
        if (statusDescTemplateModel == null) {
            visibility = View.GONE
            return
        }
        val textModels = statusDescTemplateModel.contentTextList
        if (textModels.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        // This bind fails only for a null first item. The view is made visible only after it
        // succeeds.
        val bindFirstResult = bindCarouselItem(0, textModels[0])
        if (!bindFirstResult) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Items after index 1 are ignored. For example, a list of three items still uses only
        // items 0 and 1, and a single item leaves bindSecondItem returning at once.
        bindSecondItem(if (textModels.size >= 2) textModels[1] else null)
    }

    private fun bindSecondItem(item : LogisticStatusDescTemplateModel.ItemModel?) {
        val status = detailComponent
        if (status == null || item == null) {
            return
        }
        /*
         * 先尝试获取二级状态的Animation状态
         */
        val statusAnimation = NewLogisticUIViewBusiness.instance
            .getAnimationStatus(ANIMATION_KEY_NAME)
        // The carousel starts only while the shared status is INIT. Nothing here changes it until
        // AnimationEndRunnable sets END 3000 ms later, so another view bound within that window
        // also starts it.
        if (statusAnimation == AnimationStatus.INIT) {
            /*
            * 二级状态存在, 且动画没有开始. 则开始播放二级状态的动画
            */
            bindCarouselItem(1, item)
            // Runs the carousel for USER_EXIT_BROWSING_TIME, 3000 ms, the same delay used for
            // posting the end runnable.
            status.startCarousel(USER_EXIT_BROWSING_TIME,false)
            // After END is set on the UI thread, later bindings take the else branch and put the
            // second item into slot 0 without a carousel.
            ServiceLocator.instance.uiHandle2
                .postTaskToUIThreadDelay(AnimationEndRunnable, USER_EXIT_BROWSING_TIME)
        } else {
            /*
             * 二级状态存在, 但是动画已经播放完毕. 则不再启动动画效果
             */
            bindCarouselItem(0, item)
        }
    }
    // 轮播的时间 单位是ms
    private val USER_EXIT_BROWSING_TIME = 3000L

    /**
     * A stateless singleton, so every post uses the same Runnable instance.
     */
    private object AnimationEndRunnable : Runnable {
        override fun run() {
            NewLogisticUIViewBusiness.instance
                .setAnimationStatus(ANIMATION_KEY_NAME,AnimationStatus.END)
        }
    }

    /**
     * Returns false only for a null item or a missing component. A missing sub text or label text
     * is bound as an empty string, and a click listener is attached only when the label carries a
     * tapEvent.
     */
    private fun bindCarouselItem(index: Int, item : LogisticStatusDescTemplateModel.ItemModel?) : Boolean{
        if (item == null) {
            return false
        }
        val status = detailComponent ?: return false
        val subContentText = item.subContentText
        val labelText = item.labelText
        val tapEvent = labelText?.tapEvent
        val clickListener = if (tapEvent == null) { null } else TapClickListener(tapEvent)
        // For example, an item with label text but no tapEvent fills the slot with its converted
        // sub text, the label text and a null listener.
        status.setCarouse(index,
            subContentText?.let { TextComponentHelper.toCharSequence(it) } ?: "",
            labelText?.text ?: "",clickListener)
        return true
    }

    class TapClickListener(private val tapEvent : Any) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Sends the stored tap event to the JS manager of the shared LogisticDetailContainer;
            // if that manager is null, the click does nothing.
            LogisticDetailContainer.getInstance().jsManager?.onFireActionEvent(tapEvent)
        }
    }
}
