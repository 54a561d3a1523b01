/*
 * Base JSON request body: each instance starts with the app language and, if the stored token is
 * non-empty, that token; subclass constructors then add their own keys.
 */
package com.welvaro.feeldreams.api;

import com.welvaro.feeldreams.logic.App;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiParams extends JSONObject {

    public ApiParams() {
        try {
            put("lang", App.language);
            String token = App.credentials.getToken();
            if (token != null && token.length() > 0)
                put("token", token);
        } catch (JSONException e) {
            // put() declares JSONException; pass it on unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * The erased generic cast rethrows a checked exception unwrapped and undeclared; the return
     * type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
