/*
 * Integer keys for the four count categories; getKeys returns a new array holding all four in
 * ascending order.
 */
package com.tordalia.app.ui.activity.count;

public class CountKeys {

	public static final int SYSTEM_NOTICE = 1;
	public static final int SERVICE_REMINDER = 2;
	public static final int FAULT_ALARM = 3;
	public static final int CHAT = 4;

	public static Integer[] getKeys() {
		return new Integer[] { SYSTEM_NOTICE, SERVICE_REMINDER, FAULT_ALARM, CHAT };
	}
}
