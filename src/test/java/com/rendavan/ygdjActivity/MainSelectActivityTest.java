/*
 * Checks that MainSelectActivity is the app's only launcher entry and that its controls route
 * correctly. The privacy link must start PrivacyActivity, and each role button must store its role
 * under "usertype" and then start LoginActivity. Every test gets a fresh activity from launch(),
 * which first checks what the manifest resolves.
 */
package com.rendavan.ygdjActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.rendavan.MyApp;
import com.rendavan.toolss.UserInfo;
import com.sdses.ygdj.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainSelectActivityTest {

    private MainSelectActivity launch() {
        // The launcher intent is limited to this app's package, so queryIntentActivities sees only
        // this app's entries. Expecting exactly one match fails if a second launcher activity
        // appears.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        assertEquals(MainSelectActivity.class.getName(), found.get(0).activityInfo.name);
        // The activity is started with that same intent, as it would be from the home screen.
        return Robolectric.buildActivity(MainSelectActivity.class, main).setup().get();
    }

    @Test
    public void privacyLinkOpensPrivacyPage() {
        MainSelectActivity activity = launch();
        // Confirms that the manifest's application class, MyApp, is in effect under Robolectric.
        assertEquals(MyApp.class, RuntimeEnvironment.getApplication().getClass());
        activity.findViewById(R.id.ysqx).performClick();
        assertEquals(PrivacyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roleButtonsStoreRoleAndOpenLogin() {
        MainSelectActivity activity = launch();
        // The role handler is called directly with a throwaway view instead of going through the
        // layout.
        activity.BtnUserMain(new View(activity));
        assertEquals("user", UserInfo.getInstance().objectForKey(activity, "usertype"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second launch gives a fresh activity whose started-intent queue holds only the waiter
        // click's intent.
        activity = launch();
        activity.BtnWaiterMain(new View(activity));
        assertEquals("waiter", UserInfo.getInstance().objectForKey(activity, "usertype"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
