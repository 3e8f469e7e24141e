/*
 * Address entry with an edit flag, ordered by topTime with the largest first. Both constructors
 * give it an id taken from the millisecond clock. A new object therefore always has a non-empty id
 * until setId replaces it.
 */
package com.milavan.wireless.mtop.business.datamodel;

import android.text.TextUtils;

import com.pnf.dex2jar0;

import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BangUserAddressInfoData implements Comparable<BangUserAddressInfoData>, IMTOPDataObject {
    private String address;
    private String id;
    private boolean isCanEdit = false;
    private long topTime;

    public BangUserAddressInfoData() {
        // The id is still null at this point, so the clock-based id is always assigned.
        if (TextUtils.isEmpty(this.id)) {
            this.id = autoCreateId();
        }
    }

    public BangUserAddressInfoData(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
        if (TextUtils.isEmpty(this.id)) {
            this.id = autoCreateId();
        }
    }

    /**
     * The id is the current millisecond time as a decimal string, so two objects created within
     * the same millisecond receive equal ids.
     */
    public static String autoCreateId() {
        return "" + new Date().getTime();
    }

    public boolean isCanEdit() {
        return this.isCanEdit;
    }

    public void setIsCanEdit(boolean canEdit) {
        this.isCanEdit = canEdit;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTopTime() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        return this.topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Gives descending order: a topTime of 200 against 100 returns -1, so Collections.sort places
     * 200 first; equal topTimes return 0 whatever the ids or addresses, and a null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(BangUserAddressInfoData obj) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (getTopTime() > obj.getTopTime()) {
            return -1;
        }
        if (getTopTime() == obj.getTopTime()) {
            return 0;
        }
        return 1;
    }
}
