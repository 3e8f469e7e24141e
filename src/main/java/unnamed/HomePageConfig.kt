/*
 * Exposes the fixed page name "Page_CNHome" through a getter.
 */
package unnamed

class HomePageConfig {
    companion object {

        val pageName: String get() = "Page_CNHome"
    }
}
