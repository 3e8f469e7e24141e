/*
 * Lays out a list of rounded, bordered text items that wrap onto new lines, and tracks which of
 * them are checked. setList rebuilds the children from ItemEntity values through addItem. Each
 * ChooseItemView is an inner-class instance that reads this layout's style fields when it is built
 * and again on each checked-state change. The shared ItemClickHandler either toggles items or
 * moves a single selection, then reports the index and entity to the listener. onMeasure stores
 * the last line's width in contentWidth, which onLayout reads when centering, and the saved state
 * keeps the entities plus the first checked index.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.ui.view.entity.ItemEntity;
import unnamed.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**

 * 通用多行选择view

 */

public class MultiLineChooseLayout extends ViewGroup {

    /**
     * Notified after each accepted click with the clicked index and entity; may be null, in which
     * case clicks still change the checked state.
     */
    private onItemClickListener onItemClickListener;
    private boolean unusedFlag = false;
    /**
     * One handler instance is shared by every item; addItem attaches it.
     */
    private ItemClickHandler itemClickHandler;
    /**
     * Read from the XML attribute with a default of true. When true, each click toggles its own
     * item. When false, a click unchecks the first checked item and checks the clicked one.
     */
    private boolean multiChooseable;
    private int maxEms;
    private int itemPaddingHorizontal;

    /**
     * Gates ItemClickHandler and is written by the overridden setClickable below, not by the
     * ViewGroup's own clickable state.
     */
    private boolean clickable;
    private int itemPaddingVertical;
    private boolean centerGravity;
    private int chosenTextColor;
    private int textColor;
    private int backgroundColor;
    private int chosenBackgroundColor;
    private int mStrokeColor;
    private int chosenStrokeColor;
    /**
     * The eight values are x/y radius pairs for the four corners, in the order
     * GradientDrawable.setCornerRadii expects; the constructor sets all eight to the same 25dp
     * value.
     */
    private float[] cornerRadii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int mStrokeWidth = 0;

    private float textSize;
    private boolean singleLine;
    private int itemWidth;
    private int itemHeight;
    private int horizontalSpacing;
    private int verticalSpacing;


    /**
     * Width of the last measured line without its trailing gap; onMeasure writes it and onLayout
     * reads it to center lines.
     */
    private int contentWidth;

    public MultiLineChooseLayout(Context context) {
        this(context, null);

    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        itemClickHandler = new ItemClickHandler();

        // In this constructor only multiChooseable comes from XML; every other style value below
        // is set in code and can change only through the setters.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseLayout);
        multiChooseable = typedArray.getBoolean(R.styleable.MultiLineChooseLayout_multiChooseable, true);
        typedArray.recycle();


        textColor = getResources().getColor(R.color.logistic_detail_darkgray_text);

        chosenTextColor = getResources().getColor(R.color.logistic_detail_mutiline_chosed_color);

        // Kept in pixels, because ChooseItemView applies it with COMPLEX_UNIT_PX.
        textSize = spToPx(12);

        backgroundColor = getResources().getColor(android.R.color.white);
        chosenBackgroundColor = getResources().getColor(android.R.color.white);

        mStrokeColor = getResources().getColor(R.color.logistic_detail_divider);

        chosenStrokeColor = getResources().getColor(R.color.logistic_detail_mutiline_chosed_color);

        // The int cast truncates converted dp values; for example, 1dp at density 1.5 gives 1.5px,
        // stored as 1.
        mStrokeWidth = (int) dpToPx(1);

        horizontalSpacing = (int) dpToPx(10);
        verticalSpacing = (int) dpToPx(10);

        itemPaddingHorizontal = (int) dpToPx(12);
        itemPaddingVertical = (int) dpToPx(7);
        this.clickable = true;
        this.singleLine = false;
        // WRAP_CONTENT lets each item size itself to its text plus the item padding.
        itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        maxEms = -1;
        if (itemWidth < 0) {

            maxEms = -1;

        }

        int cornerSize = (int) dpToPx(25);

        cornerRadii[0] = cornerSize;

        cornerRadii[1] = cornerSize;

        cornerRadii[2] = cornerSize;

        cornerRadii[3] = cornerSize;

        cornerRadii[4] = cornerSize;

        cornerRadii[5] = cornerSize;

        cornerRadii[6] = cornerSize;

        cornerRadii[7] = cornerSize;

    }


    @Override

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // Starts at the full available width and is narrowed below only when every visible child
        // fits on one line.
        int width = widthSize;

        int height = 0;


        int lineWidth = 0;

        int lineHeight = 0;//当前行的高度，换行时累加至height


        // Children are measured against this layout's own specs, so one item can be as wide as the
        // whole view.
        measureChildren(widthMeasureSpec, heightMeasureSpec);


        int count = getChildCount();


        int lineCount = 0;

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);


            int childWidth = child.getMeasuredWidth();

            int childHeight = child.getMeasuredHeight();

            // Sizes are read first, but GONE children are skipped before they add any width,
            // height, spacing or line break.
            if (child.getVisibility() == View.GONE) continue;


            // A new line starts when the child would pass widthSize less the horizontal padding.
            // lineWidth already carries one trailing horizontalSpacing from the previous child, so
            // the gap counts toward the fit. Example: widthSize 300, no padding, spacing 10,
            // children 100 wide: 110, then 220, then 220+100 > 300, so the third child wraps and
            // two fit per line.
            if ((lineWidth + childWidth) > widthSize - getPaddingLeft() - getPaddingRight()) {

                // Closing a line adds its tallest child plus one vertical gap; the last line's
                // height is added after the loop without a gap.
                height += lineHeight + verticalSpacing;

                lineWidth = childWidth;//换行之后记得吧还没摆放的子的width算上

                lineHeight = childHeight;

                lineCount++;


            } else {

                lineWidth += childWidth;

                lineHeight = Math.max(lineHeight, childHeight);

            }

            // The gap is added after every visible child, including the last one on a line, which
            // is why contentWidth subtracts one gap afterwards.
            lineWidth += horizontalSpacing;//item之间的间隙也要算

        }

        // Example: two lines of 30px items, vertical spacing 10, no padding: the loop adds 30+10,
        // and this line adds the last 30, giving 70.
        height += getPaddingTop() + getPaddingBottom() + lineHeight;


        // lineWidth is reset at each wrap, so this holds only the final line's width; with no
        // visible children it becomes minus horizontalSpacing.
        this.contentWidth = lineWidth - horizontalSpacing;

        //只有一行时宽度按内容计算
        if (lineCount == 0) {

            // lineWidth here still carries the trailing gap. For example, two 100px items with
            // spacing 10 give 220 plus left and right padding.
            width = lineWidth + getPaddingLeft() + getPaddingRight();

        }

        // An EXACTLY spec overrides the computed width; AT_MOST and UNSPECIFIED keep the value
        // computed above.
        width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : width;

        height = (heightMode == MeasureSpec.EXACTLY) ? heightSize : height;


        setMeasuredDimension(width, height);

    }


    @Override

    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int w = r - l;

        int lHeight = 0;


        int paddingLeft = getPaddingLeft();

        int paddingRight = getPaddingRight();

        int paddingTop = getPaddingTop();

        // No child's right edge may pass this limit; when centering, it shrinks by the same amount
        // as the left offset.
        int rightLimit = w - paddingRight;

        int initLeft = paddingLeft;
        // Centering uses contentWidth, the width of the last measured line. Each wrapped line, and
        // the first child, starts at the same offset.
        if (centerGravity) {

            //居中时左右各留出相同的空白
            initLeft = (getWidth() - contentWidth) / 2;

            // Example: a width of 300 and a contentWidth of 220 give initLeft 40, and with no
            // padding rightLimit becomes 260.
            rightLimit -= initLeft;

        }


        // cLeft starts at paddingLeft; the i == 0 branch below moves it to initLeft for the first
        // child.
        int cLeft = paddingLeft, cTop = paddingTop; //相对于View的左上角的ltrb

        int cRight, cBottom;//相对于View的左上角的ltrb


        int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);


            int cWidth = child.getMeasuredWidth();

            int cHeight = child.getMeasuredHeight();

            if (child.getVisibility() == View.GONE) continue;


            // cLeft already includes paddingLeft and the gap after the previous child. Without
            // centering, and when the laid-out width equals the measured width, this test breaks
            // lines where onMeasure did.
            if ((cLeft + cWidth) > rightLimit) {

                cLeft = initLeft;

                // Moves down by the previous line's tallest child plus the vertical gap, and the
                // wrapped child starts the new line's height.
                cTop += (verticalSpacing + lHeight);

                lHeight = cHeight;

            } else {

                if (i == 0) {

                    cLeft = initLeft;

                }

                lHeight = Math.max(lHeight, cHeight);

            }


            cRight = cLeft + cWidth;

            cBottom = cTop + cHeight;

            child.layout(cLeft, cTop, cRight, cBottom);

            // The next child's left edge is this child's right edge plus the horizontal gap.
            cLeft += cWidth + horizontalSpacing;//加上水平间隔

        }


    }


    /**
     * would flex the children to the center.
     *
     * @param value
     */

    public void setGravityCenter(boolean value) {
        // Stored only; it affects the next layout pass.
        this.centerGravity = value;
    }


    public void setItemTextColor(int color, int selectedColor) {

        // Existing items pick up these colors only on their next setChecked or touch event, since
        // updateTextColor reads the fields then.
        this.textColor = color;

        this.chosenTextColor = selectedColor;

    }


    /**
     * @param spSize px
     */

    public void setItemTextSize(int spSize) {

        // Stored as pixels and applied only by items created afterwards, for example by the next
        // setList.
        this.textSize = spSize;

    }


    /**
     * 设置item背景颜色状态
     *
     * @param color
     * @param selectedColor
     */

    public void setItemBackgroupColor(int color, int selectedColor) {

        // Like the text colors, existing items repaint with these values only on their next state
        // update.
        this.backgroundColor = color;

        this.chosenBackgroundColor = selectedColor;

    }


    public void setItemStrokeColor(int color, int selectedColor) {

        // Read by updateBackground on each state change of an item.
        this.mStrokeColor = color;

        this.chosenStrokeColor = selectedColor;

    }


    /**
     * @param horizontal px
     * @param vertical   px
     */

    public void setSpacing(int horizontal, int vertical) {

        // Read during measure and layout; this setter does not request a new layout itself.
        this.horizontalSpacing = horizontal;

        this.verticalSpacing = vertical;

    }


    /**
     * @param horizontal px
     * @param vertical   px
     */

    public void setPadding(int horizontal, int vertical) {

        // Sets the padding inside each item, not this layout's own padding. ChooseItemView's
        // constructor reads it, so only items added afterwards get it.
        this.itemPaddingHorizontal = horizontal;

        this.itemPaddingVertical = vertical;

    }


    @Override

    public Parcelable onSaveInstanceState() {

        Parcelable parcelable = super.onSaveInstanceState();

        MultiLineChooseLayout.SavedState savedState = new MultiLineChooseLayout.SavedState(parcelable);

        // Entities are saved in child order, and only the first checked index is kept, so in
        // multi-choice mode any other checked items are not restored.
        savedState.tags = getAllItemTag();

        savedState.checkedPosition = getSelectedIndex();

        return savedState;

    }


    @Override

    public void onRestoreInstanceState(Parcelable state) {

        if (!(state instanceof MultiLineChooseLayout.SavedState)) {

            super.onRestoreInstanceState(state);

            return;

        }


        MultiLineChooseLayout.SavedState savedState = (MultiLineChooseLayout.SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        // Rebuilds the children from the saved entities. If the saved index is -1, getChildAt
        // returns null for it and nothing is checked.
        setList(savedState.tags);

        ChooseItemView item = getItemView(savedState.checkedPosition);

        if (item != null) {

            item.setChecked(true);

        }

    }


    public String[] getAllItemText() {

        // getItemView casts every child to ChooseItemView, so any other kind of child added here
        // would fail this loop.
        int count = getChildCount();

        List<String> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ChooseItemView item = getItemView(i);

            tags.add(item.getText().toString());

        }

        String[] returnedTags = new String[tags.size()];

        returnedTags = tags.toArray(returnedTags);

        return returnedTags;

    }

    public List<ItemEntity> getAllItemTag() {

        int count = getChildCount();

        List<ItemEntity> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ChooseItemView item = getItemView(i);

            tags.add(item.getItemEntity());

        }


        return tags;

    }


    public void setLineNum(int n) {//设置列数

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();


        int leftMargin = params.leftMargin;

        int rightMargin = params.rightMargin;

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getContext());

        int width = (displayMetrics.widthPixels - leftMargin - rightMargin - horizontalSpacing * (n - 1)) / n;//每列item的宽度

    }


    public void setList(List<ItemEntity> items) {

        // Replaces every item and so drops the current selection; new items take the style values
        // in effect at this moment.
        removeAllViews();

        for (ItemEntity name : items) {

            addItem(name);

        }

    }


    //将对应的index项置为text值

    public void setIndexItemText(int index, String text) {
        // Only the upper bound is checked before the item is looked up.
        if (index >= getChildCount()) {
            return;
        }
        ChooseItemView itemView = getItemView(index);
        itemView.setText(text);

    }

    /**
     * 选中index项目
     *
     * @param index
     * @return -1为选择失败
     */

    public int selectItem(int index) {

        return setItemChecked(index, true);

    }


    public int setItemChecked(int index, boolean select) {

        // Returns the index on success and -1 past the end. This does not uncheck other items, so
        // in single-choice mode several items can end up checked this way.
        if (index >= getChildCount()) {

            return -1;

        }


        ChooseItemView item = getItemView(index);

        if (item == null) {

            return -1;

        }


        item.setChecked(select);

        return index;

    }


    public void setIndexListItemSelected(List<Integer> indexList) {


        if (indexList == null || indexList.isEmpty() || indexList.size() == 0)

            return;


        int count = getChildCount();

        // The whole request is ignored when it holds more indexes than there are children;
        // otherwise indexes are added to the existing checks without clearing them.
        if (indexList.size() > count)

            return;


        for (int i = 0; i < indexList.size(); i++) {

            Integer index = indexList.get(i);

            // Null entries are skipped, and an out-of-range index yields a null item, which is
            // skipped too.
            ChooseItemView item = index == null ? null : getItemView(index);

            if (item != null) {

                item.setChecked(true);

            }

        }

    }


    public ChooseItemView getItemView(int index) {

        // getChildAt returns null outside the child range, so this gives null for such indexes; a
        // child that is not a ChooseItemView fails the cast.
        return getChildAt(index) == null ? null : (ChooseItemView) getChildAt(index);

    }


    public ChooseItemView getSelectedItem() {

        int index = getSelectedIndex();

        if (index != -1) {

            return getItemView(index);

        }

        return null;

    }


    public String getSelectedItemText() {

        // Looks up the selected item again on the next line rather than reusing this result.
        if (getSelectedItem() != null) {

            ChooseItemView item = getSelectedItem();

            return item.getText().toString();

        }

        return null;

    }


    public String[] getAllItemSelectedTextWithStringArray() {


        int count = getChildCount();

        List<String> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ChooseItemView item = getItemView(i);

            if (item.isChecked) {

                tags.add(item.getText().toString());

            }

        }

        String[] returnedTags = new String[tags.size()];

        returnedTags = tags.toArray(returnedTags);

        return returnedTags;

    }


    public ArrayList<String> getAllItemSelectedTextWithListArray() {


        int count = getChildCount();

        ArrayList<String> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ChooseItemView item = getItemView(i);

            if (item.isChecked) {

                tags.add(item.getText().toString());

            }

        }


        return tags;

    }


    public int getSelectedIndex() {

        int count = getChildCount();

        // Returns the first checked item in child order, or -1; in multi-choice mode this is the
        // lowest checked index.
        for (int i = 0; i < count; i++) {

            if (getItemView(i).isChecked) {

                return i;

            }

        }

        return -1;

    }


    public List<ItemEntity> getAllSelectTag() {

        int count = getChildCount();

        List<ItemEntity> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            ChooseItemView item = getItemView(i);

            if (item.isChecked) {

                tags.add(item.getItemEntity());

            }

        }

        return tags;

    }

    public ArrayList<Integer> getAllItemSelectedIndex() {

        int count = getChildCount();

        ArrayList<Integer> tags = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            if (getItemView(i).isChecked) {

                tags.add(i);

            }

        }

        return tags;

    }


    public void deselectItem(int index) {

        ChooseItemView chooseItemView = getItemView(index);

        if (chooseItemView != null && chooseItemView.isChecked) {

            chooseItemView.setChecked(false);

        }

    }


    /**
     * index of selected item.
     *
     * @param text
     * @return -1 for not found.
     */

    public int indexOfSelectedText(String text) {

        // The result is a position among the checked items' texts, not a child index. For example,
        // with items A, B and C where B and C are checked, "C" gives 1.
        List<String> selectedItemText = getAllItemSelectedTextWithListArray();

        if (selectedItemText != null && selectedItemText.contains(text)) {

            return selectedItemText.indexOf(text);

        }

        return -1;

    }


    public boolean isItemSelected(int index) {

        ChooseItemView item = getItemView(index);

        if (item == null) {

            return false;

        }

        return item.isChecked;

    }


    public void clearSelection() {

        // Unchecks each checked item, which also resets its colors through setChecked.
        int n = getChildCount();

        for (int i = 0; i < n; i++) {

            ChooseItemView item = getItemView(i);

            if (item != null && item.isChecked) {

                item.setChecked(false);

            }

        }

    }


    public void clearSelectionAndDisable() {

        int n = getChildCount();

        for (int i = 0; i < n; i++) {

            ChooseItemView item = getItemView(i);

            if (item != null && item.isChecked) {

                item.setChecked(false);

            }

            // Each item is made non-clickable so it stops receiving clicks; this layout's own
            // clickable flag is left unchanged.
            item.setClickable(false);

        }

    }


    private void addItem(ItemEntity itemEntity) {

        // ChooseItemView is an inner class, so its constructor reads this layout's current
        // padding, size and color fields.
        ChooseItemView item = new ChooseItemView(getContext(), itemEntity.name);

        item.setItemEntity(itemEntity);

        item.setOnClickListener(itemClickHandler);

        MultiLineChooseLayout.this.addView(item);

    }


    private float dpToPx(float dp) {

        // Converts using the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }


    private int spToPx(float sp) {

        // The int cast truncates, for example 12sp at a scale of 1.75 gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());

    }


    @Override

    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {

        // Children inflated from XML get this class's LayoutParams type.
        return new MultiLineChooseLayout.LayoutParams(getContext(), attrs);

    }


    /**
     * 单个可选中的item控件。
     */

    @SuppressLint("AppCompatCustomView")
    public class ChooseItemView extends TextView {

        /**
         * Checked state for this item; the outer class reads the field directly in many of its
         * queries.
         */
        private boolean isChecked = false;

        private Context mContext;

        /**
         * 记录控件区域
         */

        private Rect drawingRect = new Rect();
        /**
         * The entity passed to the click listener and written into the saved state.
         */
        private ItemEntity itemEntity;

        public ChooseItemView(Context context) {
            super(context);
        }


        public ChooseItemView(Context context, CharSequence text) {

            super(context);

            mContext = context;

            // This is TextView's four-argument setPadding, not the layout's two-argument one.
            setPadding(itemPaddingHorizontal, itemPaddingVertical, itemPaddingHorizontal, itemPaddingVertical);

            setLayoutParams(new MultiLineChooseLayout.LayoutParams(itemWidth, itemHeight));

            setGravity(Gravity.CENTER);

            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            setSingleLine(singleLine);

            // With the constructor defaults, singleLine false and maxEms -1, this ellipsize branch
            // is skipped.
            if (singleLine && maxEms >= 0) {

                setEllipsize(Enum.valueOf(TextUtils.TruncateAt.class, "END"));

                setMaxEms(maxEms);

            }

            setText(text);

            // Makes the item receive clicks, so the shared handler fires on tap.
            setClickable(true);

            updateTextColor();

        }


        @Override

        public boolean getDefaultEditable() {

            return false;

        }


        public void setChecked(boolean checked) {

            isChecked = checked;

            updateTextColor();

        }

        public void setItemEntity(ItemEntity itemEntity) {
            this.itemEntity = itemEntity;
        }

        public ItemEntity getItemEntity() {
            return itemEntity;
        }

        /**
         * Updates the text color and rebuilds the background in one step, so text, fill and stroke
         * all follow isChecked together.
         */
        private void updateTextColor() {

            if (isChecked) {

                setTextColor(chosenTextColor);

            } else {

                setTextColor(textColor);

            }

            updateBackground();

        }


        @Override

        public void onDraw(Canvas canvas) {

            super.onDraw(canvas);

        }


        private void updateBackground() {

            // The stroke color is chosen here and the fill color in applyBackground, both from the
            // same isChecked value.
            int strokeColor = isChecked ? chosenStrokeColor : mStrokeColor;

            applyBackground(strokeColor);

        }

        
        private void applyBackground(int strokeColor) {
            int bgColor = isChecked ? chosenBackgroundColor : backgroundColor;
            // A new drawable is built on every state change rather than reusing one.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(cornerRadii);
            drawable.setColor(bgColor);
            drawable.setStroke(mStrokeWidth, strokeColor);
            // setBackground exists from JELLY_BEAN on; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                setBackgroundDrawable(drawable);
            } else {
                setBackground(drawable);
            }
        }


        @Override

        public boolean onTouchEvent(MotionEvent event) {

            // Every branch below only re-applies the colors for the current isChecked. The checked
            // state itself changes in ItemClickHandler, after super.onTouchEvent turns the release
            // into a click.
            int action = event.getAction();

            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    // Records the view's own bounds at press time so that MOVE can tell when the
                    // finger leaves the item.
                    getDrawingRect(drawingRect);

                    updateTextColor();

                    invalidate();

                    break;

                case MotionEvent.ACTION_MOVE:

                    int x = Double.valueOf(event.getX()).intValue();

                    int y = Double.valueOf(event.getY()).intValue();

                    if (!drawingRect.contains(x, y)) {

                        updateTextColor();

                        invalidate();

                    }

                    break;

                case MotionEvent.ACTION_UP:

                    updateTextColor();

                    invalidate();

                    break;

                default:

                    break;

            }

            // Returning the superclass result keeps click detection working.
            return super.onTouchEvent(event);

        }


    }


    /**
     * item点击事件
     */

    public class ItemClickHandler implements OnClickListener {

        @Override

        public void onClick(View view) {
            // When the flag is off, a click changes nothing and no listener is called.
            if (clickable) {

                ChooseItemView item = (ChooseItemView) view;

                int clickIndex = -1;

                // Captured before any change; it is used only in single-choice mode.
                ChooseItemView selectedItem = getSelectedItem();

                if (multiChooseable) {

                    // In multi-choice mode the item toggles, and its index is found by an identity
                    // search over the children, staying -1 if it is not found.
                    item.setChecked(!item.isChecked);

                    int n = getChildCount();

                    //计算当前点击的item index

                    for (int i = 0; i < n; i++) {

                        if (getItemView(i) == item) {
                            clickIndex = i;
                            break;
                        }
                    }
                    //单选只存在一个已选择的item，并在取消选中
                } else {

                    // Clicking an already-checked item in single-choice mode unchecks it here and
                    // rechecks it on the next line, so it stays checked.
                    if (selectedItem != null) {

                        selectedItem.setChecked(false);

                    }
                    item.setChecked(true);

                    // The first checked index after the update, which is the clicked item's index
                    // when no other item is still checked.
                    clickIndex = getSelectedIndex();

                }

                if (onItemClickListener != null) {

                    // In multi-choice mode this fires for both checking and unchecking.
                    onItemClickListener.onItemClick(clickIndex, ((ChooseItemView) view).getItemEntity());

                }

            }
        }

    }


    public static class SavedState extends BaseSavedState {

        @SuppressWarnings("unused")

        public static final Creator<MultiLineChooseLayout.SavedState> CREATOR = new Creator<SavedState>() {

            @Override

            public MultiLineChooseLayout.SavedState createFromParcel(Parcel in) {

                return new MultiLineChooseLayout.SavedState(in);

            }


            @Override

            public MultiLineChooseLayout.SavedState[] newArray(int size) {

                return new MultiLineChooseLayout.SavedState[size];

            }

        };

        /**
         * The entities in child order and the first checked index, filled by onSaveInstanceState.
         */
        public List<ItemEntity> tags;
        public int checkedPosition;
        public int tagCount;


        public SavedState(Parcelable superState) {

            super(superState);

        }


        public SavedState(Parcel in) {

            super(in);

            // The read order must mirror writeToParcel: superclass state, count, list, then index.
            tagCount = in.readInt();

            tags = new ArrayList<>();

            // The list is rebuilt using ItemEntity's class loader, independently of the count read
            // above.
            in.readList(tags, ItemEntity.class.getClassLoader());

            checkedPosition = in.readInt();

        }


        @Override

        public void writeToParcel(Parcel out, int flags) {

            super.writeToParcel(out, flags);

            // tags must be non-null here; onSaveInstanceState sets it before the state is written.
            tagCount = tags.size();

            out.writeInt(tagCount);

            out.writeList(tags);

            out.writeInt(checkedPosition);

        }

    }


    /**
     * Adds no fields of its own; it gives this layout and its items a common LayoutParams type.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {

            super(c, attrs);

        }


        public LayoutParams(int width, int height) {

            super(width, height);

        }

    }


    public interface onItemClickListener {

        /**
         * index is the clicked item's position as computed by ItemClickHandler and can be -1.
         */
        void onItemClick(int index, ItemEntity entity);

    }


    public void setOnItemClickListener(MultiLineChooseLayout.onItemClickListener onItemClickListener) {

        this.onItemClickListener = onItemClickListener;

    }



    @Override

    public void setClickable(boolean clickable) {

        // Stores the flag without calling the superclass, so items stay clickable but the handler
        // ignores their clicks.
        this.clickable = clickable;

    }
}
