// Stand-in for blankj utilcode 1.x (com.blankj.utilcode.util.PermissionUtils): asks the platform for
// runtime permissions. When one is missing, a transparent PermissionActivity (declared in the app's
// manifest) makes the request, so the caller needs no onRequestPermissionsResult of its own.
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    private static PermissionUtils sRequest;

    private final String[] mPermissions;
    private OnRationaleListener mOnRationaleListener;
    private SimpleCallback mSimpleCallback;

    /** Permissions or permission groups; the location group stands for fine and coarse location. */
    public static PermissionUtils permission(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // Only the location group is expanded here. Utilcode's PermissionConstants also
            // expands the camera, storage, phone, contacts and other groups, which this stub
            // passes on as literal strings.
            if (permission.equals("android.permission-group.LOCATION")) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                list.add(permission);
            }
        }
        return new PermissionUtils(list.toArray(new String[0]));
    }

    private PermissionUtils(String[] permissions) {
        mPermissions = permissions;
    }

    /** Called before asking again for a permission the user has refused before. */
    public PermissionUtils rationale(OnRationaleListener listener) {
        mOnRationaleListener = listener;
        return this;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    public void request() {
        Application app = Utils.getApp();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(app, permission) != PackageManager.PERMISSION_GRANTED) {
                sRequest = this;
                app.startActivity(new Intent(app, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
        // There is no null check on the callback, unlike utilcode, which reports only when a
        // callback was set. A request without a callback therefore throws here once every
        // permission is granted.
        mSimpleCallback.onGranted();
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            /** true asks again, false gives up (onDenied). */
            void again(boolean again);
        }
    }

    public interface SimpleCallback {

        void onGranted();

        void onDenied();
    }

    /** Asks for sRequest's permissions and reports the answer to its callback. */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final PermissionUtils request = sRequest;
            boolean refusedBefore = false;
            for (String permission : request.mPermissions) {
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (request.mOnRationaleListener != null && refusedBefore) {
                request.mOnRationaleListener.rationale(again -> {
                    if (again) {
                        ActivityCompat.requestPermissions(this, request.mPermissions, 1);
                    } else {
                        finish();
                        request.mSimpleCallback.onDenied();
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, request.mPermissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
            PermissionUtils request = sRequest;
            sRequest = null;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) request.mSimpleCallback.onGranted();
            else request.mSimpleCallback.onDenied();
        }
    }
}
