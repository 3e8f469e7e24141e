/*
 * Shows a three-column province, city and district chooser, inflated from a layout resource into
 * this LinearLayout. Construction reads style attributes, gets the area cache injected, builds the
 * province list from it, then wires the pickers and buttons. Picking a province loads its children
 * into the city column, and picking a city loads its children into the district column. The temp
 * index fields remember the last row in each column, so a lower column is reloaded only when the
 * row above it changes. Confirm or cancel hides the view and reports to whichever of the two
 * listeners are set, and area codes can be resolved upward through the cache to preselect rows or
 * to build a name-only Address.
 */
package com.milavan.wireless.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;
import com.milavan.wireless.mtop.business.datamodel.AreaType;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.MAnimationUtil;
import com.milavan.wireless.widget.view.ScrollerNumberPicker;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.weex.modules.IPickerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class CityPicker extends LinearLayout {

    ScrollerNumberPicker provincePicker;
    ScrollerNumberPicker cityPicker;
    ScrollerNumberPicker counyPicker;
    private TextView btCancle;
    private TextView btConfirm;
    private TextView btTitle;
    private List<AreaItem> provinceDataList;
    /**
     * Last row each column settled on, -1 until a selection ends; a new province resets the city
     * index and a new city resets the district index, so the next end-of-scroll in that column
     * counts as a change.
     */
    int tempProvinceIndex = -1;
    int temCityIndex = -1;
    int tempCounyIndex = -1;
    private String city_string;
    private Context context;
    /**
     * Visibility as set by hide() and show(); it starts true, so the first hide() acts and
     * repeated calls in the same state do nothing.
     */
    private boolean isShow = true;
    private MAnimationUtil mAnimationUtil;
    @Inject
    IAreaCacheProvider mAreaCacheProvider;
    private CityPickerListener mCityPickerListener;
    /**
     * Lets onDrawFinish fire once, on the first onDraw that happens after a CityPickerListener is
     * set.
     */
    private boolean isFirstDraw = true;
    private int mPositiveButtonColor;
    private int mNegativeButtonColor;
    /**
     * Province keys to leave out of the province column; null when the attribute is absent or
     * empty.
     */
    private Set<String> mFilterProviceKey;
    private IPickerListener pickerListener;

    @SuppressLint("NewApi")
    public CityPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: attributes must be read before getaddressinfo() uses the filter set and
        // before initView() applies the button colours, and injection must run before
        // getaddressinfo() reads the cache.
        initAttributes(context, attrs);
        MilavanApplication.getInstance().component().inject(this);
        // A LinearLayout skips onDraw by default; clearing this flag is what lets onDraw report
        // the first draw.
        setWillNotDraw(false);
        this.context = context;
        this.mAnimationUtil = new MAnimationUtil(context);
        getaddressinfo();
        initView();
    }

    public CityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context) {
        this(context, null);
    }

    /**
     * Passes 0 for both default style attribute and default style resource, so values come from
     * the given attributes and the theme; it is protected, so a subclass can supply the array
     * itself.
     */
    protected TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = getTypedArray(context, attrs, R.styleable.CityPicker);
        if (array != null) {
            try {
                // Index 0 holds a comma-separated list of province keys to exclude, e.g. "a,b"
                // gives the set {a, b}, with duplicates collapsing in the set.
                String filterProviceKey = array.getString(0);
                if (!TextUtils.isEmpty(filterProviceKey)) {
                    String[] filterProviceKeys = filterProviceKey.split(",");
                    if (filterProviceKeys != null && filterProviceKeys.length > 0) {
                        mFilterProviceKey = new HashSet<String>(Arrays.asList(filterProviceKeys));
                    }
                }

                // Indexes 1 and 2 are the confirm and cancel text colours, falling back to colour
                // resources when unset.
                mPositiveButtonColor = array.getColor(1, getResources().getColor(R.color.blue11));
                mNegativeButtonColor = array.getColor(2, getResources().getColor(R.color.txt_gray9));
            } finally {
                // Recycling in finally returns the array to the framework even if reading it
                // throws.
                array.recycle();
            }
        }
    }


    /**
     * With a filter set, builds a new list without the filtered keys, so the cache's own list is
     * left unchanged; without a filter, the cached list itself is used.
     */
    private void getaddressinfo() {


        if (mFilterProviceKey != null && mFilterProviceKey.size() > 0) {
            provinceDataList = new ArrayList<AreaItem>();
            List<AreaItem> provinceList = mAreaCacheProvider.getProvinceList();
            for (AreaItem provienceItem : provinceList) {
                if (!mFilterProviceKey.contains(provienceItem.getKey())) {
                    provinceDataList.add(provienceItem);
                }
            }
        } else {
            provinceDataList = mAreaCacheProvider.getProvinceList();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the measured width but fixes the height at five 50dp rows, i.e. 250dp converted to
        // pixels, whatever the height spec.
        this.setMeasuredDimension(getMeasuredWidth(), DroidUtils.convertDipToPixel(getContext(), 50) * 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFirstDraw && mCityPickerListener != null) {
            isFirstDraw = false;
            mCityPickerListener.onDrawFinish();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView() already ran in the constructor, so provincePicker is normally set by now and
        // the layout is not inflated a second time.
        if (provincePicker == null) {
            initView();
        }
    }

    private void initView() {
        // Inflates the layout into this view so the ids below resolve to its children; the pickers
        // must exist before listeners and data are attached.
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
        btCancle = (TextView) findViewById(R.id.city_picker_cancle);
        btConfirm = (TextView) findViewById(R.id.city_picker_confirm);
        btTitle = (TextView) findViewById(R.id.city_picker_title);
        btCancle.setTextColor(mNegativeButtonColor);
        btConfirm.setTextColor(mPositiveButtonColor);

        provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
        cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
        counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
        provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {

                // Null or empty text ends here, leaving the city column and the stored index
                // untouched.
                if (text == null || text.equals("")) {
                    return;
                }

                // Only a different province row reloads the city column with that province's
                // children, so settling again on the same row keeps the current city list.
                if (tempProvinceIndex != id) {
                    //切省的时候复位
                    temCityIndex = -1;
                    cityPicker.setData(((AreaItem) provincePicker.getData().get(id)).getChildren());
                    int provinceSize = Integer.valueOf(provincePicker.getListSize());
                    if (id > provinceSize) {
                        provincePicker.setDefault(provinceSize - 1);
                    }
                }
                // Stored after the comparison, so the next end-of-scroll is compared against this
                // row.
                tempProvinceIndex = id;


            }
        });
        cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                if (text == null || text.equals("")) {
                    return;
                }

                // Same rule one level down: only a different city row reloads the district column
                // with that city's children.
                if (temCityIndex != id) {
                    tempCounyIndex = -1;
                    counyPicker.setData(((AreaItem) cityPicker.getData().get(id)).getChildren());
                    int citySize = Integer.valueOf(cityPicker.getListSize());
                    if (id > citySize) {
                        cityPicker.setDefault(citySize - 1);
                    }
                }
                temCityIndex = id;
            }
        });

        counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void selecting(int id, String text) {
            }

            @Override
            public void endSelect(int id, String text) {
                // Unlike the two upper columns, empty text is accepted here and only null is
                // ignored; there is no column below, so only the index is recorded.
                if (text == null) {
                    return;
                }
                if (tempCounyIndex != id) {
                    int counySize = Integer.valueOf(counyPicker.getListSize());
                    if (id > counySize) {
                        counyPicker.setDefault(counySize - 1);
                    }
                }
                tempCounyIndex = id;
            }
        });

        // Cancel hides first and then reports; the CityPickerListener hears only confirms, while
        // the IPickerListener is told about both.
        btCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hide();
                postCityPickEvent(false);
            }
        });

        btConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                postCityPickEvent(true);
            }
        });

        btTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        // If the cache gave no list, the province column is left without data.
        if (provinceDataList != null) {
            provincePicker.setData(provinceDataList);
        }
    }

    public void setCityPickerListener(CityPickerListener listener) {
        this.mCityPickerListener = listener;
    }

    /**
     * For the IPickerListener, builds a map whose didDone and didCancel flags are always
     * opposites, plus a result map that holds the three codes and names on confirm and stays empty
     * on cancel.
     */
    final void postCityPickEvent(boolean fromConfirm) {
        if (fromConfirm) {
            if (mCityPickerListener != null)
                mCityPickerListener.selected(getAreaString(), getAreaCodeString(), provincePicker.getSelectedText(), cityPicker.getSelectedText(), counyPicker.getSelectedText());
        }
        if (pickerListener != null) {
            Map<String, Object> params = new HashMap<>();
            Map<String, String> ret = new HashMap<>();
            params.put("didDone", fromConfirm);
            params.put("didCancel", !fromConfirm);
            if (fromConfirm) {
                ret.put("provinceCode", provincePicker.getSelectedCode());
                ret.put("cityCode", cityPicker.getSelectedCode());
                ret.put("areaCode", counyPicker.getSelectedCode());

                ret.put("provinceName", provincePicker.getSelectedText());
                ret.put("cityName", cityPicker.getSelectedText());
                ret.put("areaName", counyPicker.getSelectedText());
            }
            params.put("result", ret);
            pickerListener.onClick(params);
        }
    }

    /**
     * Returns the most specific non-empty selected code, checking district, then city, then
     * province, e.g. the city's code when the district has none; null when all three are empty.
     */
    public String getAreaCodeString() {
        String ret = null;
        if (!StringUtil.isEmpty(counyPicker.getSelectedCode())) {
            ret = counyPicker.getSelectedCode();
        } else if (!StringUtil.isEmpty(cityPicker.getSelectedCode())) {
            ret = cityPicker.getSelectedCode();
        } else if (!StringUtil.isEmpty(provincePicker.getSelectedCode())) {
            ret = provincePicker.getSelectedCode();
        }
        return ret;
    }

    public String getAreaString() {
        // Joins the three selected names with no separator and also keeps the result in
        // city_string.
        city_string = provincePicker.getSelectedText() + cityPicker.getSelectedText() + counyPicker.getSelectedText();

        return city_string;
    }

    /**
     * Preselects the rows, then simulates a confirm click, so hide() runs and both listeners
     * receive the selection.
     */
    public void setSelectedByAreaCodeImmediately(final String code) {
        setSelectedByAreaCode(code);
        btConfirm.performClick();
    }

    public void setSelectedByAreaCode(String areaCode) {
        if (!StringUtil.isEmpty(areaCode)) {
            AreaItem areaItem = mAreaCacheProvider.getAreaByCode(areaCode);
            if (areaItem != null) {
                String province = null;
                String city = null;
                String district = null;
                // Walks up the parent chain through the cache, recording the key of each district,
                // city and province it meets, until a parent lookup returns null.
                while (true) {
                    if (areaItem.getType() == AreaType.DISTRICT) {
                        district = areaItem.getKey();
                    } else if (areaItem.getType() == AreaType.CITY) {
                        city = areaItem.getKey();
                    } else if (areaItem.getType() == AreaType.PROVINCE) {
                        province = areaItem.getKey();
                    }

                    String gradeKey = areaItem.getParentKey();
                    AreaItem grade = mAreaCacheProvider.getAreaByCode(gradeKey);
                    // 如果是市辖区
                    if (areaItem.getType() == AreaType.DISTRICT && grade.getType() == AreaType.PROVINCE) {
                        district = null;
                        city = areaItem.getKey();
                    }


                    if (grade == null) {
                        break;
                    }
                    areaItem = grade;
                }


                // getIdxByKey gives 0 for an unknown key, so a province that is unmatched or
                // filtered out selects the first row; with an empty list the size check fails and
                // nothing is set.
                int provinceIndex = getIdxByKey(provinceDataList, province);
                if (provinceDataList.size() > provinceIndex) {
                    provincePicker.setDefault(provinceIndex);

                    AreaItem gradeData = provinceDataList.get(provinceIndex);
                    // 省级不为空
                    if (gradeData == null || gradeData.getChildren() == null || StringUtil.isEmpty(city)) {
                        return;
                    }
                    List<AreaItem> gradeChildren = gradeData.getChildren();
                    int cityIndex = getIdxByKey(gradeChildren, city);
                    // The city index is looked up in this province's own children, the same list
                    // the province listener gives to the city column.
                    if (gradeChildren.size() > cityIndex && cityIndex >= 0) {
                        cityPicker.setDefault(cityIndex);
                        areaItem = gradeChildren.get(cityIndex);

                        gradeData = areaItem;
                        // 市级不为空
                        if (gradeData == null || gradeData.getChildren() == null || StringUtil.isEmpty(district)) {
                            return;
                        }
                        gradeChildren = gradeData.getChildren();
                        int districtIndex = getIdxByKey(gradeChildren, district);
                        if (gradeChildren.size() > districtIndex && districtIndex >= 0) {
                            counyPicker.setDefault(districtIndex);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first item whose key equals key, or 0 when the list is null, empty
     * or has no match, so a miss looks the same as a match on the first row.
     */
    private int getIdxByKey(List<AreaItem> list, String key) {
        int result = 0;
        if (list == null || list.isEmpty()) {
            return result;
        }
        for (int i = 0; i < list.size(); i++) {
            AreaItem item = list.get(i);
            if (item != null && item.getKey() != null && item.getKey().equals(key)) {
                result = i;
                break;
            }
        }
        return result;
    }


    /**
     * Does nothing when already hidden; below API 11 the view is only made invisible, otherwise
     * the animation helper hides it.
     */
    public void hide() {
        if (mAnimationUtil != null && isShow) {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                setVisibility(INVISIBLE);
            } else {
                mAnimationUtil.animateHide(this);
            }
            isShow = false;
        }
    }

    /**
     * Mirror of hide(): acts only while hidden, and below API 11 simply makes the view visible.
     */
    public void show() {
        if (mAnimationUtil != null && !isShow) {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                setVisibility(VISIBLE);
            } else {
                mAnimationUtil.animateBack(this);
            }
            isShow = true;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 根据地区 code 获取对应的地址
     *
     * @param areaCode 地区 area code
     * @return 地址对象
     */
    public Address getAddressByAreaCode(String areaCode) {
        // Returns null only for an empty code; an unknown code gives an Address whose fields are
        // all null.
        if (StringUtil.isEmpty(areaCode)) {
            return null;
        }

        Address ret = new Address();
        AreaItem areaItem = mAreaCacheProvider.getAreaByCode(areaCode);
        if (areaItem != null) {
            // Same upward walk as setSelectedByAreaCode, but recording display names instead of
            // keys, and a district directly under a province is stored as the city.
            while (true) {
                if (areaItem.getType() == AreaType.DISTRICT) {
                    ret.district = areaItem.getName();
                } else if (areaItem.getType() == AreaType.CITY) {
                    ret.city = areaItem.getName();
                } else if (areaItem.getType() == AreaType.PROVINCE) {
                    ret.provice = areaItem.getName();
                }

                String gradeKey = areaItem.getParentKey();
                AreaItem grade = mAreaCacheProvider.getAreaByCode(gradeKey);
                // 如果是市辖区
                if (areaItem.getType() == AreaType.DISTRICT && grade.getType() == AreaType.PROVINCE) {
                    ret.district = null;
                    ret.city = areaItem.getName();
                }

                if (grade == null) {
                    break;
                }
                areaItem = grade;
            }
        }

        return ret;
    }

    public void setPickerListener(IPickerListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    public void setCityPickerEnable(boolean provinceEnable, boolean cityEnable, boolean areaEnable) {
        provincePicker.setEnable(provinceEnable);
        cityPicker.setEnable(cityEnable);
        counyPicker.setEnable(areaEnable);
    }

    /**
     * selected receives the joined names, the most specific code and the three separate names;
     * onDrawFinish is called at most once, after the first draw.
     */
    public interface CityPickerListener {
        void selected(String addression, String townCode, String province, String city, String district);

        void onDrawFinish();
    }

    /**
     * A non-static inner class, so each instance belongs to a CityPicker; any level not found
     * along the parent chain stays null.
     */
    public class Address {
        public String provice;
        public String city;
        public String district;
    }


}
