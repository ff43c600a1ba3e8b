/*
 * Wraps AlertDialog.Builder. The setters configure the builder, and both buttons call back into
 * this object, which passes the click on to the listener as a confirm or a cancel.
 */
package com.brabelio.lib.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框: 标题, 内容, 确认和取消按钮.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
	private final Context context;
	private final AlertDialog.Builder builder;
	private Listener listener;

	public interface Listener {
		void onConfirm(ConfirmDialog dialog);

		void onCancel(ConfirmDialog dialog);
	}

	public ConfirmDialog(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}

	public Context getContext() {
		return context;
	}

	public void setTitle(String title) {
		builder.setTitle(title);
	}

	public void setContent(String content) {
		builder.setMessage(content);
	}

	public void setConfirmText(String text) {
		// A button appears only if its text setter is called before show. Both buttons share this
		// object as their click handler.
		builder.setPositiveButton(text, this);
	}

	public void setCancelText(String text) {
		builder.setNegativeButton(text, this);
	}

	/**
	 * This can be set before or after show, since the listener is read only when a button is
	 * clicked.
	 */
	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void show() {
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no listener set, a click only dismisses the dialog.
		if (listener == null) {
			return;
		}
		// Every button other than the positive one counts as a cancel.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onConfirm(this);
		} else {
			listener.onCancel(this);
		}
	}
}
