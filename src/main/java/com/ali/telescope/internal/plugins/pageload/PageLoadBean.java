/*
 * Packs a timestamp and a list of page-load records into one byte array for reporting, and keeps a
 * newline-separated text form of the same records. The constructor does all the work in two
 * passes: one sums the encoded size of every record, and the other writes the header and then each
 * record at a running offset. An empty list leaves body and content null.
 */
package com.ali.telescope.internal.plugins.pageload;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtils;

import java.util.List;

public class PageLoadBean implements IReportRawByteBean {

    public byte[] body;

    public long time;

    private String content;

    public PageLoadBean(long time, List<PageLoadRecord> recordList) {
        this.time = time;

        // size() is called outside the try, so a null list throws instead of being caught.
        int recordSize = recordList.size();

        if(recordSize > 0) {
            try {
                int totalSize = 0;
                for (PageLoadRecord record : recordList) {
                    int pageNameSize = record.pageName.getBytes().length;
                    // Each record takes a name length (4), the name bytes, loadTime (4),
                    // renderTime (4) and pageStartTime (8), so a four-byte name like "home" costs
                    // 24 bytes.
                    totalSize = totalSize + 4 + pageNameSize + 4 + 4 + 8;
                }

                //time(8) + totalSize(4) + recordSize(4) + elements
                body = new byte[8+4+4+totalSize];

                // With one 24-byte record, the 16-byte header ends at offset 16 and the body is 40
                // bytes long.
                int offset = 0;
                int size;

                //时间戳
                size = ByteUtils.putBytes(body, ByteUtils.long2Bytes(this.time), offset);
                offset += size;

                //所有记录数据的总大小
                size = ByteUtils.putBytes(body, ByteUtils.int2Bytes(totalSize), offset);
                offset += size;

                //计算记录的次数
                size = ByteUtils.putBytes(body, ByteUtils.int2Bytes(recordSize), offset);
                offset += size;

                StringBuilder sb = new StringBuilder();

                //计算每次记录的数据格式
                for (PageLoadRecord record : recordList) {
                    // getBytes must yield the same length here as in the sizing pass, or the array
                    // would be too small or end with unused bytes.
                    byte[] pageLoadRecordData = ByteUtils.merge(ByteUtils.int2Bytes(record
                            .pageName.getBytes().length), record.pageName.getBytes(),
                            ByteUtils.int2Bytes(record.loadTime), ByteUtils.int2Bytes(record.renderTime),
                            ByteUtils.long2Bytes(record.pageStartTime));

                    size = ByteUtils.putBytes(body, pageLoadRecordData, offset);
                    offset += size;

                    sb.append(record).append("\n");
                }

                content = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long getTime() {
        return this.time;
    }


    @Override
    public short getType() {
        return ProtocolConstants.TYPE_PAGE_LOAD;
    }

    @Override
    public byte[] getBody() {
        return body;
    }


    @Override
    public String toString() {
        return content;
    }
}
