/*
 * Interceptor that hands each request to a wrapped interceptor, or straight down the chain when
 * none is given. It adds nothing and changes nothing itself.
 */
package com.cyvolix.okHttpUtils.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Application interceptor of the shared client: hands each request to the wrapped (logging)
 * interceptor. The protocol headers themselves are set by the request builders.
 */
public class HeaderInterceptor implements Interceptor {
    private final Interceptor next;

    public HeaderInterceptor(Interceptor next) {
        this.next = next;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (next == null) {
            // With no wrapped interceptor, the request continues unchanged.
            return chain.proceed(chain.request());
        }
        return next.intercept(chain);
    }
}
