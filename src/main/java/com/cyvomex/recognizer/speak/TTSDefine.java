package com.cyvomex.recognizer.speak;

/**
 * 定义
 */
public class TTSDefine {
}
