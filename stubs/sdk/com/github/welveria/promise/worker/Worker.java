// Stand-in for the welveria promise worker; the chat screen only declares a field of this type.
package com.github.welveria.promise.worker;

public class Worker {
}
