/*
 * Host glue (the phone's part, which Robolectric leaves out): bindService to a package that is not
 * installed binds nothing and returns false. Robolectric would connect it with a null binder.
 */
package com.brinedor.weather.host;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowPhoneContext extends ShadowContextImpl {

    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        try {
            String packageName = service.getComponent() != null ? service.getComponent().getPackageName() : service.getPackage();
            if (packageName != null) {
                RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return super.bindService(service, conn, flags);
    }
}
