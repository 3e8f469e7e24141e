package unnamed

/**
 * A message the chat hands on: cid is the conversation it belongs to.
 */
open class BaseMessage {
    var cid: String? = null
}
