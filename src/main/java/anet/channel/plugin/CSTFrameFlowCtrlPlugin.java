/*
 * Applies server-driven flow control to outgoing work and turns server control frames into
 * FlowControl rules. handleFlowControl reads the current rule for a tag and either runs the given
 * task now, delays it on the shared scheduled executor, or reports failure to the callback.
 * parseCustomFrame decodes a big-endian binary frame with DataInputStream, collects status, delay
 * and expire meta items, and passes them to FlowControl.update only after the whole frame is read.
 * Every failure in either path is caught and logged.
 */
package anet.channel.plugin;

import anet.channel.AccsFrameCb;
import anet.channel.flowcontrol.FlowControl;
import anet.channel.util.ALog;
import anet.channel.util.SimplePair;
import anet.channel.util.ThreadPoolExecutorFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CSTFrameFlowCtrlPlugin extends BasePlugin {

    private static final int TYPE_BIZ = 0;
    private static final int TYPE_STATUS = 5;
    private static final int TYPE_DELAY = 6;
    private static final int TYPE_EXPIRE = 7;
    private static final int TYPE_LOCATION = 8;


    public void handleFlowControl(final int dataId, String tag, final AccsFrameCb cb, Runnable runnable) {
        try {
            // Branches on the pair's first value: null runs the task now, Integer.MAX_VALUE
            // reports failure using the second value as the flow code, a positive value delays the
            // task by that many milliseconds, and anything else runs it now.
            final SimplePair<Integer, Integer> flowControlInfo = FlowControl.getFlowControlInfo(tag);
            if (flowControlInfo == null) {
                runnable.run();
            } else if (flowControlInfo.first == Integer.MAX_VALUE) {
                // The failure callback runs on the executor thread, not on the caller's.
                ThreadPoolExecutorFactory.getScheduledExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        cb.onException(dataId, convertErrorCode(flowControlInfo.second), false, "global flow control.");
                    }
                });
            } else if (flowControlInfo.first > 0) {
                ThreadPoolExecutorFactory.getScheduledExecutor().schedule(runnable, flowControlInfo.first, TimeUnit.MILLISECONDS);
            } else {
                runnable.run();
            }
        } catch (Exception e) {
            // An exception is only logged; the runnable is then neither run nor rescheduled.
            ALog.e("error happened in flow control.", null, e);
        }


    }

    final int convertErrorCode(int flowLimitCode) {
        // 422 maps to 70023, 420 and 421 to 70021, and any other code to -1.
        switch (flowLimitCode) {
            case FlowControl.ANTI_ATTACK_GLOBAL:
                return 70023;
            case FlowControl.FLOW_LIMIT_API:
            case FlowControl.FLOW_LIMIT_GLOBAL:
                return 70021;
        }
        return -1;
    }

    /**
     * Parses a custom control frame (frame type 2) sent by the server and
     * updates the flow control state from its meta items.
     * <p/>
     * Each meta item starts with a 16-bit header: the upper 6 bits are the
     * item type, the lower 10 bits the length of the value that follows.
     */
    @Override
    public void parseCustomFrame(byte[] data) {
        try {
            DataInputStream inputStream = new DataInputStream(new ByteArrayInputStream(data));

            byte protocol = inputStream.readByte();
            // The frame type sits in the high nibble of the first byte, so a first byte of 0x2X
            // gives type 2.
            int frameType = ((protocol & 0x000000F0) >> 4);

            // only support frame type = 2: Custom Control Frame.
            if (frameType != 2) {
                return;
            }

            inputStream.skipBytes(7);

            // The service id, content and meta lengths are unsigned single bytes (0 to 255).
            int serviceIdLen = inputStream.readUnsignedByte();
            inputStream.skipBytes(serviceIdLen);

            int contentLen = inputStream.readUnsignedByte();
            // The string read after the content length is what is kept as serviceId and later
            // shapes the tag.
            String serviceId = readString(inputStream, contentLen);

            int metaLen = inputStream.readUnsignedByte();
            // skip metaValue.
            inputStream.skipBytes(metaLen);

            // This count is compared with readSize, which counts bytes, so it bounds the total
            // byte size of the meta items.
            short metaItemCnt = inputStream.readShort();

            String apiName = "";
            int flowControlCode = 0, delay = 0, expire = 0;
            int readSize = 0;
            while (readSize < metaItemCnt) {
                short metaHeader = inputStream.readShort();
                readSize += 2;

                int valueLen = metaHeader & 0x3FF;
                // A header of 0x1803 gives type 6, a delay item, with a 3-byte value such as
                // "500"; readSize then grows by 5.
                int type = (metaHeader & 0xFC00) >> 10;

                switch (type) {
                    case TYPE_BIZ:
                        apiName = readString(inputStream, valueLen);
                        break;
                    case TYPE_STATUS:
                        // A non-numeric value throws NumberFormatException, caught below, so the
                        // frame updates nothing.
                        flowControlCode = Integer.parseInt(readString(inputStream, valueLen));
                        break;
                    case TYPE_DELAY:
                        delay = Integer.parseInt(readString(inputStream, valueLen));
                        break;
                    case TYPE_EXPIRE:
                        expire = Integer.parseInt(readString(inputStream, valueLen));
                        break;
                    case TYPE_LOCATION:
                        readString(inputStream, valueLen);
                        break;
                    default:
                        // Unknown item types are skipped by their length, keeping the stream
                        // aligned for the next header.
                        inputStream.skipBytes(valueLen);
                }

                readSize += valueLen;
            }

            // 420, 421 and 422 are applied; only a 420 frame carries a per-API tag.
            if (flowControlCode == FlowControl.FLOW_LIMIT_API || flowControlCode == FlowControl.FLOW_LIMIT_GLOBAL || flowControlCode == FlowControl.ANTI_ATTACK_GLOBAL) {
                // FlowControl.update repeats its own checks, so a frame without a positive expire
                // still changes nothing.
                FlowControl.update(flowControlCode, flowControlCode == FlowControl.FLOW_LIMIT_API ? getTag(serviceId, apiName) : null, delay, expire);
            }
        } catch (Exception e) {
            ALog.e("parse custom frame failed.", null, e);
        }
    }

    private String getTag(String serviceId, String apiName) {
        // Drops the text after the last '|' and appends apiName, so "a|b|c" with "api" gives
        // "a|b|api"; with no '|' the substring call throws and parseCustomFrame logs it.
        int idx = serviceId.lastIndexOf("|");
        return String.format("%s|%s", serviceId.substring(0, idx), apiName);
    }

    public String readString(DataInputStream inputStream, int len) throws IOException {
        byte[] tmp = new byte[len];
        // A single read is used; fewer than len bytes, or -1 at the end of the stream, throws
        // IOException, and a zero length yields an empty string.
        int readCnt = inputStream.read(tmp);
        if (readCnt != len) {
            throw new IOException("read len not match. ask for " + len + " but read for " + readCnt);
        }
        return new String(tmp, "utf-8");
    }

}
