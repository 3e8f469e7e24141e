package com.taobao.speech.asr;

import java.io.Serializable;

public interface RecognizeListener {

    /**
     *  识别结果回调接口
     *
     *  业务方在MRecognizer start()后，会在这个接口返回识别结果。
     *  
     *  @param type 结果码，0 表示成功
     *  @param result 识别结果
     */
    public void onResult(int type, RecognizedResult result);

    /**
     * 服务状态回调接口
     * <p/>
     * 业务方可通过此接口判断网络服务是否可用。当流服务不可用时，识别功能不可用。
     * @param streamAvailable 流服务是否可用
     * @param rpcAvailable    rpc服务是否可用
     */
    public void onServiceStatus(boolean streamAvailable, boolean rpcAvailable);

    public static class RecognizedResult implements Serializable {

        public String text;

        public String transcript;

        public String alternate;
    }

}
