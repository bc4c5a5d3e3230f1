/*
 * Holds authentication state for one device, an auth key, username, nonce and realm, on top of the
 * base ServiceConfig, loaded from and saved to JSON under four fixed keys. Each setter calls
 * notifyUpdate so changes reach whatever the base class notifies.
 */
package com.connectsdk.service.config;

import com.connectsdk.core.ConnectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PhilipsServiceConfig extends ServiceConfig {

	private static final String KEY_AUTH = "authKey";

	private static final String KEY_USERNAME = "userNameKey";

	private static final String KEY_NONCE = "nonceKey";
	
	private static final String KEY_REALM = "realmKey";

	private String authKey;

	private String username;
	
	private String nonce;
	
	private String realm;

	public PhilipsServiceConfig(String serviceUUID) {
		super(serviceUUID);
	}
	
	public PhilipsServiceConfig(JSONObject jsonObj) {
		super(jsonObj);

		// A null default keeps missing keys null, so isAuthEmpty treats them as unset.
		this.authKey = jsonObj.optString(KEY_AUTH, null);
		this.username = jsonObj.optString(KEY_USERNAME, null);
		this.realm = jsonObj.optString(KEY_REALM, null);
		this.nonce = jsonObj.optString(KEY_NONCE, null);
	}

	public String getAuthKey() {
		return authKey;
	}

	public String getNonce() {
		return nonce;
	}

	public String getRealm() {
		return realm;
	}

	public String getUsername() {
		if (this.username == null) {
			// A random 10-character name is created lazily and stored directly, so no update
			// notification fires for it.
			this.username = ConnectUtil.randomString(10);
		}
		return username;
	}

	public boolean isAuthEmpty() {
		// Only the username and auth key are checked; realm and nonce may be empty.
		return username == null || username.isEmpty() || authKey == null || authKey.isEmpty();
	}

	public void resetAuth() {
		// Each setter notifies, so a reset sends four updates, and the next getUsername call
		// generates a fresh name.
		setUsername(null);
		setAuthKey(null);
		setRealm(null);
		setNonce(null);
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
		
		notifyUpdate();
	}

	public void setNonce(String nonce) {
		this.nonce = nonce;
		
		notifyUpdate();
	}

	public void setRealm(String realm) {
		this.realm = realm;
		
		notifyUpdate();
	}

	public void setUsername(String username) {
		this.username = username;
		
		notifyUpdate();
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject obj = super.toJSONObject();

		try {
			// With org.json a null value removes the key, so unset fields are left out and load
			// back as null.
			obj.put(KEY_AUTH, authKey);
			obj.put(KEY_USERNAME, username);
			obj.put(KEY_NONCE, nonce);
			obj.put(KEY_REALM, realm);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

}
