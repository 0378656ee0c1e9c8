// Stand-in replacement for PermissionGen (kr.co.namee.permissiongen), which no registry serves.
// Written from the app's calls: with(Activity|Fragment).addRequestCode(int).permissions(...).request()
// and onRequestPermissionsResult(Activity|Fragment, int, String[], int[]).
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers through annotated methods of the asking activity or
 * fragment: {@link PermissionSuccess} when all are granted, {@link PermissionFail} when one is
 * refused, each picked by the request code. Permissions already granted are not asked again; when
 * all are, the success method runs at once. The target must forward its
 * onRequestPermissionsResult to {@link #onRequestPermissionsResult}.
 */
public class PermissionGen {

    private final Object target;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Object target) {
        this.target = target;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        Context context = target instanceof Fragment
                ? ((Fragment) target).requireContext() : (Activity) target;
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invokeAnnotated(target, PermissionSuccess.class, requestCode);
            return;
        }
        String[] asked = denied.toArray(new String[0]);
        if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(asked, requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) target, asked, requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        dispatchResult(fragment, requestCode, grantResults);
    }

    private static void dispatchResult(Object target, int requestCode, int[] grantResults) {
        // An empty result means the request was interrupted: nothing was granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        invokeAnnotated(target, allGranted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    /** Calls the target's method carrying this annotation with this request code, if it has one. */
    private static void invokeAnnotated(Object target, Class<? extends Annotation> annotation, int requestCode) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Annotation found = method.getAnnotation(annotation);
                if (found == null || requestCodeOf(found) != requestCode) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }

    private static int requestCodeOf(Annotation annotation) {
        return annotation instanceof PermissionSuccess
                ? ((PermissionSuccess) annotation).requestCode()
                : ((PermissionFail) annotation).requestCode();
    }
}
