// Stand-in for the welveria promise action: a callback given a value.
package com.github.welveria.promise.functions;

public interface Action<T> {
    void call(T value);
}
