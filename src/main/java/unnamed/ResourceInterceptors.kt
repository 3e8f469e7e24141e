/*
 * Keeps, per resource key, a registry of interceptors that vet a resource config item, plus two
 * common interceptors created on first use that apply to every key. Callers add or remove their
 * own interceptors per key. runInterceptors runs the common ones, then the key's own in
 * registration order, and stops at the first rejection. Per-key interceptors are held only weakly.
 */
package unnamed

import android.text.TextUtils
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_interface.cnb_resource.listener.ResourceCenterBaseInterceptor
import java.lang.ref.WeakReference

object ResourceInterceptors {
    /**
     * Lists are created on first add and never dropped; a reference whose interceptor was
     * collected stays in its list and is skipped at run time.
     */
    private val resourceInterceptorMap =
        mutableMapOf<String, MutableList<WeakReference<ResourceCenterBaseInterceptor>>>()

    private val commonInterceptors = mutableListOf<ResourceCenterBaseInterceptor>()

    /**
     * Order matters: CommonJsonInterceptor always runs before ProtocolJsonInterceptor, and a
     * rejection by the first skips the second.
     */
    init {
        commonInterceptors.add(CommonJsonInterceptor())
        commonInterceptors.add(ProtocolJsonInterceptor())
    }

    /**
     * Adding one interceptor twice under a key stores and runs it twice; the caller must keep it
     * strongly reachable or it may be collected and skipped.
     */
    fun addInterceptor(key: String, interceptor: ResourceCenterBaseInterceptor) {
        if (resourceInterceptorMap.containsKey(key).not()) {
            resourceInterceptorMap[key] = mutableListOf()
        }
        resourceInterceptorMap[key]?.add(WeakReference(interceptor))
    }

    /**
     * Drops every entry for this interceptor under the key, duplicates included.
     */
    fun removeInterceptor(key: String, interceptor: ResourceCenterBaseInterceptor) {
        if (resourceInterceptorMap.containsKey(key)) {
            // WeakReference has identity equality, so match on the referent
            resourceInterceptorMap[key]?.removeAll { it.get() === interceptor }
        }
    }

    //common Interceptor and specified Interceptor share the same Interface
    fun runInterceptors(key: String?, configItem: CNResourceConfigItem): Boolean {
        // A null or empty key passes without running any interceptor, common ones included.
        if (TextUtils.isEmpty(key)) {
            return true
        }
        if (key != null) {
            val startProcessTime = System.currentTimeMillis()
            //run common interceptor
            commonInterceptors.forEach {
                // If either common interceptor returns false, the method returns false before any
                // key-specific interceptor runs; logged times are milliseconds since
                // startProcessTime.
                if (!it.process(key, configItem)) {
                    ServiceLocator.logger().i(
                        ResourceInterceptorTags.TAG,
                        key + " common process fail" + " time ${System.currentTimeMillis() - startProcessTime}"
                    )
                    return false
                } else {
                    ServiceLocator.logger().i(
                        ResourceInterceptorTags.TAG,
                        key + " common process success" + " time ${System.currentTimeMillis() - startProcessTime}"
                    )
                }
            }
            ServiceLocator.logger().i(
                ResourceInterceptorTags.TAG,
                key + " common process" + " time ${System.currentTimeMillis() - startProcessTime}"
            )
            //run interceptors registered for this key
            if (resourceInterceptorMap.containsKey(key)) {
                val interceptors = resourceInterceptorMap[key]
                // A key whose list emptied through removals counts as passing.
                if (interceptors.isNullOrEmpty()) {
                    ServiceLocator.logger().i(
                        ResourceInterceptorTags.TAG,
                        key + " private empty process" + " time ${System.currentTimeMillis() - startProcessTime}"
                    )
                    return true
                }
                interceptors.forEach {
                    val interceptor = it.get()
                    if (interceptor != null) {
                        if (!interceptor.process(key, configItem)) {
                            ServiceLocator.logger().i(
                                ResourceInterceptorTags.TAG,
                                key + " process" + " time ${System.currentTimeMillis() - startProcessTime},result: false"
                            )
                            return false
                        } else {
                            ServiceLocator.logger().i(
                                ResourceInterceptorTags.TAG,
                                key + " process" + " time ${System.currentTimeMillis() - startProcessTime},result: true"
                            )
                        }
                    }
                }
            }
            // Reached when all live interceptors accepted the item or no key-specific list exists.
            ServiceLocator.logger().i(
                ResourceInterceptorTags.TAG,
                key + " process" + " time ${System.currentTimeMillis() - startProcessTime}"
            )
            return true
        }
        return true
    }
}
