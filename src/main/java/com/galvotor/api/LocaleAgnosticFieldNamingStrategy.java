package com.galvotor.api;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Maps camelCase fields to the API's lower_case_with_underscores names whatever the device's
 * locale (lower-casing "I" under a Turkish locale would otherwise give a dotless i).
 */
public class LocaleAgnosticFieldNamingStrategy implements FieldNamingStrategy {
    @Override
    public String translateName(Field f) {
        String name = f.getName();
        StringBuilder translation = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // No underscore before a leading capital, and digits add none: "itemKeyId" gives
            // "item_key_id", "i18nLabel" gives "i18n_label", "URL" gives "u_r_l".
            if (Character.isUpperCase(c) && translation.length() != 0) {
                translation.append('_');
            }
            translation.append(c);
        }
        return translation.toString().toLowerCase(Locale.US);
    }
}
