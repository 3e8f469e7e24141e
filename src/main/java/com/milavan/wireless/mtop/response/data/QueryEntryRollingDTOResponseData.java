/*
 * Response payload holding one rolling-entry format tips object, kept private behind a getter and
 * setter pair.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.EntryRollingFormatTips;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryEntryRollingDTOResponseData implements IMTOPDataObject {

    private EntryRollingFormatTips formatTips;

    /**
     * Returns null until setFormatTips has stored a value.
     */
    public EntryRollingFormatTips getFormatTips() {
        return formatTips;
    }

    public void setFormatTips(EntryRollingFormatTips formatTips) {
        this.formatTips = formatTips;
    }
}
