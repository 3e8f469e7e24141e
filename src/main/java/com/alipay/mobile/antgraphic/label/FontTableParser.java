/*
 * Extracts one name string from a font file by way of its table directory and name table. parse
 * reads the directory into a map from tag to record before any table lookup, then seeks to the
 * name table and scans its 12-byte records. Only the first decoded record with name ID 6 becomes
 * familyName, which stays empty when none matches.
 */
package com.alipay.mobile.antgraphic.label;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class FontTableParser
{
  private FontFileReader reader;
  private String familyName;
  private Map<TableTag, TableRecord> tableDirectory;

  public FontTableParser()
  {
    this.familyName = "";
  }

  public final String getFamilyName() {
    return this.familyName;
  }


  private void readTableDirectory() throws EOFException, UnsupportedEncodingException {
    this.reader.readInt();
    int numTables = this.reader.readUnsignedShort();
    // The leading four-byte value is discarded and six more header bytes are skipped, leaving the
    // cursor on the first 16-byte directory entry.
    this.reader.skip(6L);
    this.tableDirectory = new HashMap<TableTag, TableRecord>();
    TableRecord[] records = new TableRecord[numTables];
    for (int i = 0; i < numTables; i++) {
      records[i] = new TableRecord();
      String tagStr = records[i].readTag(reader);
      // A later entry with the same tag replaces an earlier one in the map.
      tableDirectory.put(TableTag.fromString(tagStr),records[i]);
    }
    // This entry stores the position just past the directory as its length, with offset zero.
    tableDirectory.put(TableTag.DATA_START, new TableRecord(this.reader.getPosition()));
  }

  final void parse(FontFileReader reader) throws EOFException, UnsupportedEncodingException {
    this.reader = reader;
    readTableDirectory();

    parseNameRecords();
  }

  private void parseNameRecords()
      throws EOFException, UnsupportedEncodingException
  {
    seekToTable(reader, TableTag.NAME);
    int tableStart = this.reader.getPosition();
    int count = this.reader.readUnsignedShort();
    // seekToTable leaves the cursor two bytes into the table, hence the minus two. With the table
    // at 1000 and a storage offset of 100, strings start at 1100 and the first record at 1006.
    int tableStartOffset = this.reader.readUnsignedShort() + tableStart;
    tableStartOffset -= 2;
    int recordPos = tableStart + 4;
    while (count-- > 0) {
      // Seeking on each pass is needed because reading a string moves the cursor into the storage
      // area.
      this.reader.seek(recordPos);

      int platformId = this.reader.readUnsignedShort();
      int encodingId = this.reader.readUnsignedShort();
      int languageId = this.reader.readUnsignedShort();
      int nameId = this.reader.readUnsignedShort();
      int length = this.reader.readUnsignedShort();

      // Other platform and encoding pairs are skipped without reading their string offset.
      if (((platformId == 1) || (platformId == 3)) && ((encodingId == 0) || (encodingId == 1)))
      {
        this.reader.seek(tableStartOffset + this.reader.readUnsignedShort());

        String nameStr;
        if (platformId == 3) {
          nameStr = this.reader.readUtf16String(length);
        } else {
          nameStr = this.reader.readString(length);
        }

        switch (nameId)
        {
          case 6:
            if (this.familyName.length() == 0) {
              this.familyName = nameStr;
            }
        }
      }

      recordPos += 12;
    }
  }

  private boolean seekToTable(FontFileReader reader, TableTag table)
      throws EOFException
  {
    TableRecord rec = this.tableDirectory.get(table);
    if (rec == null) {
      return false;
    }

    reader.seek(rec.getOffset() + 2L);
    return true;
  }
}
