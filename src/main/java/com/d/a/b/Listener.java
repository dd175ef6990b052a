/*
 * Declares one callback that receives an integer event code and a long time.
 */
package com.d.a.b;

public interface Listener {

	public void onEvent(int event, long time);
}
