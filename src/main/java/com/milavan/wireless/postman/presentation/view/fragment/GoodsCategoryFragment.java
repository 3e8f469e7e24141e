/*
 * Shows a grid of goods categories that the user can close, and reports the category the user
 * picks. The category list is read from a saved JSON file when the fragment is constructed.
 * onViewCreated hands the list to a CategoryAdapter and marks the category passed in the arguments
 * as selected. It also sets up three ways to close: a tap on the root view, on the cancel text, or
 * on a grid item. Only an item tap calls the OnSelectListener, so the listener must be set with
 * setOnSelectListener before that tap.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.GoodsCategoryEntity;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.pnf.dex2jar0;

import java.io.Serializable;
import java.util.List;

public class GoodsCategoryFragment extends BaseFragment {

    /**
     * Null until setOnSelectListener is called; with a null listener, an item tap only closes the
     * fragment.
     */
    OnSelectListener mOnSelectListener;

    @Bind(R.id.cancel_tv)
    TextView mCancelTV;

    @Bind(R.id.categories_gv)
    GridView mCategoriesGV;

    /**
     * Argument key for a Serializable GoodsCategoryEntity that is drawn as selected; a missing
     * value or a value of any other type under this key is ignored.
     */
    public static final String EXTRA_PARAM_SELECTED_GOODS = "selected_goods";

    private View mContentView;

    private List<GoodsCategoryEntity> mGoodsCategories;

    public static final String TAG = GoodsCategoryFragment.class.getName();

    public GoodsCategoryFragment(){
        super();
        // Loads the categories at construction, before any view exists, so getDefaultGoodsCategory
        // can answer even if the fragment is never shown.
        mGoodsCategories = getGoodsCategories();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so that onViewCreated can attach the close-on-tap listener to the root view.
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a()?1:0);
        // A tap on the root view closes the fragment without reporting a selection.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                CNFragmentController.removeFragment(getFragmentManager(),GoodsCategoryFragment.this);
            }
        });

        mCancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar0.b(dex2jar0.a()?1:0);
                CNFragmentController.removeFragment(getFragmentManager(),GoodsCategoryFragment.this);
            }
        });

        // The adapter stores this same list object, not a copy, so both read the same entries.
        CategoryAdapter adapter = new CategoryAdapter(getActivity(),mGoodsCategories);

        Bundle bundle = getArguments();
        if(bundle != null){
            Serializable s = bundle.getSerializable(EXTRA_PARAM_SELECTED_GOODS);
            // The selection is set before setAdapter, so the first drawing of the grid already
            // shows it.
            if(s!=null && s instanceof GoodsCategoryEntity){
                adapter.setSelectedCategory((GoodsCategoryEntity)s);
            }
        }

        mCategoriesGV.setAdapter(adapter);

        mCategoriesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // getItem returns the entry at this position in the shared category list.
                GoodsCategoryEntity category = (GoodsCategoryEntity)parent.getAdapter().getItem(position);
                if(mOnSelectListener != null) {
                    mOnSelectListener.onSelect(category);
                }
                // The fragment closes after every item tap, whether or not a listener is set.
                CNFragmentController.removeFragment(getFragmentManager(),GoodsCategoryFragment.this);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.postman_goods_category;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public static interface OnSelectListener{
        public void onSelect(GoodsCategoryEntity category);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener){
        mOnSelectListener = onSelectListener;
    }

    /**
     * Returns the first loaded category; get(0) throws if the list is empty, so callers rely on
     * the JSON file holding at least one category.
     */
    public GoodsCategoryEntity getDefaultGoodsCategory() {
        dex2jar0.b(dex2jar0.a()?1:0);
        return mGoodsCategories.get(0);
    }

    /**
     * Draws each category as a centred text cell and colours the cell equal to selectedCategory as
     * checked.
     */
    class CategoryAdapter extends BaseAdapter {

        private Context context;

        private List<GoodsCategoryEntity> categories;

        private GoodsCategoryEntity selectedCategory;

        public CategoryAdapter(Context context,List<GoodsCategoryEntity> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the positions, for example row 3 has id 3.
            dex2jar0.b(dex2jar0.a()?1:0);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar0.b(dex2jar0.a()?1:0);
            TextView tv = null;
            // New cells fill the column width and are 34 dp tall, converted to pixels for this
            // context.
            if(convertView==null){
                tv = new TextView(context);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DroidUtils.convertDipToPixel(context,34)));
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(15);
            }
            else{
                tv = (TextView)convertView;
            }
            GoodsCategoryEntity category = categories.get(position);
            // The match uses GoodsCategoryEntity.equals. Text colour and background are set on
            // both branches because a recycled cell may still show the previous row's state.
            if(category.equals(selectedCategory)){
                tv.setTextColor(getResources().getColor(R.color.blue11));
                tv.setBackgroundResource(R.drawable.postman_check_bg);
            }
            else{
                tv.setTextColor(getResources().getColor(R.color.gray10));
                tv.setBackgroundResource(R.drawable.postman_uncheck_bg);
            }
            tv.setText(category.name);
            return tv;
        }

        /**
         * Only stores the value, which takes effect on later getView calls; a change after
         * setAdapter shows only once the grid redraws.
         */
        public void setSelectedCategory(GoodsCategoryEntity category){
            selectedCategory = category;
        }
    }


    /**
     * Reads postman_grab_goods_category.json through JsonSaveUtil with the application instance.
     * It parses the text with fastjson as a JSON array of GoodsCategoryEntity and returns whatever
     * parseArray yields for that text.
     */
    private List<GoodsCategoryEntity> getGoodsCategories(){
        dex2jar0.b(dex2jar0.a()?1:0);
        JsonSaveUtil jsonSaveUtil = JsonSaveUtil.getInstance(MilavanApplication.getInstance());
        String filename = "postman_grab_goods_category.json";
        String json = jsonSaveUtil.getJsonFromFile(filename);
        List<GoodsCategoryEntity> categories = JSONArray.parseArray(json,GoodsCategoryEntity.class);
        return categories;
    }



}
