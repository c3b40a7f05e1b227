/* Stand-in for the EasyPermissions library (pub.devrel.easypermissions, not served by a registry for the support library: its 3.x needs AndroidX): marks a no-argument method of the host that EasyPermissions runs again once every permission asked for with this request code is granted. */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    int value();
}
