/*
 * Opens the red packet screen through an implicit action Intent that carries the chat's receivers
 * and session id. When that screen returns a positive cluster id, the packet is sent into the
 * conversation together with its comment text.
 */
package com.milavan.wireless.im.ui.feature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

public class RedPacketFeature extends FeatureItem implements OnActivityResultListener {

    public RedPacketFeature(int id, Bitmap bitmap, String text, int fakeId) {
        super(id, bitmap, text, fakeId);
    }

    public RedPacketFeature(int id, Bitmap bitmap, String text) {
        super(id, bitmap, text);
    }

    @Override
    public void onClick(FeatureContext context, View v) {
        Intent intent = new Intent();
        intent.setAction("com.milavan.wireless.im.redpacket.ACTION");
        intent.putExtra("receiverIdList", context.getReceiverIdList());
        intent.putExtra("sessionId", context.getSessionId());
        context.getFragment().startActivityForResult(intent, getId());
    }

    @Override
    public void onActivityResult(int requestCode, FeatureContext context, Intent data) {

        if (data == null) {
            return;
        }

        if (requestCode == -1) {
            // A missing clusterId extra reads as 0, and the check below then sends nothing; only
            // ids above 0, such as 42, reach sendRedPacket.
            Long clusterId = data.getLongExtra("clusterId", 0L);
            String redPacketComments = data.getStringExtra("red_packet_comments");

            if (clusterId > 0) {
                context.getMessageSender().sendRedPacket(clusterId, redPacketComments);
            }
        }

    }
}
