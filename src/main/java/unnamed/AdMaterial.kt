/*
 * Mutable holder of ad material settings: nullable strings default to empty, and nullable flags
 * default to false, except autoClose, which defaults to true.
 */
package unnamed

class AdMaterial {

    var showTag: Boolean? = false
    var universalLink: String? = ""
    var urlScheme: String? = ""
    var skipDesc: String? = ""
    var aspectRatio: String? = ""
    var duration: String? = ""
    var interactionDesc: String? = ""
    var interactionType: String? = ""
    var width: String? = ""
    var linkUrl: String? = ""
    var showContentUrl: String? = ""
    var height: String? = ""
    var adSourceDesc: String? = ""
    var interactionSubTitle: String? = ""
    var skipEnabled: Boolean? = false
    var videoUrl: String? = ""
    var videoId: String? = ""
    var videoDuration: String? = ""
    var useImageWithoutCache: Boolean? = false

    var imageId: String? = ""
    /**
     * Anyone can read playerInfo, but only setMaterialInfo can write it; it stores the given
     * UrlSlots reference as it is, null included.
     */
    var playerInfo: UrlSlots? = null
        private set

    var autoClose: Boolean? = true
    var adStartTime: String? = ""
    var adEndTime: String? = ""

    fun setMaterialInfo(materialInfo: UrlSlots?) {
        this.playerInfo = materialInfo
    }

}
