/*
 * Keeps one Bluetooth serial connection to the monitor for activities that bind to it. Callers set
 * the device and callback, then call start, which connects and reads on a background thread. Each
 * chunk read is copied to the recording stream, if one is open, and then fed to the decoder, whose
 * readings go to dispInfor. recordStart and recordFinished open and close that stream while
 * reading goes on. cancel, also run on destroy, stops reading and closes the socket. The flags are
 * shared between the caller's thread and the reader thread.
 */
package com.velmenix.device.service;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.luckcome.lmtpdecorder.LMTPDecoder;
import com.luckcome.lmtpdecorder.data.FhrData;
import com.velmenix.device.bean.FhrBean;
import com.velmenix.device.util.FileUtil;
import com.velmenix.health.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The link to the fetal monitor: opens the serial (SPP) socket to the chosen device, keeps
 * reading it and, while recording, writes what arrives to the recording file. The connection
 * state goes to the callback as text, and the maker's decoder turns what arrives into the readings
 * that go to dispInfor.
 */
public class BluetoothService extends Service {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final IBinder mBinder = new BluetoothBinder();
    private BluetoothDevice mDevice;
    private Callback mCallback;
    private BluetoothSocket mSocket;
    private Thread mReader;
    /**
     * Set by start and cleared by cancel or by the reader when it ends. It is volatile so that the
     * reader thread sees a change made on the caller's thread.
     */
    private volatile boolean mReading;
    /**
     * Swapped from other threads while the reader writes to it, so it is volatile, and the reader
     * works on a local copy.
     */
    private volatile OutputStream mRecord;

    public class BluetoothBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    public interface Callback {
        void dispInfor(FhrBean infor);

        void dispServiceStatus(String sta);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setBluetoothDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** Connects and reads on a thread of its own. */
    public synchronized void start() {
        // A second start while reading is under way is ignored, so only one reader thread exists.
        if (mReading) {
            return;
        }
        mReading = true;
        mReader = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        });
        mReader.start();
    }

    private void read() {
        InputStream in;
        try {
            // setBluetoothDevice must be called first. A null device throws here, that is caught
            // as a RuntimeException, and it ends as the failure status.
            mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
            in = mSocket.getInputStream();
        } catch (IOException | RuntimeException e) {
            mReading = false;
            status("获取Socket失败");
            return;
        }
        status("socket连接成功");
        LMTPDecoder decoder = new LMTPDecoder(new LMTPDecoder.LMTPDecoderListener() {
            @Override
            public void fhrDataChanged(FhrData data) {
                if (mCallback != null) {
                    mCallback.dispInfor(new FhrBean(data));
                }
            }
        });
        byte[] buffer = new byte[1024];
        try {
            int n;
            // read blocks until data arrives, so clearing mReading alone does not stop the loop.
            // cancel also closes the socket, and the blocked read then throws.
            while (mReading && (n = in.read(buffer)) != -1) {
                // Taking one read of the field means recordFinished can null it mid-loop without
                // this iteration seeing null.
                OutputStream record = mRecord;
                if (record != null) {
                    // The raw bytes go to the file unchanged, before any decoding.
                    record.write(buffer, 0, n);
                }
                decoder.putData(buffer, 0, n);
            }
        } catch (IOException e) {
            // When cancel asked for the close, mReading is already false, so no disconnect message
            // is sent.
            if (mReading) {
                status("Socket连接断开");
            }
        }
        // Reset when the loop ends for any reason, so start can run again.
        mReading = false;
    }

    private void status(String status) {
        if (mCallback != null) {
            mCallback.dispServiceStatus(status);
        }
    }

    /** Closes the link. */
    public synchronized void cancel() {
        // The flag is cleared before the socket is closed, so the reader treats the exception that
        // follows as a requested stop.
        mReading = false;
        recordFinished();
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }

    /** Starts writing what the monitor sends to a new file; returns its path. */
    public String recordStart() {
        // The file is named after the current time in milliseconds, in the device folder, which is
        // created if it does not exist.
        File file = new File(FileUtil.getRecordFilePath(Constant.PATH_SAVE_DEVFILE), System.currentTimeMillis() + ".wav");
        try {
            mRecord = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public void recordFinished() {
        OutputStream record = mRecord;
        // The field is nulled before the close, so the reader stops writing to this stream.
        mRecord = null;
        if (record != null) {
            try {
                record.close();
            } catch (IOException ignored) {
            }
        }
    }

    public boolean getRecordStatus() {
        // True from a successful recordStart until recordFinished or cancel.
        return mRecord != null;
    }

    public boolean getReadingStatus() {
        return mReading;
    }

    @Override
    public void onDestroy() {
        cancel();
        super.onDestroy();
    }
}
