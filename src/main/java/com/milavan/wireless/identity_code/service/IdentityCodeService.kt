/*
 * Keeps the user's identity record encrypted in shared preferences and builds a time-based numeric
 * identity code from it. fetchIdentityCode picks a random entry from secretKeyList, asks the
 * offline API for a record and hands it to saveIdentity, which validates it and has
 * saveEncryptedInfo write JSON encrypted by SecurityGuard; loadIdentityInfo reverses that path and
 * hasValidIdentity checks its expiry. generateCode runs formatCode, which takes an HMAC-SHA1 value
 * over a time counter, then toMiddleIndex mixes the user id with that value through repeated
 * additions and digit shuffles. The shared instance holds offlineApi and the lazily built key list
 * across calls.
 */
package com.milavan.wireless.identity_code.service

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.wireless.security.open.SecException
import com.alibaba.wireless.security.open.SecurityGuardManager
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.identity_code.api.GuoguoIdentityOfflineApi
import com.milavan.wireless.identity_code.entity.IdentityBean
import unnamed.HexUtils
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.pay.Base64
import com.taobao.orange.OrangeConfig
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.LazyThreadSafetyMode
import kotlin.random.Random

class IdentityCodeService {
    /**
     * Created on demand by fetchIdentityCode and released only after a non-null result, so a null
     * result leaves it for the next fetch to reuse.
     */
    private var offlineApi: GuoguoIdentityOfflineApi? = null
    private val codeTable = intArrayOf()

    private lateinit var secretKeyList:ArrayList<String>

    companion object {
        val instance: IdentityCodeService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            IdentityCodeService()
        }
        private const val TAG = "IdentityCodeService"
        private const val SP_KEY = "USER_IDENTITY_INFO"
        private const val ONE_DAY_MILLIS = 24 * 3600 * 1000
        private const val emptyString = ""
    }

    //是否强制拉取用户证件号
    fun isForceQueryIdentity():Boolean{
        // Reads a remote switch in the "common" namespace with "false" as the default; toBoolean
        // is true only for "true", ignoring case.
        val config = OrangeConfig.getInstance().getConfig("common", "need_query_identity_info_force",false.toString())
        return config != null && config.toBoolean()
    }


    fun randomSecretKey(): String {
        // The list is built on the first call and reused afterwards.
        if(!this::secretKeyList.isInitialized) {
            secretKeyList = arrayListOf(
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }
        // The upper bound is exclusive, so with six entries any index from 0 to 5 can be picked.
        return secretKeyList[Random.nextInt(0, secretKeyList.size)]
    }

    // 查询本地是否有用户证件码
    fun hasValidIdentity(): Boolean {
        // A missing record and a failed decrypt or parse both come back as null and count as no
        // identity; the comparison is strict, so expireTime equal to now counts as expired.
        var identityBean = loadIdentityInfo() ?: return false
        return System.currentTimeMillis() < identityBean.expireTime
    }

    //判定用户是否实名认证
    fun isCertificated( data: IdentityBean):Boolean{
        return data.certificated
    }

    //保存用户证件信息
    @Throws(SecException::class)
    fun saveIdentity(identityBean: IdentityBean) {
        // A certificated record is written only when it is unexpired, has finalKeyStr and
        // codeType, and has a positive userIndex; otherwise it is logged and dropped, and the
        // previously stored value stays.
        if(identityBean.certificated){
            //检查本地信息是否可用
            if(identityBean.expireTime>System.currentTimeMillis()&&
                    !TextUtils.isEmpty(identityBean.finalKeyStr)&&!TextUtils.isEmpty(identityBean.codeType)&&
                    identityBean.userIndex>0
            ){
                saveEncryptedInfo(identityBean)
            } else {
                MilavanLog.e(TAG, "illegal local info $identityBean")
            }
        } else{
            //不需要检查是否是实名用户，直接进行存储
            MilavanLog.i(TAG, "not certificated save it always")
            saveEncryptedInfo(identityBean)
        }
    }

    //存储用户证件信息
    @Throws(SecException::class)
    private fun saveEncryptedInfo(identityBean: IdentityBean) {
        var info = JSON.toJSONString(identityBean)
        // Without a SecurityGuardManager instance nothing is written and no error is raised.
        var securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance()) ?: return
        // If the encrypt component is null, encryptStr is null and that null is what gets stored.
        var encryptStr = securityGuardManager.getDynamicDataEncryptComp()?.dynamicEncryptDDp(info)
        SharedPreUtils.getInstance().saveStorage(SP_KEY, encryptStr)
    }

    //从本地读取用户证件信息
    fun loadIdentityInfo(): IdentityBean? {
        var securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance()) ?: return null
        try {
            // A missing key and a value cleared by clearIdentityInfo both skip decryption and
            // reach the final return null.
            var encryptInfo: String = SharedPreUtils.getInstance().getStringStorage(SP_KEY, emptyString)
            if (!StringUtil.isEmpty(encryptInfo)) {
                var resultStr: String? =securityGuardManager.getDynamicDataEncryptComp()?.dynamicDecryptDDp(encryptInfo)
                return JSON.parseObject(resultStr, IdentityBean::class.java)
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/identity_code/service/IdentityCodeService", "", "getDecryptInfo", 0)
            // Any exception from decryption or JSON parsing is reported here and the method
            // returns null.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "getDecryptInfo", e, HashMap<String, Any>())
        }
        return null
    }


    //生成一个证件码
    fun generateCode(uid:Long,sysTimeStamp:Long,secret:String,lengthOfIndex:Int,codeType:String): String? {
        var code =  formatCode(sysTimeStamp,secret,lengthOfIndex)
        if (StringUtil.isEmpty(code)){
            return null
        }else{
            // The uid part is always padded to 10 digits, while lengthOfIndex caps how many digits
            // the time code may have for the mixing to apply.
            var idBeforeAfter =  toMiddleIndex(uid, 10,
                    code.toLong(),lengthOfIndex,codeType)
            // The final code is the mixed uid part, then the time code, then codeType, in that
            // order.
            var idx = idBeforeAfter+code+codeType
            if(StringUtil.isEmpty(idx)){
                return null
            }else{
                return emptyString+idx
            }
        }
    }

    private fun toMiddleIndex(m0: Long, lengthOfIndex: Int, timeIndex: Long, proofAcrossSports:Int ,courseType:String): String? {
        try {
            // When courseType is not a single letter a–z (either case) or timeIndex has more
            // digits than allowed, the uid is only zero-padded, e.g. 123 with length 10 gives
            // "0000000123".
            if (StringUtil.isEmpty(courseType) || courseType.length!=1||
                    Character.toLowerCase(courseType[0])>'z'||
                    Character.toLowerCase(courseType[0])<'a'
                    ||timeIndex.toString().length>proofAcrossSports) {
                return padToLength(m0,lengthOfIndex)
            } else {


                // The letter weighs a=1 through z=26; e.g. uid 1234, type "b", timeIndex 5 gives
                // 1234 + 2*5 = 1244.
                var m1 =
                        m0+(Character.toLowerCase(courseType[0])-'a'+1)*timeIndex
                // After every step the value must still fit in lengthOfIndex digits, or the whole
                // result is null.
                if(m1.toString().length>lengthOfIndex){
                    MilavanLog.e(TAG, "generate error m1 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }

                // Continuing the example, 1244 pads to "0000001244", shuffles to 442100000, and
                // adding 5 gives 442100005.
                m1 = shuffleDigits(m1,lengthOfIndex)
                m1+=timeIndex
                if(m1.toString().length>lengthOfIndex){
                    MilavanLog.e(TAG, "generate error m2 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }


                m1 = shuffleDigits(m1,lengthOfIndex)
                m1+=(Character.toLowerCase(courseType[0])-'a'+1)*timeIndex
                if(m1.toString().length>lengthOfIndex){
                    MilavanLog.e(TAG, "generate error m3 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }

                m1 = shuffleDigits(m1,lengthOfIndex)
                m1+=timeIndex
                if(m1.toString().length>lengthOfIndex){
                    MilavanLog.e(TAG, "generate error m4 length more than lengthOfIndex $lengthOfIndex")
                    return null
                }

                return padToLength(shuffleDigits(m1,lengthOfIndex),lengthOfIndex)
            }
        } catch (e:Exception){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/identity_code/service/IdentityCodeService", "", "toMidx", 0)
            MilavanLog.e(TAG, "generate error :${e.message}")
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "toMidx", e, HashMap<String, Any>())
            return null
        }

    }

    /**
     * Swaps positions 1↔9, 2↔8, 3↔7 and 4↔6 of the zero-padded string, mirroring positions 1–9;
     * the pairs are disjoint, so shuffling twice restores a value that fits the width.
     */
    private fun shuffleDigits(minp1:Long,lengthOfIndex: Int):Long{
        var minp2 = minp1
        minp2 = swapDigits(minp2,lengthOfIndex,1,9)
        minp2 = swapDigits(minp2,lengthOfIndex,2,8)
        minp2 = swapDigits(minp2,lengthOfIndex,3,7)
        minp2 = swapDigits(minp2,lengthOfIndex,4,6)
        return minp2
    }

    private fun swapDigits(minp1:Long,lengthOfIndex: Int,firstIdx:Int,secondIdx:Int):Long{
        var aa =  padToLength(minp1,lengthOfIndex)
        // An index outside the padded width leaves the value unchanged, so with fewer than 10
        // digits the pairs that touch high positions do nothing.
        if (firstIdx<0||secondIdx<0||firstIdx>=lengthOfIndex||secondIdx>=lengthOfIndex){
            return minp1
        }
        var builder = StringBuilder(aa)
        var tmp = builder[firstIdx]
        builder[firstIdx] = builder[secondIdx]
        builder[secondIdx] = tmp

        // toLong drops leading zeros, so a swap that moves a zero to the front shortens the
        // number; callers pad again before the next swap.
        return builder.toString().toLong()
    }

    private fun padToLength(minp2:Long,length:Int):String{
        var builder = StringBuilder(minp2.toString())
        // A number already at or beyond the length is returned as is, not truncated.
        var count = length-builder.length
        while (count>0){
            builder.insert(0,"0")
            count--
        }
        return builder.toString()
    }


    //生成按时间变化的动态码
    private fun formatCode(sysTimeStamp: Long, secretKey: String, lengthOfIndex: Int): String {

        // The counter is epoch seconds divided by sysTimeStamp, so the code changes once per
        // window; with 30, times 90 s and 119 s both give 3.
        var codeInt = hmacIndex(secretKey, System.currentTimeMillis()/1000/sysTimeStamp, lengthOfIndex)
        var codeStr = emptyString
        // A non-positive length yields an empty string, which generateCode turns into null.
        if(lengthOfIndex>0){
            codeStr = String.format("" + lengthOfIndex + "", codeInt)
        }
        return codeStr
    }

    //加密算法
    private fun hmacIndex(secretKey: String, index: Long, lengthOfIndex: Int): Int {

        // The secret is Base64 text and its decoded bytes form the HMAC key.
        var decodedKey = Base64.decode(secretKey)
        val msgCounter = ByteArray(8)
        var length = index
        var i = 7
        // Writes the counter big-endian into bytes 7 down to 1, leaving byte 0 at zero; counter 3
        // gives 00 00 00 00 00 00 00 03.
        while (i > 0) {
            msgCounter[i] = length.toByte()
            length = length ushr 8
            i--
        }
        val signKey = SecretKeySpec(decodedKey, "HmacSHA1")
        var code = 0

        try {
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signKey)

            // you should use bytes to calc hash_mac(calc you hash of bytes)
            val macSrc: ByteArray? = HexUtils.bytesToHexString(msgCounter)?.toByteArray()
            // The MAC is taken over the ASCII hex text of the eight counter bytes, not over the
            // raw bytes.
            val hash = mac.doFinal(macSrc)

            // The low four bits of the last byte pick an offset from 0 to 15, so the four bytes
            // read stay inside the 20-byte SHA-1 result.
            val offset = hash[hash.size - 1].toInt() and 0xF
            var truncatedHash: Long = 0

            // Truncating against the offset of hash
            for (j in 0..3) {
                truncatedHash = (truncatedHash shl 8) or (hash[offset + j].toInt() and 0xFF).toLong()
            }
            // Clearing the top bit makes the 31-bit value non-negative before the modulo.
            truncatedHash = truncatedHash and 0x7FFFFFFF
            code = (truncatedHash % getTableEntry(lengthOfIndex)).toInt()
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/identity_code/service/IdentityCodeService", "", "calculateCode", 0)
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "calculateCode", e, HashMap<String, Any>())
        }
        return code
    }

    private fun getTableEntry(length: Int): Int {
        return codeTable[length]
    }

    fun fetchIdentityCode() {
        if (offlineApi == null) {
            offlineApi = GuoguoIdentityOfflineApi()
        }
        var secretKey = randomSecretKey()
        offlineApi?.fetchOfflineCode(secretKey, object : GuoguoIdentityOfflineApi.OnResultListener {
            override fun onResult(identityBean: IdentityBean?) {
                if (identityBean != null) {
                    // The key used for the request is stored as codeType, tying the saved record
                    // to that key.
                    identityBean.codeType = secretKey
                    saveIdentity(identityBean)
                    offlineApi?.onDestroy()
                    offlineApi = null
                }
            }
        })
    }

    fun clearIdentityInfo() {
        // Clearing writes an empty value instead of removing the key; loadIdentityInfo treats it
        // as no record.
        SharedPreUtils.getInstance().saveStorage(SP_KEY, emptyString)
    }
}
