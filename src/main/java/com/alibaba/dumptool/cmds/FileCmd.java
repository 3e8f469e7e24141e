/*
 * Serves file commands for the app's own files: find and tree list what is there, pull and push
 * copy files through /sdcard/, and delete removes them. Every command builds a base path from the
 * package name of the static Context, so getInstance must run before any command does. find and
 * tree rebuild the FileTree index each time. push and delete build it only when it is empty, and
 * let an index key stand in for a path. pull, push and delete pass a built command line to
 * ShellExecutor and report success only when the exit code is 0.
 */
package com.alibaba.dumptool.cmds;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.dumptool.annotation.DumpCmd;
import com.alibaba.dumptool.core.CommandProvider;
import com.alibaba.dumptool.core.FileNode;
import com.alibaba.dumptool.util.CmdResult;
import com.alibaba.dumptool.util.FileTree;
import com.alibaba.dumptool.util.ShellExecutor;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileCmd implements CommandProvider {

    /**
     * One shared instance; the static context is replaced on every getInstance call, so all
     * commands use the last Context passed in.
     */
    private static final FileCmd instance = new FileCmd();
    private static Context context;

    private FileCmd() {}

    public static FileCmd getInstance(Context context) {
        FileCmd.context = context;
        return instance;
    }

    /**
     * Searches by name fragment in args[1] and prints each matching file's parent path, its name
     * and its index key.
     */
    @DumpCmd
    private void find(String[] args, PrintWriter writer) {
        String basePath = "" + context.getPackageName() + "/";
        // The returned root is ignored; the rebuild runs only so that the index shows the current
        // files before the search.
        FileTree.createTree(new File(basePath));
        String fileName = args[1];
        if (TextUtils.isEmpty(fileName)) {
            writer.println("没有输入要查找的文件名!");
            return;
        }
        // Both sides are lowercased, so the match ignores case: "Config" matches "app_config.xml".
        fileName = fileName.toLowerCase();
        if (FileTree.getFileIndex() != null) {
            for (Map.Entry<String, File> entry : FileTree.getFileIndex().entrySet()) {
                if (entry.getValue().getName().toLowerCase().contains(fileName)) {
                    writer.print("File found in " + entry.getValue().getParentFile().getPath() + "/:");
                    // The key in parentheses can be given to push, delete or the prefs commands in
                    // place of a path.
                    writer.println(entry.getValue().getName() + "(" + entry.getKey() + ")");
                }
            }
        }
    }

    @DumpCmd
    private void tree(String[] args, PrintWriter writer) {
        String basePath = "" + context.getPackageName() + "/";
        FileNode root = FileTree.createTree(new File(basePath));
        // With no extra argument the whole tree is printed; with at least three arguments and the
        // flag in args[1], args[2] is the depth, so {tree, flag, "2"} calls printTree(root, 2,
        // writer); exactly two arguments gets the usage text.
        if (args.length == 1) {
            FileTree.printFullTree(root, writer);
        } else if (args.length > 2 && args[1].equalsIgnoreCase("")) {
            try {
                int level = Integer.parseInt(args[2]);
                FileTree.printTree(root, level, writer);
            } catch (NumberFormatException e) {
                writer.println("IllegalArguments for list file tree, level must be a integer!");
            }
        } else {
            writer.println("IllegalArguments for print file tree!");
            writer.println("    Usage ./dumpapp.sh <package_name> tree [-d|-e] [-L <level>]");
        }
    }

    @DumpCmd
    private void pull(String[] args, PrintWriter writer) {
        // dest is used only in the success message; the command line always copies to "/sdcard/".
        String src = args[1];
        String dest = args[2];
        String basePath = "" + context.getPackageName() + "/";
        // Relative paths are put under the base path; an empty src is left as it is.
        if (!TextUtils.isEmpty(src) && !src.startsWith(basePath)) {
            src = basePath + src;
        }
        // Whether src is a directory decides the command prefix, so it is checked before the
        // command runs.
        boolean isDirectory = new File(src).isDirectory();
        CmdResult result = ShellExecutor.runCommand((isDirectory ? "" : "") + src + " " + "/sdcard/", false);
        if (result.exitCode == 0) {
            // Only the last path segment is shown: "a/b/c.txt" gives "c.txt".
            writer.println("You have pull file(" + src.substring(src.lastIndexOf("/") + 1) + "" + dest + " successfully!");
        } else {
            writer.println("Execute pull with error:" + result.output);
        }
    }

    @DumpCmd
    private void push(String[] args, PrintWriter writer) {
        String filePath = args[1];
        // The source is the file of the same name already placed in /sdcard/: "/tmp/x/db.sqlite"
        // gives "/sdcard/db.sqlite".
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        String targetFile = "/sdcard/" + fileName;
        String targetPath;
        if (args.length > 2) {
            targetPath = args[2];
        } else {
            targetPath = "";
        }
        Pattern pat = Pattern.compile("");
        Matcher matcher = pat.matcher(targetPath);
        String basePath = "" + context.getPackageName() + "/";

        // A target that matches the pattern is looked up as an index key; an entry that is not a
        // directory stops the push, and a directory entry is replaced by its bare name, which the
        // next step prefixes.
        if (matcher.find()) {
            if (FileTree.getFileIndex().size() == 0) {
                FileTree.createTree(new File(basePath));
            }
            if (FileTree.getFileIndex().containsKey(targetPath)) {
                if (!FileTree.getFileIndex().get(targetPath).isDirectory()) {
                    writer.println("Push file failed, the dest path is not a directory!");
                    return;
                }
                targetPath = FileTree.getFileIndex().get(targetPath).getName();
            }
        }
        // The target is kept under the base path and ends with a slash: "files" becomes basePath +
        // "files/".
        if (!targetPath.startsWith(basePath)) {
            targetPath = basePath + targetPath;
        }
        if (!targetPath.endsWith("/")) {
            targetPath += "/";
        }
        // The directory check looks at the file in /sdcard/, not at the target.
        boolean isDirectory = new File(targetFile).isDirectory();
        CmdResult result = ShellExecutor.runCommand((isDirectory ? "" : "") + targetFile + " " + targetPath, false);
        if (result.exitCode == 0) {
            writer.println((isDirectory ? "You have push directory(" : "You have push file(") + fileName + "" + targetPath + " successfully!");
        } else {
            writer.println("Execute push with error:" + result.output);
        }
        // Runs whether or not the push succeeded; a second command runs on the /sdcard/ file
        // whenever it still exists.
        File file = new File(targetFile);
        if (file.exists()) {
            ShellExecutor.runCommand((file.isDirectory() ? "" : "") + targetFile, false);
        }
    }

    /**
     * Needs exactly one path argument; any other count returns without any output.
     */
    @DumpCmd
    private void delete(String[] args, PrintWriter writer) {
        if (args.length != 2) {
            return;
        }
        String path = args[1];
        Pattern pat = Pattern.compile("");
        Matcher matcher = pat.matcher(path);
        String basePath = "" + context.getPackageName() + "/";

        if (matcher.find()) {
            if (FileTree.getFileIndex().size() == 0) {
                FileTree.createTree(new File(basePath));
            }
            if (FileTree.getFileIndex().containsKey(path)) {
                // An index key becomes the absolute path of the file it names.
                path = FileTree.getFileIndex().get(path).getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(path) && !path.startsWith(basePath)) {
            path = basePath + path;
        }
        boolean isDirectory = new File(path).isDirectory();
        CmdResult result = ShellExecutor.runCommand((isDirectory ? "" : "") + path, false);
        if (result.exitCode == 0) {
            writer.println((isDirectory ? "You have deleted directory(" : "You have deleted file(") + path.substring(path.lastIndexOf("/") + 1) + ") successfully!");
        } else {
            writer.println("Execute delete cmd with error:" + result.output);
        }
    }
}
