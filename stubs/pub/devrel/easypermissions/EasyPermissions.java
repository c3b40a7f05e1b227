/* Stand-in for the EasyPermissions library (pub.devrel.easypermissions, not served by a registry for the support library: its 3.x needs AndroidX): checks runtime permissions with ContextCompat, asks for them through ActivityCompat or the support Fragment (first showing the rationale in a dialog when the system says to), and sorts the answer into the host's granted and denied callbacks, then runs the host's @AfterPermissionGranted method for that request code when all were granted. */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions on behalf of host: a support Fragment, or an Activity (also when it
     * is passed as a Context). The answer arrives in the host's onRequestPermissionsResult.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= shouldShowRationale(host, perm);
        }
        if (!showRationale) {
            ask(host, requestCode, perms);
            return;
        }
        new AlertDialog.Builder(activityOf(host))
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask(host, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (host instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                })
                .show();
    }

    /** Hands an answer to the host's callbacks and, when all were granted, its annotated method. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object host) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (host instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) host).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) host).onPermissionsDenied(requestCode, denied);
            }
        }
        if (!granted.isEmpty() && denied.isEmpty()) {
            runAnnotatedMethods(host, requestCode);
        }
    }

    private static void ask(Object host, int requestCode, String[] perms) {
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activityOf(host), perms, requestCode);
        }
    }

    private static boolean shouldShowRationale(Object host, String perm) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activityOf(host), perm);
    }

    private static Activity activityOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        if (host instanceof Activity) {
            return (Activity) host;
        }
        throw new IllegalArgumentException("A permission host must be a support Fragment or an Activity: " + host);
    }

    private static void runAnnotatedMethods(Object host, int requestCode) {
        // Generated subclasses (Foo_) inherit the annotated methods, so superclasses are searched
        // too, up to the framework's own classes.
        for (Class<?> type = host.getClass(); type != null && !type.getName().startsWith("android."); type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    throw new RuntimeException("An @AfterPermissionGranted method takes no arguments: " + method);
                }
                try {
                    method.setAccessible(true);
                    method.invoke(host);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
