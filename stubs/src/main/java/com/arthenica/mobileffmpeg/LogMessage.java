// Stand-in for mobile-ffmpeg's LogMessage (com.arthenica:mobile-ffmpeg is not served by a registry):
// one output line of the running ffmpeg command.
package com.arthenica.mobileffmpeg;

/**
 * Unlike mobile-ffmpeg's LogMessage, this carries no execution id or log level, only the text.
 */
public class LogMessage {
    private final String text;

    public LogMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
