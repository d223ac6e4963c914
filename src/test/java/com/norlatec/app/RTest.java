/*
 * Robolectric tests that boot the app from its manifest and check that its generated resource
 * identifiers resolve through the application's Resources. The test class holds the Application
 * and its Resources as fields. Most tests walk the nested R classes by reflection, so every entry
 * present in R is checked without naming each one.
 */
package com.norlatec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  /**
   * JUnit builds a fresh instance for each test, so these fields are read after Robolectric has
   * set up the application.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsFromItsManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("com.norlatec.app", app.getPackageName());
    assertEquals("Norlatec", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesAResourceOfItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static ints, so reading them needs no instance.
        int id = field.getInt(null);
        // The nested class name must match the resource type, so R.string ids must report
        // "string".
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(field.getName(), res.getResourceEntryName(id));
      }
    }
  }

  @Test
  public void stringsResolveToText() {
    assertEquals("Norlatec", res.getString(R.string.app_name));
    assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void coloursResolve() {
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals(0xffffffff, res.getColor(R.color.iconBackground, null));
    assertEquals(0xffffffff, res.getColor(R.color.splashscreen_background, null));
  }

  @Test
  public void devServerPointsAtThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void artOpensAsDrawables() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // Every drawable and mipmap entry must load, or a null fails the test.
        assertNotNull(res.getDrawable(field.getInt(null), null));
      }
    }
  }

  @Test
  public void rawFilesOpenAsStreams() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        // The first read must hit end of stream, so each raw file must open and be empty.
        assertEquals(-1, in.read());
      }
    }
  }

  @Test
  public void stylesApplyAsThemes() {
    for (int id : new int[] {R.style.AppTheme, R.style.Theme_App_SplashScreen}) {
      Resources.Theme theme = res.newTheme();
      // Passing true lets the style's values replace any already in the fresh theme.
      theme.applyStyle(id, true);
      // Each style, or a parent it inherits from, must define windowBackground.
      assertTrue(theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground}).hasValue(0));
    }
  }
}
