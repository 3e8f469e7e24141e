/* Stand-in for the device-security SDK's log reader: the text of a log file in a folder (empty when it cannot be read). */
package com.alipay.security.mobile.module.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LogReader {

    public static String read(String dir, String fileName) {
        try {
            return new String(Files.readAllBytes(new File(dir, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
