/*
 * Holds a log-in's email and password under "auth[email]" and "auth[password]", and reads them
 * back through the inherited get.
 */
package com.galvotor.api.forms;

public class LoginForm extends BaseForm {
    public String getEmail() {
        return get("auth[email]");
    }

    public void setEmail(String email) {
        set("auth[email]", email);
    }

    public String getPassword() {
        return get("auth[password]");
    }

    public void setPassword(String password) {
        set("auth[password]", password);
    }
}
