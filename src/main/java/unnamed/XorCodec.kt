/*
 * Transforms text by XOR-ing its UTF-8 bytes with a repeating key and wrapping the result in
 * Base64; decode undoes both steps with the same key.
 */
package unnamed

import android.util.Base64

class XorCodec {
    companion object {
        fun encode(s: String, key: String): String? {
            val bytes = s.toByteArray(Charsets.UTF_8)
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val xored = xor(bytes, keyBytes)
            return Base64.encodeToString(xored, Base64.DEFAULT)
        }

        fun decode(s: String?, key: String): String {
            val xored = Base64.decode(s, Base64.DEFAULT)
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            val originBytes = xor(xored, keyBytes)
            return String(originBytes, Charsets.UTF_8)
        }

        private fun xor(data: ByteArray, key: ByteArray): ByteArray {
            val out = ByteArray(data.size)
            for (i in data.indices) {
                // The key repeats via modulo, so with a 3-byte key the fourth byte uses key[0]; an
                // empty key throws ArithmeticException.
                out[i] = (data[i].toInt() xor key[i % key.size].toInt()).toByte()
            }
            return out
        }
    }
}
