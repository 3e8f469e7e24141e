/*
 * Shows a contact picker: the list is filled by a background load through the adapter, narrowed by
 * the search box, and can be jumped through with an A–Z letter bar. Tapping an entry whose mType
 * is 2 returns that contact to the caller as the activity result, then closes the screen. onCreate
 * must call initView first, because every later init step uses the view fields it fills. mAdapter
 * is created in initListView and shared by the letter bar, the item click handler, the search
 * filter and the load task.
 */
package com.milavan.wireless.mvp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.mtop.datamodel.ContactInfo;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SystemUtils;

import unnamed.BasePresenter;
import unnamed.ContactAdapter;
import unnamed.R;
import unnamed.SpmUtil;

public class ContactActivity extends BaseActivity {

    /**
     * Extra keys under which the chosen contact's name and phone are put in the result intent.
     */
    public static final String NAME="name";
    public static final String PHONE="phone";

    private TitleBarView mTitleBarView;
    private EditText mSearchContactEditText;
    private ContactAdapter mAdapter;
    private ListView mContactListView;
    private TextView mEmptyView;
    private LinearLayout mAlphaBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.8096810");
        setContentView(R.f.contact_layout);
        // The order matters: initView fills the fields, and initListView creates mAdapter before
        // the letter bar and the listeners can call it.
        initView();
        initTitleBar();
        initListView();
        initAlphaBar();
        setListener();
    }

    private void initView(){
        mSearchContactEditText= (EditText) findViewById(R.e.popup_select_contact_search_bar_input);
        mContactListView= (ListView) findViewById(R.e.list_select_contact);
        mEmptyView= (TextView) findViewById(R.e.lv_contact_empty);
        mAlphaBar=(LinearLayout)findViewById(R.e.contact_list_alpha);
        mTitleBarView= (TitleBarView) findViewById(R.e.titlebarview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mAdapter is null only if onCreate stopped before initListView, so release runs only on
        // an adapter that was actually built.
        if(mAdapter!=null){
            mAdapter.release();
        }
    }

    private void initTitleBar(){
        mTitleBarView.setTitle(R.g.contact_title);
        mTitleBarView.setBackEnabled(true);
    }

    private void initListView(){
        mContactListView.setEmptyView(mEmptyView);
        mAdapter=new ContactAdapter(this);
        mContactListView.setAdapter(mAdapter);
        mContactListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the soft keyboard. Returning false leaves the event
                // unconsumed, so scrolling and item clicks still work.
                SystemUtils.hideSoftKeyBoard(ContactActivity.this,ContactActivity.this.mSearchContactEditText);
                return false;
            }
        });
        // Contacts load off the main thread. The list shows mEmptyView until onPostExecute tells
        // the adapter its data changed.
        new LoadContactsTask().execute();
    }

    private void initAlphaBar(){
        if(mAlphaBar!=null){
            // The dimensions are cut to int pixels, and the text size is later set with
            // COMPLEX_UNIT_PX so it is not scaled a second time.
            int paddingLeftAndRight=(int)getResources().getDimension(R.c.cp_list_alpha_left_right_padding);
            int fontSize=(int)getResources().getDimension(R.c.cp_list_alpha_font_size);
            int color=getResources().getColor(R.b.express_company_alpha);
            // Builds 26 letter views. Each has weight 1, so the bar's space is split evenly among
            // them.
            for(char character='A';character<='Z';character++){
                TextView alphaView=new TextView(this);
                String alpha=String.valueOf(character);
                alphaView.setText(alpha);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight=1;
                alphaView.setTextColor(color);
                alphaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                // The tag carries the letter into the shared click handler. For example, tapping
                // "C" asks the adapter for the position of section "C" and smooth-scrolls the list
                // there.
                alphaView.setTag(alpha);
                alphaView.setGravity(Gravity.CENTER);
                alphaView.setPadding(paddingLeftAndRight,0,paddingLeftAndRight,0);
                alphaView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos=mAdapter.getPositionForSection((String)view.getTag());
                        mContactListView.smoothScrollToPosition(pos);
                    }
                });
                mAlphaBar.addView(alphaView, params);
            }
        }
    }

    private void setListener(){
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries with mType 2 produce a result. A tap on any other entry does
                // nothing.
                ContactInfo info=(ContactInfo)mAdapter.getItem(position);
                if(info.mType== 2) {
                    Intent intent = new Intent();
                    intent.putExtra(NAME,info.contactName);
                    intent.putExtra(PHONE,info.contactPhone);
                    // Besides the separate name and phone extras, the whole ContactInfo is
                    // serialized with fastjson under "resultData".
                    intent.putExtra("resultData",JSON.toJSONString(info));
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
        mSearchContactEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                SpmUtil.updateSpmUrl("a312p.7897778");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable!=null){
                    // Each edit filters the adapter with the full current text, not only the
                    // changed part.
                    mAdapter.getFilter().filter(editable);
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * An inner, non-static task, so it reaches mAdapter and the progress mask through the
     * enclosing activity.
     */
    class LoadContactsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressMask(true);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // init runs on the background thread. notifyDataSetChanged is left to onPostExecute
            // because it must run on the main thread.
            mAdapter.init();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Hides the mask shown in onPreExecute before the list is refreshed.
            showProgressMask(false);
            mAdapter.notifyDataSetChanged();
        }
    }
}
