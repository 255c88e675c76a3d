/*
 * A menu entry parsed from JSON. Its parameters object is not mapped field by field: the
 * Parameters reader keeps it whole as JSON text, so parameters of any shape survive parsing.
 */
package com.galvotor.api.dto;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

public class MenuItemDTO {
    public String path;
    public String actionType;
    public String i18nLabel;
    public String i18nKey;
    public boolean authenticationRequired;
    public Parameters parameters;

    /**
     * Getter for authenticationRequired, which is false when the JSON leaves it out.
     */
    public boolean isAuthenticationRequired() {
        return authenticationRequired;
    }

    /**
     * A menu item's parameters, kept as the JSON text that the API sent.
     */
    @JsonAdapter(Parameters.Reader.class)
    public static class Parameters {
        public String json;

        static class Reader implements JsonDeserializer<Parameters> {
            @Override
            public Parameters deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
                Parameters parameters = new Parameters();
                // A JsonElement's toString gives its JSON text; for example, the object {"id":5}
                // is kept as the text {"id":5}.
                parameters.json = element.toString();
                return parameters;
            }
        }
    }
}
