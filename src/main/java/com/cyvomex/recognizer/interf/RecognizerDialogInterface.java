package com.cyvomex.recognizer.interf;

/**
 * 麦克风按钮界面
 */
public interface RecognizerDialogInterface {

}
