/*
 * Exposes a React Native bridge method that takes a list of mail numbers from JavaScript and
 * answers with the auth codes stored for them. The bridge call parses the params into
 * MailNoListModel and hands the list to extractAuthcodeWithMailNoList. That method queries the
 * greenDAO table through the application's DaoSession for rows of the current user, and the bridge
 * call converts the resulting models into a native array for the callback. Both the DaoSession and
 * the user id come from application-wide singletons, so results depend on the user id RuntimeUtils
 * holds at call time.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.dao.DaoSession;
import com.milavan.wireless.components.dao.db.MailNoAndAuthCodeInfoEntityDao;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.MailNoAndAuthCodeModel;
import com.milavan.wireless.components.hybrid.model.MailNoListModel;
import com.milavan.wireless.components.hybrid.rn.RNMapUtils;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.sms.data.MailNoAndAuthCodeInfoEntity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;

public class RNHybridGetAuthCodeWithMailNoModule extends ReactContextBaseJavaModule {

    public RNHybridGetAuthCodeWithMailNoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript uses this name to reach the module through the bridge.
        return "CNHybridGetAuthCode";
    }


    /**
     * On success, ProtocolHelper builds the callback result with true and a map whose authCode
     * entry is an array of objects with mailNo and authCode. If parsing, lookup or conversion
     * throws, the result carries false and no data.
     */
    @ReactMethod
    public void getAuthCodeWithMailNo(ReadableMap params, Callback callback) {
        try {
            // The params are parsed from the map's string form into MailNoListModel, whose
            // mailNumberList field receives the mail numbers.
            String paramsStr = params.toString();

            MailNoListModel model = RNParamParserUtils.parseObject(paramsStr,MailNoListModel.class);
            List<MailNoAndAuthCodeModel> authCodeList = extractAuthcodeWithMailNoList(model.mailNumberList);

            // Round-trips the models through a fastjson string to get a JSONArray of plain objects
            // with mailNo and authCode keys, which RNMapUtils turns into a bridge array.
            JSONArray parameterListserialized = JSONArray.parseArray(JSON.toJSONString(authCodeList));
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putArray("authCode", RNMapUtils.fromJSONArray(parameterListserialized));
            callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    /**
     * Returns one model per stored row whose USER_ID is the current user and whose MAIL_NO is in
     * mailNoList, and mail numbers without a row are left out. Example: for ["A", "B"], with rows
     * (u1, A, 123) and (u2, B, 456) and current user u1, the result is [(A, 123)].
     */
    public static List<MailNoAndAuthCodeModel> extractAuthcodeWithMailNoList(List<String> mailNoList) {

        // Starts empty, so a missing DaoSession or user id still returns a non-null, empty list.
        List<MailNoAndAuthCodeModel> authCodeList
                = new ArrayList<MailNoAndAuthCodeModel>(0);

        DaoSession daoSession = MilavanApplication.getInstance().getDaoSession();
        if (daoSession != null) {
            MailNoAndAuthCodeInfoEntityDao mailNoAndAuthCodeInfoEntityDao = MilavanApplication
                    .getInstance().getDaoSession()
                    .getMailNoAndAuthCodeInfoEntityDao();
            // Without a user id no query runs, since rows are matched only for a specific user.
            if (RuntimeUtils.getInstance().getUserId() != null) {
                Query<MailNoAndAuthCodeInfoEntity> query = mailNoAndAuthCodeInfoEntityDao
                        .queryBuilder()
                        .where(
                                MailNoAndAuthCodeInfoEntityDao.Properties.UserId.eq(RuntimeUtils.getInstance()
                                        .getUserId()),
                                MailNoAndAuthCodeInfoEntityDao.Properties.MailNo.in(mailNoList)).build();

                try {
                    // Exceptions from the query are caught below and ignored, leaving the list as
                    // built so far.
                    List<MailNoAndAuthCodeInfoEntity> entities = query.list();

                    if (entities != null) {
                        for (MailNoAndAuthCodeInfoEntity authCodeInfoEntity : entities) {
                            MailNoAndAuthCodeModel authCodeModel = new MailNoAndAuthCodeModel(authCodeInfoEntity.mailNo,authCodeInfoEntity.authCode);
                            authCodeList.add(authCodeModel);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return authCodeList;
    }

}
