/*
 * Gson reads the login JSON into these fields by name, and PreferenceHelper writes the model back
 * as JSON.
 */
package com.fenvozo.livestore.models;

/** The subtitle service's login answer: the account and the token for later calls. */
public class SubTitleUserModel {
    private User user;
    private String token;

    public static class User {
        private String username;
    }
}
