/*
 * Gives static entry points for event tracking. Each one passes its page name, event name and
 * optional argument map straight to a TrackUtils call.
 */
package unnamed

import java.util.HashMap

class EventTracker {
    companion object {

        fun trackWithFlag(pageName: String, eventName: String, args: HashMap<String, String>?, flag: Boolean) {
            TrackUtils.ctrlClickWithEventId(pageName, eventName, args)
        }

        fun trackWithArgs(pageName: String, eventName: String, args: HashMap<String, String>?) {
            TrackUtils.ctrlClickWithEventId(pageName, eventName, args)
        }

        fun trackEvent(pageName: String, eventName: String) {
            TrackUtils.sendFieldEvent(pageName, eventName)
        }

        fun ctrlClickFlagged(pageName: String, eventName: String, args: HashMap<String, String>?, flag: Boolean) {
            TrackUtils.ctrlClick(pageName, eventName, args)
        }

        /**
         * Without args this goes to sendControlHit, while the overload below with args uses
         * ctrlClick.
         */
        fun click(pageName: String, eventName: String) {
            TrackUtils.sendControlHit(pageName, eventName)
        }

        fun click(pageName: String, eventName: String, args: HashMap<String, String>?) {
            TrackUtils.ctrlClick(pageName, eventName, args)
        }
    }
}
