/*
 * Decides, from remote config switches read through OrangeConfigManager and CNB.config, how
 * web-view URLs are handled. It rewrites feed detail and order-success URLs to configured targets
 * and classifies URLs as feed detail, collection or forbidden pages. It also carries a
 * force-star-id query parameter from one hop to the next, and reports load and redirect events to
 * StatisticsTracker and MonitorManager. Most matchers parse a JSON array of substrings and stop at
 * the first entry the URL contains; a parse failure counts as no match. trustLogin compares the
 * member session with the cookie2 web cookie and may start an SSO login, whose results
 * LoginReturnCallback counts per activity in refreshActivityRecord.
 */
package com.milavan.wireless.ads.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import com.ali.user.open.core.AliMemberSDK
import com.ali.user.open.service.SessionService
import com.ali.user.open.ucc.UccCallback
import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNB
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.hybrid.windvane.WebAutoLoginLoopPrevent
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.LoginUserInfoUtils
import com.milavan.wireless.utils.RuntimeUtils
import com.ut.device.UTDevice
import unnamed.StatisticsTracker
import java.net.URLDecoder

object DetailRedirectUtils {
  /**
   * When non-null, each method of this object hands its arguments to ipc$dispatch under a fixed
   * key and returns that result, skipping its own body.
   */
  @JvmField @Transient @Volatile var `$ipChange` : IpChange? = null

  /**
   * 获取TAG
   */
  var TAG = "DetailRedirectUtils"
    /**
     * The setter is private, so code outside this object can only read the tag.
     */
    private set

  // 监控开始加载
  const val MONITOR_START = 1

  // 监控完成加载
  const val MONITOR_FINISH = 2

  // 监控加载错误
  const val MONITOR_ERROR = 3

  // 强选星ID系统参数
  private const val FORCE_STAR_ID_PARAM = "_force_star_id"

  /**
   * Maps an activity's hashCode to the number of SSO login successes LoginReturnCallback has seen
   * for it. It is a plain HashMap without locking, and all callbacks share it.
   */
  private val refreshActivityRecord = HashMap<Int, Int>()

  /**
   * 根据配置 决定是否需要将 feeds详情页url 重定向到 feeds新详情页
   */
  fun rewriteFeedDetailUrl(url : String, context : Context) : String {
    // The gates run in order: the user is logged in, the redirect switch is "true", then at least
    // one of whitelisted user, SSR gray hit or isAliLangAvailable. Only then does the rewrite
    // start. The do-not-redirect keyword list is checked before the intercept list, so a URL that
    // matches both is returned unchanged.
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("8a572f90", arrayOf(this, url, context)) as String
    }
    //未登陆状态不能开启次跳转
    if (!RuntimeUtils.isLogin()) {
      return url
    }
    // 通过 orange开关 指定是否重定向 feeds详情页
    var needRedirect = TextUtils.equals(
      OrangeConfigManager.getInstance().getConfig(
        "advertise", "feeds_detail_page_redirect_switch", "false"
      ), "true")
    if (!needRedirect) {
      return url
    }
    // 查看当前登陆用户id是否在白名单中
    needRedirect = false
    // The whitelist holds user ids. A user matches only when getCNUserId equals an entry exactly,
    // and the default "[]" leaves needRedirect false.
    val whiteArray2 = JSON.parseArray(
      OrangeConfigManager.getInstance().getConfig(
        "advertise",
        "feeds_detail_page_redirect_white_list", "[]"
      )
    )
    if (whiteArray2 != null && !whiteArray2.isEmpty()) {
      for (i in 0 until whiteArray2.size) {
        if (TextUtils.equals(LoginUserInfoUtils.getInstance().getCNUserId(), whiteArray2.getString(i))) {
          needRedirect = true
          break
        }
      }
    }

    // 判断是否命中ssr灰度 若命中则重定向
    val needHitSsrGray = AdsInfoUtils.isFeedsDetailSsrGrayHit()

    // 判断是否安装了阿里安全 若已安装且开关开启 则重定向
    //添加判断当前用户是否白名单
    if (!needHitSsrGray && !isAliLangAvailable(context) && !needRedirect) {
      // None of the three reasons holds, so the URL is returned unchanged and the keyword lists
      // are never read.
      return url
    }

    // 命中白名单关键字的url不做拦截
    val notInterceptArray = JSON.parseArray(
      OrangeConfigManager.getInstance().getConfig(
        "advertise",
        "feeds_detail_page_need_not_redirect_white_list", "[]"
      )
    )
    if (notInterceptArray != null && !notInterceptArray.isEmpty()) {
      for (i in 0 until notInterceptArray.size) {
        val ignoreKeyword = notInterceptArray.getString(i)
        // Matching is plain substring containment, so a keyword exempts any URL that holds it
        // anywhere, including inside query values.
        if (url.contains(ignoreKeyword)) {
          val properties: MutableMap< String, String > =
            HashMap()
          properties["url"] = url
          StatisticsTracker.ctrlClick("Page_CNWebView", "has_ignore_intercept_keyword", properties)
          MilavanLog.i("BaseUCWebViewClient", "has_ignore_intercept_keyword, url=$url")
          return url
        }
      }
    }
    // Each entry must be an object with non-empty interceptUrl and targetUrl; other entries are
    // skipped. The first entry whose interceptUrl occurs in the URL wins.
    val configArray = JSON.parseArray(
      OrangeConfigManager.getInstance().getConfig(
        "advertise",
        "feeds_detail_page_intercept_url_list", "[]"
      )
    )
    if (configArray != null && !configArray.isEmpty()) {
      for (i in 0 until configArray.size) {
        if (configArray.getJSONObject(i) != null) {
          val item = configArray.getJSONObject(i)
          if (!TextUtils.isEmpty(item.getString("interceptUrl")) && !TextUtils.isEmpty(
              item.getString(
                "targetUrl"
              )
            )
          ) {
            val interceptUrl = item.getString("interceptUrl")
            val targetUrl = item.getString("targetUrl")
            if (url.contains(interceptUrl)) {
              // 拦截feeds详情页url 调整url到新的feeds详情页
              val redirectUrl = url.replace(interceptUrl, targetUrl)
              val properties: MutableMap< String, String > =
                HashMap()
              properties["redirect_url"] = url
              properties["new_url"] = redirectUrl
              StatisticsTracker.ctrlClick("Page_CNWebView", "redirect_url_has_changed", properties)
              MilavanLog.i("BaseUCWebViewClient", "redirect url has changed")
              return redirectUrl
            }
          }
        }
      }
    }
    return url
  }

  /**
   * 根据配置 将支付成功页url 重定向到 配置的目标页面
   */
  fun rewriteOrderSuccessUrl(url : String) : String {
    // Unlike the feed rewrite, the result is the configured targetUrl itself rather than a
    // substitution. Only query parameters named in whiteQueryFilter are copied over. It requires
    // login and the order_success switch.
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("7f212dd7", arrayOf(this, url)) as String
    }
    //未登陆状态不能开启次跳转
    if (!RuntimeUtils.isLogin()) {
      return url
    }
    val needRedirect = TextUtils.equals(
      OrangeConfigManager.getInstance().getConfig(
        "advertise", "order_success_page_redirect_switch", "false"
      ), "true")
    if (!needRedirect) {
      return url
    }
    // This built-in rule list applies only when the config key has no value. Both rules share one
    // target and copy only the orderIds parameter.
    val defaultArraySting = "[" +
        "{" +
        "\"interceptUrl\":\"//meta.m.taobao.com/app/mtb/pay-success-v3/simple-pay-success\"," +
        "\"targetUrl\":\"https://page.example/mcn/lucky-order/index.html?disableNav=YES&__webview_options__=openPullRefresh%3DYES%26fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/order-success\"," +
        "\"whiteQueryFilter\":[\"orderIds\"]" +
        "}," +
        "{" +
        "\"interceptUrl\":\"//meta.wapa.taobao.com/app/mtb/pay-success-v3/simple-pay-success\"," +
        "\"targetUrl\":\"https://page.example/mcn/lucky-order/index.html?disableNav=YES&__webview_options__=openPullRefresh%3DYES%26fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/order-success\"," +
        "\"whiteQueryFilter\":[\"orderIds\"]" +
        "}" +
        "]"
    val redirectArray = JSON.parseArray(
      OrangeConfigManager.getInstance().getConfig(
        "advertise",
        "order_success_page_intercept_url_list", defaultArraySting
      )
    )
    // An empty or unparsable-to-null list leaves the URL as is.
    if (redirectArray == null || redirectArray.isEmpty()) {
      return url
    }
    for (i in 0 until redirectArray.size) {
      if (redirectArray.getJSONObject(i) != null) {
        val item = redirectArray.getJSONObject(i)
        if (!TextUtils.isEmpty(item.getString("interceptUrl")) &&
          !TextUtils.isEmpty(item.getString("targetUrl"))
        ) {
          val interceptUrl = item.getString("interceptUrl")
          var targetUrl = item.getString("targetUrl")
          if (url.contains(interceptUrl)) {
            // whiteQueryFilter names query keys to copy from the source URL. Keys that are empty,
            // or missing from the source, are skipped.
            val filter = item.getJSONArray("whiteQueryFilter")
            if (filter != null && !filter.isEmpty()) {
              val uri = Uri.parse(url)
              var isGetFirst = false
              for (j in 0 until filter.size) {
                val queryKey = filter.getString(j)
                if (!TextUtils.isEmpty(queryKey)) {
                  val queryValue = uri.getQueryParameter(queryKey)
                  if (!TextUtils.isEmpty(queryValue)) {
                    if (isGetFirst) {
                      targetUrl = targetUrl + "&" + queryKey + "=" + queryValue
                    } else {
                      targetUrl = "$targetUrl?$queryKey=$queryValue"
                      isGetFirst = true
                    }
                  }
                }
              }
            }
            // A rule matched, so the target is returned even when no filter key was copied.
            val properties: MutableMap< String, String > =
              HashMap()
            properties["redirect_url"] = url
            properties["new_url"] = targetUrl
            StatisticsTracker.ctrlClick("Page_CNWebView", "redirect_url_has_changed", properties)
            MilavanLog.i("BaseUCWebViewClient", "order success redirect url has changed")
            return targetUrl
          }
        }
      }
    }
    return url
  }

  /**
   * Returns true only when aliLang_not_intercept_switch is "true" and AppUtils reports the named
   * package installed. The switch defaults to "false", so by default this adds no redirect reason.
   */
  private fun isAliLangAvailable(context : Context) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("dd01ddbe", arrayOf(this, context)) as Boolean
    }
    val isAliSecInstalled =
      AppUtils.isAppAvilible(
        context,
        "com.alibaba.android.security.activity"
      )

    // 通过 orange开关 指定是否按阿里安全安装情况拦截
    val notIgnoreAliSecurity = TextUtils.equals(
      OrangeConfigManager.getInstance().getConfig(
        "advertise", "aliLang_not_intercept_switch", "false"
      ), "true")

    return notIgnoreAliSecurity && isAliSecInstalled
  }

  /**
   * 重定向URL监控
   *
   * @param url 重定向URL
   */
  fun trackRedirectLoopUrl(url : String) {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      `$ipChange`!!.`ipc$dispatch`("26e1cf2a", arrayOf(this, url))
      return
    }
    // Only URLs that start with this prefix are reported. startsWith compares the scheme too, so
    // an "http" URL does not match an "https" prefix.
    val trackUrlPrefix = OrangeConfigManager.getInstance().getConfig(
      "advertise", "track_redirect_url_prefix",
      "https://new.m.taobao.com/detail.htm"
    )
    if (url.startsWith(trackUrlPrefix)) {
      val map: MutableMap< String, String > =
        HashMap()
      // The uid is added only when non-empty; the utdid and url are always sent.
      if (!TextUtils.isEmpty(LoginUserInfoUtils.getInstance().getCNUserId())) {
        map["uid"] = LoginUserInfoUtils.getInstance().getCNUserId()
      }
      val utdid = UTDevice.getUtdid(CNB.env.application)
      map["utdid"] = utdid
      map["url"] = url
      StatisticsTracker.ctrlClick("Page_CNWebView", "track_redirect_loop_url", map)
    }
  }

  /**
   * 检测URL是否为Feed详情页
   *
   * @param url 请求链接
   * @return 是否为Feed详情页
   */
  fun isFeedDetailPage(url : String?) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("7113686f", arrayOf(this, url)) as Boolean
    }
    // A null or empty URL is never a detail page.
    if (url == null || TextUtils.isEmpty(url)) {
      return false
    }
    // The default list applies only when the key has no value. Matching is substring containment,
    // and the first hit returns true.
    val feedDetailUrlList = OrangeConfigManager.getInstance().getConfig(
      "advertise", "feeds_detail_page_url_list",
      "[\"//new.m.taobao.com/detail.htm\"," +
          "\"//detail.m.tmall.com/item.htm\"," +
          "\"//h5.m.taobao.com/awp/core/detail.htm\"," +
          "\"//click.mz.simba.taobao.com\"," +
          "\"//h5.m.taobao.com/awp/core/detail.htm\"," +
          "\"//detail.tmall.com/item.htm\"," +
          "\"//item.taobao.com/item.htm\"," +
          "\"//a.m.taobao.com\"," +
          "\"//a.m.tmall.com\"," +
          "\"//pages-g.m.taobao.com/wow/z/app/detail-next/item/index\"]"
    )
    // Malformed JSON in config is caught and logged, and the method falls through to false instead
    // of throwing.
    try {
      val feedDomainUrlArray = JSON.parseArray(feedDetailUrlList)
      if (feedDomainUrlArray == null || feedDomainUrlArray.isEmpty()) {
        return false
      }
      for (i in 0 until feedDomainUrlArray.size) {
        if (TextUtils.isEmpty(feedDomainUrlArray.getString(i))) {
          continue
        }
        val feedDomainUrl = feedDomainUrlArray.getString(i)
        if (url.contains(feedDomainUrl)) {
          return true
        }
      }
    } catch (e : Exception) {
      TryCatchExceptionHandler.process(
        e,
        "com/milavan/wireless/ads/utils/DetailRedirectUtils",
        "",
        "isFeedDetailPage",
        0
      )
      MilavanLog.e(TAG, "feed detail parse error, error msg = " + e.message)
    }
    return false
  }

  /**
   * 监控feeds详情加载时长等数据
   *
   * @param url       URL
   * @param eventType 事件类型 1 => 开始加载时 2 => 加载结束 3 => 加载错误
   * @param errorCode 错误码
   * @param errorMsg  错误信息
   */
  fun reportFeedDetailMonitor(
    url : String?,
    eventType : Int,
    errorCode : String?,
    errorMsg : String?
  ) {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      `$ipChange`!!.`ipc$dispatch`(
        "fa1d3904",
        arrayOf(this, url, eventType, errorCode, errorMsg)
      )
      return
    }
    // Only URLs containing one of the configured monitor substrings are reported. The default "[]"
    // reports nothing until config supplies a list.
    if (url == null || TextUtils.isEmpty(url)) {
      return
    }
    val monitorUrlList = OrangeConfigManager.getInstance().getConfig(
      "advertise",
      "feeds_detail_page_monitor_urls", "[]"
    )
    try {
      val monitorUrlArray = JSON.parseArray(monitorUrlList)
      if (monitorUrlArray == null || monitorUrlArray.isEmpty()) {
        return
      }
      for (i in 0 until monitorUrlArray.size) {
        if (TextUtils.isEmpty(monitorUrlArray.getString(i))) {
          continue
        }
        val monitorUrl = monitorUrlArray.getString(i)
        if (url.contains(monitorUrl)) {
          val properties: MutableMap< String, String > =
            HashMap()
          properties["url"] = url
          // MONITOR_START sends only a click event. MONITOR_FINISH records a success and a click
          // event. MONITOR_ERROR records a failure with the given code and message but no click
          // event. Any other eventType matches and reports nothing.
          if (eventType == MONITOR_START) {
            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_start_load", properties)
          } else if (eventType == MONITOR_FINISH) {
            MonitorManager.getInstance().recordSuccess(
              "Page_WebView",
              "FeedsDetailLoadResult", properties
            )
            StatisticsTracker.ctrlClick("Page_CNWebView", "webview_finish_load", properties)
          } else if (eventType == MONITOR_ERROR) {
            MonitorManager.getInstance().recordFailure(
              "Page_WebView",
              "FeedsDetailLoadResult", errorCode, errorMsg, properties
            )
          }
          // Stops after the first matching entry, so one call reports once even if several entries
          // match the URL.
          break
        }
      }
    } catch (e : Exception) {
      TryCatchExceptionHandler.process(
        e,
        "com/milavan/wireless/ads/utils/DetailRedirectUtils",
        "",
        "addTrackMonitor",
        0
      )
      MilavanLog.e(TAG, e.toString() + "")
    }
  }

  /**
   * 检测URL中的强选星ID是否命中唤醒App测试列表
   * @param url 请求链接
   * @return 是否命中唤醒App测试列表
   */
  private fun isLaunchAppTestUrl(url : String?) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("bb4501b0", arrayOf(this, url)) as Boolean
    }
    if (url == null) {
      return false
    }
    if (TextUtils.isEmpty(url)) {
      return false
    }
    // This cheap text check skips Uri parsing for URLs without the parameter.
    if (!url.contains(
        FORCE_STAR_ID_PARAM
      )
    ) {
      return false
    }
    val uri = Uri.parse(url)
    val starId = uri.getQueryParameter(FORCE_STAR_ID_PARAM)
    if ((starId == null) || TextUtils.isEmpty(starId)) {
      return false
    }

    // The launch switch defaults to true; turning it off makes every URL a non-match.
    val canLaunch =
      CNB.config.isTrue(
        "advertise",
        "feeds_detail_can_launch_router",
        true
      )

    if (!canLaunch) {
      return false
    }

    val launchTestUrlList =
      CNB.config.getString(
        "advertise",
        "feeds_detail_page_router_launch_test_list",
        "[5061]"
      )

    try {
      // fastjson's getString returns a numeric element as its text, so the numeric default entry
      // matches a star id with the same digits. The comparison is exact string equality.
      val feedLaunchTestUrlArray = JSON.parseArray(launchTestUrlList)

      if (feedLaunchTestUrlArray == null || feedLaunchTestUrlArray.isEmpty()) {
        return false
      }

      for (i in 0 until feedLaunchTestUrlArray.size) {
        //检测强选星ID是否在测试列表中, 命中则可以唤醒APP。
        val urlPath = feedLaunchTestUrlArray.getString(i)
        if (TextUtils.equals(urlPath, starId)) {
          MilavanLog.e(TAG, "hit feed detail router launch test")
          return true
        }
      }
    } catch (e : Exception) {
      TryCatchExceptionHandler.process(
        e,
        "com/milavan/wireless/ads/utils/DetailRedirectUtils",
        "",
        "checkIsLaunchAppTest",
        0
      )
      MilavanLog.e(TAG, "feed detail parse launch error, error msg = " + e.message)
    }

    return false
  }

  /**
   * 检测URL是否命中禁止规则（唤醒App测试列表或禁止的url片段）
   * @param url 请求链接
   * @return 是否命中禁止规则
   */
  fun shouldForbidSsrUrl(url : String?) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("5769af1", arrayOf(this, url)) as Boolean
    }
    if ((url == null) || TextUtils.isEmpty(url)) {
      return false
    }

    // The rule switch defaults to true. When it is off, nothing is forbidden.
    if (!CNB.config.isTrue(
        "advertise",
        "forbid_ssr_url_rule",
        true
      )
    ) {
      return false
    }

    // The launch-test list is checked before the forbidden URL parts; either hit forbids the URL.
    if (isLaunchAppTestUrl(url)) {
      return true
    }

    if (isForbiddenUrlPart(url)) {
      return true
    }
    return false
  }

  // 强选标禁止跳转内部DeepLink开关Key
  private const val FORBID_DEEPLINK_SWITCH_KEY =
    "webView_forbid_deeplink_by_force_star_id"

  /**
   * 获取某个H5二跳地址中，是否包含[强选标识]
   */
  fun getForceStarId(url : String?) : String? {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("32b6e232", arrayOf(this, url)) as String?
    }
    // When the switch is off, null is returned, so appendForceStarId receives nothing to carry
    // forward.
    if (!CNB.config.isTrue(
        "advertise",
        FORBID_DEEPLINK_SWITCH_KEY,
        true
      )
    ) {
      return null
    }
    if ((url == null) || url.isEmpty()) {
      return null
    }

    val uri = Uri.parse(url) ?: return null

    // Android's Uri throws on getQueryParameter for opaque URIs such as "mailto:x", so they are
    // rejected before the lookup.
    if (uri.isOpaque) {
      return null
    }

    val starId = uri.getQueryParameter(FORCE_STAR_ID_PARAM)
    if (starId == null || starId.isEmpty()) {
      return null
    }
    return starId
  }

  /**
   * 给二跳地址，追加[强选标识]
   */
  fun appendForceStarId(url : String, starId : String?) : String {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("1d35bef2", arrayOf(this, url, starId)) as String
    }
    // Pairs with getForceStarId: the id read from one URL is appended to the next hop. Nothing is
    // added when the switch is off or the id is empty.
    if (!CNB.config.isTrue(
        "advertise",
        FORBID_DEEPLINK_SWITCH_KEY,
        true
      )
    ) {
      return url
    }
    if ((starId == null) || starId.isEmpty()) {
      return url
    }

    val uri = Uri.parse(url) ?: return url

    // Opaque URIs cannot take query parameters through buildUpon, so they are returned unchanged.
    if (uri.isOpaque) {
      return url
    }

    // This is a text check, so the parameter name anywhere in the URL, even in the path or
    // fragment, prevents appending, which avoids a second copy.
    if (url.contains(FORCE_STAR_ID_PARAM)) {
      return url
    }

    return uri.buildUpon()
      .appendQueryParameter(FORCE_STAR_ID_PARAM, starId)
      .build()
      .toString()
  }

  /**
   * 检测URL是否为国代禁止跳转DeepLink业务
   *
   * @param url 请求链接
   * @return 是否命中禁止跳转的url片段
   */
  private fun isForbiddenUrlPart(url : String) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("99d9cd73", arrayOf(this, url)) as Boolean
    }
    // The default list holds two substrings. The matching rules match isFeedDetailPage: empty
    // entries are skipped and the first containment returns true.
    val whiteDomainUrlList =
      CNB.config.getString(
        "advertise",
        "forbid_url_part_list",
        "[\"//s.click.taobao.com\",\"//s.click.tmall.com\"]"
      )
    try {
      val feedDomainUrlArray = JSON.parseArray(whiteDomainUrlList)
      if (feedDomainUrlArray == null || feedDomainUrlArray.isEmpty()) {
        return false
      }
      for (i in 0 until feedDomainUrlArray.size) {
        if (TextUtils.isEmpty(feedDomainUrlArray.getString(i))) {
          continue
        }
        val whilteUrl = feedDomainUrlArray.getString(i)
        if (url.contains(whilteUrl)) {
          return true
        }
      }
    } catch (e : Exception) {
      TryCatchExceptionHandler.process(
        e,
        "com/milavan/wireless/ads/utils/DetailRedirectUtils",
        "",
        "checkAllowInternationalDutyFreeUrl",
        0
      )
      MilavanLog.e(
        TAG,
        "checkAllowInternationalDutyFreeUrl parse error, error msg = " + e.message
      )
    }
    return false
  }

  fun trustLogin(activity: Activity, back: TrustLoginReturnCallBack? = null) {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      `$ipChange`!!.`ipc$dispatch`("26fe249c", arrayOf(this, activity, back))
      return
    }
    // The caller's callback is wrapped in LoginReturnCallback keyed by the activity hashCode, so
    // every outcome is logged and each SSO success is counted for that activity.
    val hash = activity.hashCode()
    var finalCallBack: TrustLoginReturnCallBack? =
      LoginReturnCallback(back, hash)
    if (!CNB.config.isTrue(
        "advertise",
        "goods_detail_h5_trust_tb_login",
        true
      )
    ) {
      MilavanLog.i(TAG, "switch return false")
      // This master-switch branch is the only direct path that reports false.
      finalCallBack?.onTrustLoginReturn(false)
      return
    }
    if (!CNB.config.isTrue(
        "advertise",
        "goods_detail_h5_force_trust_tb_login",
        true
      )
    ) {
      // With the force switch off, the session and cookie checks are skipped and SSO always starts
      // unless loop prevention blocks it. A block reports true, so the caller carries on as if
      // logged in.
      if (!shouldAllowAutoLogin2(activity, null, null, "历史逻辑")) {
        finalCallBack?.onTrustLoginReturn(true)
        return
      }
      MilavanLog.i(TAG, "goods_detail_h5_force_trust_tb_login is false,start trustLoginToTaobao")
      // After SSO starts, the result arrives through onSuccess or onFail of the wrapped callback,
      // not through onTrustLoginReturn.
      CnmSsoLogin.trustLoginToTaobao(
        activity,
        createUccCallback(activity, finalCallBack))
      return
    }
    val sessionService =
      AliMemberSDK.getService(SessionService::class.java)
    // A missing session service is treated like an expired session.
    if (sessionService == null || !sessionService.isSessionValid("taobao")) {
      // 判断是否要进行登录操作
      // WebAutoLoginLoopPrevent预留判断
      // 错误描述:session过期
      if (!shouldAllowAutoLogin2(activity, null, null, "session过期")) {
        finalCallBack?.onTrustLoginReturn(true)
        return
      }
      MilavanLog.i(TAG, "session is expired,start trustLoginToTaobao")
      CnmSsoLogin.trustLoginToTaobao(
        activity,
        createUccCallback(activity, finalCallBack))
    } else {
      val sid = sessionService.session.sid
      val cookieManager = CookieManager.getInstance()
      // getCookie returns null when no cookie is stored; isNullOrEmpty covers both null and "".
      val cookieStr = cookieManager.getCookie("https://.taobao.com")
      if (cookieStr.isNullOrEmpty()) {
        // 判断是否要进行登录操作
        // WebAutoLoginLoopPrevent预留判断
        // 错误描述:cookie为空
        if (shouldAllowAutoLogin2(activity, sid, null, "cookie为空")) {
          MilavanLog.e(TAG, "cookieStr is null or empty,start trustLoginToTaobao")
          CnmSsoLogin.trustLoginToTaobao(
            activity,
            createUccCallback(activity, finalCallBack))
        } else {
          finalCallBack?.onTrustLoginReturn(true)
        }
      } else {
        // The cookie string has the form "name=value; name2=value2". Splitting each pair with
        // limit 2 keeps any "=" inside the value, so "a=1; cookie2=ab=c" gives cookie2 "ab=c". A
        // pair without "=" yields null from getOrNull.
        val cookies = cookieStr.split("; ").dropLastWhile { it.isEmpty() }.toTypedArray()
        var cookie2: String? = null
        for (cookie in cookies) {
          if (cookie.isEmpty()) {
            continue
          }
          val cookieArray = cookie.split("=", limit = 2)
          if (TextUtils.equals(cookieArray[0], "cookie2")) {
            cookie2 = cookieArray.getOrNull(1)
            break
          }
        }
        // Loop prevention is consulted with both the sid and cookie2 before they are compared. A
        // block reports true, as in the other branches.
        if (shouldAllowAutoLogin2(activity, sid, cookie2, "cookie比对")) {
          // A cookie2 equal to the session id means the web session already matches, so no login
          // starts.
          if (TextUtils.equals(cookie2, sid)) {
            MilavanLog.i(TAG, "cookie2 is equal sessionId")
            finalCallBack?.onTrustLoginReturn(true)
          } else {
            MilavanLog.i(TAG, "cookie2 is not equal sessionId,start trustLoginToTaobao")
            CnmSsoLogin.trustLoginToTaobao(
              activity,
              createUccCallback(activity, finalCallBack))
          }
        } else {
          finalCallBack?.onTrustLoginReturn(true)
        }
      }
    }
  }

  /**
   * errorMessage is used only in the log line that explains which check was blocked.
   */
  private fun shouldAllowAutoLogin2(activity: Activity, sessionId: String?, cookie: String?, errorMessage: String): Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("8b106e1d", arrayOf(this, activity, sessionId, cookie, errorMessage)) as Boolean
    }
    if (!WebAutoLoginLoopPrevent.getInstance()
        .shouldAllowAutoLogin(activity, sessionId, cookie)) {
      MilavanLog.i(TAG, "续登被防护拦截($errorMessage)")
      return false
    }
    return true
  }

  private fun createUccCallback(activity: Activity, back: TrustLoginReturnCallBack?): UccCallback {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return (`$ipChange`!!.`ipc$dispatch`("b529814c", arrayOf(this, activity, back)) as UccCallback)
    }
    // When a callback is given, it is used as the UccCallback itself, since
    // TrustLoginReturnCallBack extends UccCallback. trustLogin always passes a
    // LoginReturnCallback, so from there its onSuccess and onFail receive the SSO result.
    return back ?: UccCallbackAdapter(back)
  }

  /**
   * 检测URL是否为Feed合集页
   *
   * @param url 请求链接
   * @return 是否为Feed合集页
   */
  fun isFeedsCollectionPage(url : String?) : Boolean {
    if (`$ipChange` != null && `$ipChange` is IpChange) {
      return `$ipChange`!!.`ipc$dispatch`("e40b66b4", arrayOf(this, url)) as Boolean
    }
    if (url == null || url.isEmpty()) {
      return false
    }
    try {
      // Decoding first lets an encoded target inside a query parameter match: "%2F%2F" becomes
      // "//". A malformed percent escape throws and is caught, giving false.
      val decodeUrl = URLDecoder.decode(url, "UTF-8")
      val feedDetailUrlList = CNB.config.getString(
        "advertise", "feeds_collection_page_url_list",
        "[\"//ku.m.taobao.com/mix.htm\"]"
      )
      val feedDomainUrlArray = JSON.parseArray(feedDetailUrlList)
      if (feedDomainUrlArray == null || feedDomainUrlArray.isEmpty()) {
        return false
      }
      for (i in 0 until feedDomainUrlArray.size) {
        if (!TextUtils.isEmpty(feedDomainUrlArray.getString(i))) {
          val feedDomainUrl = feedDomainUrlArray.getString(i)
          if (decodeUrl.contains(feedDomainUrl)) {
            return true
          }
        }
      }
    } catch (e : Exception) {
      TryCatchExceptionHandler.process(
        e,
        "com/milavan/wireless/ads/utils/DetailRedirectUtils",
        "",
        "isFeedsItemCollectionPage",
        0
      )
      MilavanLog.e(TAG, "feed collection parse error, error msg = " + e.message)
    }
    return false
  }

  /**
   * Maps SSO success to onTrustLoginReturn(true) and failure to false, dropping the result
   * details.
   */
  class UccCallbackAdapter
  internal constructor(private val back : TrustLoginReturnCallBack?) : UccCallback {
    override fun onSuccess(p0 : String?, p1 : Map<Any?, Any?>?) {
      if (`$ipChange` != null && `$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`(
          "b5e17230",
          arrayOf(this, p0, p1)
        )
        return
      }
      back!!.onTrustLoginReturn(true)
    }

    override fun onFail(p0 : String?, p1 : Int, p2 : String?) {
      if (`$ipChange` != null && `$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`(
          "b9656df",
          arrayOf(this, p0, p1, p2)
        )
        return
      }
      back!!.onTrustLoginReturn(false)
    }

    companion object {
      /**
       * The nested classes each have their own hook field, separate from the outer object's, and
       * their methods check it the same way.
       */
      @JvmField @Transient @Volatile var `$ipChange` : IpChange? = null
    }

  }

  /**
   * Implementers receive both the raw SSO onSuccess and onFail and the boolean onTrustLoginReturn
   * used by the direct paths of trustLogin.
   */
  interface TrustLoginReturnCallBack : UccCallback {
    fun onTrustLoginReturn(isSuccess : Boolean)
  }

  /**
   * Wraps the caller's callback. It adds logging and statistics, and counts successes under
   * hashKey so page refreshes after login can be capped.
   */
  internal class LoginReturnCallback(
    private val back: TrustLoginReturnCallBack?,
    private val hashKey: Int
  ) : TrustLoginReturnCallBack {
    override fun onTrustLoginReturn(isSuccess : Boolean) {
      if (`$ipChange` != null && `$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`(
          "125732ad",
          arrayOf(this, isSuccess)
        )
        return
      }
      MilavanLog.i(
        TAG,
        "onTrustLoginReturn success = $isSuccess"
      )
      StatisticsTracker.ctrlClickOn(
        "Page_CNWebView",
        "webview_cnm_login_return"
      )
      // The caller's callback may be null; the outcome is then only logged and tracked.
      if (back != null) {
        back.onTrustLoginReturn(isSuccess)
      }
    }

    override fun onSuccess(p0 : String?, p1 : Map<Any?, Any?>?) {
      if (`$ipChange` != null && `$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`(
          "b5e17230",
          arrayOf(this, p0, p1)
        )
        return
      }
      MilavanLog.i(
        TAG,
        "cnm login success p0 = $p0, p1 = " + JSON.toJSONString(p1)
      )
      StatisticsTracker.ctrlClickOn(
        "Page_CNWebView",
        "webview_cnm_login_success"
      )

      val value = refreshActivityRecord.get(hashKey)
      // On the first success, value is null and 1 is stored. Later successes store value + 1; put
      // then returns the old non-null value, so the fallback put is skipped. Two successes leave
      // 2.
      if ((value == null) || (refreshActivityRecord.put(hashKey, value + 1) == null)) {
        refreshActivityRecord.put(hashKey, 1)
      }
      // The limit switch defaults to false, in which case every success is forwarded. The count is
      // raised before this check, so a page may still refresh on every success with the switch
      // off.
      if (CNB.config.isTrue(
          "advertise", "h5_detail_login_refresh_limit", false
        )
      ) {
        //命中了限制刷新的开关
        val limitCount =
          CNB.config.getInt(
            "advertise",
            "h5_detail_login_refresh_count_limit",
            10
          )
        val refreshCount = refreshActivityRecord.get(hashKey) ?: 0
        // The comparison is strict. With the default limit of 10, successes 1 to 10 are forwarded
        // and the 11th for the same activity is dropped.
        if (refreshCount > limitCount) {
          MilavanLog.i(TAG, "refresh limit detail refresh ,callback refresh page")
          // Returning here skips the caller's onSuccess, so the page is not refreshed again by
          // this login.
          return
        }
        MilavanLog.i(
          TAG,
          "refresh count $refreshCount ,limitCount $limitCount callback refresh page"
        )
        back?.onSuccess(p0, p1)
      } else {
        //没有命中开关, 直接刷新
        MilavanLog.i(TAG, "not limit detail refresh ,callback refresh page")
        back?.onSuccess(p0, p1)
      }
    }

    override fun onFail(p0: String?, p1: Int, p2: String?) {
      if (`$ipChange` != null && `$ipChange` is IpChange) {
        `$ipChange`!!.`ipc$dispatch`(
          "b9656df",
          arrayOf(this, p0, p1, p2)
        )
        return
      }
      StatisticsTracker.ctrlClickOn(
        "Page_CNWebView",
        "webview_cnm_login_fail"
      )
      MilavanLog.e(
        TAG,
        "cnm login fail p0 = $p0, p1 = $p1, p2 = $p2"
      )
      // Failures are forwarded as raw onFail with the same arguments; onTrustLoginReturn is not
      // called on this path.
      if (back != null) {
        back.onFail(p0, p1, p2)
      }
    }

    companion object {
      @JvmField @Transient @Volatile var `$ipChange` : IpChange? = null
    }
  }
}
