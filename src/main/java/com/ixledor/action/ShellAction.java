/*
 * Defines the action name used to reach the shell service and the integer codes for ACC, lamp,
 * phone-screen and keyguard states; ON is 0 and OFF is 1 in each group except KEYGUARD_MODE, which
 * reverses them.
 */
package com.ixledor.action;

public class ShellAction
{
	public final static String AIDL_ACTION = "com.ixledor.ax5shell.service.ShellService";

	public static class ACC
	{
		public final static int ON = 0;
		public final static int OFF = 1;
	}

	public static class LAMP
	{
		public final static int ON = 0;
		public final static int OFF = 1;
	}

	public static class PHONE_SCREEN_STATE
	{
		public final static int ON = 0;
		public final static int OFF = 1;
	}

	public static class KEYGUARD_MODE
	{
		public final static int KEYGUARD_MODE_ON = 1;
		public final static int KEYGUARD_MODE_OFF = 0;
	}
}
