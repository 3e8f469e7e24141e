/*
 * Callback registered through IMManager that receives a list of conversations on each change.
 */
package com.milavan.wireless.im.rn;

import java.util.List;

public interface RNOnConversationChangeListener {
    void onChange(List<RNConversation> conversations);
}
