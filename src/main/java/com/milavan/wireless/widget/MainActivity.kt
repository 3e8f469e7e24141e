/*
 * Shows the main layout, unless a hook is stored in the shared static field; in that case onCreate
 * hands the receiver and bundle to it under a fixed key instead. The companion's ipc$super lets
 * such a hook call the base onCreate through a private bridge.
 */
package com.milavan.wireless.widget

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.android.alibaba.ip.runtime.InstantReloadException
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The volatile field is read once, so the check and the dispatch use the same instance.
        var djIpChange = `$ipChange`
        // Hand the call over to an installed patch, if there is one.
        if (djIpChange != null && djIpChange is IpChange) {
            var args = arrayOfNulls<Any>(2)
            args[0] = this
            args[1] = savedInstanceState

            djIpChange.`ipc$dispatch`("d9c272d2", args)
            // Returning here means neither super.onCreate nor setContentView runs.
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

    }

    /**
     * A companion function cannot call super on an instance, so ipc$super goes through this
     * method.
     */
    private fun `super$onCreate`(p0: Bundle?) {
        super.onCreate(p0)
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null

        // Lets a patch reach the superclass implementation of an overridden method.
        @JvmStatic
        @Throws(InstantReloadException::class)
        fun `ipc$super`(activity: MainActivity, s: String, vararg os: Any?): Any? {
            // Only names with this one hash are accepted; any other name throws.
            if (s.hashCode() != -641568046) {
                throw InstantReloadException(
                    String.format(
                        "String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/milavan/wireless/widget/MainActivity"
                    )
                )
            }
            // A non-Bundle first argument throws ClassCastException.
            activity.`super$onCreate`(os[0] as Bundle?)
            return null
        }
    }
}
