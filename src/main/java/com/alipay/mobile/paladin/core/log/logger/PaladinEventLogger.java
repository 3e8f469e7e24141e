/*
 * Records startup stub events, each with a cost attribute chosen from its stub id, and forwards
 * log lines from native code to PaladinLogger at a matching level. Both methods are static, and
 * the appId overload of stubApply resolves the node and delegates to the Node overload.
 */
package com.alipay.mobile.paladin.core.log.logger;

import android.support.annotation.Keep;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;

/**
 * 1.启动阶段stub事件的记录
 * 2.native日志输出
 */
@Keep
public class PaladinEventLogger extends PaladinTracker{

    public static void stubApply(String appId, PaladinTrackerId id, long value, long timestamp) {
        stubApply(PaladinUtils.getTargetNode(appId), id, value, timestamp);
    }

    /**
     * Maps each of four stub ids to its paired cost attribute key; for any other id the key stays
     * null. The stub is recorded at the given timestamp and value is attached under that key, so
     * Stub_PARSE_GAME_JSON with value 120 puts 120 under Attr_PARSE_GAME_JSON_cost.
     */
    public static void stubApply(Node node, PaladinTrackerId id, long value, long timestamp) {
        String attribute = null;
        switch (id) {
            case Stub_LOAD_PALADIN_KIT_SO:
                attribute = PaladinTrackerId.Attr_LOAD_PALADIN_KIT_SO_cost.value();
                break;
            case Stub_PARSE_GAME_JSON:
                attribute = PaladinTrackerId.Attr_PARSE_GAME_JSON_cost.value();
                break;
            case Stub_CREATE_NATIVE_RUNTIME:
                attribute = PaladinTrackerId.Attr_CREATE_NATIVE_RUNTIME_cost.value();
                break;
            case Stub_PALADINX_LOADED:
                attribute = PaladinTrackerId.Attr_PALADINX_LOADED_cost.value();
                break;
            default:
                break;
        }
        PaladinTracker.stub(node, id.value(), timestamp).putAttr(attribute, value);
    }

    /**
     * native 日志策略输出到log
     * level: 2 verbose, 3 debug, 4 info, 5 warn, 6 error
     */
    public static void nativeLogPrint(int level, String tag, String msg) {
        // Level numbers match Android's Log priorities, and any value outside 2 to 6, such as 0 or
        // 7, falls back to debug.
        switch (level) {
            case 2:
                PaladinLogger.v(tag, msg);
                break;
            case 3:
                PaladinLogger.d(tag, msg);
                break;
            case 4:
                PaladinLogger.i(tag, msg);
                break;
            case 5:
                PaladinLogger.w(tag, msg);
                break;
            case 6:
                PaladinLogger.e(tag, msg);
                break;
            default:
                PaladinLogger.d(tag, msg);
        }

    }

}
