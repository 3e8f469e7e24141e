/*
 * Holds the batch-sign payload, a single integer result that defaults to zero.
 */
package com.milavan.wireless.mtop.response.data

data class BatchSignData(var result: Int = 0)
