/*
 * Carries the action parameters of an outgoing message and writes them, together with cid, as a
 * two-field JSON string.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.android.alibaba.ip.runtime.IpChange

data class MessageToSend(val actionParams: String) : BaseMessage() {

    fun toJson(): String {
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("a880905", arrayOf(this)) as String
        } else {
            // The result has the form {"cid":…,"actionParams":…}; cid is not declared here.
            val jsonObject = JSONObject()
            jsonObject.put("cid", this.cid)
            jsonObject.put("actionParams", this.actionParams)
            jsonObject.toJSONString()
        }

    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }

}
