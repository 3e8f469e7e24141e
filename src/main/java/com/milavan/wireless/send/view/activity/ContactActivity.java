/*
 * Shows a searchable contact list in a screen that returns the picked contact to its caller.
 * onCreate binds the views and builds the list, whose adapter is filled by a background task. It
 * also builds a letter bar that scrolls the list, and listeners for search and picks. Typing in
 * the search box feeds the adapter's filter; tapping an item whose mType is 2 puts its name, phone
 * and a JSON copy into the result intent and finishes. The adapter is shared by all these paths
 * and released in onDestroy.
 */
package com.milavan.wireless.send.view.activity;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.mtop.datamodel.ContactInfo;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.send.view.adapter.ContactAdapter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SystemUtils;

public class ContactActivity extends BaseActivity {
    /**
     * Extra keys under which the chosen contact's name and phone are returned; callers read the
     * result with these same keys.
     */
    public static final String NAME = "name";
    public static final String PHONE = "phone";

    private ListView mContactListView;
    private EditText mSearchContactEditText;
    private LinearLayout mAlphaBar;
    private ContactAdapter mAdapter;
    private TextView mEmptyView;
    private TitleBarView mTitleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_contact_layout);
        // initView must run first, since each later step dereferences the views it looks up;
        // initListView must precede initAlphaBar and setListener because their listeners use
        // mAdapter.
        initView();
        initTitleBar();
        initListView();
        initAlphaBar();
        setListener();

    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen, so the base class gets null.
        return null;
    }

    private void initView() {
        mSearchContactEditText = (EditText) findViewById(R.id.popup_select_contact_search_bar_input);
        mContactListView = (ListView) findViewById(R.id.list_select_contact);
        mEmptyView = (TextView) findViewById(R.id.lv_contact_empty);
        mAlphaBar = (LinearLayout) findViewById(R.id.contact_list_alpha);
        mTitleBarView = (TitleBarView) findViewById(R.id.titlebarview);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initListView created the adapter.
        if (mAdapter != null) {
            mAdapter.release();
        }
    }

    private void initTitleBar() {
        mTitleBarView.updateTitle(R.string.contact_title);
        mTitleBarView.hiddenRightButton(true);
    }

    private void initListView() {
        mContactListView.setEmptyView(mEmptyView);
        mAdapter = new ContactAdapter(ContactActivity.this);
        mContactListView.setAdapter(mAdapter);
        mContactListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list hides the keyboard; returning false lets the list still
                // handle the touch, so scrolling and item clicks keep working.
                SystemUtils.hideSoftKeyBoard(ContactActivity.this, mSearchContactEditText);
                return false;
            }
        });

        // The list shows mEmptyView whenever the adapter has no items; this task fills the adapter
        // and then refreshes the list.
        new LoadContactsTask().execute();
    }

    private void initAlphaBar() {
        // Layouts without the letter bar skip building it.
        if (mAlphaBar == null) {
            return;
        }
        final int padding = (int) getResources().getDimension(R.dimen.cp_list_alpha_left_right_padding);
        int fontSize = (int) getResources().getDimension(R.dimen.cp_list_alpha_font_size);
        int fontColor = getResources().getColor(R.color.express_company_alpha);

        // Builds 26 equal-weight labels, A through Z, each tagged with its own letter so the click
        // listener can read back which letter was tapped.
        char letter = 'A';
        while (letter <= 'Z') {
            TextView alphaText = new TextView(this);
            String letterStr = String.valueOf(letter);
            alphaText.setText(letterStr);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            alphaText.setTextColor(fontColor);
            // The size is given in pixels because getDimension already resolved the dimension to
            // pixels.
            alphaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            alphaText.setTag(letterStr);
            alphaText.setGravity(Gravity.CENTER);
            alphaText.setPadding(padding, 0, padding, 0);

            alphaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    // The adapter maps the tapped letter to a list position, which the list then
                    // scrolls to smoothly.
                    int position = mAdapter.getLetterPosition(tag);
                    mContactListView.smoothScrollToPosition(position);
                }
            });

            mAlphaBar.addView(alphaText, lp);
            letter++;
        }
    }

    private void setListener() {
        mContactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                ContactInfo info = (ContactInfo) (mAdapter.getItem(position));
                // Only rows whose mType is 2 return a result; taps on any other row do nothing.
                if (info.mType == 2) {
                    // set intent return data
                    Intent intent = new Intent();
                    intent.putExtra(NAME, info.contactName);
                    intent.putExtra(PHONE, info.contactPhone);
                    // Besides the separate name and phone, the whole ContactInfo is serialized
                    // with fastjson so callers get every field.
                    intent.putExtra("resultData", JSON.toJSONString(info));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        mSearchContactEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // Reports a fixed statistics page identifier each time the text is about to
                // change.
                MilavanStatistics.updateSpmUrl("a312p.7897778");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Every edit, including clearing the box, re-runs the adapter's filter with
                    // the full current text.
                    mAdapter.getFilter().filter(s);
                }
            }
        });

    }

    /**
     * Loads contacts off the main thread. The progress mask shows first, adapter init runs in the
     * background, then on the main thread the mask is hidden and the list refreshed.
     */
    class LoadContactsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressMask(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            mAdapter.init();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showProgressMask(false);
            // notifyDataSetChanged runs here because onPostExecute is on the main thread, the only
            // thread allowed to update views.
            mAdapter.notifyDataSetChanged();
        }

    }

}
