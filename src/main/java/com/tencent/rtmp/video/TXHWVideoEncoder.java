/*
 * Finds the device's hardware video encoder for a mime type.
 */
package com.tencent.rtmp.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

final class TXHWVideoEncoder {
    /** The first encoder that the codec list names for mimeType, or null when there is none. */
    static MediaCodecInfo getEncoderInfo(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }
}
