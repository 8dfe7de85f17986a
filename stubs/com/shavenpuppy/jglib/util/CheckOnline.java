/*
 * Stand-in for the engine's online check.
 */
package com.shavenpuppy.jglib.util;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Whether the network can be reached
 */
public class CheckOnline {

	/**
	 * @return true iff a network interface other than loopback is up
	 */
	public static boolean isOnline() {
		try {
			for (Enumeration e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements(); ) {
				NetworkInterface ni = (NetworkInterface) e.nextElement();
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return false;
	}
}
