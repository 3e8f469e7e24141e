/*
 * Displays one cabinet cell type as a selectable item: logo, starting price, description, type
 * name, size, weight and a corner mark. The child views are looked up in onFinishInflate, so the
 * view must come from an XML layout that holds those ids. setCellInfo works only after inflation.
 * It colours the item by whether free cells remain and marks it when it matches the current
 * selection. It also loads the logo and sends logo taps to the listener set through
 * setOnCellClickListener.
 */
package com.milavan.wireless.cabinet.presentation.view.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.cabinet.data.entity.CabinetCellInfo;

import unnamed.AppResources;
import unnamed.ImageLoader;

public class CabinetCellItemView extends LinearLayout{
    //logo
    public ImageView logoImageView;
    //价格
    public TextView priceTextView;
    //描述信息
    public TextView descriptionView;
    //角标
    public ImageView cornerMarkView;
    //类型名称
    public TextView typeNameView;
    //格口大小
    public TextView sizeView;
    //格口重量
    public TextView weightView;
    //开始计价的textview
    public TextView priceLabelView;

    /**
     * May be null, in which case taps are ignored. It is read at tap time, so it may be set before
     * or after setCellInfo.
     */
    private OnCellClickListener onCellClickListener;

    /**
     * Kept for resource lookups when colouring the texts.
     */
    private Context mContext;

    public CabinetCellItemView(Context context) {
        this(context, null);
    }

    public CabinetCellItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates nothing; the children come from the enclosing XML layout.
     */
    public CabinetCellItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * The view fields stay null until this runs, because findViewById finds the children only
     * after the layout has been inflated.
     */
    private void initView(){
        logoImageView = (ImageView)findViewById(AppResources.ViewIds.cabinet_order_choose_cabinet_logo);
        priceLabelView = (TextView)findViewById(AppResources.ViewIds.start_price_text);
        priceTextView = (TextView)findViewById(AppResources.ViewIds.start_price_number);
        descriptionView = (TextView)findViewById(AppResources.ViewIds.cell_description);
        cornerMarkView = (ImageView)findViewById(AppResources.ViewIds.corner_mark);
        typeNameView = (TextView)findViewById(AppResources.ViewIds.cell_type_name);
        sizeView = (TextView)findViewById(AppResources.ViewIds.cell_size);
        weightView = (TextView)findViewById(AppResources.ViewIds.cell_weight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * 设置格口信息
     */
    @SuppressWarnings("deprecation")
    public void setCellInfo(final CabinetCellInfo cellInfo, CabinetCellInfo selectedCellInfo){
        // A cell with free boxes gets the normal colours. With freeCount 0 or less, every text is
        // greyed and the full mark shows, whatever the selection.
        if (cellInfo.freeCount > 0) {
            priceLabelView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.black_text));
            priceTextView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.orange4));
            descriptionView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.choose_cell_text));
            typeNameView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.blue11));
            sizeView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.choose_cell_text));
            weightView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.orange7));

            // Selection is matched by cellType, not by object identity: a selected cell of type L
            // marks every item whose type is L. A null selection or a null selected type hides the
            // mark.
            if (selectedCellInfo != null && selectedCellInfo.cellType != null
                    && selectedCellInfo.cellType.equals(cellInfo.cellType)) {
                cornerMarkView.setVisibility(View.VISIBLE);
                cornerMarkView.setImageResource(AppResources.DrawableIds.corner_mark_selected);
            } else {
                cornerMarkView.setVisibility(View.GONE);
            }
        } else {
            priceLabelView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            priceTextView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            descriptionView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            typeNameView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            sizeView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            weightView.setTextColor(mContext.getResources().getColor(AppResources.ColorIds.cabinet_make_order_choose_cell_disable));
            cornerMarkView.setVisibility(View.VISIBLE);
            cornerMarkView.setImageResource(AppResources.DrawableIds.corner_mark_full);
        }
        // The URI is set only for a non-empty logo string, but the loader is called in both cases.
        AnyImageViewParam anyImageViewParam = new AnyImageViewParam();
        if (! TextUtils.isEmpty(cellInfo.cellLogo)) {
            anyImageViewParam.setImageURI(Uri.parse(cellInfo.cellLogo));
        }
        ImageLoader.getInstance().loadImage(logoImageView, anyImageViewParam);
        // The texts are set directly from the cell info, with no empty check.
        priceTextView.setText(cellInfo.startPrice);
        descriptionView.setText(cellInfo.cellDesc);
        typeNameView.setText(cellInfo.cellTypeName);
        sizeView.setText(cellInfo.cellSize);
        weightView.setText(cellInfo.cellWeight);

        //选择同类型格口
        logoImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the logo is clickable. The callback fires for full cells as well, because
                // no freeCount check is made here.
                if (onCellClickListener != null)
                    onCellClickListener.onCellSelected(cellInfo);
            }
        });
    }

    /**
     * 设置点击事件
     */
    public void setOnCellClickListener(OnCellClickListener onCellClickListener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.onCellClickListener = onCellClickListener;
    }

    /**
     * 点击事件回调
     */
    public interface OnCellClickListener {
        /**
         * 选中类型格口后的事件
         */
        void onCellSelected(CabinetCellInfo cellInfo);
    }
}
