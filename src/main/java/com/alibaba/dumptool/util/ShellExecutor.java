/*
 * Runs shell commands by starting sh, or su when root is requested, writing each command to its
 * standard input followed by exit. It then waits for the process and returns the exit code, plus
 * captured stdout and stderr when requested, in a CmdResult. runCommand wraps a single command
 * with output collection turned on.
 */
package com.alibaba.dumptool.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellExecutor {

    public static CmdResult runCommand(String command, boolean sudo) {
        return runCommands(new String[]{command}, sudo, true);
    }

    public static CmdResult runCommands(String[] commands, boolean sudo, boolean collectOut) {
        Process process = null;
        DataOutputStream os = null;
        BufferedReader inChild = null;
        BufferedReader errChild = null;
        StringBuilder out = null;
        StringBuilder err = null;

        // Returned as -1 when starting or waiting fails, since exceptions are only printed.
        int result = -1;

        try {
            // Null or empty input returns -1 with null output and starts no process.
            if (commands == null || commands.length == 0)
                return new CmdResult(-1, null, null);
            process = Runtime.getRuntime().exec(sudo ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());

            for (String command : commands) {
                if (command != null) {
                    // getBytes uses the platform default charset; each non-null command goes on
                    // its own line and null entries are skipped.
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }

            // exit ends the shell after the commands so waitFor can return.
            os.writeBytes("exit\n");
            os.flush();

            // Output is read only after the process has exited.
            result = process.waitFor();
            if (collectOut) {
                out = new StringBuilder();
                err = new StringBuilder();
                inChild = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String lineStr;
                while ((lineStr = inChild.readLine()) != null) {
                    // readLine drops line breaks, so the captured lines run together.
                    out.append(lineStr);
                }

                errChild = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                while ((line = errChild.readLine()) != null) {
                    err.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null)
                    os.close();
                if (inChild != null)
                    inChild.close();
                if (errChild != null)
                    errChild.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        // out and err stay null when collectOut is false or a failure came before reading.
        return new CmdResult(result, out == null ? null : out.toString(),
                err == null ? null : err.toString());
    }
}
