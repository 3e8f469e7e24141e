/*
 * Error holder with domain, code and message, defaulting to empty and zero.
 */
package unnamed

class ErrorInfo {
    var domain: String? = ""
    var errorCode: Int? = 0
    var errorMessage: String? = ""
}
