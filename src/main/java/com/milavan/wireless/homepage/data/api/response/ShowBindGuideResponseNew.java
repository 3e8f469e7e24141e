/*
 * Types the generic MtopResponse wrapper so the new bind-guide response's payload is read as
 * ShowBindGuideResponseDataNew.
 */
package com.milavan.wireless.homepage.data.api.response;

import com.milavan.wireless.homepage.data.api.entity.ShowBindGuideResponseDataNew;
import com.milavan.wireless.mtop.response.MtopResponse;

public class ShowBindGuideResponseNew extends MtopResponse<ShowBindGuideResponseDataNew> {
}
