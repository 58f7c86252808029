/*
 * Generic callback that hands over one fetched value of type T.
 */
package com.jalbemex.frm.nmap.ifs;

public interface OnInfoFetchedCallBack<T> {
    void onInfoFetch(T info);
}
