/*
 * Holds a fixed table of dynamic page configurations, keyed by position id, and hands it out
 * through one static property. The table is built once, when the object is initialised, and its
 * embedded JSON configuration strings are parsed at that moment. Each read of the property first
 * checks the shared volatile hook field; if it is set, the whole call goes to the hook and its
 * result is returned in place of the table. When the hook is not set, every read returns the same
 * table instance. Callers need not call anything first: touching the property is enough to trigger
 * initialisation.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol

/**
 * 动态配置PosId与路由接入协议文件映射关系
 * 动态配置PosId -> DynamicConfigProtocol
 *              RouteUrl -> 动态配置PosId
 *
 * 返回结构保持 Map<动态配置PosId, DynamicConfigProtocol>
 */
object PegasusPageConfigs {
    // Hot-patch hook, set by the patch runtime by name.
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    /**
     * Because the getter is marked JvmStatic, Java callers can read the table as a static getter
     * on the object class, with no call through its INSTANCE field. The property has no backing
     * field: its value is worked out again on each read, so whether the hook is set is checked
     * every time and never cached.
     */
    @get:JvmStatic
    val protocols: Map<String, DynamicConfigProtocol>
        get() {
            // The volatile field is read once into a local. The type check and the dispatch call
            // then both use that same reference, even if another thread sets or clears the hook
            // between them. Kotlin also cannot smart-cast a mutable property, so the type check
            // only narrows this local copy.
            val ipChange = `$ipChange`
            // Since the field is declared as a nullable IpChange, the is-test here works as a
            // non-null check. When it passes, the hook gets an empty argument array and its result
            // becomes the whole return value, bypassing the table. The cast only checks at runtime
            // that the result is a Map, because generic types are erased and the key and value
            // types are not checked. A null result fails the cast to this non-null type and
            // throws. When the hook is null, the private table is returned unchanged.
            return if (ipChange is IpChange) ipChange.`ipc$dispatch`("8618bda6", arrayOfNulls<Any>(0)) as Map<String, DynamicConfigProtocol> else configProtocols
        }

    /**
     * Built once, during object initialisation, as a read-only map that keeps insertion order.
     * Each key equals the first constructor argument of its entry, so looking up a position id
     * returns the protocol that carries that same id. Every configuration string is parsed with
     * JSON.parseArray at this point, so a malformed string would make initialisation fail instead
     * of failing a later lookup. The arrays here hold one object each, and some of those objects
     * leave out the gray-rate and user-list fields. The last argument maps the position id to
     * itself plus one or more route keys; for example, in the pegasus_1825621 entry both its own
     * id and the alias HomePage map to pegasus_1825621, which is also the key here.
     */
    private val configProtocols: Map<String, DynamicConfigProtocol> = mapOf(
        "pegasus_1473152" to DynamicConfigProtocol(
            "pegasus_1473152",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1473152/a/1701242648000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1473152\",\"routerMapping\":\"guoguo://go/fake_station_life\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1473152/protocol/137/1701242635803.json\",\"jsUrl\":\"\",\"version\":\"137.280\",\"configId\":\"280\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1701242648000",  // 时间戳
            mutableMapOf(
                "pegasus_1473152" to "pegasus_1473152",
                "guoguo://go/fake_station_life" to "pegasus_1473152"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1487455" to DynamicConfigProtocol(
            "pegasus_1487455",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1487455/a/1721636107000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1487455\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1487455\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1487455/protocol/83/1721636086641.json\",\"jsUrl\":\"\",\"version\":\"83.2635\",\"configId\":\"2635\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1721636107000",  // 时间戳
            mutableMapOf(
                "pegasus_1487455" to "pegasus_1487455",
                "guoguo://go/about_page_elder" to "pegasus_1487455"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1487689" to DynamicConfigProtocol(
            "pegasus_1487689",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1487689/a/1700453206000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1487689\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1487689\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1487689/protocol/82/1700453199727.json\",\"jsUrl\":\"\",\"version\":\"82.220\",\"configId\":\"220\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700453206000",  // 时间戳
            mutableMapOf(
                "pegasus_1487689" to "pegasus_1487689",
                "guoguo://go/mine_qr_code" to "pegasus_1487689"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1512844" to DynamicConfigProtocol(
            "pegasus_1512844",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1512844/a/1699840973000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1512844\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1512844\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1512844/protocol/54/1699840969191.json\",\"jsUrl\":\"\",\"version\":\"54.133\",\"configId\":\"133\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699840973000",  // 时间戳
            mutableMapOf(
                "pegasus_1512844" to "pegasus_1512844",
                "guoguo://go/elder_setting_mode" to "pegasus_1512844"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1513201" to DynamicConfigProtocol(
            "pegasus_1513201",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1513201/a/1699841037000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1513201\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1513201\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1513201/protocol/51/1699841015373.json\",\"jsUrl\":\"\",\"version\":\"51.135\",\"configId\":\"135\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699841037000",  // 时间戳
            mutableMapOf(
                "pegasus_1513201" to "pegasus_1513201",
                "guoguo://go/elder_setting" to "pegasus_1513201"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1513588" to DynamicConfigProtocol(
            "pegasus_1513588",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1513588/a/1732073156000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1513588\",\"routerMapping\":\"guoguo://go/elder_home_pag\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1513588/protocol/41/1732073152500.json\",\"jsUrl\":\"\",\"version\":\"41.3714\",\"configId\":\"3714\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1732073156000",  // 时间戳
            mutableMapOf(
                "pegasus_1513588" to "pegasus_1513588",
                "guoguo://go/elder_home_page" to "pegasus_1513588"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1515578" to DynamicConfigProtocol(
            "pegasus_1515578",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1515578/a/1699841203000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1515578\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1515578\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1515578/protocol/43/1699841110804.json\",\"jsUrl\":\"\",\"version\":\"43.137\",\"configId\":\"137\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699841203000",  // 时间戳
            mutableMapOf(
                "pegasus_1515578" to "pegasus_1515578",
                "guoguo://go/elder_mine" to "pegasus_1515578"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1516339" to DynamicConfigProtocol(
            "pegasus_1516339",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1516339/a/1701227783000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1516339\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1516339\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1516339/protocol/85/1701227780132.json\",\"jsUrl\":\"\",\"version\":\"85.274\",\"configId\":\"274\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1701227783000",  // 时间戳
            mutableMapOf(
                "pegasus_1516339" to "pegasus_1516339",
                "guoguo://go/zhejiang_milavan" to "pegasus_1516339"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1516404" to DynamicConfigProtocol(
            "pegasus_1516404",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1516404/a/1700452754000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1516404\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1516404\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1516404/protocol/84/1700452750284.json\",\"jsUrl\":\"\",\"version\":\"84.219\",\"configId\":\"219\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700452754000",  // 时间戳
            mutableMapOf(
                "pegasus_1516404" to "pegasus_1516404",
                "guoguo://go/hangzhou_milavan" to "pegasus_1516404"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1516428" to DynamicConfigProtocol(
            "pegasus_1516428",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1516428/a/1700453281000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1516428\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1516428\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1516428/protocol/81/1700453277936.json\",\"jsUrl\":\"\",\"version\":\"81.221\",\"configId\":\"221\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700453281000",  // 时间戳
            mutableMapOf(
                "pegasus_1516428" to "pegasus_1516428",
                "guoguo://go/license_page" to "pegasus_1516428"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1684471" to DynamicConfigProtocol(
            "pegasus_1684471",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1684471/a/1699531467000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1684471\",\"routerMapping\":\"guoguo://go/agent_pick_bind_tip\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1684471/protocol/76/1699531459545.json\",\"jsUrl\":\"\",\"version\":\"76.100\",\"configId\":\"100\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1699531467000",  // 时间戳
            mutableMapOf(
                "pegasus_1684471" to "pegasus_1684471",
                "guoguo://go/agent_pick_bind_tip" to "pegasus_1684471"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1685570" to DynamicConfigProtocol(
            "pegasus_1685570",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1685570/a/1701242061000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1685570\",\"routerMapping\":\"guoguo://go/fake_school_tab\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1685570/protocol/135/1701242060556.json\",\"jsUrl\":\"\",\"version\":\"135.276\",\"configId\":\"276\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1701242061000",  // 时间戳
            mutableMapOf(
                "pegasus_1685570" to "pegasus_1685570",
                "guoguo://go/fake_school_tab" to "pegasus_1685570"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1825621" to DynamicConfigProtocol(
            "pegasus_1825621",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1825621/a/1706163289000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1825621\",\"routerMapping\":\"guoguo://go/home_page\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1825621/protocol/197/1706163284481.json\",\"jsUrl\":\"https://static.example/packageList/pack/2.1.225/PackageList/bundle.zip?__nc__=false&__ft__=zip&__md__=PackageList&__md5__=879f&ctmd=a488\",\"version\":\"197.1129\",\"configId\":\"1129\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1706163289000",  // 时间戳
            mutableMapOf(
                "pegasus_1825621" to "pegasus_1825621",
                "guoguo://go/home_page" to "pegasus_1825621",
                "HomePage" to "pegasus_1825621"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1880872" to DynamicConfigProtocol(
            "pegasus_1880872",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1880872/a/1699496951000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1880872\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_1880872&statusBarColor=0070FF\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1880872/protocol/72/1699496946213.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.0.96/SelfPhonePickHistoryPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_1880872\",\"version\":\"72.87\",\"configId\":\"87\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699496951000",  // 时间戳
            mutableMapOf(
                "pegasus_1880872" to "pegasus_1880872",
                "guoguo://go/self_phone_pick_history" to "pegasus_1880872"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_1882025" to DynamicConfigProtocol(
            "pegasus_1882025",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_1882025/a/1735782073000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_1882025\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_1882025&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_1882025/protocol/521/1735782069497.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.344/PrivacyPhoneSolutionResult/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_1882025&__md5__=a68a&ctmd=96cb\",\"version\":\"521.4356\",\"configId\":\"4356\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1735782073000",  // 时间戳
            mutableMapOf(
                "pegasus_1882025" to "pegasus_1882025",
                "guoguo://go/get_auth_code_result" to "pegasus_1882025"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2054780" to DynamicConfigProtocol(
            "pegasus_2054780",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2054780/a/1699496359000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2054780\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2054780&statusBarColor=0x0070ff&bottomSafeColor=0x0070ff\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2054780/protocol/71/1699496354812.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.0.91/SelfPickQrCodePage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2054780\",\"version\":\"71.84\",\"configId\":\"84\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699496359000",  // 时间戳
            mutableMapOf(
                "pegasus_2054780" to "pegasus_2054780",
                "guoguo://go/self_phone_pick_qr_code" to "pegasus_2054780"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2054951" to DynamicConfigProtocol(
            "pegasus_2054951",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2054951/a/1699496672000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2054951\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2054951\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2054951/protocol/73/1699496669129.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.0.92/SelfPhonePickResultPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2054951\",\"version\":\"73\",\"configId\":\"86\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699496672000",  // 时间戳
            mutableMapOf(
                "pegasus_2054951" to "pegasus_2054951",
                "guoguo://go/self_phone_pick_result" to "pegasus_2054951"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2056578" to DynamicConfigProtocol(
            "pegasus_2056578",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2056578/a/1699930894000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2056578\",\"routerMapping\":\"guoguo://go/fake_research_component\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2056578/protocol/95/1699930891116.json\",\"jsUrl\":\"\",\"version\":\"95.156\",\"configId\":\"156\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699930894000",  // 时间戳
            mutableMapOf(
                "pegasus_2056578" to "pegasus_2056578",
                "guoguo://go/fake_research_component" to "pegasus_2056578"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2066917" to DynamicConfigProtocol(
            "pegasus_2066917",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2066917/a/1699608676000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2066917\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_2066917\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2066917/protocol/87/1699596470219.json\",\"jsUrl\":\"\",\"version\":\"87.130\",\"configId\":\"130\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699608676000",  // 时间戳
            mutableMapOf(
                "pegasus_2066917" to "pegasus_2066917",
                "guoguo://go/my_settings" to "pegasus_2066917"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2067297" to DynamicConfigProtocol(
            "pegasus_2067297",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2067297/a/1721636021000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2067297\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_2067297\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2067297/protocol/86/1721636018030.json\",\"jsUrl\":\"\",\"version\":\"86.2633\",\"configId\":\"2633\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1721636021000",  // 时间戳
            mutableMapOf(
                "pegasus_2067297" to "pegasus_2067297",
                "guoguo://go/about_page" to "pegasus_2067297"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2067312" to DynamicConfigProtocol(
            "pegasus_2067312",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2067312/a/1699874732000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2067312\",\"routerMapping\":\"guoguo://go/kwai_bind?sceneName=pegasus_2067312\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2067312/protocol/92/1699874727660.json\",\"jsUrl\":\"\",\"version\":\"92.152\",\"configId\":\"152\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699874732000",  // 时间戳
            mutableMapOf(
                "pegasus_2067312" to "pegasus_2067312",
                "guoguo://go/authorization_kuaishou_detail" to "pegasus_2067312"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2145384" to DynamicConfigProtocol(
            "pegasus_2145384",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2145384/a/1752651075000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2145384\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2145384&statusBarColor=0xFFFFFF&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2145384/protocol/626/1752651068008.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.183/AddRelation/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2145384&__md5__=54bb&ctmd=4821\",\"version\":\"626.5261\",\"configId\":\"5261\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1752651075000",  // 时间戳
            mutableMapOf(
                "pegasus_2145384" to "pegasus_2145384",
                "guoguo://go/relation_add" to "pegasus_2145384"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2145408" to DynamicConfigProtocol(
            "pegasus_2145408",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2145408/a/1742199785000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2145408\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2145408&statusBarColor=0xFFFFFF&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2145408/protocol/573/1742199779916.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.181/RLVerificationCodePage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2145408&__md5__=26a2&ctmd=5cb5\",\"version\":\"573.4922\",\"configId\":\"4922\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1742199785000",  // 时间戳
            mutableMapOf(
                "pegasus_2145408" to "pegasus_2145408",
                "guoguo://go/relation_verify_code_page" to "pegasus_2145408"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2150456" to DynamicConfigProtocol(
            "pegasus_2150456",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2150456/a/1735551895000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2150456\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2150456&statusBarColor=0xFFFFFF&bottomSafeColor=0xffffff&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2150456/protocol/519/1735551871834.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.175/CNRelationAuthorizePage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2150456&__md5__=e91c&ctmd=7dcf\",\"version\":\"519.4334\",\"configId\":\"4334\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1735551895000",  // 时间戳
            mutableMapOf(
                "pegasus_2150456" to "pegasus_2150456",
                "guoguo://go/relation_auth_page" to "pegasus_2150456"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2156068" to DynamicConfigProtocol(
            "pegasus_2156068",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2156068/a/1699497670000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2156068\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2156068&statusBarColor=0066FF&bottomSafeColor=0066ff\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2156068/protocol/74/1699497666656.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.43/AntiScan24hOpenDoorPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2156068\",\"version\":\"74.88\",\"configId\":\"88\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699497670000",  // 时间戳
            mutableMapOf(
                "pegasus_2156068" to "pegasus_2156068",
                "guoguo://go/24h_anti_scan_page" to "pegasus_2156068"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2161889" to DynamicConfigProtocol(
            "pegasus_2161889",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2161889/a/1700039076000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2161889\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2161889&statusBarColor=0x0066ff&bottomSafeColor=0xffffff&statusBarLightMode=dark\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2161889/protocol/103/1700039075858.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.39/CNRelationPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2161889&__md5__=0055&ctmd=5fae\",\"version\":\"103.180\",\"configId\":\"180\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700039076000",  // 时间戳
            mutableMapOf(
                "pegasus_2161889" to "pegasus_2161889",
                "guoguo://go/my_relation" to "pegasus_2161889"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2206127" to DynamicConfigProtocol(
            "pegasus_2206127",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2206127/a/1699866926000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2206127\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_2206127&data=%5B%7B%22type%22%3A%22dark_setting%22%7D%5D&dataUrlEncode=true\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2206127/protocol/39/1699866921610.json\",\"jsUrl\":\"\",\"version\":\"39.150\",\"configId\":\"150\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699866926000",  // 时间戳
            mutableMapOf(
                "pegasus_2206127" to "pegasus_2206127",
                "guoguo://go/darkmode_setting" to "pegasus_2206127"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2209436" to DynamicConfigProtocol(
            "pegasus_2209436",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2209436/a/1700039073000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2209436\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2209436&statusBarColor=0xF2F4F6&bottomSafeColor=0xffffff&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2209436/protocol/101/1700039073393.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.39/CNRelationSettingPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2209436&__md5__=c89d&ctmd=61e4\",\"version\":\"101.178\",\"configId\":\"178\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700039073000",  // 时间戳
            mutableMapOf(
                "pegasus_2209436" to "pegasus_2209436",
                "guoguo://go/relation_power_setting_page" to "pegasus_2209436"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2276192" to DynamicConfigProtocol(
            "pegasus_2276192",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2276192/a/1751967109000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2276192\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2276192&statusBarColor=0xF2F4F6&bottomSafeColor=0xffffff&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2276192/protocol/629/1751967097789.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.184/CNPackageRelationPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2276192&__md5__=6534&ctmd=695a\",\"version\":\"629.5249\",\"configId\":\"5249\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1751967109000",  // 时间戳
            mutableMapOf(
                "pegasus_2276192" to "pegasus_2276192",
                "guoguo://go/package_relation_setting" to "pegasus_2276192"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2286637" to DynamicConfigProtocol(
            "pegasus_2286637",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2286637/a/1701242061000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2286637\",\"routerMapping\":\"guoguo://go/fake_dark_school_tab\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2286637/protocol/136/1701242060990.json\",\"jsUrl\":\"\",\"version\":\"136.277\",\"configId\":\"277\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1701242061000",  // 时间戳
            mutableMapOf(
                "pegasus_2286637" to "pegasus_2286637",
                "guoguo://go/fake_dark_school_tab" to "pegasus_2286637"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2331040" to DynamicConfigProtocol(
            "pegasus_2331040",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2331040/a/1699841336000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2331040\",\"routerMapping\":\"guoguo://go/cubex_custom_data?sceneName=pegasus_2331040\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2331040/protocol/37/1699841330011.json\",\"jsUrl\":\"\",\"version\":\"37.138\",\"configId\":\"138\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699841336000",  // 时间戳
            mutableMapOf(
                "pegasus_2331040" to "pegasus_2331040",
                "guoguo://go/how_to_add_widget" to "pegasus_2331040"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2331304" to DynamicConfigProtocol(
            "pegasus_2331304",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2331304/1699238710023.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2331304\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2331304&statusBarColor=0xffffff&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2331304/protocol/58/1699238703434.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.247/Scan24hOpenDoorResultPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2331304&__md5__=6b59&ctmd=dfc5\",\"version\":\"58\",\"configId\":\"65\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699238709000",  // 时间戳
            mutableMapOf(
                "pegasus_2331304" to "pegasus_2331304",
                "guoguo://go/scan_open_door_result" to "pegasus_2331304"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2331369" to DynamicConfigProtocol(
            "pegasus_2331369",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2331369/a/1699841430000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2331369\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_2331369\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2331369/protocol/31/1699841426359.json\",\"jsUrl\":\"\",\"version\":\"31.139\",\"configId\":\"139\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1699841430000",  // 时间戳
            mutableMapOf(
                "pegasus_2331369" to "pegasus_2331369",
                "guoguo://go/widget_about" to "pegasus_2331369"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2341763" to DynamicConfigProtocol(
            "pegasus_2341763",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2341763/a/1731392067000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2341763\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2341763&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2341763/protocol/428/1731392051213.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.340/GetAuthCodeMiddlePage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2341763&__md5__=dcc6&ctmd=1e78\",\"version\":\"428.3513\",\"configId\":\"3513\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1731392067000",  // 时间戳
            mutableMapOf(
                "pegasus_2341763" to "pegasus_2341763",
                "guoguo://go/get_auth_code_middle" to "pegasus_2341763"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2412503" to DynamicConfigProtocol(
            "pegasus_2412503",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2412503/a/1721725944000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2412503\",\"routerMapping\":\"guoguo://go/personal_center\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2412503/protocol/80/1721725924973.json\",\"jsUrl\":\"\",\"version\":\"80.2649\",\"configId\":\"2649\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1721725944000",  // 时间戳
            mutableMapOf(
                "pegasus_2412503" to "pegasus_2412503",
                "guoguo://go/personal_center" to "pegasus_2412503"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2415015" to DynamicConfigProtocol(
            "pegasus_2415015",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2415015/a/1732173614000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2415015\",\"routerMapping\":\"guoguo://go/pickup_page_native\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2415015/protocol/438/1732173610936.json\",\"jsUrl\":\"https://static.example/new_pickup_page/pack/0.1.288/NewPickUpPage/bundle.zip?__nc__=false&__ft__=zip&__md__=NewPickUpPage&__md5__=1f67&ctmd=b5af\",\"version\":\"438.3791\",\"configId\":\"3791\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1732173614000",  // 时间戳
            mutableMapOf(
                "pegasus_2415015" to "pegasus_2415015",
                "guoguo://go/pickup_page_native" to "pegasus_2415015",
                "PickupPage" to "pegasus_2415015"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2423543" to DynamicConfigProtocol(
            "pegasus_2423543",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2423543/a/1756288015000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2423543\",\"routerMapping\":\"guoguo://go/logistic\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2423543/protocol/645/1756288012938.json\",\"jsUrl\":\"https://static.example/logistic_detail/pack/1.99.89/LogisticDetail/bundle.zip?__nc__=false&__ft__=zip&__md__=LogisticDetail&__md5__=03bf&ctmd=f93c\",\"version\":\"645.5472\",\"configId\":\"5472\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1756288015000",  // 时间戳
            mutableMapOf(
                "pegasus_2423543" to "pegasus_2423543",
                "guoguo://go/logistic" to "pegasus_2423543",
                "logistics" to "pegasus_2423543"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2429170" to DynamicConfigProtocol(
            "pegasus_2429170",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2429170/a/1735560247000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2429170\",\"routerMapping\":\"guoguo://go/fake_input_mobile_number\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2429170/protocol/100/1735560220439.json\",\"jsUrl\":\"\",\"version\":\"100.4343\",\"configId\":\"4343\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1735560247000",  // 时间戳
            mutableMapOf(
                "pegasus_2429170" to "pegasus_2429170",
                "guoguo://go/fake_input_mobile_number" to "pegasus_2429170"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2484871" to DynamicConfigProtocol(
            "pegasus_2484871",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2484871/1699253667405.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2484871\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2484871&statusBarColor=ffffff\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2484871/protocol/66/1699253661794.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.121/PostPhonePage/bundle.zip?__nc__=false&__ft__=&__md__=cubex_pegasus_2484871&__md5__=98b4&ctmd=2ce0\",\"version\":\"66\",\"configId\":\"73\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699253667000",  // 时间戳
            mutableMapOf(
                "pegasus_2484871" to "pegasus_2484871",
                "guoguo://go/postman_phone" to "pegasus_2484871"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2485126" to DynamicConfigProtocol(
            "pegasus_2485126",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2485126/a/1699494187000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2485126\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2485126\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2485126/protocol/69/1699494175941.json\",\"jsUrl\":\"https://static.example/third-box/pack/1.0.6/BoxPickResult/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2485126&__md5__=b96e&ctmd=b17f\",\"version\":\"69.82\",\"configId\":\"82\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699494187000",  // 时间戳
            mutableMapOf(
                "pegasus_2485126" to "pegasus_2485126",
                "guoguo://go/open_box_result" to "pegasus_2485126"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2485193" to DynamicConfigProtocol(
            "pegasus_2485193",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2485193/a/1706507991000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2485193\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2485193&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2485193/protocol/65/1706507988468.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.233/GetAuthCodeOnlinePage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2485193&__md5__=8e0f&ctmd=44af\",\"version\":\"65.1161\",\"configId\":\"1161\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1706507991000",  // 时间戳
            mutableMapOf(
                "pegasus_2485193" to "pegasus_2485193",
                "guoguo://go/get_auth_code_online" to "pegasus_2485193"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2485258" to DynamicConfigProtocol(
            "pegasus_2485258",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2485258/a/1735264313000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2485258\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2485258&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2485258/protocol/187/1705545045946.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.321/PrivacyPhoneSolutionOffline/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2485258&__md5__=04be&ctmd=5ec0\",\"version\":\"187.975\",\"configId\":\"975\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1735264313000",  // 时间戳
            mutableMapOf(
                "pegasus_2485258" to "pegasus_2485258",
                "guoguo://go/get_auth_code_input" to "pegasus_2485258"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2485955" to DynamicConfigProtocol(
            "pegasus_2485955",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2485955/a/1701228443000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2485955\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2485955\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2485955/protocol/134/1701228440325.json\",\"jsUrl\":\"https://static.example/package-dx-pages/pack/1.0.1/LocationRemarkPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2485955&__md5__=e9b7&ctmd=74fb\",\"version\":\"134.275\",\"configId\":\"275\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1701228443000",  // 时间戳
            mutableMapOf(
                "pegasus_2485955" to "pegasus_2485955",
                "guoguo://go/location_remark_page" to "pegasus_2485955"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2503472" to DynamicConfigProtocol(
            "pegasus_2503472",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2503472/1698980939029.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2503472\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2503472\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2503472/protocol/16/1698980930615.json\",\"jsUrl\":\"https://static.example/databoard/pack/0.0.32/DataBoardPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2503472&__md5__=b7da&ctmd=bfbc\",\"version\":\"16\",\"configId\":\"48\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1698980938000",  // 时间戳
            mutableMapOf(
                "pegasus_2503472" to "pegasus_2503472",
                "guoguo://go/data_board" to "pegasus_2503472"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2526990" to DynamicConfigProtocol(
            "pegasus_2526990",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2526990/a/1699580668000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2526990\",\"routerMapping\":\"guoguo://go/widget_setting_page\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2526990/protocol/29/1699580667620.json\",\"jsUrl\":\"\",\"version\":\"29\",\"configId\":\"113\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1699580668000",  // 时间戳
            mutableMapOf(
                "pegasus_2526990" to "pegasus_2526990",
                "guoguo://go/widget_setting_page" to "pegasus_2526990"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2543905" to DynamicConfigProtocol(
            "pegasus_2543905",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2543905/a/1749440260000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2543905\",\"routerMapping\":\"guoguo://go/pick_empty\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2543905/protocol/567/1749440214014.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.361/CNNewPickupEmptyPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2543905&__md5__=b43c&ctmd=5eaf\",\"version\":\"567.5183\",\"configId\":\"5183\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1749440260000",  // 时间戳
            mutableMapOf(
                "pegasus_2543905" to "pegasus_2543905",
                "guoguo://go/pick_empty" to "pegasus_2543905"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2571583" to DynamicConfigProtocol(
            "pegasus_2571583",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2571583/a/1736155036000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2571583\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2571583&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2571583/protocol/526/1736155032242.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.352/RealNameIdentityOperationPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2571583&__md5__=f474&ctmd=af20\",\"version\":\"526.4389\",\"configId\":\"4389\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1736155036000",  // 时间戳
            mutableMapOf(
                "pegasus_2571583" to "pegasus_2571583",
                "guoguo://go/real_name_identity_operation" to "pegasus_2571583"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2582341" to DynamicConfigProtocol(
            "pegasus_2582341",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2582341/1699249625270.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2582341\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2582341&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2582341/protocol/64/1699249621669.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.150/RealNameIdentityResultPage/bundle.zip?__nc__=se&__ft__=zip&__md__=cubex_pegasus_2582341&__md5__=6e88&ctmd=f899\",\"version\":\"64\",\"configId\":\"71\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699249625000",  // 时间戳
            mutableMapOf(
                "pegasus_2582341" to "pegasus_2582341",
                "guoguo://go/real_name_identity_result" to "pegasus_2582341"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2602528" to DynamicConfigProtocol(
            "pegasus_2602528",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2602528/1698983398347.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2602528\",\"routerMapping\":\"guoguo://go/station_ding\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2602528/protocol/34/1698983394167.json\",\"jsUrl\":\"https://static.example/station_ding/pack/0.0.27/stationDing/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2602528&__md5__=02b5&ctmd=6f12\",\"version\":\"34\",\"configId\":\"54\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1698983398000",  // 时间戳
            mutableMapOf(
                "pegasus_2602528" to "pegasus_2602528",
                "guoguo://go/station_ding" to "pegasus_2602528"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2607342" to DynamicConfigProtocol(
            "pegasus_2607342",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2607342/a/1729491878000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2607342\",\"routerMapping\":\"guoguo://go/home_operation\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2607342/protocol/407/1729491875071.json\",\"jsUrl\":\"\",\"version\":\"407.3372\",\"configId\":\"3372\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1729491878000",  // 时间戳
            mutableMapOf(
                "pegasus_2607342" to "pegasus_2607342",
                "guoguo://go/home_operation" to "pegasus_2607342"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2624470" to DynamicConfigProtocol(
            "pegasus_2624470",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2624470/1699249205913.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2624470\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2624470&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2624470/protocol/62/1699249200330.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.177/SchedulePickupMakeOrderPage/bundle.zip?__nc__lse&__ft__=zip&__md__=cubex_pegasus_2624470&__md5__=4c4c&ctmd=219a\",\"version\":\"62\",\"configId\":\"69\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699249205000",  // 时间戳
            mutableMapOf(
                "pegasus_2624470" to "pegasus_2624470",
                "guoguo://go/schedule_pickup_make_order" to "pegasus_2624470"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2624471" to DynamicConfigProtocol(
            "pegasus_2624471",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2624471/1699241446465.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2624471\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2624471&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2624471/protocol/61/1699241321058.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.175/SchedulePickupViewOrderPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2624471&__md5__=31cd&ctmd=356c\",\"version\":\"61\",\"configId\":\"68\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699241446000",  // 时间戳
            mutableMapOf(
                "pegasus_2624471" to "pegasus_2624471",
                "guoguo://go/schedule_pickup_view_order" to "pegasus_2624471"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2648132" to DynamicConfigProtocol(
            "pegasus_2648132",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2648132/a/1706080248000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2648132\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2648132&statusBar=gone&statusBarLightMode=dark&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2648132/protocol/184/1706080242932.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.327/SchedulePickOrderList/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2648132&__md5__=97d8&ctmd=5e8d\",\"version\":\"184.1099\",\"configId\":\"1099\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1706080248000",  // 时间戳
            mutableMapOf(
                "pegasus_2648132" to "pegasus_2648132",
                "guoguo://go/schedule_pick_order_list" to "pegasus_2648132"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2693554" to DynamicConfigProtocol(
            "pegasus_2693554",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2693554/a/1700039078000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2693554\",\"routerMapping\":\"guoguo://go/fake_my_binding_page\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2693554/protocol/106/1700039078125.json\",\"jsUrl\":\"\",\"version\":\"106.183\",\"configId\":\"183\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1700039078000",  // 时间戳
            mutableMapOf(
                "pegasus_2693554" to "pegasus_2693554",
                "guoguo://go/fake_my_binding_page" to "pegasus_2693554"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2697795" to DynamicConfigProtocol(
            "pegasus_2697795",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2697795/a/1711529163000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2697795\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2697795\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2697795/protocol/220/1711529134676.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.334/PickupMiniHelperPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2697795&__md5__=611d&ctmd=2435\",\"version\":\"220.1586\",\"configId\":\"1586\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1711529163000",  // 时间戳
            mutableMapOf(
                "pegasus_2697795" to "pegasus_2697795",
                "guoguo://go/pickup_mini_helper" to "pegasus_2697795"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2699374" to DynamicConfigProtocol(
            "pegasus_2699374",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2699374/a/1699494444000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2699374\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2699374\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2699374/protocol/70/1699494438799.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.187/package_ownership_feedback_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2699374&__md5__=f8cd&ctmd=27d2\",\"version\":\"70.83\",\"configId\":\"83\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699494444000",  // 时间戳
            mutableMapOf(
                "pegasus_2699374" to "pegasus_2699374",
                "guoguo://go/package_ownership_page" to "pegasus_2699374"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2699620" to DynamicConfigProtocol(
            "pegasus_2699620",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2699620/a/1735625847000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2699620\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2699620&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2699620/protocol/513/1735625843207.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.179/cn_relation_phone_add_guide_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2699620&__md5__=4ae5&ctmd=c614\",\"version\":\"513.4347\",\"configId\":\"4347\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1735625847000",  // 时间戳
            mutableMapOf(
                "pegasus_2699620" to "pegasus_2699620",
                "guoguo://go/phone_add_relation_guide" to "pegasus_2699620"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2714937" to DynamicConfigProtocol(
            "pegasus_2714937",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2714937/a/1741596079000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2714937\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2714937&statusBarColor=0xFFFFFF&statusBarLightMode=light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2714937/protocol/571/1741596067831.json\",\"jsUrl\":\"https://static.example/message-dxjs-page/pack/0.0.69/message_list_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2714937&__md5__=3349&ctmd=4ce5\",\"version\":\"571.4879\",\"configId\":\"4879\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1741596079000",  // 时间戳
            mutableMapOf(
                "pegasus_2714937" to "pegasus_2714937",
                "guoguo://go/im_conversation" to "pegasus_2714937"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2789481" to DynamicConfigProtocol(
            "pegasus_2789481",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2789481/a/1700039083000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2789481\",\"routerMapping\":\"guoguo://go/fake_relation_group_member_list\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2789481/protocol/111/1700039082675.json\",\"jsUrl\":\"\",\"version\":\"111.188\",\"configId\":\"188\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1700039083000",  // 时间戳
            mutableMapOf(
                "pegasus_2789481" to "pegasus_2789481",
                "guoguo://go/fake_relation_group_member_list" to "pegasus_2789481"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2797001" to DynamicConfigProtocol(
            "pegasus_2797001",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2797001/a/1724659078000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2797001\",\"routerMapping\":\"guoguo://go/new_detail\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2797001/protocol/367/1724659047808.json\",\"jsUrl\":\"https://static.example/feeds_new_detail/pack/0.0.68/feeds_new_detail_page/bundle.zip?__nc__=false&__ft__=zip&__md__=feeds_new_detail_page&__md5__=9bd7&ctmd=2941\",\"version\":\"367.3003\",\"configId\":\"3003\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1724659078000",  // 时间戳
            mutableMapOf(
                "pegasus_2797001" to "pegasus_2797001",
                "guoguo://go/new_detail" to "pegasus_2797001",
                "NewDetailPage" to "pegasus_2797001"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2801529" to DynamicConfigProtocol(
            "pegasus_2801529",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2801529/a/1744078884000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2801529\",\"routerMapping\":\"guoguo://go/fake_relation_chat\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2801529/protocol/591/1744078868937.json\",\"jsUrl\":\"\",\"version\":\"591.5057\",\"configId\":\"5057\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1744078884000",  // 时间戳
            mutableMapOf(
                "pegasus_2801529" to "pegasus_2801529",
                "guoguo://go/fake_relation_chat" to "pegasus_2801529"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2807218" to DynamicConfigProtocol(
            "pegasus_2807218",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2807218/1699240338533.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2807218\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2807218\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2807218/protocol/59/1699240334144.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.233/GetAuthCodeStationSelectionPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2807218&__md5__=3460&ctmd=c146\",\"version\":\"59\",\"configId\":\"66\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699240338000",  // 时间戳
            mutableMapOf(
                "pegasus_2807218" to "pegasus_2807218",
                "guoguo://go/pick_station_select" to "pegasus_2807218"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2816012" to DynamicConfigProtocol(
            "pegasus_2816012",  // 动态配置PosId
            "https://static.example/cn_app/dynamic/page_config/pegasus_2816012/1698996136992.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2816012\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2816012\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2816012/protocol/45/1698996127480.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.113/CNFCAddFriend/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2816012&__md5__=374f&ctmd=7932\",\"version\":\"45\",\"configId\":\"59\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1698996136000",  // 时间戳
            mutableMapOf(
                "pegasus_2816012" to "pegasus_2816012",
                "guoguo://go/relation_add_friend_v2" to "pegasus_2816012"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2816878" to DynamicConfigProtocol(
            "pegasus_2816878",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2816878/a/1700037709000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2816878\",\"routerMapping\":\"guoguo://go/fake_relation_send_package\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2816878/protocol/99/1700037708407.json\",\"jsUrl\":\"https://static.example/weak-relation-dxjs-page/pack/0.0.24/package_relation_chat_package_send/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2816878&__md5__=af77&ctmd=d84c\",\"version\":\"99.174\",\"configId\":\"174\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700037709000",  // 时间戳
            mutableMapOf(
                "pegasus_2816878" to "pegasus_2816878",
                "guoguo://go/fake_relation_send_package" to "pegasus_2816878"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2821700" to DynamicConfigProtocol(
            "pegasus_2821700",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2821700/a/1700039082000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2821700\",\"routerMapping\":\"guoguo://go/fake_relation_do_create_group\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2821700/protocol/110/1700039081891.json\",\"jsUrl\":\"\",\"version\":\"110.187\",\"configId\":\"187\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1700039082000",  // 时间戳
            mutableMapOf(
                "pegasus_2821700" to "pegasus_2821700",
                "guoguo://go/fake_relation_do_create_group" to "pegasus_2821700"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2823591" to DynamicConfigProtocol(
            "pegasus_2823591",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2823591/a/1700039082000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2823591\",\"routerMapping\":\"guoguo://go/fake_relation_create_group\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2823591/protocol/109/1700039081788.json\",\"jsUrl\":\"\",\"version\":\"109.186\",\"configId\":\"186\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1700039082000",  // 时间戳
            mutableMapOf(
                "pegasus_2823591" to "pegasus_2823591",
                "guoguo://go/fake_relation_create_group" to "pegasus_2823591"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2837772" to DynamicConfigProtocol(
            "pegasus_2837772",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2837772/a/1700039079000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2837772\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_2837772\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2837772/protocol/107/1700039078797.json\",\"jsUrl\":\"\",\"version\":\"107.184\",\"configId\":\"184\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1700039079000",  // 时间戳
            mutableMapOf(
                "pegasus_2837772" to "pegasus_2837772",
                "guoguo://go/relation_change_group_title" to "pegasus_2837772"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2841497" to DynamicConfigProtocol(
            "pegasus_2841497",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2841497/i/1700737904000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2841497\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2841497&statusBarColor=0xffffff\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2841497/protocol/131/1700737898160.json\",\"jsUrl\":\"https://static.example/message-dxjs-page/pack/0.0.26/message_detail_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2841497&__md5__=32fc&ctmd=b6ab\",\"version\":\"131.264\",\"configId\":\"264\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700737904000",  // 时间戳
            mutableMapOf(
                "pegasus_2841497" to "pegasus_2841497",
                "guoguo://go/message_card_list" to "pegasus_2841497"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2841732" to DynamicConfigProtocol(
            "pegasus_2841732",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2841732/a/1732850735000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2841732\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2841732\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2841732/protocol/360/1732850729439.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.161/RelationSettingsPage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2841732&__md5__=42c6&ctmd=e6a9\",\"version\":\"360.3927\",\"configId\":\"3927\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1732850735000",  // 时间戳
            mutableMapOf(
                "pegasus_2841732" to "pegasus_2841732",
                "guoguo://go/relation_settings" to "pegasus_2841732"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2843524" to DynamicConfigProtocol(
            "pegasus_2843524",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2843524/a/1700037708000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2843524\",\"routerMapping\":\"guoguo://go/fake_relation_search_group\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2843524/protocol/98/1700037708168.json\",\"jsUrl\":\"https://static.example/weak-relation-dxjs-page/pack/0.0.26/package_relation_group_search/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2843524&__md5__=6630&ctmd=20b2\",\"version\":\"98.173\",\"configId\":\"173\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700037708000",  // 时间戳
            mutableMapOf(
                "pegasus_2843524" to "pegasus_2843524",
                "guoguo://go/fake_relation_search_group" to "pegasus_2843524"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2846817" to DynamicConfigProtocol(
            "pegasus_2846817",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2846817/a/1700801379000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2846817\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2846817\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2846817/protocol/133/1700801371574.json\",\"jsUrl\":\"https://static.example/package-assistant/pack/0.0.21/package_assistant/bundle.zip?__nc__=false&__ft__=zip&__md__=package_assistant&__md5__=c55d&ctmd=5a49\",\"version\":\"133.269\",\"configId\":\"269\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700801379000",  // 时间戳
            mutableMapOf(
                "pegasus_2846817" to "pegasus_2846817",
                "guoguo://go/package_assistant" to "pegasus_2846817",
                "PackageAssistant" to "pegasus_2846817"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2851551" to DynamicConfigProtocol(
            "pegasus_2851551",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2851551/a/1723627192000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2851551\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2851551&bottomSafeColor=cn_background_color_light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2851551/protocol/361/1723627189376.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.157/im_friends_remark/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2851551&__md5__=a54a&ctmd=7891\",\"version\":\"361.2845\",\"configId\":\"2845\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1723627192000",  // 时间戳
            mutableMapOf(
                "pegasus_2851551" to "pegasus_2851551",
                "guoguo://go/relation_im_remark" to "pegasus_2851551"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2853503" to DynamicConfigProtocol(
            "pegasus_2853503",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2853503/i/1700737843000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2853503\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2853503&statusBarColor=0xffffff\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2853503/protocol/130/1700737829619.json\",\"jsUrl\":\"https://static.example/message-dxjs-page/pack/0.0.27/message_notify_setting/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2853503&__md5__=4398&ctmd=56d0\",\"version\":\"130.263\",\"configId\":\"263\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1700737843000",  // 时间戳
            mutableMapOf(
                "pegasus_2853503" to "pegasus_2853503",
                "guoguo://go/message_notify_setting" to "pegasus_2853503"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2874776" to DynamicConfigProtocol(
            "pegasus_2874776",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2874776/a/1699583440000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2874776\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2874776&bottomSafeColor=cn_background_color_light\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2874776/protocol/78/1699583434257.json\",\"jsUrl\":\"https://static.example/relation-dxjs-page/pack/0.1.115/textfield_edit/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2874776&__md5__=8ab8&ctmd=19a8\",\"version\":\"78.115\",\"configId\":\"115\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1699583440000",  // 时间戳
            mutableMapOf(
                "pegasus_2874776" to "pegasus_2874776",
                "guoguo://go/textfield_edit" to "pegasus_2874776"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2889956" to DynamicConfigProtocol(
            "pegasus_2889956",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2889956/a/1742539236000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2889956\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2889956&statusBar=gone&v_cubex=v2\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2889956/protocol/576/1742539227031.json\",\"jsUrl\":\"https://static.example/appcenter-dxjs-page/pack/0.0.38/app_center_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2889956&__md5__=f89a&ctmd=89b5\",\"version\":\"576.4970\",\"configId\":\"4970\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1742539236000",  // 时间戳
            mutableMapOf(
                "pegasus_2889956" to "pegasus_2889956",
                "guoguo://go/app_centre" to "pegasus_2889956"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_2915311" to DynamicConfigProtocol(
            "pegasus_2915311",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_2915311/a/1701247729000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_2915311\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_2915311&statusBar=gone&bottomSafe=gone\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_2915311/protocol/138/1701247725856.json\",\"jsUrl\":\"https://static.example/im-business-dxjs-page/pack/0.0.24/cpexp_query_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_2915311&__md5__=5bef&ctmd=7d07\",\"version\":\"138.281\",\"configId\":\"281\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1701247729000",  // 时间戳
            mutableMapOf(
                "pegasus_2915311" to "pegasus_2915311",
                "guoguo://go/cpexp_query" to "pegasus_2915311"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3011045" to DynamicConfigProtocol(
            "pegasus_3011045",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3011045/a/1700135849000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3011045\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3011045\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3011045/protocol/113/1700135845385.json\",\"jsUrl\":\"\",\"version\":\"113.202\",\"configId\":\"202\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700135849000",  // 时间戳
            mutableMapOf(
                "pegasus_3011045" to "pegasus_3011045",
                "guoguo://go/relation_group_setting" to "pegasus_3011045"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3011407" to DynamicConfigProtocol(
            "pegasus_3011407",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3011407/a/1739934724000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3011407\",\"routerMapping\":\"guoguo://go/fake_mine_cn_realtion\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3011407/protocol/558/1739934688379.json\",\"jsUrl\":\"\",\"version\":\"558.4776\",\"configId\":\"4776\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1739934724000",  // 时间戳
            mutableMapOf(
                "pegasus_3011407" to "pegasus_3011407",
                "guoguo://go/fake_mine_cn_realtion" to "pegasus_3011407"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3016892" to DynamicConfigProtocol(
            "pegasus_3016892",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3016892/a/1700136005000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3016892\",\"routerMapping\":\"guoguo://go/fake_cn_realtion_circle\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3016892/protocol/115/1700136001682.json\",\"jsUrl\":\"\",\"version\":\"115.204\",\"configId\":\"204\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700136005000",  // 时间戳
            mutableMapOf(
                "pegasus_3016892" to "pegasus_3016892",
                "guoguo://go/fake_cn_realtion_circle" to "pegasus_3016892"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3022825" to DynamicConfigProtocol(
            "pegasus_3022825",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3022825/a/1700706488000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3022825\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3022825&statusBarLightMode=light&statusBar=gone&bottomSafe=gone\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3022825/protocol/94/1700706485227.json\",\"jsUrl\":\"https://static.example/pick-other-page/pack/0.1.311/light_bar_pickup_order_status_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3022825&__md5__=75c0&ctmd=5792\",\"version\":\"94\",\"configId\":\"256\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1700706488000",  // 时间戳
            mutableMapOf(
                "pegasus_3022825" to "pegasus_3022825",
                "guoguo://go/light_bar_pickup_order_status" to "pegasus_3022825"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3035697" to DynamicConfigProtocol(
            "pegasus_3035697",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3035697/a/1706170543000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3035697\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3035697&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3035697/protocol/121/1706170539449.json\",\"jsUrl\":\"https://static.example/dynamic_tools/pack/0.0.14/dynamic_page_tool_main/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3035697&__md5__=0f60&ctmd=c972\",\"version\":\"121.1140\",\"configId\":\"1140\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1706170543000",  // 时间戳
            mutableMapOf(
                "pegasus_3035697" to "pegasus_3035697",
                "guoguo://go/dynamic_center_tools" to "pegasus_3035697"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3042895" to DynamicConfigProtocol(
            "pegasus_3042895",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3042895/a/1708225350000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3042895\",\"routerMapping\":\"guoguo://go/fake_send_package_main\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3042895/protocol/209/1708225345148.json\",\"jsUrl\":\"https://static.example/cn_app_send_package/pack/0.0.22/send_main/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3042895&__md5__=dc29&ctmd=23d5\",\"version\":\"209.1200\",\"configId\":\"1200\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\"}]"),  // 动态化配置
            "1708225350000",  // 时间戳
            mutableMapOf(
                "pegasus_3042895" to "pegasus_3042895",
                "guoguo://go/fake_send_package_main" to "pegasus_3042895",
                "home_send_module" to "pegasus_3042895"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3061550" to DynamicConfigProtocol(
            "pegasus_3061550",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3061550/a/1704875478000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3061550\",\"routerMapping\":\"guoguo://go/fake_home_v9_operation\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3061550/protocol/176/1704875475043.json\",\"jsUrl\":\"\",\"version\":\"176.917\",\"configId\":\"917\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1704875478000",  // 时间戳
            mutableMapOf(
                "pegasus_3061550" to "pegasus_3061550",
                "guoguo://go/fake_home_v9_operation" to "pegasus_3061550"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3070170" to DynamicConfigProtocol(
            "pegasus_3070170",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3070170/a/1702992384000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3070170\",\"routerMapping\":\"guoguo://go/cubex?sceneName= pegasus_3070170\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3070170/protocol/147/1704357925381.json\",\"jsUrl\":\"\",\"version\":\"147.481\",\"configId\":\"481\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1702992384000",  // 时间戳
            mutableMapOf(
                "pegasus_3070170" to "pegasus_3070170",
                "guoguo://go/homeV9_tab" to "pegasus_3070170"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3071324" to DynamicConfigProtocol(
            "pegasus_3071324",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3071324/a/1704708424000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3071324\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3071324\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3071324/protocol/168/1704708413583.json\",\"jsUrl\":\"\",\"version\":\"168.872\",\"configId\":\"872\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1704708424000",  // 时间戳
            mutableMapOf(
                "pegasus_3071324" to "pegasus_3071324",
                "guoguo://go/fake_home_guoguo_zx" to "pegasus_3071324"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3076963" to DynamicConfigProtocol(
            "pegasus_3076963",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3076963/a/1713450226000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3076963\",\"routerMapping\":\"guoguo://go/fake_home_v9_bottom_operation\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3076963/protocol/263/1713450212689.json\",\"jsUrl\":\"\",\"version\":\"263.1793\",\"configId\":\"1793\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\"}]"),  // 动态化配置
            "1713450226000",  // 时间戳
            mutableMapOf(
                "pegasus_3076963" to "pegasus_3076963",
                "guoguo://go/fake_home_v9_bottom_operation" to "pegasus_3076963"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3080193" to DynamicConfigProtocol(
            "pegasus_3080193",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3080193/a/1706151560000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3080193\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3080193&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3080193/protocol/148/1706151557051.json\",\"jsUrl\":\"https://static.example/dynamic_tools/pack/0.0.13/dyanmic_page_scan/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3080193&__md5__=73ea&ctmd=4b45\",\"version\":\"148.1126\",\"configId\":\"1126\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1706151560000",  // 时间戳
            mutableMapOf(
                "pegasus_3080193" to "pegasus_3080193",
                "guoguo://go/dynamic_page_scan" to "pegasus_3080193"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3086119" to DynamicConfigProtocol(
            "pegasus_3086119",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3086119/a/1758099417000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3086119\",\"routerMapping\":\"guoguo://go/fake_home_page_v9\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3086119/protocol/655/1758099412691.json\",\"jsUrl\":\"https://static.example/packageList/pack/2.1.536/PackageList/bundle.zip?__nc__=false&__ft__=zip&__md__=PackageList&__md5__=10ae&ctmd=eb3b\",\"version\":\"655.5641\",\"configId\":\"5641\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1758099417000",  // 时间戳
            mutableMapOf(
                "pegasus_3086119" to "pegasus_3086119",
                "guoguo://go/fake_home_page_v9" to "pegasus_3086119",
                "HomePageV900" to "pegasus_3086119"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3101472" to DynamicConfigProtocol(
            "pegasus_3101472",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3101472/a/1704801329000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3101472\",\"routerMapping\":\"guoguo://go/fake_home_v9\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3101472/protocol/162/1704801281428.json\",\"jsUrl\":\"\",\"version\":\"162.903\",\"configId\":\"903\",\"protocolType\":\"mix\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1704801329000",  // 时间戳
            mutableMapOf(
                "pegasus_3101472" to "pegasus_3101472",
                "guoguo://go/fake_home_v9" to "pegasus_3101472",
                "v900home" to "pegasus_3101472"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3154953" to DynamicConfigProtocol(
            "pegasus_3154953",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3154953/a/1726804427000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3154953\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3154953&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3154953/protocol/386/1726804424082.json\",\"jsUrl\":\"https://static.example/im-logistic-helper-page/pack/0.0.84/im_logistic_helper/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3154953&__md5__=e75f&ctmd=33d6\",\"version\":\"386.3243\",\"configId\":\"3243\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1726804427000",  // 时间戳
            mutableMapOf(
                "pegasus_3154953" to "pegasus_3154953",
                "guoguo://go/im_logistic_helper" to "pegasus_3154953"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3161060" to DynamicConfigProtocol(
            "pegasus_3161060",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3161060/a/1711443656000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3161060\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3161060&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3161060/protocol/199/1711443652033.json\",\"jsUrl\":\"https://static.example/js-router-interceptor/pack/0.0.17/router_handler/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3161060&__md5__=ca56&ctmd=20d4\",\"version\":\"199.1556\",\"configId\":\"1556\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1711443656000",  // 时间戳
            mutableMapOf(
                "pegasus_3161060" to "pegasus_3161060",
                "guoguo://go/fake_js_router_service" to "pegasus_3161060",
                "JSRouter" to "pegasus_3161060"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3269382" to DynamicConfigProtocol(
            "pegasus_3269382",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3269382/a/1711441640000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3269382\",\"routerMapping\":\"guoguo://go/package_remark_dialog\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3269382/protocol/242/1711441636475.json\",\"jsUrl\":\"https://static.example/package-remark/pack/0.0.17/PackageRemark/bundle.zip?__nc__=false&__ft__=zip&__md__=PackageRemark&__md5__=fc82&ctmd=2d1a\",\"version\":\"242.1553\",\"configId\":\"1553\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1711441640000",  // 时间戳
            mutableMapOf(
                "pegasus_3269382" to "pegasus_3269382",
                "guoguo://go/package_remark_dialog" to "pegasus_3269382",
                "PackageRemark" to "pegasus_3269382"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3277431" to DynamicConfigProtocol(
            "pegasus_3277431",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3277431/a/1712716529000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3277431\",\"routerMapping\":\"guoguo://go/guest_mode\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3277431/protocol/249/1712716525825.json\",\"jsUrl\":\"\",\"version\":\"249.1695\",\"configId\":\"1695\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1712716529000",  // 时间戳
            mutableMapOf(
                "pegasus_3277431" to "pegasus_3277431",
                "guoguo://go/guest_mode" to "pegasus_3277431"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3305006" to DynamicConfigProtocol(
            "pegasus_3305006",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3305006/a/1732083339000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3305006\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3305006&v_cubex=v2\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3305006/protocol/404/1732083335610.json\",\"jsUrl\":\"\",\"version\":\"404.3717\",\"configId\":\"3717\",\"protocolType\":\"mix\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":1,\"whiteUserId\":[\"1000000000001\",\"1000000000002\",\"1000000000003\",\"1000000000004\",\"1000000000005\",\"1000000000006\"],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1732083339000",  // 时间戳
            mutableMapOf(
                "pegasus_3305006" to "pegasus_3305006",
                "guoguo://go/home_v87180" to "pegasus_3305006"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3305438" to DynamicConfigProtocol(
            "pegasus_3305438",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3305438/a/1728983657000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3305438\",\"routerMapping\":\"guoguo://go/fake_home_v87180_operation\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3305438/protocol/351/1728983606492.json\",\"jsUrl\":\"\",\"version\":\"351.3332\",\"configId\":\"3332\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1728983657000",  // 时间戳
            mutableMapOf(
                "pegasus_3305438" to "pegasus_3305438",
                "guoguo://go/fake_home_v87180_operation" to "pegasus_3305438"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3389455" to DynamicConfigProtocol(
            "pegasus_3389455",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3389455/a/1733545631000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3389455\",\"routerMapping\":\"guoguo://go/live_video\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3389455/protocol/458/1733545627212.json\",\"jsUrl\":\"https://static.example/cn-live-dxjs/pack/0.0.120/index/bundle.zip?__nc__=false&__ft__=zip&__md__=index&__md5__=9d51&ctmd=d44e\",\"version\":\"458.3989\",\"configId\":\"3989\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1733545631000",  // 时间戳
            mutableMapOf(
                "pegasus_3389455" to "pegasus_3389455",
                "guoguo://go/live_video" to "pegasus_3389455",
                "liveVideo" to "pegasus_3389455"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3449005" to DynamicConfigProtocol(
            "pegasus_3449005",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3449005/a/1735093451000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3449005\",\"routerMapping\":\"guoguo://go/logistic_new\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3449005/protocol/511/1735093448603.json\",\"jsUrl\":\"https://static.example/new_logistic_detail/pack/0.0.74/NewLogisticDetail/bundle.zip?__nc__=false&__ft__=zip&__md__=NewLogisticDetail&__md5__=7af0&ctmd=f860\",\"version\":\"511.4241\",\"configId\":\"4241\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1735093451000",  // 时间戳
            mutableMapOf(
                "pegasus_3449005" to "pegasus_3449005",
                "guoguo://go/logistic_new" to "pegasus_3449005",
                "logisticNew" to "pegasus_3449005"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3511807" to DynamicConfigProtocol(
            "pegasus_3511807",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3511807/a/1756286995000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3511807\",\"routerMapping\":\"guoguo://go/pickup_site_page_native\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3511807/protocol/642/1756286969163.json\",\"jsUrl\":\"https://static.example/new_pickup_map_page/pack/0.1.359/PickupSitePage/bundle.zip?__nc__=false&__ft__=zip&__md__=PickupSitePage&__md5__=7da3&ctmd=b7d9\",\"version\":\"642.5471\",\"configId\":\"5471\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1756286995000",  // 时间戳
            mutableMapOf(
                "pegasus_3511807" to "pegasus_3511807",
                "guoguo://go/pickup_site_page_native" to "pegasus_3511807",
                "PickupSitePage" to "pegasus_3511807"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3698021" to DynamicConfigProtocol(
            "pegasus_3698021",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3698021/a/1750929346000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3698021\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3698021&v_cubex=v2\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3698021/protocol/542/1737093454910.json\",\"jsUrl\":\"\",\"version\":\"542.4612\",\"configId\":\"4612\",\"protocolType\":\"mix\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.10.106\",\"startGrayRate\":0,\"endGrayRate\":99,\"whiteUserId\":[\"1000000000007\",\"1000000000008\"],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1750929346000",  // 时间戳
            mutableMapOf(
                "pegasus_3698021" to "pegasus_3698021",
                "guoguo://go/home_v202410" to "pegasus_3698021"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3708913" to DynamicConfigProtocol(
            "pegasus_3708913",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3708913/a/1758260317000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3708913\",\"routerMapping\":\"guoguo://go/fake_home_v2024_operation\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3708913/protocol/639/1758260310615.json\",\"jsUrl\":\"\",\"version\":\"639.5657\",\"configId\":\"5657\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1758260317000",  // 时间戳
            mutableMapOf(
                "pegasus_3708913" to "pegasus_3708913",
                "guoguo://go/fake_home_v2024_operation" to "pegasus_3708913"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3768164" to DynamicConfigProtocol(
            "pegasus_3768164",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3768164/a/1756892891000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3768164\",\"routerMapping\":\"guoguo://go/guide_ads_main_page\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3768164/protocol/643/1756892887302.json\",\"jsUrl\":\"https://static.example/cnn_guide_ads/pack/0.0.164/guide_ads_main_page/bundle.zip?__nc__=false&__ft__=zip&__md__=guide_ads_main_page&__md5__=a5a2&ctmd=9324\",\"version\":\"643.5525\",\"configId\":\"5525\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.10.305\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1756892891000",  // 时间戳
            mutableMapOf(
                "pegasus_3768164" to "pegasus_3768164",
                "guoguo://go/guide_ads_main_page" to "pegasus_3768164"
            )
        ),  // RouteUrl -> 动态配置PosId映射关系
        "pegasus_3887170" to DynamicConfigProtocol(
            "pegasus_3887170",  // 动态配置PosId
            "https://static.example/cn/dynamic/page/pegasus_3887170/a/1743580297000.json",  // 页面静态数据
            JSON.parseArray("[{\"bnn_config\":{\"pageId\":\"pegasus_3887170\",\"routerMapping\":\"guoguo://go/fake_ns_market\",\"protocolUrl\":\"https://static.example/cn_app/dynamic/pegasus_3887170/protocol/588/1743580294350.json\",\"jsUrl\":\"\",\"version\":\"588.5044\",\"configId\":\"5044\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.125.1\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"),  // 动态化配置
            "1743580297000",  // 时间戳
            mutableMapOf(
                "pegasus_3887170" to "pegasus_3887170",
                "guoguo://go/fake_ns_market" to "pegasus_3887170"
            )
        )
    )
}
