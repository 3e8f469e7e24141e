/*
 * Bottom-sheet dialog fragment that lists OCR scan results as selectable packages and imports the
 * selected ones. Results arrive in two ways. showDialog puts them in the arguments bundle, and
 * initData converts them while the view is created. Later batches come through addScanResult. Each
 * view change goes through updateDialog, which queues it until onViewCreated and drops it once the
 * dialog counts as dismissed, so callers may push results, loading state or bubble text at any
 * time. Tapping import builds a PackageBatchNewRequester from the selected items.
 * ImportResultCallback then drives the rest through startPreImport, isAdding, mBtnImport and
 * importListenerList.
 */
package com.milavan.wireless.components.ocr.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.ocr.presenter.PreImportHandler
import com.milavan.wireless.components.ocr.view.adapter.PackageImportItem
import com.milavan.wireless.dpl.widget.CNButton
import com.milavan.wireless.ocr.manager.api.PackageBatchNewRequester
import com.milavan.wireless.ocr.manager.task.ScanResult
import com.milavan.wireless.packagelist.ad.PackageImportAdManager
import com.milavan.wireless.trace.packageimport.PackageImportTracer
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.HighLightUtil
import unnamed.StatisticsTracker
import java.util.LinkedList

class PackageOcrResultDialog : BottomSheetDialogFragment(), View.OnClickListener {

	companion object {
		private const val KEY_SCAN_RESULT_LIST = "KEY_SCAN_RESULT_LIST"
		private const val TAG = "PackageOcrResultDialog#"
	}

	/**
	 * Invoked in registration order from onDismiss, after the superclass has handled the
	 * dismissal.
	 */
	private val dismissListenerList = arrayListOf<() -> Unit>().toMutableList()
	/**
	 * Holds a value only when the host context is an Activity; while it is null, isDismissed
	 * reports true.
	 */
	private var mContext: Activity? = null
	private lateinit var mIvClose: ImageView
	private lateinit var mTvTitle: TextView
	private lateinit var mRvList: RecyclerView
	private lateinit var mTvLoadMore: TextView
	internal lateinit var mBtnImport: CNButton
	private var queryMoreListener: (() -> Unit)? = null
	private lateinit var listAdapter: PackageOcrResultAdapter
	private var scanResultList: List<ScanResult>? = null
	/**
	 * True while an import request is pending; ImportResultCallback resets it only on failure,
	 * since success dismisses the dialog.
	 */
	internal var isAdding = false
	/**
	 * Set in onDestroy and never cleared, so a destroyed instance ignores all later results and
	 * view updates.
	 */
	private var hasDismiss = false
	private lateinit var mLLLoadMore: LinearLayout
	/**
	 * Whether the load-more row is offered; both the idle state of setLoading and the load-more
	 * click check it.
	 */
	private var isShowLoadMore = false
	private lateinit var mPbLoading: ProgressBar
	private lateinit var mIvLoadIcon: ImageView
	private lateinit var mTvImportBubble: TextView
	private var trace: PackageImportTracer? = null
	private var querySourceId: String? = null
	/**
	 * View updates requested before onViewCreated, replayed in insertion order.
	 */
	private val operationTask = LinkedList<Runnable>()
	private var isViewCreated = false
	/**
	 * Each listener receives (success, message) from ImportResultCallback.
	 */
	internal val importListenerList = arrayListOf<(Boolean, String) -> Unit>().toMutableList()

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is Activity) {
			mContext = context
		}
		ServiceLocator.instance.getLog2().i(TAG, "on attach")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		ServiceLocator.instance.getLog2().i(TAG, "on create")
		// arguments must already be set, as showDialog does before show; the list cast is
		// unchecked, so the element types are trusted as they stand.
		val serializable = arguments.getSerializable(KEY_SCAN_RESULT_LIST)
		if (serializable is List<*>) {
			this.scanResultList = serializable as List<ScanResult>?
		}
	}

	override fun onDismiss(dialog: DialogInterface?) {
		ServiceLocator.instance.getLog2().i(TAG, "on dismiss")
		super.onDismiss(dialog)
		for (dismissListener in dismissListenerList) {
			dismissListener.invoke()
		}
	}

	fun addOnDismissListener(dismissListener: () -> Unit) {
		this.dismissListenerList.add(dismissListener)
	}

	fun setQueryMoreListener(queryMoreListener: () -> Unit) {
		this.queryMoreListener = queryMoreListener
	}

	/**
	 * Arguments are attached before show so that onCreate can read them. A context that is not a
	 * FragmentActivity shows nothing but still returns this. Any exception from show is logged and
	 * swallowed.
	 */
	fun showDialog(context: Context?, data: ArrayList<ScanResult>?): PackageOcrResultDialog {
		if (context is FragmentActivity) {
			val fragmentManager = context.supportFragmentManager
			val args = Bundle()
			args.putSerializable(KEY_SCAN_RESULT_LIST, data)
			this.arguments = args
			try {
				show(fragmentManager, TAG)
			} catch (e: Throwable) {
				ServiceLocator.instance.getLog2().e(TAG, "showDialog error", e)
			}
		}
		return this
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		ServiceLocator.instance.getLog2().i(TAG, "on create view")
		val view = inflater.inflate(R.layout.layout_package_auto_ocr_result_dialog, container, false)
		// initView must run first because initData uses listAdapter, which initView creates.
		initView(view)
		initData()
		StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_import_result_dialog")
		return view
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		ServiceLocator.instance.getLog2().i(TAG, "on view created")
		// The flag is set before draining so that updates arriving from now on run directly. The
		// queued ones run without an isDismissed check.
		isViewCreated = true
		while (!operationTask.isEmpty()) {
			operationTask.poll()?.run()
		}
	}

	override fun onStart() {
		super.onStart()
		ServiceLocator.instance.getLog2().i(TAG, "on start")
		// Done in onStart because the dialog window and its bottom-sheet view exist by then.
		setPeekHeight()
		dialog?.setCanceledOnTouchOutside(false)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		ServiceLocator.instance.getLog2().i(TAG, "on create dialog")
		return super.onCreateDialog(savedInstanceState)
	}

	private fun setPeekHeight() {
		try {
			dialog?.apply {
				window?.let {
					val bottomSheet = it.findViewById(R.id.design_bottom_sheet) as View
					bottomSheet.setBackgroundResource(R.drawable.bg_package_remark_dialog)
					// Example: a 2000 px tall display gives 1400 px. The 561 dp fallback applies
					// only when the product is exactly 0.
					val screenHeight = resources.displayMetrics.heightPixels * 0.7f
					val dialogHeight = if (screenHeight == 0f) DensityUtil.dip2px(mContext, 561f).toFloat() else screenHeight
					val peekHeight = dialogHeight.toInt()
					bottomSheet.layoutParams.height = peekHeight
					val behavior = BottomSheetBehavior.from(bottomSheet)
					// Expanded, not hideable and with collapse skipped, the sheet stays at the
					// fixed height until it is closed explicitly.
					behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
					behavior.setPeekHeight(peekHeight)
					behavior.skipCollapsed = true
					behavior.isHideable = false
				}
			}
		} catch (e: Throwable) {
			Log.e(TAG, "setPeekHeight error", e)
		}
	}

	private fun initView(rootView: View) {
		mIvClose = rootView.findViewById(R.id.auto_ocr_dialog_iv_close) as ImageView
		mTvTitle = rootView.findViewById(R.id.auto_ocr_dialog_tv_title) as TextView
		mRvList = rootView.findViewById(R.id.auto_ocr_dialog_rv_list) as RecyclerView
		mLLLoadMore = rootView.findViewById(R.id.package_ocr_result_add_more_layout) as LinearLayout
		mPbLoading = rootView.findViewById(R.id.package_ocr_result_add_more_pb_loading) as ProgressBar
		mIvLoadIcon = rootView.findViewById(R.id.package_ocr_result_add_more_iv_icon) as ImageView
		mTvLoadMore = rootView.findViewById(R.id.auto_ocr_dialog_tv_load_more) as TextView
		mBtnImport = rootView.findViewById(R.id.auto_ocr_dialog_btn_import) as CNButton
		mTvImportBubble = rootView.findViewById(R.id.auto_ocr_dialog_tv_import_bubble) as TextView
		mLLLoadMore.setOnClickListener(this)
		mIvClose.setOnClickListener(this)
		mBtnImport.setOnClickListener(this)
		mRvList.layoutManager = LinearLayoutManager(mContext)
		listAdapter = PackageOcrResultAdapter(mContext)
		mRvList.adapter = listAdapter
		listAdapter.setItemSelectedListener(object : PackageOcrResultAdapter.ItemSelectedListener {
			override fun onSelected(position: Int, packageItem: PackageImportItem?) {
				ServiceLocator.instance.getLog2().i(TAG, "on selected")
				// The button is enabled only when the adapter holds a list with at least one
				// selected item.
				listAdapter.getItemList()?.let {
					val selectCount = listAdapter.getSelectedPackageItems().size
					mBtnImport.isEnabled = selectCount > 0
				} ?: kotlin.run {
					mBtnImport.isEnabled = false
				}
			}
		})
	}

	fun addScanResult(scanResult: List<ScanResult>) {
		// When mContext is null this check passes. updateDialog then still queues the update
		// before view creation and drops it afterwards.
		if (hasDismiss || (mContext != null && isDismissed())) {
			ServiceLocator.instance.getLog2().i(TAG, "addScanResult dismissed")
			return
		}
		val items = arrayListOf<PackageImportItem>().toMutableList()
		for (result in scanResult) {
			// Results whose input source is not a String path yield null and are left out.
			resultToItem(result)?.run {
				items.add(this)
			}
		}
		ServiceLocator.instance.getLog2().i(TAG, "addScanResult size: ${items.size}")
		updateDialog(Runnable {
			listAdapter.addList(items)
			onResultListChanged()
		})
	}

	fun addImportResultListener(importListener: (Boolean, String) -> Unit): PackageOcrResultDialog {
		importListenerList.add(importListener)
		return this
	}

	private fun resultToItem(scanResult: ScanResult): PackageImportItem? {
		val source = scanResult.inputSource
		// Only a String input source is treated as an image path; any other type gives no item.
		if (source is String) {
			val item = PackageImportItem()
			item.imagePath = source
			item.setScanResult(scanResult)
			return item
		}
		return null
	}

	override fun onClick(v: View) {
		if (v === mIvClose) {
			dismissAllowingStateLoss()
			StatisticsTracker.ctrlClickOn("Page_CNHome", "package_import_result_dialog_close")
		} else if (v === mBtnImport) {
			// Ignores repeated taps while a request is pending, so the same packages are not
			// submitted twice.
			if (isAdding) {
				return
			}

			importPackageToList()
		} else if (v === mLLLoadMore) {
			val loadMoreListener = queryMoreListener
			// The load-more listener fires only when load-more is offered and no spinner shows,
			// that is, not between setLoading(true) and setLoading(false).
			if (isShowLoadMore && mPbLoading.visibility == View.GONE) {
				loadMoreListener?.invoke()
			}
			StatisticsTracker.ctrlClickOn("Page_CNHome", "package_import_result_dialog_load_more")
		}
	}

	private fun initData() {
		val list: MutableList<PackageImportItem> = arrayListOf<PackageImportItem>().toMutableList()
		scanResultList?.run {
			for (result in this) {
				resultToItem(result)?.run {
					list.add(this)
				}
			}
		}
		// updateList replaces the adapter contents, whereas addScanResult appends through addList.
		listAdapter.updateList(list)
		onResultListChanged()
	}

	private fun onResultListChanged() {
		updateDialog(Runnable {
			// The count is the adapter's total item count, selected or not. With 3 items, the "3"
			// in the title is drawn in brand blue.
			val count = "${listAdapter.itemCount}"
			mTvTitle.text = HighLightUtil.highLight("为你查询到 $count 个包裹，是否添加？", arrayListOf(count), this@PackageOcrResultDialog.resources.getColor(R.color.cn_brand_color_blue))
		})
	}

	override fun onDestroy() {
		super.onDestroy()
		// Set after the superclass call; from here on, pending callbacks see isDismissed as true.
		hasDismiss = true
		ServiceLocator.instance.getLog2().i(TAG, "on destroy")
	}

	fun isDismissed(): Boolean {
		// Any one condition counts as dismissed: the fragment is destroyed, there is no Activity,
		// the fragment is detached, or the Activity is destroyed or finishing.
		return hasDismiss || mContext == null || isDetached ||
				(mContext is Activity && ((mContext as Activity).isDestroyed || (mContext as Activity).isFinishing))
	}

	fun setTrace(trace: PackageImportTracer?): PackageOcrResultDialog {
		// A new tracer is always created here and linked to the given one through withFrom, so a
		// null argument still replaces the previous tracer.
		this.trace = PackageImportTracer.create("ImageScannerDialog").withFrom(trace)
		return this
	}

	fun setQuerySourcedId(querySourceId: String): PackageOcrResultDialog {
		this.querySourceId = querySourceId
		return this
	}

	fun setLoading(loading: Boolean) {
		updateDialog(Runnable {
			if (loading) {
				mLLLoadMore.visibility = View.VISIBLE
				// The button background is removed while loading and restored in the idle branch,
				// so the row does not look tappable during a query.
				mLLLoadMore.background = null
				mPbLoading.visibility = View.VISIBLE
				mPbLoading.isIndeterminate = true
				mIvLoadIcon.visibility = View.GONE
				mTvLoadMore.text = "正在查询更多包裹..."
			} else {
				// When idle, the row shows only if showLoadMore(true) was called; otherwise it is
				// hidden.
				if (isShowLoadMore) {
					mLLLoadMore.visibility = View.VISIBLE
					mLLLoadMore.setBackgroundResource(R.drawable.package_ocr_result_dialog_add_btn_background)
					mPbLoading.visibility = View.GONE
					mPbLoading.isIndeterminate = false
					mIvLoadIcon.visibility = View.VISIBLE
					mTvLoadMore.text = "继续查询更多包裹"
				} else {
					mLLLoadMore.visibility = View.GONE
				}
			}
		})
	}

	fun scrollToEnd() {
		updateDialog(Runnable {
			if (listAdapter.itemCount > 0) {
				mRvList.smoothScrollToPosition(listAdapter.itemCount - 1)
			}
		})
	}

	fun showLoadMore(show: Boolean) {
		// The flag is stored at once, while the visibility change may wait in the queue until the
		// view exists.
		isShowLoadMore = show
		updateDialog(Runnable {
			mLLLoadMore.visibility = if (show) View.VISIBLE else View.GONE
		})
	}

	fun setImportBubble(bubble: String) {
		updateDialog(Runnable {
			// An empty or null bubble hides the view; the text is set either way.
			mTvImportBubble.visibility = if (TextUtils.isEmpty(bubble)) View.GONE else View.VISIBLE
			mTvImportBubble.text = bubble
		})
	}

	// Operations requested before the view exists are queued and replayed in onViewCreated
	private fun updateDialog(runnable: Runnable) {
		// After the view exists, updates for a dismissed dialog are discarded instead of queued.
		if (!isViewCreated) {
			operationTask.offer(runnable)
		} else if (!isDismissed()) {
			runnable.run()
		}
	}

	private fun importPackageToList() {
		ServiceLocator.instance.getLog2().i(TAG, "importPackageToList")
		// The current label is kept so that ImportResultCallback can put it back after a failed
		// import.
		val importText = mBtnImport.text ?: "添加包裹到首页"
		mBtnImport.text = "正在添加中..."
		isAdding = true
		val selectedPackageItems = listAdapter.getSelectedPackageItems()
		val unselectedPackageItems = listAdapter.getUnselectedPackageItems()
		val importPackageList = PackageBatchNewRequester(querySourceId, trace?.add("ImportBtn"))
		val list = arrayListOf<String>().toMutableList()
		for (item in selectedPackageItems) {
			item.scanResult?.run {
				// Invalid scan results are skipped. Valid ones go to the requester with
				// cpInfo.tpCode and the item's remark, even when their result text is empty.
				if (isValidate()) {
					if (!TextUtils.isEmpty(result)) {
						list.add(result)
					}
					importPackageList.addPackage(result, cpInfo.tpCode, item.remarkInfo)
				}
			}
		}
		PackageImportAdManager.resetStatus()
		importPackageList.startImport(ImportResultCallback(this, importPackageList, importText))
		// selectCount is the number of selected items; items without a scan result still count, as
		// null entries.
		StatisticsTracker.ctrlClick("Page_CNHome", "package_import_result_dialog_click", hashMapOf(
				"count" to "${listAdapter.itemCount}",
				"selectCount" to "${selectedPackageItems.map { it.scanResult?.result }.size}",
				"selected" to "${selectedPackageItems.map { it.scanResult?.result }}",
				"unselected" to "${unselectedPackageItems.map { it.scanResult?.result }}"))
	}

	internal fun startPreImport(importPackageList: List<Pair<String, String>>, onCompleted: ((Boolean) -> Unit)) {
		// Pre-import runs with a 5000 ms timeout. Each pair's first and second values are passed
		// as one package.
		PreImportHandler().setTimeout(5000L).apply {
			importPackageList.forEach {
				addPackage(it.first, it.second)
			}
		}.setOnCompleteListener {
			// A completion after dismissal is dropped, so no import listener is told, no event is
			// posted and dismiss is not repeated.
			if (!isDismissed()) {
				onCompleted.invoke(it)
			}
		}.start()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
