/*
 * Robolectric tests check that the built app's manifest and merged resources agree with the
 * generated R classes of the app and of the ads library. The first test reads the icon, banner and
 * play-services version metadata from the package manager. The second walks every nested R class
 * except styleable, checks that each id resolves back to the same type, name and app package, and
 * hands the id to checkValue for a per-type value check. The third parses one attribute set
 * through three styleable arrays. All tests share the application and its Resources from the two
 * fields.
 */
package com.torbetia.eventsfordestiny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * Each test instance takes the application Robolectric built from the manifest, and res comes
   * from it.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void startsFromItsManifest() throws Exception {
    assertEquals("com.torbetia.eventsfordestiny", app.getPackageName());
    ApplicationInfo info = app.getPackageManager()
        .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
    assertEquals(R.mipmap.icon, info.icon);
    assertEquals(R.drawable.banner, info.banner);
    // The metadata value must equal the integer resource, so the manifest entry has to point at
    // that resource.
    assertEquals(res.getInteger(R.integer.google_play_services_version),
        info.metaData.getInt("com.google.android.gms.version"));
  }

  @Test
  public void everyIdOfBothRClassesNamesItsResource() throws Exception {
    for (Class<?> r : new Class<?>[] {R.class, com.google.android.gms.ads.impl.R.class}) {
      for (Class<?> type : r.getClasses()) {
        // Styleable classes hold int[] arrays and index constants rather than resource ids, and
        // getInt on an array field would throw.
        if (type.getSimpleName().equals("styleable")) continue;
        for (Field field : type.getFields()) {
          int id = field.getInt(null);
          String what = type.getSimpleName() + "." + field.getName();
          assertEquals(what, type.getSimpleName(), res.getResourceTypeName(id));
          // Entry names may contain dots, which R field names carry as underscores, so an entry
          // "a.b" is compared as "a_b".
          assertEquals(what, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
          // Library ids must also resolve under the app's package, because their resources are
          // merged into the app.
          assertEquals(what, app.getPackageName(), res.getResourcePackageName(id));
          checkValue(type.getSimpleName(), id, what);
        }
      }
    }
    // A state set with both enabled and pressed must pick, from the text color list, the same
    // color as the separate pressed color resource.
    int[] pressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    assertEquals(res.getColor(R.color.common_google_signin_btn_text_dark_pressed, null),
        res.getColorStateList(R.color.common_google_signin_btn_text_dark, null)
            .getColorForState(pressed, 0));
  }

  /**
   * Types with no case here get only the name checks made by the caller.
   */
  private void checkValue(String type, int id, String what) throws Exception {
    switch (type) {
      case "string":
        assertFalse(what, res.getString(id).isEmpty());
        break;
      case "drawable":
      case "mipmap":
        assertNotNull(what, res.getDrawable(id, null));
        break;
      case "raw":
        try (InputStream in = res.openRawResource(id)) {
          // read returns -1 at the end of the stream, so each raw resource needs at least one
          // byte.
          assertTrue(what, in.read() >= 0);
        }
        break;
      case "color":
        assertNotNull(what, res.getColorStateList(id, null));
        break;
      case "integer":
        // Only checks that the lookup does not throw; any value passes.
        res.getInteger(id);
        break;
      case "style":
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(id, true);
        // A new theme has no base, so the lookup succeeds only if the style or its parents set
        // windowBackground.
        assertTrue(what, theme.resolveAttribute(android.R.attr.windowBackground, new TypedValue(), true));
        break;
      default:
        break;
    }
  }

  @Test
  public void styleablesReadTheirAttributes() {
    // Enum attributes are given by name, and obtainStyledAttributes turns them into their declared
    // numbers.
    AttributeSet set = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.buttonSize, "icon_only")
        .addAttribute(R.attr.colorScheme, "light")
        .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
        .addAttribute(R.attr.imageAspectRatio, "1.5")
        .addAttribute(R.attr.adSize, "BANNER")
        .addAttribute(R.attr.adUnitId, "unit")
        .build();

    TypedArray signIn = app.obtainStyledAttributes(set, R.styleable.SignInButton);
    // The asserts fix "icon_only" at 2 and "light" at 1.
    assertEquals(2, signIn.getInt(R.styleable.SignInButton_buttonSize, -1));
    assertEquals(1, signIn.getInt(R.styleable.SignInButton_colorScheme, -1));
    // scopeUris is not in the set, so it reads as null.
    assertNull(signIn.getString(R.styleable.SignInButton_scopeUris));

    TypedArray image = app.obtainStyledAttributes(set, R.styleable.LoadingImageView);
    assertEquals(2, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0f), 0f);
    // circleCrop is unset, so the default of true comes back.
    assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, true));

    // The same set is read through the library's styleable, where adSize and adUnitId stay plain
    // strings.
    TypedArray ads = app.obtainStyledAttributes(set, com.google.android.gms.ads.impl.R.styleable.AdsAttrs);
    assertEquals("BANNER", ads.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adSize));
    assertEquals("unit", ads.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adUnitId));
    assertNull(ads.getString(com.google.android.gms.ads.impl.R.styleable.AdsAttrs_adSizes));
  }
}
