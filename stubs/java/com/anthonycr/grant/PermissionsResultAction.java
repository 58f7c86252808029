// Stand-in for Grant's PermissionsResultAction (com.anthonycr.grant): the callback of one permission request.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
