/*
 * Builds forms from definitions in the engine's protocol: getFormById finds the definition via
 * getFormDOById, lets WeAppFormParamManager put each parameter into one shared map and report
 * errors, then stores either the map or the messages. validateFormById runs that full build and
 * keeps only the messages.
 */
package com.taobao.weapp.form;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.data.dataobject.WeAppFormDO;
import com.taobao.weapp.data.dataobject.WeAppFormParamDO;
import com.taobao.weapp.form.param.WeAppFormParamManager;
import com.taobao.weapp.form.validate.WeAppFormValidateType;
import com.taobao.weapp.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeAppFormManager {

	protected WeAppEngine mEngine;

	public WeAppFormManager(WeAppEngine engine) {
		this.mEngine = engine;
	}

	/**
	 * 表单操作，可能会返回错误
	 */
	public WeAppForm getFormById(String formId) {

		WeAppFormDO formDO = getFormDOById(formId);
		if (formDO != null) {
			WeAppForm form = new WeAppForm();
			form.formDO = formDO;
			form.isValidateSuccess = true;

			List<String> errors = new ArrayList<String>();
			// 准备对页面参数赋值
			HashMap<String, Serializable> params = new HashMap<String, Serializable>();

			// After each parameter the validate type decides whether an error stops the loop or
			// all parameters are checked to collect every message.
			WeAppFormValidateType validateType = WeAppFormValidateType.getType(formDO.validateType);

			for (WeAppFormParamDO paramDO : formDO.params) {
				List<String> resultErrorMsgs = WeAppFormParamManager.parseParamAndPutToMap(this.mEngine,
						formDO, paramDO, params);
				if (resultErrorMsgs != null && resultErrorMsgs.size() > 0) {
					// 放到错误列表里
					errors.addAll(resultErrorMsgs);
				}

				// 是否继续
				if (errors.size() > 0 && validateType.isBreak()) {
					break;
				}
			}

			// On failure the filled params map is not attached, so callers get values only when
			// validation passed.
			if (!errors.isEmpty()) {
				form.isValidateSuccess = false;
				form.validateErrorMsgs = errors;
			} else {
				form.isValidateSuccess = true;
				form.params = params;
			}

			return form;
		}
		return null;
	}

	/**
	 * 校验表单
	 */
	public List<String> validateFormById(String formId) {
		WeAppForm form = getFormById(formId);
		if (form == null) {
			return null;
		}

		// Null means no such form; otherwise the form's validateErrorMsgs, which this class sets
		// only when errors occur.
		return form.validateErrorMsgs;
	}

	public WeAppFormDO getFormDOById(String formId) {
		// Null when the engine, its protocol or its forms map is missing or formId is empty;
		// otherwise the map lookup, null for unknown ids.
		if (!(this.mEngine == null || this.mEngine.getProtocol() == null
				|| this.mEngine.getProtocol().forms == null || StringUtils.isEmpty(formId))) {
			return this.mEngine.getProtocol().forms.get(formId);
		}

		return null;
	}

	public void destory() {
	}
}
