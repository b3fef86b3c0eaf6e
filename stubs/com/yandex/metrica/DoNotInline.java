package com.yandex.metrica;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Stand-in for AppMetrica's internal marker that keeps a class from being inlined. */
@Target(ElementType.TYPE)
public @interface DoNotInline {
}
