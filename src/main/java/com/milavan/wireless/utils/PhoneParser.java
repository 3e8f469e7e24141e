/*
 * Validates and masks phone numbers. validateNumber sends eleven-digit numbers starting with 1 to
 * validateMobile, which checks their prefix against a configured list. Everything else goes to
 * validatePhone, which accepts a bare run of 5 to 22 digits or an area-number-extension form
 * joined by dashes. A number containing the protect marker counts as already masked, so
 * protectedPhoneNumber leaves it unchanged.
 */
package com.milavan.wireless.utils;

import android.text.TextUtils;

import com.milavan.wireless.utils.config.MobileRulesPreConfig;

import java.util.regex.Pattern;

import unnamed.ConfigManager;

public class PhoneParser {
	private static final String MOBILE_REG = "^1[0-9]{10}$";
	private static final String PHONE_REG = "^[0-9]{5,22}$";
	private static final String PHONE_NUM_REG = "^[0-9]{5,10}$";
	private static final String EXT_PHONE_NUM_REG = "^[0-9]{1,6}$";
	private static final String AREA_PHONE_NUM_REG = "^[0-9]{3,6}$";

	private final static String PROTECT_STRING = "*";

	/**
	 *
	 * 判断电话号码是否合法
	 *
	 * @return true电话号码合法
	 */
	public static boolean validateNumber(String numberPhone) {
		boolean isValidNumber = false;

		if (!TextUtils.isEmpty(numberPhone)) {

			if (Pattern.matches(MOBILE_REG, numberPhone)) {
				isValidNumber = validateMobile(numberPhone);
			} else {
				isValidNumber = validatePhone(numberPhone);
			}
		}

		return isValidNumber;
	}

	/**
	 *
	 * 判断手机号码格式是否合法
	 *
	 * @return true手机号码合法
	 */
	public static boolean isValidCommonMobileNumber(String numberPhone) {
		boolean isValidNumber = false;

		if (!TextUtils.isEmpty(numberPhone)) {
			isValidNumber = Pattern.matches(MOBILE_REG, numberPhone);
		}

		return isValidNumber;
	}

	/**
	 * 判断手机号码是否合法
	 *
	 * @param strMobile
	 *            手机号码
	 * @return true手机号码合法
	 */
	public static boolean validateMobile(String strMobile) {

		if (strMobile == null || strMobile.length() != 11) {
			return false;
		}
		for (int i = 0; i < strMobile.length(); i++) {
			char temp = strMobile.charAt(i);
			if (temp < '0' || temp > '9') {
				return false;
			}
		}

        ConfigManager configManager = ConfigManager.getInstance();
        // The third argument is a built-in JSON fallback whose content field holds accepted
        // prefixes separated by commas.
        String phoneFormatConfig = configManager.getConfig("common", "mobile_rules_pre", "{\"version\":\"3\",\"content\":\"134,135,136,137,138,139,150,151,157,158,159,182,184,187,188,170,130,131,132,147,152,155,156,185,186,133,1349,153,180,189,177,176,178,400,181,183\"}");

        MobileRulesPreConfig config = JsonSaveUtil.json2Class(phoneFormatConfig, MobileRulesPreConfig.class);
        if(config == null || TextUtils.isEmpty(config.content)){
            //获取的为空值 通过返回true 进行二次校验。
            return true;
        }
        String[] pattern = config.content.split(",");

		// Any prefix match passes: "13812345678" starts with "138" and returns true. A number that
		// matches no entry is rejected.
		for (int i = 0; i < pattern.length; i++) {
			if (strMobile.startsWith(pattern[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 校验固定电话是否合法
	 *
	 * @return true电话号码合法
	 */
	public static boolean validatePhone(String strPhone) {

		if (StringUtil.isBlank(strPhone)) {
			return false;
		}

		// Example: "010-12345678-123" splits into area "010" (3 to 6 digits), number "12345678" (5
		// to 10) and extension "123" (1 to 6), and passes.
		if (strPhone.contains("-")) {

			String[] phoneArray = strPhone.split("-");
			// A string of only dashes splits to an empty array, because split drops trailing empty
			// strings. More than three parts is rejected.
			if (phoneArray.length == 0 || phoneArray.length > 3) {
				return false;
			}

			// 区号
			String areaCode = phoneArray[0];
			// 固定电话号码
			String phoneNum = phoneArray.length > 1 ? phoneArray[1] : "";
			// 分机号
			String extPhoneNum = phoneArray.length > 2 ? phoneArray[2] : "";

			// Area code and number must both be present or both be blank. "-12345678" (blank area)
			// and "0571-" (blank number) both fail.
			if ((StringUtil.isNotBlank(phoneNum) && StringUtil
					.isBlank(areaCode))
					|| (StringUtil.isNotBlank(areaCode) && StringUtil
							.isBlank(phoneNum))) {
				return false;
			}
			if (StringUtil.isNotBlank(areaCode)
					&& !Pattern.matches(AREA_PHONE_NUM_REG, areaCode)) {
				return false;
			}
			if (StringUtil.isNotBlank(phoneNum)
					&& !Pattern.matches(PHONE_NUM_REG, phoneNum)) {
				return false;
			}
			if (StringUtil.isNotBlank(extPhoneNum)
					&& !Pattern.matches(EXT_PHONE_NUM_REG, extPhoneNum)) {
				return false;
			}
			return true;

		} else {
			// Without dashes only the digit count matters: 5 to 22 digits.
			return Pattern.matches(PHONE_REG, strPhone);
		}
	}

	/**
	 *
	 * 判断电话是否是保护号码，如果电话号码里面包含“*”，将被认为是保护号码
	 */
	public static boolean isPhoneNumberProtected(String phoneNumber) {
		if(TextUtils.isEmpty(phoneNumber)) {
			return false;
		}
		boolean isProtected = phoneNumber.contains(PROTECT_STRING);
		return isProtected;
	}

	/**
	 *
	 * 如果电话号码不是保护号码，将其保护化
	 */
	public static String protectedPhoneNumber(String mobile) {
		// Keeps the first three and last four characters around four asterisks, so "13812345678"
		// becomes "138****5678". Null, strings shorter than five characters and strings already
		// containing "*" are returned as passed in.
		if (mobile != null && mobile.length() >= 5) {
			if (!isPhoneNumberProtected(mobile)) {
				StringBuffer sb = new StringBuffer();
				StringBuffer buffer = new StringBuffer(mobile);
				sb.append(buffer.substring(0, 3))
						.append("****")
						.append(buffer.substring(buffer.length() - 4,
								buffer.length()));
				mobile = sb.toString();
			}
		}

		return mobile;
	}
}
