/*
 * Holds an optional request source string, null when created without arguments.
 */
package unnamed

/**
 * 请求来源
 *
 * @param source 来源
 */
class RequestSource {
  var source: String? = null
  set(source: String?) {
      field = source
    }

  constructor()

  constructor(source: String?) {
    this.source = source
  }

}
