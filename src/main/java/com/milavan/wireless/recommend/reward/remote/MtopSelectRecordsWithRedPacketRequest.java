/*
 * Holds the parameters of one call to the select-records-with-red-packet MTOP API: the API name,
 * version and two flags, plus a time window, a reward pool code, paging numbers and a list of biz
 * ids. Callers fill it through the setters and addBizId, and read it back through the getters.
 * Each accessor first checks the shared static $ipChange. When that is set, the call goes to
 * ipc$dispatch and the field is neither read nor written.
 */
package com.milavan.wireless.recommend.reward.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Implements IMTOPDataObject, the mtopsdk data-object interface, and keeps each value in a private
 * field behind an accessor.
 */
public class MtopSelectRecordsWithRedPacketRequest implements IMTOPDataObject {
    /**
     * Static, so one installed IpChange reroutes the accessors of every instance of this class at
     * once; volatile makes a newly set value visible to other threads.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * A per-instance field rather than a constant, so setAPI_NAME can retarget a single request
     * without affecting others; VERSION works the same way.
     */
    private String API_NAME = "mtop.com.milavan.cnactivitycenter.selectRecordsWithRedPacket.cn";
    private String VERSION = "1.0";
    /**
     * Both flags start as true and are only stored and returned by this class.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Numeric values start at 0 and rewardPoolCode at null. No setter checks its argument, so for
     * example a negative pageNum is stored as given.
     */
    private long relativeTime = 0;
    private long endDate = 0;
    private String rewardPoolCode = null;
    private long pageSize = 0;
    private long pageNum = 0;
    /**
     * Stays null until the first addBizId call; there is no setter for the list, so ids can only
     * be added one at a time.
     */
    private List<String> bizIds = null;
    private long startDate = 0;

    public String getAPI_NAME() {
        IpChange change = $ipChange;
        // Hook shared by every accessor: with $ipChange null the plain field access below runs,
        // otherwise the key and an array of this plus any arguments go to ipc$dispatch and its
        // result is returned.
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ad3bbbb3", new Object[]{this});
        }

        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("85191523", new Object[]{this, API_NAME});
            return;
        }

        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a81d7b97", new Object[]{this});
        }

        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("62958027", new Object[]{this, VERSION});
            return;
        }

        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The dispatch result is cast to Boolean and unboxed, so a null result from the
            // dispatcher throws NullPointerException.
            return (Boolean) change.ipc$dispatch("35834a7e", new Object[]{this});
        }

        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The flag is boxed because ipc$dispatch takes only an Object array.
            change.ipc$dispatch("6759b162", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }

        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("64348f02", new Object[]{this});
        }

        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bdf9ab5e", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }

        this.NEED_SESSION = NEED_SESSION;
    }

    public long getRelativeTime() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Casting to Number rather than Long accepts any numeric box from the dispatcher: an
            // Integer 20 comes back as 20L.
            return ((Number) change.ipc$dispatch("66b0e32a", new Object[]{this})).longValue();
        }

        return relativeTime;
    }

    public void setRelativeTime(long relativeTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4b0206c2", new Object[]{this, new Long(relativeTime)});
            return;
        }

        this.relativeTime = relativeTime;
    }

    public long getEndDate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("e8fe15ee", new Object[]{this})).longValue();
        }

        return endDate;
    }

    public void setEndDate(long endDate) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6d0e1b16", new Object[]{this, new Long(endDate)});
            return;
        }

        this.endDate = endDate;
    }

    public String getRewardPoolCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e9e9524b", new Object[]{this});
        }

        return rewardPoolCode;
    }

    public void setRewardPoolCode(String rewardPoolCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("640d188b", new Object[]{this, rewardPoolCode});
            return;
        }

        this.rewardPoolCode = rewardPoolCode;
    }

    public long getPageSize() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("2822d621", new Object[]{this})).longValue();
        }

        return pageSize;
    }

    public void setPageSize(long pageSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6f0eccab", new Object[]{this, new Long(pageSize)});
            return;
        }

        this.pageSize = pageSize;
    }

    public long getPageNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1cfa4a3c", new Object[]{this})).longValue();
        }

        return pageNum;
    }

    public void setPageNum(long pageNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8987088", new Object[]{this, new Long(pageNum)});
            return;
        }

        this.pageNum = pageNum;
    }

    public List<String> getBizIds() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<String>) change.ipc$dispatch("1802f365", new Object[]{this});
        }

        // Returns the field itself, not a copy, so edits the caller makes to the list change this
        // request; returns null before any addBizId call.
        return bizIds;
    }

    public void addBizId(String bizIds) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ad041c3e", new Object[]{this, bizIds});
            return;
        }

        // Lazy creation: the first call, say addBizId("a"), creates the list and leaves it as [a].
        if (this.bizIds == null) {
            this.bizIds = new ArrayList<String>();
        }
        // ArrayList keeps insertion order and allows duplicates and null, so adding "a" twice
        // gives [a, a].
        this.bizIds.add(bizIds);
    }

    public long getStartDate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("2fbc4ff5", new Object[]{this})).longValue();
        }

        return startDate;
    }

    public void setStartDate(long startDate) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8fc48eef", new Object[]{this, new Long(startDate)});
            return;
        }

        this.startDate = startDate;
    }
}
