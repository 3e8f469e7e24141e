/*
 * Backs the personal center page: it passes user info, login changes and verification status to
 * PersonalCenterView, and builds the feature card groups from a config string. That string is a
 * JSON array of arrays, and each inner array is one group of PersonalCenterItem objects. When
 * parsing fails, the bundled default JSON file is parsed instead; the result is an empty list when
 * that also fails or when it is the same text. refreshItemsIfChanged rebuilds the cards only while
 * a stored flag is set, and then clears the flag.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.rpverify.RPVerifyStatus;
import com.milavan.wireless.homepage.rpc.entity.PersonalCenterItem;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterPresenter extends BasePresenter {

    private static final String TAG = PersonalCenterPresenter.class.getName();

    private PersonalCenterView view;

    private CancelListener userService;

    public PersonalCenterPresenter() {
        userService = ServiceRegistry.getUserService();
    }

    public void setView(PersonalCenterView view) {
        this.view = view;
    }

    /** The page attaches itself the BasePresenter way; it is the view this presenter renders to. */
    @Override
    public void attachView(Object view) {
        super.attachView(view);
        // A view of any other type is still passed to the base class but does not replace view.
        if (view instanceof PersonalCenterView) {
            setView((PersonalCenterView) view);
        }
    }

    public void loadUserInfo() {
        userService.onCancelled();
    }

    @Override
    public void onEvent(ClearEvent clearEvent) {
        view.initData();
    }

    public void onEvent(CNUserDTO userInfo) {
        view.renderUIWithUserInfo(userInfo);
    }

    /**
     * 渲染“我的”页面功能卡片，读取配置来动态生成元素
     */

    public void renderPersonalCenterItems() {
        // The bundled default JSON is also the default value given to ConfigManager for this
        // config key.
        List<PersonalCenterGroup> personalCenterGroups = parseItemGroups(ConfigManager.getInstance().getConfig
            ("personal", "personal_center_items_500",
                loadDefaultItemsJson()));

        view.buildPersonalCenterItemViews(personalCenterGroups);
    }


    public String getPersonInfoConfig(String key) {
        String config = "";
        // JSON with integalText and integalUrl, passed as the default to getConfig.
        String defaultTemplate = "{\"integalText\":" + "\"裹酱\"" + "," + "\"integalUrl\":\"https://h5.shop"
            + ".example/app-score-new/entry.html\"" + "}";
        String infoConfig = ConfigManager.getInstance().getConfig("personal", "person_info_config_420", defaultTemplate);
        try {
            JSONObject jsonObject = JSON.parseObject(infoConfig);
            // A null config yields an empty string, and any parse exception also leaves the empty
            // string. A missing key yields whatever getString returns for it.
            config = infoConfig == null ? "" : jsonObject.getString(key);
        } catch (Exception e) {
            AppLogger.info(TAG, "parse person info orange config exception ---> " + e.getMessage());
        }

        return config;
    }


    /**
     * 解析配置文件,返回一个物品类别的列表，同一个类别下的物品在同一个分组下
     */
    private List<PersonalCenterGroup> parseItemGroups(final String jsonMsg) {
        List<PersonalCenterGroup> results = new ArrayList<PersonalCenterGroup>();
        try {
            //最外层是一个json数组,数组内每一个元素组成一个group
            JSONArray groupArray = JSON.parseArray(jsonMsg);
            // For example, [[a,b],[c]] gives two groups, the first holding two items and the
            // second one item.
            for (int i = 0, groupCount = groupArray.size(); i < groupCount; i++) {
                PersonalCenterGroup group = new PersonalCenterGroup();
                group.items = new ArrayList<PersonalCenterItem>();
                //数组内的每一个元素又是一个json数组，这个json数组的每一个元素都是一个物品
                JSONArray itemsArray = groupArray.getJSONArray(i);
                for (int j = 0, itemsCount = itemsArray.size(); j < itemsCount; j++) {
                    PersonalCenterItem item = JSON.toJavaObject(itemsArray.getJSONObject(j), PersonalCenterItem.class);
                    group.items.add(item);
                }
                results.add(group);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            String defaultJson = loadDefaultItemsJson();
            // Falls back to the default file only once. The equality check stops the recursion
            // when the default text itself was the one that failed, which gives an empty list. Any
            // partly filled results are thrown away.
            results = defaultJson != null && !defaultJson.equals(jsonMsg) ? parseItemGroups(defaultJson)
                : new ArrayList<PersonalCenterGroup>();
        }

        return results;
    }


    private String loadDefaultItemsJson() {
        return JsonSaveUtil.getJsonFromFile("personal_center_items_config.json");
    }

    public void refreshItemsIfChanged() {
        //如果有相关变更,就需要把数据进行重新拉取
        boolean isPersonalItemChanged = SharedPreUtils.getInstance().getBooleanStorage("is_personal_center_items_config_changed", false);
        // The flag is cleared only after rendering, so a throw during rendering leaves it set for
        // the next call.
        if (isPersonalItemChanged) {
            //进行列表变更
            renderPersonalCenterItems();
            //完成变更后,清除标记
            SharedPreUtils.getInstance().saveStorage("is_personal_center_items_config_changed", false);
        }
    }

    /**
     * 账户退出时，刷新一下页面视图
     */
    public void onEvent(ResetEvent resetEvent) {
        view.renderLogout();
    }

    public void onEvent(RpVerifyStatusHolder rpVerifyStatusHolder) {
        // Only CNAUDIT_PASS counts as verified; any other status shows the prompt text.
        view.setRPHintText("rp_verify", rpVerifyStatusHolder.status == RPVerifyStatus.CNAUDIT_PASS ? "已认证" : "去认证");
    }


}
