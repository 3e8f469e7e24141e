package com.milavan.wireless.mvp.activities.fragments.imageclassifier

/**
 * What ClassifyTask found for one image: its class and the top score.
 */
class ImageClassifierResult(
    @JvmField val classification: Classification,
    @JvmField val prediction: Float
) {
    enum class Classification(val desc: String) {
        LOGISTIC_SCREENSHOT("logistic_screenshot"),
        OTHER("other")
    }
}
