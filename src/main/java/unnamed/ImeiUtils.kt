/*
 * Holds a log tag, an IMEI key constant and getImei.
 */
package unnamed

object ImeiUtils{
    private val TAG = ImeiUtils::class.java.simpleName
    private const val IMEI = "imei"

    fun getImei():String{
        return ""
    }
}
