/*
 * Defines a view contract that shows a list of slots, reports clicks on them through a listener,
 * and shows optional helper text with an optional click action. ImportToolSlot is the item shown
 * in each slot: three optional image URLs, a title, two colour ints and an untyped rawObj. Its
 * equals, hashCode and toString first defer to the $ipChange hook when set, otherwise compare,
 * hash and print all seven fields.
 */
package com.milavan.wireless.widget.view.importView

import com.android.alibaba.ip.runtime.IpChange

interface ImportToolView {

    /**
     * The listener receives an Int together with the clicked slot.
     */
    fun addOnSlotItemClickListener(slotItemClickListener: (Int, ImportToolSlot) -> Unit)

    fun setSlotList(list: List<ImportToolSlot>)

    /**
     * Both arguments are nullable, so text and its click action can be supplied or left out
     * independently.
     */
    fun setHelperText(text: String?, onClick: (() -> Unit)?)

    /**
     * Only title, startColor, endColor and rawObj must be given; the three URLs default to null.
     */
    data class ImportToolSlot(
            val iconUrl: String? = null,
            val lightIconUrl: String? = null,
            val backgroundIconUrl: String? = null,
            val title: String,
            val startColor: Int,
            val endColor: Int,
            val rawObj: Any
    ) {

        companion object {
            // Patch hook: when set, calls are forwarded to it instead of running the local body.
            @JvmField
            @Transient
            @Volatile
            var `$ipChange`: IpChange? = null
        }

        // Compares the same seven fields that hashCode mixes, so equal slots always hash alike;
        // rawObj is compared through its own equals.
        override fun equals(other: Any?): Boolean {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                return ipChange.`ipc$dispatch`("6c2a9726", arrayOf(this, other)) as Boolean
            }
            if (this === other) return true
            if (other !is ImportToolSlot) return false
            if (iconUrl != other.iconUrl) return false
            if (lightIconUrl != other.lightIconUrl) return false
            if (backgroundIconUrl != other.backgroundIconUrl) return false
            if (title != other.title) return false
            if (startColor != other.startColor) return false
            if (endColor != other.endColor) return false
            if (rawObj != other.rawObj) return false
            return true
        }

        override fun hashCode(): Int {
            var ipChange = `$ipChange`
            if (ipChange is IpChange) {
                return (ipChange.`ipc$dispatch`(
                    "53a9ab15",
                    arrayOf(this)
                ) as Number).toInt()
            }
            // Null URLs contribute 0; for example, with all three URLs null the result is still 0
            // when the title's hash is added.
            var result = iconUrl?.hashCode() ?: 0
            result = 31 * result + (lightIconUrl?.hashCode() ?: 0)
            result = 31 * result + (backgroundIconUrl?.hashCode() ?: 0)
            result = 31 * result + title.hashCode()
            result = 31 * result + startColor
            result = 31 * result + endColor
            result = 31 * result + rawObj.hashCode()
            return result
        }

        // When no hook is set, the text lists all seven fields in declaration order, with null
        // URLs printed as null.
        override fun toString(): String {
            var ipChange = `$ipChange`
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`(
                "8126d80d",
                arrayOf(this)
            ) as String else "SlotItemVM(iconUrl=$iconUrl, lightIconUrl=$lightIconUrl, backgroundIconUrl=$backgroundIconUrl, title=$title, startColor=$startColor, endColor=$endColor, rawObj=$rawObj)"
        }

    }
}
