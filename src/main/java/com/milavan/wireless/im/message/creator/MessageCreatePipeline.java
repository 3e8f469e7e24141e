package com.milavan.wireless.im.message.creator;

import com.milavan.wireless.im.message.Message;

/**
 * One step that a newly made message passes through before it is sent (to add extra values, for
 * one); it gives back the message that goes on.
 */
public interface MessageCreatePipeline {

    Message apply(Message message);
}
