// Stand-in for mobile-ffmpeg's LogCallback (com.arthenica:mobile-ffmpeg is not served by a registry).
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
