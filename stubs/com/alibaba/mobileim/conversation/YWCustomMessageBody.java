// Stand-in for the IM SDK (com.alibaba.mobileim): the body of a message of the app's own kind, its
// content being the app's own text (JSON for the app's labels).
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
}
