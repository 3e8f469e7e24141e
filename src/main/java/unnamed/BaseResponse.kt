/*
 * Nullable code, message and data fields, all printed together by toString.
 */
package unnamed

class BaseResponse {
    var code: Int? = null
    var msg: String? = null
    var data: ResponseData? = null

    override fun toString(): String {
        return "BaseResponse [code = $code, msg = $msg, data = $data]"
    }
}
