package unnamed;

import com.alibaba.triver.kit.api.network.CommonListener;

/**
 * The listener of a mini-app shopping request (a delivery address, a cart or favourite change...):
 * the parsed answer on success, the error code, message and error answer on failure.
 */
public interface DeliverAddrCallback extends CommonListener<Object, Object> {
}
