/*
 * Shows a city picker: the cities arrive as a JSON string in the launching intent and are grouped
 * into a hot-city block followed by letter groups A to Z. They appear in a ListView with a side
 * letter bar for jumping to a group. getCityNames builds the grouped list and the bar's letters.
 * CityAdapter then records the first row of each group in alphaIndexer and sections, which the
 * letter listener reads to scroll the list and show a large overlay letter that OverlayHider hides
 * again. The overlay is its own window, so the exit paths remove it, and the choice, or a cancel
 * on the back key, goes out both as a local broadcast and as the activity result.
 */
package com.taobao.windmill.api.basic.picker.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.windmill.api.basic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityList extends Activity {
    /**
     * Local broadcast action for the outcome; receivers get requestCode CHOOSE_CITY, a resultCode,
     * and on success the chosen CityModel under CITY_INFO.
     */
    public static final String ACTION_CHOOSE_CITY= "com.taobao.windmill.api.taobao.chooseCity.Broadcast";
    public static final String CITY_INFO = "city_info";
    /**
     * Intent extra holding the JSON string that getCityNames parses, with city arrays under
     * KEY_CITIES and KEY_HOT_CITIES.
     */
    public static final String KEY_PARAMS = "params";
    public static final String KEY_CITIES = "cities";
    public static final String KEY_HOT_CITIES = "hotCities";
    public static final String PARAMS_KEY_CITY_NAME = "cityName";
    public static final String PARAMS_KEY_CITY_CODE = "cityCode";
    public static final String PARAMS_KEY_SPELL = "spell";
    /**
     * Alternate keys, read only when an entry has neither a cityName nor a cityCode.
     */
    public static final String PARAMS_KEY_CITY_NAME_ALIPAY = "city";
    public static final String PARAMS_KEY_CITY_CODE_ALIPAY = "adCode";
    public static final int CHOOSE_CITY = 4999;


	/**
	 * Group keys in display order: index 0 labels the hot-city block, and the rest are matched
	 * against the upper-cased start of each city's spell.
	 */
	private static final String[] alphabetKey = { "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private ListView mCityLit;
    private LetterListView letterListView;
    /**
     * Maps a group key to the list position of that group's first row; filled by CityAdapter.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Indexed by list position; holds the group key at each group's first row and null at every
     * other row.
     */
    private String[] sections;
    private Handler handler;
    private OverlayHider overlayThread;
    private ArrayList<CityModel> mCityNames;
    private TextView overlay;
    private BaseAdapter adapter;
    /**
     * Letters for the side bar; getCityNames replaces it, and it stays empty when no params are
     * passed.
     */
    private String[] mLetters = new String[]{};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.windmill_city_list);
        mCityLit = (ListView)findViewById(R.id.city_list);
        mCityLit.setDividerHeight(0);
        letterListView = (LetterListView) findViewById(R.id.cityLetterListView);
        // Must run before setB, because getCityNames is what fills mLetters.
        mCityNames = getCityNames();
        letterListView.setB(mLetters);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterChangeListener());
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayHider();
		initOverlay();
		// Creating the adapter also fills alphaIndexer and sections, which the letter listener
		// depends on.
		setAdapter(mCityNames);
		mCityLit.setOnItemClickListener(new ItemClickListener());
	}

	/**
	 * Builds the list in group order: first the hot cities, all under the hot key, then for each
	 * letter A to Z every city whose spell starts with that letter, in input order. The cities
	 * array is scanned once per letter, so a spell of "beijing" upper-cases to "BEIJING" and lands
	 * only in group B. A spell that starts with no letter from A to Z is dropped. Hot cities are
	 * not filtered by spell.
	 */
	private ArrayList<CityModel> getCityNames() {
        ArrayList<CityModel> CityModelSet = new ArrayList<CityModel>();
        try {
            String params =  getIntent().getStringExtra(KEY_PARAMS);
            Set<String> keySet = new LinkedHashSet<>();

            if(!TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                JSONArray citiesArray = jsonObject.optJSONArray(KEY_CITIES);
                JSONArray hotCitiesArray = jsonObject.optJSONArray(KEY_HOT_CITIES);
                for(int index = 0; index < alphabetKey.length; index++) {
                    String key = alphabetKey[index];
                    String cityName,cityCode,spell;
                    if(index == 0) {
                        if(hotCitiesArray != null) {
                            for (int i = 0; i < hotCitiesArray.length(); i++) {
                                JSONObject cityObject =  hotCitiesArray.optJSONObject(i);
                                cityName = cityObject.optString(PARAMS_KEY_CITY_NAME);
                                cityCode = cityObject.optString(PARAMS_KEY_CITY_CODE);
                                spell = cityObject.optString(PARAMS_KEY_SPELL);
                                // The alternate keys are used only when both values are empty; if
                                // either one is present, the pair stays as read.
                                if(TextUtils.isEmpty(cityName) && TextUtils.isEmpty(cityCode)) {
                                    cityName = cityObject.optString(PARAMS_KEY_CITY_NAME_ALIPAY);
                                    cityCode = cityObject.optString(PARAMS_KEY_CITY_CODE_ALIPAY);
                                }
                                CityModel cityModel = new CityModel();
                                cityModel.setCityName(cityName);
                                cityModel.setCityId(cityCode);
                                cityModel.setNameSort(key);
                                CityModelSet.add(cityModel);

                            }

                        }
                    } else {
                        if(citiesArray != null) {
                            for (int i = 0; i < citiesArray.length(); i++) {
                                JSONObject cityObject =  citiesArray.optJSONObject(i);
                                cityName = cityObject.optString(PARAMS_KEY_CITY_NAME);
                                cityCode = cityObject.optString(PARAMS_KEY_CITY_CODE);
                                spell = cityObject.optString(PARAMS_KEY_SPELL);
                                if(TextUtils.isEmpty(cityName) && TextUtils.isEmpty(cityCode)) {
                                    cityName = cityObject.optString(PARAMS_KEY_CITY_NAME_ALIPAY);
                                    cityCode = cityObject.optString(PARAMS_KEY_CITY_CODE_ALIPAY);
                                }
                                if (spell == null || !spell.toUpperCase().trim().startsWith(key)) {
                                    continue;
                                }
                                CityModel cityModel = new CityModel();
                                cityModel.setCityName(cityName);
                                cityModel.setCityId(cityCode);
                                cityModel.setNameSort(key);
                                CityModelSet.add(cityModel);
                                // Only letters that matched at least one city enter keySet, and
                                // the hot key never does, so the bar lists just the used letters
                                // in A to Z order, which the LinkedHashSet preserves.
                                if(!keySet.contains(key)) {
                                    keySet.add(key);
                                }
                            }

                        }
                    }


                }
            }
            mLetters = new String[keySet.size()];
            keySet.toArray(mLetters);
        } catch (JSONException e) {
            e.printStackTrace();
        }


		return CityModelSet;
	}
	/**
	 * A null list leaves the ListView without an adapter.
	 */
	private void setAdapter(List<CityModel> list) {
		if (list != null) {
			adapter = new CityAdapter(this, list);
			mCityLit.setAdapter(adapter);
		}
	}
	/**
	 * Adds the TextView as a separate window over the activity. It is not focusable or touchable,
	 * so the list and letter bar still get input. It has to be removed with removeView before the
	 * activity closes, which the back key, item click and onDestroy do.
	 */
	private void initOverlay() {
		LayoutInflater inflater = LayoutInflater.from(this);
		overlay = (TextView) inflater.inflate(R.layout.windmill_overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}
	private class LetterChangeListener implements
			LetterListView.OnTouchingLetterChangedListener {


		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no group are ignored. With positions {hot 0, B 2, S 4}, touching S
			// selects row 4 and shows sections[4], which is S.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				mCityLit.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide before posting again restarts the 1500 ms timer, so
				// the overlay stays up while the finger keeps moving over letters.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	private class OverlayHider implements Runnable {


		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	private class CityAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CityModel> list;

		public CityAdapter(Context context, List<CityModel> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			// A row starts a group when its key differs from the previous row's; row 0 is compared
			// with a blank, so it starts one. Keys [hot, hot, B, B, S] give alphaIndexer {hot 0, B
			// 2, S 4}.
			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = list.get(i).getNameSort();
				// 上一个汉语拼音首字母，如果不存在为“ ”
				String previewStr = (i - 1) >= 0 ? list.get(i - 1).getNameSort(): " ";
				if (!previewStr.equals(currentStr)) {
					String name = list.get(i).getNameSort();
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}
		}

		@Override
		public int getCount() {

			return list.size();
		}



		@Override
		public Object getItem(int position) {

			return list.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows bring their cached holder, so the header is set visible or gone on
			// every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.windmill_list_item, null);
				holder = new ViewHolder();
				holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getCityName());
			String currentStr = list.get(position).getNameSort();
			String previewStr = (position - 1) >= 0 ? list.get(position - 1).getNameSort(): " ";
			// Uses the constructor's group-start rule, so headers appear exactly at the rows
			// recorded in alphaIndexer.
			if (!previewStr.equals(currentStr)) {
				holder.alphaText.setVisibility(View.VISIBLE);
				holder.alphaText.setText(currentStr);
			} else {
				holder.alphaText.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView alphaText;
			TextView name;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as a cancel, and super then handles the key as usual. removeView throws
        // if the overlay is no longer attached, and the empty catch absorbs that.
        if(keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(overlay);
            } catch (Exception e) {
            }
            Intent intent = new Intent(ACTION_CHOOSE_CITY);
            intent.putExtra("requestCode",CHOOSE_CITY);
            intent.putExtra("resultCode",Activity.RESULT_CANCELED);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            setResult(Activity.RESULT_CANCELED);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending hide so it cannot run after teardown, then removes the overlay in case
        // no earlier path did; a repeated removal throws and is ignored.
        handler.removeCallbacks(overlayThread);
        try {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlay);
        } catch (Exception e) {
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter wraps the list from getCityNames, so the clicked position maps straight
            // to its CityModel.
            CityModel city = (CityModel)mCityLit.getAdapter().getItem(position);
            Intent intent = new Intent(ACTION_CHOOSE_CITY);
            intent.putExtra("requestCode",CHOOSE_CITY);
            intent.putExtra("resultCode",Activity.RESULT_OK);
            intent.putExtra(CITY_INFO, city);
            LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            // The same intent, carrying the city, also becomes the activity result.
            setResult(Activity.RESULT_OK, intent);
            try {
                WindowManager windowManager = (WindowManager) CityList.this.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(overlay);
                // Closing happens only after the overlay window has been removed.
                finish();
            } catch (Exception e) {
            }

        }
    }
}
