/*
 * Resolves, once and when the class is first used, a service object from ServiceManager and its
 * one-boolean setFlashlightEnabled method, both through reflection. invoke calls a given method
 * reflectively and drops every exception.
 */
package camera;

import android.os.IBinder;

import java.lang.reflect.Method;

// The old platform flashlight switch (IHardwareService), null where the platform has none.
public final class ReflectionHelper {
    public static Object target;
    public static Method method;

    static {
        // The lookup stops at the first step that throws, so target can end up set while method
        // stays null.
        try {
            Class<?> stub = Class.forName("android.os.IHardwareService$Stub");
            Object binder = Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "hardware");
            target = stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
            method = target.getClass().getMethod("setFlashlightEnabled", boolean.class);
        } catch (Exception e) {
        }
    }

    public static void invoke(Method method, Object target, Object[] args) {
        try {
            method.invoke(target, args);
        } catch (Exception e) {
        }
    }
}
