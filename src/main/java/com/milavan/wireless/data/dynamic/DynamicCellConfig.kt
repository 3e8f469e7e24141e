/*
 * Fluent setup for a DynamicCellBuilder: each with or put call mutates this object and returns it,
 * and build wraps it with the owning factory. Builders keep a reference to this config, so later
 * changes to it reach builders already built.
 */
package com.milavan.wireless.data.dynamic

import android.content.Context
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager

class DynamicCellConfig(
    private val factory: DynamicCellFactory,
    val context: Context
) {

    var baseTypeIndex: Int = 0
    var dxManager: CNDxManager? = null

    val contextMap: MutableMap<String, Any?> = LinkedHashMap()

    fun withBaseTypeIndex(baseTypeIndex: Int): DynamicCellConfig {
        this.baseTypeIndex = baseTypeIndex
        return this
    }

    fun withDxManager(dxManager: CNDxManager?): DynamicCellConfig {
        this.dxManager = dxManager
        return this
    }

    fun putContextValue(key: String, value: Any?): DynamicCellConfig {
        contextMap[key] = value
        return this
    }

    fun build(): DynamicCellBuilder {
        return DynamicCellBuilder(factory, this)
    }
}
