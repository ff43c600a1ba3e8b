/*
 * Serves as the base for server tasks. submit runs execute on a new thread and posts either the
 * result or the error message back to the main thread, where the callback gets onSuccess or
 * onFailure.
 */
package com.brabelio.lib.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.util.Logger;

/**
 * 后台执行的服务器任务, 结果交给主线程的回调.
 */
public abstract class Task<T> {
	protected final AppContext appContext;
	private TaskCallback<T> callback;

	protected Task(Context context) {
		// The application object must be AppContext, otherwise this cast throws.
		appContext = (AppContext) context.getApplicationContext();
	}

	public void setCallback(TaskCallback<T> callback) {
		this.callback = callback;
	}

	public void submit() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				T result = null;
				String error = null;
				try {
					result = execute();
				} catch (Exception e) {
					Logger.log(Task.this.getClass().getSimpleName() + " 失败: " + e);
					// String.valueOf turns a null message into "null", which keeps failure
					// non-null, so an exception never reaches onSuccess.
					error = String.valueOf(e.getMessage());
				}
				final T done = result;
				final String failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// With no callback set, the result is dropped.
						if (callback == null) {
							return;
						}
						if (failure == null) {
							callback.onSuccess(done);
						} else {
							callback.onFailure(failure);
						}
					}
				});
			}
		}.start();
	}

	protected abstract T execute() throws Exception;
}
