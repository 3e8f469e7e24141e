/*
 * Maps an API name to its configured alias and loads the map once, on first use. Names without an
 * alias are returned unchanged.
 */
package unnamed

object ApiAliasResolver {

    private var aliasMap: MutableMap<String, String>? = null

    fun resolveApiAlias(apiName: String): String {
        initConfig()
        val alias = this.aliasMap
        if (alias != null) {
            val name = alias[apiName]
            if (name != null) {
                return name
            }
        }
        return apiName
    }


    private fun initConfig() {
        if (aliasMap == null) {
            aliasMap = MonitorConfig.mtopApiAlias
        }
    }
}
