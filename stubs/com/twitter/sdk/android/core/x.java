/*
 * Stand-in for Twitter Kit's TwitterApiClient under its minified name. The Twitter API is not rebuilt:
 * a service interface the app asks for gets a proxy whose show(long userId, f callback) answers, posted
 * to the main looper, the user model of the signed-in account, or a failure for any other user id.
 */
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class x {
    private final ag session;

    public x(ag session) {
        this.session = session;
    }

    /** The service behind the given interface. */
    protected <S> S a(Class<S> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> show(method, args)));
    }

    @SuppressWarnings("unchecked")
    private Object show(Method method, Object[] args) {
        if (!method.getName().equals("show")) {
            throw new UnsupportedOperationException(method.getName());
        }
        long userId = (Long) args[0];
        f<com.twitter.sdk.android.core.a.f> callback = (f<com.twitter.sdk.android.core.a.f>) args[1];
        String image = session.profileImageUrl;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId == session.c()) {
                callback.a(new u<>(new com.twitter.sdk.android.core.a.f(image == null, image, image)));
            } else {
                callback.a(new ad("No such user: " + userId));
            }
        });
        return null;
    }
}
