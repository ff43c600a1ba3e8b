/*
 * Lets a task report its outcome: either its result or a failure message.
 */
package com.brabelio.lib.net.task;

/**
 * 任务结果, 在主线程回调.
 */
public interface TaskCallback<T> {
	void onSuccess(T result);

	void onFailure(String message);
}
