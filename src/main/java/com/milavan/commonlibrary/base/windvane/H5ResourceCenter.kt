/*
 * Serves H5 page resources to a web view from locally stored or preset copies instead of the
 * network, driven by remote config. prepareConfigs must run first: it loads a page-specific config
 * and a shared common config, and getWebResource and the other lookups read those two fields. A
 * request passes the black-list checks, resolves to the common config when its URL is listed there
 * and to the page config otherwise, and its content is read from assets or from a file. The
 * response then gets a content type, headers and an encoding. checkHeaderDiff separately sends a
 * HEAD request to compare the server's version headers with the stored ones.
 */
package com.milavan.commonlibrary.base.windvane

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.file.FileUtils
import com.uc.webview.export.MimeTypeMap
import com.uc.webview.export.WebResourceResponse
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.StatisticsTracker

class H5ResourceCenter {

    /**
     * Fallback used by getAllowAccessRegex when config has no "allow_access_regex"; a URL must
     * match this whole pattern, not just contain it, to get a wildcard CORS header.
     */
    private val allowAccessRegexDefault = "https?:\\/\\/(g|img|gw|o)\\.alicdn\\.com\\/.*"

    /**
     * Used only when config returns null for "black_list_regex"; an empty array from config
     * disables regex black-listing rather than falling back to this.
     */
    private val blackListRegexDefault = arrayOf("lib/react")

    /**
     * 从URL中获取MIME类型。
     * @param urlAddress URL地址。
     * @return MIME类型。如果找不到MIME类型，则返回null。
     */
    private fun getMimeTypeFromUrlConnection(urlAddress: String): String? {
        // Opening the connection and reading contentType performs a real network request on the
        // calling thread. Only IOException is caught here; getMimeType catches the rest.
        var mimeType: String? = null
        try {
            // 使用URL类创建URL对象。
            val url = URL(urlAddress)
            // 打开URL连接。
            val connection = url.openConnection()
            // 获取URL连接的MIME类型。
            mimeType = connection.contentType
            (connection as? HttpURLConnection)?.disconnect()
        } catch (e: IOException) {
            TryCatchExceptionHandler.process(e, "com/cainiao/commonlibrary/base/windvane/H5ResourceCenter", "", "getMimeTypeFromUrlConnection", 0)
            // 打印错误日志。
            MilavanLog.i("H5ResourceCenter", "getMimeTypeFromUrlConnection error: " + e.message)
            e.printStackTrace()
        }
        // Null when the server sends no Content-Type or the request failed.
        return mimeType
    }

    /**
     * 从URL中获取MIME类型。
     * @param url URL地址。
     * @return MIME类型。如果找不到MIME类型，则返回null。
     */
    private fun getMimeTypeFromUrl(url: String): String? {
        // 从URL中获取文件扩展名。
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        // 获取MIME类型映射单例对象。
        val mime = MimeTypeMap.getSingleton()
        // 将文件扩展名转换为小写。
        val extensionLower = extension.lowercase(Locale.getDefault())
        // 通过文件扩展名获取对应的MIME类型。
        return mime.getMimeTypeFromExtension(extensionLower)
    }

    /**
     * Both switches default to true when the config has no value; neither is consulted by
     * getWebResource itself.
     */
    fun isResourceSwitchOn(): Boolean {
        return ServiceLocator.instance.baseConfig().isTrue("h5_resource", "resource_switch_v2", true)
    }

    fun isUrlSwitchOn(url: String): Boolean {
        // The key is the full URL plus "_switch", so each URL needs its own entry.
        return ServiceLocator.instance.baseConfig().isTrue("h5_resource", "${url}_switch", true)
    }

    private fun getBlackList(): Array<String> {
        val blackList =
            ServiceLocator.instance.baseConfig().getArrayFromString("h5_resource", "black_list", ",")
        // Null and empty config values are both turned into an empty array, so the exact-match
        // black list never blocks anything unless configured.
        if (blackList.isNullOrEmpty()) {
            return emptyArray()
        }
        return blackList
    }

    private fun getBlackListRegex(): Array<String> {
        val blackListRegex = ServiceLocator.instance.baseConfig().getArrayFromString("h5_resource", "black_list_regex", ",")
        if (blackListRegex != null) {
            return blackListRegex
        }
        return blackListRegexDefault
    }

    /**
     * 从URL连接中获取编码。
     * @param urlAddress URL地址。
     * @return 编码。如果找不到编码，则返回null。
     */
    private fun getEncodingFromUrlConnection(urlAddress: String): String? {
        var encoding: String? = null
        try {
            val url = URL(urlAddress)
            val connection = url.openConnection()
            encoding = connection.contentEncoding
        } catch (e: IOException) {
            TryCatchExceptionHandler.process(e, "com/cainiao/commonlibrary/base/windvane/H5ResourceCenter", "", "getEncodingFromUrlConnection", 0)
            MilavanLog.i("H5ResourceCenter", "getMimeTypeFromUrlConnection error: " + e.message)
            e.printStackTrace()
        }
        return encoding
    }

    /**
     * Config key is the full URL plus "_encoding"; both a missing value and a null result give
     * "UTF-8".
     */
    private fun getHtmlEncoding(url: String): String {
        val encoding = ServiceLocator.instance.baseConfig().getString("h5_resource",
            "${url}_encoding", "UTF-8")
        MilavanLog.i("H5ResourceCenter", "html getEncoding encoding: $encoding")
        return encoding?:"UTF-8"
    }

    // 获取MIME类型
    private fun getMimeType(url: String): String {
        // Resolution order: the extension map first, then a network request only when that gives
        // nothing. Any exception yields "", so callers never get null.
        var mimeType: String? = null
        try {
            mimeType = getMimeTypeFromUrl(url)
            MilavanLog.i("H5ResourceCenter", "getMimeType mimeType from url : $mimeType");
            if (TextUtils.isEmpty(mimeType)) {
                MilavanLog.i("H5ResourceCenter", "getMimeType mimeType from url is empty start get by connect");
                val now: Long = System.currentTimeMillis()
                mimeType = getMimeTypeFromUrlConnection(url)
                val end: Long = System.currentTimeMillis()
                MilavanLog.i("H5ResourceCenter", "getMimeType getMimeTypeFromUrlConnection $mimeType cost time: ${end - now}");
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/commonlibrary/base/windvane/H5ResourceCenter", "", "getMimeType", 0)
            MilavanLog.i("H5ResourceCenter", "getMimeType error: ${e.message}")
            e.printStackTrace()
            return ""
        }

        return mimeType?:""
    }

    /**
     * Page-specific config, set once by prepareConfigs; null means no page config was loaded or
     * the load returned null.
     */
    private var resourceConfig: CNResourceConfigItem? = null

    /**
     * Shared config loaded alongside the page config; URLs listed in it take precedence over the
     * page config when content is read.
     */
    private var commonResourceConfig: CNResourceConfigItem? = null

    fun getPageResourceConfig(): CNResourceConfigItem? {
        return resourceConfig
    }


    /**
     * Loads only for an Activity and only while resourceConfig is still null, so later calls reuse
     * the cached pair. If the page load returned null, the next call retries both loads. Both
     * loads are synchronous and block the caller.
     */
    fun prepareConfigs(url: String, activity: Context?): CNResourceConfigItem? {

        if (activity is Activity) {
            if (resourceConfig == null) {
                resourceConfig = (ServiceLocator.instance.resourceService())
                    .getLoadConfigSync(url, activity)
                // Page id of the common config comes from config, with a fixed default when the
                // key is missing or null.
                val commonPageId =  ServiceLocator.instance.baseConfig().getString("h5_resource","common_resource_page_id",
                    "pegasus_3883108")?:"pegasus_3883108"  //自定义key 默认pegasus key

                commonResourceConfig =
                    ServiceLocator.instance.resourceService().getLoadConfigSync(commonPageId, activity)

            }
        }
        return resourceConfig
    }

    /**
     * True if either config exists; checkResourceInConfigs is stricter and needs both.
     */
    private fun hasConfig(): Boolean {
        return resourceConfig != null || commonResourceConfig != null
    }

    /**
     * Produces an HTTP-style date in GMT with US locale day and month names, computed fresh on
     * each read for the Date response header.
     */
    val date: String
        get() {
            val date = Date()
            val dateFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.US)
            dateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return dateFormat.format(date)
        }



    // 获取内容类型
    private fun getContentType(url: String): String {

        // Precedence: per-URL "_mime" override, then .js/.css suffix, then the configured
        // Content-Type header, then getMimeType, which may hit the network.
        var contentType = ""

        val mime = ServiceLocator.instance.baseConfig().getString("h5_resource","${url}_mime",contentType)
        if(!mime.isNullOrEmpty()){
            return mime
        }

        if (url.endsWith(".js")) {
            MilavanLog.i("H5ResourceCenter", "$url getContentType is js return application/javascript")
            return  "application/javascript"
        } else if (url.endsWith(".css")) {
            MilavanLog.i("H5ResourceCenter", "$url getContentType is css return text/css")
            return "text/css"
        }
        val headers = getHeaders(url)
        if (headers != null) {
            contentType = headers.getString("Content-Type") ?: ""
            MilavanLog.i("H5ResourceCenter", "$url getContentType from headers contentType: $contentType")
            // Drops parameters, e.g. "text/html; charset=utf-8" becomes "text/html".
            if (contentType.contains(";")) {
                contentType = contentType.split(";")[0]
            }
        }

        MilavanLog.i("H5ResourceCenter", "$url getContentType from headers contentType: $contentType")

        if (!TextUtils.isEmpty(contentType)) {
            return contentType
        }

        return getMimeType(url)

    }


    /**
     * Linear scan of h5ConfigContent.resourceList, matching the "url" field by exact string
     * equality (no normalisation of query or fragment). Malformed JSON is logged and treated as
     * not found.
     */
    private fun getItemByUrl(item: CNResourceConfigItem, url: String): JSONObject? {
        try {
            val configContent = item.h5ConfigContent ?: return null
            val resourceList = configContent.getJSONArray("resourceList")
            if (resourceList != null) {
                for (i in 0 until resourceList.size) {
                    val subObject = resourceList.getJSONObject(i)
                    if (subObject.getString("url") == url) {
                        return subObject
                    }
                }
            }
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/commonlibrary/base/windvane/H5ResourceCenter", "", "getItemByUrl", 0)
            MilavanLog.i("H5ResourceCenter", "getItemByUrl error: ${e.message}")
        }
        return null
    }

    /**
     * Header entries come from the page config's resource item only.
     */
    private fun getHeaders(url: String): JSONObject? {
        if (!hasConfig()) {
            return null
        }
        val item = getItemByUrl(resourceConfig!!, url)?:return null
        return item.getJSONObject("headers")
    }

    /**
     * Null header values become empty strings; a null headers object gives an empty map.
     */
    private fun toHeaderMap(headers: JSONObject?): Map<String, String> {
        val headerMap: MutableMap<String, String> = HashMap()
        headers?.entries?.forEach { (key, value) ->
            headerMap[key] = value?.toString() ?: ""
        }
        return headerMap
    }

    private fun getAllowAccessRegex(): String {
        return ServiceLocator.instance.baseConfig().getString("h5_resource","allow_access_regex", allowAccessRegexDefault) ?: allowAccessRegexDefault
    }

    /**
     * Starts from the configured headers, or an empty object, and always overrides Cache-Control
     * with no-store and sets a fresh Date. A wildcard Access-Control-Allow-Origin is added only
     * when none is present and the URL fully matches the allow-access pattern. The key check is
     * case-sensitive.
     */
    private fun getResponseHeaders(url: String): Map<String, String> {
        val headers = getHeaders(url)?: JSONObject()
        headers.put("Cache-Control", "no-store")
        headers.put("Date", date)
        var containsOrigin = false
        val alicdn = Regex(getAllowAccessRegex()).matches(url)
        for (key in headers.keys) {
            if ("Access-Control-Allow-Origin" == key) {
                containsOrigin = true
            }
        }
        if (!containsOrigin && alicdn) {
            headers.put("Access-Control-Allow-Origin", "*")
        }
        return toHeaderMap(headers)
    }

    /**
     * Returning null lets the web view load the URL normally. That happens for a non-Activity
     * context, missing configs, a black-listed URL, a file that is not present, empty content or
     * any exception.
     */
    fun getWebResource(url: String, context: Context?): WebResourceResponse? {
        if (context !is Activity || !hasConfig() || !hasResource(url)  ) {
            MilavanLog.i("H5ResourceCenter", "getWebResource url is empty or not has resource: $url")
            return null
        }
        MilavanLog.i("H5ResourceCenter", "getWebResource url: $url")
        try {
            // Common config wins when the URL is listed there. Preset configs read from bundled
            // assets, others from the file system, both through the path built by h5ResourcePath.
            val strContent =
                if (isCommonResource(url)) {
                    if (commonResourceConfig?.isPreset == true) {
                        ServiceLocator.instance.utilsService().getStringFromAssets(
                            ServiceLocator.instance.resourceService().h5ResourcePath(commonResourceConfig!!,url))
                    } else {
                        ServiceLocator.instance.utilsService().getStringFromFile(
                            ServiceLocator.instance.resourceService().h5ResourcePath(commonResourceConfig!!,url))
                    }
                } else {
                    if (resourceConfig?.isPreset == true) {
                        ServiceLocator.instance.utilsService().getStringFromAssets(
                            ServiceLocator.instance.resourceService().h5ResourcePath(resourceConfig!!,url))
                    } else {
                        ServiceLocator.instance.utilsService().getStringFromFile(
                            ServiceLocator.instance.resourceService().h5ResourcePath(resourceConfig!!,url))
                    }
                }
            if (TextUtils.isEmpty(strContent)) {
                MilavanLog.e("H5ResourceCenter", "getWebResource strContent is empty $url")
                return null
            }
            // The string is re-encoded with Kotlin's default UTF-8 regardless of the encoding
            // declared below.
            val inputStream = toInputStream(strContent)
            val headers = getResponseHeaders(url)
            val mimeType = getContentType(url)

            MilavanLog.i("H5ResourceCenter", "getWebResource success: $url $mimeType")
            // Any URL containing "html" anywhere, not only as an extension, gets a configured
            // encoding. Other resources pass null.
            val encoding = if (url.contains("html")) {
                getHtmlEncoding(url)
            } else {
                null
            }
            val response =
                WebResourceResponse(mimeType, encoding, inputStream)
            response.setResponseHeaders(headers)
            return response

        } catch (e: Exception) {
            TryCatchExceptionHandler.process(e, "com/cainiao/commonlibrary/base/windvane/H5ResourceCenter", "", "getWebResource", 0)
            MilavanLog.i("H5ResourceCenter", "getWebResource error: ${e.message}")
        }
        return null
    }

    private fun toInputStream(content: String?): ByteArrayInputStream? {
        if (content == null) {
            return null
        }
        // Uses UTF-8, Kotlin's default for toByteArray.
        val bytes = content.toByteArray()
        return ByteArrayInputStream(bytes)
    }

    /**
     * Exact-match black list is checked first, then each regex pattern as a substring search
     * (containsMatchIn). With the default "lib/react", any URL containing that text is rejected.
     */
    private fun hasResource(url: String): Boolean {

        //黑名单拦截
        if (getBlackList().contains(url)) {
            ServiceLocator.instance.logService().i("H5ResourceCenter", "currentUrlHasResource in black list: $url")
            return  false
        }

        //黑名单正则的拦截
        getBlackListRegex().forEach { blackListItem ->
            if(blackListItem.isNotEmpty()) {
                val regex = Regex(blackListItem)
                if (regex.containsMatchIn(url)) {
                    ServiceLocator.instance.logService().i("H5ResourceCenter", "currentUrlHasResource in black regex: $url")
                    return  false
                }
            }
        }

        // Both configs must be loaded for any URL to be served, even one that only one config
        // lists.
        return hasConfig() && checkResourceInConfigs(url, resourceConfig, commonResourceConfig)
    }

    private fun checkResourceInConfigs(
        url: String?,
        resourceConfig: CNResourceConfigItem?,
        commonResourceConfig: CNResourceConfigItem?
    ): Boolean {
        if (resourceConfig == null) {
            return false
        }
        if (commonResourceConfig == null) {
            return false
        }
        if (TextUtils.isEmpty(url)) {
            return false
        }
        // Same precedence as getWebResource, so the existence check and the later read use the
        // same config.
        return if (isCommonResource(url!!)) {
            existsLocally(commonResourceConfig, url)
        } else {
            existsLocally(resourceConfig, url)
        }
    }

    /**
     * Public so callers can tell which config a URL resolves to; false until prepareConfigs has
     * loaded the common config.
     */
    fun isCommonResource(url: String): Boolean {
        if (commonResourceConfig == null) {
            return false
        }
        if (TextUtils.isEmpty(url)) {
            return false
        }
        return getItemByUrl(commonResourceConfig!!, url) != null
    }

    private fun existsLocally(item: CNResourceConfigItem, url: String): Boolean {
         val localPath = ServiceLocator.instance.resourceService().h5ResourcePath(item,url)

        // Preset resources are assumed present in assets, so no file check is made; the path
        // computed above is used only for non-preset items.
        if (item.isPreset == true) {
            return true
        }

        return FileUtils.isExists(localPath)
    }

    /**
     * Compares the server's current version headers for a URL with those stored for the page
     * config. The listener gets true when they differ and false when they match. It is not called
     * when the URL is empty, no page config is loaded, the response is not 200, either header is
     * missing, no stored headers exist, or an IOException occurs.
     */
    fun checkHeaderDiff(
        url: String?,
        headerDiffListener: HeaderDiffListener
    ) {
        // Runs on the IO dispatcher in GlobalScope, so the listener is invoked on a background
        // thread and the job is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            if (TextUtils.isEmpty(url)) {
                return@launch
            }

            if(resourceConfig == null){
                return@launch
            }

            try {

                var serverVersion = ""
                var serverPack = ""

                val httpUrl = URL(url)
                val urlConnection = httpUrl.openConnection() as HttpURLConnection
                // HEAD fetches only headers, which is all the comparison needs.
                urlConnection.requestMethod = "HEAD"
                val responseCode = urlConnection.responseCode
                MilavanLog.d("H5ResourceCenter", "$url responseCode: $responseCode")

                val trackParams: MutableMap<String, String> = HashMap()
                trackParams["url"] = url!!


                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val headerFields = urlConnection.headerFields
                    for (entry in headerFields.entries) {
                        val key = entry.key

                        val values = entry.value
                        // The status line appears in headerFields under a null key and is skipped.
                        if (key == null) {
                            continue
                        }
                        // Header names are matched case-sensitively in lowercase; only the first
                        // value of each header is used.
                        if (key == "x-render-pack-md5") {
                            serverPack = values[0]
                        }
                        if (key == "x-content-version") {
                            serverVersion = values[0]
                        }
                        MilavanLog.d("H5ResourceCenter", "key: $key, values: $values")
                    }
                }

                urlConnection.disconnect()

                // Stored headers for the page's HTML from the resource service, read after the
                // connection is closed.
                val h5Headers = (ServiceLocator.instance.resourceService()).h5HtmlHeaders(resourceConfig!!, url)

                if (h5Headers != null
                    && !TextUtils.isEmpty(serverVersion)
                    && !TextUtils.isEmpty(serverPack)
                ) {
                    // Both version and pack hash must match for the content to count as unchanged;
                    // a mismatch in either reports a difference.
                    if (TextUtils.equals(h5Headers.getString("x-content-version"), serverVersion)
                        && TextUtils.equals(h5Headers.getString("x-render-pack-md5"), serverPack)
                    ) {
                        MilavanLog.i("H5ResourceCenter", "$url h5Headers is same")
                        StatisticsTracker.sendCustomEvent(
                            "Page_CNWebView",
                            "h5Headers_is_same",
                            trackParams
                        )

                        headerDiffListener.onResult(false)

                    } else {
                        MilavanLog.i(
                            "H5ResourceCenter", "$url h5Headers is not same " +
                            " ,current version: " + serverVersion + "  pack: " + serverPack +
                            " ,server version:" + h5Headers.getString("x-content-version") + " pack:" + h5Headers.getString("x-render-pack-md5")
                        )

                        // Tracking parameters get the four values only for the differing case; the
                        // matching case sends just the URL.
                        trackParams["current_version"] = serverVersion
                        trackParams["current_pack"] = serverPack
                        trackParams["server_version"] = h5Headers.getString("x-content-version")
                        trackParams["server_pack"] = h5Headers.getString("x-render-pack-md5")

                        StatisticsTracker.sendCustomEvent(
                            "Page_CNWebView",
                            "h5Headers_is_not_same",
                            trackParams
                        )

                        headerDiffListener.onResult(true)
                    }
                }
            } catch (e: IOException) {
                TryCatchExceptionHandler.process(e, "com/milavan/commonlibrary/base/windvane/H5ResourceCenter\$getResponseHeaders\$1", "", "invokeSuspend", 0)
                MilavanLog.e("H5ResourceCenter", "getResponseHeaders error", e)
                e.printStackTrace()
            }
        }

    }
}
