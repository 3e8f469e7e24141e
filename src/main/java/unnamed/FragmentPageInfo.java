/*
 * Recognises support-library fragments that extend the CubeX fragment class, which is resolved by
 * name at construction. Such a fragment is reported as JSON, with its runtime class name as
 * pageName and its private mSceneName value as pageUrl. isCubeXPage delegates to the type check
 * and buildPageInfo to the reflective read. The read expects a fragment the check has already
 * accepted.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class FragmentPageInfo extends PageInfoProvider<Fragment> {
    /**
     * While this static hook is set, buildPageInfo, isCubeXPage and isCubeXFragment route through
     * its ipc$dispatch and skip their local bodies.
     */
    public static transient volatile IpChange $ipChange;

    private Class cubeXFragmentClass;

    @Override
    public JSONObject buildPageInfo(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("d748c104", new Object[]{this, fragment});
        }
        return buildFragmentInfo(fragment);
    }

    @Override
    public boolean isCubeXPage(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("70ec3f29", new Object[]{this, fragment})).booleanValue();
        }
        return isCubeXFragment(fragment);
    }

    public FragmentPageInfo() {
        // If loading fails, only the stack trace is printed and the field stays null, so no
        // fragment is treated as CubeX.
        try{
            cubeXFragmentClass = Class.forName("com.milavan.wireless.cubex.mvvm.view.BaseCubeXFragment");
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }


    }

    public boolean isCubeXFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("883ac3ca", new Object[]{this, fragment})).booleanValue();
        }
        if(cubeXFragmentClass==null){
            return false;
        }
        // True for the class itself or any subclass.
        return cubeXFragmentClass.isAssignableFrom(fragment.getClass());
    }



    public JSONObject buildFragmentInfo(Fragment fragment) {
        JSONObject jsonObject;
        try{
            // This reaches only fields declared on the CubeX fragment class, not on its
            // superclasses. Any failure, including a null class or a fragment of another type, is
            // caught and yields null.
            Field mSceneNameField = cubeXFragmentClass.getDeclaredField("mSceneName");
            mSceneNameField.setAccessible(true);
            String mScencName=(String) mSceneNameField.get(fragment);
            jsonObject = new JSONObject();
            jsonObject.put("pageName",fragment.getClass().getName());
            jsonObject.put("pageUrl",mScencName);
            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }


    }
}
