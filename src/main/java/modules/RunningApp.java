/*
 * A snapshot of one installed app's package name, label and icon. All three are read from the
 * PackageManager once, in the constructor, so later changes to the app are not seen.
 */
package modules;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * One running app as the cooling screen lists it: its label and icon.
 */
public class RunningApp {
    private final String packageName;
    private final CharSequence name;
    private final Drawable icon;

    public RunningApp(PackageManager packageManager, ApplicationInfo info) {
        packageName = info.packageName;
        name = packageManager.getApplicationLabel(info);
        icon = packageManager.getApplicationIcon(info);
    }

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
