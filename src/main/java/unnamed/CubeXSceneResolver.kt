/*
 * Finds a scene name for an object by reflection: if the object is an instance or subclass of one
 * of three container classes, it reads the object's mSceneName field. The three classes are looked
 * up by name once, when this object is initialized. Any class that cannot be loaded stays null,
 * and its type check then answers false. Each type check first hands its call to the `$ipChange`
 * hook when that hook is set.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler

object CubeXSceneResolver : SceneNameResolver() {

    /**
     * When non-null, the three type checks pass their call to this hook and return its Boolean
     * instead of testing the loaded classes.
     */
    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    private const val cubeXActivityClassName = "com.milavan.wireless.cubex.mvvm.view.CubeXActivity"
    private const val cubeXJsActivityClassName = "com.milavan.wireless.cubex.mvvm.view.CubeXJSActivity"
    private const val baseCubeXFragmentClassName = "com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment"

    /**
     * A null value means the class was not found at runtime, so every check against it treats null
     * as no match.
     */
    private var cubeXActivityClass: Class<*>? = null
    private var cubeXJsActivityClass: Class<*>? = null
    private var baseCubeXFragmentClass: Class<*>? = null

    /**
     * Each lookup has its own try, so one missing class does not stop the others from loading.
     * Only ClassNotFoundException is caught; it is reported and printed, and the field stays null.
     */
    init {
        try {
            cubeXActivityClass = Class.forName(cubeXActivityClassName)
        } catch (e: ClassNotFoundException) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/timeline/handler/CubeXContainerProcessor", "", "<clinit>", 0)
            e.printStackTrace()
        }

        try {
            cubeXJsActivityClass = Class.forName(cubeXJsActivityClassName)
        } catch (e: ClassNotFoundException) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/timeline/handler/CubeXContainerProcessor", "", "<clinit>", 0)
            e.printStackTrace()
        }

        try {
            baseCubeXFragmentClass = Class.forName(baseCubeXFragmentClassName)
        } catch (e: ClassNotFoundException) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/timeline/handler/CubeXContainerProcessor", "", "<clinit>", 0)
            e.printStackTrace()
        }
    }

    /**
     * Returns null for a null object, for an object matching none of the three classes, when no
     * mSceneName field is found, or when the field holds null. Otherwise it returns the field
     * value's toString.
     */
    override fun resolveSceneName(o: Any?): String? {
        if (o == null) {
            return null
        }
        if (isCubeXActivity(o) || isCubeXJsActivity(o) || isBaseCubeXFragment(o)) {
            val sceneNameFiled = ReflectUtil.findField(o.javaClass, "mSceneName")
            if (sceneNameFiled != null) {
                // This lets get read the field even when it is not public.
                sceneNameFiled.isAccessible = true
                val sceneName = sceneNameFiled.get(o)
                if (sceneName != null) {
                    return sceneName.toString()
                }
            }
        }
        return null
    }


    private fun isCubeXActivity(o: Any): Boolean {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            return ipChange.`ipc$dispatch`("176292df", arrayOf(this, o)) as Boolean
        }

        val clazz = cubeXActivityClass
        // isAssignableFrom also accepts subclasses, so any class that extends the loaded class
        // matches.
        return clazz != null && clazz.isAssignableFrom(o.javaClass)

    }

    private fun isCubeXJsActivity(o: Any): Boolean {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            return ipChange.`ipc$dispatch`("61942c20", arrayOf(this, o)) as Boolean
        }

        val clazz = cubeXJsActivityClass
        return clazz != null && clazz.isAssignableFrom(o.javaClass)

    }

    private fun isBaseCubeXFragment(o: Any): Boolean {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            return ipChange.`ipc$dispatch`("dc890ca7", arrayOf(this, o)) as Boolean
        }

        val clazz = baseCubeXFragmentClass
        return clazz != null && clazz.isAssignableFrom(o.javaClass)

    }
}
