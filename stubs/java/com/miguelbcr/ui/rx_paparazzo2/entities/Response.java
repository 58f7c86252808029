// Stand-in for RxPaparazzo2's Response (com.miguelbcr.ui.rx_paparazzo2.entities; ProGuard names as the callers use them).
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, D> {

    private final T targetUI;
    private final D data;
    private final int resultCode;

    public Response(T targetUI, D data, int resultCode) {
        this.targetUI = targetUI;
        this.data = data;
        this.resultCode = resultCode;
    }

    /** targetUI */
    public T a() {
        return targetUI;
    }

    /** data */
    public D b() {
        return data;
    }

    /** resultCode */
    public int c() {
        return resultCode;
    }
}
