/*
 * Checks that the app's and the services library's generated Manifest classes hold the same
 * C2D_MESSAGE permission name, prefixed by the app package. Also checks that the package manager
 * reports the permission as declared by the app with signature protection and requested by it.
 */
package com.torbetia.eventsfordestiny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class C2dMessagePermissionTest {
  @Test
  public void bothManifestsNameThePermissionTheAppDeclaresAndRequests() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    String name = Manifest.permission.C2D_MESSAGE;
    assertEquals(name, shared.google.play.services.base.Manifest.permission.C2D_MESSAGE);
    // The trailing dot stops a package that merely starts with the same letters from matching.
    assertTrue(name.startsWith(app.getPackageName() + "."));

    PackageManager pm = app.getPackageManager();
    PermissionInfo declared = pm.getPermissionInfo(name, 0);
    assertEquals(app.getPackageName(), declared.packageName);
    assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.getProtection());
    PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
    assertTrue(Arrays.asList(info.requestedPermissions).contains(name));
  }
}
