package com.welvaro.feeldreams.api;

import com.b.a.ad;

/**
 * Carries only a message, passed unchanged to the superclass constructor.
 */
public class ApiException extends ad {

    public ApiException(String message) {
        super(message);
    }

}
