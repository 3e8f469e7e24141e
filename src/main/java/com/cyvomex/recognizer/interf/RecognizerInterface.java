package com.cyvomex.recognizer.interf;

/**
 * 识别引擎主接口
 */
public interface RecognizerInterface {
    
}
