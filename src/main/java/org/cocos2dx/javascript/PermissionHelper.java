/*
 * Asks for phone-state and storage permissions and reports when both are held. The host calls
 * applyPermissions, passes the system's answer to onRequestPermissionsResult, and gets
 * onAfterApplyAllPermission once every requested permission is granted. Any refusal shows a hint
 * and asks again for whatever is still missing, repeating until everything is granted.
 * checkSelfPermission and requestPermissions on Activity need API level 23 or higher.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请游戏需要的危险权限
 */
public class PermissionHelper {
    /**
     * Answers that carry any other request code are ignored, so only this helper's own request is
     * handled.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 101;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Activity mActivity;
    private OnApplyPermissionListener mListener;

    public PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
        mListener = listener;
    }

    /**
     * Checks each permission at call time, so the list shrinks as grants arrive; e.g. with storage
     * already granted, only phone state remains.
     */
    private List<String> missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public boolean isAllRequestedPermissionGranted() {
        return missingPermissions().isEmpty();
    }

    /**
     * Gives the same answer as isAllRequestedPermissionGranted.
     */
    public boolean hasPermissions() {
        return isAllRequestedPermissionGranted();
    }

    /**
     * Requests only the permissions not yet granted.
     */
    public void applyPermissions() {
        mActivity.requestPermissions(missingPermissions().toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    /**
     * All granted -> the listener runs; any refused -> the perm_tip hint and the request again;
     * empty results (a cancelled request) change nothing.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // The hint string is found by name at run time, and the toast needs a perm_tip
                // string resource to exist.
                int tipId = mActivity.getResources().getIdentifier("perm_tip", "string", mActivity.getPackageName());
                Toast.makeText(mActivity, tipId, Toast.LENGTH_SHORT).show();
                // The request is repeated at once, so a user who keeps refusing sees the hint and
                // the prompt again each time.
                applyPermissions();
                return;
            }
        }
        // A listener is optional; without one, a full grant has no effect.
        if (mListener != null) {
            mListener.onAfterApplyAllPermission();
        }
    }

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }
}
