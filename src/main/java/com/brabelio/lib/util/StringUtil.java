/*
 * Null-tolerant helpers: isEmpty counts whitespace-only text as empty, and toInt trims first, so "
 * 42 " gives 42 while null or "4.2" give 0.
 */
package com.brabelio.lib.util;

public final class StringUtil {
	private StringUtil() {
	}

	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/**
	 * 转为整数, 不是数字时为0.
	 */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
