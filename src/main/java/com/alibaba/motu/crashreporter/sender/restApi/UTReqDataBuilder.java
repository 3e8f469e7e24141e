/*
 * Builds one REST upload request for an event. A session string of device and app fields and an
 * event string are each made by joining "||"-separated values. _buildCells writes both with length
 * prefixes, compresses them and adds a binary header. buildRequest then adds a 4-byte CRC prefix
 * and wraps the bytes as the "resources" pair, next to a fixed query URL. Session values come from
 * the caller's CrashReportField map plus Build fields.
 */
package com.alibaba.motu.crashreporter.sender.restApi;

import android.content.Context;
import android.os.Build;

import com.alibaba.motu.crashreporter.global.CrashReportField;
import com.alibaba.motu.crashreporter.logger.MotuLogger;
import com.alibaba.motu.crashreporter.sender.restApi.compress.CompressData;
import com.alibaba.motu.crashreporter.utils.AndroidUtils;
import com.alibaba.motu.crashreporter.utils.ByteUtils;
import com.alibaba.motu.crashreporter.utils.DateUtils;
import com.alibaba.motu.crashreporter.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public class UTReqDataBuilder {

    /**
     * Set once when the class loads, so every session string built in this process carries the
     * same start time.
     */
    private static long startTime = System.currentTimeMillis();
    /**
     * Twelve zero bytes that fill the end of the binary header in _buildCells.
     */
    private static final byte[] reserved = new byte[12];
    private static boolean initialized = false;

    /**
     * Returns null when the session string is null or when any exception is thrown, for example a
     * null propertyMap or a null result from _buildCells, whose length access throws and is
     * caught.
     */
    public static UTReqDataBuildResult buildRequest(Context context, Map<CrashReportField, String> propertyMap, long timestamp, String eventId, int eventType, Object p1, Object p2, Object p3, Map<String, String> attrsMap) {
        try {
            String sessionString = _generateSessionString(propertyMap);
            if(sessionString != null) {

                MotuLogger.debug("UTRestAPI _generateSessionString succ!");
                // A zero or negative timestamp is replaced with the current time, so date and
                // evtTime are always a real moment.
                if (timestamp <= 0) {
                    timestamp = System.currentTimeMillis();
                }
                String evtTime = "" + timestamp;
                String date = DateUtils.formatDate(timestamp);
                String evtId = eventId;
                String evtType = "" + eventType;
                String evtP1;
                String evtP2;
                String evtP3;
                String evtAttrsStr;
                // Every event field goes through _processField, so an empty field becomes "-" and
                // no value can contain the "||" separator, which keeps the field positions fixed
                // when the string is split.
                evtId = _processField(evtId);
                evtP1 = StringUtils.convertObjectToString(p1);
                evtP1 = _processField(evtP1);
                evtP2 = StringUtils.convertObjectToString(p2);
                evtP2 = _processField(evtP2);
                evtP3 = StringUtils.convertObjectToString(p3);
                evtP3 = _processField(evtP3);
                evtAttrsStr = StringUtils.convertMapToString(attrsMap);
                evtAttrsStr = _processField(evtAttrsStr);

                // Eight fields in a fixed order, for example
                // "<date>||1700000000000||crash||1||-||-||-||-" when p1 to p3 and the attributes
                // are empty.
                String value = String.format("%s||%s||%s||%s||%s||%s||%s||%s",
                        date, evtTime, evtId, evtType, evtP1, evtP2, evtP3, evtAttrsStr);
                byte[] cells = _buildCells(context, sessionString, value);
                // The buffer is a 4-byte CRC of the cells followed by the cells themselves, so 100
                // bytes of cells give a 104-byte buffer.
                byte[] compressedBuffer = new byte[4 + cells.length];
                byte[] bCRC16 = ByteUtils.intToByteArray(UTRestCRC16.crc16(cells));
                System.arraycopy(bCRC16, 0, compressedBuffer, 0, 4);
                System.arraycopy(cells, 0, compressedBuffer, 4, cells.length);
                UTReqDataBuildResult result = new UTReqDataBuildResult();
                StringBuilder sb = new StringBuilder();
                // In a format string, %% emits a literal percent sign, so the resulting URL keeps
                // its percent-escapes. Only the fixed values listed below are substituted.
                sb.append(String.format("%s?ak=%s&av=%s&c=Statistic%%40example.%s&v=%s&s=%s&d=%s&sv=2.0.5_m3&p=iPhone%%20OS&t=%s&u=%s&type=ch4a_rest",
                        "http://analytics.example/rest/ur",
                        "APP_KEY_PLACEHOLDER",
                        "1.0",
                        "1.0.6",
                        "1.0",
                        "SIGN_PLACEHOLDER",
                        "DEVICE_ID_PLACEHOLDER",
                        "1408074775",
                        ""));
                result.setUrl(sb.toString());
                // The whole binary payload travels as one POST pair under the key "resources".
                UTRestPostKVPair postKVPair = new UTRestPostKVPair();
                postKVPair.setKey("resources");
                postKVPair.setValue(compressedBuffer);
                result.addPair(postKVPair);
                return result;
            } else {
                MotuLogger.debug("UTRestAPI _generateSessionString failure!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MotuLogger.debug("UTRestAPI buildTracePostReqDataObj catch!");
        }
        return null;
    }

    // Strips line breaks, tabs and the '|' field separator
    private static String _replaceVertical(String src) {
        // A null or empty input is returned unchanged. Otherwise newlines, carriage returns, tabs
        // and '|' are dropped, so "a|b\nc" becomes "abc".
        if(src != null && !"".equals(src)){
            StringBuilder sb = new StringBuilder(src.length());
            char[] srcCharArray = src.toCharArray();
            int i;
            for(i=0; i<srcCharArray.length; i++) {
                if(srcCharArray[i]=='\n' || srcCharArray[i]=='\r' || srcCharArray[i]=='\t' || srcCharArray[i]=='|') {
                } else {
                    sb.append(srcCharArray[i]);
                }
            }
            src = sb.toString();
        }
        return src;
    }

    /**
     * An empty value, as StringUtils.isEmpty judges it, becomes "-". Any other value has its
     * separators stripped.
     */
    private static String _processField(String src) {
        if (StringUtils.isEmpty(src)) {
            return "-";
        } else {
            return _replaceVertical(src);
        }
    }

    /**
     * Synchronized, so concurrent builds format their sessions one at a time. The result is a
     * fixed-order list of values, each followed by "||", including the last.
     */
    private static synchronized String _generateSessionString(Map<CrashReportField, String> propertyMap) {
        MotuLogger.debug("UTRestAPI start  _generateSessionString!");

        String version = "5.0.1";
        String imei = _processField(propertyMap.get(CrashReportField.IMEI));
        String imsi = _processField(propertyMap.get(CrashReportField.IMSI));
        String brand = _processField(Build.BRAND);
        String model = _processField(AndroidUtils.getModel());
        // This runs the already processed imei through _processField a second time. It equals imei
        // unless stripping left imei empty: for an input of "|", imei becomes "" and deviceId
        // becomes "-".
        String deviceId = _processField(imei);
        String deviceModel = _processField(propertyMap.get(CrashReportField.DEVICE_MODEL));
        String resolution = _processField(propertyMap.get(CrashReportField.RESOLUTION));
        String carrier = _processField(propertyMap.get(CrashReportField.CARRIER));
        String access = _processField(propertyMap.get(CrashReportField.ACCESS));
        String access_subtype = _processField(propertyMap.get(CrashReportField.ACCESS_SUBTYPE));
        String appKey = _processField(propertyMap.get(CrashReportField.APP_KEY));
        String appVersion = _processField(propertyMap.get(CrashReportField.APP_VERSION));
        String channel = _processField(propertyMap.get(CrashReportField.CHANNEL));
        String userId = _processField(propertyMap.get(CrashReportField.USER_NICK));
        String country = _processField(propertyMap.get(CrashReportField.COUNTRY));
        String language = _processField(propertyMap.get(CrashReportField.LANGUAGE));
        String osName = _processField("Android");
        String osVersion = _processField(Build.VERSION.RELEASE);
        String sdkId = "Android-restApi";
        String sdkVersion = "1.0";
        String start_time = "" + startTime;
        String utdid = _processField(propertyMap.get(CrashReportField.UTDID));
        String appSign = "";
        if(StringUtils.isEmpty("")) {
            appSign = "-";
        }
        String sessionFormat = "%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||%s||";
        String sessionString = String.format(sessionFormat,
                version, imei, imsi, brand, model, deviceId, deviceModel, resolution, carrier,
                access, access_subtype, channel, appKey, appVersion, "-",
                userId, "-", country, language, osName, osVersion,
                sdkId, sdkVersion, start_time, utdid, "-", "-", "-", appSign
        );
        MotuLogger.debug("UTRestAPI end _generateSessionString!");
        return sessionString;
    }

    /**
     * Returns null for a null session or cell, when compression gives null or throws, or when any
     * write fails. The caller must handle null.
     */
    private static byte[] _buildCells(Context context, String session, String cell1) {
        if(session == null) {
            return null;
        }
        if(cell1 == null) {
            return null;
        }
        byte[] bMergePackage = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] bSession = session.getBytes("UTF-8");
            bos.write(ByteUtils.toBytes(bSession.length));
            bos.write(bSession);
            byte[] bCell1 = cell1.getBytes("UTF-8");
            bos.write(ByteUtils.toBytes(bCell1.length));
            bos.write(bCell1);

            // Compress
            byte[] bCompressedPackage = null;
            // Counts both encoded strings plus 4. For a 200-byte session and a 50-byte cell this
            // is 254, and it is also written into the header as the uncompressed length.
            final int bFieldsLength = bSession.length + bCell1.length + 4;
            try {
                // Compresses bFieldsLength bytes of the stream, starting at offset 0, with 30 *
                // 1024 (30720) passed as the last argument. A Throwable here is logged and leaves
                // the package null.
                bCompressedPackage = CompressData.compress(bos.toByteArray(), 0, bFieldsLength, 30 * 1024);
                if(bCompressedPackage == null) {
                    MotuLogger.debug("bCompressedPackage is null");
                }
            } catch(Throwable e) {
                MotuLogger.error("restApiCompress", e);
            }

            if(null != bCompressedPackage) {
                // The stream is reset so that the header and compressed payload replace the
                // uncompressed bytes.
                bos.reset();
                // Package header followed by the compressed payload
                bos.write(ByteUtils.intToByteArray(0));
                // The compressed length is narrowed to a short. Lengths above 32767 wrap, for
                // example 40000 becomes -25536.
                byte[] flagArr = ByteUtils.toBytes((short) bCompressedPackage.length);
                bos.write(flagArr);
                bos.write(ByteUtils.toBytes(bFieldsLength));
                bos.write(ByteUtils.toBytes(0));
                bos.write(reserved);

                bos.write(bCompressedPackage);
                bMergePackage = bos.toByteArray();
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally runs on both the success and the failure paths.
            if(bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bMergePackage;
    }
}
