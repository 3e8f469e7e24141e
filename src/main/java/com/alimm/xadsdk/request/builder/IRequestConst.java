/*
 * Collects the constants that request builders share: query parameter keys, HTTP header names and
 * values, method names, URL scheme prefixes, version strings, a status code and host names. As
 * interface fields they are implicitly public static final, so any implementing class, such as
 * every IRequestBuilder, can use them without qualification. Several keys share one value, for
 * example VERSION_2 and VER are both "ver", so either name yields the same parameter.
 */
package com.alimm.xadsdk.request.builder;

public interface IRequestConst {

    //请求参数相关的常量
    String AID = "aid";
    String APP = "app";
    String CHARSET_UTF8 = "UTF-8";
    String CID = "cid";
    String CLIENT_ID = "client_id";
    String CLOSED = "closed";
    String CONTENT_TYPE = "Content-Type";
    String COOKIE = "Cookie";
    String CUSTOM = "custom";
    String DEVICE = "device";
    String DEVICE_MODEL = "device_model";
    String FROM = "from";
    /**
     * Scheme prefixes include the "://" separator, so a host can be appended directly.
     */
    String HTTP = "http://";
    String HTTPS = "https://";
    String K = "k";
    String MAC = "mac";
    /**
     * METHOD_GET and METHOD_POST are the upper-case method names that HTTP expects.
     */
    String METHOD_GET = "GET";
    String OS = "os";
    String P = "p";
    String PID = "pid";
    String S = "s";
    String SID = "sid";
    String SITE = "site";
    /**
     * Key for a timestamp query parameter, written with underscores on both sides like S_PARAM.
     */
    String TIME_STAMP = "_t_";
    String U = "u";
    String USER_AGENT = "User-Agent";
    String UTDID = "utdid";
    String UUID = "uuid";
    String V = "v";
    String VERSION_2 = "ver";
    String BT = "bt";
    String GUID = "guid";
    String NET = "net";
    String ISP = "isp";
    String AVS = "avs";
    String MDL = "mdl";
    String DVW = "dvw";
    String DVH = "dvh";
    String OSV = "osv";
    String IM = "im";
    String AAID = "aaid";
    String OAID = "oaid";
    String BOX = "box";
    String PN = "pn";
    String WT = "wt";
    String PS = "ps";
    String FT = "ft";
    String DQ = "dq";
    String WHITE_IDEA_IDS = "white_idea_ids";
    String FU = "fu";
    String VIP_TIPS = "vip_tips";
    String LIVE_STATE = "livestate";
    String LIVE_AD_FLAG = "liveadflag";
    String OFFLINE_VIDEO = "offlineVideo";
    String LOOP_AD_STYLE = "loopAdStyle";
    String VT = "vt";
    /**
     * Header values to pair with CONTENT_TYPE, CONNECTION and KEEP_ALIVE.
     */
    String CONTENT_TYPE_JSON = "application/json; charset=utf8";
    String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    String CONNECTION = "Connection";
    String KEEP_ALIVE = "Keep-Alive";
    String WIN_TYPE = "wintype";
    String SERVER_VERSION = "sver";
    String VS = "vs";
    String AW = "aw";
    String RST = "rst";
    String AD_EXT = "adext";
    String REQ_ID = "reqid";
    String UA = "ua";
    String VID = "vid";
    String TI = "ti";
    String VL = "vl";
    String CT = "ct";
    String CS = "cs";
    String PAID = "paid";
    String VC = "vc";
    String VR = "vr";
    String VIT = "vit";
    String IS_VERT = "isvert";
    String LID = "lid";
    String STOKEN = "stoken";
    String ATOKEN = "atoken";
    String BD = "bd";
    String PT = "pt";
    String SC = "sc";
    String GD = "gd";
    String AY = "ay";

    /**
     * Version strings, kept apart from the keys such as VER that carry them.
     */
    String VERSION_1_0 = "1.0";
    String LICENSE = "license";
    String CCODE = "ccode";
    String REAL_IPV4 = "real_ipv4";
    String NEED_AD = "needad";
    String NEED_BF = "needbf";
    String RS = "rs";
    String VER = "ver";

    String VERSION_2_0 = "2.0";

    /**
     * Keys for passing a cache list and a cached request id.
     */
    String CACHE_LIST = "cachelist";
    String CACHE_REQ_ID = "cache_reqid";

    String SITE_TYPE = "site_type";
    String BELONG = "belong";
    String PROGRAM_ID = "program_id";
    String TAGS = "tags";

    String AD_HTTPS = "ad_https";
    String PROTOCOL_VERSION = "protocol_version";
    String S_PARAM = "_s_";

    /**
     * Standard HTTP success status, for comparing with a response code.
     */
    int HTTP_OK = 200;
    String CONTENT_TYPE_TEXT = "text/plain";

    String METHOD_POST = "POST";

    /**
     * Test and normal host names, without scheme; prepend HTTP or HTTPS to form a base URL.
     */
    String TEST_HOST = "ads-test.example";
    String HOST = "ads.example";
}
