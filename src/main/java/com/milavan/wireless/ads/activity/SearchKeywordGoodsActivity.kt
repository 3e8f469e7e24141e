/*
 * Provides a screen for searching goods by keyword. It reads an optional "keyword" extra and puts
 * it in an edit field, and it passes every non-empty edit to the embedded
 * MainSearchKeywordGoodsView. Emptying the field resets that view, posts a PatchStubTwo event on
 * the default EventBus and routes to the package query URI. The keyboard opens after a 300 ms
 * delay, and every open and close transition is suppressed with overridePendingTransition(0, 0).
 */
package com.milavan.wireless.ads.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.R
import com.milavan.wireless.ads.widget.MainSearchKeywordGoodsView
import com.milavan.wireless.mvp.activities.base.BaseActivity
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import de.greenrobot.event.EventBus
import unnamed.PatchStubTwo

class SearchKeywordGoodsActivity : BaseActivity() {
    /**
     * The starting text for the field; it stays "" when the extra is missing or empty.
     */
    var keyword: String = ""

    private lateinit var mSearchView: MainSearchKeywordGoodsView
    private lateinit var mSearchGoodsCancel: TextView
    private lateinit var ivSearchKeywordGoodsClear: ImageView
    private lateinit var immManager: InputMethodManager
    private lateinit var mEditSearchKeywordGoods: EditText

    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_search_keyword_goods)

        if (intent != null) {
            if (intent.getExtras() != null) {
                val extras: Bundle = intent.getExtras() ?: throw NullPointerException()
                if (!TextUtils.isEmpty(extras.getString("keyword"))) {
                    keyword = extras.getString("keyword").toString()
                }
            }
        }

        // Must be assigned before initView, because the delayed runnable there uses it.
        immManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        initView()
    }

    private fun initView() {
        ivSearchKeywordGoodsClear = findViewById<View>(R.id.iv_action_search_keyword_goods_clear) as ImageView
        mEditSearchKeywordGoods = findViewById<View>(R.id.edit_search_keyword_goods) as EditText
        mSearchView = findViewById<View>(R.id.main_search_keyword_goods_view) as MainSearchKeywordGoodsView
        mSearchGoodsCancel = findViewById<View>(R.id.tv_search_keyword_close) as TextView

        // Focus and the keyboard are requested 300 ms later rather than straight away, once the
        // layout is in place.
        mEditSearchKeywordGoods!!.postDelayed(Runnable {
            mEditSearchKeywordGoods!!.requestFocus()
            immManager.showSoftInput(mEditSearchKeywordGoods, 0)
        }, 300)

        mEditSearchKeywordGoods!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {

                val searchText = editable.toString()
                // INVISIBLE rather than GONE keeps the clear button's space reserved, so the
                // layout does not shift as text appears.
                ivSearchKeywordGoodsClear.visibility = if (TextUtils.isEmpty(searchText)) View.INVISIBLE else View.VISIBLE

                if (TextUtils.isEmpty(searchText)) {
                    // Input cleared: reset the results and return to the package query page
                    mSearchView.resetSearch()
                    EventBus.getDefault().post(PatchStubTwo())
                    Router.from(this@SearchKeywordGoodsActivity).toUri("guoguo://go/querypackage")
                    overridePendingTransition(0, 0)
                } else {
                    mSearchView.searchKeyword(searchText, null)
                }
            }
        })

        mSearchGoodsCancel!!.setOnClickListener {
            finish()
            overridePendingTransition(0, 0)
        }

        // Setting empty text fires afterTextChanged, so this goes through the same reset-and-route
        // branch as deleting by hand.
        ivSearchKeywordGoodsClear.setOnClickListener { mEditSearchKeywordGoods!!.setText("") }

        // The watcher is already attached, so a non-empty keyword starts a search at once.
        mEditSearchKeywordGoods!!.setText(keyword)
        // Puts the cursor at the end; for "shoes" the selection is 5.
        mEditSearchKeywordGoods!!.setSelection(keyword!!.length)
    }
}
