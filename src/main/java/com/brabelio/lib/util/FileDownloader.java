/*
 * A Task that fetches url over HTTP and saves the body as fileName in the app's external files
 * directory, with that File as result. Set the file name, url and listener before start, which
 * submits the task.
 */
package com.brabelio.lib.util;

import android.content.Context;

import com.brabelio.lib.net.ApiClient;
import com.brabelio.lib.net.task.Task;
import com.brabelio.lib.net.task.TaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件到应用的外部文件目录, 结果交给主线程的监听器.
 */
public class FileDownloader extends Task<File> {
	private String fileName;
	private String url;

	public FileDownloader(Context context) {
		super(context);
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setListener(TaskCallback<File> listener) {
		setCallback(listener);
	}

	public void start() {
		submit();
	}

	@Override
	protected File execute() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(30000);
		// Any status but 200, redirects included, fails with an IOException naming the code.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		File file = new File(appContext.getExternalFilesDir(null), fileName);
		// FileOutputStream replaces an existing file of the same name.
		ApiClient.copy(connection.getInputStream(), new FileOutputStream(file));
		return file;
	}
}
