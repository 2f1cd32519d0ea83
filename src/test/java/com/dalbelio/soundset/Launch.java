/*
 * Finds the launcher activity by querying the package manager with a MAIN/LAUNCHER intent for this
 * package, builds it through Robolectric with that intent, then walks the title and category list
 * views and prints each visible text.
 */
package com.dalbelio.soundset;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the manifest's launcher activity in Robolectric, as Android would, and
 * prints what its screen shows. Run it with `mvn -B -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
				.setup().get();
		print(activity.findViewById(R.id.titleText), "");
		print(activity.findViewById(R.id.categorylist_linearlayout), "");
	}

	// Prints each shown text, indenting sounds under their category.
	private static void print(View view, String indent) {
		// A hidden view is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Children of a sound list get a fixed two-space indent and other children keep
				// the caller's indent, so a category name such as Animals prints flush and its
				// sound Dog prints two spaces in.
				print(group.getChildAt(i), view.getId() == R.id.soundlist_linearlayout ? "  " : indent);
			}
		}
	}
}
