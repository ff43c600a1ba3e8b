/*
 * Serves as the base for AppStart's start-up callbacks. Failure is routed to onSuccess(null), so
 * every end of a task reaches checked, which sets the matching AppStart flag.
 */
package com.brabelio.exam.activity;

import com.brabelio.lib.net.task.TaskCallback;

/**
 * 启动任务结束(成功或失败)后记下检查结果.
 */
abstract class StartTaskCallback<T> implements TaskCallback<T> {
	final AppStart activity;

	StartTaskCallback(AppStart activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(T result) {
		checked();
	}

	@Override
	public void onFailure(String message) {
		onSuccess(null);
	}

	abstract void checked();
}
