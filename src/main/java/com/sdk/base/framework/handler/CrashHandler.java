/*
 * Prints each uncaught throwable, reads SdkState.value, then forwards the thread and throwable to
 * the handler stored by the static setter, if one has been set.
 */
package com.sdk.base.framework.handler;

import androidx.annotation.Keep;

import java.lang.Thread.UncaughtExceptionHandler;

import unnamed.SdkState;

public class CrashHandler implements UncaughtExceptionHandler {

    public static UncaughtExceptionHandler nextHandler;

    @Keep
    public static void setUncaughtExceptionHandler(UncaughtExceptionHandler uncaughtException) {
        nextHandler = uncaughtException;
    }

    public CrashHandler() {

    }


    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        System.out.println("----"+throwable);
        // Reading the field makes sure SdkState is initialized.
        int value=SdkState.value;
        // The local copy keeps a concurrent setter call from changing the handler between the null
        // check and the call.
        UncaughtExceptionHandler handler=nextHandler;
        if(handler!=null){
            handler.uncaughtException(thread,throwable);
        }
    }
}
