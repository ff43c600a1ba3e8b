/*
 * Provides the login form and reports to its host activity, which must implement LoginListener.
 * Cancel goes straight to the host. Login checks both fields, runs LoginTask in the background,
 * and passes the returned user to onLoginSuccess or shows the failure message.
 */
package com.brabelio.exam.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brabelio.exam.R;
import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.net.task.LoginTask;
import com.brabelio.lib.net.task.TaskCallback;
import com.brabelio.lib.util.StringUtil;
import com.brabelio.lib.util.ToastUtil;

/**
 * 登录: 用户ID和密码.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	private EditText userIdView;
	private EditText passwordView;

	public interface LoginListener {
		void onLoginSuccess(UserInfo userInfo);

		void onLoginCancel();
	}

	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		userIdView = (EditText) view.findViewById(R.id.login_user_id);
		passwordView = (EditText) view.findViewById(R.id.login_password);
		view.findViewById(R.id.login_button).setOnClickListener(this);
		view.findViewById(R.id.login_cancel).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// The cast throws ClassCastException if the host activity does not implement
		// LoginListener.
		final LoginListener listener = (LoginListener) getActivity();
		if (view.getId() == R.id.login_cancel) {
			listener.onLoginCancel();
			return;
		}
		String userId = userIdView.getText().toString();
		String password = passwordView.getText().toString();
		// Empty input stops here with a toast, before any request is sent.
		if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(password)) {
			ToastUtil.show(getActivity(), "请输入用户ID和密码");
			return;
		}
		// The typed user id is turned into an int by StringUtil.toInt before it is sent.
		LoginTask task = new LoginTask(getActivity(), StringUtil.toInt(userId), password);
		// Task.submit delivers this callback on the main thread, so it may update the UI.
		task.setCallback(new TaskCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo user) {
				listener.onLoginSuccess(user);
			}

			@Override
			public void onFailure(String message) {
				ToastUtil.show(getActivity(), message);
			}
		});
		task.submit();
	}
}
