package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.relation.dto.BindPhoneDTO;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts changed relation data back on the relation CubeX page showing it (the phone input, phone
 * manager and permission pages of CustomFragmentCubeXActivity): the DTO is wrapped as the page's
 * one component, [{"type": ..., "bizData": dto}], bound and rendered again, as RelationRouter
 * opens these pages and PersonPhoneManagerFragment renders them. With no such page in front,
 * nothing happens.
 */
public final class BindPhoneApi {

    private static final String TYPE_PHONE_INPUT = "phone_input";
    private static final String TYPE_PHONE_MANAGER = "phone_manager";
    private static final String TYPE_PERMISSION_SETTING = "permission_setting";

    private BindPhoneApi() {
    }

    /** The input page after an edit: number, close and warn flags as the caller set them. */
    public static void updatePhoneInput(PhoneInputDTO dto) {
        render(TYPE_PHONE_INPUT, dto);
    }

    /** The input page after a submit that did not pass the format check (warn set). */
    public static void submitPhoneInput(PhoneInputDTO dto) {
        render(TYPE_PHONE_INPUT, dto);
    }

    /** The phone manager page, e.g. after its list was expanded or folded. */
    public static void updateBindPhone(BindPhoneDTO dto) {
        render(TYPE_PHONE_MANAGER, dto);
    }

    /** The permission page with the privileges and authorization state now known. */
    public static void saveRelationPermission(RelationPermissionDTO dto) {
        render(TYPE_PERMISSION_SETTING, dto);
    }

    private static void render(String type, Object bizData) {
        if (bizData == null) {
            return;
        }
        Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof DefaultCubeXFragment) || !fragment.isAdded()) {
            return;
        }
        DefaultCubeXFragment page = (DefaultCubeXFragment) fragment;
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();
        item.put("type", type);
        item.put("bizData", bizData);
        data.add(item);
        try {
            JSONArray rsp = DxDataBinder.bindDxData(page.getSceneName(), JSON.parseArray(JSON.toJSONString(data)));
            page.setEmpty(rsp == null || rsp.isEmpty(), rsp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
