/*
 * Describes one page navigation parsed from a URL. The constructor splits the URL into a page
 * name, the encoded query and a parameter object. The Builder then attaches a manifest page entry
 * through resolve or a default entry through buildDefault. Accessors that read mPageModel work
 * only after one of those two steps. resolve may rewrite the type and url of the entry returned by
 * the manifest when the page is downgraded.
 */
package com.taobao.windmill.bundle.container.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.WMLAppManifest;

import java.io.Serializable;
import java.util.Set;

import unnamed.DeviceUtil;
import unnamed.DowngradeChecker;

public class WMLPageModel implements Serializable {

    public boolean isFirstPage;

    public boolean isDowngrade;

    public boolean isHomePage;

    private WMLAppManifest.PageModel mPageModel;

    private String mPageName;
    private String mPathWithQuery;
    private String mQuery;
    private String mOrgUrl;
    private String mScheme;
    /**
     * 页面查询参数
     */
    private JSONObject mParameter;

    private int enterAnim;
    private int exitAnim;
    private int popEnterAnim;
    private int popExitAnim;

    private WMLPageModel(String url) {
        mOrgUrl = url;
        Uri orgUri = Uri.parse(url);
        mQuery = orgUri.getEncodedQuery();
        mScheme = orgUri.getScheme();
        // plugin页面特殊处理，不要去除scheme
        mPageName = url;
        // Example: url "pages/index?id=7" has no scheme, so mPathWithQuery stays
        // "pages/index?id=7", while the query step below trims mPageName to "pages/index" and
        // fills mParameter with id "7".
        if (TextUtils.isEmpty(mScheme) || "plugin".equals(mScheme)) {
            mPageName = url;
            mPathWithQuery = mPageName;
        } else {
            Uri pageUri = orgUri.buildUpon().scheme("").build();
            // Clearing the scheme leaves a separator in front of the rest of the URL, which the
            // two replaceFirst calls strip so the page name carries no scheme.
            mPageName = pageUri.toString().replaceFirst("://", "").replaceFirst(":/", "");
            mPathWithQuery = mPageName;
        }
        // 去掉页面名中的查询部分，并解析为参数
        if (!TextUtils.isEmpty(mQuery)) {
            // The query is read again from the scheme-less name; for a name that repeats,
            // getQueryParameter keeps only its first value.
            Uri queryUri = Uri.parse(mPageName);
            Uri pageName = queryUri.buildUpon().clearQuery().build();
            mPageName = pageName.toString();
            mParameter = new JSONObject();
            Set<String> names = queryUri.getQueryParameterNames();
            for (String item : names) {
                mParameter.put(item, queryUri.getQueryParameter(item));
            }
        }
    }

    public void setCustomAnimations(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public int getPopEnterAnim() {
        return popEnterAnim;
    }

    public int getPopExitAnim() {
        return popExitAnim;
    }

    public JSONObject toJsonObj() {
        JSONObject object = new JSONObject();
        // The name is the query-free page name, and param is added only when the URL had a query.
        object.put("url", getPageName()); // 必须是Page名字
        if (mParameter != null) {
            object.put("param", mParameter);
        }
        return object;
    }

    /**
     * Builder
     */
    private void setPageModel(WMLAppManifest.PageModel pageModel) {
        this.mPageModel = pageModel;
    }

    /**
     * Accessors
     */
    public WMLAppManifest.PageType getPageType() {
        // Reads the attached entry, so resolve or buildDefault must have run first; the same holds
        // for the accessors below that use mPageModel.
        return mPageModel.type;
    }

    public String getPageName() {
        return mPageName;
    }

    public String getPageUrl() {
        return mPageModel.url;
    }

    public String getEnterUrl() {
        return mPathWithQuery;
    }

    public String getEnterPageUrl() {
        // Re-attaches the original encoded query to the entry's url, so a resolved page keeps the
        // arguments it was opened with.
        return !TextUtils.isEmpty(mQuery) ? DeviceUtil.appendQuery(getPageUrl(), mQuery) : getPageUrl();
    }

    public AppConfigModel.WindowModel getWindow() {
        return mPageModel.window;
    }

    public String getDowngradeUrl() {
        return mPageModel.h5Url;
    }

    public WMLAppManifest.PageModel getPageModel() {
        return mPageModel;
    }

    /**
     * WMLPageModel Builder
     */
    public static class Builder {

        /**
         * One model is built per Builder in the constructor; resolve and buildDefault attach an
         * entry to that same object and return it.
         */
        private final WMLPageModel pageModel;

        public Builder(String pageUrl) {
            pageModel = new WMLPageModel(pageUrl);
        }

        /**
         * @param downgradeAll 降级所有页面
         */
        public WMLPageModel resolve(Activity context, WMLAppManifest manifest, boolean downgradeAll) {
            if (manifest != null) {
                // Lookup uses the query-free page name; a null manifest or an unknown page returns
                // null and leaves the model without an entry.
                WMLAppManifest.PageModel pageModel1 = manifest.findPageByPageName(pageModel.getPageName());
                if (pageModel1 != null) {
                    // 降级
                    if ((downgradeAll || DowngradeChecker.shouldDowngrade(context, pageModel1))
                        && !TextUtils.isEmpty(pageModel1.h5Url)) {
                        // Downgrade applies only when an h5Url exists, turning the entry into an
                        // H5 page at that url; isDowngrade is not set on this branch.
                        pageModel1.type = WMLAppManifest.PageType.H5;
                        pageModel1.url = pageModel1.h5Url;
                    } else if (downgradeAll && pageModel1.type == WMLAppManifest.PageType.H5) {
                        pageModel1.url = DeviceUtil.toDowngradeUrl(pageModel1.url);
                        pageModel.isDowngrade = true;
                    }
                    pageModel.setPageModel(pageModel1);
                    return pageModel;
                }
            }
            return null;
        }

        public WMLPageModel buildDefault() {
            // 默认外链
            WMLAppManifest.PageModel pageModel1 = new WMLAppManifest.PageModel(null, pageModel.mOrgUrl, pageModel.mOrgUrl);
            pageModel.setPageModel(pageModel1);
            return pageModel;
        }
    }
}
