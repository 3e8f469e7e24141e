/*
 * Builds badge storage keys by joining a fixed prefix, the user id and, for domain keys, the
 * domain with no separator; a null input gives an empty string.
 */
package com.milavan.wireless.utils.badge;

/**
 * <br/>1 生成指定格式的badgeKey
 */
public class BadgeKey {
    private static final String IMPORT_PACKAGE_BADGE_FLAG = "import_package";

    public static String getImportPackageDomainBadgeKey(String userId, String domain){
        if(userId==null || domain==null){
            return "";
        }
        return IMPORT_PACKAGE_BADGE_FLAG.concat(userId).concat(domain);
    }

    public static String getImportPackageEntryBadgeKey(String userId){
        if(userId==null){
            return "";
        }
        return IMPORT_PACKAGE_BADGE_FLAG.concat(userId);
    }

}
