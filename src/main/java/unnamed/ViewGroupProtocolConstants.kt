package unnamed

/**
 * 本文档用于存放协议加载过程中的一些常量
 */

// 日志 tag
const val TAG = "ViewGroupProtocolManager"
