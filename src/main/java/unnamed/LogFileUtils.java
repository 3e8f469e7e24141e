package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.taobao.tao.log.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件工具类
 *
 */

public class LogFileUtils {

    /**
     * 利用SecurityGuard的加密
     */
    public static String encryptString(Context context,String srcStr)
    {
        String resultStr = null;
        try {
            try {
                resultStr = SecurityGuardManager.getInstance(context).getStaticDataEncryptComp()
                        .staticSafeEncrypt(16, srcStr, "t_remote_debugger", "");
            } catch (SecException e) {
                e.printStackTrace();
            }

        } catch (Throwable throwable) {
        }
        return resultStr;
    }

    /**
     * 拷贝文件，最多尝试三次
     *
     * @param srcFile
     * @param destFile
     * @throws IOException
     */
    public static File copyFile(File srcFile, File destFile) throws IOException {
        FileChannel srcChannel = null;
        FileChannel destChannel = null;

        for (int i = 0; i < 3; i++) {
            try {
                if (!destFile.exists()) {
                    if (!destFile.getParentFile().exists()) {
                        destFile.getParentFile().mkdirs();
                    }
                    destFile.createNewFile();
                }
                srcChannel = new FileInputStream(srcFile).getChannel();
                destChannel = new FileOutputStream(destFile).getChannel();
                srcChannel.transferTo(0, srcChannel.size(), destChannel);
                return destFile;
            } catch (Throwable e) {
                destFile.delete();
                if (i == 2) {
                    throw new IOException("Failed to copy file[src=" + srcFile.getAbsolutePath() + ", dest="
                            + destFile.getAbsolutePath() + "]", e);
                }
            } finally {
                if (srcChannel != null) {
                    srcChannel.close();
                }
                if (destChannel != null) {
                    destChannel.close();
                }
            }
        }

        return null;
    }

    /**
     * 递归删除文件
     */
    public static boolean deleteRecursively(File file) {

        if (!file.exists()) {
            return false;
        }

        boolean result = true;

        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {
                for (File child : files) {
                    result &= deleteRecursively(child);
                }
            }
            result &= file.delete();
        } else {
            result = file.delete();
        }

        return result;
    }

    /**
     * 列出日志目录下匹配文件名的日志文件，按日期过滤或排序，最多保留最新的 numberOfDay 个
     */
    public static List<String> listLogFiles(String fileName, int numberOfDay, String[] days) {

        if (TextUtils.isEmpty(fileName) || AppContext.getInstance().getLogDir() == null) {
            return null;
        }

        String logDir = AppContext.getInstance().getLogDir();
        List<String> files = null;
        File dir = new File(logDir);

        if (dir.exists()) {
            File[] src = dir.listFiles();
            if (null == src || src.length == 0) {
                return files;
            }

            files = new ArrayList<>();

            for (int i = 0; i < src.length; i++) {
                String name = src[i].getName();

                if (name.endsWith("mmap2")) {
                    continue;
                }

                if (name.equals(fileName)) {
                    files.add(src[i].getAbsolutePath());
                    continue;
                }

                if (!name.startsWith(fileName)) {
                    continue;
                }

                if (days != null) {
                    for (String day : days) {
                        if (name.contains(day)) {
                            files.add(src[i].getAbsolutePath());
                        }
                    }
                } else {
                    String date = extractDate(name);

                    if (null != date && files.size() > 0) {
                        int size = files.size();

                        for (int j = 0; j < size; j++) {
                            String inName = new File(files.get(j)).getName();
                            String inDate = extractDate(inName);

                            if (null != inDate && date.compareTo(inDate) <= 0) {
                                files.add(j, src[i].getAbsolutePath());
                                break;
                            } else if (j == size - 1) {
                                files.add(src[i].getAbsolutePath());
                                break;
                            }
                        }
                    } else {
                        files.add(src[i].getAbsolutePath());
                    }
                }

            }

        }

        if (numberOfDay > 0) {
            if (files != null && files.size() > numberOfDay) {
                int diff = files.size() - numberOfDay;
                for (int i = 0; i < diff; i++) {
                    files.remove(0);
                }
            }
        }

        return files;
    }

    public static String extractDate(String fileName) {
        String date = null;
        String[] values = fileName.split("_");
        if (values != null && values.length == 3) {
            date = values[1];
        } else if (values != null && values.length == 2) {
            String part = values[1];
            int dotIndex = part.indexOf(".");
            if (dotIndex != -1) {
                date = part.substring(0, dotIndex);
            }
        }
        return date;
    }

    public static Map<String, LogLevel> parseModuleFilter(String moduleStrings) {
        Map<String, LogLevel> filters = null;
        if (!TextUtils.isEmpty(moduleStrings) && !moduleStrings.equalsIgnoreCase("off")) {
            String[] moduleInfos = moduleStrings.split(",");
            if (moduleInfos != null) {
                filters = new HashMap<String, LogLevel>();
                for (String moduleInfo : moduleInfos) {

                    String[] theModule = moduleInfo.split("@");
                    if (theModule != null && theModule.length > 0) {
                        if (theModule.length == 1) {
                            //只给定了模块，缺省为E等级
                            filters.put(theModule[0].toLowerCase(), LogLevel.E);
                        } else if (theModule.length == 2) {
                            //给定的模块以及日志等级
                            filters.put(theModule[0].toLowerCase(), parseLogLevel(theModule[1]));
                        }
                    }

                }
            }
        }
        return filters;
    }

    public static LogLevel parseLogLevel(String value) {

        LogLevel logLevel = LogLevel.L;

        if ("ERROR".equalsIgnoreCase(value)) {
            logLevel = LogLevel.E;
        } else if ("WARN".equalsIgnoreCase(value)) {
            logLevel = LogLevel.W;
        } else if ("INFO".equalsIgnoreCase(value)) {
            logLevel = LogLevel.I;
        } else if ("DEBUG".equalsIgnoreCase(value)) {
            logLevel = LogLevel.D;
        } else if ("VERBOSE".equalsIgnoreCase(value)) {
            logLevel = LogLevel.V;
        }
        return logLevel;
    }

}
