/*
 * A code and name pair with public fields and matching accessors, so it can be read either way.
 */
package com.oblenix.vehicle.bean;

public class DictionarysInfo {

	public String Code;
	public String Name;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	@Override
	public String toString() {
		return "DictionarysInfo{" + "Code='" + Code + '\'' + ", Name='" + Name + '\'' + '}';
	}
}
