/*
 * Turns the package's STANDARD_CARD_SERVICE JSON string into the service card model, with one
 * template per usable entry of its dataList array. getServiceCardData reads each entry's numeric
 * type and its cardBasicInfoDTO string, sending type 1 to handlerBaseInfo, type 2 to
 * handlerImportantInfo and type 3 to handlerFeedback. Each handler parses the string into a data
 * class with JsParamParserUtils and maps it onto a UI class through the small getButtonData,
 * getLabelData and getIconImageData builders. The UI object is then stored back as a JSON string.
 * handlerFeedback also writes the static LogisticDetailDataManager.feedBackType, so parsing
 * changes state outside the returned card.
 */
package com.taobao.milavan.logistic.hybrid.degrade;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceCardData;
import com.taobao.cainiao.logistic.js.entity.LogisticsDetailServiceTemplateBaseUI;
import com.taobao.milavan.logistic.js.entity.LogisticsDetailServiceTemplateBaseUIData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseData;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardBaseInfo;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedback;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackLight;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardFeedbackStar;
import com.taobao.milavan.logistic.js.entity.LogisticsServiceCardImportantData;
import com.taobao.cainiao.logistic.js.entity.LogisticsServiceCardImportantInfo;
import com.taobao.milavan.logistic.js.entity.LogisticsSubIconData;
import com.taobao.milavan.logistic.js.entity.LogisticsSubTitleData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsImageData;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsLabelData;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.milavan.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailServiceCardDegradeManager {

    /**
     * A non-null package always gets a non-null templateArray, which may be empty if nothing
     * parses. Only a null package leaves templateArray unassigned here.
     */
    public static LogisticsDetailServiceCardData getServiceCardData(LogisticsPackageDO lpdo) {
        LogisticsDetailServiceCardData logisticsDetailServiceCardData = new LogisticsDetailServiceCardData();
        if (null == lpdo) {
            return logisticsDetailServiceCardData;
        }
        logisticsDetailServiceCardData.templateArray = new ArrayList<LogisticsDetailServiceTemplateBaseUIData>();
        if (null != lpdo.extPackageAttr && null != lpdo.extPackageAttr.STANDARD_CARD_SERVICE) {
            // An item with a missing or non-numeric type is skipped. Any other exception ends the
            // whole loop. Templates added before the failing item stay in the list; later items are dropped.
            try {
                JSONObject jsonObject = JSONObject.parseObject(lpdo.extPackageAttr.STANDARD_CARD_SERVICE);
                if (jsonObject != null) {
                    // A missing dataList gives null, so the size() call throws and the outer catch
                    // returns the card with an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        // A dataList entry that is not a JSON object fails this cast, which ends
                        // the loop through the outer catch.
                        JSONObject item = (JSONObject) jsonArray.get(i);
                        // type comes as a string. A missing or non-numeric value skips only
                        // this item.
                        int type;
                        try {
                            type = Integer.parseInt(item.getString("type"));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        String cardInfoString = item.getString("cardBasicInfoDTO");
                        // An entry with an empty cardBasicInfoDTO produces no template, even when
                        // its type is valid.
                        if (!TextUtils.isEmpty(cardInfoString)) {
                            LogisticsDetailServiceTemplateBaseUIData logisticsDetailServiceTemplateBaseUIData =
                                    new LogisticsDetailServiceTemplateBaseUIData();
                            LogisticsDetailServiceTemplateBaseUI logisticsDetailServiceTemplateBaseUI = null;
                            switch (type) {
                                case 1:
                                    logisticsDetailServiceTemplateBaseUI = handlerBaseInfo(cardInfoString);
                                    break;
                                case 2:
                                    logisticsDetailServiceTemplateBaseUI = handlerImportantInfo(cardInfoString);
                                    break;
                                case 3:
                                    logisticsDetailServiceTemplateBaseUI = handlerFeedback(cardInfoString);
                                    break;
                                // An unknown type such as 4 leaves the UI object null, so no
                                // template is added for it.
                                default:
                                    break;
                            }
                            // The three handlers always return a new object, so types 1 to 3
                            // always add a template. This holds even when the card string fails to
                            // parse, in which case the template's fields are unset.
                            if (null != logisticsDetailServiceTemplateBaseUI) {
                                logisticsDetailServiceTemplateBaseUIData.type = type;
                                // The UI object is serialized with fastjson, so its field names
                                // become the keys of templateModel. The numeric type is kept
                                // beside it in a separate field.
                                logisticsDetailServiceTemplateBaseUIData.templateModel = JSONObject.toJSONString(logisticsDetailServiceTemplateBaseUI);
                                logisticsDetailServiceCardData.templateArray.add(logisticsDetailServiceTemplateBaseUIData);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        return logisticsDetailServiceCardData;
    }

    /**
     * Always returns a feedback object whose type is copied from the parsed data. feedbackData is
     * set only for type 1 with at least one button, or for type 2 with a non-empty accessText. The
     * feedBack field is itself a JSON string, so it is parsed a second time here.
     */
    private static LogisticsDetailServiceTemplateBaseUI handlerFeedback(String cardInfoString) {
        LogisticsServiceCardFeedback feedback = new LogisticsServiceCardFeedback();
        LogisticsServiceCardFeedback LogisticsServiceCardFeedback = JsParamParserUtils.parseObject(cardInfoString, LogisticsServiceCardFeedback.class);
        if (null != LogisticsServiceCardFeedback) {
            feedback.type = LogisticsServiceCardFeedback.type;
            if (LogisticsServiceCardFeedback.type == 1) {
                try {
                    // Any failure in this block, such as unparsable feedBack or a malformed button
                    // entry, is swallowed. The type stays set but feedbackData stays unset.
                    JSONObject obj = JSONObject.parseObject(LogisticsServiceCardFeedback.feedBack);
                    JSONArray jsonArray = obj.getJSONArray("buttonList");
                    if (!CommonUtil.isArrayEmpty(jsonArray)) {
                        List<LogisticsButtonData> temp = new ArrayList<LogisticsButtonData>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject item = (JSONObject) jsonArray.get(i);
                            LogisticsButtonData entity = item.toJavaObject(LogisticsButtonData.class);
                            // Each button is rebuilt through getButtonData, so the parsed
                            // buttonUrl ends up in eventMark and the parsed buttonText ends up in
                            // text.
                            temp.add(getButtonData(entity.styleType, entity.buttonText, entity.buttonIcon, entity.desc, entity.actionType, entity.buttonUrl));
                        }
                        if (!CommonUtil.isArrayEmpty(temp)) {
                            LogisticsServiceCardFeedbackLight light = new LogisticsServiceCardFeedbackLight();
                            light.lightFeedbackButtonArray = temp;
                            light.feedBackType = obj.getString("feedBackType");
                            // This static field is overwritten on every successful type-1 parse,
                            // so the last one parsed is what other readers see.
                            LogisticDetailDataManager.feedBackType = light.feedBackType;
                            feedback.feedbackData = JSONArray.toJSONString(light);
                        }
                    }
                } catch (Exception e) {

                }
            } else if (LogisticsServiceCardFeedback.type == 2) {
                try {
                    JSONObject obj = JSONObject.parseObject(LogisticsServiceCardFeedback.feedBack);
                    if (null != obj) {
                        String accessText = obj.getString("accessText");
                        if (!TextUtils.isEmpty(accessText)) {
                            LogisticsServiceCardFeedbackStar star = new LogisticsServiceCardFeedbackStar();
                            star.floatingTipText = accessText;
                            feedback.feedbackData = JSONObject.toJSONString(star);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        return feedback;
    }

    /**
     * Maps the base card data. The icon gets cardUrl as its event mark, the title gets titleUrl,
     * and subtitles and sub icons are remapped. A failed parse returns the info with no fields
     * assigned.
     */
    private static LogisticsServiceCardBaseInfo handlerBaseInfo(String cardInfoString) {
        LogisticsServiceCardBaseInfo data = new LogisticsServiceCardBaseInfo();
        LogisticsServiceCardBaseData LogisticsServiceCardBaseData = JsParamParserUtils.parseObject(cardInfoString, LogisticsServiceCardBaseData.class);
        if (null != LogisticsServiceCardBaseData) {
            data.iconImage = getIconImageData(LogisticsServiceCardBaseData.icon, LogisticsServiceCardBaseData.cardUrl);
            data.iconTagUrl = LogisticsServiceCardBaseData.iconSuperScript;
            data.titleLabel = getLabelData(LogisticsServiceCardBaseData.title, LogisticsServiceCardBaseData.titleHighLightText, LogisticsServiceCardBaseData.titleUrl, LogisticsServiceCardBaseData.titleNeedReload);
            if (!CommonUtil.isArrayEmpty(LogisticsServiceCardBaseData.subTitleList)) {
                ArrayList<LogisticsSubTitleData> temp = new ArrayList<LogisticsSubTitleData>();
                // addAll copies references, so temp holds the same subtitle objects. The loop
                // below rewrites titleValue and title on the parsed objects themselves, keeping
                // index i aligned between both lists.
                temp.addAll(LogisticsServiceCardBaseData.subTitleList);
                for (int i = 0; i < LogisticsServiceCardBaseData.subTitleList.size(); i++) {
                    LogisticsSubTitleData substitle = LogisticsServiceCardBaseData.subTitleList.get(i);
                    temp.get(i).titleValue = substitle.subTitleValue;
                    // Subtitles never get an event mark, because an empty mark is passed.
                    temp.get(i).title = getLabelData(substitle.subTitle, substitle.subTitleHighLightText, "", false);
                }
                data.subTitleList = temp;
            }

            if (!CommonUtil.isArrayEmpty(LogisticsServiceCardBaseData.subIconList)) {
                ArrayList<LogisticsButtonData> temp = new ArrayList<LogisticsButtonData>();
                for (LogisticsSubIconData subIconData : LogisticsServiceCardBaseData.subIconList) {
                    // subIconValue becomes the button's desc and subIconUrl becomes its event
                    // mark.
                    temp.add(getButtonData(subIconData.styleType, subIconData.subIconText, subIconData.subIcon, subIconData.subIconValue, subIconData.actionType, subIconData.subIconUrl));
                }
                data.extraFunctionButtonList = temp;
            }
        }
        return data;
    }

    /**
     * The description label gets no highlight and neither label gets an event mark, since empty
     * strings are passed. A failed parse leaves every field of the returned info unassigned.
     */
    private static LogisticsServiceCardImportantInfo handlerImportantInfo(String cardInfoString) {
        LogisticsServiceCardImportantInfo info = new LogisticsServiceCardImportantInfo();
        LogisticsServiceCardImportantData LogisticsServiceCardImportantData = JsParamParserUtils.parseObject(cardInfoString, LogisticsServiceCardImportantData.class);
        if (null != LogisticsServiceCardImportantData) {
            info.mainInfoLabel = getLabelData(LogisticsServiceCardImportantData.mainInfo, LogisticsServiceCardImportantData.mainInfoHighLightText, "", false);
            info.infoDescLabel = getLabelData(LogisticsServiceCardImportantData.infoDesc, "", "", false);
            info.styleType = LogisticsServiceCardImportantData.styleType;
        }
        return info;
    }

    /**
     * Copies fields without checks, so null arguments stay null in the button.
     */
    private static LogisticsButtonData getButtonData(String styleType, String text, String imageUrl, String desc, String actionType, String eventMark) {
        LogisticsButtonData buttonData = new LogisticsButtonData();
        buttonData.styleType = styleType;
        buttonData.text = text;
        buttonData.imageUrl = imageUrl;
        buttonData.desc = desc;
        buttonData.actionType = actionType;
        buttonData.eventMark = eventMark;
        return buttonData;
    }

    /**
     * The event mark is assigned only when non-empty, so a null or empty mark leaves the label's
     * own default in place.
     */
    private static LogisticsLabelData getLabelData(String text, String highLightText, String eventMark, boolean needRelaod) {
        LogisticsLabelData data = new LogisticsLabelData();
        data.text = text;
        data.highlightText = highLightText;
        if (!TextUtils.isEmpty(eventMark)) {
            data.eventMark = eventMark;
        }
        return data;
    }

    /**
     * An empty imageUrl also drops the event mark. For example, a card with a cardUrl but no icon
     * ends up with neither field set.
     */
    private static LogisticsImageData getIconImageData(String imageUrl, String eventMark) {
        LogisticsImageData logisticsImageData = new LogisticsImageData();
        if (!TextUtils.isEmpty(imageUrl)) {
            logisticsImageData.imageUrl = imageUrl;
            logisticsImageData.eventMark = eventMark;
        }
        return logisticsImageData;
    }


}
