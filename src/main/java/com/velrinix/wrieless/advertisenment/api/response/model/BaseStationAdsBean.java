/*
 * Holds one station advertisement record as a plain data object that can be saved through the db
 * annotations, marks itself as an MTOP data object, and is passed between Android components as a
 * Parcelable. Every getter, setter and Parcelable method first checks the static $ipChange hook,
 * and if it is set, hands its work to that hook instead of running its own body. Identity rests on
 * a single field: equals and hashCode look only at materialContentMapperMD5, so two records with
 * the same MD5 collapse together in hash sets and maps even when their ids differ. writeToParcel
 * and the Parcel constructor handle the same seventeen fields in one fixed order, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.velrinix.wrieless.advertisenment.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Id;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Property;
import com.velrinix.wrieless.advertisenment.api.service.db.annotations.Table;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Table(name = "stationAdsInfo")
public class BaseStationAdsBean implements Parcelable,IMTOPDataObject {
    // Hot-patch hook: when set, calls are routed through it instead of the local body.
    public static transient  volatile IpChange $ipChange;


    /**
     * id is not used by equals or hashCode, so two rows with different ids but equal MD5 strings
     * compare equal and hash alike.
     */
    @Id
    public long id;

    @Property
    public long pitId;

    /**
     * materialId is kept separate from materialContentMapperMD5; only the MD5 string takes part in
     * equality.
     */
    @Property
    public long materialId;

    /**
     * 通用的utargs的模版
     */
    @Property
    public String utLdArgs;

    /**
     * 后台下发的utargs模版
     */
    @Property
    public String adUtArgs;

    /**
     * This is the only field equals and hashCode read. It must be non-null on this instance before
     * the instance is compared or put into a hashed collection, because both methods call a method
     * on it directly.
     */
    @Property
    public String materialContentMapperMD5;

    /**
     * stationAdJson is kept as raw text; nothing in this class parses or checks it.
     */
    @Property
    public String stationAdJson;

    /**
     * endTimestamp, startTimestamp and currTimestamp are plain longs, and no ordering between them
     * is enforced here.
     */
    @Property
    public long endTimestamp;

    @Property
    public long startTimestamp;

    @Property
    public long currTimestamp;

    /**
     * 站内广告投放开始时间
     */
    @Property
    public long adsPlanStartHhMm;

    /**
     * 站内广告投放结束时间
     */
    @Property
    public long adsPlanEndHhMm;

    /**
     * boothId is written to the Parcel after the two plan-time fields and before the two ints.
     */
    @Property
    public long boothId;

    /**
     * 站内广告类型
     */
    @Property
    public int stationAdType;

    /**
     * 序列
     */
    @Property
    public int sequence;

    /**
     * adsTotalMillisecondLimit is held as a String here and is written as a String, after sequence
     * and before advertiserId.
     */
    @Property
    public String adsTotalMillisecondLimit;

    @Property
    public String advertiserId;

    /**
     * The no-argument constructor leaves every long and int at 0 and every String at null,
     * including materialContentMapperMD5, so that field must be set before equals or hashCode is
     * used.
     */
    public BaseStationAdsBean() {

    }

    @Override
    public int hashCode() {
        // The volatile hook is read once into a local, so the null check and the dispatch use the
        // same reference even if another thread changes the static field in between.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // The hook receives this inside an Object array and returns a boxed value, which is
            // cast to Number and unboxed. The local computation below is then skipped.
            return ((Number) change.ipc$dispatch("53a9ab15", new Object[]{this})).intValue();
        }
        // The hash starts from the constant 17 * 31 = 527 and adds the MD5 string's hash. For
        // example, a string hash of 10 gives 537. A large string hash wraps silently on int
        // overflow.
        int i = 17 * 31;
        return i + this.materialContentMapperMD5.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("6c2a9726", new Object[]{this, object})).booleanValue();
        }
        // The same reference returns true at once, without reading the MD5.
        if (this == object) {
            return true;
        }
        // This is a getClass comparison rather than instanceof. An instance of a subclass
        // therefore never equals a plain BaseStationAdsBean, even with the same MD5.
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        BaseStationAdsBean otherAdsBean = (BaseStationAdsBean) object;
        // The MD5 strings are compared by content. Only this side's MD5 must be non-null; a null
        // MD5 on the other object simply yields false.
        return this.materialContentMapperMD5.equals(otherAdsBean.materialContentMapperMD5);
    }

    public int getSequence() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("9104c631", new Object[]{this})).intValue();
        }
        return this.sequence;
    }

    public void setSequence(int sequence) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            // Setters box primitive arguments, here as an Integer, and return straight after
            // dispatch, so the hook alone decides whether the field changes.
            change.ipc$dispatch("226adaf9", new Object[]{this, new Integer(sequence)});
            return;
        }
        this.sequence = sequence;
    }

    public String getStationAdJson() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("562c9050", new Object[]{this});
        }
        return this.stationAdJson;
    }

    public void setStationAdJson(String stationAdJson) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a4055b8e", new Object[]{this, stationAdJson});
            return;
        }
        this.stationAdJson = stationAdJson;
    }

    public int getStationAdType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1b20f795", new Object[]{this})).intValue();
        }
        return this.stationAdType;
    }

    public void setStationAdType(int stationAdType) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e029f1ad", new Object[]{this, new Integer(stationAdType)});
            return;
        }
        this.stationAdType = stationAdType;
    }

    public String getAdsTotalMillisecondLimit() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("2444b5b5", new Object[]{this});
        }
        return this.adsTotalMillisecondLimit;
    }

    public void setAdsTotalMillisecondLimit(String adsTotalMillisecondLimit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("385c361", new Object[]{this, adsTotalMillisecondLimit});
            return;
        }
        this.adsTotalMillisecondLimit = adsTotalMillisecondLimit;
    }

    public String getAdvertiserId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("bffbfe5d", new Object[]{this});
        }
        return this.advertiserId;
    }

    public void setAdvertiserId(String advertiserId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d02241b9", new Object[]{this, advertiserId});
            return;
        }
        this.advertiserId = advertiserId;
    }

    public long getId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("1ddaaf0c", new Object[]{this})).longValue();
        }
        return this.id;
    }

    /**
     * Long arguments are boxed with new Long before being handed to the hook, matching how the int
     * setters box with new Integer.
     */
    public void setId(long id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("10ecf820", new Object[]{this, new Long(id)});
            return;
        }
        this.id = id;
    }

    public long getPitId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("f334badb", new Object[]{this})).longValue();
        }
        return this.pitId;
    }

    public void setPitId(long pitId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a18766c9", new Object[]{this, new Long(pitId)});
            return;
        }
        this.pitId = pitId;
    }

    public long getMaterialId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("7cc6f113", new Object[]{this})).longValue();
        }
        return this.materialId;
    }

    public void setMaterialId(long materialId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("52ee42f9", new Object[]{this, new Long(materialId)});
            return;
        }
        this.materialId = materialId;
    }

    public String getUtLdArgs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b4f9f9cf", new Object[]{this});
        }
        return this.utLdArgs;
    }

    public void setUtLdArgs(String utLdArgs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("75229a87", new Object[]{this, utLdArgs});
            return;
        }
        this.utLdArgs = utLdArgs;
    }

    public String getAdUtArgs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("8f1a7284", new Object[]{this});
        }
        return this.adUtArgs;
    }

    public void setAdUtArgs(String adUtArgs) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("df113872", new Object[]{this, adUtArgs});
            return;
        }
        this.adUtArgs = adUtArgs;
    }

    public String getMaterialContentMapperMD5() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("6a696db8", new Object[]{this});
        }
        return this.materialContentMapperMD5;
    }

    /**
     * Changing the MD5 of an instance already stored in a HashSet or used as a HashMap key changes
     * its hash, so that entry can no longer be found under its new value.
     */
    public void setMaterialContentMapperMD5(String materialContentMapperMD5) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("81f80bbe", new Object[]{this, materialContentMapperMD5});
            return;
        }
        this.materialContentMapperMD5 = materialContentMapperMD5;
    }

    public long getEndTimestamp() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("26c6bcec", new Object[]{this})).longValue();
        }
        return this.endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8da76540", new Object[]{this, new Long(endTimestamp)});
            return;
        }
        this.endTimestamp = endTimestamp;
    }

    public long getStartTimestamp() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("6bceaf45", new Object[]{this})).longValue();
        }
        return this.startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c4c7107", new Object[]{this, new Long(startTimestamp)});
            return;
        }
        this.startTimestamp = startTimestamp;
    }

    public long getCurrTimestamp() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("de8044c9", new Object[]{this})).longValue();
        }
        return this.currTimestamp;
    }

    public void setCurrTimestamp(long currTimestamp) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("88b44e9b", new Object[]{this, new Long(currTimestamp)});
            return;
        }
        this.currTimestamp = currTimestamp;
    }

    public long getAdsPlanEndHhMm() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("b3e6c173", new Object[]{this})).longValue();
        }
        return this.adsPlanEndHhMm;
    }

    public void setAdsPlanEndHhMm(long adsPlanEndHhMm) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1736a499", new Object[]{this, new Long(adsPlanEndHhMm)});
            return;
        }
        this.adsPlanEndHhMm = adsPlanEndHhMm;
    }

    public long getAdsPlanStartHhMm() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("fff36aba", new Object[]{this})).longValue();
        }
        return this.adsPlanStartHhMm;
    }

    public void setAdsPlanStartHhMm(long adsPlanStartHhMm) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ce8d1732", new Object[]{this, new Long(adsPlanStartHhMm)});
            return;
        }
        this.adsPlanStartHhMm = adsPlanStartHhMm;
    }

    public long getBoothId() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("209fc236", new Object[]{this})).longValue();
        }
        return this.boothId;
    }

    public void setBoothId(long boothId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("29a1f7ce", new Object[]{this, new Long(boothId)});
            return;
        }
        this.boothId = boothId;
    }

    /**
     * describeContents returns 0 when no hook is set, meaning the parcel holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    /**
     * This writes seventeen values in the order 3 longs, 4 Strings, 6 longs, 2 ints, 2 Strings.
     * The Parcel constructor must read them back with the same types in the same order, or every
     * later field is read out of place.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("23f87e20", new Object[]{this, parcel, new Integer(flags)});
            return;
        }
        parcel.writeLong(this.id);
        parcel.writeLong(this.pitId);
        parcel.writeLong(this.materialId);
        parcel.writeString(this.utLdArgs);
        parcel.writeString(this.adUtArgs);
        parcel.writeString(this.materialContentMapperMD5);
        parcel.writeString(this.stationAdJson);
        parcel.writeLong(this.endTimestamp);
        parcel.writeLong(this.startTimestamp);
        parcel.writeLong(this.currTimestamp);
        // adsPlanEndHhMm is written before adsPlanStartHhMm, the reverse of their declaration
        // order, and the constructor reads them in this same reversed order.
        parcel.writeLong(this.adsPlanEndHhMm);
        parcel.writeLong(this.adsPlanStartHhMm);
        parcel.writeLong(this.boothId);
        parcel.writeInt(this.stationAdType);
        parcel.writeInt(this.sequence);
        parcel.writeString(this.adsTotalMillisecondLimit);
        parcel.writeString(this.advertiserId);
    }

    /**
     * This constructor rebuilds an instance from data written by writeToParcel. It has no hook
     * check, so this body always runs.
     */
    public BaseStationAdsBean(Parcel parcel) {
        this.id = parcel.readLong();
        this.pitId = parcel.readLong();
        this.materialId = parcel.readLong();
        this.utLdArgs = parcel.readString();
        this.adUtArgs = parcel.readString();
        // A String written as null is read back as null, so an MD5 that was null when written is
        // still null after the round trip.
        this.materialContentMapperMD5 = parcel.readString();
        this.stationAdJson = parcel.readString();
        this.endTimestamp = parcel.readLong();
        this.startTimestamp = parcel.readLong();
        this.currTimestamp = parcel.readLong();
        this.adsPlanEndHhMm = parcel.readLong();
        this.adsPlanStartHhMm = parcel.readLong();
        this.boothId = parcel.readLong();
        this.stationAdType = parcel.readInt();
        this.sequence = parcel.readInt();
        this.adsTotalMillisecondLimit = parcel.readString();
        this.advertiserId = parcel.readString();
    }

    /**
     * CREATOR is the static factory Android looks up to rebuild instances from a Parcel. Its
     * anonymous class declares its own $ipChange, separate from the outer class's hook.
     */
    public static final Creator<BaseStationAdsBean> CREATOR = new Creator() {
        public static transient  volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, parcel});
            }
            // createFromParcel forwards to createBean, which calls the Parcel constructor.
            // StationAdsBean also uses this CREATOR to rebuild the items in its lists.
            return createBean(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            // newArray forwards to newBeanArray, so the array returned through the Object[]
            // signature is really a BaseStationAdsBean[].
            return newBeanArray(size);
        }

        public BaseStationAdsBean createBean(Parcel parcel) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (BaseStationAdsBean) change.ipc$dispatch("7baeca2", new Object[]{this, parcel});
            }
            return new BaseStationAdsBean(parcel);
        }

        public BaseStationAdsBean[] newBeanArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (BaseStationAdsBean[]) change.ipc$dispatch("f228a3e0", new Object[]{this, new Integer(size)});
            }
            // The new array holds size null slots; a negative size throws
            // NegativeArraySizeException.
            return new BaseStationAdsBean[size];
        }
    };

}
