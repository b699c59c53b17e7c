package com.lanbebex.utils;

/**
 * Compile-time switch; while false, logging code guarded by it stays off.
 */
public class Config {
	// logging mechanism (very simple)
	public static final boolean LOGGING = false;
}
