/*
 * Null-tolerant string helpers: isEmpty counts null as empty, and equals compares character
 * sequences by content.
 */
package unnamed

object StringUtils2 {
    @JvmStatic fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.length == 0
    }
    @JvmStatic fun equals(a: CharSequence?, b: CharSequence?): Boolean {
        if (a == b) return true
        if (a != null && b != null) {
            val length = a.length
            if (a.length == b.length) {
                return if (a is String && b is String) {
                    a == b
                } else {
                    // Mixed types, such as a StringBuilder against a String, are compared
                    // character by character.
                    for (i in 0 until length) {
                        if (a[i] != b[i]) return false
                    }
                    true
                }
            }
        }
        return false
    }
}
