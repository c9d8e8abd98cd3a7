/*
 * Runs a callback's work off the UI thread with a dialog around it: showDialog first on the UI
 * thread, asyncMethod on a worker thread, then syncMethod with its result before dismissDialog. A
 * null callback turns each step into a no-op.
 */
package com.velmenix.health.activity.otherpersonprfile;

import android.annotation.TargetApi;
import android.os.AsyncTask;

public class AsyncTaskUtil extends AsyncTask<Void, Integer, Object> {

	private IAsyncTaskCallback callback;

	public interface IAsyncTaskCallback {
		Object asyncMethod();

		void syncMethod(Object object);

		void showDialog();

		void dismissDialog();
	}

	public AsyncTaskUtil(IAsyncTaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (null != callback)
			callback.showDialog();
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Void... params) {
		if (null != callback)
			return callback.asyncMethod();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (null != callback) {
			callback.syncMethod(result);
			callback.dismissDialog();
		}
	}

	@TargetApi(11)
	public void start() {
		// Uses the shared thread pool, so several tasks can run at once instead of one after
		// another.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
