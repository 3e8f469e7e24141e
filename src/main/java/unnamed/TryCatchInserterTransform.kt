/*
 * Rewrites classes for the try-catch pass: each class file is parsed with ASM, visited by
 * TryCatchClassVisitor and written back as new bytes. Jars are rewritten only when their name
 * matches a configured extra name. Classes on the configured ignore list are still visited, but
 * with the ignored flag set.
 */
package unnamed

import org.gradle.api.Project
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import java.io.InputStream
import java.io.OutputStream
import java.util.function.BiConsumer

class TryCatchInserterTransform(project: Project) : AbstractInserterTransform(project) {

    override fun createConsumer(): BiConsumer<InputStream, OutputStream> {
        return BiConsumer { input, output ->
            val reader = ClassReader(input)
            // Passing the reader lets ASM copy unchanged parts, and COMPUTE_MAXS recomputes stack
            // and local sizes after edits.
            val writer = ClassWriter(reader, ClassWriter.COMPUTE_MAXS)

            val className = reader.getClassName()
            val ignored = isIgnored(className)
            reader.accept(
                TryCatchClassVisitor(project, ignored, writer),
                ClassReader.EXPAND_FRAMES
            )
            output.write(writer.toByteArray())
        }
    }

    /**
     * This is a substring match: with the extra name foo-lib, the jar foo-lib-1.0 is rewritten. An
     * empty list means every jar is copied as is.
     */
    override fun shouldTransformJar(jarName: String): Boolean {
        for (name in InserterPlugin.inserterConfig.extraClassNames) {
            if (jarName.contains(name)) {
                return true
            }
        }
        return false
    }

    private fun isIgnored(name: String): Boolean {
        // Internal names use slashes, so a/b/C is checked as a.b.C.
        val ignored = InserterPlugin.inserterConfig.ignoredClassNames.contains(toDotName(name))
        if (ignored) {
            System.err.println("插桩类黑名单 ignore, name=$name")
        }
        return ignored;
    }

    private fun toDotName(name: String): String {
        return name.replace("/", ".")
    }

    override fun supportsIncremental(): Boolean {
        return true
    }

    override fun getName(): String {
        return "tryCatchInserter"
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
