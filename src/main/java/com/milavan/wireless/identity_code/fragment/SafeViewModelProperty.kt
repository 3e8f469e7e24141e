/*
 * Acts as a bound property reference to IdentityCodeFragment.mIdentityViewModel. Reads and writes
 * go through the cast receiver, and name, signature and owner describe the property for
 * reflection.
 */
package com.milavan.wireless.identity_code.fragment

import com.milavan.wireless.identity_code.mvvm.IdentityViewModel
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * @function: mIdentityViewModel 的属性引用
 */
class SafeViewModelProperty(fragment: IdentityCodeFragment) : MutablePropertyReference0(fragment) {

    override fun get(): Any? {
        return (this.receiver as IdentityCodeFragment).mIdentityViewModel
    }

    override val name: String get() = "mIdentityViewModel"

    /**
     * The signature names the getter getMIdentityViewModel and its IdentityViewModel return type.
     */
    override fun getSignature(): String = "getMIdentityViewModel()Lcom/milavan/wireless/identity_code/mvvm/IdentityViewModel;"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(IdentityCodeFragment::class.java)

    /**
     * A null or non-IdentityViewModel value makes the cast throw, so nothing is assigned.
     */
    override fun set(value: Any?) {
        (this.receiver as IdentityCodeFragment).mIdentityViewModel = value as IdentityViewModel
    }

}
