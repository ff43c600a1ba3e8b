/*
 * Holds an order parsed from the purchase reply with the opt accessors, so missing text fields
 * become empty strings and a missing user_id becomes 0.
 */
package com.brabelio.lib.bean;

import org.json.JSONObject;

public class Order {
	private final String order_id;
	private final float price;
	private final String product_name;
	private final String product_desc;
	private final int user_id;
	private final String coupon_code;

	public Order(JSONObject json) {
		order_id = json.optString("order_id");
		// optDouble gives NaN for a missing price, which stays NaN when narrowed to float.
		price = (float) json.optDouble("price");
		product_name = json.optString("product_name");
		product_desc = json.optString("product_desc");
		user_id = json.optInt("user_id");
		coupon_code = json.optString("coupon_code");
	}

	public String getOrder_id() {
		return order_id;
	}

	public float getPrice() {
		return price;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getCoupon_code() {
		return coupon_code;
	}
}
