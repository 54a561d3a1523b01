/*
 * Volley error type that carries only a message string, built by callers.
 */
package com.welvaro.feeldreams.api;

import com.android.volley.VolleyError;

public class ApiException extends VolleyError {

    public ApiException(String message) {
        super(message);
    }

}
