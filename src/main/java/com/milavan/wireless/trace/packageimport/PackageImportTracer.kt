package com.milavan.wireless.trace.packageimport

import android.os.Bundle

import java.io.Serializable

/**
 * The path a package import took through the app: the page it came from and the steps it went
 * through there ("HomePage" then "SearchBar_v9"). Each add or withFrom gives a new tracer, so a
 * tracer that is shared and extended in two places keeps its own path. It travels between
 * screens in a bundle under [KEY_TRACER], and its text form is sent with the import request as
 * its query spm.
 */
class PackageImportTracer private constructor(
        private val nodes: List<String>,
        private val from: PackageImportTracer?
) : Serializable {

    /** A new tracer with [node] as its last step. */
    fun add(node: String): PackageImportTracer {
        return PackageImportTracer(nodes + node, from)
    }

    /** A new tracer with the steps of [other] after its own; a null [other] adds nothing. */
    fun add(other: PackageImportTracer?): PackageImportTracer {
        if (other == null) {
            return this
        }
        return PackageImportTracer(nodes + other.nodes, from)
    }

    /** The same steps, coming from [origin]; a null origin leaves it without one. */
    fun withFrom(origin: PackageImportTracer?): PackageImportTracer {
        return PackageImportTracer(nodes, origin)
    }

    /** The same steps, coming from the page named [page]. */
    fun withFrom(page: String?): PackageImportTracer {
        return withFrom(if (page.isNullOrEmpty()) null else create(page!!))
    }

    /** The origin's path, then ">" and this path's steps joined by "." (HomePage>MainSearchPage.LDRouter). */
    override fun toString(): String {
        val path = nodes.joinToString(SEPARATOR)
        return if (from == null) path else from.toString() + FROM_SEPARATOR + path
    }

    companion object {
        private const val serialVersionUID = 1L

        /** The bundle key the import screens pass the tracer under. */
        const val KEY_TRACER = "packageImportTracer"

        private const val SEPARATOR = "."

        private const val FROM_SEPARATOR = ">"

        /** A new tracer whose first step is [node]. */
        fun create(node: String): PackageImportTracer {
            return PackageImportTracer(listOf(node), null)
        }

        /** A new tracer whose first step is [node]; the same as [create]. */
        fun CN(node: String): PackageImportTracer {
            return create(node)
        }

        /** A new tracer whose first step is [node]; the same as [create]. */
        fun newTrace(node: String): PackageImportTracer {
            return create(node)
        }

        /** The tracer a screen was opened with, or null when the bundle is null or has none. */
        fun fromBundle(bundle: Bundle?): PackageImportTracer? {
            return bundle?.getSerializable(KEY_TRACER) as? PackageImportTracer
        }

        /** The tracer in an intent's extras, or null when there are none or it has none. */
        fun fromExtras(extras: Bundle?): PackageImportTracer? {
            return fromBundle(extras)
        }
    }
}
