package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

/**
 * The kind of an ad row of the package list, as PackageStatusHelper tells it: sign/unsign ad,
 * new-user gift (the pending package) or cared-for (virtual) package.
 */
public class PackageTypeChecker {

    public static boolean isSign(PackageInfoDTO packageInfo) {
        return PackageStatusHelper.isSign(packageInfo);
    }

    public static boolean isNewGift(PackageInfoDTO packageInfo) {
        return PackageStatusHelper.isNewUserTask(packageInfo);
    }

    public static boolean isLove(PackageInfoDTO packageInfo) {
        return PackageStatusHelper.isLoved(packageInfo);
    }
}
