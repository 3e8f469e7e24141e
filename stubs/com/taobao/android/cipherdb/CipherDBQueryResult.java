/* Stand-in for the cipher database: the outcome of a query, its error (null on success) and rows. */
package com.taobao.android.cipherdb;

public class CipherDBQueryResult {
    public CipherDBError cipherDBError;
    public CipherResultSet cipherResultSet;
}
