/*
 * Android service that exposes named dump commands through the service dump hook, so they can be
 * run with dumpsys. onCreate records the application context in AppHolder and registers the file
 * and prefs command objects with CommandRegistry. dump then takes the first argument as a command
 * name, finds the object registered for it and calls that object's method of the same name by
 * reflection, writing all output to the supplied writer.
 */
package com.alibaba.dumptool;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.dumptool.core.Command;
import com.alibaba.dumptool.core.CommandRegistry;
import com.alibaba.dumptool.util.AppHolder;
import com.alibaba.dumptool.cmds.FileCmd;
import com.alibaba.dumptool.cmds.PrefsCmd;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class DumpToolService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The shared context is stored before any command object is obtained.
        AppHolder.context = getApplicationContext();
        CommandRegistry.INSTANCE.register(FileCmd.getInstance(getApplication()));
        CommandRegistry.INSTANCE.register(PrefsCmd.getInstance(getApplication()));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    protected void dump(final FileDescriptor fd, final PrintWriter writer, final String[] args) {
        // With no arguments there is no command name, so nothing is written.
        if (args.length == 0) return;
        String argsName = args[0];
        Map<String, Command> commands = CommandRegistry.INSTANCE.getCommands();
        Command dumpCmd = commands.get(argsName);
        if (null != dumpCmd) {
            try {
                // The command method carries the same name as the command itself
                Method m = dumpCmd.getClass().getDeclaredMethod(argsName , String[].class, PrintWriter.class);                                m.setAccessible(true);
                // The whole args array is passed, so args[0] inside the command is its own name;
                // getDeclaredMethod only sees methods declared on the command's own class with
                // exactly (String[], PrintWriter) parameters.
                m.invoke(dumpCmd, args, writer);
            } catch (Exception e){
                // An exception thrown inside the command prints its own stack trace; any other
                // failure prints this same message.
                if (e instanceof InvocationTargetException) {
                    e.getCause().printStackTrace(writer);
                } else {
                    writer.println("找不到方法名为:" + argsName + "的dump方法!");
                }
            }

        } else {
            // Reached when no registered object claimed this name.
            writer.println("包含dump命令("+argsName+")的DumpCmdInterface实例还未添加到DumpCenter, 或者是cmd命令有误!");
        }
    }
}
