/*
 * Base contract: subclasses map any object, possibly null, to a scene name or null.
 */
package unnamed

abstract class SceneNameResolver {

    abstract fun resolveSceneName(any: Any?): String?

}
