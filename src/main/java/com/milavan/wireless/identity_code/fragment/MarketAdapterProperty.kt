/*
 * Acts as a bound property reference to IdentityCodeFragment.marketAdapter. get and set cast the
 * stored receiver and forward to the property, while name, signature and owner supply its
 * reflection metadata.
 */
package com.milavan.wireless.identity_code.fragment

import com.milavan.wireless.identity_code.adapter.IdentityPageMarketAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * @function: marketAdapter 的属性引用
 */
class MarketAdapterProperty(fragment: IdentityCodeFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (this.receiver as IdentityCodeFragment).marketAdapter
    }

    override val name: String get() = "marketAdapter"

    /**
     * The JVM getter signature names the fragment's getMarketAdapter with its return type.
     */
    override fun getSignature(): String = "getMarketAdapter()Lcom/milavan/wireless/identity_code/adapter/IdentityPageMarketAdapter;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(IdentityCodeFragment::class.java)

    /**
     * The cast rejects null or any other type with an exception instead of storing it.
     */
    override fun set(value: Any?) {
        (this.receiver as IdentityCodeFragment).marketAdapter = value as IdentityPageMarketAdapter
    }

}
