/*
 * Keeps the registry of component view classes and hands out integer view types. Classes are
 * stored under genKey(type, id, version) and created by reflection through a single-Context
 * constructor. assignViewType maps each id to a stable number inside a band for its type and
 * remembers the descriptor under that number, which getRenderInfo later returns. All state lives
 * in unsynchronized collections, and a shared instance comes from getInstance.
 */
package com.milavan.wireless.data.dynamic

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import com.milavan.wireless.data.dynamic.view.DynamicComponentView
import java.util.HashMap
import java.util.LinkedHashSet

/**
 * 定义类型处理
 */
class DynamicCellFactory {

    private val typeViewClasses: MutableMap<String, Class<out DynamicComponentView>> = HashMap()
    /**
     * Insertion order gives each id a stable position used as its offset within a band; NATIVE and
     * WEB ids share this set.
     */
    private val nativeIds: LinkedHashSet<String> = LinkedHashSet()
    private val dxIds: LinkedHashSet<String> = LinkedHashSet()

    private val renderInfos = SparseArray<DynamicCellRenderInfo>()

    /**
     * Caches the first number given to an id whatever its type, so an id first seen as NATIVE
     * keeps that number if it later arrives as DX.
     */
    private val idToType: MutableMap<String, Int> = HashMap()

    fun <T : DynamicComponentView> registerTypeView(id: String?, clazz: Class<T>?) {
        // Registers with an empty version.
        registerNativeType(id, clazz, "")
    }

    fun <T : DynamicComponentView> registerNativeType(id: String?, clazz: Class<T>?, version: String) {
        if (null == id || TextUtils.isEmpty(id)
            || null == clazz
        ) {
            return
        }
        // The size is checked before inserting, so the map can hold up to 1002 entries; the 1003rd
        // call throws, even if it replaces an existing key.
        if (typeViewClasses.size > Companion.DX_TYPE_BASE) {
            throw Exception("最多支持 ${Companion.DX_TYPE_BASE} 个类型")
        }
        val key: String = DynamicCellRenderInfo.genKey("NATIVE", id, version)
        typeViewClasses[key] = clazz
    }

    fun <T : DynamicComponentView> registerViewType(type: String?, id: String?, clazz: Class<T>?) {
        registerViewType(type, id, clazz, "")
    }

    fun <T : DynamicComponentView> registerViewType(
        type: String?,
        id: String?,
        clazz: Class<T>?,
        version: String
    ) {
        if (null == id
            || TextUtils.isEmpty(id)
            || null == clazz
        ) {
            return
        }
        if (typeViewClasses.size > Companion.DX_TYPE_BASE) {
            //理论上 dx 的类型从 1001 开始，实际上很难超过这么多，这里暂时限制不超过 1001
            throw Exception("最多支持 ${Companion.DX_TYPE_BASE} 个类型")
        }
        // Here type may be null, unlike in registerNativeType, where it is fixed to NATIVE.
        val key: String = DynamicCellRenderInfo.genKey(type, id, version)
        typeViewClasses[key] = clazz
    }

    fun getRenderInfo(index: Int): DynamicCellRenderInfo? {
        return renderInfos[index]
    }

    /**
     * native 和 dx的类型如果相同，会引起混乱
     * 重点：这里不考虑 type 相同的情况，只关心id是否相同
     * 未知类型返回 -1000，第一次反射出来的index 从 1 开始
     */
    fun assignViewType(renderInfo: DynamicCellRenderInfo, baseTypeIndex: Int): Int {
        val unKnow = Companion.UNKNOWN_TYPE
        val id = renderInfo.id ?: return unKnow
        // A known id reuses its number, and the stored descriptor below is replaced with the
        // latest one.
        val index = if (idToType.containsKey(id)) {
            idToType[id]!!
        } else when (renderInfo.type) {
            "DX" -> {
                dxIds.add(id)
                (baseTypeIndex + DX_TYPE_BASE + dxIds.indexOf(id)).also { idToType[id] = it }
            }
            "NATIVE" -> {
                nativeIds.add(id)
                (baseTypeIndex + NATIVE_TYPE_BASE + nativeIds.indexOf(id)).also { idToType[id] = it }
            }
            "WEB" -> {
                // With base 0, if one NATIVE id is at position 0, a new WEB id lands at position 1
                // and gets 10001 + 1 = 10002.
                nativeIds.add(id)
                (baseTypeIndex + WEB_TYPE_BASE + nativeIds.indexOf(id)).also { idToType[id] = it }
            }
            else -> {
                unKnow
            }
        }

        // Null ids and unrecognized types are not recorded.
        if (index != unKnow) {
            // Stored under the final number, base included, which is the value createViewByIndex
            // must later be given.
            renderInfos.put(index, renderInfo)
        }
        return index
    }


    fun createComponentView(
        context: Context, componentType: String
    ): DynamicComponentView? {
        // Needs an exact key match, version included; with no registered class the result is null.
        val componentClass = typeViewClasses[componentType] ?: return null
        return instantiateView(componentClass, context)
    }

    private fun instantiateView(viewClass: Class<out DynamicComponentView>, context: Context)
            : DynamicComponentView? {
        return try {
            // Requires a public constructor taking exactly a Context; a missing constructor or a
            // throwing one is printed and gives null.
            val constructor = viewClass.getConstructor(Context::class.java)
            constructor.newInstance(context)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun createConfig(context: Context): DynamicCellConfig {
        return DynamicCellConfig(this, context)
    }

    companion object {
        private val INSTANCE = DynamicCellFactory()
        private const val NATIVE_TYPE_BASE = 1
        private const val DX_TYPE_BASE = 1001
        /**
         * Equals 10001.
         */
        private const val WEB_TYPE_BASE = 1000 * 10 + NATIVE_TYPE_BASE
        /**
         * Returned for null ids and unrecognized types.
         */
        const val UNKNOWN_TYPE = -1000

        @JvmStatic
        fun getInstance(): DynamicCellFactory {
            return INSTANCE
        }
    }
}
