/*
 * Holds process-wide motivation state in companion fields: one shared event, an enabled flag and
 * events keyed by string.
 */
package unnamed

import com.milavan.wireless.components.event.CNLiveVideoMotivationDidSetEvent

import java.util.HashMap

class LiveVideoMotivationState {

    companion object {
        val motivationEvent = CNLiveVideoMotivationDidSetEvent()

        var motivationEnabled = false

        var motivationEventMap = HashMap<String, CNLiveVideoMotivationDidSetEvent>()
    }
}
