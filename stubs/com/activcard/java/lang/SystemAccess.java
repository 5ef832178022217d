// Stand-in for the outside class that loads native libraries.
package com.activcard.java.lang;

public class SystemAccess {
	public static SystemAccess getInstance() {
		return new SystemAccess();
	}

	public void loadLibrary(String name) throws Exception {
		try {
			System.loadLibrary(name);
		} catch (UnsatisfiedLinkError e) {
			throw new Exception(e);
		}
	}
}
