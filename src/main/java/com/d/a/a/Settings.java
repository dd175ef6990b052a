/*
 * Holds one public static flag, true until some code sets it otherwise.
 */
package com.d.a.a;

public final class Settings {
	public static boolean enabled = true;
}
