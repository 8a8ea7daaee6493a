// Stand-in for mobile-ffmpeg's FFmpeg class (com.arthenica:mobile-ffmpeg is not served by a registry).
// It runs the machine's ffmpeg (/usr/bin/ffmpeg) with the same arguments instead of the bundled native library.
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    static final String BINARY = "/usr/bin/ffmpeg";

    private FFmpeg() {
    }

    /**
     * Runs the command synchronously and returns ffmpeg's exit code. Every output line, the progress
     * lines ("frame=... time=...") included, goes to the log callback and to the last command output.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        // ffmpeg must never wait for keyboard input
        command.add("-nostdin");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        int rc;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            readLines(process.getInputStream(), output);
            rc = process.waitFor();
        } catch (IOException e) {
            Config.log(output, e.toString());
            rc = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // Only an interrupt of the calling thread gives RETURN_CODE_CANCEL here; mobile-ffmpeg
            // cancels a running command through FFmpeg.cancel(), which this stub does not have.
            rc = Config.RETURN_CODE_CANCEL;
        }
        Config.lastCommandOutput = output.toString();
        return rc;
    }

    // ffmpeg ends its progress lines with '\r' and the others with '\n'
    private static void readLines(InputStream in, StringBuilder output) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n' || b == '\r') {
                if (line.size() > 0) {
                    Config.log(output, line.toString("UTF-8"));
                    line.reset();
                }
            } else {
                line.write(b);
            }
        }
        if (line.size() > 0) {
            Config.log(output, line.toString("UTF-8"));
        }
    }
}
