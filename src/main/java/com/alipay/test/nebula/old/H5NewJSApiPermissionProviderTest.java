/*
 * Exercises the dynamic-route and JS API permission methods of the H5NewJSApiPermissionProvider
 * fetched through H5Utils, checking null, empty, malformed and well-formed inputs. test1 feeds raw
 * response JSON into handleDynamicRouteByUrl. test2 and test3 then query by URL and expect results
 * that only the main-path payload of test1 supplies. They therefore depend on that payload having
 * been handled first by the same provider.
 */
package com.alipay.test.nebula.old;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.framework.XLDefaultTestCase;
import com.alipay.mobile.nebula.framework.annotation.XLCase;
import com.alipay.mobile.nebula.provider.H5NewJSApiPermissionProvider;
import com.alipay.mobile.nebula.util.H5Utils;

public class H5NewJSApiPermissionProviderTest extends XLDefaultTestCase {

    /**
     * The cast assumes the provider registered under this interface's class name implements the
     * interface.
     */
    H5NewJSApiPermissionProvider h5NewJSApiPermissionProvider =
            (H5NewJSApiPermissionProvider) H5Utils.getProvider(H5NewJSApiPermissionProvider.class.getName());

    @XLCase(name = "handleDynamicRouteByUrl-获取路由url接口")
    public void test1() {
        //传入null
        checkNull("传入null",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl(null));
        //传入空值
        checkNull("传入空值",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl(""));
        //传入非json格式
        checkNull("传入非json格式",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl("sdfsfsdfs"));
        //success字段是false
        checkNull("success字段是false",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl("{\"success\":false}"));
        //success字段没有
        checkNull("success字段没有",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl("{\"success111\":false}"));
        //主流程
        checkEquals("主流程","https://www.baidu.com",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl("{\"data\":[{\"cachecontrol\":60,\"jsapis\":[{\"name\":\"test\"}],\"url\":\"https://www.baidu.com\"},{\"cachecontrol\":60,\"jsapis\":[{\"name\":\"test2\"},{\"name\":\"test\"}],\"url\":\"http://www.ofo.com\"}],\"dynamicroute\":{\"actiontype\":\"ROUTE\",\"cachecontrol\":60,\"url\":\"http://www.ofo.com\",\"redirecturl\":\"https://www.baidu.com\"},\"errorCode\":0,\"resultCode\":100,\"success\":true}"));
        //data字段没有
        checkNull("data字段没有",h5NewJSApiPermissionProvider.handleDynamicRouteByUrl("{\"success\":true}"));
    }

    @XLCase(name = "getDynamicRouteByUrl-从缓存获取路由信息")
    public void test2() {
        // Null and empty URLs must both give null rather than throw.
        checkNull("url为null",h5NewJSApiPermissionProvider.getDynamicRouteByUrl(null));
        checkNull("url为空",h5NewJSApiPermissionProvider.getDynamicRouteByUrl(""));
        checkNull("url不存在路由缓存",h5NewJSApiPermissionProvider.getDynamicRouteByUrl("http://test.com"));
        checkEquals("url存在路由缓存",
                "https://www.baidu.com",h5NewJSApiPermissionProvider.getDynamicRouteByUrl("http://www.ofo.com"));
    }

    @XLCase(name = "hasPermissionByUrl-判断当前页面是否有jsapi权限")
    public void test3() {
        // 2 is the result expected whenever input is missing or the URL has no stored
        // configuration.
        Integer integer = 2;
        checkEquals("全部传入null",
                integer,h5NewJSApiPermissionProvider.hasPermissionByUrl(null,null,null));
        checkEquals("全为空值",
                integer,h5NewJSApiPermissionProvider.hasPermissionByUrl("","",new JSONObject()));
        // 此url配置信息不存在
        checkEquals("此url配置信息不存在",
                integer,h5NewJSApiPermissionProvider.hasPermissionByUrl("http://www.test.com","test",null));

        checkEquals("此url不存在指定jsapi权限",
                0,h5NewJSApiPermissionProvider.hasPermissionByUrl("http://www.ofo.com","test1",null));

        // 1 means the named JS API is configured for the URL.
        Integer integer1 = 1;
        checkEquals("此url有指定jsapi权限",
                integer1,h5NewJSApiPermissionProvider.hasPermissionByUrl("http://www.ofo.com","test",null));
        // The same grant must hold when the URL carries a query string, so matching is expected to
        // ignore it.
        checkEquals("此url有指定jsapi权限-带参数",
                integer1,h5NewJSApiPermissionProvider.hasPermissionByUrl("http://www.ofo.com?test=ddd","test",null));
    }

}
