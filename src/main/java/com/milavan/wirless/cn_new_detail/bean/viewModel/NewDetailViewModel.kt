package com.milavan.wirless.cn_new_detail.bean.viewModel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.alibaba.fastjson.JSONArray

/**
 * 新详情页数据：页面数据列表与加载状态（2 为加载成功）
 */
class NewDetailViewModel : ViewModel() {

    companion object {
        const val LOAD_STATE_FAILED = 1
        const val LOAD_STATE_SUCCESS = 2
    }

    private val loadState = MutableLiveData<Int>()

    private val detailData = MutableLiveData<JSONArray>()

    fun loadStateLiveData(): LiveData<Int> {
        return loadState
    }

    fun detailLiveData(): LiveData<JSONArray> {
        return detailData
    }

    /**
     * 更新数据：整体替换
     */
    fun updateData(data: JSONArray?) {
        if (data == null || data.isEmpty()) {
            loadState.value = LOAD_STATE_FAILED
            return
        }
        detailData.value = data
        loadState.value = LOAD_STATE_SUCCESS
    }

    /**
     * 数据追加
     */
    fun appendData(data: JSONArray?) {
        if (data == null || data.isEmpty()) {
            return
        }
        val all = JSONArray()
        detailData.value?.let { all.addAll(it) }
        all.addAll(data)
        detailData.value = all
    }
}
