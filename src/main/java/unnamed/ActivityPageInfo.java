/*
 * Identifies activities that are instances of the CubeX activity class, which is looked up by
 * name. It describes such an activity as a JSON object with two entries: the activity's concrete
 * class name under pageName, and its private mSceneName field value under pageUrl. The constructor
 * resolves the class once. isCubeXPage then delegates to the type check, and buildPageInfo
 * delegates to the reflective read. Call isCubeXPage before buildPageInfo, because the read
 * assumes the activity is an instance of that class.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;

public class ActivityPageInfo extends PageInfoProvider<Activity> {
    /**
     * When this static hook is set, calls to buildPageInfo, isCubeXPage and isCubeXActivity are
     * forwarded to its ipc$dispatch, and their own bodies are skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null when the class can't be found; isCubeXActivity then reports false.
     */
    private Class cubeXActivityClass;

    @Override
    public JSONObject buildPageInfo(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("d748c104", new Object[]{this, activity});
        }
        return buildActivityInfo(activity);
    }

    @Override
    public boolean isCubeXPage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("70ec3f29", new Object[]{this, activity})).booleanValue();
        }
        return isCubeXActivity(activity);
    }

    public ActivityPageInfo() {
        // A ClassNotFoundException only prints its stack trace and leaves the field null, so a
        // missing class does not fail construction.
        try{
            cubeXActivityClass = Class.forName("com.milavan.wireless.cubex.mvvm.view.CubeXActivity");
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }

    }

    public boolean isCubeXActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("acd34de4", new Object[]{this, activity})).booleanValue();
        }
        if(cubeXActivityClass==null){
            return false;
        }
        // isAssignableFrom accepts the class itself or any subclass, so a subclass activity also
        // counts as CubeX.
        return cubeXActivityClass.isAssignableFrom(activity.getClass());
    }



    public JSONObject buildActivityInfo(Activity activity) {
        JSONObject jsonObject;
        try{
                // getDeclaredField looks only at the CubeX class itself, so mSceneName must be
                // declared there. If the class is null or the activity is not an instance of it,
                // the exception is caught and null is returned.
                Field mSceneNameField = cubeXActivityClass.getDeclaredField("mSceneName");
                mSceneNameField.setAccessible(true);
                String mScencName=(String) mSceneNameField.get(activity);
                jsonObject = new JSONObject();
                jsonObject.put("pageName",activity.getClass().getName());
                jsonObject.put("pageUrl",mScencName);
            return jsonObject;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }


    }
}
