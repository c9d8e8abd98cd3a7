package com.velmenix.guahao.util;

import android.app.Activity;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录语音消息：录到临时文件 rawPath，停止后放到 mp3Path 发送
 */
public class AudioRecorder2Mp3Util {

	private final String rawPath;
	private final String mp3Path;
	private MediaRecorder recorder;

	public AudioRecorder2Mp3Util(Activity activity, String rawPath, String mp3Path) {
		this.rawPath = rawPath;
		this.mp3Path = mp3Path;
	}

	public boolean startRecording() {
		try {
			// setOutputFile needs an existing directory.
			new File(rawPath).getParentFile().mkdirs();
			recorder = new MediaRecorder();
			// MediaRecorder requires this order: source, format, encoder, output file, prepare,
			// start. Any other order throws IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(rawPath);
			recorder.prepare();
			recorder.start();
			return true;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// Releases a half-set-up recorder so the microphone is not held after a failed start.
			close();
			return false;
		}
	}

	/** 停止录音，录好的文件移到 mp3Path */
	public boolean stopRecordingAndConvertFile() {
		if (recorder == null) {
			return false;
		}
		try {
			// stop() throws when no valid audio was captured, for example when stopped right after
			// start. The raw file is then left in place.
			recorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return false;
		}
		// False when the move fails, so mp3Path is not usable. The recorder is not released here;
		// call close().
		return new File(rawPath).renameTo(new File(mp3Path));
	}

	/** 1：删临时文件；2：删发送文件；其他：都删 */
	public void cleanFile(int type) {
		if (type != 2) {
			new File(rawPath).delete();
		}
		if (type != 1) {
			new File(mp3Path).delete();
		}
	}

	public void close() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
