package com.cyvomex.recognizer.interf;

public interface NewRecognizerViewListenerInterface {
	/* 开始录音时调用*/
	void onRecognizeStart();
	
	/* 出错时调用，参数为错误码 */
	void onErrorCode(int code);
	
	/* 录音结束时调用 */
	void onRecognizeEnd();

	/* 识别结果字符串的数组
	@param results String[] 识别结果字符串的数组
	 * */
	void onResults(String[] results);
	
	/* 录音过程中的音量大小 */
	void onProgress(int progress);
	
	/* 取消录音时调用 */
	void onCancel();
	
	/* 对话框状态变化时调用 */
	void onStateChanged(int newstate);
	
	/* 释放资源时调用 */
	void onRelease();
}
