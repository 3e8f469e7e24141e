/*
 * Splits incoming items by a boolean "local" flag. Local items go to the engine's view type
 * generator through addLocalData, and the rest take the normal setEmpty path. processData calls
 * the abstract refreshDataFromCustomBehavior once, with the first array it sees, then applies
 * DefaultCubeXFragment's processing. Each override forwards to $ipChange when one is installed.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;

public abstract class LocalCubeXFragment extends DefaultCubeXFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Set by the first processData call. Nothing here resets it, so the hook runs once per
     * instance unless other code clears the flag.
     */
    public boolean init = false;

    /**
     * Receives the first array passed to processData, before the parent's scene transform.
     */
    public abstract void refreshDataFromCustomBehavior(JSONArray jSONArray);

    @Override
    public void onCreate(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(bundle);
        } else {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
        }
    }

    @Override
    public JSONArray processData(JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONArray) ipChange.ipc$dispatch("426e9156", new Object[]{this, jSONArray});
        }
        // The hook runs before super.processData, so it sees the array as it arrived, with local
        // items already removed by setEmpty.
        if (!this.init) {
            this.init = true;
            refreshDataFromCustomBehavior(jSONArray);
        }
        return super.processData(jSONArray);
    }

    @Override
    public void setEmpty(boolean z, JSONArray jSONArray) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6f3bd92a", new Object[]{this, new Boolean(z), jSONArray});
            return;
        }
        JSONArray jSONArray2 = new JSONArray();
        JSONArray jSONArray3 = new JSONArray();
        if (jSONArray != null && jSONArray.size() > 0) {
            Iterator<Object> it = jSONArray.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Entries that are not JSONObjects go into neither list and are dropped.
                if (next instanceof JSONObject) {
                    JSONObject jSONObject = (JSONObject) next;
                    // An item with "local" false, or with no "local" key at all, counts as page
                    // data.
                    if (jSONObject.containsKey("local") && jSONObject.getBoolean("local").booleanValue()) {
                        jSONArray3.add(jSONObject);
                    } else {
                        jSONArray2.add(jSONObject);
                    }
                }
            }
        }
        if (jSONArray3.size() > 0) {
            // Local items reach the generator before super.setEmpty renders the page items.
            this.mCubeXEngine.getViewTypeGenerator().addLocalData(jSONArray3);
        }
        // With only local items, super.setEmpty is not called at all: the page's own data comes
        // later. A null or empty input reaches super.setEmpty(true, []), the empty state.
        if (jSONArray2.isEmpty() && jSONArray3.size() > 0) {
            return;
        }
        // For example, [{local:true},{id:1}] sends one item to the local handler and calls
        // setEmpty(false, [{id:1}]).
        super.setEmpty(jSONArray2.isEmpty(), jSONArray2);
    }

    /**
     * Handles three key hashes, each calling its matching super$ helper with unpacked args; any
     * other key throws InstantReloadException.
     */
    public static Object ipc$super(LocalCubeXFragment fragment, String str, Object... args) throws InstantReloadException {
        int hashCode = str.hashCode();
        if (hashCode != -641568046) {
            if (hashCode != 1114542422) {
                if (hashCode != 1866193194) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/mvvm/view/LocalCubeXFragment"));
                }
                fragment.super$setEmpty((Boolean) args[0], (JSONArray) args[1]);
                return null;
            }
            return fragment.super$processData((JSONArray) args[0]);
        }
        fragment.super$onCreate((Bundle) args[0]);
        return null;
    }

    /**
     * These let the static ipc$super call the parent's setEmpty, processData and onCreate.
     */
    private void super$setEmpty(boolean z, JSONArray jSONArray) {
        super.setEmpty(z, jSONArray);
    }

    private JSONArray super$processData(JSONArray jSONArray) {
        return super.processData(jSONArray);
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
