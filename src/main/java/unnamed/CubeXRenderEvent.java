package unnamed;

/**
 * Posted when a CubeX scene's protocol was fetched: the scene, whether it worked and the error.
 */
public class CubeXRenderEvent {

    public String sceneName;
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;

    public CubeXRenderEvent(String sceneName, boolean isSuccess, String errorCode, String errorMsg) {
        this.sceneName = sceneName;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
