/*
 * Stand-in for Volley's ParseError under its minified name: an ad that carries the failure that
 * stopped a response from being parsed.
 */
package com.b.a;

public class p extends ad {

    public p(Throwable cause) {
        super(String.valueOf(cause), cause);
    }
}
