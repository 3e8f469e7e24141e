/*
 * Holds the details of one splash advertisement as nullable, mutable properties, usable with Java
 * serialization and as an MTOP data object. Every accessor takes the same two-way path: it reads
 * the shared static `$ipChange` once and, if that is non-null, passes its own key string, the
 * receiver and, for setters, the new value to `ipc$dispatch`, leaving the backing field untouched.
 * Accessors read or write their own fields only while `$ipChange` is null. That companion field is
 * shared by all instances, so setting or clearing it switches the behaviour of every bean at once,
 * while field values stay per instance.
 */
package com.milavan.wireless.ads.bean.response

import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorUrls

import java.io.Serializable

import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * Java serialization covers the per-instance backing fields. No serialVersionUID is declared, so
 * the runtime derives one from the class shape. Adding, removing or retyping a property changes
 * it, and earlier serialized forms then fail to read back with an InvalidClassException.
 */
class CNAdxRtbSplashAdDetailBean : Serializable, IMTOPDataObject {
    companion object {
        // Patch hook: when set, every accessor is redirected to it.
        @JvmField
        @Transient
        @Volatile
        var `$ipChange`: IpChange? = null
    }

    /**
     * Kept as text, like adStartTime. The bean does no parsing or range checking, so any
     * comparison of start and end has to parse the strings elsewhere.
     */
    var adEndTime: String? = null
      get() {
        // Copying the static into a local means the null check and the dispatch below use the same
        // reference, so another thread clearing `$ipChange` between the two cannot cause a null
        // dereference.
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          // The spread builds an Object array holding only this. Whatever the dispatcher returns
          // is cast to String?, so a null result passes through, while a non-String result throws
          // ClassCastException here.
          ipChange.`ipc$dispatch`("8517006a", *arrayOf<Any?>(this)) as String?
        } else {
          // Reached only when no dispatcher is installed; the value is null until a setter runs
          // without one.
          field
        }
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          // When dispatch happens the backing field is not written. Trace: with `$ipChange` set,
          // adEndTime = "x" goes only to the dispatcher; after `$ipChange` is cleared, reading
          // adEndTime returns null, the field's initial value, not "x".
          ipChange.`ipc$dispatch`("a006c8b4", *arrayOf<Any?>(this, value))
        } else {
          field = value
        }
      }

    /**
     * Declared as a list of Int with no ordering or length rule enforced here; an empty list and
     * null are both accepted and stay distinct.
     */
    var adPriority: List<Int>? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          // The cast checks only that the result is a List or null. Element types are erased, so a
          // list holding, say, Strings is accepted here and fails with ClassCastException only
          // when an element is read as Int.
          @Suppress("UNCHECKED_CAST")
          (ipChange.`ipc$dispatch`("26e850e3", *arrayOf<Any?>(this)) as List<Int>?)
        } else field
      }
      set(value) {
        // Without a dispatcher the list reference is stored as given, with no copy, so later
        // changes through a mutable list the caller still holds show up in the getter.
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("76f8b1e1", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var adSourceDesc: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("e2bb3bd4", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("54ab322", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var adSourceLogo: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("b03ec8fa", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("e838cabc", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var adStartTime: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("ed4c3083", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("d3f10ebb", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * The size values aspectRatio, width and height are all strings. No numeric format is checked,
     * so an empty or non-numeric value is stored as is, and any conversion must handle failure.
     */
    var aspectRatio: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("873011bc", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("768954a2", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var creativeId: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("c6b821d9", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("8735a0bd", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * duration and videoDuration are separate string fields. Neither is derived from the other,
     * and setting one leaves the other unchanged.
     */
    var duration: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("8e7ace2f", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("cbbc5227", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var focusPosition: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("f576396e", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("edf0d630", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var height: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("f6ba1efc", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("8033adfa", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * Starts as false rather than null, unlike showTag and useImageWithoutCache, so a freshly
     * built bean reports false here until something sets it, though null can still be assigned.
     */
    var iconCallAppEnable: Boolean? = false
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("54492c9b", *arrayOf<Any?>(this)) as Boolean?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("9a8448fb", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var iconShowEndTime: Long? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          // The cast to Long? does not widen numbers: a dispatcher returning a boxed Integer, for
          // example 5, throws ClassCastException instead of yielding 5L.
          ipChange.`ipc$dispatch`("984c4012", *arrayOf<Any?>(this)) as Long?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("f2e22856", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * iconUrl and iconShowEndTime are set independently, so a bean can carry an icon URL with a
     * null end time or the reverse.
     */
    var iconUrl: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("43d20f9", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("8a6a8705", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var imageId: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("342caf59", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("586cc4a5", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var interactionDesc: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("6f5cdf8c", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("3666e6d2", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var interactionSubTitle: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("df0d685", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("77ff74f9", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var interactionType: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("90f78283", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("4820a2bb", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var linkUrl: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("a02c617a", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("6c6356a4", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * Java serialization of this bean writes this nested object too, so a non-null value whose
     * class is not Serializable makes writeObject throw NotSerializableException.
     */
    var mzSdkMonitorUrls: CNAdxRecommendMzMonitorUrls? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("7b87958", *arrayOf<Any?>(this)) as CNAdxRecommendMzMonitorUrls?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("45284680", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var sdkAdLoadToken: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("f221624d", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("62d708c9", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var showContentUrl: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("c1a63890", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("83ecfae6", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * Defaults to null, so the flag has three states. A check written as showTag == true treats
     * both null and false as off, while !! would throw on a bean where it was never set.
     */
    var showTag: Boolean? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("3e90a62b", *arrayOf<Any?>(this)) as Boolean?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("2037a06b", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var skipDesc: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("51d3e493", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("73860843", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * topViewDisabled and topViewTag start as false, while topViewTitle starts as null, so a bean
     * with no top-view data reads as not disabled, untagged and untitled.
     */
    var topViewDisabled: Boolean? = false
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("c101644", *arrayOf<Any?>(this)) as Boolean?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("b40b6772", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var topViewTag: Boolean? = false
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("a575d15a", *arrayOf<Any?>(this)) as Boolean?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("22d1af84", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var topViewTitle: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("76a05425", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("ee08a4f1", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var universalLink: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("17e512a", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("62ebb5f4", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * linkUrl, universalLink and urlScheme are independent strings. The bean applies no precedence
     * among them and does not validate their format.
     */
    var urlScheme: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("db24b87b", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("bb012c3", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * Also null by default. Like showTag it is a Boolean? whose getter casts the dispatcher's
     * result, so a dispatcher returning anything other than a Boolean or null fails with
     * ClassCastException.
     */
    var useImageWithoutCache: Boolean? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("25e53588", *arrayOf<Any?>(this)) as Boolean?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("eef2d016", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var videoDuration: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("7860ed20", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("c85c98be", *arrayOf<Any?>(this, value))
        } else field = value
      }

    var videoId: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("5ec0c039", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("805acfc5", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * videoId and videoUrl are stored independently; nothing here checks that either or both are
     * present, so a bean may carry one without the other.
     */
    var videoUrl: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("9dbb94cf", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("a4945f87", *arrayOf<Any?>(this, value))
        } else field = value
      }

    /**
     * Like every accessor, width's getter and setter use their own key strings. Getters pass only
     * this, so within the dispatch call the key is the only argument that tells one getter from
     * another.
     */
    var width: String? = null
      get() {
        val ipChange: IpChange? = `$ipChange`
        return if (ipChange != null && ipChange is IpChange) {
          ipChange.`ipc$dispatch`("dfb784e9", *arrayOf<Any?>(this)) as String?
        } else field
      }
      set(value) {
        val ipChange: IpChange? = `$ipChange`
        if (ipChange != null && ipChange is IpChange) {
          // As in every setter here, dispatching returns without storing, so the field keeps its
          // previous value.
          ipChange.`ipc$dispatch`("c411ae15", *arrayOf<Any?>(this, value))
        } else field = value
      }
}
