/*
 * Lets the user pick one goods type and a weight for a GoodsAndWeightEntity passed in the
 * arguments, shows an estimated price and returns the edited entity to the hosting activity as a
 * result. onCreate reads the entity, and onViewCreated then sets up the title, the goods grid, the
 * weight picker, the price labels and the confirm button in that order. The grid click handler and
 * the weight listener write straight into the Label objects and mEntity, so the entity sent on
 * confirm already holds the choices. No presenter is used.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.view.model.GoodsAndWeightEntity;
import com.milavan.wireless.postman.presentation.view.model.Label;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.widget.view.AddSubNumberPicker;

import java.util.List;

import unnamed.AppResources.ColorIds;
import unnamed.AppResources.DrawableIds;
import unnamed.AppResources.LayoutIds;
import unnamed.AppResources.StringIds;
import unnamed.AppResources.ViewIds;
import unnamed.BasePresenter;

public class PostmanGoodsAndWeightFragment extends BaseFragment{

    /**
     * Arguments key under which the caller passes the entity as a Parcelable.
     */
    protected static final String EXTRA_DETAIL = "com.milavan.wireless.extra.detail";

    /**
     * Result extra key under which the edited entity goes back to the activity.
     */
    public static final String GOODS_TYPE_AND_WEIGHT = "goods_type_and_weight";

    /**
     * Null when no arguments were given; onViewCreated then sets nothing up.
     */
    private GoodsAndWeightEntity mEntity;

    private TitleBarView mTitleBar;

    private GridView mGoodsType;

    private AddSubNumberPicker mWeightPicker;

    private Button mConfirm;

    private TextView mEstimatePriceTextView, mInitialPriceTextView, mAddOnPriceTextView;


    @Override
    public BasePresenter getPresenter() {
        // No presenter; all logic stays in this fragment.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mEntity = (GoodsAndWeightEntity)bundle.getParcelable(EXTRA_DETAIL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Inflated without attaching, since the fragment's container adds the view itself.
        View content = inflater.inflate(LayoutIds.postman_goods_and_weight, container, false);
        findViewByIds(content);
        return content;
    }

    private void findViewByIds(View v){
        mGoodsType = (GridView)v.findViewById(ViewIds.good_type);
        mWeightPicker = (AddSubNumberPicker) v.findViewById(ViewIds.weight_calculate__picker);
        mEstimatePriceTextView = (TextView) v.findViewById(ViewIds.estimate_price);
        mInitialPriceTextView = (TextView) v.findViewById(ViewIds.initial_price);
        mAddOnPriceTextView = (TextView) v.findViewById(ViewIds.add_on_price);
        mConfirm = (Button)v.findViewById(ViewIds.confirm_ok);
        mTitleBar = (TitleBarView) v.findViewById(ViewIds.title_bar);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // With no entity the screen stays inert: no title, grid, prices or confirm action.
        if (mEntity == null) return;
        initTitleBar();
        // The grid is filled only when there are goods, so GoodsTypeAdapter always gets a
        // non-empty list.
        if (mEntity.goods != null && mEntity.goods.size() > 0){
            initGoodsType();
        }
        initWeight();
        initPrice();
        initConfirm();
    }

    private void initTitleBar(){
        mTitleBar.setTitle(getString(StringIds.postman_order_goods_and_weight));
    }

    private void initGoodsType(){
        final GoodsTypeAdapter adapter = new GoodsTypeAdapter(getActivity(), mEntity.goods);
        mGoodsType.setAdapter(adapter);
        mGoodsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every label is cleared, the tapped one is marked, and
                // notifyDataSetChanged redraws the colours.
                adapter.clearSelection();
                ((Label)parent.getAdapter().getItem(position)).selected = true;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initWeight(){
        // The weight is limited to the range 1 to 30.
        mWeightPicker.setTypeCountLimit(4);
        mWeightPicker.setMaxLimit(30);
        mWeightPicker.setMinLimit(1);
        // A stored weight of 0 means none was chosen, so the picker keeps its own starting count.
        if (mEntity.chooseWeight != 0){
            mWeightPicker.setCount(mEntity.chooseWeight);
        }
        mWeightPicker.setCountChangeListner(new AddSubNumberPicker.CountChangeListener() {
            @Override
            public void onCountChange(int count) {
                mEntity.chooseWeight = count;
                calculatePrice();
            }
        });
    }

    private void initPrice(){

        // Prices are shown cut to an int, so 12.9 shows "12"; a price that is not positive shows a
        // grey "-".
        if (bigThanZero(mEntity.initialWeightMoney)){
            mInitialPriceTextView.setText(String.valueOf((int)mEntity.initialWeightMoney));
        } else {
            mInitialPriceTextView.setTextColor(getResources().getColor(ColorIds.gray19));
            mInitialPriceTextView.setText("-");
        }

        if (bigThanZero(mEntity.continueIntervalWeightMoney)){
            mAddOnPriceTextView.setText(String.valueOf((int)mEntity.continueIntervalWeightMoney));
        } else {
            mAddOnPriceTextView.setTextColor(getResources().getColor(ColorIds.gray19));
            mAddOnPriceTextView.setText("-");
        }

        // Gives the first estimate once the picker count and the price labels are set.
        calculatePrice();

    }

    private void calculatePrice(){
        // Reads the count from the picker, so the estimate follows the picker even on the first
        // call, before any change event.
        mEntity.chooseWeight = mWeightPicker.getCount();
        // A missing price or a weight of 0 or less shows a grey "- -" instead of a number.
        if (!bigThanZero(mEntity.continueIntervalWeightMoney) || !bigThanZero(mEntity.initialWeightMoney) || mEntity.chooseWeight <= 0 ){
            mEstimatePriceTextView.setTextColor(getResources().getColor(ColorIds.gray19));
            mEstimatePriceTextView.setText("- -");
            return;
        }
        // Base price covers the first unit of weight and each further unit adds the step price:
        // base 12, step 2 and weight 3 give 12 + 2 × 2 = 16.
        double estimate = mEntity.initialWeightMoney + (mEntity.chooseWeight - 1) * mEntity.continueIntervalWeightMoney;
        mEstimatePriceTextView.setTextColor(getResources().getColor(ColorIds.orange5));
        // Rounded to the nearest whole number, so 16.5 shows "17".
        mEstimatePriceTextView.setText(String.valueOf(Math.round(estimate)));
    }

    private boolean bigThanZero(double value){
        // True only for values above 0.0001; 0.00005 counts as not positive.
        return (value > 0 && Math.abs(value) > 0.0001d);
    }

    private void initConfirm(){
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The entity, with the choices already in it, is put as the result extra.
                intent.putExtra(GOODS_TYPE_AND_WEIGHT, mEntity);
                // RESULT_OK is set on the hosting activity before the screen closes.
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Shows each Label as a centred TextView in the grid, with its look taken from the Label's
     * selected flag.
     */
    class GoodsTypeAdapter extends BaseAdapter{

        private Context mContext;
        private List<Label> labels;

        public GoodsTypeAdapter(Context context, List<Label> lables){
            this.mContext = context;
            this.labels = lables;
        }


        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        public Label getLabel(int position){
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it stays stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // New cells are 34dp high, centred and 15sp; reused cells only get new colours,
            // background and text.
            if (convertView == null){
                textView = new TextView(mContext);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        DroidUtils.convertDipToPixel(mContext, 34));
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(15);
            } else {
                textView = (TextView)convertView;
            }
            Label label = getLabel(position);
            // The selected flag decides both text colour and background, so a redraw is enough to
            // show a new choice.
            if (label.selected){
                textView.setTextColor(getResources().getColor(ColorIds.blue11));
                textView.setBackgroundResource(DrawableIds.postman_check_bg);
            } else {
                textView.setTextColor(getResources().getColor(ColorIds.gray10));
                textView.setBackgroundResource(DrawableIds.postman_uncheck_bg);
            }
            textView.setText(label.content);
            return textView;
        }

        public void clearSelection(){
            // Does nothing when the list is null or empty.
            if (labels == null || labels.size() <= 0) return;
            for (int i = 0; i < labels.size(); i++){
                labels.get(i).selected = false;
            }
        }
    }


}
