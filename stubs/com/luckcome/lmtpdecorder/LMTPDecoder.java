// Stand-in for the fetal monitor maker's decoder: no monitor here. It takes the bytes that a monitor sends over its
// serial link and hands on each reading. A plain frame stands in for the maker's: 'L', 'C', then fetal heart rate,
// contraction, movement, signal and battery (one unsigned byte each) and a flags byte (1 heart rate, 2 contraction,
// 4 movement present); bytes before a frame's start are skipped.
package com.luckcome.lmtpdecorder;

import com.luckcome.lmtpdecorder.data.FhrData;

import java.io.ByteArrayOutputStream;

public class LMTPDecoder {

    public static final int FRAME_LENGTH = 8;

    public interface LMTPDecoderListener {
        void fhrDataChanged(FhrData data);
    }

    private final LMTPDecoderListener mListener;
    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();

    public LMTPDecoder(LMTPDecoderListener listener) {
        mListener = listener;
    }

    /** Adds bytes as they come; each whole frame becomes one reading. */
    public void putData(byte[] buffer, int offset, int length) {
        mPending.write(buffer, offset, length);
        byte[] b = mPending.toByteArray();
        int i = 0;
        while (b.length - i >= FRAME_LENGTH) {
            if (b[i] != 'L' || b[i + 1] != 'C') {
                i++;
                continue;
            }
            FhrData data = new FhrData();
            data.fhr1 = b[i + 2] & 0xff;
            data.toco = b[i + 3] & 0xff;
            data.afm = b[i + 4] & 0xff;
            data.fhrSignal = b[i + 5] & 0xff;
            data.devicePower = b[i + 6] & 0xff;
            data.isHaveFhr1 = b[i + 7] & 1;
            data.isHaveToco = (b[i + 7] >> 1) & 1;
            data.isHaveAfm = (b[i + 7] >> 2) & 1;
            i += FRAME_LENGTH;
            mListener.fhrDataChanged(data);
        }
        mPending.reset();
        mPending.write(b, i, b.length - i);
    }
}
