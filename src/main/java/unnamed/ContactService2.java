package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The commerce service a mini-app container registers for its pages: open a chat, choose a
 * delivery address, show or hide an item's SKU panel; it gets the page's activity results and is
 * told when the page goes away.
 */
public interface ContactService2 {

    /** The outcome of one call; a failure may come as onFailure or onError. */
    interface SKUCallback {
        void onSuccess(JSONObject data);

        default void onFailure(Object data) {
            onError(data);
        }

        default void onError(Object data) {
        }
    }

    void openChat(Map<String, Object> params, SKUCallback callback);

    void chooseAddress(Context context, Map<String, Object> params, SKUCallback callback);

    void show(Context context, Map<String, Object> params, SKUCallback callback);

    void hide(Context context, Map<String, Object> params, SKUCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
