/*
 * Attaches one overlay view into the FrameLayout that holds the action bar and keeps it in step
 * with the header template model. bind posts to the action bar, so the parent is read after the
 * current queue work. attachContent creates a template once, adds its view, and posts a
 * LayoutRunnable to place the view over the action bar. Every bind then calls update, which
 * reaches refresh only while the template is attached and not destroyed. Subclasses of
 * OverlayTemplate supply create, refresh, layoutAt and onDestroy.
 */
package com.taobao.milavan.logistic.component.header

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taobao.cainiao.logistic.component.header.LogisticHeaderActionBarTemplateModel
import com.taobao.cainiao.logistic.component.header.LogisticTemplateActionBar
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager

class LogisticHeaderOverlayManager(
        val context: Context,
        val actionBar: LogisticTemplateActionBar) {

    /**
     * The parent is read on first access and cached, null included. If the action bar is not
     * inside a FrameLayout at that moment, no overlay is ever attached.
     */
    private val containerLazy: Lazy<FrameLayout?> = lazy {
        val parent = actionBar.parent
        if (parent is FrameLayout) parent else null
    }

    private val container: FrameLayout?
        get() = findContainer()

    private var template: OverlayTemplate? = null

    fun bind(protocolModel: LogisticHeaderActionBarTemplateModel, manager: LogisticDetailJsManager?) {
        actionBar.post(object :Runnable{
            override fun run() {
                container?.let {
                    attachContent(it,protocolModel,manager)
                }
            }
        })
    }

    private fun attachContent(layout:FrameLayout,model: LogisticHeaderActionBarTemplateModel,manager: LogisticDetailJsManager?){
        // When createTemplate returns null, template stays null, so a later bind with a different
        // model can still create one.
        if (template ==null){
            template = createTemplate(model)?.also {
                it.bindJsManager(manager)
                val view = it.attachTo(layout)
                if (view!=null){
                    // Placement is posted so the action bar has bounds by then. LayoutRunnable
                    // skips placement if they are still zero.
                    actionBar.post(LayoutRunnable(it,view,this,manager,layout))
                }
            }
        }
        template?.update(model)
    }

    private fun createTemplate(model: LogisticHeaderActionBarTemplateModel): OverlayTemplate? {
        // A non-empty goodsFeedback title selects the goods feedback overlay; any other model gets
        // no overlay.
        if (model.goodsFeedback?.title.isNullOrEmpty().not()){
            return GoodsFeedbackOverlayTemplate(context)
        }
        return null
    }

    @JvmOverloads
    fun destroy(cause:String?=null){
        // This does nothing before a template exists, and the template's own destroy acts only
        // once.
        template?.destroy(cause)
    }

    private fun findContainer(): FrameLayout? {
        return containerLazy.value
    }

    abstract class OverlayTemplate(private val context: Context) {

        private var contentView: View? = null

        /**
         * This is set only when create returns a view. Until then, update and destroy return
         * early.
         */
        private var attached = false

        private var destroyed = false

        private var jsManager: LogisticDetailJsManager? = null

        fun getContext(): Context = context

        fun setJsManager(jsManager: LogisticDetailJsManager?) {
            this.jsManager = jsManager
        }

        fun getJsManager(): LogisticDetailJsManager? {
            return jsManager
        }

        /**
         * 绑定jsmanager
         */
        fun bindJsManager(jsManager: LogisticDetailJsManager?) {
            this.jsManager = jsManager
        }

        /**
         * If create returns null, nothing is added and the earlier contentView is returned, which
         * is null on a first call.
         */
        fun attachTo(container: FrameLayout): View? {
            create(container)?.also {
                container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                contentView = it
                attached = true
            }
            return contentView
        }

        fun update(protocolModel:LogisticHeaderActionBarTemplateModel){
            if (!attached || destroyed){
                return
            }
            refresh(protocolModel)
        }

        /**
         * This runs at most once. Setting destroyed blocks later updates and destroys, and the
         * view is hidden rather than removed from the container.
         */
        fun destroy(cause:String? = null){
            if (!attached||destroyed){
                return
            }
            destroyed = true
            onDestroy(cause)
            contentView?.visibility  = View.GONE
        }

        /**
         * 用于重载的销毁方法
         */
        abstract fun onDestroy(cause: String?)

        abstract fun layoutAt(view:View,rect: Rect)

        abstract fun refresh(model:LogisticHeaderActionBarTemplateModel)

        abstract fun create(container:FrameLayout):View?
    }
}
