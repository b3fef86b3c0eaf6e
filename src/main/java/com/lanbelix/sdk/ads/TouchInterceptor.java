/*
 * Marker interface with no methods, used as the type of InterceptorFrameLayout's shared current
 * reference.
 */
package com.lanbelix.sdk.ads;

public interface TouchInterceptor {
}
