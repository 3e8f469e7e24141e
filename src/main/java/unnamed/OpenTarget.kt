/*
 * Holds a nullable url and an integer open type defaulting to 0.
 */
package unnamed

class OpenTarget {
    private var open_type: Int = 0
    var url: String? = null

    fun setOpenType(open_type: Int) {
        this.open_type = open_type
    }

    fun getOpen_type(): Int {
        return open_type
    }
}
