/*
 * Login screen hosting LoginFragment in R.id.login; it closes when the fragment reports success,
 * and on any resume where a user is already logged in.
 */
package com.brabelio.exam.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.brabelio.exam.R;
import com.brabelio.exam.fragment.LoginFragment;
import com.brabelio.lib.bean.UserInfo;
import com.brabelio.lib.util.Logger;
import com.brabelio.lib.ui.BaseActivity;

public class LoginActivity extends BaseActivity  implements LoginFragment.LoginListener{
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState != null) {
            return; // recreated: the restored LoginFragment is already in R.id.login
        }
        // Runs only on first creation, so recreation does not stack a second fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment loginFragment = LoginFragment.newInstance();
        transaction.add(R.id.login, loginFragment);
        transaction.commit();
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        finish();
    }

    /**
     * Cancelling does nothing, so the screen stays open.
     */
    @Override
    public void onLoginCancel() {

    }
    @Override
    public void onResume(){
        super.onResume();
        Logger.log("LoginFragment onResume");
        // Closes the screen when a user is already logged in on arrival, or when a login finished
        // while this activity was in the background.
        if(appContext.getLoginUser()!=null){
            finish();
        }
    }
}
