/*
 * Derives a stable page tag from a web page URL and keeps a timeline page node in step with it.
 * For a supported web activity or web fragment, resolveSceneName reaches the fragment by
 * reflection and swaps its timelineKeyInfoChanged listener for a UrlKeyInfoListener that forwards
 * to the old one. It then returns the tag of the fragment's current URL. That tag is seeded into
 * the listener, so a later onChanged URL starts a new page node through TimelineReportManager only
 * when its tag differs. buildUrlTag keeps scheme, host and path, adds only the query parameters
 * named in the keep set, and appends the hash fragment's path, page key and kept parameters after
 * an underscore.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.timeline.ITimelineKeyInfoChanged
import com.milavan.wireless.timeline.TimelineReportManager
import com.milavan.wireless.utils.StringUtil
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.HashSet

object WebViewUrlTagProcessor : SceneNameResolver() {

    private const val guoguoWebActivityClassName = "com.milavan.wireless.components.hybrid.windvane.activity.GuoGuoNewWebViewActivity"
    private const val ucWebFragmentClassName = "com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment"

    /**
     * Name of a fragment query parameter whose value names a second parameter, which buildUrlTag
     * appends as _name=value. For example, a fragment query of pageKeyParam0826=id&id=7 adds
     * _id=7.
     */
    private const val pageKeyParamName = "pageKeyParam0826"

    /**
     * Set in init from the class names above. Each stays null when Class.forName fails, which
     * makes isGuoguoWebActivity or isUcWebFragment return false and resolveSceneName return null.
     */
    private var webActivityClass: Class<*>? = null
    private var ucWebFragmentClass: Class<*>? = null

    /**
     * A missing class only prints its stack trace; the object still initializes.
     */
    init {
        try {
            webActivityClass = Class.forName(guoguoWebActivityClassName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        try {
            ucWebFragmentClass = Class.forName(ucWebFragmentClassName)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    // Wraps the web fragment's key-info listener so that later URL changes update the page tag
    override fun resolveSceneName(target: Any?): String? {
        // Holds the fragment weakly. Every branch assigns it, and it is null for any target that
        // is not the expected activity or web fragment.
        val fragment: WeakReference<Fragment>?

        when (target) {
            is Activity -> {
                if (isGuoguoWebActivity(target)) {
                    // The activity keeps its web fragment in a field named mFragment. A null from
                    // ReflectUtil.findField ends resolution with null.
                    val fragmentField = ReflectUtil.findField(target::class.java, "mFragment") ?: return null
                    fragmentField.isAccessible = true
                    val mFragment = fragmentField[target]
                    // The field's value must be both a Fragment and an instance of the web
                    // fragment class before it is kept.
                    if (mFragment is Fragment && isUcWebFragment(mFragment)) {
                        fragment = WeakReference(fragmentField[target] as Fragment)
                    } else {
                        fragment = null
                    }
                } else {
                    fragment = null
                }
            }
            is Fragment -> {
                if (isUcWebFragment(target)) {
                    fragment = WeakReference(target)
                } else {
                    fragment = null
                }
            }
            else -> {
                fragment = null
            }
        }
        val keyInfoChangedField: Field
        // Runs only when a fragment was found and has not been collected; otherwise control falls
        // through to null.
        fragment?.get()?.run {
            keyInfoChangedField = ReflectUtil.findField(this::class.java, "timelineKeyInfoChanged") ?: return null
            keyInfoChangedField.isAccessible = true
            // Each call wraps whatever listener the field holds at that moment, including a
            // wrapper set by an earlier call.
            val originKeyInfoChanged = keyInfoChangedField.get(this)
            val newKeyInfoChanged = UrlKeyInfoListener(originKeyInfoChanged)
            keyInfoChangedField[this] = newKeyInfoChanged

            val currentUrlField = ReflectUtil.findField(this::class.java, "currentUrl") ?: return null
            currentUrlField.isAccessible = true
            // The cast requires currentUrl to hold a String.
            val currentUrl = currentUrlField[this] as String
            val tag = buildUrlTag(currentUrl)
            // Seeding the current page's tag means the first onChanged that yields the same tag
            // begins no new page node.
            newKeyInfoChanged.setTag(tag)

            return tag
        }
        return null
    }

    /**
     * isAssignableFrom also accepts subclasses of the looked-up class.
     */
    private fun isGuoguoWebActivity(activity: Activity): Boolean {
        if (webActivityClass != null && webActivityClass!!.isAssignableFrom(activity::class.java)) {
            return true
        }
        return false
    }

    private fun isUcWebFragment(fragment: Fragment): Boolean {
        if (ucWebFragmentClass != null && ucWebFragmentClass!!.isAssignableFrom(fragment::class.java)) {
            return true
        }
        return false
    }

    /**
     * Sits in the fragment's timelineKeyInfoChanged field in place of the original listener, which
     * it keeps as delegate.
     */
    class UrlKeyInfoListener(private val delegate: Any?) : ITimelineKeyInfoChanged {

        /**
         * Tag of the last page node; updateCurrentUrl compares against it to skip repeats.
         */
        private var tag: String? = null
        private var currentUrl: String? = null

        fun setTag(tag: String?) {
            this.tag = tag
        }

        fun getTag(): String? {
            return tag
        }

        /**
         * The original listener is called first, and only when it implements
         * ITimelineKeyInfoChanged. keyInfo is then treated as the page URL.
         */
        override fun onChanged(keyInfo: String) {
            if (delegate != null && delegate is ITimelineKeyInfoChanged) {
                delegate.onChanged(keyInfo)
            }
            updateCurrentUrl(keyInfo)
        }

        private fun updateCurrentUrl(url: String) {
            currentUrl = url
            val tag = buildUrlTag(url)
            // An equal tag means the same page, for example when only a query parameter outside
            // the keep set changed, so no node is begun.
            if (StringUtil.equals(this.tag, tag)) {
                return
            }
            this.tag = tag
            TimelineReportManager.beginPageNode(tag, null)
        }
    }

    /**
     * The page title a url carries: its "title" query parameter when it has one, else its url
     * tag (scheme://host/path_fragmentPath).
     */
    @JvmStatic
    fun parsePageTitle(url: String): String? {
        try {
            val title = Uri.parse(url).getQueryParameter("title")
            // A missing or empty title falls through to the tag, so ?title= yields the tag.
            if (!TextUtils.isEmpty(title)) {
                return title
            }
        } catch (e: java.lang.Exception) {
            // not a hierarchical url: fall back to the tag
        }
        return buildUrlTag(url)
    }

    fun buildUrlTag(url: String, urlKeepParams: Set<String>? = null): String {
        val sb = StringBuilder()
        try {
            val uri = Uri.parse(url)
            // scheme://domain/path?query&params
            val scheme = uri.scheme
            // A relative string such as sa=3 has no scheme or host, so only its path is appended
            // and the tag is the text itself.
            scheme?.let {
                sb.append(scheme)
                sb.append("://")
            }
            uri.host?.run {
                sb.append(uri.host)
            }
            uri.path?.run {
                sb.append(uri.path)
            }

            //scheme://domain/path_arg1=value1_arg2=value2
            val queryTag = buildQueryTag(uri, urlKeepParams)
            if (!TextUtils.isEmpty(queryTag)) {
                sb.append(queryTag)
            }

            uri.fragment?.let {
                val fragmentSb = StringBuilder()
                // Parse the hash fragment as a URL to read its path and query
                val fragment = Uri.parse("http://www.parcel.example$it")
                val path = fragment.path
                if (!TextUtils.isEmpty(path)) {
                    fragmentSb.append(path)
                }

                val pageKeyParam = fragment.getQueryParameter(pageKeyParamName)
                if (pageKeyParam != null) {
                    // The page key is appended even without a keep set, but only when the
                    // parameter it names is present.
                    val pageKey = fragment.getQueryParameter(pageKeyParam)
                    pageKey?.let {
                        fragmentSb.append("_").append(pageKeyParam).append("=").append(pageKey)
                    }
                }

                // An empty fragment, as in test?sa=3#, adds nothing here.
                if (fragmentSb.isNotEmpty()) {
                    //scheme://domain/path_fragmentPath_pageKey=value
                    sb.append("_")
                    sb.append(fragmentSb)
                }

                // The page key's name is skipped below so that a kept parameter of the same name
                // is not written twice.
                val fragmentSkip = HashSet<String>()
                pageKeyParam?.let {
                    fragmentSkip.add(pageKeyParam)
                }

                // The same keep set applies to the fragment's own query, so fragment parameters
                // follow the top-level ones.
                val fragmentQueryTag = buildQueryTag(fragment, urlKeepParams, fragmentSkip)
                if (!TextUtils.isEmpty(fragmentQueryTag)) {
                    //scheme://domain/path_fragmentPath_pageKey=value_arg=value
                    sb.append(fragmentQueryTag)
                }
            }
        } catch (e: java.lang.Exception) {
            // Any parse failure is reported to MonitorManager, and the partial tag built so far is
            // returned instead of an exception.
            MonitorManager.getInstance().recordNormalEvent("TimelineReportManager", "getUrlTag", hashMapOf("error" to e.message))
        }
        return sb.toString()
    }

    /**
     * Iterates the keep set in its own order, so setOf("page", "source") writes
     * _page=10_source=app. Keys that are skipped or absent from the query add nothing, and a null
     * keep set gives an empty string.
     */
    private fun buildQueryTag(uri: Uri, urlKeepParams: Set<String>? = null, fragmentSkip: Set<String>? = null): String {
        val sb = StringBuilder()
        return urlKeepParams?.let {
            for (key in it) {
                if (fragmentSkip != null && fragmentSkip.contains(key)) {
                    continue
                }
                val value = uri.getQueryParameter(key) ?: continue
                sb.append("_").append(key).append("=").append(value)
            }
            sb.toString()
        } ?: ""
    }

    /**
     * Prints true for each case where buildUrlTag matches the expected tag; results are only
     * printed, never asserted.
     */
    private fun runSelfTest() {
        buildUrlTag("https://page.parcel.example/mcn/pack-factory-v2/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/home?source=app&page=10").let {
            println("url-tag:test::" + StringUtil.equals(it, "https://page.parcel.example/mcn/pack-factory-v2/index.html_/home"))
        }

        // The page parameter lives in the fragment's query, so it lands after _/home.
        buildUrlTag("https://page.parcel.example/mcn/pack-factory-v2/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/home?source=app&page=10", setOf("page")).let {
            println("url-tag:test::" + StringUtil.equals(it, "https://page.parcel.example/mcn/pack-factory-v2/index.html_/home_page=10"))
        }

        buildUrlTag("https://page.parcel.example/mcn/pack-factory-v2/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/home?source=app&page=10", setOf("page", "source")).let {
            println("url-tag:test::" + StringUtil.equals(it, "https://page.parcel.example/mcn/pack-factory-v2/index.html_/home_page=10_source=app"))
        }

        buildUrlTag("parcelapp://go/test").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }

        buildUrlTag("parcelapp://go/test?").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }

        buildUrlTag("parcelapp://go/test?13").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }

        buildUrlTag("parcelapp://go/test?sa=3").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }

        buildUrlTag("parcelapp://go/test?sa=3&token=dasda==", setOf("token")).let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test_token=dasda=="))
        }

        // With no keep set, all query parameters, including sa and token, are dropped.
        buildUrlTag("parcelapp://go/test?sa=3&token=dasda==&1=1").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }

        buildUrlTag("sa=3").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa=3"))
        }

        buildUrlTag("sa=3?").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa=3"))
        }

        buildUrlTag("sa=3&sa=4").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa=3&sa=4"))
        }

        buildUrlTag("sa=").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa="))
        }

        buildUrlTag("sa=&token=dasda==").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa=&token=dasda=="))
        }

        buildUrlTag("sa=3&token=dasda==&1=1").let {
            println("url-tag:test::" + StringUtil.equals(it, "sa=3&token=dasda==&1=1"))
        }

        buildUrlTag("parcelapp://go/test#/test2").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test_/test2"))
        }

        buildUrlTag("parcelapp://go/test#/test2?para=1").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test_/test2"))
        }

        buildUrlTag("parcelapp://go/test?sa=2#/test2?para=1").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test_/test2"))
        }

        // The fragment's sa=2 is dropped too, since no keep set is passed.
        buildUrlTag("parcelapp://go/test?sa=3#/test2?para=1&sa=2").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test_/test2"))
        }

        buildUrlTag("parcelapp://go/test?sa=3#").let {
            println("url-tag:test::" + StringUtil.equals(it, "parcelapp://go/test"))
        }
    }
}
