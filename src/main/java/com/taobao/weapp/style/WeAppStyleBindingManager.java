/*
 * Resolves the style properties of a weapp component into values Android views can use. Each
 * public getter names a style key. The private getInt/getFloat/getString/getBoolean helpers look
 * up that key's binding path in mStyleBindingDO and resolve it through the data manager's data
 * pool, falling back to a default when either object is missing or nothing resolves. Derived
 * getters turn the raw values into Android constants: 1-9 alignment codes become Gravity or
 * RelativeLayout rules, flags become visibility, and font sizes become px or sp. Header getters
 * read the header view's styleBinding directly, and a static map shared by all instances keeps
 * bindings by path.
 */
package com.taobao.weapp.style;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.WeAppDataBindingManager;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.data.dataobject.WeAppStyleBindingDO;
import com.taobao.weapp.utils.LogUtils;
import com.taobao.weapp.utils.ViewUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeAppStyleBindingManager {

	/**
	 * Maps each style name to a binding path (its getString(name) result is what gets resolved in
	 * the data pool); null when the component is null or after destroy.
	 */
	private WeAppStyleBindingDO mStyleBindingDO;
	// 组件json节点对应的java对象
	protected WeAppComponentDO mComponentDO;
	// 管理的weapp组件
	protected WeAppComponent mComponent;
	/**
	 * Resolves binding paths to values; every lookup helper needs both this and mStyleBindingDO
	 * non-null, otherwise it returns its default.
	 */
	private WeAppDataBindingManager mDataManager;
	// 存储全局的 styleBinding bindingPath => WeAppStyleBindingDO
	private static Map<String, WeAppStyleBindingDO> mGloabStyleBinding = null;
	// 建构函数 初始化 mComponent对象 和StyleBinding数据对象

	public WeAppStyleBindingManager(WeAppComponent component) {
		// A null component leaves all fields null, so every helper-based getter returns its
		// default.
		mComponent = component;
		if (mComponent != null) {
			// 从组件中获取dataManager
			mDataManager = mComponent.getDataManager();
			// 获取styleBinding数据
			mStyleBindingDO = mComponent.getConfigurableViewDO().styleBinding;
		}
	}
	
	public float getTextSize() {
		// Example with the default fontSize 24: getTextSize(24) gives dip2px(12) pixels, then
		// px2sp converts back to sp; -1 whenever mComponentDO is null.
		return mComponentDO == null ? -1 : ViewUtils.px2sp(getTextSize(getFontSize()));
	}
	
	protected int getTextSize(float fontSize) {
		// -2 passes through unchanged, any other negative gives -1, and otherwise the value is
		// halved before the dip-to-px conversion, e.g. 30 becomes dip2px(15).
		return fontSize == -2 ? -2 : fontSize < 0 ? -1 : ViewUtils.dip2px(fontSize / 2.0f);
	}

	public int getRealOrientation() {
		// Only the exact string "horizontal" gives HORIZONTAL; the default "vertical" and any
		// other text give VERTICAL.
		return "horizontal".equals(getOrientation()) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
	}

	public boolean isFontBold() {
		// Weights strictly above 400 count as bold, so the default 0 and 400 itself are not bold.
		return getFontWeight() > 400 ? true : false;
	}

	/**
	 * ORs the row flag and the column flag of the same gravity code, e.g. 5 gives
	 * CENTER_VERTICAL|CENTER_HORIZONTAL and 9 gives BOTTOM|RIGHT; codes outside 1..9 give 0.
	 */
	public int getRealGravity() {
		int gravity;
		gravity = getVercialGravity();
		gravity |= getHorizontalGravity();
		return gravity;
	}
	
	/**
	 * Reads the 1..9 "align" code as a 3x3 grid filled row by row, so column (code-1)%3 picks
	 * left, center or right; values outside 1..9 return 0.
	 */
	public int getHorizontalAlign() {
		int textAlign = 0;
		int _align = getAlign();
		if (_align > 0 && _align <= 9) {
			switch (_align) {
			case 1:
			case 4:
			case 7:
				textAlign = RelativeLayout.ALIGN_PARENT_LEFT;
				break;
			case 2:
			case 5:
			case 8:
				textAlign = RelativeLayout.CENTER_HORIZONTAL;
				break;
			case 3:
			case 6:
			case 9:
				textAlign = RelativeLayout.ALIGN_PARENT_RIGHT;
				break;
			}
		}
		return textAlign;
	}
	
	/**
	 * Same grid column rule as getHorizontalAlign, but reads "gravity" and yields Gravity flags
	 * instead of RelativeLayout rules.
	 */
	public int getHorizontalGravity() {
		int gravity = 0;
		int _align = getGravity();
		if (_align > 0 && _align <= 9) {
			switch (_align) {
			case 1:
			case 4:
			case 7:
				gravity |= Gravity.LEFT;
				break;
			case 2:
			case 5:
			case 8:
				gravity |= Gravity.CENTER_HORIZONTAL;
				break;
			case 3:
			case 6:
			case 9:
				gravity |= Gravity.RIGHT;
				break;
			}
		}
		return gravity;
	}
	
	/**
	 * Row (code-1)/3 picks top, center or bottom, e.g. 7 gives ALIGN_PARENT_BOTTOM; out-of-range
	 * codes return 0.
	 */
	public int getVercialAlign() {
		int textAlign = 0;
		int _align = getAlign();
		if (_align > 0 && _align <= 9) {
			switch (_align) {
			case 1:
			case 2:
			case 3:
				textAlign = RelativeLayout.ALIGN_PARENT_TOP;
				break;
			case 4:
			case 5:
			case 6:
				textAlign = RelativeLayout.CENTER_VERTICAL;
				break;
			case 7:
			case 8:
			case 9:
				textAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
				break;
			}
		}
		return textAlign;
	}
	
	/**
	 * Row rule of the same grid applied to "gravity", producing Gravity flags.
	 */
	protected int getVercialGravity() {
		int gravity = 0;
		int _align = getGravity();
		if (_align > 0 && _align <= 9) {
			switch (_align) {
			case 1:
			case 2:
			case 3:
				gravity |= Gravity.TOP;
				break;
			case 4:
			case 5:
			case 6:
				gravity |= Gravity.CENTER_VERTICAL;
				break;
			case 7:
			case 8:
			case 9:
				gravity |= Gravity.BOTTOM;
				break;
			}

		}
		return gravity;
	}

	public int getLines() {
		// Clamps the count: a missing or 0 value gives 1, and negatives or values above 20 give 20
		// (e.g. -3 becomes 20); getMaxLines returns the same key without clamping.
		int lines = getInt("lines", 0);
		if (lines > 20 || lines < 0) {
			lines = 20;
		} else if (lines == 0) {
			lines = 1;
		}
		return lines;
	}

	public int getRealVisible() {
		// invisibleSpace only matters when invisible is true: both true gives INVISIBLE (space
		// kept), invisible alone gives GONE.
		int visible = View.VISIBLE;
		boolean invisible = isInvisible();
		boolean invisibleSpace = isInvisibleSpace();
		if (invisible) {
			if (invisibleSpace) {
				visible = View.INVISIBLE;
			} else {
				visible = View.GONE;
			}
		}
		return visible;
	}

	protected boolean isInvisible() {
		return getBoolean("invisible", false);
	}

	protected boolean isInvisibleSpace() {
		return getBoolean("invisibleSpace", false);
	}

	public int getMarginLeft() {
		return getInt("marginLeft", 0);
	}

	public int getMarginTop() {
		return getInt("marginTop", 0);
	}

	public int getMarginRight() {
		return getInt("marginRight", 0);
	}

	public int getMarginBottom() {
		return getInt("marginBottom", 0);
	}

	public float getWidth() {
		// The key is checked on the binding itself, so a missing key gives -1, while a key whose
		// path resolves to nothing gives 0.
		return !containsKey("width") ? -1 : getFloat("width", 0);
	}

	public float getHeight() {
		return !containsKey("height") ? -1 : getFloat("height", 0);
	}

	public int getAlign() {
		return getInt("align", 0);
	}

	public String getBackgroundColor() {
		return getString("backgroundColor", null);
	}
	
	public String getWindowColor() {
		// Fallback color used when the binding has no resolvable windowColor.
		return getString("windowColor", "#414447");
	}
	
	public String getHeaderBackgroundColor() {
		// Header values are used raw via toString, not resolved through the data pool; an empty
		// string means no header view or no such key.
		if(getFromHeaderView("backgroundColor") != null) {
			return getFromHeaderView("backgroundColor").toString();
		}
		return "";
	}
	public String getBackgroundImage() {
		return getString("backgroundImage", "");
	}

	public String getHeaderBackgroundImage() {
		if(getFromHeaderView("backgroundImage") != null) {
			return getFromHeaderView("backgroundImage").toString();
		}
		return "";
	}
	
	public int getPaddingLeft() {
		return getInt("paddingLeft", 0);
	}

	public int getPaddingTop() {
		return getInt("paddingTop", 0);
	}

	public int getPaddingRight() {
		return getInt("paddingRight", 0);
	}

	public int getPaddingBottom() {
		return getInt("paddingBottom", 0);
	}

	public boolean isCircle() {
		return getBoolean("isCircle", false);
	}
	
	public String getLayout() {
		return getString("layout", "");
	}

	public int getScroll() {
		return getInt("scroll", 0);
	}

	public int getScrollBar() {
		return getInt("scrollBar", 0);
	}
	
	protected String getOrientation() {
		return getString("orientation", "vertical");
	}

	public float getWeight() {
		return getFloat("weight", 0);
	}
	
	protected int getFontWeight() {
		return getInt("fontWeight", 0);
	}

	public int getFontStyle() {
		return getInt("fontStyle", 1);
	}

	public String getTextColor() {
		return getString("textColor", null);
	}

	public String getPlaceholderTextColor() {
		return getString("placeholderTextColor", null);
	}
	
	public String getKeybordTypeType() {
		return getString("keybordType", null);
	}
	
	public String getHeaderTextColor() {
		if(getFromHeaderView("textColor") != null) {
			return getFromHeaderView("textColor").toString();
		}
		return "#000000";
	}

	public float getFontSize() {
		// The default 24 is what getTextSize() halves to 12 dip.
		return getFloat("fontSize", 24);
	}
	public float getHeaderFontSize() {
		if(getFromHeaderView("fontSize") != null) {
			// The header value is parsed with Float.parseFloat and no catch, so non-numeric text
			// throws NumberFormatException to the caller; without a header value the result is 24.
			return Float.parseFloat(getFromHeaderView("fontSize").toString());
		}
		return 24 ;
	}

	public int getGravity() {
		return getInt("gravity", 0);
	}
	
	 public float getDashGap()
	  {
	    return getFloat("dashGap", 0.0F);
	  }
	  
	  public float getDashWidth()
	  {
	    return getFloat("dashWidth", 0.0F);
	  }
	  
	  public String getDashColor()
	  {
	    return getString("dashColor", null);
	  }
	
	  public int getGridColumn() {
		    return getInt("gridColumn", 0);
		  }
	  
	  public String getSelectedBackgroundColor() {
		  if(getFromHeaderView("selectedBackgroundColor") != null) {
				return getFromHeaderView("selectedBackgroundColor").toString();
			}
			return "";
		}
	  public String getSelectedTextColor(){
		  if(getFromHeaderView("selectedTextColor") != null) {
				return getFromHeaderView("selectedTextColor").toString();
			}
			return "";
		
	  }
	  public float getSelectedFontSize(){
		  float selectFontSize;
		  // A header value takes priority; otherwise this component's own binding is used with
		  // default 13.
		  if(getFromHeaderView("selectedFontSize") != null) {
			  selectFontSize = Float.parseFloat(getFromHeaderView("selectedFontSize").toString());
			}else{
				selectFontSize = getFloat("selectedFontSize", 13);
			}
		  return selectFontSize;
		  
	  }
	  
	  public int getTabCellWidth(){
		  int tabCellWidth ;
		  try{
			  // A header value that Integer.parseInt rejects (for example "80.5") lands in the
			  // catch and falls back to the own binding, default -1.
			  if(getFromHeaderView("tabCellWidth") != null) {
				  tabCellWidth = Integer.parseInt(getFromHeaderView("tabCellWidth").toString());
				}else{
					tabCellWidth = getInt("tabCellWidth",-1);
				}
		  }catch(Exception e){
			  tabCellWidth = getInt("tabCellWidth",-1);
		  }
		  return tabCellWidth;
		  
	  }
	  public int getTabCellHeight(){
		  int tabCellHeight;
		  try{
			  // Same header-first rule and parse fallback as getTabCellWidth, with default 100.
			  if(getFromHeaderView("tabCellHeight") != null) {
				  tabCellHeight = Integer.parseInt(getFromHeaderView("tabCellHeight").toString());
				}else{
					tabCellHeight = getInt("tabCellHeight",100);
				}
		  }catch(Exception e){
			  tabCellHeight = getInt("tabCellHeight",100);
		  }
		  return tabCellHeight;
		  
	  }
	  
	  public boolean isShowTab(){
		  boolean isShowTab ;
		  if(getFromHeaderView("isShowTab") != null){
			  // Boolean.parseBoolean gives true only for "true" ignoring case, so any other header
			  // text hides the tab; without a header value the own binding defaults to true.
			  isShowTab = Boolean.parseBoolean(getFromHeaderView("isShowTab").toString());
		  }else{
			  isShowTab = getBoolean("isShowTab",true);
		  }
		  return isShowTab;
	  }
	  public String getSelectedIndex(){
		  String selectedIndex ;
		  // Header value as text first, otherwise the own binding with default "0".
		  if(getFromHeaderView("selectedIndex") != null){
			  selectedIndex = getFromHeaderView("selectedIndex").toString();
			}else{
				selectedIndex = getString("selectedIndex","0");
			}
		  return selectedIndex;
	  }
	  
	  public String getSelectedBackgroundImage(){
		  String selectedBackgroundImage;
		  if(getFromHeaderView("selectedBackgroundImage") != null){
			  selectedBackgroundImage = getFromHeaderView("selectedBackgroundImage").toString();
			}else{
				selectedBackgroundImage =  getString("selectedBackgroundImage","");
			}
		  return selectedBackgroundImage;
	  }
	  
	  
	  public boolean isPointHide(){
		  boolean isPointHide ;
		  // False unless the binding declares the key; a declared key is resolved by getBoolean's
		  // rules.
		  if(containsKey("isPointHide")){
			 isPointHide = getBoolean("isPointHide",false);
		  }
		  else{
			isPointHide = false; 
		  }
		  return isPointHide;
	  }
	  
	  
	

	public String getText() {

		return getString("text", "");
	}

	public String getIconUrl() {
		return getString("iconUrl", "");
	}

	public String getBorderColor() {
		return getString("borderColor", "#FF000000");
	}

	public float getBorderWidth() {
		return getFloat("borderWidth", 0);
	}

	public String getLineColor() {
		return getString("lineColor", null);
	}

	public int getLineType() {
		return getInt("lineType", 0);
	}

	public String getShadowColor() {
		// This key and the two offset keys start with a capital S, unlike the other keys, and
		// matching is by exact name.
		return getString("ShadowColor", null);
	}

	public float getShadowOffsetX() {
		return getFloat("ShadowOffsetX", 0);
	}

	public float getShadowOffsetY() {
		return getFloat("ShadowOffsetY", 0);
	}

	public boolean isUseFrameLayout() {
		return getBoolean("useFrameLayout", false);
	}

	public float getMaxWidth() {
		return !containsKey("maxWidth") ? -1 : getFloat("maxWidth", 0);
	}

	public String getTag() {
		return getString("tag", "");
	}

	public void addGloabStyleBinding(String bindingPath, WeAppStyleBindingDO styleBindingDO) {
		// Later calls with the same path replace the earlier entry.
		if (mGloabStyleBinding == null) {
			mGloabStyleBinding = new ConcurrentHashMap<String, WeAppStyleBindingDO>();
		}

		mGloabStyleBinding.put(bindingPath, styleBindingDO);
	}

	public WeAppStyleBindingDO getGloabStyleBinding(String bindingPath) {
		return mGloabStyleBinding == null ? null : mGloabStyleBinding.get(bindingPath);
	}

	public WeAppStyleBindingDO margeStyleBinding(String bindingPath) {
		return null;
	}

	public WeAppStyleBindingDO margeStyleBinding(WeAppStyleBindingDO[] stylebindings) {
		return null;
	}

	// 从StyleBinding中获取 int类型
	private int getInt(String name, int defaultValue) {
		// Routes through getFloat and truncates toward zero with the int cast, e.g. 12.9 becomes
		// 12 and -0.5 becomes 0; an unresolved value returns the default unchanged.
		if (mStyleBindingDO != null && mDataManager != null) {
		defaultValue = (int) getFloat(name, defaultValue);
		}

		return defaultValue;
	}
	
	// 从StyleBinding中获取 float类型
	private float getFloat(String name, float defaultValue) {
		if (mStyleBindingDO != null && mDataManager != null) {
			// The name is first turned into a binding path, then resolved. Numbers convert via
			// floatValue and numeric strings are parsed; an unparsable string is logged and the
			// default kept, as is any other type.
			final Object obj = mDataManager.getObjectFromDataPool(mStyleBindingDO.getString(name));
			if (obj instanceof Number) {
				defaultValue = (((Number) obj).floatValue());
			} else if (obj instanceof String) {
				try {
					defaultValue = Float.parseFloat(obj.toString());
				} catch (Exception e) { 
					LogUtils.printStackTrace(e);
				}
			}
		}

		return defaultValue;
	}

	// 从StyleBinding中获取 string类型
	private String getString(String name, String defaultValue) {
		if (mStyleBindingDO != null && mDataManager != null) {
			final Object obj = mDataManager.getObjectFromDataPool(mStyleBindingDO.getString(name));
			// Any non-null resolved object becomes its toString text, so numbers come back in
			// their own toString form.
			if (obj != null) {
				defaultValue = obj.toString();
			}
		}

		return defaultValue;
	}

	// 从StyleBinding中获取 boolean类型
	private Boolean getBoolean(String name, Boolean defaultValue) {
		// Once both the binding and the data manager exist, an unresolved (null) value keeps
		// defaultValue. A resolved value that is neither a Boolean nor a String gives false, and only the
		// exact string "true" gives true. So getBoolean("isShowTab", true) returns true for an
		// unresolved path.
		if (mStyleBindingDO != null && mDataManager != null) {
			final Object obj = mDataManager.getObjectFromDataPool(mStyleBindingDO.getString(name));
			if (obj instanceof Boolean) {
				defaultValue = (Boolean) obj;
			} else if (obj instanceof String) {
				defaultValue = "true".equals((String) obj) ? true : false;
			} else if (obj != null) {
				defaultValue = false;
			}
		}
		return defaultValue;
	}

	private boolean containsKey(String name) {
		// Checks the binding's own keys, not the data pool; an empty name or a missing binding
		// gives false.
		return (mStyleBindingDO == null || TextUtils.isEmpty(name) ?false : mStyleBindingDO.containsKey(name));
	}

	public Map<String, Object> getExtStyleBinding() {
		// Read raw from the binding without data-pool resolution; null when the stored value is
		// not a Map.
		Object obj = mStyleBindingDO.get("extStyleBinding");
		if (obj instanceof Map) {
			if (obj != null) {
				return (Map<String, Object>) obj;
			}
		}

		return null;
	}
	
	public String getTypeface() {
		// Returns the binding's raw fontName string, not a value resolved from the data pool.
		return mStyleBindingDO.getString("fontName");
	}
	
	public float getTagListGap() {
		return getFloat("gap", 0);
	}

	public int getMaxLines() {
		// Unlike getLines, no clamping or 0-to-1 substitution is applied.
		return getInt("lines", 0);
	}
	
	public void destroy (){
		// Clears the binding object in place and destroys the data manager taken from the
		// component; afterwards the helper-based getters return their defaults.
		if(mStyleBindingDO != null) {
			mStyleBindingDO.clear();
			mStyleBindingDO = null;
		}
		if(mDataManager != null) {
			mDataManager.destroy();
			mDataManager = null;
		}
		if(mComponent != null) {
			mComponent = null;
		}
		if(mComponentDO != null) {
			mComponentDO = null;
		}
	}
	
	private Object getFromHeaderView(String key) {
		// Reads the component's configurableViewDO field directly and returns the raw header
		// value, or null when there is no header view or the key is absent.
		return mComponent.configurableViewDO.headerView != null ? mComponent.configurableViewDO.headerView.styleBinding.get(key) : null;
	}
}
