package unnamed;

import com.milavan.wireless.cnb_interface.ICNBService;
import com.milavan.wireless.service.IServiceModuleManager;
import com.milavan.wireless.service.InterfaceNameSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The app's services: the getters below, and the service implementations registered by the
 * service module managers, looked up by interface.
 */
public class ServiceRegistry {

    /**
     * Supplies the class names of the service module managers
     */
    private static final ServiceNameList classNameLoader = new ServiceNameList();

    /**
     * Store the service registration manager instance cache
     */
    private static final List<IServiceModuleManager> serviceManagers = new ArrayList<>();

    /**
     * Store the service set of different interfaces
     */
    private static final HashMap<String, HashSet<String>> serviceInterfaceMap = new HashMap<>();

    /**
     * Order matters because buildServiceMap reads serviceManagers, so the managers must exist
     * first. This runs once, on first access to the class.
     */
    static {
        instantiateServiceManagers();
        buildServiceMap();
    }

    private static AppUpdater mAppUpdater = null;

    private static QueryHandler logisticsCompanyQuery = null;
    private static CancelListener userInfoManager = null;
    private static TextChangeListener startUpBannerManager = null;
    private static LocationChangeListener reverseGeoCodingManager = null;

    private static ResultListener appUpdateApi = null;
    private static AddressSelectListener addUserAddressApi = null;
    private static AddressChooseListener editAddressApi = null;
    private static CodeListener formatAddressApi = null;


    public static synchronized AppUpdater getAppUpdater() {
        if (mAppUpdater == null) {
            mAppUpdater = com.milavan.wireless.update.MilavanAppUpdater.getInstance();
        }
        return mAppUpdater;
    }


    public static synchronized QueryHandler getQueryHandler() {
        if (null == logisticsCompanyQuery) {
            logisticsCompanyQuery = LogisticsCompanyQuery.getInstance();
        }
        return logisticsCompanyQuery;
    }


    /** The logged-in user's info service, refreshed once a login succeeds. */
    public static synchronized UserInfoManager getBghService() {
        return UserInfoManager.getInstance();
    }

    public static synchronized CancelListener getUserService() {
        if (null == userInfoManager) {
            userInfoManager = UserInfoManager.getInstance();
        }
        return userInfoManager;
    }

    public static synchronized TextChangeListener getStartUpBannerManager() {
        if (null == startUpBannerManager) {
            startUpBannerManager = StartUpBannerManager.getInstance();
        }
        return startUpBannerManager;
    }


    /** The start-up banner manager, which the ad init job hands its ad slot keys. */
    public static synchronized TextChangeListener getAdManager() {
        return getStartUpBannerManager();
    }

    /** The update check (ttid, network type, app version), for the app update job. */
    public static synchronized AppUpdateApi getUpdateService() {
        return AppUpdateApi.getInstance();
    }


    public static synchronized LocationChangeListener getReverseGeoCodingApi() {
        if (null == reverseGeoCodingManager) {
            reverseGeoCodingManager = ReverseGeoCodingManager.getInstance();
        }
        return reverseGeoCodingManager;
    }


    public static synchronized ResultListener getAppUpdateApi() {
        if (null == appUpdateApi) {
            appUpdateApi = AppUpdateApi.getInstance();
        }
        return appUpdateApi;
    }


    public static synchronized AddressSelectListener getAddressSelectListener() {
        if (null == addUserAddressApi) {
            addUserAddressApi = AddUserAddressApi.getInstance();
        }
        return addUserAddressApi;
    }


    public static synchronized AddressChooseListener getAddressChooseListener() {
        if (null == editAddressApi) {
            editAddressApi = EditAddressApi.getInstance();
        }
        return editAddressApi;
    }


    public static synchronized CodeListener getCodeListener() {
        if (null == formatAddressApi) {
            formatAddressApi = FormatAddressApi.getInstance();
        }
        return formatAddressApi;
    }

    /**
     * Instantiates every service module manager and adds it to serviceManagers
     */
    private static void instantiateServiceManagers() {
        for (String serviceName : classNameLoader.getServiceNames()) {
            try {
                // Each name must resolve to a class with a no-arg constructor that implements
                // IServiceModuleManager. Any failure aborts initialization with a RuntimeException
                // that keeps only the message.
                serviceManagers.add((IServiceModuleManager) Class.forName(serviceName).newInstance());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Collects the service data of every manager into serviceInterfaceMap. The key of the map is
     * the interface class name, and the value is the set of implementation class names.
     */
    private static void buildServiceMap() {
        for (IServiceModuleManager manager : serviceManagers) {
            for (InterfaceNameSet interfaceNameSet : manager.getCNServiceDataList()) {
                HashSet<String> serviceSet = serviceInterfaceMap.get(interfaceNameSet.interfaceName);
                if (serviceSet == null) {
                    serviceSet = new HashSet<>();
                    serviceInterfaceMap.put(interfaceNameSet.interfaceName, serviceSet);
                }
                // Sets merge implementations from several managers, so duplicate class names
                // collapse into one entry.
                serviceSet.addAll(interfaceNameSet.names);
            }
        }
    }

    /**
     * Creates an instance of the first implementation registered for serviceClz.
     * Throws if no implementation is registered or the implementation is not an ICNBService.
     *
     * @return the service instance
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClz) {
        if (serviceInterfaceMap.get(serviceClz.getName()) == null) {
            throw new RuntimeException(serviceClz.getName() + " 不存在实现或者实现类未使用@CNService注解");
        }

        // The order of a HashSet is not fixed, so with several implementations the one chosen is
        // not fixed either. A new instance is created on every call.
        try {
            Class<?> clz = Class.forName(serviceInterfaceMap.get(serviceClz.getName()).iterator().next());
            Object service = clz.newInstance();
            // The check is against ICNBService, not serviceClz, so the cast to T is unchecked.
            if (!(service instanceof ICNBService)) {
                throw new RuntimeException(serviceClz.getName() + " 未实现ICNBService(反混淆)");
            }
            return (T) service;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Configuration hook; it has no work to do
     */
    public static void initConfig() {
    }
}
