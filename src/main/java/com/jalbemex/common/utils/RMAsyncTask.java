/*
 * Runs a callback's start step on a new thread for each run call, then posts the result to the
 * main thread for the finish step.
 */
package com.jalbemex.common.utils;

import android.os.Handler;
import android.os.Looper;

public class RMAsyncTask {
	private final RMCallBack callBack;

	public RMAsyncTask(RMCallBack callBack) {
		this.callBack = callBack;
	}

	public void run(final Object... params) {
		// The Handler is bound to the main looper, so run may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result = callBack.onCallBackStart(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onCallBackFinish(result);
					}
				});
			}
		}).start();
	}
}
