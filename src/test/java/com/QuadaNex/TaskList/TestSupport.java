package com.QuadaNex.TaskList;

import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import com.QuadaNex.TaskList.DataAccess.Base.StaticDataAccess;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: a new database per test, and the PRO edition installed as the store would.
 */
public final class TestSupport {

    /**
     * The app opens its database once per process; each test starts on a fresh one. The last one
     * is closed here, on the test's thread, and not left to a finalizer.
     */
    public static void newDatabase() throws Exception {
        Field field = StaticDataAccess.class.getDeclaredField("sqLiteDatabase");
        field.setAccessible(true);
        SQLiteDatabase last = (SQLiteDatabase) field.get(null);
        if (last != null) last.close();
        field.set(null, null);
    }

    /** Test code alone installs the PRO edition package. */
    public static void installPro() {
        PackageInfo pro = new PackageInfo();
        pro.packageName = "com.QuadaNex.TaskListPRO";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pro);
    }
}
