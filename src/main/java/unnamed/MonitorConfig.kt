/*
 * Reads monitoring settings from config. The three switches are read once, when the object is
 * first initialised, and then logged. pageNameList and mtopApiAlias re-read and re-parse their
 * config strings on every access. Both go through parseJsonArray, which turns a JSON string array
 * into strings, and mtopApiAlias then splits each entry into a name and an alias. Callers that
 * cache these values see only the config present at their first read.
 */
package unnamed

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.BaseOrangeConfigAbility
import com.milavan.wireless.utils.CNAssert

object MonitorConfig : BaseOrangeConfigAbility() {

    var isMtopSwitchOn = false
    var isUTSwitchOn = false
    var isOnlyMtopCount = true

    init {
        isMtopSwitchOn = isConfigTrue(STATISTICS_MTOP_SWITCH)
        isUTSwitchOn = isConfigTrue(STATISTICS_UT_SWITCH)
        // Passes true as the second argument, matching the field's initial value.
        isOnlyMtopCount = isConfigTrue(ONLY_MTOP_COUNT, true)
        MilavanLog.i(
            "MonitorConfig",
            "isMtopSwitchOn = " + isMtopSwitchOn + ", isUTSwitchOn = " + isUTSwitchOn + ", onlyMtopCount = " + isOnlyMtopCount
        )
    }

    override fun getGroupName(): String {
        return "mtop_opt_group"
    }

    val pageNameList: MutableList<String>
        get() {
            val orangeConfig = getConfigString(
                PAGE_NAME_LIST, DEFAULT_PAGE_NAME_LIST
            )
            return parseJsonArray(orangeConfig)
        }

    val mtopApiAlias: MutableMap<String, String>
        get() {
            val orangeConfig = getConfigString(
                MTOP_API_ALIAS, ""
            )
            return parseAliasMap(parseJsonArray(orangeConfig))
        }


    private fun parseJsonArray(jsonString: String?): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        try {
            // Null or empty input skips parsing and yields an empty list.
            if (!jsonString.isNullOrEmpty()) {
                val jsonArray = JSONObject.parseArray(jsonString)
                for (item in jsonArray) {
                    // Each element is turned into text, so ["a", 1] gives "a" and "1".
                    list.add(item.toString())
                }
            }
        } catch (e: Exception) {

            TryCatchExceptionHandler.process(
                e,
                "com/milavan/wireless/monitor/config/MonitorConfig",
                "",
                "getArrayList",
                0
            )
            MilavanLog.e(TAG, "getArrayList error", e)
        }
        return list
    }


    private fun parseAliasMap(list: MutableList<String>): MutableMap<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        for (item in list) {
            val parts =
                item.split(":")
            // Only entries with exactly one colon count. "a:b" maps a to b and "a:" maps a to an
            // empty alias, while "a:b:c" and "ab" are dropped. A repeated key keeps the last
            // value.
            if (parts.size == 2) {
                map[parts[0]] = parts[1]
            }
        }
        return map
    }

    fun test() {
        CNAssert(!parseJsonArray("[\"page1\", \"page2\", \"page3\"]").isEmpty())

        val json = "[\"api1:alias1\",\"api2:alias2\"]"
        val list = parseJsonArray(json)
        CNAssert(!list.isEmpty())

        val map = parseAliasMap(list)
        // This holds only because each sample entry has one colon and a distinct key.
        CNAssert(map.size == list.size)
        CNAssert(map["api1"] == "alias1")
        CNAssert(map["api2"] == "alias2")


        val json3 = ""
        val list3 = parseJsonArray(json3)
        CNAssert(list3 != null)
        CNAssert(list3.isEmpty())
    }

    private const val TAG = "MonitorConfig"

    private const val GROUP_NAME = "mtop_opt_group"

    private const val PAGE_NAME_LIST = "PageNameList"
    private const val MTOP_API_ALIAS = "mtop_api_alias"
    private const val STATISTICS_MTOP_SWITCH = "statistics_mtop_switch"
    private const val ONLY_MTOP_COUNT = "only_mtop_count"
    private const val STATISTICS_UT_SWITCH = "statistics_ut_switch"

    private const val DEFAULT_PAGE_NAME_LIST = "[\"HomePageActivity\"]"

}
