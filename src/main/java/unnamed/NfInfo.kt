/*
 * Holds one private nullable id, defaulting to "161", behind a getter and setter.
 */
package unnamed

class NfInfo {

    private var nf_id: String? = "161"

    fun getNfId(): String? {
        return nf_id
    }

    fun setNfId(nfId: String?) {
        this.nf_id = nfId
    }
}
