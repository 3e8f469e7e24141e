/*
 * Serializable holder that pairs a sender entry with a current location, an availability flag and
 * the tab the send page opens on. The constructors set at most the sender entry and that tab.
 */
package com.milavan.wireless.mvp.activities.helper;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.postman.data.api.entity.entry.SenderEntryDTO;

import java.io.Serializable;

/**
 * 站点和邮递员的数据封装
 */
public class EntryStatus implements Serializable {

    private static final long serialVersionUID = -2115388892789203536L;

    /**
     * Starts true whichever constructor is used, and nothing in this class changes it.
     */
    public boolean available = true;

    public SenderEntryDTO senderEntry;

    public CNGeoLocation2D currentLocation;

    public EntryStatus(){
    }

    public EntryStatus(SenderEntryDTO senderEntryDTO){
        this.senderEntry = senderEntryDTO;
    }

    /** The entry the send page opens on: 1 the postman tab, 2 the station tab. */
    public int entry;

    public EntryStatus(int entry, SenderEntryDTO senderEntryDTO){
        this.entry = entry;
        this.senderEntry = senderEntryDTO;
    }
}
