/*
 * Mutable ad settings bag, defaulting to empty strings and zero; the class is open for
 * subclassing.
 */
package unnamed

open class AdConfig2 {
    var sceneId: String = ""
    var pageId: String = ""
    var retryCount: Int? = 0
    var adType: String = ""
    var placement: String = ""
    var width: Int? = 0
    var height: Int? = 0
    var duration: Int? = 0
}
