/*
 * Holds string keys and values for hybrid page navigation: the "navtype" key with its rn, native,
 * weex and h5 values, flags for closing the current page and animating, and keys for loading a
 * URL, its parameters and input.
 */
package com.milavan.wireless.components.hybrid.utils;

public class HybridConstant {
    public static final String HYBRID_JUMP_TYPE_KEY = "navtype";

    public static final String HYBRID_JUMP_TYPE_REACT_NATIVE = "rn";

    public static final String HYBRID_JUMP_TYPE_NATIVE_KEY = "native";

    public static final String HYBRID_JUMP_TYPE_WEEX_KEY = "weex";

    public static final String HYBRID_JUMP_TYPE_H5_KEY = "h5";
    /**
     * 是否关闭自己
     * */
    public static final String HYBRID_KILL_SELF_KEY = "killSelf";
    public static final String HYBRID_NEED_ANIM_KEY = "animated";

    /**
     * The question-mark key separates a target from its parameter string.
     */
    public static final String HYBRID_PARAM_WILDCARD_KEY = "?";

    public static final String HYBRID_LOADING_URL = "url";

    public static final String HYBRID_LOADING_PARAM = "param";

    public static final String HYBRID_LOADING_INPUT = "input";

    /**
     * 获取下一个跳转的spm值
     * */
    public static final String HYBRID_NEXT_SPMURL_KEY = "nextSpmUrl";
}
