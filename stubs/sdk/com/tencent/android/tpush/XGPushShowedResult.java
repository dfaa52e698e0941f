// Stand-in for a Tencent XG push "notification shown" result; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
