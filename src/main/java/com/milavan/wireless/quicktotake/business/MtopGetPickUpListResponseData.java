/*
 * Holds the pick-up list payload of stations and lockers with their packages, and flattens it into
 * SimplePackage entries and a list of station ids. Each nested type is Parcelable: it writes and
 * reads its fields in one fixed order, so the lists can travel in a Bundle. getPickUpPackages
 * walks the stations (normal packages, then substitute packages) and then the lockers. It copies
 * location fields onto each entry and picks an image. For a station's normal packages,
 * getPackagePic chooses the image, and isEncrypt decides from the type bits, isTao and a JSON
 * feature field whether a fixed placeholder replaces it.
 */
package com.milavan.wireless.quicktotake.business;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AppLogger;

public class MtopGetPickUpListResponseData implements Parcelable, IMTOPDataObject {

    private static final String TAG = "MtopGetPickUpListResponseData";

    /**
     * Bit flags tested against NormalPackage.type in isEncrypt; each is a distinct power of two,
     * so they can be combined in one int.
     */
    private static final int CNPackageFromBuy = 1;
    private static final int CNPackageFromReceive = 2;
    private static final int CNPackageFromSend = 4;
    private static final int CNPackageFromSearch = 1 << 3;

    /**
     * Either list may be null or empty; hasPickUpPackage treats both cases as nothing.
     */
    public List<StationsInfo> stations;
    public List<LockersInfo> lockers;

    /**
     * One flattened entry per package: the station or locker location plus one auth code and one
     * image. Fields the builder does not set keep these defaults; for example, a locker package
     * with no items keeps itemImg as "".
     */
    public static class SimplePackage implements Parcelable {
        public String stationId = "";
        public String stationName = "";
        public String fullAddress = "";
        public double lat = 0.0;
        public double lng = 0.0;
        public String itemImg = "";
        public String authCode = "";
        public boolean supportScanOpen = false;

        public SimplePackage() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; the boolean travels as a
         * byte, where any nonzero value reads as true.
         */
        public SimplePackage(Parcel in) {
            stationId = in.readString();
            stationName = in.readString();
            fullAddress = in.readString();
            lat = in.readDouble();
            lng = in.readDouble();
            itemImg = in.readString();
            authCode = in.readString();
            supportScanOpen = in.readByte() != 0;
        }

        /**
         * Parcel and Bundle use this field to rebuild entries, for example when the
         * pick_up_packages list is read back from intent extras.
         */
        public static final Creator<SimplePackage> CREATOR = new Creator<SimplePackage>() {
            @Override
            public SimplePackage createFromParcel(Parcel in) {
                return new SimplePackage(in);
            }

            @Override
            public SimplePackage[] newArray(int size) {
                return new SimplePackage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stationId);
            dest.writeString(stationName);
            dest.writeString(fullAddress);
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeString(itemImg);
            dest.writeString(authCode);
            dest.writeByte((byte) (supportScanOpen ? 1 : 0));
        }
    }

    public boolean hasPickUpPackage() {

        // True when at least one station or locker exists, even if none of them holds packages;
        // getPickUpPackages may then return an empty list.
        return ((stations != null && stations.size() > 0) || (lockers != null && lockers.size() > 0));
    }

    public List<SimplePackage> getPickUpPackages() {
        // Stays null when hasPickUpPackage is false, so callers get null rather than an empty list
        // in that case.
        List<SimplePackage> pickUpPackages = null;

        if (hasPickUpPackage()) {
            pickUpPackages = new ArrayList<>();

            // Result order: for each station, its normal packages and then its substitute
            // packages; after all stations, each locker's normal packages. For example, one
            // station with 2 normal and 1 substitute package plus one locker with 1 package gives
            // 4 entries in that order.
            if (stations != null && stations.size() > 0) {
                for (StationsInfo station : stations) {
                    if (station.normalPackages != null && station.normalPackages.size() > 0) {
                        AppLogger.info(TAG, "the normalPackages is not empty!");
                        for (int index = 0; index < station.normalPackages.size(); index++) {
                            NormalPackage normalPackage = station.normalPackages.get(index);
                            SimplePackage simplePackage = new SimplePackage();
                            simplePackage.stationId = station.stationId;
                            simplePackage.stationName = station.stationName;
                            simplePackage.fullAddress = station.fullAddress;
                            simplePackage.lat = station.lat;
                            simplePackage.lng = station.lng;
                            simplePackage.authCode = normalPackage.authCode;
                            String itemImg = null;
                            // Only the first item's picture is considered; with no items, the
                            // station logo is copied directly and getPackagePic is not consulted.
                            if (normalPackage.packageItems != null && normalPackage.packageItems.size() > 0) {
                                itemImg = normalPackage.packageItems.get(0).itemPic;
                                simplePackage.itemImg = getPackagePic(station, normalPackage, itemImg);
                            } else {
                                simplePackage.itemImg = station.logoUrl;
                            }
                            pickUpPackages.add(simplePackage);
                        }
                    }

                    if (station.substitutePackages != null && station.substitutePackages.size() > 0) {
                        AppLogger.info(TAG, "the substitutePackages is not empty!");
                        for (int index = 0; index < station.substitutePackages.size(); index++) {
                            SubstitutePackages substitutePackages = station.substitutePackages.get(index);
                            SimplePackage simplePackage = new SimplePackage();
                            simplePackage.stationId = station.stationId;
                            simplePackage.stationName = station.stationName;
                            simplePackage.fullAddress = station.fullAddress;
                            simplePackage.lat = station.lat;
                            simplePackage.lng = station.lng;
                            simplePackage.authCode = substitutePackages.authCode;
                            // Substitute packages supply their own image, which is copied as is
                            // with no prefixing or fallback.
                            simplePackage.itemImg = substitutePackages.itemImg;
                            pickUpPackages.add(simplePackage);
                        }
                    }
                }
            }

            if (lockers != null && lockers.size() > 0) {
                for (LockersInfo locker : lockers) {
                    if (locker.normalPackages != null && locker.normalPackages.size() > 0) {
                        for (int index = 0; index < locker.normalPackages.size(); index++) {
                            NormalPackage normalPackage = locker.normalPackages.get(index);
                            SimplePackage simplePackage = new SimplePackage();
                            simplePackage.stationId = locker.stationId;
                            simplePackage.stationName = locker.stationName;
                            simplePackage.fullAddress = locker.fullAddress;
                            simplePackage.lat = locker.lat;
                            simplePackage.lng = locker.lng;
                            simplePackage.authCode = normalPackage.authCode;
                            // Only locker entries carry supportScanOpen; station entries keep the
                            // default false.
                            simplePackage.supportScanOpen = locker.supportScanOpen;
                            String itemImg = null;
                            // Locker images come straight from the first item with no prefixing or
                            // fallback, so a package with no items keeps the empty default.
                            if (normalPackage.packageItems != null && normalPackage.packageItems.size() > 0) {
                                itemImg = normalPackage.packageItems.get(0).itemPic;
                                simplePackage.itemImg = itemImg;
                            }
                            pickUpPackages.add(simplePackage);
                        }
                    }
                }
            }
        }
        return pickUpPackages;
    }

    public List<String> getStationList() {
        // Never returns null; it is empty when both lists are missing. It holds one id per station
        // or locker, whatever its package count, in station-then-locker order, and keeps duplicate
        // or null ids as they are.
        List<String> stationList = new ArrayList<String>();
        if (stations != null && stations.size() > 0) {
            for (StationsInfo station : stations) {
                stationList.add(station.stationId);
            }
        }
        if(lockers != null && lockers.size() > 0) {
            for (LockersInfo locker : lockers) {
                stationList.add(locker.stationId);
            }
        }
        return stationList;
    }

    /**
     * A station with its location, its logo and two package lists; logoUrl is the image fallback
     * for its normal packages.
     */
    public static class StationsInfo implements Parcelable {
        public String stationId;
        public String stationName;
        public String fullAddress;
        public double lat;
        public double lng;
        public String logoUrl;

        public List<NormalPackage> normalPackages;
        public List<SubstitutePackages> substitutePackages;

        public StationsInfo() {

        }

        /**
         * Must mirror writeToParcel: the strings and coordinates first, then the normal list, then
         * the substitute list; a list written as null reads back as null.
         */
        protected StationsInfo(Parcel in) {
            stationId = in.readString();
            stationName = in.readString();
            fullAddress = in.readString();
            lat = in.readDouble();
            lng = in.readDouble();
            logoUrl = in.readString();
            normalPackages = in.createTypedArrayList(NormalPackage.CREATOR);
            substitutePackages = in.createTypedArrayList(SubstitutePackages.CREATOR);
        }

        public static final Creator<StationsInfo> CREATOR = new Creator<StationsInfo>() {
            @Override
            public StationsInfo createFromParcel(Parcel in) {
                return new StationsInfo(in);
            }

            @Override
            public StationsInfo[] newArray(int size) {
                return new StationsInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stationId);
            dest.writeString(stationName);
            dest.writeString(fullAddress);
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeString(logoUrl);
            dest.writeTypedList(normalPackages);
            dest.writeTypedList(substitutePackages);
        }
    }

    /**
     * A locker with its location, a scan-open flag and only normal packages; it has no logo, so
     * locker entries have no image fallback.
     */
    public static class LockersInfo implements Parcelable {
        public String stationId;
        public String stationName;
        public String fullAddress;
        public boolean supportScanOpen;
        public double lat;
        public double lng;

        public List<NormalPackage> normalPackages;

        public LockersInfo() {

        }

        /**
         * Here the flag comes before the coordinates, matching this class's writeToParcel but not
         * SimplePackage's order, so each reader must change together with its own writer.
         */
        protected LockersInfo(Parcel in) {
            stationId = in.readString();
            stationName = in.readString();
            fullAddress = in.readString();
            supportScanOpen = in.readByte() != 0;
            lat = in.readDouble();
            lng = in.readDouble();
            normalPackages = in.createTypedArrayList(NormalPackage.CREATOR);
        }

        public static final Creator<LockersInfo> CREATOR = new Creator<LockersInfo>() {
            @Override
            public LockersInfo createFromParcel(Parcel in) {
                return new LockersInfo(in);
            }

            @Override
            public LockersInfo[] newArray(int size) {
                return new LockersInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(stationId);
            dest.writeString(stationName);
            dest.writeString(fullAddress);
            dest.writeByte((byte) (supportScanOpen ? 1 : 0));
            dest.writeDouble(lat);
            dest.writeDouble(lng);
            dest.writeTypedList(normalPackages);
        }
    }

    /**
     * A substitute package with a ready image and its own auth code, read and written in the order
     * itemImg, authCode.
     */
    public static class SubstitutePackages implements Parcelable {
        public String itemImg;
        public String authCode;

        public SubstitutePackages() {

        }

        protected SubstitutePackages(Parcel in) {
            itemImg = in.readString();
            authCode = in.readString();
        }

        public static final Creator<SubstitutePackages> CREATOR = new Creator<SubstitutePackages>() {
            @Override
            public SubstitutePackages createFromParcel(Parcel in) {
                return new SubstitutePackages(in);
            }

            @Override
            public SubstitutePackages[] newArray(int size) {
                return new SubstitutePackages[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemImg);
            dest.writeString(authCode);
        }
    }

    /**
     * type is a bit set tested against the CNPackageFrom flags, isTao is compared with 1, and
     * feature is a JSON string that may hold an encrypted field; all three feed isEncrypt.
     */
    public static class NormalPackage implements Parcelable {
        public String authCode;
        public List<NormalPackageItem> packageItems;
        public String feature;
        public int type;
        public int isTao;

        public NormalPackage() {

        }

        /**
         * packageItems is read between authCode and feature, matching writeToParcel; moving a
         * write without moving its read shifts every later field.
         */
        protected NormalPackage(Parcel in) {
            authCode = in.readString();
            packageItems = in.createTypedArrayList(NormalPackageItem.CREATOR);
            feature = in.readString();
            type = in.readInt();
            isTao = in.readInt();
        }

        public static final Creator<NormalPackage> CREATOR = new Creator<NormalPackage>() {
            @Override
            public NormalPackage createFromParcel(Parcel in) {
                return new NormalPackage(in);
            }

            @Override
            public NormalPackage[] newArray(int size) {
                return new NormalPackage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(authCode);
            dest.writeTypedList(packageItems);
            dest.writeString(feature);
            dest.writeInt(type);
            dest.writeInt(isTao);
        }
    }

    /**
     * getPickUpPackages reads only itemPic; itemTitle is just carried through parcels.
     */
    public static class NormalPackageItem implements Parcelable {
        public String itemTitle;
        public String itemPic;

        public NormalPackageItem() {

        }

        protected NormalPackageItem(Parcel in) {
            itemTitle = in.readString();
            itemPic = in.readString();
        }

        public static final Creator<NormalPackageItem> CREATOR = new Creator<NormalPackageItem>() {
            @Override
            public NormalPackageItem createFromParcel(Parcel in) {
                return new NormalPackageItem(in);
            }

            @Override
            public NormalPackageItem[] newArray(int size) {
                return new NormalPackageItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemTitle);
            dest.writeString(itemPic);
        }
    }

    /**
     * Stations are read before lockers, mirroring writeToParcel.
     */
    protected MtopGetPickUpListResponseData(Parcel in) {
        stations = in.createTypedArrayList(StationsInfo.CREATOR);
        lockers = in.createTypedArrayList(LockersInfo.CREATOR);
    }

    /**
     * Rebuilds the whole payload; each nested list is rebuilt through its own type's CREATOR.
     */
    public static final Creator<MtopGetPickUpListResponseData> CREATOR = new Creator<MtopGetPickUpListResponseData>() {
        @Override
        public MtopGetPickUpListResponseData createFromParcel(Parcel in) {
            return new MtopGetPickUpListResponseData(in);
        }

        @Override
        public MtopGetPickUpListResponseData[] newArray(int size) {
            return new MtopGetPickUpListResponseData[size];
        }
    };

    public MtopGetPickUpListResponseData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(stations);
        dest.writeTypedList(lockers);
    }

    /**
     * Precedence: the first fixed placeholder when isEncrypt is true. Otherwise the item picture,
     * with a fixed base URL prepended when it does not start with "http" ("https" also passes;
     * "a/b.jpg" becomes the base plus "a/b.jpg"). If the picture is empty, the station logo is
     * used, and if that is empty too, a second fixed image.
     */
    private String getPackagePic(StationsInfo station,NormalPackage normalPackage,String itemPic) {
        if (isEncrypt(station, normalPackage)) {
            itemPic = "https://gw.alicdn.com/tfs/TB1GE.4SXXXXXcgXpXXXXXXXXXX-180-180.png";
        } else {
            if (!TextUtils.isEmpty(itemPic)) {
                if (!itemPic.startsWith("http")) {
                    String pic = "https://gw2.alicdn.com/i1/" + itemPic;
                    itemPic = pic;
                }
            }else if(!TextUtils.isEmpty(station.logoUrl)){
                itemPic = station.logoUrl;
            }
            else {
                itemPic = "https://gw.alicdn.com/tfs/TB1TIe8SpXXXXX4XXXXXXXXXXXX-180-180.png";
            }
        }
        return itemPic;
    }

    /**
     * Encrypted only when type lacks the buy bit, has the receive bit, isTao is 1 and the feature
     * JSON has encrypted equal to "1". For example, type 2 with isTao 1 and feature
     * {"encrypted":"1"} gives true, while type 3 has the buy bit and gives false.
     */
    private boolean isEncrypt(StationsInfo station,NormalPackage normalPackage){
        boolean isEncrypt = false;
        int type = normalPackage.type;
        int isTao = normalPackage.isTao;
        String feature = normalPackage.feature;
        JSONObject jsonObject =null;
        // Defaults to "0", so an empty feature or one that fails to parse counts as not encrypted.
        String encrypted = "0";
        try{
            if(!TextUtils.isEmpty(feature)){
                jsonObject = JSON.parseObject(feature);
                encrypted = jsonObject.getString("encrypted");
            }
        }catch(JSONException e){
            // malformed feature: treated as not encrypted
        }

        // "1".equals tolerates a JSON object that lacks the key, where getString returns null.
        if(((type & CNPackageFromBuy) != CNPackageFromBuy) && (type & CNPackageFromReceive) == CNPackageFromReceive && (isTao == 1) && "1".equals(encrypted)){
            isEncrypt = true;
        }
        return isEncrypt;
    }
}
