/*
 * Holds a single shared log tag string constant.
 */
package unnamed

object AdsReqOpt {
    const val TAG = "AdsReqOpt."
}
