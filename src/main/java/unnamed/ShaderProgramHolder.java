/*
 * Keeps one shader program handle per process, reached through a lazily created singleton.
 * getProgram builds the program on its first call from two raw shader resources via
 * ShaderLinker.buildProgram, then returns the cached handle. destroy resets the handle to 0, so
 * the next getProgram builds it again.
 */
package unnamed;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;

public class ShaderProgramHolder {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ShaderHelper";

    /**
     * 着色器程序句柄，为0时表示尚未创建
     */
    private int mProgram;

    private static ShaderProgramHolder instance;

    private ShaderProgramHolder() {
    }

    public static ShaderProgramHolder getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ShaderProgramHolder) ipChange.ipc$dispatch("fbea89b5", new Object[0]);
        }
        // The instance is created on first use; later calls return the same object.
        if (instance == null) {
            instance = new ShaderProgramHolder();
        }
        return instance;
    }

    public int getProgram(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3fc19b07", new Object[]{this, context})).intValue();
        }
        // 0 marks no program, so if buildProgram returns 0 the build is tried again on each call.
        if (mProgram == 0) {
            mProgram = ShaderLinker.buildProgram(ShaderSourceLoader.readRawResource(context, R.raw.logistic_detail_simple_vertex_shader),
                    ShaderSourceLoader.readRawResource(context, R.raw.logistic_detail_simple_fragment_shader));
        }
        return mProgram;
    }


    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        // Resets only the handle, so the next getProgram builds a new program.
        mProgram = 0;
    }
}
