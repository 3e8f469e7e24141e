package unnamed;

public class ServiceRegistry {

    private static AppUpdater mAppUpdater = null;

    private static ILogisticsCompanyQuery logisticsCompanyQuery = null;
    private static IUserInfoManager userInfoManager = null;
    private static IStartUpBannerManager startUpBannerManager = null;
    private static IReverseGeoCodingManager reverseGeoCodingManager = null;

    private static IAppUpdateApi appUpdateApi = null;
    private static IAddUserAddressApi addUserAddressApi = null;
    private static IEditAddressApi editAddressApi = null;
    private static IFormatAddressApi formatAddressApi = null;


    public static synchronized AppUpdater getAppUpdater() {
        if (mAppUpdater == null) {
            mAppUpdater = AppUpdaterFactory.create();
        }
        return mAppUpdater;
    }


    public static synchronized ILogisticsCompanyQuery getLogisticsCompanyQuery() {
        if (null == logisticsCompanyQuery) {
            logisticsCompanyQuery = LogisticsCompanyQuery.getInstance();
        }
        return logisticsCompanyQuery;
    }


    public static synchronized IUserInfoManager getUserInfoManager() {
        if (null == userInfoManager) {
            userInfoManager = UserInfoManager.getInstance();
        }
        return userInfoManager;
    }

    public static synchronized IStartUpBannerManager getStartUpBannerManager() {
        if (null == startUpBannerManager) {
            startUpBannerManager = StartUpBannerManager.getInstance();
        }
        return startUpBannerManager;
    }


    public static synchronized IReverseGeoCodingManager getReverseGeoCodingManager() {
        if (null == reverseGeoCodingManager) {
            reverseGeoCodingManager = ReverseGeoCodingManager.getInstance();
        }
        return reverseGeoCodingManager;
    }


    public static synchronized IAppUpdateApi getAppUpdateApi() {
        if (null == appUpdateApi) {
            appUpdateApi = AppUpdateApi.getInstance();
        }
        return appUpdateApi;
    }


    public static synchronized IAddUserAddressApi getAddUserAddressApi() {
        if (null == addUserAddressApi) {
            addUserAddressApi = AddUserAddressApi.getInstance();
        }
        return addUserAddressApi;
    }


    public static synchronized IEditAddressApi getEditAddressApi() {
        if (null == editAddressApi) {
            editAddressApi = EditAddressApi.getInstance();
        }
        return editAddressApi;
    }


    public static synchronized IFormatAddressApi getFormatAddressApi() {
        if (null == formatAddressApi) {
            formatAddressApi = FormatAddressApi.getInstance();
        }
        return formatAddressApi;
    }


}
