// Stand-in for the welveria promise transformer: maps a fulfilled value to the next one.
package com.github.welveria.promise.functions;

public interface Transformer<T, V> {
    V transform(T value) throws Throwable;
}
