/*
 * Rewrites the compiled classes of an Android build by feeding each class file through a
 * byte-stream consumer supplied by a subclass, and writes the result to the transform output
 * location. transform walks every jar and directory input. Jars go to transformJar, which either
 * copies the jar byte for byte or rewrites its class entries, and single class files go to
 * transformFile. Both paths end in pipeStreams, which hands an input and an output stream to the
 * consumer built once per run by createConsumer. Incremental runs process only added or changed
 * inputs and delete the outputs of removed ones; full runs clear all output first.
 */
package unnamed

import com.android.build.api.transform.Format
import com.android.build.api.transform.QualifiedContent
import com.android.build.api.transform.Status
import com.android.build.api.transform.Transform
import com.android.build.api.transform.TransformInvocation
import com.android.build.gradle.internal.pipeline.TransformManager
import com.android.builder.utils.ZipEntryUtils
import com.android.utils.FileUtils
import com.google.common.io.Files
import org.apache.commons.io.IOUtils
import org.gradle.api.Project
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UncheckedIOException
import java.util.function.BiConsumer
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * Subclasses supply the consumer and may narrow which jars are rewritten; the Gradle project is
 * kept for their use.
 */
abstract class AbstractInserterTransform(project: Project) : Transform() {

    val project: Project

    init {
        this.project = project
    }

    override fun transform(invocation: TransformInvocation?) {
        SectionLogger.printBannerToStderr(name, true)
        val startNano = System.nanoTime()
        super.transform(invocation)
        // One consumer serves every jar entry and file of the run, so any state it holds is shared
        // across all classes.
        val consumer = createConsumer()
        val outputProvider = invocation!!.outputProvider
        // A full run clears all earlier outputs first, so files from inputs that no longer exist
        // do not linger.
        if (!invocation.isIncremental()) {
            outputProvider.deleteAll()
        }

        for (ti in invocation.inputs) {
            for (jarInput in ti.jarInputs) {
                val inputFile = jarInput.file
                val outputFile = outputProvider.getContentLocation(
                    jarInput.name, jarInput.contentTypes, jarInput.scopes, Format.JAR
                )
                if (invocation.isIncremental()) {
                    // A null status counts as unchanged, which leaves the earlier output in place.
                    when (jarInput.status ?: Status.NOTCHANGED) {
                        Status.ADDED, Status.CHANGED -> transformJar(
                            jarInput.name,
                            inputFile,
                            outputFile,
                            consumer
                        )
                        // A removed jar also has its output copy deleted.
                        Status.REMOVED -> FileUtils.delete(outputFile)
                        Status.NOTCHANGED ->
                            // Do nothing.
                            run {
                                // Do nothing.
                            }
                        else -> run {
                            // Do nothing.
                        }
                    }
                } else {
                    transformJar(
                        jarInput.name,
                        inputFile,
                        outputFile,
                        consumer
                    )
                }
            }

            for (dirInput in ti.directoryInputs) {
                val inputDir = dirInput.file
                val outputDir = outputProvider.getContentLocation(
                    dirInput.name, dirInput.contentTypes, dirInput.scopes, Format.DIRECTORY
                )

                if (invocation.isIncremental()) {
                    // Only files reported as changed are visited, and each output path mirrors the
                    // file's position under the input directory.
                    for ((inputFile, value) in dirInput.getChangedFiles()) {
                        val outputFile = resolveOutputFile(
                            outputDir, inputDir,
                            inputFile!!
                        )

                        when (value ?: Status.NOTCHANGED) {
                            // Directories and non-class files are skipped, so no output is written
                            // for them.
                            Status.ADDED, Status.CHANGED ->
                                if (!inputFile.isDirectory() && isClassFile(inputFile.name)) {
                                    transformFile(
                                        inputFile,
                                        outputFile, consumer
                                    )
                                }
                            Status.REMOVED -> FileUtils.deleteIfExists(
                                resolveOutputFile(
                                    outputDir,
                                    inputDir,
                                    inputFile
                                )
                            )
                            Status.NOTCHANGED ->                // do nothing
                                run {
                                    // do nothing
                                }
                            else -> run {
                                // do nothing
                            }
                        }
                    }
                } else {
                    // Every file under the input tree is visited, but only names ending in .class
                    // produce output.
                    for (inputFile in FileUtils.getAllFiles(inputDir)) {
                        val outputFile = resolveOutputFile(
                            outputDir,
                            inputDir,
                            inputFile
                        )
                        if (isClassFile(inputFile.name)) {
                            transformFile(
                                inputFile,
                                outputFile,
                                consumer
                            )
                        }
                    }
                }
            }
        }
        // Dividing nanoseconds by one million gives milliseconds; for example, 2,500,000 ns prints
        // as 2.5 ms.
        val elapsedTimeNano = System.nanoTime() - startNano
        SectionLogger.printRaw("transform $name 耗时: ${elapsedTimeNano / 1000000f} ms")
        SectionLogger.printBannerToStderr(name, false)
    }

    /**
     * Transforms jar.
     */
    @Throws(IOException::class)
    open fun transformJar(
        jarInputName: String,
        inputJar: File,
        outputJar: File,
        consumer: BiConsumer<InputStream, OutputStream>?
    ) {
        // Parent folders are created before either branch opens the output file.
        Files.createParentDirs(outputJar)

        // Jars that the subclass excludes are copied unchanged.
        if (!shouldTransformJar(jarInputName)) {
            FileInputStream(inputJar).use { fis ->
                FileOutputStream(outputJar).use { fos ->
                    IOUtils.copy(fis, fos)
                }
            }
        } else {
            System.err.println("插桩白名单 jar: $jarInputName")
            FileInputStream(inputJar).use { fis ->
                ZipInputStream(fis).use { zis ->
                    FileOutputStream(outputJar).use { fos ->
                        ZipOutputStream(fos).use { zos ->
                            // Only class entries are written; reading stops at the first invalid entry name.
                            var entry = zis.nextEntry
                            while (entry != null && ZipEntryUtils.isValidZipEntryName(
                                    entry!!
                                )
                            ) {
                                if (!entry!!.isDirectory() && isClassFile(entry!!.name)) {
                                    // The fresh entry carries only the name, so other metadata of
                                    // the source entry is not kept.
                                    zos.putNextEntry(ZipEntry(entry!!.name))
                                    // The consumer reads the current entry from zis and writes
                                    // into the entry just opened on zos.
                                    pipeStreams(consumer, zis, zos)
                                }
                                entry = zis.nextEntry
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Transforms a single file.
     */
    @Throws(IOException::class)
    open fun transformFile(
        inputFile: File, outputFile: File, consumer: BiConsumer<InputStream, OutputStream>?
    ) {
        Files.createParentDirs(outputFile)
        // The whole file is handed to the consumer, and the output holds only what the consumer
        // writes.
        FileInputStream(inputFile).use { fis ->
            FileOutputStream(outputFile).use { fos ->
                pipeStreams(consumer, fis, fos)
            }
        }
    }

    /**
     * Called once at the start of each transform run.
     */
    abstract fun createConsumer(): BiConsumer<InputStream, OutputStream>

    /**
     * By default every jar is rewritten.
     */
    open fun shouldTransformJar(jarName: String): Boolean {
        return true
    }

    /**
     * Takes input from the project, its subprojects and external libraries.
     */
    override fun getScopes(): MutableSet<in QualifiedContent.Scope> {
        return TransformManager.SCOPE_FULL_PROJECT
    }

    override fun getInputTypes(): Set<QualifiedContent.ContentType> {
        return TransformManager.CONTENT_CLASS
    }

    override fun supportsIncremental(): Boolean {
        return true
    }

    @Throws(IOException::class)
    private fun pipeStreams(
        consumer: BiConsumer<InputStream, OutputStream>?, input: InputStream, output: OutputStream
    ) {
        // With no consumer nothing is written, so the output file or jar entry stays empty.
        if (consumer == null) {
            return
        }

        // An UncheckedIOException from the consumer is unwrapped to its IOException cause, so
        // callers see the checked error declared here.
        try {
            consumer.accept(input, output)
        } catch (e: UncheckedIOException) {
            throw e.cause!!
        }
    }

    private fun isClassFile(s: String): Boolean {
        return s.endsWith(".class")
    }

    private fun resolveOutputFile(outputDir: File, inputDir: File, inputFile: File): File {
        return File(outputDir, relativePath(inputFile, inputDir))
    }

    /**
     * For example, dir /in/ and file /in/a/B.class give a/B.class, after which the separators are
     * converted for the host system.
     */
    open fun relativePath(file: File, dir: File): String {
        val uri = dir.toURI().relativize(file.toURI())
        return FileUtils.toSystemDependentPath(uri.path)
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
