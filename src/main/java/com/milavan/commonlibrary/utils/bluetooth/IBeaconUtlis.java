package com.milavan.commonlibrary.utils.bluetooth;

import android.bluetooth.BluetoothDevice;

public class IBeaconUtlis {


    /**
     * Parses an iBeacon from scan data, example: 4C000215
                 B9 40 7F 30 F5 F8 46 6E AF F9 25 55 6B 57 FE 6D
                 0001 00E1 C8
     * @param device the scanned device, may be null
     * @param rssi the received signal strength
     * @param scanRecord the raw advertisement record
     * @return the parsed beacon, or null if no iBeacon pattern was found
     */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi,
                                       byte[] scanRecord) {
        // A null record yields null rather than throwing.
        if (scanRecord == null) {
            return null;
        }
        int startByte = 2;
        boolean patternFound = false;
        // Searches for the 0x02 0x15 marker with startByte from 2 to 5. The scan requires
        // startByte + 24 < length, so every field read below, up to txPower at startByte + 24, is
        // in bounds.
        while (startByte <= 5 && startByte + 24 < scanRecord.length) {
            if (((int) scanRecord[startByte + 2] & 0xff) == 0x02 && //Identifies
                    // an iBeacon
                    ((int) scanRecord[startByte + 3] & 0xff) == 0x15) { //Identifies
                // correct data length
                patternFound = true;
                break;
            }
            startByte++;
        }

        // Stays null when no marker is found within those offsets.
        iBeacon iBeacon = null;
        if (patternFound) {
            iBeacon = new iBeacon();
            // Layout after the marker: UUID at startByte + 4..19, major at +20..21, minor at
            // +22..23, all big-endian. Example: 44 c7 gives 0x44 * 256 + 0xc7 = 17607.
            iBeacon.major = (scanRecord[startByte + 20] & 0xff) * 0x100
                    + (scanRecord[startByte + 21] & 0xff);
            iBeacon.minor = (scanRecord[startByte + 22] & 0xff) * 0x100
                    + (scanRecord[startByte + 23] & 0xff);
            // Read as a signed byte, so c8 becomes -56, not 200.
            iBeacon.txPower = (int) scanRecord[startByte + 24];
            iBeacon.rssi = rssi;

            // AirLocate:
            // 02 0x01 0x1a 1a ff 4c 00 02 15 # Apple's fixed iBeacon advertising
            // prefix
            // e2 c5 6d b5 df fb 48 d2 b0 60 d0 f5 a7 10 96 e0 # iBeacon
            // profile uuid
            // 00 00 # major
            // 00 00 # minor
            // c5 # The 2's complement of the calibrated Tx Power

            // Estimote:
            // 02 0x01 0x1a 1a ff 4c 00 02 15 # Apple's fixed iBeacon advertising
            // prefix
            // b9 40 7f 30 f5 f8 46 6e af f9 25 55 6b 57 fe 6d # iBeacon
            // profile uuid
            // 00 01 # major
            // 44 c7 # minor
            // c8 # The 2's complement of the calibrated Tx Power

            // Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanRecord, startByte + 4, uuidBytes, 0, 16);
            String hexString = bytesToHexString(uuidBytes);
            // Splits the 32 lowercase hex digits 8-4-4-4-12, the same shape UUID.toString()
            // produces. ScanningUser compares the two strings with equals.
            String proximityUuid = hexString.substring(0, 8) + "-"
                    + hexString.substring(8, 12) + "-"
                    + hexString.substring(12, 16) + "-"
                    + hexString.substring(16, 20) + "-"
                    + hexString.substring(20, 32);
            iBeacon.proximityUuid = proximityUuid;

            // With a null device, the address and name stay null.
            if (device != null) {
                iBeacon.bluetoothAddress = device.getAddress();
                iBeacon.name = device.getName();
            }
        }
        return iBeacon;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");

        // Returns null for an empty array. Here it is always called with 16 bytes.
        if (src == null || src.length <= 0) {
            return null;
        }

        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, so 0x0a becomes "0a" and every byte gives two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    public static class iBeacon {
        public String bluetoothAddress;
        public String name;
        public String proximityUuid;
        public int major;
        public int minor;
        public int txPower;
        public int rssi; //[-dBm]
    }

}
