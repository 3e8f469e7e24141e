/*
 * Numeric error codes and text messages kept as constants. A message is tied to a code only by
 * sitting next to it, and the MESSAGE_n numbering is unrelated to the codes. Several _ALT
 * constants repeat earlier values, and 186014 and 186015 each stand for two different situations.
 * Callers therefore cannot tell these cases apart by value, and two equal constants cannot both be
 * case labels in one switch.
 */
package com.milavan.cnloginsdk.config;

/**
 * 存放代码中使用到的各种错误码和错误信息
 */
public class ErrorCodes {
    /**
     * The codes from 186000 to 186015 in this block report a missing request parameter; each
     * message says the named parameter (context, refreshToken, appkey, sessionId, employeeId,
     * fileName, cnToken) is empty.
     */
    public static final int ERROR_CODE_186000 = 186000;
    public static final String MESSAGE_1 = "请求参数context为空";

    public static final int ERROR_CODE_186001 = 186001;
    public static final String MESSAGE_2 = "请求参数refreshToken为空";

    public static final int ERROR_CODE_186002 = 186002;
    public static final String MESSAGE_3 = "请求参数appkey为空";

    public static final int ERROR_CODE_186007 = 186007;
    public static final String MESSAGE_4 = "请求参数sessionId为空";

    public static final int ERROR_CODE_186008 = 186008;
    public static final String MESSAGE_5 = "请求参数employeeId为空";

    public static final int ERROR_CODE_186009 = 186009;
    public static final String MESSAGE_6 = "请求参数fileName为空";

    public static final int ERROR_CODE_186015 = 186015;
    public static final String MESSAGE_7 = "请求参数cnToken为空";

    /**
     * This message, an empty SSO token, has no code of its own, and 187001 below has no message.
     */
    public static final String MESSAGE_8 = "havanaSsoToken为空";

    public static final int ERROR_CODE_187001 = 187001;

    /**
     * Codes 186003 to 186006 and 186014 cover request responses: a null response, null response
     * JSON, null data JSON, a failed request, and data JSON that could not be converted to a
     * JSONObject.
     */
    public static final int ERROR_CODE_186003 = 186003;
    public static final String MESSAGE_9 = "mtop返回的reponse为空";

    public static final int ERROR_CODE_186004 = 186004;
    public static final String MESSAGE_10 = "mtop返回的reponseJson为空";

    public static final int ERROR_CODE_186005 = 186005;
    public static final String MESSAGE_11 = "mtop返回的dataJson为空";

    public static final int ERROR_CODE_186006 = 186006;
    public static final String MESSAGE_12 = "请求失败";

    public static final int ERROR_CODE_186014 = 186014;
    public static final String MESSAGE_13 = "mtop返回的dataJson转JSONObject异常";

    /**
     * None of the 402xxx or 401xxx codes has a message here.
     */
    public static final int ERROR_CODE_402101 = 402101;
    public static final int ERROR_CODE_402200 = 402200;
    public static final int ERROR_CODE_402201 = 402201;
    public static final int ERROR_CODE_402300 = 402300;
    public static final int ERROR_CODE_402301 = 402301;
    public static final int ERROR_CODE_402302 = 402302;
    public static final int ERROR_CODE_402400 = 402400;
    public static final int ERROR_CODE_402401 = 402401;
    public static final int ERROR_CODE_402402 = 402402;
    public static final int ERROR_CODE_402403 = 402403;
    public static final int ERROR_CODE_402900 = 402900;
    public static final int ERROR_CODE_402901 = 402901;
    public static final int ERROR_CODE_401000 = 401000;

    public static final int ERROR_CODE_401100 = 401100;
    public static final int ERROR_CODE_401101 = 401101;
    public static final int ERROR_CODE_401102 = 401102;
    public static final int ERROR_CODE_401200 = 401200;
    public static final int ERROR_CODE_401300 = 401300;
    public static final int ERROR_CODE_401301 = 401301;
    public static final int ERROR_CODE_401400 = 401400;
    public static final int ERROR_CODE_401900 = 401900;
    public static final int ERROR_CODE_401901 = 401901;

    /**
     * The text for a wrong login-free scene, with no paired code.
     */
    public static final String MESSAGE_14 = "免登场景错误";

    /**
     * 186011 goes with the cancel-login text.
     */
    public static final int ERROR_CODE_186011 = 186011;
    public static final String MESSAGE_15 = "取消登录";

    public static final int ERROR_CODE_186012 = 186012;
    public static final int ERROR_CODE_186010 = 186010;
    /**
     * Same value as ERROR_CODE_186011, and the upload-failure text follows it.
     */
    public static final int ERROR_CODE_186011_ALT = 186011;

    public static final String MESSAGE_16 = "上传文件异常";

    /**
     * Same value as ERROR_CODE_186012 and paired with the image-compression failure text; 186013
     * is then paired with an empty downloaded avatar.
     */
    public static final int ERROR_CODE_186012_ALT = 186012;
    public static final String MESSAGE_17 = "压缩图片异常";

    public static final int ERROR_CODE_186013 = 186013;
    public static final String MESSAGE_18 = "下载头像为空";
    /**
     * Same value as the data-JSON conversion code and paired here with the
     * location-service-switch-off text. 186015_ALT likewise shares its value with the
     * empty-cnToken code, paired with a refused location permission.
     */
    public static final int ERROR_CODE_186014_ALT = 186014;
    public static final String MESSAGE_19 = "系统位置服务开关未开启";

    public static final int ERROR_CODE_186015_ALT = 186015;
    public static final String MESSAGE_20 = "拒绝授权当前应用位置权限";

    /**
     * The text for a user who closed the authorization prompt without agreeing, with no code.
     */
    public static final String MESSAGE_21 = "用户点击关闭按钮不同意授权";

    /**
     * Codes 186017 to 186021 cover third-party authorization: mismatched identity details, SDK not
     * integrated, no health code for the city, the user refusing, and authorization failing.
     */
    public static final int ERROR_CODE_186017 = 186017;
    public static final String MESSAGE_22 = "授权支付宝和菜鸟账号绑定的支付宝身份证信息不一致";

    public static final int ERROR_CODE_186018 = 186018;
    public static final String MESSAGE_23 = "未集成支付宝SDK";

    public static final int ERROR_CODE_186019 = 186019;
    public static final String MESSAGE_24 = "该城市没有健康码";

    public static final int ERROR_CODE_186020 = 186020;
    public static final String MESSAGE_25 = "用户点击拒绝授权按钮";

    public static final int ERROR_CODE_186021 = 186021;
    public static final String MESSAGE_26 = "支付宝授权失败，请稍后再试";
    /**
     * A string code, so it cannot be compared with the int codes.
     */
    public static final String ALIPAY_SCAN_CANCEL_CODE = "ALIPAY_SCAN_CANCEL_CODE";
    public static final String MESSAGE_27 = "用户取消支付宝扫码绑定";
    /**
     * Takes the 186016 value that the numbered constants skip.
     */
    public static final int USER_CANCEL_CODE = 186016;
    public static final int ERROR_CODE_402000 = 402000;


    public static final int ERROR_CODE_402100 = 402100;
    public static final String MESSAGE_28 = "登录失败";

    /**
     * Repeats 186013, and 186018_ALT repeats 186018, now paired with the account-activation
     * failure text.
     */
    public static final int ERROR_CODE_186013_ALT = 186013;

    public static final int ERROR_CODE_186018_ALT = 186018;
    public static final String MESSAGE_29 = "账号激活失败";

    /**
     * The one English message in the class.
     */
    public static final String RESPONSE_NULL_MESSAGE = "response content is null";

    public static final int ERROR_CODE_201016 = 201016;

    /** 抢占手机号URL地址 */
    public static final String SEIZE_MOBILE_URL_PRE = "https://pre-i.logistics.example/setting/seizeMobile.htm";
    /**
     * SEIZE_MOBILE_URL_PRE is the pre-release counterpart. A request URL is built as URL +
     * QUERY_START + first name + QUERY_EQUALS + value + QUERY_SEPARATOR + MOBILE_PARAM +
     * QUERY_EQUALS + value; none of these constants encodes the values.
     */
    public static final String SEIZE_MOBILE_URL = "https://i.logistics.example/setting/seizeMobile.htm";
    /** 抢占手机号URL参数 */
    public static final String ALIPAY_ID_PARAM = "alipayId";
    public static final String MOBILE_PARAM = "mobile";
    public static final String QUERY_START = "?";
    public static final String QUERY_EQUALS = "=";
    public static final String QUERY_SEPARATOR = "&";

    /**
     * The text for confirming information. ERROR_CODE_6000 lies outside both the 18xxxx and the
     * 40xxxx ranges.
     */
    public static final String MESSAGE_30 = "确认信息";
    public static final int ERROR_CODE_6000 = 6000;
    // 是否允许修改真实姓名字段
    public static final String ENABLE_REVISE_NAME_KEY = "enableReviseName";
}
