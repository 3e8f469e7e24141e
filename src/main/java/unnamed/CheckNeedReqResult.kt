/*
 * Pairs a need-request flag with a pit id and an optional timestamp.
 */
package unnamed

data class CheckNeedReqResult(val needReq:Boolean, val pitId:String, val timeStamp: Long? = null)
