/*
 * Holds a nullable action string and three nullable string lists, each initially empty.
 */
package unnamed

class ActionUrls {

    var action:String? = ""
    var urls:List<String>? = ArrayList()

    var needHandleTsUrls:List<String>? = ArrayList()

    var monitorInfos: List<String>? = ArrayList()

}
