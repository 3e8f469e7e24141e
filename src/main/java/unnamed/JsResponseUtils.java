package unnamed;

import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

/**
 * The logistic JS modules' response builder under the name these modules use: the map of
 * success, data and errorCode that ProtocolHelper.getJsResponseData builds.
 */
public class JsResponseUtils extends ProtocolHelper {
}
