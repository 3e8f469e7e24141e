package unnamed;

import com.milavan.wireless.cdss.ChannelResponseListener;

/**
 * The answer to data sent up a sync channel (success or failure of the request), as the location
 * report listens for it.
 */
public interface UpwardResponseListener extends ChannelResponseListener {
}
