/*
 * Data payload type with no fields; toString returns an empty string.
 */
package unnamed

class ResponseData {
    override fun toString(): String {
        return ""
    }
}
