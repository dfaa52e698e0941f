// Stand-in for the Tencent XG push activity that the app enables as a component; it shows nothing.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushActivity extends Activity {
}
