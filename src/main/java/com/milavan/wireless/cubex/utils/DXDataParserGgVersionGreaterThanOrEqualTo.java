/*
 * Answers for DinamicX templates whether the installed app's version name is at least the target
 * version given as the first argument. evalWithArgs checks the argument and passes it to
 * isVersionAtLeast. That method reads versionName from PackageManager and hands it to
 * compareVersionStrings for a numeric comparison, segment by segment. A missing argument or a
 * failed lookup resolves to true, while an empty installed version compares as false.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.DXAbsDinamicDataParser;

public class DXDataParserGgVersionGreaterThanOrEqualTo extends DXAbsDinamicDataParser {

    public static final long serialUid = 4641841835552510626L;

    /**
     * 比较app版本与目标版本的大小
     *
     * @param args           第一个参数为要比较的目标版本
     * @param runtimeContext DX运行时上下文
     * @return 如果app版本 >= 目标版本，返回 true；否则返回 false；参数缺失时返回 true
     */
    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        if (args == null || args.length == 0 || !(args[0] instanceof String)) {
            return Boolean.TRUE;
        }
        String targetAppVersion = (String) args[0];

        return isVersionAtLeast(MilavanApplication.getInstance(), targetAppVersion);
    }

    /**
     * 检查应用版本是否大于等于指定版本
     *
     * @param context       Android Context
     * @param targetVersion 要比较的目标版本
     * @return 如果当前版本 >= 指定版本，返回 true；否则返回 false
     */
    public static boolean isVersionAtLeast(Context context, String targetVersion) {
        if (context == null || TextUtils.isEmpty(targetVersion)) {
            return true;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String currentVersion = packageInfo.versionName;

            return compareVersionStrings(currentVersion, targetVersion);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed package lookup is treated as satisfied, the same as a missing argument.
            return true;
        }
    }

    /**
     * 比较两个版本字符串的大小，支持任意数量的分段
     *
     * @param currentVersion 当前版本（如 "8.55.1"）
     * @param targetVersion  目标版本（如 "8.50.0"）
     * @return 如果当前版本 >= 目标版本，返回 true；否则返回 false
     */
    private static boolean compareVersionStrings(String currentVersion, String targetVersion) {
        // Unlike the other fallbacks, an empty version here returns false.
        if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(targetVersion)) {
            return false;
        }

        try {
            // 将版本字符串按 "." 分割成数组
            String[] currentParts = currentVersion.split("\\.");
            String[] targetParts = targetVersion.split("\\.");

            // 获取两个版本中较长的长度
            int maxLength = Math.max(currentParts.length, targetParts.length);

            // Example: 8.55.1 against 8.50.0 returns true at the second segment, since 55 > 50.
            // 8.5 against 8.5.0 returns false, because the current version runs out of segments
            // first even though its numbers match.
            for (int i = 0; i < maxLength; i++) {
                // 前面分段都相等时，分段较少的版本视为较小
                if (i >= currentParts.length) {
                    return false;
                }
                if (i >= targetParts.length) {
                    return true;
                }
                // Segments are parsed as ints, so 8.10 beats 8.9. A non-numeric segment such as
                // "1-beta" throws, and the catch then falls through to the true result below.
                int currentPart = Integer.parseInt(currentParts[i]);
                int targetPart = Integer.parseInt(targetParts[i]);

                if (currentPart > targetPart) {
                    return true;
                } else if (currentPart < targetPart) {
                    return false;
                }
                // 如果相等，继续比较下一段
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 所有分段都相等或解析失败，返回 true
        return true;
    }
}
