/*
 * Holds one shared set of package lists and offers static helpers that filter, order and classify
 * PackageInfoDTO lists by logistics status and type. removeEncryptedPackages edits the caller's
 * list in place, while sortPackages builds a new list. The instance state, meaning the ad,
 * virtual, pending and main lists, is reached through getInstance, and clear empties only the two
 * lists.
 */
package unnamed;

import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.VirtualPackageInfoDTO;
import com.milavan.wireless.packagelist.rpc.entity.AdPackageInfoDTO;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.domain.UsrLogisticStatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PackageListCache {
    private final static String TAG = PackageListCache.class.getSimpleName();
    /**
     * getInstance creates the single instance on the first call, and later calls return that same
     * object.
     */
    private volatile static PackageListCache instance = null;

    /**
     * These fields are created eagerly, so they start as empty objects rather than null; clear
     * leaves adPackage and virtualPackage untouched.
     */
    protected AdPackageInfoDTO adPackage = new AdPackageInfoDTO();
    protected List<PackageInfoDTO> packageList = new ArrayList<PackageInfoDTO>();
    protected List<PackageInfoDTO> pendingList = new ArrayList<PackageInfoDTO>();
    protected VirtualPackageInfoDTO virtualPackage = new VirtualPackageInfoDTO();

    public static synchronized PackageListCache getInstance() {
        if (instance == null) {
            synchronized (PackageListCache.class) {
                if (instance == null) {
                    instance = new PackageListCache();
                }
            }
        }
        return instance;
    }

    private PackageListCache() {
    }

    /**
     * Returns how many packages were taken out of the caller's list; a null or empty list returns
     * 0. The loop walks a copy, so removing items from packages does not shift the indices being
     * read.
     */
    public static int removeEncryptedPackages(List<PackageInfoDTO> packages) {
        int totalDeleteCount = 0;
        if (packages != null && packages.size() > 0) {
            List<PackageInfoDTO> temp = new ArrayList<PackageInfoDTO>(packages);
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                PackageInfoDTO packageInfoDTO = temp.get(i);
                // A package is removed only if isTao is non-zero, its type is receiver-only, and
                // either its status allows encryption or its feature marks it encrypted while the
                // status is below DELIVERING.
                if (packageInfoDTO.isTao != 0 && PackageListPackageType.isFromReceiverOnly(packageInfoDTO.type)) {
                    UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfoDTO.logisticsStatus);
                    if ((UsrLogisticStatusUtil.isAbleEncryptStatus(usrLogisticStatus) ||
                            (packageInfoDTO.getCutomerPackageFeature() != null && packageInfoDTO.getCutomerPackageFeature().encrypted && usrLogisticStatus.isLessThan(UsrLogisticStatus.DELIVERING)))) {
                        // remove(Object) takes out the first element equal to this one, so the
                        // count grows by one for each match found in the copy.
                        packages.remove(packageInfoDTO);
                        totalDeleteCount = totalDeleteCount + 1;
                        AppLogger.info(TAG, "encrypted package info: packageId: " + packageInfoDTO.packageId + "isTao: " + packageInfoDTO.isTao + "type: " + packageInfoDTO.type + "staus: " + packageInfoDTO.logisticsStatus
                                + "feature: " + packageInfoDTO.feature);
                    }
                }
            }
        }
        return totalDeleteCount;
    }

    /**
     * A null or empty input is returned as it is; otherwise the result is a new list ordered as
     * arrived, then in delivery, then other, then received.
     */
    public static List<PackageInfoDTO> sortPackages(List<PackageInfoDTO> oldPackages) {
        if (oldPackages == null || oldPackages.size() == 0) {
            return oldPackages;
        }
        List<PackageInfoDTO> result = new ArrayList<PackageInfoDTO>();
        List<PackageInfoDTO> inDeliveryList = new ArrayList<PackageInfoDTO>();
        List<PackageInfoDTO> arrivedList = new ArrayList<PackageInfoDTO>();
        List<PackageInfoDTO> otherList = new ArrayList<PackageInfoDTO>();
        List<PackageInfoDTO> receivedList = new ArrayList<PackageInfoDTO>();
        for (PackageInfoDTO packageInfoDTO : oldPackages) {
            UsrLogisticStatus packageStatus = UsrLogisticStatus.get(packageInfoDTO.logisticsStatus);
            // The checks run in order, so a status at or below TRANSPORT never reaches the
            // AGENT_SIGN test; only statuses above TRANSPORT and up to AGENT_SIGN count as
            // arrived.
            if (UsrLogisticStatus.TRANSPORT.isGreaterEquals(packageStatus)) { //在途
                inDeliveryList.add(packageInfoDTO);
            } else if (UsrLogisticStatus.AGENT_SIGN.isGreaterEquals(packageStatus)) { //代签收
                arrivedList.add(packageInfoDTO);
            } else if (UsrLogisticStatus.SIGN.getStatus().equals(packageInfoDTO.logisticsStatus)) { //签收
                receivedList.add(packageInfoDTO);
            } else {
                otherList.add(packageInfoDTO);
            }
        }
        Comparator<PackageInfoDTO> comparator = new Comparator<PackageInfoDTO>() {
            public int compare(PackageInfoDTO package1, PackageInfoDTO package2) {
                int ret = 0;
                ret = compareByModified(package1, package2);
                return ret;
            }

            // newest modification first
            public int compareByModified(PackageInfoDTO package1, PackageInfoDTO package2) {
                int ret = 0;
                // The sign of the long difference is used instead of casting it to int, which
                // could overflow. If package1 is at 2000 and package2 at 1000, diff is 1000, ret
                // is -1 and package1 sorts first.
                long diff = package1.getLogisticsGmtModified().getTime() - package2.getLogisticsGmtModified().getTime();
                if (diff < 0) {
                    ret = 1;
                } else if (diff > 0) {
                    ret = -1;
                }
                return ret;
            }
        };
        // Only the arrived and in-delivery groups are sorted, and Collections.sort is stable, so
        // equal timestamps keep their input order; other and received keep input order entirely.
        Collections.sort(arrivedList, comparator);
        Collections.sort(inDeliveryList, comparator);
        result.addAll(arrivedList);
        result.addAll(inDeliveryList);
        result.addAll(otherList);
        result.addAll(receivedList);
        return result;
    }

    public void clear() {
        if (pendingList != null) {
            pendingList.clear();
        }
        if (packageList != null) {
            packageList.clear();
        }
    }

    /**
     * Any negative type counts as virtual, so this is also true for each of the -1, -2 and -3
     * checks below.
     */
    public static boolean isVirtualPackage(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type < 0;
    }

    public static boolean isTypeMinusOne(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -1;
    }

    public static boolean isTypeMinusTwo(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -2;
    }

    public static boolean isTypeMinusThree(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO.type == -3;
    }

    /**
     * With isEqual true, this finds any package whose status equals status; with false, any
     * package whose status differs. For statuses [A, A] and status A, true gives true and false
     * gives false; a null or empty list gives false.
     */
    public boolean containsStatus(List<PackageInfoDTO> dataList, UsrLogisticStatus status, boolean isEqual) {
        if (dataList != null && dataList.size() > 0) {
            for (PackageInfoDTO usrPackage : dataList) {
                if (isEqual) {
                    if (UsrLogisticStatus.get(usrPackage.logisticsStatus) == status) {
                        return true;
                    }
                } else {
                    if (UsrLogisticStatus.get(usrPackage.logisticsStatus) != status) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
