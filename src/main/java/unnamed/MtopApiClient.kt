package unnamed

import java.nio.charset.Charset

import mtopsdk.mtop.domain.MtopResponse

object MtopApiClient {

    /**
     * A null response gives an empty BaseResponse; otherwise only code and message are copied, and
     * data is always a fresh ResponseData.
     */
    fun parseResponse(response: MtopResponse?): BaseResponse {
        val parsed = BaseResponse()
        if (response == null) {
            return parsed
        }
        parsed.code = response.responseCode
        parsed.msg = response.retMsg
        // The decoded body is not used; data is set to an empty ResponseData
        val dataStr = String(response.bytedata, Charset.forName("UTF-8"))

        parsed.data = ResponseData()
        return parsed
    }

    // Only declares the request parameters; nothing is sent
    fun request(
        apiName: String,
        method: String = "GET",
        needLogin: Boolean = false,
        needEcode: Boolean = true,
        params: Map<String, Any?> = emptyMap<String, Any?>(),
        headers: Map<String, String>? = emptyMap<String, String>(),
        onSuccess: ((BaseResponse, ResponseData) -> Unit)? = null,
        onError: ((BaseResponse?, ResponseData?) -> Unit)? = null
    ) {
    }
}
