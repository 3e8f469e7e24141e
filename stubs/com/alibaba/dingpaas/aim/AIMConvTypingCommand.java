// Stand-in for the maker's IM engine (dingpaas): what a typing notice says.
package com.alibaba.dingpaas.aim;

public enum AIMConvTypingCommand {
    CONV_TYPING_COMMAND_TYPING,
    CONV_TYPING_COMMAND_CANCEL
}
