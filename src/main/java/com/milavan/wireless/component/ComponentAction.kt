package com.milavan.wireless.component

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * One call to a component registered in ComponentManager: the component's name, the action's
 * name, its parameters and context. doAction runs it at once and returns the result the component
 * set with setActionResult; doActionAsync queues it.
 */
class ComponentAction private constructor(builder: Builder) {
    val componentName: String = builder.componentName
    val actionName: String? = builder.actionName
    val context: Context? = builder.context
    val params: Map<String, Any?> = HashMap(builder.params)
    val actionId: String = componentName + "_" + actionName + "_" + ID_COUNTER.incrementAndGet()
    var async: Boolean = false
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> getParamItem(key: String): T? {
        return params[key] as T?
    }

    fun doAction(): ComponentResult? {
        async = false
        return ComponentManager.doAction(this)
    }

    fun doActionAsync() {
        async = true
        ComponentManager.doAction(this)
    }

    class Builder internal constructor(internal val componentName: String) {
        internal var actionName: String? = null
        internal var context: Context? = null
        internal val params = HashMap<String, Any?>()

        fun setActionName(actionName: String?): Builder {
            this.actionName = actionName
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun addParam(key: String, value: Any?): Builder {
            params[key] = value
            return this
        }

        fun setParams(params: Map<String, Any?>?): Builder {
            this.params.clear()
            if (params != null) {
                this.params.putAll(params)
            }
            return this
        }

        /** Null when no component is registered under the name. */
        fun build(): ComponentAction? {
            if (!ComponentManager.hasComponent(componentName)) {
                return null
            }
            return ComponentAction(this)
        }
    }

    companion object {
        @JvmField
        val Companion_2: Companion = this

        private val ID_COUNTER = AtomicInteger(0)
        private val RESULTS = ConcurrentHashMap<String, ComponentResult>()

        @JvmStatic
        var DEBUG: Boolean = false

        @JvmStatic
        var DEBUG_LOG: Boolean = false

        @JvmStatic
        fun obtainBuilder(componentName: String): Builder {
            return Builder(componentName)
        }

        @JvmStatic
        fun setActionResult(actionId: String?, result: ComponentResult?) {
            if (actionId != null && result != null) {
                RESULTS[actionId] = result
            }
        }

        /** The result set for the action, removed so that it is handed on once. */
        fun takeActionResult(actionId: String): ComponentResult? {
            return RESULTS.remove(actionId)
        }
    }
}
