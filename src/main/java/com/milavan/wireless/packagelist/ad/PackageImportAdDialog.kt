/*
 * Shows an advertisement dialog that plays a Lottie animation from URLs passed in as a parcelable
 * Data argument. Callers build it through newInstance or show, which put Data into the arguments
 * bundle; onCreate reads it back, and findViews hands both URLs to the lottie view and wires two
 * clicks. Tapping close reports onClickCloseAction and dismisses, while tapping the animation
 * reports ACTION_JUMP_URL and leaves the dialog open.
 */
package com.milavan.wireless.packagelist.ad

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.milavan.wireless.R
import com.milavan.wireless.widget.dialog.CommonBaseDialog
import com.milavan.wireless.widget.view.CNGGLottieView

class PackageImportAdDialog : CommonBaseDialog() {

    private var lottieView: CNGGLottieView? = null
    private var closeImageView : ImageView? = null

    /**
     * Stays null when no arguments were set, and then both URLs reach doLottieNoCountLimit as
     * null.
     */
    private var lottieData: Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            lottieData = it.getParcelable(KEY_LOTTIE_DATA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.package_import_ad_dialog, container, false)
    }

    override fun findViews(view: View?) {
        lottieView = view?.findViewById(R.id.package_import_ad_dialog_lottie_view)
        closeImageView = view?.findViewById(R.id.package_import_ad_dialog_iv_close)


        closeImageView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // The callback is told before dismissAllowingStateLoss runs, so it still gets the
                // live dialog instance.
                onActionCallback?.onClickCloseAction(this@PackageImportAdDialog)
                dismissAllowingStateLoss()
            }
        })

        lottieView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // This does not dismiss; what ACTION_JUMP_URL leads to is left to the callback.
                onActionCallback?.onClickAction(this@PackageImportAdDialog,ACTION_JUMP_URL)
            }
        })
        lottieView?.doLottieNoCountLimit(lottieData?.lottieUrl, lottieData?.defaultUrl)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the lottie view's cached bitmaps when the dialog fragment is destroyed.
        lottieView?.clearBitmapCache()
    }

    override fun getTAG(): String {
        return "PackageImportAdDialog"
    }

    data class Data(
        var lottieUrl: String? = null,
        var defaultUrl: String? = null
    ) : Parcelable {

        /**
         * Reads must follow the writeToParcel order, lottieUrl then defaultUrl, or the two URLs
         * swap.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(lottieUrl)
            parcel.writeString(defaultUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        private const val KEY_LOTTIE_DATA = "KEY_LOTTIE_DATA"
        const val ACTION_JUMP_URL = "ACTION_JUMP_URL"

        /**
         * Only builds the dialog, so the caller must show it.
         */
        fun newInstance(data: Data): PackageImportAdDialog = PackageImportAdDialog().apply {
            Bundle().apply {
                putParcelable(KEY_LOTTIE_DATA, data)
                arguments = this
            }
        }

        /**
         * Builds the same arguments bundle as newInstance, then shows the dialog at once and
         * returns showDialog's result.
         */
        fun show(fragmentManager: FragmentManager?, data: Data) = with(PackageImportAdDialog()) {
            Bundle().apply {
                putParcelable(KEY_LOTTIE_DATA, data)
                arguments = this
            }
            showDialog(fragmentManager)
        }
    }
}
