/*
 * Gson-mapped description of one service entry in a module section. It holds display text, the H5
 * info or native page it leads to, and flags for login, user verification, location permission and
 * server-side token checks. It is Serializable so it can be passed along whole.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModuleSectionService implements Serializable{

	@SerializedName("H5Info")
	public ModuleSectionInfo H5Info;
	@SerializedName("checkLocationPermission")
	public boolean checkLocationPermission;
	@SerializedName("checkUserVerify")
	public boolean checkUserVerify;
	@SerializedName("eventId")
	public String eventId;
	@SerializedName("extension")
	public String extension;
	@SerializedName("identifier")
	public String identifier;
	@SerializedName("keyWord")
	public String keyWord;
	@SerializedName("label")
	public String label;
	@SerializedName("name")
	public String name;
	@SerializedName("nativePage")
	public String nativePage;
	@SerializedName("needLogin")
	public boolean needLogin;
	@SerializedName("verifyTokenByServer")
	public boolean verifyTokenByServer;
	@SerializedName("KVCConfig")
	public KVCConfig KVCConfig;

	/**
	 * Returns a new empty info object when the JSON had no H5Info, so callers never get null.
	 * Changes made to that new object are not stored back into the field.
	 */
	public ModuleSectionInfo getH5Info() {
		if (H5Info == null){
			return new ModuleSectionInfo();
		}else {
			return H5Info;
		}
	}

	/**
	 * Non-static inner class, so it keeps a hidden reference to the enclosing service. That
	 * reference is also written during Java serialization, which works because the outer class is
	 * Serializable.
	 */
	public class KVCConfig implements Serializable {
		@SerializedName("subIndex")
		public String subIndex;
	}
}
