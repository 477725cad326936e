/*
 * Holds two boolean build flags, both false, with secondaryFlag always equal to enabledFlag.
 */
package com.nordetra;

public final class BuildFlags {

	public static final Boolean enabledFlag 	= 	Boolean.FALSE;

	public static final Boolean secondaryFlag 	= 	enabledFlag;
}
