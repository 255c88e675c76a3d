package com.galvotor.api.forms;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.TypedOutput;

/**
 * A form sent as an url-encoded body, its fields named as the server's forms name them
 * ("user[first_name]"). Fields that were never set are not sent.
 */
abstract class BaseForm {
    private final Map<String, String> mFields = new LinkedHashMap<String, String>();

    protected void set(String name, Object value) {
        // A field keeps the place of its first set; setting it again, even to null, keeps that
        // place. A null value is dropped from the body.
        mFields.put(name, value == null ? null : String.valueOf(value));
    }

    protected String get(String name) {
        return mFields.get(name);
    }

    public TypedOutput getBody() {
        FormUrlEncodedTypedOutput body = new FormUrlEncodedTypedOutput();
        for (Map.Entry<String, String> field : mFields.entrySet()) {
            // Null values, whether never set or set to null, are left out; an empty string is
            // still sent.
            if (field.getValue() != null) {
                body.addField(field.getKey(), field.getValue());
            }
        }
        return body;
    }
}
