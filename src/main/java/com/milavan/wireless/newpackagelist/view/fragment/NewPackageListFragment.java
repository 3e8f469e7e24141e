/*
 * Hosts the new package list. It inflates a title bar, a list and an empty-result view, builds a
 * NewPackageListPresenter and hands it to a NewPackageListAdapter. As the presenter's view, it
 * pushes new data, the end-of-list flag and page requests through that adapter. Taps on package
 * rows forward the row's packageMark to the presenter, and long presses build a dialog of buttons
 * from JSON held in the row. The presenter is created in onCreateView, so the adapter set up later
 * in onViewCreated receives it, and reInitNewPackageList swaps in a fresh presenter while keeping
 * the same adapter.
 */
package com.milavan.wireless.newpackagelist.view.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.newpackagelist.entity.NewPackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageListButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.newpackagelist.view.activity.NewPackageListActivity;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.List;

import unnamed.AppActivityTracker;
import unnamed.ExceptionReporter;
import unnamed.NewPackageListAdapter;
import unnamed.NewPackageListPresenter;
import unnamed.NewPackageListView;
import unnamed.OptionPackageDialog;
import unnamed.PackageTextStyler;
import unnamed.PageTracker;
import unnamed.PresenterProvider;

public class NewPackageListFragment extends BaseFragment implements NewPackageListView,
        PresenterProvider {
    private static final String TAG = NewPackageListFragment.class.getName();
    /**
     * Read from the CAN_BACK argument in initTitleView, with true as the default; the title bar
     * receives the negated value.
     */
    protected boolean mCanBack;

    private TitleBarView mTitleBarView;
    private ListView mPackageListview;
    protected NewPackageListAdapter mPackageListAdapter;
    private EmptyResultView areaEmptyWrapper;

    /**
     * Created on the first long press that has buttons and reused after that; only its content
     * view is replaced each time.
     */
    private Dialog optionPackageDialog;
    private View optionPackageDialogRootView;

    /**
     * Package-private and replaced by reInitNewPackageList, so a reference kept elsewhere can end
     * up pointing at a destroyed presenter.
     */
    NewPackageListPresenter mPresenter;

    /*----------------------------------------------------------------*
     * Lifecycle
     *--------*-------------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initTitleView, which uses mTitleBarView. The presenter is made
        // here so that initTListView in onViewCreated can pass it to the adapter.
        View view = inflater.inflate(R.layout.new_fragment_package_list, container, false);
        initView(view);
        initTitleView();
        mPresenter = new NewPackageListPresenter(getActivity());
        mPresenter.setView(this);

        // Reports an exception tagged CN_JSCONTEXT_ERROR whose message marks entry into the new
        // package list page; nothing is thrown.
        ExceptionReporter.report(MilavanApplication.applicationContext,"CN_JSCONTEXT_ERROR",new Exception("进入新版包裹列表页面"));

        PageTracker.trackEvent("Page_CNnewpackagelist", "page_show");
        return view;
    }

    private void initView(View view) {

        mTitleBarView = (TitleBarView) view.findViewById(R.id.send_fragment_titleBarView);

        mPackageListview = (ListView) view.findViewById(R.id.package_list_listview);

        areaEmptyWrapper = (EmptyResultView) view.findViewById(R.id.area_empty_wrapper);

    }

    /**
     * Replaces the empty view's children only when setListNullView returns a view. With the
     * default null, the empty-data tip set in initTListView stays.
     */
    private void initListNullEmptyView(){
        View setView= setListNullView();
        if (setView!=null){
                areaEmptyWrapper.removeAllViews();
                areaEmptyWrapper.addView(setView);


        }
    }


    private void initTitleView(){
        mTitleBarView.updateTitle(getResources().getString(R.string.package_list_all));
        //初始化是否可回退
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        mTitleBarView.N(!mCanBack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);

        // initTListView sets the default empty layout first, so initListNullEmptyView can swap in
        // a subclass view afterwards.
        initTListView();
        initListNullEmptyView();
    }

    private void initTListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.empty_data_tip_text),R.drawable.empty_data_tip_picture);



        // The list shows areaEmptyWrapper in its place whenever the adapter reports no items.
        mPackageListview.setEmptyView(areaEmptyWrapper);
        mPackageListAdapter = new NewPackageListAdapter(getActivity(), this);
        mPackageListAdapter.setPresenter(mPresenter);

        mPackageListview.setAdapter(mPackageListAdapter);
        mPackageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return;
                }
                if (!(mPackageListAdapter.getItem(position) instanceof PackageInfoDTO)) {
                    return;
                }
            }
        });
        // Ignores negative positions, non-PackageNativeDataItem rows, null items, and header and
        // empty-view rows. Any other row reports its packageMark to the presenter with the fixed
        // mark view_button_click.
        mPackageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position < 0) {
                    return;
                }

                Object item = mPackageListAdapter.getItem(position);
                if(!(item instanceof PackageNativeDataItem)){
                    return;
                }
                PackageNativeDataItem dataItem;
                dataItem = (PackageNativeDataItem) mPackageListAdapter.getItem(position);
                if(dataItem==null){
                    return;
                } else if (PackageListType.HEADER_TYPE.getType().equals(dataItem.type)
                        || PackageListType.EMPTY_VIEW_TYPE.getType().equals(dataItem.type)) {
                    return;
                }

                mPresenter.packageButtonClick(dataItem.packageMark,"view_button_click");

            }
        });

        // Every branch returns true, so a long press is always consumed and the item click
        // listener does not also fire for it.
        mPackageListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0) {
                    return true;
                }
                Object item = mPackageListAdapter.getItem(position);
                if(!(item instanceof PackageNativeDataItem)){
                    return true;
                }

                final PackageNativeDataItem dataItem = (PackageNativeDataItem) mPackageListAdapter.getItem(position);
                if (dataItem == null) {
                    return true;
                } else if (PackageListType.HEADER_TYPE.getType().equals(dataItem.type)
                        || PackageListType.EMPTY_VIEW_TYPE.getType().equals(dataItem.type)) {
                    return true;
                }

                // packageData holds the row's JSON; fastjson maps it onto NewPackageInfoDTO, whose
                // itemLongClickButtonArray lists the dialog buttons.
                NewPackageInfoDTO dto = JSONObject.parseObject(dataItem.packageData,NewPackageInfoDTO.class);

                // No buttons means no dialog, but the press is still consumed.
                if (dto.itemLongClickButtonArray == null || dto.itemLongClickButtonArray.size() == 0) {
                    return true;
                }

                if (optionPackageDialog == null) {
                    optionPackageDialog = new OptionPackageDialog(getActivity(), R.style.dialog);
                }

                // A new layout is inflated on each press, so no button from an earlier press
                // carries over; removeAllViews then clears any children the layout itself
                // declares.
                View optionPackage = getActivity().getLayoutInflater().inflate(R.layout.new_package_list_long_click_dialog, null);

                LinearLayout mLinearLayout = (LinearLayout) optionPackage.findViewById(R.id.action_list_layout);
                mLinearLayout.removeAllViews();
                // A 1px divider goes before each entry with an index above zero. An entry is
                // skipped when it is null, or, after its divider has been added, when its text is
                // empty.
                for (int i = 0; i < dto.itemLongClickButtonArray.size(); i++) {
                    final PackageListButtonItem buttonItem = (PackageListButtonItem) dto.itemLongClickButtonArray.get(i);
                    if (buttonItem == null) {
                        continue;
                    } else if (i != 0) {
                        View line = new View(getActivity());
                        line.setBackgroundColor(getResources().getColor(R.color.divider4));
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        line.setLayoutParams(lineParams);
                        mLinearLayout.addView(line);
                    }
                    if (TextUtils.isEmpty(buttonItem.buttonText)) {
                        continue;
                    }

                    TextView optionText = new TextView(getActivity());
                    LinearLayout.LayoutParams actionTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    optionText.setLayoutParams(actionTextParams);
                    // Adds 15dp of vertical padding, converted to pixels for the screen density.
                    optionText.setPadding(0, DensityUtil.dip2px(getActivity(), 15), 0, DensityUtil.dip2px(getActivity(), 15));
                    optionText.setGravity(Gravity.CENTER);
                    // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX to
                    // avoid scaling the size a second time.
                    optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.d2_text_size));
                    optionText.setText(buttonItem.buttonText);

                    // Colours are normalized by PackageTextStyler before Color.parseColor; empty
                    // strings leave the TextView defaults in place.
                    if (!TextUtils.isEmpty(buttonItem.buttonTextColor)) {
                        optionText.setTextColor(Color.parseColor(PackageTextStyler.normalizeColor(buttonItem.buttonTextColor)));
                    }

                    if (!TextUtils.isEmpty(buttonItem.backgroundColor)) {
                        optionText.setBackgroundColor(Color.parseColor(PackageTextStyler.normalizeColor(buttonItem.backgroundColor)));
                    }

                    // dataItem and buttonItem are final captures, so each button reports its own
                    // row's packageMark with its own buttonMark and then closes the dialog.
                    optionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPresenter.packageButtonClick(dataItem.packageMark,buttonItem.buttonMark);
                            optionPackageDialog.dismiss();
                        }
                    });
                    mLinearLayout.addView(optionText);
                }

                // Tapping the root view dismisses the dialog without calling the presenter.
                optionPackageDialogRootView = optionPackage.findViewById(R.id.root_view);
                optionPackageDialog.setContentView(optionPackage);
                optionPackageDialogRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        optionPackageDialog.dismiss();
                    }
                });

                optionPackageDialog.show();

                return true;
            }
        });


    }

    @Override
    public void onResume() {
        // Cleared before super.onResume(), so the base class already sees false while it resumes.
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void swapNewData(List<PackageNativeDataItem> newDataList, boolean cachedData) {

        mPackageListAdapter.bindData(newDataList, cachedData);
    }

    @Override
    public void setNewListEnd(boolean end) {

        // notifyDataSetChanged redraws the list so the new end state shows at once.
        mPackageListAdapter.setIsEnd(end);
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {

        // Called when the list needs more rows; the presenter does the loading.
        mPresenter.loadNextPage();
    }

    @Override
    public boolean newDataIsNull() {

        // True before the adapter exists, which is before onViewCreated, and whenever the adapter
        // holds zero items.
        return mPackageListAdapter == null || mPackageListAdapter.getDataCount() == 0;
    }

    @Override
    public void reInitNewPackageList() {

        // Acts only while AppActivityTracker reports NewPackageListActivity as the current
        // activity; otherwise nothing changes.
        if (AppActivityTracker.getInstance().getCurrentActivity() instanceof NewPackageListActivity) {
            // The adapter is cleared and the old presenter destroyed before a new one is built.
            // The adapter then gets the new presenter so its callbacks do not reach the destroyed
            // one, and initTitleView rereads the title and CAN_BACK.
            mPackageListAdapter.reset(true);
            mPresenter.destory();
            mPresenter = new NewPackageListPresenter(getActivity());
            mPresenter.setView(this);
            mPackageListAdapter.setPresenter(mPresenter);
            initTitleView();
        }
    }

    /**
     * Subclasses override this to supply a custom empty view; returning null keeps the default
     * empty-data tip.
     */
    protected View setListNullView(){

        return null;
    }

    @Override
    public NewPackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void finish() {
        super.finish();
        // Destroys the presenter after the base finish runs. mPresenter must be non-null here, so
        // this needs onCreateView to have run first.
        mPresenter.destory();
    }
}
