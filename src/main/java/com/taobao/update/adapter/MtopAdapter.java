/*
 * Sends an Mtop data object as a request and returns its response.
 */
package com.taobao.update.adapter;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Mtop 客户请求
 */
public interface MtopAdapter {
    MtopResponse request(IMTOPDataObject reuqest);
}
