/*
 * Builds the JSON login body. A JSONException from put is rethrown as an unchecked exception, so
 * callers need no try block.
 */
package com.fenvozo.livestore.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Security {

    /** The subtitle service's login body. */
    public static JSONObject getUserObject(String username, String password) {
        try {
            return new JSONObject().put("username", username).put("password", password);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
