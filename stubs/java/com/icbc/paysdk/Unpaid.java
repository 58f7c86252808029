// Part of the ICBC pay SDK stand-in: no payment is made; every request is answered unpaid.
package com.icbc.paysdk;

import android.content.Context;
import android.widget.Toast;

class Unpaid {
    static void answer(Context context) {
        Toast.makeText(context, "未支付", Toast.LENGTH_SHORT).show();
    }
}
