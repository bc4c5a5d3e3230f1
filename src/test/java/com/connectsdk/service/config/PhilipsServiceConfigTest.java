/*
 * Checks that PhilipsServiceConfig's auth state survives a JSON round trip: username, key, nonce
 * and realm. It also checks when isAuthEmpty holds. The username is made on first read as ten
 * letters and digits and stays fixed until resetAuth. Auth counts as present only once a username
 * exists and the key is non-empty.
 */
package com.connectsdk.service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhilipsServiceConfigTest {
    @Test
    public void theSavedAuthLoadsBackFromItsJson() throws Exception {
        PhilipsServiceConfig config = new PhilipsServiceConfig("tv-1");
        // Reading the username first creates it, so the saved JSON carries one.
        String name = config.getUsername();
        config.setAuthKey("key-1");
        config.setNonce("nonce-1");
        config.setRealm("realm-1");

        // Serialised to a string and parsed again, so the load works from plain JSON text rather
        // than the same object.
        PhilipsServiceConfig loaded = new PhilipsServiceConfig(new JSONObject(config.toJSONObject().toString()));
        assertEquals(name, loaded.getUsername());
        assertEquals("key-1", loaded.getAuthKey());
        assertEquals("nonce-1", loaded.getNonce());
        assertEquals("realm-1", loaded.getRealm());
        assertFalse(loaded.isAuthEmpty());
    }

    @Test
    public void aUserNameIsMadeOnceAuthNeedsItAndAKeyAndResetClearsThem() throws Exception {
        PhilipsServiceConfig config = new PhilipsServiceConfig("tv-1");
        assertTrue(config.isAuthEmpty());
        config.setAuthKey("key-1");
        // A key alone is not enough: until getUsername is called no username exists and auth stays
        // empty.
        assertTrue(config.isAuthEmpty());
        String name = config.getUsername();
        assertTrue(name, name.matches("[A-Za-z0-9]{10}"));
        assertEquals(name, config.getUsername());
        assertFalse(config.isAuthEmpty());
        config.setAuthKey("");
        assertTrue(config.isAuthEmpty());

        config.setAuthKey("key-1");
        config.setRealm("realm-1");
        config.resetAuth();
        assertTrue(config.isAuthEmpty());
        assertNull(config.getRealm());
        // resetAuth drops the key and realm, and the next read makes a fresh username.
        assertNotEquals(name, config.getUsername());
        assertNull(new PhilipsServiceConfig(config.toJSONObject()).getAuthKey());
    }
}
