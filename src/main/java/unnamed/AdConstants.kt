/*
 * Empty class whose unnamed companion object, AdConstants.Companion, has no members.
 */
package unnamed

class AdConstants {
    companion object
}
