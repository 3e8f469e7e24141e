/*
 * Converts a jump url into an Intent and shows it as a notification whose tap opens the target
 * with its parent activities on the back stack. buildIntent and fillIntent test the url in the
 * same order (weex page, React Native bundle, full web url, anything else). The first three go to
 * fixed internal container uris with the url as an extra, and any other url becomes the intent
 * data with its parsed query parameters copied into the extras. getRedirectKey and copyQueryParams
 * are standalone url helpers.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.TaskStackBuilder;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ggcompat.R;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.URLUtils;
import com.milavan.wireless.utils.UrlParamUtil;

import java.util.Map;
import java.util.Set;

public class AgooIntentUtil {

    private static AgooIntentUtil aii;

    public synchronized static AgooIntentUtil getInstance() {
        if (aii == null) {
            aii = new AgooIntentUtil();
        }
        return aii;
    }

    private AgooIntentUtil() {
    }

    /**
     * agoo消息展示推送
     *
     * @param ticker   通知标题，为空时使用应用名
     * @param title    通知内容
     * @param jumpUrl  点击消息的跳转链接
     * @param bundle   埋点参数
     */
    public void showNotification(String ticker, String title, String jumpUrl, Bundle bundle) {
        // An empty url yields no notification at all, since there is nothing to open.
        if (TextUtils.isEmpty(jumpUrl)) {
            AppLogger.i("AgooIntentUtil", "要生成intent，参数jumpUrl不能为空");
            return;
        }

        Intent intent = buildIntent(jumpUrl);
        intent.putExtras(bundle);
        // 将Intent定义为栈状式
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(MilavanApplication.getInstance());
        // 根据栈顶Activity可以得到它的父Activity
        ComponentName component = intent.resolveActivity(MilavanApplication.getInstance().getPackageManager());
        if (component != null) {
            stackBuilder.addParentStack(component);
        }
        // 将Intent压入栈内
        stackBuilder.addNextIntent(intent);
        // PendingIntent可以取出intent数组的栈顶Activity所对应的Intent
        PendingIntent pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // valid notify title if it necessary
        String title1;
        // An empty ticker is replaced by the app name; the second argument becomes the
        // notification text.
        if (TextUtils.isEmpty(ticker)) {
            title1 = MilavanApplication.getInstance().getString(R.string.app_name);
        } else {
            title1 = ticker;
        }
        NotificationUtil.getInstance().notify(title1, title, pendingIntent);
    }

    @NonNull
    private Intent buildIntent(String jumpUrl) {
        Intent intent = null;
        Map<String, String> paramMap = UrlParamUtil.saxURLRequest(jumpUrl);
        Bundle bundle = new Bundle();
        // The first matching test wins, so a weex url that would also pass isURL still opens the
        // weex container.
        if (URLUtils.isWeexURL(jumpUrl)) { // weex协议
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/weex/weexPage"));
            String params = "";
            String weexUrl = jumpUrl;
            if (jumpUrl.contains("?")) { // 处理参数
                // The page url is cut at the first occurrence of the wildcard key, and the parsed
                // parameters go separately as JSON text; without "?" the params extra stays an
                // empty string.
                weexUrl = jumpUrl.substring(0, jumpUrl.indexOf(CNWXConstant.WEEX_PARAM_WILDCARD_KEY));
                params = JSON.toJSONString(paramMap);
            }
            bundle.putString(CNWXConstant.WEEX_LOADING_PARAM, params);
            bundle.putString("url", weexUrl);
            intent.putExtras(bundle);
        } else if (URLUtils.isReactUrlJs(jumpUrl)) { // rn协议
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/rn_container"));
            intent.putExtra("url", jumpUrl);
        } else if (URLUtils.isURL(jumpUrl)) { // url 全路径，比如www.taobao.com
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("guoguo://go/windvane_go"));
            // The web container reads the url under the fragment's URL key, unlike the "url" key
            // used by the other branches.
            intent.putExtra(WVWebViewFragment.URL, jumpUrl);
        } else { // 自定义
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            for (Map.Entry<String, String> mapEntry : paramMap.entrySet()) {
                bundle.putString(mapEntry.getKey(), mapEntry.getValue());
            }
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 按jumpUrl填充已有intent的action、data和参数
     */
    public void fillIntent(Intent oldIntent, String jumpUrl) {
        Map<String, String> paramMap = UrlParamUtil.saxURLRequest(jumpUrl);
        Bundle bundle = new Bundle();
        // Reuses the caller's intent, replacing action and data and merging extras, so earlier
        // extras stay unless a key is overwritten.
        oldIntent.setAction(Intent.ACTION_VIEW);
        if (URLUtils.isWeexURL(jumpUrl)) { // weex协议
            String params = "";
            if (jumpUrl.contains(CNWXConstant.WEEX_PARAM_WILDCARD_KEY)) { // 处理参数
                params = JSON.toJSONString(paramMap);
            }
            bundle.putString(CNWXConstant.WEEX_LOADING_PARAM, params);
            // Unlike buildIntent, the full url including its query is passed here.
            bundle.putString("url", jumpUrl);
            oldIntent.setData(Uri.parse("guoguo://go/weex/weexPage"));
            oldIntent.putExtras(bundle);
        } else if (URLUtils.isReactUrlJs(jumpUrl)) { // rn协议
            oldIntent.setData(Uri.parse("guoguo://go/rn_container"));
            bundle.putString("url", jumpUrl);
            oldIntent.putExtras(bundle);
        } else if (URLUtils.isURL(jumpUrl)) { // url 全路径，比如www.taobao.com
            oldIntent.setData(Uri.parse("guoguo://go/windvane_go"));
            bundle.putString("url", jumpUrl);
            oldIntent.putExtras(bundle);
        } else { // 自定义
            oldIntent.setData(Uri.parse(jumpUrl));
            for (Map.Entry<String, String> mapEntry : paramMap.entrySet()) {
                bundle.putString(mapEntry.getKey(), mapEntry.getValue());
            }
            bundle.putString("url", jumpUrl);
            oldIntent.putExtras(bundle);
        }
    }

    /**
     * 去掉url中"?"之后的参数部分作为key
     */
    public String getRedirectKey(String url) {
        String key = url;
        if (!TextUtils.isEmpty(url)) {
            int start = url.indexOf("?");
            // A "?" at index 0, or no "?" at all, keeps the whole url; for example, "a/b?x=1"
            // gives "a/b" but "?x=1" stays as is. Null or empty input comes back unchanged.
            if (start > 0) {
                key = url.substring(0, start);
            } else {
                key = url;
            }
        }
        return key;
    }

    /**
     * 拼接顶层跳转的url和细节跳转url的参数
     */
    public Uri copyQueryParams(Uri parentLink, Uri childLink) {
        if (parentLink != null && childLink != null) {
            Uri.Builder parentLinkBuilder = parentLink.buildUpon();
            Set<String> paramNames = childLink.getQueryParameterNames();
            String value = null;
            for (String paramName : paramNames) {
                // Child parameters are appended, not replaced, so a name present in both links
                // appears twice in the result.
                value = String.valueOf(childLink.getQueryParameter(paramName));
                parentLinkBuilder.appendQueryParameter(paramName, value);
            }

            return parentLinkBuilder.build();
        }

        // If either link is null the parent is returned unchanged, which may itself be null.
        return parentLink;
    }
}
