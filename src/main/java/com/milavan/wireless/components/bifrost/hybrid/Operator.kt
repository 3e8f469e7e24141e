package com.milavan.wireless.components.bifrost.hybrid

/**
 * Names the operation under which the script calls a module's method.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Operator(val name: String)
