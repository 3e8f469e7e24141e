/*
 * Reads a whole font file into memory and then decodes it through a cursor over that byte array.
 * Every multi-byte value is read big-endian, one byte at a time. Any read or seek past the end
 * throws EOFException instead of returning partial data. Instances come only from openFontTable,
 * which loads the file, closes the stream and hands the reader to a FontTableParser that moves the
 * cursor with seek and skip.
 */
package com.alipay.mobile.antgraphic.label;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class FontFileReader
{
  private byte[] data;

  static FontTableParser openFontTable(String pathName) throws IOException {
    FontTableParser fontReader = new FontTableParser();
    fontReader.parse(new FontFileReader(pathName));
    return fontReader;
  }


  private int fileSize;
  private int position;

  private FontFileReader(String pathName) throws IOException {
    File file = new File(pathName);
    InputStream inputStream = new FileInputStream(file);
    try {
      // Closing in finally releases the file even when reading fails; after this, all reads come
      // from the buffered bytes.
      loadData(inputStream);
    } finally {
      inputStream.close();
    }
  }

  final int getPosition() {
    return position;
  }

  private void loadData(InputStream is) throws IOException {
    data = StreamUtils.readAllBytes(is);
    fileSize = data.length;
    position = 0;
  }

  private byte readRawByte()
      throws EOFException
  {
    if (position >= fileSize)
    {
      throw new EOFException("Reached EOF, file size=" + fileSize);
    }
    return data[position++];
  }

  final byte readByte() throws EOFException {
    return readRawByte();
  }

  final int readInt() throws EOFException {
    int ch1 = readUnsignedByte();
    int ch2 = readUnsignedByte();
    int ch3 = readUnsignedByte();
    int ch4 = readUnsignedByte();
    // Bytes are combined high first: 00 01 00 00 gives 65536. A first byte of 0x80 or more gives a
    // negative int.
    return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
  }

  final String readString(int len) throws EOFException, UnsupportedEncodingException {
    String LATIN1_ENCODING_SCHEME = "ISO-8859-1";
    String UTF16BE_ENCODING_SCHEME = "UTF-16BE";
    if (position + len > fileSize)
    {
      throw new EOFException("Reached EOF, file size=" + fileSize);
    }

    byte[] chars = new byte[len];
    System.arraycopy(data, position, chars, 0, len);
    position += len;

    // a leading zero byte is taken as UTF-16BE text
    String enc = LATIN1_ENCODING_SCHEME;
    if ((chars.length > 0) && (chars[0] == 0)){
      enc = UTF16BE_ENCODING_SCHEME;
    }

    return new String(chars, enc);
  }

  final String readUtf16String(int len) throws EOFException, UnsupportedEncodingException {
    String UTF16BE_ENCODING_SCHEME = "UTF-16BE";
    if (position + len > fileSize)
    {
      throw new EOFException("Reached EOF, file size=" + fileSize);
    }

    byte[] chars = new byte[len];
    System.arraycopy(data, position, chars, 0, len);
    position += len;

    return new String(chars, UTF16BE_ENCODING_SCHEME);
  }

  private int readUnsignedByte()
      throws EOFException
  {
    int ch1 = readRawByte();
    // Java bytes are signed, so 0xFF arrives as -1 and is shifted up to 255.
    return ch1 >= 0 ? ch1 : ch1 + 256;
  }

  final long readUnsignedInt()
      throws EOFException
  {
    int ch1 = readUnsignedByte();
    int ch2 = readUnsignedByte();
    int ch3 = readUnsignedByte();
    int ch4 = readUnsignedByte();

    // Casting to long before shifting keeps a first byte of 0x80 or more positive, unlike readInt.
    return ((long)ch1 << 24) + ((long)ch2 << 16) + ((long)ch3 << 8) + ch4;
  }

  final int readUnsignedShort()
      throws EOFException
  {
    // Java evaluates the left operand first, so the high byte is read first: 01 02 gives 258.
    return (readUnsignedByte() << 8) + readUnsignedByte();
  }

  final void seek(long pos) throws EOFException {
    // A position equal to the file size is accepted, so the cursor may rest at the end; the next
    // read there then throws.
    if ((pos > fileSize) || (pos < 0)) {
      throw new EOFException("Reached EOF, file size=" + fileSize + " offset=" + pos);
    }
    position = ((int)pos);
  }

  final void skip(long delta) throws EOFException{
    seek(position + delta);
  }
}
