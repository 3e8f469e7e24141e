/*
 * Exercises the registry against the default global file. One method writes a boolean, an int and
 * a long, and the other saves and reads back a list and a map of serializable people.
 */
package com.milavan.wireless.cnb_utils.sp

import java.io.Serializable

object TestAndDemo {
    fun test(){
        StorageRegistry.getStorage().saveBoolean("testBool", true)
        StorageRegistry.getStorage().saveInt("testInt", 1)
        StorageRegistry.getStorage().saveLong("testLong", 1L)
    }


    fun runPersistenceDemo() {
        val personList = mutableListOf<MyPerson>()
        val personMap = mutableMapOf<String?, MyPerson?>()
        // Builds five people, name0 to name4 with ages 0 to 4, keyed in the map by name.
        for (index in 0..4) {
            val person = MyPerson().apply {
                name = "name$index"
                age = index
            }
            personList.add(person)
            personMap[person.name] = person
        }
        StorageRegistry.getStorage().saveObject("personList", personList)
        StorageRegistry.getStorage().saveObject("personMap", personMap)


        StorageRegistry.getStorage().getObject<MutableList<MyPerson?>>("personList")
        StorageRegistry.getStorage().getObject<MutableMap<String?, MyPerson?>>("personMap")
    }

    /**
     * Must implement Serializable, since saveObject writes it through ObjectOutputStream, which
     * otherwise fails with an IOException.
     */
    class MyPerson : Serializable {
        var name: String = ""
        var age: Int = 0
    }
}
