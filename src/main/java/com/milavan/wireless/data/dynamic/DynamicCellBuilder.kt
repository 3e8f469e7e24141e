/*
 * Turns render descriptors into wrapper cell views, choosing how each inner component view is made
 * from the descriptor's type string. The factory supplies view-type numbers and registered
 * classes, and the config supplies the context, base index, optional DX manager and a context map
 * given to each component view. createViewByIndex reads a descriptor that the factory stored
 * during getRenderType, so getRenderType must have run for that number first. createCellView
 * builds and binds in one step.
 */
package com.milavan.wireless.data.dynamic

import android.content.Context
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.milavan.log.MilavanLog
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager
import com.milavan.wireless.component.ComponentAction
import com.milavan.wireless.data.dynamic.view.DxDynamicComponentView
import com.milavan.wireless.data.dynamic.view.DynamicComponentView

/**
 * 动态布局构造器，同一种构造器构造出来的view毯衣类型方式相同，靠实际值决定具体视图
 */
class DynamicCellBuilder(
    private val factory: DynamicCellFactory,
    private val config: DynamicCellConfig
) {
    private val mContext: Context = config.context
    /**
     * Re-evaluated on each access, so a manager set on the config later still wins over the lazily
     * built default.
     */
    private val dxManager: CNDxManager
        get() = config.dxManager ?: defaultDxManager

    /**
     * Built at most once per builder, on first use; registering it with DxExtensionComponent is
     * best effort, and a failure is only logged while the manager is still returned.
     */
    private val defaultDxManager: DynamicDxManager by lazy {
        DynamicDxManager().apply {
            try {
                ComponentAction.obtainBuilder("DxExtensionComponent")
                    .setActionName("register")
                    .addParam("dxManager", this)
                    .build()
                    ?.doAction()
            } catch (e: Exception) {
                MilavanLog.w(TAG, "revoke DxExtensionComponent error：${e.message}")
            }
        }
    }

    fun getRenderType(renderInfo: DynamicCellRenderInfo): Int {
        // Numbers depend on baseTypeIndex, so builders with different bases produce different
        // numbers for the same id.
        return factory.assignViewType(renderInfo, config.baseTypeIndex)
    }

    fun createViewByIndex(index: Int, parent: ViewGroup?): DynamicCellView? {
        // Null when the factory recorded no descriptor under this number.
        val renderInfo = factory.getRenderInfo(index) ?: return null
        return createView(renderInfo, parent)
    }

    /**
     * 创建布局，空的布局，需要bind方法绑定数据
     */
    fun createView(renderInfo: DynamicCellRenderInfo, parent: ViewGroup?): DynamicCellView? {

        // NATIVE needs a non-empty id. NATIVE and WEB classes are looked up under the key they were
        // registered with. DX views are built from the render info alone, without a registered
        // class.
        val componentView: DynamicComponentView? = when (renderInfo.type) {
            "NATIVE" -> {
                // A null or empty id yields no view.
                renderInfo.id?.takeIf { it.isNotEmpty() }?.let {
                    factory.createComponentView(mContext,
                        DynamicCellRenderInfo.genKey(renderInfo.type, it, renderInfo.version))
                }
            }
            "DX" -> {
                DxDynamicComponentView(mContext, dxManager).apply {
                    setRenderInfo(renderInfo)
                }
            }
            "WEB" -> factory.createComponentView(mContext,
                DynamicCellRenderInfo.genKey(renderInfo.type, renderInfo.id, renderInfo.version))
            else -> null
        }

        // Unknown types, unregistered keys and failed instantiation all end here with null.
        val componentViewNotNull = componentView ?: return null

        // The config's context map is handed to every component view this builder creates.
        componentViewNotNull.setContextMap(config.contextMap)
        // The parent argument plays no part in building the view.
        return DynamicCellView(mContext).apply { bindView(componentViewNotNull) }
    }

    /**
     * 创建布局，同时绑定数据
     */
    fun createCellView(cellInfo: DynamicCellInfo, parent: ViewGroup?, size: Size?): View? {
        val renderInfo = cellInfo.render
        val dynamicCellView = createView(renderInfo, parent) ?: return null
        dynamicCellView.bind(cellInfo, size)
        return dynamicCellView.view
    }

    companion object{
        const val TAG = "DynamicCellBuilder"
    }
}
