// Stand-in for the welveria promise body: Promise's constructor runs it with its resolver (whose
// type is one of Promise's own missing helpers, so it is taken as Object here).
package com.github.welveria.promise.functions;

public interface Executable<T> {
    void execute(Object resolver) throws Throwable;
}
