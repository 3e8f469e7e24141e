/*
 * Prints and writes the app's SharedPreferences through two commands. Both first resolve the file
 * name: an argument that matches the pattern and is a FileTree index key becomes that file's name
 * without its extension. The file is then looked up under /data/data/<package>/shared_prefs/ and
 * read or written through Context.getSharedPreferences in private mode. The static Context comes
 * from getInstance and must be set before either command runs.
 */
package com.alibaba.dumptool.cmds;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.dumptool.annotation.DumpCmd;
import com.alibaba.dumptool.core.CommandProvider;
import com.alibaba.dumptool.util.FileTree;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrefsCmd implements CommandProvider {

    private static final PrefsCmd instance = new PrefsCmd();
    /**
     * Shared by both commands and replaced on each getInstance call.
     */
    private static Context context;

    private PrefsCmd() {}

    public static PrefsCmd getInstance(Context context) {
        PrefsCmd.context = context;
        return instance;
    }

    /**
     * With no arguments every prefs file is dumped; with a file name alone all its entries are
     * shown; with a file and a key only that key is shown.
     */
    @DumpCmd
    private void printPrefs(String[] args, PrintWriter writer) {
        String prefsPath = "/data/data/" + context.getPackageName() + "/shared_prefs/";
        // A missing argument becomes empty, which picks the wider branch below.
        String prefs = args.length > 1 ? args[1] : "";
        String key = args.length > 2 ? args[2] : "";

        Pattern pat = Pattern.compile("");
        Matcher matcher = pat.matcher(prefs);
        String basePath = "" + context.getPackageName() + "/";

        if (matcher.find()) {
            // The index is built only when it is empty, so it can lag behind files that were added
            // later.
            if (FileTree.getFileIndex().size() == 0) {
                FileTree.createTree(new File(basePath));
            }
            if (FileTree.getFileIndex().containsKey(prefs)) {
                String tmpName = FileTree.getFileIndex().get(prefs).getName();
                // The extension is cut, because getSharedPreferences takes a name without ".xml":
                // "settings.xml" gives "settings".
                prefs = tmpName.substring(0, tmpName.lastIndexOf("."));
            }
        }
        if (!TextUtils.isEmpty(prefs)) {
            File prefsFile = new File(prefsPath, prefs + ".xml");
            // Only an existing file is read; a wrong name gets an error message in place of the
            // entries.
            if (prefsFile.exists()) {
                SharedPreferences sharedPreference = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                Map<String, ?> maps = sharedPreference.getAll();
                writer.println(prefs + ":");
                if (TextUtils.isEmpty(key)) {
                    for (Map.Entry<String, ?> entry : maps.entrySet()) {
                        writer.println("    " + entry.getKey() + " = " + entry.getValue());
                    }
                } else {
                    for (Map.Entry<String, ?> entry : maps.entrySet()) {
                        // The key must match exactly, case included; an absent key prints the
                        // header and no entries.
                        if (key.equals(entry.getKey())) {
                            writer.println("    " + entry.getKey() + " = " + entry.getValue());
                        }
                    }
                }
            } else {
                writer.println("You typed a wrong shared preference file name:" + prefs + "!");
            }
        } else {
           File sharedDir = new File(prefsPath);
           if (sharedDir.exists() && sharedDir.isDirectory()) {
               for (File file : sharedDir.listFiles()) {
                   // Each file name, minus its extension, is used as the prefs name: "user.xml"
                   // gives "user".
                   String key1 = file.getName().substring(0, file.getName().lastIndexOf("."));
                   SharedPreferences sharedPreference = context.getSharedPreferences(key1, Context.MODE_PRIVATE);
                   Map<String, ?> maps = sharedPreference.getAll();
                   writer.println(key1 + ":");
                   for (Map.Entry<String, ?> entry : maps.entrySet()) {
                       writer.println("    " + entry.getKey() + " = " + entry.getValue());
                   }
               }
           } else {
               writer.println("There is no shared preferences in this App!");
           }
        }
    }

    /**
     * Needs four arguments, in order: file, key, type name and value text.
     */
    @DumpCmd
    private void writePrefs(String[] args, PrintWriter writer) {
        String prefsPath = "/data/data/" + context.getPackageName() + "/shared_prefs/";
        String prefs = args[1];
        String key = args[2];
        String type = args[3];
        String value = args[4];

        Pattern pat = Pattern.compile("");
        Matcher matcher = pat.matcher(prefs);
        String basePath = "" + context.getPackageName() + "/";

        if (matcher.find()) {
            if (FileTree.getFileIndex().size() == 0) {
                FileTree.createTree(new File(basePath));
            }
            if (FileTree.getFileIndex().containsKey(prefs)) {
                String tmpName = FileTree.getFileIndex().get(prefs).getName();
                prefs = tmpName.substring(0, tmpName.lastIndexOf("."));
            }
        }
        File prefsFile = new File(prefsPath, prefs + ".xml");
        // A missing file only causes a warning; the write still goes ahead, and commit makes the
        // file.
        if (!prefsFile.exists()) {
            writer.println("You typed a preference file name(" + prefs + ") that not exists in this App, create it!");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);

        boolean isSuccess = false;
        // Type names are case-sensitive ("String" is capitalised, the others are lowercase); type
        // "int" with value "42" stores putInt(key, 42), and for "boolean" any text but "true", in
        // any case, stores false.
        switch (type) {
            case "boolean":
                SharedPreferences.Editor editor = sharedPreferences.edit().putBoolean(key, Boolean.valueOf(value));
                // commit writes at once and returns whether the write worked, which decides the
                // message below.
                isSuccess = editor.commit();
                break;
            case "int":
                isSuccess = sharedPreferences.edit().putInt(key, Integer.valueOf(value)).commit();
                break;
            case "float":
                isSuccess = sharedPreferences.edit().putFloat(key, Float.valueOf(value)).commit();
                break;
            case "long":
                isSuccess = sharedPreferences.edit().putLong(key, Long.valueOf(value)).commit();
                break;
            case "String":
                isSuccess = sharedPreferences.edit().putString(key, value).commit();
                break;
            // An unknown type leaves isSuccess false, so only this error line is printed.
            default:
                writer.println("You enter a wrong type!");
                break;
        }
        // A failed commit prints nothing at all.
        if (isSuccess) {
            writer.println("You have add or changed the value in preferences(" + prefs + ") successfully!");
        }
    }
}
