/*
 * Wraps the service locator's config lookups as static calls. getString turns a null result into
 * an empty string, so callers never receive null.
 */
package unnamed

import com.milavan.wireless.ServiceLocator

class ConfigStore {
    companion object {

        fun getString(group: String, key: String, defaultValue: String?): String {
            return (ServiceLocator.instance.config().getString(group, key, defaultValue) ?: "" )
        }

        fun isTrue(group: String, key: String, defaultValue: Boolean): Boolean {
            return ServiceLocator.instance.config().isTrue(group, key, defaultValue)
        }
    }
}
