/*
 * Checks that a number taken from a value lies within bounds written as "low-high", where each
 * side is a literal or a data-pool expression. Subclasses decide which number of the value is
 * compared; compare then applies both bounds inclusively and skips any bound that is null.
 */
package com.taobao.weapp.form.validate.defaults;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppFormParamDO;
import com.taobao.weapp.utils.StringUtils;
import com.taobao.weapp.utils.WeAppLogUtils;

/**
 * 范围验证器抽象类
 */
public abstract class AbstractWeAppFormValidatorRange extends WeAppFormValidatorRegex {

	private static final String RANGE_SEP = "-";

	@Override
	public boolean validate(WeAppEngine engine, WeAppFormDO formDO, WeAppFormParamDO formParamDO, String pattern, Object value) {
		boolean result = false;
		if(StringUtils.isEmpty(pattern)||value==null||StringUtils.isEmpty(value.toString())){
			result = true;// 数据验证设置或者控件值为空,默认不验证
		}else{
			// The pattern is split at the first "-": "1-10" gives bounds 1 and 10, while "-10"
			// leaves an empty left side that resolves to null, so only the upper bound 10 applies.
			int sepPos = pattern.indexOf(RANGE_SEP);
			if (sepPos >=0 && sepPos + 1 <= pattern.length()) {
				String left = pattern.substring(0, sepPos);
				String right = pattern.substring(sepPos + 1, pattern.length());
				// 分别抽取左右边界
				result = compare(value, getNumberFromDataPool(engine, left.trim()), getNumberFromDataPool(engine, right.trim()));
			} else{
				// A non-empty pattern with no "-" is logged, and the value fails validation.
				WeAppLogUtils.print("form validate exception,expression is "+pattern);
			}
		}
		return result;
	}

	/**
	 * 测试对象值是否在指定范围内
	 * @param v1 可比较对象
	 * @param pLow 范围下界
	 * @param pTop 范围上界
	 * @return boolean
	 */
	protected boolean compare(Object v1, Double pLow, Double pTop) {
		boolean result = true;
		// If the subclass cannot produce a number for the value, the value passes.
		Double c1 = getComparedNumber(v1);
		if (c1 != null) {
			result = pLow != null ? c1.doubleValue() >= pLow.doubleValue() : true;// >= 方式比较
			result = result && pTop != null ? result && c1.doubleValue() <= pTop.doubleValue() : result;// <= 方式比较
		}
		return result;
	}

	/**
	 * 根据不同类型数据验证器，生成参与范围比较的数字
	 * @param o 可比较对象
	 * @return Double
	 */
	abstract Double getComparedNumber(Object o);
}
