/*
 * Plugin entry point that registers two class transforms on application projects and exposes the
 * project's inserterConfig extension through a static field that the transforms read.
 */
package unnamed

import com.android.build.gradle.AppExtension
import com.milavan.wireless.cngginserter.InserterConfig
import org.gradle.api.Plugin
import org.gradle.api.Project

class InserterPlugin : Plugin<Project> {

    companion object {
        lateinit var inserterConfig: InserterConfig
    }

    override fun apply(project: Project) {
        registerTransforms(project)
        // The extension must be created before the property lookup below can find it.
        project.extensions.create("inserterConfig", InserterConfig::class.java)
        inserterConfig = project.property("inserterConfig") as InserterConfig
    }

    private fun registerTransforms(project: Project) {
        val android: Any = project.extensions.getByName("android")
        if (android is AppExtension) {
            android.registerTransform(TryCatchInserterTransform(project));
            android.registerTransform(WifiBssidPrivacyTransform(project));
        }
    }
}
