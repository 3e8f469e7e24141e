/*
 * Builds the home package list: it drops encrypted receiver-only packages, groups real packages by
 * logistics status, and splices placeholder entries into that list. Placeholders are marked by
 * negative type codes: -1 for ads, -2 for the pending package and -3 for virtual packages. One
 * shared instance holds the placeholder state; the update methods fill it from incoming entities,
 * and the insert and prepend methods read it to change a caller's list in place. Group headers
 * travel as the divide-group tag name of the first item in a group, so each insertion moves, sets
 * or clears those tags.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.components.dao.db.GuoguoHomeVirtualpacklist;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfo;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.VirtualPackageInfoDTO;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.domain.UsrLogisticStatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageFilter {
    private static volatile PackageFilter instance;
    private static final String TAG = PackageFilter.class.getSimpleName();

    /**
     * Both ad entries are null when the last updateAdPackages call had no data for that slot;
     * otherwise they hold only the first entry of the matching list.
     */
    protected AdPackageInfoDTO unsignedAdPackage;
    protected AdPackageInfoDTO signedAdPackage;
    /**
     * One object reused by every updatePendingPackage call, so prependPendingPackage inserts the
     * same instance each time; a packageId of 0 means no pending package.
     */
    protected AdPackageInfoDTO pendingPackage = new AdPackageInfoDTO();

    /**
     * Rebuilt by updateVirtualPackages. The unsigned list keeps DELIVERING entries ahead of all
     * others.
     */
    protected List<PackageInfoDTO> unsignedVirtualPackages = new ArrayList<PackageInfoDTO>();
    protected List<PackageInfoDTO> signedVirtualPackages = new ArrayList<PackageInfoDTO>();
    protected VirtualPackageInfoDTO virtualPackage = new VirtualPackageInfoDTO();

    private PackageFilter() {
    }

    /**
     * Lazy creation of the single shared instance, so every caller sees the same placeholder
     * state.
     */
    public static synchronized PackageFilter getInstance() {
        if (instance == null) {
            synchronized (PackageFilter.class) {
                if (instance == null) {
                    instance = new PackageFilter();
                }
            }
        }
        return instance;
    }

    /**
     *  移除加密的包裹
     */
    public static int removeEncryptedPackages(List<PackageInfoDTO> origin) {
        // Returns how many entries were removed; a null or empty list returns 0 and is left
        // untouched.
        int removeCount = 0;
        if (origin != null && origin.size() > 0) {
            // Iterating a copy lets entries be removed from origin without shifting the loop
            // index.
            List<PackageInfoDTO> backupList = new ArrayList<PackageInfoDTO>(origin);
            for (int i = 0; i < backupList.size(); i++) {
                PackageInfoDTO packageInfoDTO = backupList.get(i);
                // Only entries with a non-zero isTao and a receiver-only type are considered. They
                // are hidden when their status allows encryption, or when their feature is marked
                // encrypted and the status is still before DELIVERING.
                if (packageInfoDTO.isTao != 0
                        && PackageListPackageType.isFromReceiverOnly(packageInfoDTO.type)) {
                    UsrLogisticStatus stateEnum = UsrLogisticStatus.get(packageInfoDTO.logisticsStatus);
                    if (UsrLogisticStatusUtil.isAbleEncryptStatus(stateEnum) ||
                            (packageInfoDTO.getCutomerPackageFeature() != null &&
                                    packageInfoDTO.getCutomerPackageFeature().encrypted &&
                                    // 派件中及之后状态的包裹不隐藏
                                    stateEnum.isLessThan(UsrLogisticStatus.DELIVERING))) {
                        // Removes by object, not by index, so the entry's position in origin need
                        // not match the copy.
                        origin.remove(packageInfoDTO);
                        AppLog.i(TAG, "encrypted package info: packageId: " + packageInfoDTO.packageId
                            + "isTao: " + packageInfoDTO.isTao + "type: " + packageInfoDTO.type
                            + "staus: " + packageInfoDTO.logisticsStatus + "feature: " + packageInfoDTO.feature);
                        removeCount++;
                    }
                }
            }
        }
        return removeCount;
    }

    /**
     * This is a narrower rule than removeEncryptedPackages: the feature must be marked encrypted
     * and the status must be anything but SIGN; isAbleEncryptStatus is not consulted.
     */
    public static boolean isEncryptedPackage(PackageInfoDTO packageInfoDTO) {
        if (packageInfoDTO.isTao != 0
                && PackageListPackageType.isFromReceiverOnly(packageInfoDTO.type)
                && packageInfoDTO.getCutomerPackageFeature() != null
                && packageInfoDTO.getCutomerPackageFeature().encrypted
                && UsrLogisticStatus.get(packageInfoDTO.logisticsStatus) != UsrLogisticStatus.SIGN) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list in four blocks: agent-signed, then delivering, then other, then signed. A
     * null or empty input is returned as is.
     */
    public static List<PackageInfoDTO> sortPackages(List<PackageInfoDTO> packageInfoList) {
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return packageInfoList;
        } else {
            List<PackageInfoDTO> result = new ArrayList<PackageInfoDTO>();
            List<PackageInfoDTO> agentSignList = new ArrayList<PackageInfoDTO>();
            List<PackageInfoDTO> deliveringList = new ArrayList<PackageInfoDTO>();
            List<PackageInfoDTO> otherList = new ArrayList<PackageInfoDTO>();
            List<PackageInfoDTO> signList = new ArrayList<PackageInfoDTO>();

            for (PackageInfoDTO info : packageInfoList) {
                UsrLogisticStatus logisticStatus = UsrLogisticStatus.get(info.logisticsStatus);
                // The checks run in order and each entry lands in the first bucket it matches.
                // Statuses that TRANSPORT is greater than or equal to go to the delivering list;
                // the rest that AGENT_SIGN covers go to the agent-sign list; exact SIGN goes last.
                if (UsrLogisticStatus.TRANSPORT.isGreaterEquals(logisticStatus)) {
                    deliveringList.add(info);
                } else if (UsrLogisticStatus.AGENT_SIGN.isGreaterEquals(logisticStatus)) {
                    agentSignList.add(info);
                } else if (UsrLogisticStatus.SIGN.getStatus().equals(info.logisticsStatus)) {
                    signList.add(info);
                } else {
                    otherList.add(info);
                }
            }

            // Sorts by logistics modification time, newest first, because object2 is compared
            // before object1: times 200, 500 and 300 sort to 500, 300, 200.
            class LogisticsTimeComparator implements Comparator {
                public int compare(Object o1, Object o2) {
                    return compareLogisticsTime((PackageInfoDTO)o1, (PackageInfoDTO)o2);
                }

                // 按物流更新时间倒序
                public int compareLogisticsTime(PackageInfoDTO object1, PackageInfoDTO object2) {
                    return Long.compare(object2.getLogisticsGmtModified().getTime(), object1.getLogisticsGmtModified().getTime());
                }
            }

            Comparator comp = new LogisticsTimeComparator();
            // Only these two buckets are sorted; the other and signed buckets keep their input
            // order.
            Collections.sort(agentSignList, comp);
            Collections.sort(deliveringList, comp);

            result.addAll(agentSignList);
            result.addAll(deliveringList);
            result.addAll(otherList);
            result.addAll(signList);

            return result;
        }

    }

    /**
     * Inserts in place. A negative position counts from the end, so -1 on a five-item list becomes
     * 4. A position past the end inserts nothing, and an empty or null list is never touched.
     */
    public void insertPackage(List<PackageInfoDTO> packageInfoList, int position, PackageInfoDTO packageInfo) {
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return;
        } else {
            if (position < 0) {
                position += packageInfoList.size();
            }
            if (position <= packageInfoList.size()) {
                packageInfoList.add(position, packageInfo);
            }
            // When exactly one entry comes before the signed group, that entry starts the waiting
            // group and gets the waiting header.
            int signedPackageIndex = getSignedStartIndex(packageInfoList);
            if (signedPackageIndex == 1) {
                packageInfoList.get(0).setDivideGroupTagName(MilavanApplication.getInstance().getResources()
                        .getString(AppResources3.indexStrings.index_package_wait));
            }
        }
    }

    public boolean hasVirtualPackages() {
        boolean result = (this.signedVirtualPackages != null && this.unsignedVirtualPackages.size() > 0)
                || (this.signedVirtualPackages != null && this.signedVirtualPackages.size() > 0);
        return result;
    }

    /**
     * Puts the unsigned virtual packages at the start of the signed block, then merges each signed
     * virtual package by time into the signed block; the list is changed in place.
     */
    public void insertVirtualPackages(List<PackageInfoDTO> packageInfoList) {
        if (packageInfoList == null || !hasVirtualPackages()) {
            return;
        }

        // 先添加未签收狗狗单
        int signStatusIndex = getSignStatusIndex(packageInfoList);
        int unsignVirtualPackageSize = (this.unsignedVirtualPackages != null && this.unsignedVirtualPackages.size() > 0) ? this.unsignedVirtualPackages.size() : 0;
        if (unsignVirtualPackageSize > 0) {
            // The unsigned virtual packages go in as a block just before the first SIGN entry, or
            // at the end when no entry is SIGN.
            packageInfoList.addAll(signStatusIndex, this.unsignedVirtualPackages);
            // Index 0 means no unsigned real package precedes them, so the first virtual package
            // must carry the waiting header itself.
            if (signStatusIndex == 0) {
                packageInfoList.get(0).setDivideGroupTagName(MilavanApplication.getInstance().getResources()
                        .getString(AppResources3.indexStrings.index_package_wait));
            }
        }

        // 再添加已签收狗狗单
        if (this.signedVirtualPackages != null && this.signedVirtualPackages.size() > 0) {

            // Start of the signed block once the unsigned virtual packages have been added.
            int insertIndex = signStatusIndex + unsignVirtualPackageSize;
            // The snapshot is taken before any signed virtual package is added, so scan positions
            // refer to the list as it was at that point.
            List<PackageInfoDTO> backupOrigionList = new ArrayList<PackageInfoDTO>(packageInfoList);
            int dividerIndex = 0;
            for (PackageInfoDTO signedVirtualPackage : this.signedVirtualPackages) {
                long signedTimeMillis = signedVirtualPackage.getLogisticsGmtModified() == null ? 0 : signedVirtualPackage.getLogisticsGmtModified().getTime();
                // Skips entries that have a non-zero retPack or that are at least as new as this
                // package; a missing time counts as 0.
                int validInsertIndex = insertIndex;
                while (validInsertIndex < backupOrigionList.size()) {
                    long orginTimeMillis = backupOrigionList.get(validInsertIndex).getLogisticsGmtModified() == null ? 0 : backupOrigionList.get(validInsertIndex).getLogisticsGmtModified().getTime();
                    if (backupOrigionList.get(validInsertIndex).retPack != 0 || orginTimeMillis >= signedTimeMillis) {
                        validInsertIndex++;
                    } else {
                        break;
                    }
                }

                // dividerIndex counts the signed virtual packages already added, which shifts the
                // snapshot position into the live list. Example: the list [A, U, B(100), C(50)]
                // with insertIndex 2 and V at time 80 scans past B and stops at C, so V goes in at
                // 0+3, giving [A, U, B, V, C].
                int virtualIndex = dividerIndex + validInsertIndex;
                dividerIndex++;

                // A package landing first in the signed block takes over the header from the entry
                // it displaces, which loses it; at the end of the list it gets the signed header.
                if (virtualIndex == insertIndex) {
                    if (insertIndex < packageInfoList.size()) {
                        PackageInfoDTO whitePackageInfo = packageInfoList.get(insertIndex);
                        signedVirtualPackage
                                .setDivideGroupTagName(whitePackageInfo.getDivideGroupTagName());
                        whitePackageInfo.setDivideGroupTagName("");
                    } else {
                        signedVirtualPackage
                                .setDivideGroupTagName(MilavanApplication.getInstance().getResources()
                                        .getString(AppResources3.indexStrings.index_package_sign));
                    }

                }
                // A position beyond the current size falls back to appending.
                if (virtualIndex <= packageInfoList.size()) {
                    packageInfoList.add(virtualIndex, signedVirtualPackage);
                } else {
                    packageInfoList.add(packageInfoList.size(), signedVirtualPackage);
                }
            }
        }
    }

    public void clearVirtualPackages() {
        if (this.signedVirtualPackages != null) {
            this.signedVirtualPackages.clear();
        }
        if (this.unsignedVirtualPackages != null) {
            this.unsignedVirtualPackages.clear();
        }
    }

    /**
     * Returns true only when the pending package was inserted at index 0; a null list or a
     * packageId of 0 leaves the list unchanged.
     */
    public boolean prependPendingPackage(List<PackageInfoDTO> packageInfoList) {
        boolean result = false;
        if (packageInfoList == null || pendingPackage.packageId == 0) {
            return result;
        }

        // Clears the waiting header from the current first entry so that only the pending package
        // shows it.
        if (packageInfoList.size() > 0 && packageInfoList.get(0) != null
                && MilavanApplication.getInstance().getResources().getString(AppResources.stringRes.index_package_wait)
                .equals(packageInfoList.get(0).getDivideGroupTagName())) {
            packageInfoList.get(0).setDivideGroupTagName("");
        }

        packageInfoList.add(0, pendingPackage);
        packageInfoList.get(0).setDivideGroupTagName(MilavanApplication.getInstance().getResources()
                .getString(AppResources3.indexStrings.index_package_wait));

        result = true;
        return result;
    }

    /**
     * Counts the non-null entries before the first entry that has the signed header or SIGN
     * status. Null entries are skipped without being counted, and an empty or null list returns 0.
     */
    public int getSignedStartIndex(List<PackageInfoDTO> packageInfoList) {
        int index = 0;
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return index;
        }
        for (PackageInfoDTO packageInfo : packageInfoList) {
            if (packageInfo != null) {
                String dividerTag = packageInfo.getDivideGroupTagName();
                if (MilavanApplication.getInstance().getResources()
                        .getString(AppResources3.indexStrings.index_package_sign).equals(dividerTag)
                        || UsrLogisticStatus.SIGN.getStatus().equals(packageInfo.getLogisticsStatus())) {
                    break;
                }
                index++;
            }
        }
        return index;
    }

    /**
     * Index of the first SIGN entry, or the list size when there is none; used as the boundary
     * between unsigned and signed packages.
     */
    public int getSignStatusIndex(List<PackageInfoDTO> packageInfoList) {
        int index = 0;
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return index;
        }
        for (PackageInfoDTO packageInfo : packageInfoList) {
            if (UsrLogisticStatus.SIGN.getStatus().equals(packageInfo.getLogisticsStatus())) {
                break;
            }
            index++;
        }
        return index;
    }

    public AdPackageInfoDTO getUnsignedAdPackage() {
        return unsignedAdPackage;
    }

    public AdPackageInfoDTO getSignedAdPackage() {
        return signedAdPackage;
    }

    public void setSignedAdPackage(AdPackageInfoDTO signedAdPackage) {
        this.signedAdPackage = signedAdPackage;
    }

    public void setUnsignedAdPackage(AdPackageInfoDTO unsignedAdPackage) {
        this.unsignedAdPackage = unsignedAdPackage;
    }

    public VirtualPackageInfoDTO getVirtualPackage() {
        return virtualPackage;
    }

    /**
     * Only the first element of each incoming list is used; an empty or missing list clears that
     * slot to null.
     */
    public void updateAdPackages(AdPackageListEvent guoguoHomePackageDTO) {
        if (guoguoHomePackageDTO.guoguo_unsigned_package != null && guoguoHomePackageDTO.guoguo_unsigned_package.size() > 0) {
            AdPackageInfo adPackageInfo = guoguoHomePackageDTO.guoguo_unsigned_package.get(0);
            unsignedAdPackage = new AdPackageInfoDTO();
            copyAdPackageInfo(unsignedAdPackage, adPackageInfo);
            // The unsigned ad is created with CREATE status and show position -1, the signed one
            // with SIGN status and show position 1.
            unsignedAdPackage.showPosition = -1;
            unsignedAdPackage.viewStyle = "UNSIGN";
            unsignedAdPackage.statusCode = "CREATE";
        } else {
            unsignedAdPackage = null;
        }

        if (guoguoHomePackageDTO.guoguo_signed_package != null && guoguoHomePackageDTO.guoguo_signed_package.size() > 0) {
            AdPackageInfo adPackageInfo = guoguoHomePackageDTO.guoguo_signed_package.get(0);
            signedAdPackage = new AdPackageInfoDTO();
            copyAdPackageInfo(signedAdPackage, adPackageInfo);
            signedAdPackage.showPosition = 1;
            signedAdPackage.viewStyle = "SIGN";
            signedAdPackage.logisticsStatus = UsrLogisticStatus.SIGN.getStatus();
            signedAdPackage.statusCode = "SIGN";
        } else {
            signedAdPackage = null;
        }
    }

    /**
     * Sets type -1, the code that isAdPackage and isUnsignedAdPackage test for, and maps the ad's
     * title, subtitle, content and description onto the four advertise text fields.
     */
    private void copyAdPackageInfo(AdPackageInfoDTO adPackageInfoDTO, AdPackageInfo adPackageInfo) {
        adPackageInfoDTO.type = -1;
        adPackageInfoDTO.advertisePackageTitle = adPackageInfo.title;
        adPackageInfoDTO.advertiseMainTitle = adPackageInfo.subTitle;
        adPackageInfoDTO.advertiseSubTitle = adPackageInfo.content;
        adPackageInfoDTO.advertiseContent = adPackageInfo.descInfo;
        adPackageInfoDTO.adPackageIconUrl = adPackageInfo.imgUrl;
        adPackageInfoDTO.advertiseClickUrl = adPackageInfo.linkUrl;
        adPackageInfoDTO.reportId = adPackageInfo.reportId;
        // A fixed default tag image is used when the ad has no category URL.
        adPackageInfoDTO.tagPic = TextUtils.isEmpty(adPackageInfo.cateUrl) ?
                "https://img.example/tfs/ad-tag-82-44.png" : adPackageInfo.cateUrl;
    }

    /**
     * Replaces both virtual lists from the given rows; null or empty input leaves them both empty.
     */
    public void updateVirtualPackages(List<GuoguoHomeVirtualpacklist> guoguoHomeVirtualPackages) {
        signedVirtualPackages.clear();
        unsignedVirtualPackages.clear();

        if (guoguoHomeVirtualPackages == null || guoguoHomeVirtualPackages.size() == 0) {
            return;
        }

        // 未签收队列分为配送中和其它两种
        List<PackageInfoDTO> virtualDeliveryList = new ArrayList<PackageInfoDTO>();
        List<PackageInfoDTO> virtualOtherList = new ArrayList<PackageInfoDTO>();
        for (GuoguoHomeVirtualpacklist guoguoHomeVirtualPackage : guoguoHomeVirtualPackages) {
            AdPackageInfoDTO adPackageInfoDTO = new AdPackageInfoDTO();
            // Type -3 is what isVirtualPackage checks for.
            adPackageInfoDTO.type = -3;
            adPackageInfoDTO.advertisePackageTitle = guoguoHomeVirtualPackage.title;
            adPackageInfoDTO.advertiseMainTitle = guoguoHomeVirtualPackage.subTitle;
            adPackageInfoDTO.advertiseSubTitle = guoguoHomeVirtualPackage.content;
            adPackageInfoDTO.advertiseContent = guoguoHomeVirtualPackage.showText;
            adPackageInfoDTO.adPackageIconUrl = guoguoHomeVirtualPackage.imgUrl;
            adPackageInfoDTO.advertiseClickUrl = guoguoHomeVirtualPackage.clickUrl;

            adPackageInfoDTO.tagPic = guoguoHomeVirtualPackage.tagPic;
            adPackageInfoDTO.packageId = guoguoHomeVirtualPackage.packageId;
            adPackageInfoDTO.setLogisticsGmtModified(guoguoHomeVirtualPackage.logisticsGmtModified);
            adPackageInfoDTO.bizSource = guoguoHomeVirtualPackage.pkgSource;

            // Status SIGN goes to the signed list, DELIVERING and every other status to the
            // unsigned list; input order is kept within each group.
            if ("SIGN".equals(guoguoHomeVirtualPackage.statusCode)) {
                adPackageInfoDTO.viewStyle = "SIGN";
                signedVirtualPackages.add(adPackageInfoDTO);
            } else if ("DELIVERING".equals(guoguoHomeVirtualPackage.statusCode)) {
                virtualDeliveryList.add(adPackageInfoDTO);
            } else {
                virtualOtherList.add(adPackageInfoDTO);
            }
        }

        // Delivering entries are added first, so they lead the unsigned virtual group.
        unsignedVirtualPackages.addAll(virtualDeliveryList);
        unsignedVirtualPackages.addAll(virtualOtherList);
    }

    /**
     * Fills the shared pending package and the virtual package card data from one event, then
     * passes the card data to HomeCardConverter.
     */
    public void updatePendingPackage(AdItemEvent virtualPackageListDO) {
        this.pendingPackage.type = -2;
        if (virtualPackageListDO.packageId != null) {
            // A packageId that can't be parsed is ignored, as is a null one, so the id from an
            // earlier call remains.
            try {
                this.pendingPackage.packageId = Long.parseLong(virtualPackageListDO.packageId);
            } catch (Exception e) {
            }
        }
        this.pendingPackage.advertisePackageTitle = virtualPackageListDO.itemTitle;
        this.pendingPackage.advertiseMainTitle = virtualPackageListDO.statusDesc;
        this.pendingPackage.advertiseSubTitle = virtualPackageListDO.cpName;
        this.pendingPackage.advertiseContent = virtualPackageListDO.lastTraceDesc;
        this.pendingPackage.adPackageIconUrl = virtualPackageListDO.itemImg;
        this.pendingPackage.advertiseClickUrl = virtualPackageListDO.clickJumpUrl;
        this.pendingPackage.setDivideGroupTagName(MilavanApplication.getInstance().getResources()
                .getString(AppResources.stringRes.index_package_wait));

        this.virtualPackage.setCpName(virtualPackageListDO.cpName);
        this.virtualPackage.setItemTitle(virtualPackageListDO.itemTitle);
        this.virtualPackage.setClickJumpUrl(virtualPackageListDO.clickJumpUrl);
        this.virtualPackage.setItemImg(virtualPackageListDO.itemImg);
        this.virtualPackage.setLastTraceDesc(virtualPackageListDO.lastTraceDesc);
        this.virtualPackage.setStationName(virtualPackageListDO.stationName);
        this.virtualPackage.setPackageId(virtualPackageListDO.packageId);

        this.virtualPackage.setShowGuide(virtualPackageListDO.showGuide);
        this.virtualPackage.setStatus(virtualPackageListDO.status);
        this.virtualPackage.setStatusDesc(virtualPackageListDO.statusDesc);
        this.virtualPackage.setRemark(virtualPackageListDO.remark);
        // Runs after every field has been set, so the converter sees the complete card data.
        HomeCardConverter.toVirtualPackageCards(this.virtualPackage);
    }

    /**
     * 移除 广告包裹，待取信息等 只保留真实的包裹数据
     */
    public static List<PackageInfoDTO> removeAdPlaceholders(List<PackageInfoDTO> packageInfoList) {
        // Works on a copy and returns it, so the caller's list is not changed. Only the first
        // pending entry (-2) and the first unsigned ad entry (-1) are removed; virtual entries
        // (-3) stay.
        if (packageInfoList == null) {
            return null;
        }
        List<PackageInfoDTO> backupOriginList = new ArrayList<PackageInfoDTO>(packageInfoList);
        boolean removePending = false;
        int i = 0;
        for (i = 0; i < backupOriginList.size(); i++) {
            PackageInfoDTO packageInfoDTO = backupOriginList.get(i);
            if (isPendingPackage(packageInfoDTO)) {
                removePending = true;
                break;
            }
        }
        if (removePending) {
            backupOriginList.remove(i);
        }

        boolean removeAd = false;
        // i is reset, so the ad search starts from the beginning of the list whether or not a
        // pending entry was found.
        for (i = 0; i < backupOriginList.size(); i++) {
            PackageInfoDTO packageInfoDTO = backupOriginList.get(i);
            if (isUnsignedAdPackage(packageInfoDTO)) {
                removeAd = true;
                break;
            }
        }
        if (removeAd) {
            backupOriginList.remove(i);
        }
        return backupOriginList;
    }
    
    /**
     * True for all three placeholder kinds, since each uses a negative type code.
     */
    public static boolean isAdPackage(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type < 0;
    }
    
    public static boolean isUnsignedAdPackage(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -1;
    }

    public static boolean isPendingPackage(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -2;
    }

    public static boolean isVirtualPackage(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -3;
    }

    /**
     * 是否包含特定状态
     *
     * @param isEquals true: 包含相同状态, false: 只要有非该状态即返回true
     */
    public boolean containsStatus(List<PackageInfoDTO> packageList, UsrLogisticStatus status, boolean isEquals) {
        // With isEquals set, returns true on the first entry that has the status; otherwise
        // returns true on the first entry that lacks it. A null or empty list gives false.
        if (packageList != null && packageList.size() > 0) {
            for (PackageInfoDTO model: packageList) {
                if (isEquals) {
                    if (UsrLogisticStatus.get(model.logisticsStatus) == status) {
                        return true;
                    } else {
                        continue;
                    }
                } else {
                    if (UsrLogisticStatus.get(model.logisticsStatus) == status) {
                        continue;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
