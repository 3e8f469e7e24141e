/* Stand-in for the cipher database: the outcome of an update, its error (null on success) and the
 * number of rows changed. */
package com.taobao.android.cipherdb;

public class CipherDBUpdateResult {
    public CipherDBError cipherDBError;
    public int changeCount;
}
