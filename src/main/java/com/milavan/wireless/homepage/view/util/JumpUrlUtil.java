/*
 * Decides whether a jump URL may be opened. One scheme-and-host pair is accepted outright. Any
 * other URL's host must match an entry in a domain whitelist, read as a JSON string array from
 * remote config or from the built-in default.
 */
package com.milavan.wireless.homepage.view.util;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;

import java.util.List;

public class JumpUrlUtil {

    private static final String DEFAULT_JUMP_DOMAINS = "[\"taobao.com\", \"milavan.com\", \"tmall.com\", \"duanqu.com\", \"startapp\"]";
    private static final String TAOBAO_DOMAIN = "taobao.com";
    private static final String TMALL_DOMAIN = "tmall.com";
    private static final String MILAVAN_DOMAIN = "milavan.com";
    private static final String GUOGUO_SCHEME = "guoguo";
    private static final String GO_HOST = "go";

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // Checked before the empty-host test, so a URL with this scheme and host go passes without
        // consulting the whitelist.
        if (GUOGUO_SCHEME.equals(uri.getScheme()) && GO_HOST.equals(host)) {
            return true;
        }

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        // 域名白名单可通过配置覆盖，未配置时使用默认列表
        String additionalJumpDomains = OrangeConfigCacheHelper.getInstance().getConfig("home", "entrust_jump_urls","");
        String contentJumpDomains = DEFAULT_JUMP_DOMAINS;
        if (!TextUtils.isEmpty(additionalJumpDomains)){
            contentJumpDomains = additionalJumpDomains;
        }
        // A non-empty configured list replaces the default rather than extending it.
        List<String> jumpDomains = JSON.parseArray(contentJumpDomains, String.class);
        for (String domain : jumpDomains) {
            if (matchesDomain(host, domain)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A leading dot matches subdomains only: .example.com accepts a.example.com but not
     * example.com. Otherwise the exact host or any subdomain matches, and the added dot keeps
     * xexample.com from matching example.com.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
