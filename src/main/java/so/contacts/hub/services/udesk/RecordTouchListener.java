/*
 * Turns the record button's touches into a voice message: a press checks permission, shows a
 * RecordPopup and starts a MediaRecorder writing to a cache file, and a release or cancel stops
 * it. While recording, run polls the volume every 200 ms. Each outcome goes to the chat handler as
 * a message code, and a clip long enough goes to UdeskChatActivity.sendVoice.
 */
package so.contacts.hub.services.udesk;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import so.contacts.hub.R;

/**
 * Hold to record a voice message, release to send it; under a second it is dropped as too short.
 * Reports to the chat handler: 8 record error, 9 done, 10 too short, 12 volume, 13 no permission.
 */
class RecordTouchListener implements View.OnTouchListener, Runnable {
	final UdeskChatActivity activity;
	final Handler handler;
	MediaRecorder recorder;
	File file;
	long startTime;

	RecordTouchListener(UdeskChatActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			start(v);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			stop();
		}
		// Consumes every event, the down included, so the button keeps receiving the matching up
		// or cancel.
		return true;
	}

	private void start(View v) {
		if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			handler.sendEmptyMessage(13);
			return;
		}
		// A new popup for each press, stored on the activity so its updateProgress and
		// hideProgress reach it.
		activity.recordPopup = new RecordPopup(activity);
		activity.recordPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
		activity.recordButton.setText(R.string.udesk_label_release_send);
		try {
			// A fresh file for each press, named by the current time in milliseconds.
			file = new File(activity.getCacheDir(), "udesk_" + System.currentTimeMillis() + ".amr");
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			handler.postDelayed(this, 200);
		} catch (Exception e) {
			// Cleared so the coming up event returns early in stop without touching the half-made
			// recorder.
			recorder = null;
			handler.sendEmptyMessage(8);
		}
	}

	private void stop() {
		if (recorder == null) {
			return;
		}
		// Polling ends before the recorder is stopped and released.
		handler.removeCallbacks(this);
		long duration = System.currentTimeMillis() - startTime;
		try {
			recorder.stop();
		} catch (Exception e) {
			// A failed stop counts as zero length and so takes the too-short path, deleting the
			// file.
			duration = 0;
		}
		recorder.release();
		recorder = null;
		// For example 2600 ms sends a voice message of 2 seconds, as the division drops the
		// fraction; 900 ms deletes the file.
		if (duration < 1000) {
			file.delete();
			handler.sendEmptyMessage(10);
		} else {
			handler.sendEmptyMessage(9);
			activity.sendVoice(file.getAbsolutePath(), (int) (duration / 1000));
		}
	}

	@Override
	public void run() {
		if (recorder != null) {
			// Scales the peak amplitude, at most 32767, to 0 to 9: e.g. 16384 * 10 / 32768 = 5,
			// sent as arg1; it re-posts itself only while a recorder exists.
			handler.obtainMessage(12, recorder.getMaxAmplitude() * 10 / 32768, 0).sendToTarget();
			handler.postDelayed(this, 200);
		}
	}
}
