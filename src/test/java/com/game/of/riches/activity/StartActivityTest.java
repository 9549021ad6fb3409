/*
 * Checks StartActivity's controls: the description opens a dialog with the app info text, and
 * login opens LoginActivity. The register button opens RegisterActivity, or
 * NotFreeRegisterActivity once isFreeUnabled is set to "false".
 */
package com.game.of.riches.activity;

import android.app.Activity;

import com.game.of.riches.R;
import com.game.of.riches.TestSupport;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Clicks the given button and returns the class name of the activity it started.
     */
    private static String open(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return TestSupport.nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void descriptionShowsInfoAndButtonsOpenTheirScreens() {
        StartActivity activity = TestSupport.launch(StartActivity.class, null);

        activity.findViewById(R.id.tvDescreption).performClick();
        String dialog = ShadowView.innerText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.contains(activity.getString(R.string.info_app)));

        assertEquals(RegisterActivity.class.getName(), open(activity, R.id.start_reg_btn));
        // The flag is read at click time, so changing it on the running activity switches the
        // register target.
        PrefsUtil.getBuilder(activity).put(DataEnum.isFreeUnabled.name(), "false").save();
        assertEquals(NotFreeRegisterActivity.class.getName(), open(activity, R.id.start_reg_btn));
        assertEquals(LoginActivity.class.getName(), open(activity, R.id.start_login_btn));
    }
}
