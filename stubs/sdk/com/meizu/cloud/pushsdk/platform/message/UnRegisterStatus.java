// Stand-in for a Meizu push status report; the app reads nothing from it.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
