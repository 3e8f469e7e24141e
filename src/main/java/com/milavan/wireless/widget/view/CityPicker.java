/*
 * Shows a three-column province, city and district picker whose data comes from the area cache
 * provider, and reports the chosen area to listeners. Construction reads the styled attributes
 * first (province keys to drop and button colors), then loads and filters the province list, then
 * inflates the layout and hands that list to the province column. When scrolling settles in one
 * column, the next column is reloaded with the chosen item's children. The province, city and
 * county index fields remember the last settled choice, so settling again on the same item does
 * not reload anything. Confirm and cancel both hide the view and pass the outcome to the
 * CityPickerListener and the IPickerListener, if set. Callers can preselect an area by code, prune
 * the tree with an AreaConstraint, or enable each column separately.
 */
package com.milavan.wireless.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.AreaConstraint;
import com.milavan.wireless.components.hybrid.utils.IPickerListener;
import com.milavan.wireless.components.provider.IAreaCacheProvider;
import com.milavan.wireless.components.provider.ProviderConfig;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.AreaType;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.MAnimationUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A LinearLayout holding the three ScrollerNumberPicker columns plus the cancel, title and confirm
 * buttons; the picker and button fields are set by initView and stay null until it runs.
 */
public class CityPicker extends LinearLayout {

    /**
     * When this static hook is non-null, each non-constructor method of the class passes its
     * arguments to ipc$dispatch with a fixed id and returns that result instead of running its own
     * body; the anonymous listeners in initView carry their own hook that works the same way.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Used only in onMeasure as a multiplier, so the view is five 50dp rows tall.
     */
    private final static int MARGIN = 5;

    /**
     * Source of the province tree and of single-area lookups by code; fetched once in the
     * constructor.
     */
    private IAreaCacheProvider areaProvider;
    /**
     * Receives the typed selected, cancel and onDrawFinish callbacks.
     */
    private CityPickerListener cityPickerListener;
    /**
     * Receives the same outcome as a map of flags, codes and names.
     */
    private IPickerListener pickerListener;

    private ScrollerNumberPicker provincePicker;
    private ScrollerNumberPicker cityPicker;
    private ScrollerNumberPicker countyPicker;
    private TextView btCancle;
    private TextView btConfirm;
    private TextView btTitle;
    /**
     * Province items shown in the first column; each item's children are its cities, and their
     * children are the districts. Filtering and constraints remove entries from this list in
     * place.
     */
    private List<AreaItem> provinceList;
    /**
     * Last settled index in each column; -1 means nothing has settled yet, so the next endSelect
     * on that column always reloads the column below it.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int countyIndex = -1;
    /**
     * Written only by getAreaString.
     */
    private String areaText;
    private Context context;
    private MAnimationUtil animationUtil;
    /**
     * Province keys to drop, parsed from the comma-separated cp_filter_province attribute; null
     * when that attribute is empty.
     */
    private Set<String> mFilterProviceKey;
    /**
     * Starts true so onDraw fires onDrawFinish once. It is cleared only when a listener is present
     * at draw time, so a listener set later still gets the first draw after it is set.
     */
    private boolean drawFinishPending = true;
    /**
     * Area codes from setAreaConstraint; applyConstraints reads the first six characters of each
     * entry, so each must be at least six characters long.
     */
    private ArrayList<String> constrainedAreas = null;
    private ArrayList<String> constrainedCities = null;


    /**
     * Holds the names, not the codes, of an area's province, city and district, as filled in by
     * getAreaInfo; a field stays null when that level is absent.
     */
    public class AreaInfo {
        public static transient volatile IpChange $ipChange;

        public String province;
        public String city;
        public String district;
    }
    /**
     * Callbacks for the picker's outcome and for its first draw.
     */
    public interface CityPickerListener {
        /**
         * area is the three selected names joined with no separator, and areaCode is the most
         * specific non-empty code, taken from getAreaString and getAreaCodeString.
         */
        void selected(String area, String areaCode, String province, String city, String district);
        void cancel();
        void onDrawFinish();
    }

    //定制化
    private boolean isShow = true;

    /**
     * Text colors for confirm and cancel, read in readAttributes before initView applies them.
     */
    private int positiveButtonColor;
    private int negativeButtonColor;

    public CityPicker(Context context) {
        this(context, null);
    }

    /**
     * Reads the styled attributes through one overridable call, passing 0 for both the default
     * style attribute and the default style resource.
     */
    public TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? context.obtainStyledAttributes(attributeSet, attr, 0, 0) : (TypedArray) ipChange.ipc$dispatch("e2f6131", new Object[]{this, context, attributeSet, attr});
    }

    public CityPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the province filter and the button colors. This must run before
            // getaddressinfo, which uses the filter, and before initView, which applies the
            // colors.
            TypedArray ta = getTypedArray(context, attrs, R.styleable.CityPicker);
            if (ta == null) return;
            try {
                String filters = ta.getString(R.styleable.CityPicker_cp_filter_province);
                if (!TextUtils.isEmpty(filters)) {
                    // Example: a value of "a,b" yields the set {a, b}; duplicate keys collapse in
                    // the set.
                    String[] f = filters.split(",");
                    if (f != null && f.length > 0)
                        mFilterProviceKey = new HashSet<>(Arrays.asList(f));
                }

                // Falls back to the app's blue11 and txt_gray9 colors when the attributes are
                // absent.
                positiveButtonColor = ta.getColor(R.styleable.CityPicker_positive_button_color, getResources().getColor(R.color.blue11));
                negativeButtonColor = ta.getColor(R.styleable.CityPicker_negative_button_color, getResources().getColor(R.color.txt_gray9));
            } finally {
                // recycle in finally returns the TypedArray even if reading an attribute throws.
                ta.recycle();
            }
        } else {
            ipChange.ipc$dispatch("94fddcb3", new Object[]{this, context, attrs});
        }
    }

    @SuppressLint("NewApi")
    public CityPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Order matters: the attributes feed both the province filter and the button colors, and
        // the data must be loaded before initView hands provinceList to the first column.
        readAttributes(context, attrs);
        // Must be set before getaddressinfo, which reads the provinces from it.
        this.areaProvider = ProviderConfig.getAreaCacheProvider();
        // ViewGroups skip onDraw by default; without this call, onDraw and therefore onDrawFinish
        // would never run.
        setWillNotDraw(false);
        this.context = context;
        this.animationUtil = new MAnimationUtil(context);
        this.getaddressinfo(); // get data
        // Inflating here sets provincePicker, so the later onFinishInflate call does not inflate a
        // second time.
        this.initView();

    }

    /**
     * 获取省市信息
     */
    private void getaddressinfo() {
        // With a non-empty filter, builds a new list of the provider's provinces minus the
        // filtered keys. Otherwise it uses the provider's list object itself, which
        // applyConstraints may then prune.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // filter provinces
            if (mFilterProviceKey != null && mFilterProviceKey.size() > 0) {
                provinceList = new ArrayList<>();
                List<AreaItem> temProviceList = areaProvider.getProvinceList();
                for (AreaItem areaItem : temProviceList) {
                    // Matching is by item key.
                    if (!mFilterProviceKey.contains(areaItem.getKey())) {
                        provinceList.add(areaItem);
                    }
                }
            } else {
                provinceList = areaProvider.getProvinceList();
            }
            // At construction no constraint lists are set yet, so this call changes nothing until
            // setAreaConstraint runs.
            applyConstraints();
        } else {
            ipChange.ipc$dispatch("1f5e6413", new Object[]{this});
        }
    }

    private void applyConstraints() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Expands each constrained code into its province, city and district keys, then walks
            // the tree and removes any province, city or district whose key is not in the matching
            // list. Example: code 330106 adds 330000, 330100 and 330106, which keeps that
            // province, that city and that single district.
            List<String> areas = new ArrayList<String>();
            List<String> cities = new ArrayList<String>();
            List<String> districts = new ArrayList<String>();


            if (constrainedAreas != null && constrainedAreas.size() > 0) {
                for (String s : constrainedAreas) {
                    areas.add(s.substring(0, 2) + "0000");
                    cities.add(s.substring(0, 4) + "00");
                    districts.add(s.substring(0, 6));
                }
            }

            // City codes are expanded the same way, so a city entry also adds a district key
            // formed from its own first six characters.
            if (constrainedCities != null && constrainedCities.size() > 0) {
                for (String s : constrainedCities) {
                    areas.add(s.substring(0, 2) + "0000");
                    cities.add(s.substring(0, 4) + "00");
                    districts.add(s.substring(0, 6));
                }
            }

            // With no constraint codes nothing is pruned and the full list stays.
            if (areas.size() > 0) {
                try {
                    for (Iterator<AreaItem> areaItemIterator = provinceList.iterator(); areaItemIterator.hasNext(); ) {
                        AreaItem i = areaItemIterator.next();
                        // Cities are pruned only under kept provinces, and districts only under
                        // kept cities; a removed branch is not walked further.
                        if (areas.contains(i.getKey())) {
                            if (i != null && i.getChildren() != null && i.getChildren().size() > 0) {
                                for (Iterator<AreaItem> cityItemIterator = i.getChildren().iterator(); cityItemIterator.hasNext(); ) {
                                    AreaItem j = cityItemIterator.next();
                                    if (cities.contains(j.getKey())) {
                                        if (j != null && j.getChildren() != null && j.getChildren().size() > 0) {
                                            for (Iterator<AreaItem> districtItemIterator = j.getChildren().iterator(); districtItemIterator.hasNext(); ) {
                                                // Removing through the iterator keeps the loop valid
                                                // while it deletes; removing through the list
                                                // directly would break the iteration.
                                                if (!districts.contains(districtItemIterator.next().getKey()))
                                                    districtItemIterator.remove();
                                            }
                                        }
                                    } else {
                                        cityItemIterator.remove();
                                    }
                                }
                            }
                        } else {
                            areaItemIterator.remove();
                        }
                    }

                } catch (Exception e) {
                }
            }

        } else {
            ipChange.ipc$dispatch("a6466ba7", new Object[]{this});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Keeps the parent's measured width but fixes the height at five 50dp rows, whatever
            // the height spec asked for. With a density of 2, 50dp is 100px, so the height is
            // 500px.
            setMeasuredDimension(getMeasuredWidth(), DroidUtils.convertDipToPixel(getContext(), 50) * MARGIN);
        } else {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDraw(canvas);
            // The flag is cleared before the callback, so a redraw triggered from onDrawFinish
            // does not fire it again.
            if (drawFinishPending && cityPickerListener != null) {
                drawFinishPending = false;
                cityPickerListener.onDrawFinish();
            }
        } else {
            ipChange.ipc$dispatch("bd69fddb", new Object[]{this, canvas});
        }
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onFinishInflate();
            // The constructor already inflates, so this inflates only while provincePicker is
            // still null.
            if (provincePicker == null) {
                this.initView();
            }
        } else {
            ipChange.ipc$dispatch("e5f8d85c", new Object[]{this});
        }
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Inflates the layout into this view, finds the buttons and the three columns, applies the
        // colors read earlier, wires the cascade between columns, and loads the province list.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LayoutInflater.from(getContext()).inflate(R.layout.city_picker,
                    this);
            btCancle = (TextView) findViewById(R.id.city_picker_cancle);
            btConfirm = (TextView) findViewById(R.id.city_picker_confirm);
            btTitle = (TextView) findViewById(R.id.city_picker_title);
            btCancle.setTextColor(negativeButtonColor);
            btConfirm.setTextColor(positiveButtonColor);

            provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
            cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
            countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

            provincePicker
                    .setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void endSelect(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Empty text is ignored, so settling on an empty column leaves the
                                // indexes and the city column unchanged.
                                if (text != null && !text.equals("")) {
                                    // Only a change of province reloads the city column. cityIndex
                                    // is reset to -1 so the next city endSelect reloads the
                                    // districts even if the city index number stays the same.
                                    if (provinceIndex != id) {
                                        cityIndex = -1;
                                        // The selected province item's children become the city
                                        // column's data; id indexes the province column's current
                                        // data.
                                        cityPicker.setData(((AreaItem) provincePicker.getData().get(id)).getChildren());
                                        Integer ints = Integer.valueOf(provincePicker
                                                .getListSize());
                                        // If id lies past the list size, the column is moved back
                                        // to its last entry.
                                        if (id > ints) {
                                            provincePicker.setDefault(ints - 1);
                                        }
                                    }
                                    provinceIndex = id;
                                }
                            } else {
                                ipChange.ipc$dispatch("3e8eb28f", new Object[]{this, new Integer(id), text});
                            }
                        }

                        @Override
                        public void selecting(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                            } else {
                                ipChange.ipc$dispatch("b4516600", new Object[]{this, new Integer(id), text});
                            }
                        }
                    });
            cityPicker
                    .setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void endSelect(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Same cascade one level down: a new city reloads the county
                                // column with that city's districts and resets countyIndex.
                                if (text == null || text.equals("")) {
                                    return;
                                }
                                if (cityIndex != id) {
                                    countyIndex = -1;
                                    countyPicker.setData(((AreaItem) cityPicker.getData().get(id)).getChildren());
                                    Integer ints = Integer.valueOf(cityPicker
                                            .getListSize());
                                    if (id > ints) {
                                        cityPicker.setDefault(ints - 1);
                                    }
                                }
                                cityIndex = id;
                            } else {
                                ipChange.ipc$dispatch("3e8eb28f", new Object[]{this, new Integer(id), text});
                            }
                        }

                        @Override
                        public void selecting(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                            } else {
                                ipChange.ipc$dispatch("b4516600", new Object[]{this, new Integer(id), text});
                            }
                        }
                    });
            countyPicker
                    .setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void endSelect(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Unlike the other two columns, only null text is ignored here,
                                // and there is no further column to reload; only countyIndex is
                                // recorded.
                                if (text == null) {
                                    return;
                                }

                                if (countyIndex != id) {
                                    Integer ints = Integer.valueOf(countyPicker
                                            .getListSize());
                                    if (id > ints) {
                                        countyPicker.setDefault(ints - 1);
                                    }

                                }
                                countyIndex = id;
                            } else {
                                ipChange.ipc$dispatch("3e8eb28f", new Object[]{this, new Integer(id), text});
                            }
                        }

                        @Override
                        public void selecting(int id, String text) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                            } else {
                                ipChange.ipc$dispatch("b4516600", new Object[]{this, new Integer(id), text});
                            }
                        }
                    });
            // Cancel and confirm both hide the view first and then report. hide does nothing if
            // the view is already hidden, but the report still goes out.
            btCancle.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        hide();
                        dispatchResult(false);
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                }
            });
            btConfirm.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        hide();
                        dispatchResult(true);
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                }
            });
            // The title accepts clicks but does nothing with them.
            btTitle.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                }
            });

            // provinceList is null only if the provider returned null; the column is then left
            // without data.
            if (provinceList != null) {
                provincePicker.setData(provinceList);
            }
        } else {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        }
    }

    /**
     * Replaces any previous listener; passing null stops the typed callbacks.
     */
    public void setCityPickerListener(CityPickerListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.cityPickerListener = listener;
        } else {
            ipChange.ipc$dispatch("8e533714", new Object[]{this, listener});
        }
    }

    /**
     * Reports to both listeners in turn: the typed listener gets selected(...) or cancel(), then
     * the map listener gets didDone, didCancel and a result map.
     */
    private void dispatchResult(boolean done) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (done) {
                if (cityPickerListener != null) {
                    cityPickerListener.selected(getAreaString(), getAreaCodeString(), provincePicker.getSelectedText(), cityPicker.getSelectedText(), countyPicker.getSelectedText());
                }
            } else {
                if (cityPickerListener != null) {
                    cityPickerListener.cancel();
                }
            }

            if (pickerListener != null) {
                Map<String, Object> result = new HashMap<>();
                Map<String, Object> area = new HashMap<>();
                result.put("didDone", done);
                result.put("didCancel", !done);
                // On cancel the result map is still included but left empty.
                if (done) {
                    area.put("provinceCode", provincePicker.getSelectedCode());
                    area.put("cityCode", cityPicker.getSelectedCode());
                    area.put("areaCode", countyPicker.getSelectedCode());

                    area.put("provinceName", provincePicker.getSelectedText());
                    area.put("cityName", cityPicker.getSelectedText());
                    area.put("areaName", countyPicker.getSelectedText());
                }

                result.put("result", area);

                pickerListener.onClick(result);
            }
        } else {
            ipChange.ipc$dispatch("5df9d253", new Object[]{this, new Boolean(done)});
        }
    }

    /**
     * 得到编码
     */
    public String getAreaCodeString() {
        // Returns the most specific non-empty code: the district's, else the city's, else the
        // province's, else null.
        String code = null;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!StringUtil.isEmpty(countyPicker.getSelectedCode())) {
                code = countyPicker.getSelectedCode();
            } else if (!StringUtil.isEmpty(cityPicker.getSelectedCode())) {
                code = cityPicker.getSelectedCode();
            } else if (!StringUtil.isEmpty(provincePicker.getSelectedCode())) {
                code = provincePicker.getSelectedCode();
            }
            return code;
        }
        return (String) ipChange.ipc$dispatch("73757fd8", new Object[]{this});
    }

    /**
     * 得到地名
     */
    public String getAreaString() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Concatenates the three selected names with no separator and also stores the result
            // in areaText.
            areaText = provincePicker.getSelectedText()
                    + cityPicker.getSelectedText()
                    + countyPicker.getSelectedText();
            return areaText;
        }
        return (String) ipChange.ipc$dispatch("79cb5885", new Object[]{this});
    }

    /**
     * 根据areacode划出定位
     *
     * @param areaCode 区域编码
     */
    public void setSelectedByAreaCodeImmediately(String areaCode) {
        // Selects the area and then clicks confirm, so the view hides and both listeners receive a
        // done result for that area.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setSelectedByAreaCode(areaCode);
            btConfirm.performClick();
        } else {
            ipChange.ipc$dispatch("af3df421", new Object[]{this, areaCode});
        }
    }

    /**
     * Empty codes and codes the provider does not know are ignored, and the columns stay as they
     * were.
     */
    public void setSelectedByAreaCode(String areaCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (StringUtil.isEmpty(areaCode)) {
                return;
            }
            AreaItem areaItem = areaProvider.getAreaByCode(areaCode);
            if (areaItem == null) {
                return;
            }

            String district = null;
            String city = null;
            String province = null;
            // Walks from the given item up through its parents, recording the key of each
            // district, city and province it meets, until a parent lookup returns null.
            do {
                if (areaItem.getType() == AreaType.DISTRICT) {
                    district = areaItem.getKey();
                } else if (areaItem.getType() == AreaType.CITY) {
                    city = areaItem.getKey();
                } else if (areaItem.getType() == AreaType.PROVINCE) {
                    province = areaItem.getKey();
                }
                String parentKey = areaItem.getParentKey();
                AreaItem parentAreaItem = areaProvider.getAreaByCode(parentKey);
                //municipality
                if (areaItem.getType() == AreaType.DISTRICT && parentAreaItem.getType() == AreaType.PROVINCE) {
                    // A district directly under a province fills the city column and no district
                    // is selected. Example: for such a district, city gets the district's own key
                    // and district becomes null.
                    city = areaItem.getKey();
                    district = null;
                }

                if (parentAreaItem == null) {
                    break;
                }

                areaItem = parentAreaItem;
            } while (true);

            // indexOfKey returns 0 when the key is missing, so an absent or unknown province
            // selects the first entry in the column.
            int provinceIdx = indexOfKey(provinceList, province);
            if (provinceList.size() > provinceIdx) {
                provincePicker.setDefault(provinceIdx);

                // City and district indexes are looked up in the chosen province's and city's own
                // child lists, which are the same lists the cascade loads into those columns.
                AreaItem provinceAreaItem = provinceList.get(provinceIdx);
                if (provinceAreaItem != null && provinceAreaItem.getChildren() != null) {
                    if (!StringUtil.isEmpty(city)) {
                        List<AreaItem> cityList = provinceAreaItem.getChildren();
                        int cityIdx = indexOfKey(cityList, city);
                        // A city key that is not found resolves to index 0, the first city;
                        // districts behave the same way below.
                        if (cityList.size() > cityIdx && cityIdx >= 0) {
                            cityPicker.setDefault(cityIdx);

                            AreaItem cityItem = cityList.get(cityIdx);
                            if (cityItem != null && cityItem.getChildren() != null) {
                                if (!StringUtil.isEmpty(district)) {
                                    List<AreaItem> districtList = cityItem.getChildren();
                                    int districtIdx = indexOfKey(districtList, district);
                                    if (districtList.size() > districtIdx && districtIdx >= 0) {
                                        countyPicker.setDefault(districtIdx);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("7471369f", new Object[]{this, areaCode});
        }
    }

    /**
     * Linear search for the first item whose key equals searchKey, skipping null items and null
     * keys. It returns 0, not -1, for a null or empty list or for no match, so callers cannot tell
     * a miss from the first entry.
     */
    private int indexOfKey(List<AreaItem> list, String searchKey) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    AreaItem item = list.get(i);
                    if (item != null && item.getKey() != null) {
                        if (item.getKey().equals(searchKey)) {
                            return i;
                        }
                    }
                }
            }

            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("3a7b9464", new Object[]{this, list, searchKey})).intValue();
    }

    /**
     * Acts only while the view is shown and animationUtil exists; isShow prevents hiding twice.
     * Below API level 11 the view is made invisible instead of animated.
     */
    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (animationUtil != null && isShow) {
                if (Build.VERSION.SDK_INT < 11) {
                    setVisibility(View.INVISIBLE);
                } else {
                    animationUtil.animateHide(this);
                }
                isShow = false;
            }
        } else {
            ipChange.ipc$dispatch("9631f0c9", new Object[]{this});
        }
    }

    /**
     * Mirror of hide: acts only while hidden, restoring visibility below API level 11 or otherwise
     * running the back animation.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (animationUtil != null && !isShow) {
                if (Build.VERSION.SDK_INT < 11) {
                    setVisibility(View.VISIBLE);
                } else {
                    animationUtil.animateBack(this);
                }
                isShow = true;
            }
        } else {
            ipChange.ipc$dispatch("ebbb9904", new Object[]{this});
        }
    }

    /**
     * Reflects the last hide or show call, not the view's actual visibility.
     */
    public boolean isShow() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isShow : (Boolean) ipChange.ipc$dispatch("bc734052", new Object[]{this});
    }

    /**
     * Collects names for each level by the same upward walk as setSelectedByAreaCode, including
     * the rule that a district directly under a province is reported as the city with no district.
     * Returns null for an empty code and an AreaInfo with all fields null for an unknown code.
     */
    public AreaInfo getAreaInfo(String areaCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (StringUtil.isEmpty(areaCode)) {
                return null;
            }

            AreaInfo info = new AreaInfo();
            AreaItem areaItem = areaProvider.getAreaByCode(areaCode);
            if (areaItem == null) {
                return info;
            }

            do {
                if (areaItem.getType() == AreaType.DISTRICT) {
                    info.district = areaItem.getName();
                } else if (areaItem.getType() == AreaType.CITY) {
                    info.city = areaItem.getName();
                } else if (areaItem.getType() == AreaType.PROVINCE) {
                    info.province = areaItem.getName();
                }

                String parentKey = areaItem.getParentKey();
                AreaItem parentAreaItem = areaProvider.getAreaByCode(parentKey);
                //municipality
                if (areaItem.getType() == AreaType.DISTRICT && parentAreaItem.getType() == AreaType.PROVINCE) {
                    info.district = null;
                    info.city = areaItem.getName();
                }

                if (parentAreaItem == null) {
                    break;
                }

                areaItem = parentAreaItem;
            } while (true);

            return info;
        }
        return (AreaInfo) ipChange.ipc$dispatch("5b3b3ba9", new Object[]{this, areaCode});
    }

    /**
     * Replaces any previous map listener; passing null stops the map callbacks.
     */
    public void setPickerListener(IPickerListener pickerListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pickerListener = pickerListener;
        } else {
            ipChange.ipc$dispatch("cecd946f", new Object[]{this, pickerListener});
        }
    }

    /**
     * Replaces both constraint lists, prunes provinceList and reloads the first column; a null
     * constraint changes nothing. Pruning removes entries from provinceList itself, so provinces
     * removed by an earlier constraint are not brought back by a later one.
     */
    public void setAreaConstraint(AreaConstraint areaConstraint) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (areaConstraint != null) {
                constrainedAreas = areaConstraint.constrainedAreas;
                constrainedCities = areaConstraint.constrainedCities;
                applyConstraints();
                provincePicker.setData(provinceList);
            }
        } else {
            ipChange.ipc$dispatch("27b82edc", new Object[]{this, areaConstraint});
        }
    }

    /**
     * Passes each flag to its own column's setEnable; what a disabled column does is decided by
     * ScrollerNumberPicker.
     */
    public void setCityPickerEnable(boolean provinceEnabled, boolean cityEnabled, boolean countyEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            provincePicker.setEnable(provinceEnabled);
            cityPicker.setEnable(cityEnabled);
            countyPicker.setEnable(countyEnabled);
        } else {
            ipChange.ipc$dispatch("35f6a76f", new Object[]{this, new Boolean(provinceEnabled), new Boolean(cityEnabled), new Boolean(countyEnabled)});
        }
    }

}
