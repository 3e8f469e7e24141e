/*
 * Copies a saved-search model's mailNo, cpCode and cpName into a new RecentQueryDTO's mail number,
 * company code and company name, returning null for a null model.
 */
package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.components.hybrid.model.SaveSearchHistoryModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.RecentQueryDTO;

public class HybridSearchMailUtil {

    public static RecentQueryDTO transferToSaveModel(SaveSearchHistoryModel model){
        RecentQueryDTO dto = null;
        if(model != null){
            dto = new RecentQueryDTO();
            dto.setMailNo(model.mailNo);
            dto.setCompanyCode(model.cpCode);
            dto.setCompanyName(model.cpName);
        }
        return dto;
    }
}
