/*
 * Stand-in for the free-coins offer wall, an ad service that can't be had here: it only says
 * that the offers are not available.
 */
package com.brabelio.stub;

import android.content.Context;

import com.brabelio.lib.util.ToastUtil;

public final class OfferWall {
	private OfferWall() {
	}

	public static void show(Context context) {
		ToastUtil.show(context, "免费获取金币: 广告墙在此不可用");
	}
}
