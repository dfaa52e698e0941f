// Stand-in for the xUtils 2 response holder: callers read the parsed body from result.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
