/*
 * Carries a single version code number.
 */
package com.oblenix.vehicle.bean;

public class AppVersionInfo {

	private int VersionCode;

	public int getVersionCode() {
		return VersionCode;
	}

	public void setVersionCode(int VersionCode) {
		this.VersionCode = VersionCode;
	}

}
