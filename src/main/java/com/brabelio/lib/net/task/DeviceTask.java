/*
 * Registers the device under a name built from its manufacturer and model, then stores the
 * server's id together with that name.
 */
package com.brabelio.lib.net.task;

import android.content.Context;
import android.os.Build;

import com.brabelio.lib.data.DeviceStore;
import com.brabelio.lib.net.ApiClient;

/**
 * 向服务器登记本设备, 存入 DeviceStore.
 */
public class DeviceTask extends Task<Integer> {

	public DeviceTask(Context context) {
		super(context);
	}

	@Override
	protected Integer execute() throws Exception {
		// For example, manufacturer X and model Y give the name "X Y".
		String name = Build.MANUFACTURER + " " + Build.MODEL;
		int id = ApiClient.post("/device", "name", name).getInt("id");
		DeviceStore.save(id, name);
		return id;
	}
}
