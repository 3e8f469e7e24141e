package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

/**
 * Tells the kinds of placeholder rows of the package list apart, by the negative type that
 * PackageFilter gives them: -1 the sign/unsign ad packages, -2 the pending package of the new-user
 * task, -3 the virtual (cared-for) packages.
 */
public class PackageStatusHelper {

    public static boolean isSign(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO != null && PackageFilter.isUnsignedAdPackage(packageInfoDTO);
    }

    public static boolean isNewUserTask(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO != null && PackageFilter.isPendingPackage(packageInfoDTO);
    }

    public static boolean isLoved(PackageInfoDTO packageInfoDTO) {
        return packageInfoDTO != null && PackageFilter.isVirtualPackage(packageInfoDTO);
    }
}
