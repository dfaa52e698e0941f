// Stand-in for the WeChat SDK's payment request (obfuscated as the app calls it: PayReq).
package com.tencent.b.b.g;

public class a_2 {
    /** App id. */
    public String c;
    /** Partner id. */
    public String d;
    /** Prepay id. */
    public String e;
    /** Nonce string. */
    public String f;
    /** Time stamp. */
    public String g;
    /** Package value. */
    public String h;
    /** Sign. */
    public String i;
}
