package com.solvevia.compass;

public final class BuildConfig {
	 public final static boolean DEBUG = true;
	}
