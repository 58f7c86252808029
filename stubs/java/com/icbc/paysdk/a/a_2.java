// Stand-in for the ICBC pay SDK's Constants (obfuscated name as the callers use it): c = PAY_LIST_IP.
package com.icbc.paysdk.a;

public class a_2 {
    public static String c = "";
}
