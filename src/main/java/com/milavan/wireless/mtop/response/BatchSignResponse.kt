/*
 * Specializes MtopResponse with BatchSignData as its payload type.
 */
package com.milavan.wireless.mtop.response

import com.milavan.wireless.mtop.response.data.BatchSignData

class BatchSignResponse : MtopResponse<BatchSignData>()
