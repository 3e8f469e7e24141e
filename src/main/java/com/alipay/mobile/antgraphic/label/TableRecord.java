/*
 * Holds one table directory entry: a four-byte tag and the table's offset and length, both
 * unsigned 32-bit values.
 */
package com.alipay.mobile.antgraphic.label;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;

final class TableRecord
{
  private final byte[] tag;
  private long offset;
  private long length;

  TableRecord(){
    tag = new byte[4];
  }

  TableRecord(long length) {
    this.tag = new byte[4];
    this.offset = 0L;
    this.length = length;
  }

  final long getOffset() {
    return offset;
  }

  final String readTag(FontFileReader reader) throws EOFException, UnsupportedEncodingException {
    String LATIN1_ENCODING_SCHEME = "ISO-8859-1";

    tag[0] = reader.readByte();
    tag[1] = reader.readByte();
    tag[2] = reader.readByte();
    tag[3] = reader.readByte();

    // Each entry is 16 bytes: the tag, four skipped bytes, then offset and length.
    reader.skip(4L);
    this.offset = reader.readUnsignedInt();
    this.length = reader.readUnsignedInt();

    // Latin-1 maps each byte to one character, so the tag string always has four characters.
    String tagStr = new String(tag,LATIN1_ENCODING_SCHEME);
    return tagStr;
  }
}
