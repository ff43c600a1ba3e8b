/*
 * Application class that, at startup, passes DatabaseManager a DatabaseHelper for the database
 * named "libmsc.so". If SQLCipher throws while opening it, a toast is shown, that database file is
 * deleted and initialization runs again; any other exception only shows an error toast.
 */
package com.brabelio.exam;

import com.brabelio.exam.db.DatabaseHelper;
import com.brabelio.lib.core.AppContext;
import com.brabelio.lib.util.DatabaseManager;
import com.brabelio.lib.util.ToastUtil;

import net.sqlcipher.database.SQLiteException;

public class ExamContext extends AppContext{
    @Override
    public void onCreate(){
        super.onCreate();
        try {
            DatabaseManager.init(getApplicationContext(), new DatabaseHelper(this, "libmsc.so", null,1));
        } catch (SQLiteException e) {
            // the old database cannot be opened: drop it and create it again
            ToastUtil.show(this, "数据升级,请重新登陆并解压最新数据.");
            this.deleteDatabase("libmsc.so");
            // This second init is outside the try, so a failure here propagates out of onCreate.
            DatabaseManager.init(getApplicationContext(), new DatabaseHelper(this, "libmsc.so", null,1));
        } catch (Exception e) {
            ToastUtil.show(this, "系统错误"+e.getMessage());
        }
    }
}
