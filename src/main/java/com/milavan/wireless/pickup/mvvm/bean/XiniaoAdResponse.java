/*
 * MTOP response typed with XiniaoAdData as its generic parameter.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.milavan.wireless.mtop.response.MtopResponse;

public class XiniaoAdResponse extends MtopResponse<XiniaoAdData> {
}
