package unnamed

import com.milavan.wireless.cnb_interface.ICNBService
import com.milavan.wireless.service.IServiceModuleManager

/**
 * Looks up service implementations registered by the service module managers
 */
object ServiceRegistry {
    /**
     * Supplies the class names of the service module managers
     */
    private val classNameLoader = ServiceNameList()

    /**
     * Store the service registration manager instance cache
     */
    private val serviceManagers: MutableList<IServiceModuleManager> = arrayListOf()

    /**
     * Store the service set of different interfaces
     */
    private val serviceInterfaceMap = HashMap<String, HashSet<String>>()

    /**
     * Order matters because buildServiceMap reads serviceManagers, so the managers must exist
     * first. This runs once, on first access to the object.
     */
    init {
        instantiateServiceManagers()
        buildServiceMap()
    }

    /**
     * Instantiates every service module manager and adds it to [serviceManagers]
     */
    private fun instantiateServiceManagers() {
        for (serviceName in classNameLoader.getServiceNames()) {
            try {
                // Each name must resolve to a class with a no-arg constructor that implements
                // IServiceModuleManager. Any failure aborts initialization with a RuntimeException
                // that keeps only the message.
                serviceManagers.add(Class.forName(serviceName).newInstance() as IServiceModuleManager)
            } catch (e: Exception) {
                throw RuntimeException(e.message)
            }
        }
    }

    /**
     * Collects the service data of every manager into [serviceInterfaceMap]. The key of the map is the interface class name,
     * and the value is the set of implementation class names.
     */
    private fun buildServiceMap() {
        for (manager in serviceManagers) {
            for (interfaceNameSet in manager.getCNServiceDataList()) {
                var serviceSet = serviceInterfaceMap.get(interfaceNameSet.interfaceName)
                if (serviceSet == null) {
                    serviceSet = HashSet()
                    serviceInterfaceMap.put(interfaceNameSet.interfaceName, serviceSet)
                }
                // Sets merge implementations from several managers, so duplicate class names
                // collapse into one entry.
                serviceSet.addAll(interfaceNameSet.names)
            }
        }
    }

    /**
     * Creates an instance of the first implementation registered for [serviceClz].
     * Throws if no implementation is registered or the implementation is not an [ICNBService].
     *
     * @return the service instance
     */
    fun <T> getService(serviceClz: Class<T>): T {
        if (serviceInterfaceMap[serviceClz.name] == null) {
            throw RuntimeException(serviceClz.name + " 不存在实现或者实现类未使用@CNService注解")
        }

        // The order of a HashSet is not fixed, so with several implementations the one chosen is
        // not fixed either. A new instance is created on every call.
        val clz: Class<*> = Class.forName(serviceInterfaceMap[serviceClz.name]!!.first())
        val service = clz.newInstance()
        // The check is against ICNBService, not serviceClz, so the cast to T is unchecked.
        if (service !is ICNBService) {
            throw RuntimeException(serviceClz.name + " 未实现ICNBService(反混淆)")
        }
        return service as T
    }

    /**
     * Configuration hook; it has no work to do
     */
    fun initConfig() {
    }
}
