package unnamed;

import com.milavan.wireless.cdss.ChannelResponseListener;

/**
 * The answer to data sent up a sync channel (success or failure of the request), under the name the
 * location report uses.
 */
public interface aae extends ChannelResponseListener {
}
