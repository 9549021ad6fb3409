/*
 * Tests HandelCalls, which takes a call name, a parameter map, a show-loading flag and a listener
 * that receives the flag and the parsed body. call turns alternating key and value strings into
 * the map and records each reply as a flag-and-body pair in the list it is given. The first test
 * runs two calls at once and checks the loading dialog and that each listener gets only its own
 * reply. The second checks an unknown name, a server refusal and an unreachable base URL.
 */
package com.game.of.riches.retrofitconfig;

import android.app.Activity;
import android.app.Dialog;

import com.game.of.riches.TestSupport;
import com.game.of.riches.model.profile.Data;
import com.game.of.riches.model.users.ModelUsers;
import com.game.of.riches.utlitites.DataEnum;
import com.game.of.riches.utlitites.DialogActivity;
import com.game.of.riches.utlitites.LoadingDialog;
import com.game.of.riches.utlitites.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HandelCallsTest {
    private final List<Object[]> replies = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * kv is read in pairs, so an odd count throws an ArrayIndexOutOfBoundsException when the last
     * key is read.
     */
    private void call(List<Object[]> to, DataEnum flag, boolean dialog, String... kv) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
        HandelCalls.getInstance(activity).call(flag.name(), params, dialog, (f, o) -> to.add(new Object[]{f, o}));
    }

    @Test
    public void showsLoadingWhileCallRunsAndHandsParsedBodyUnderItsFlagToItsOwnListener() {
        Data me = TestSupport.signIn(activity, "Rich", "3").getData();
        List<Object[]> top = new ArrayList<>();

        // Only the first call asks for the dialog, and a showing LoadingDialog is expected right
        // away; after both replies arrive, it must be dismissed.
        call(replies, DataEnum.callAllProfiles, true, "user_id", me.getId());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        call(top, DataEnum.calltopProfiles, false, "levelsMore", "25");
        TestSupport.waitUntil(() -> !replies.isEmpty() && !top.isEmpty());
        assertFalse(loading.isShowing());
        assertEquals(1, replies.size());
        assertEquals(DataEnum.callAllProfiles.name(), replies.get(0)[0]);
        // callAllProfiles with the user's own id must return the signed-in user as the first
        // entry.
        assertEquals(me.getEmail(), ((ModelUsers) replies.get(0)[1]).getData().get(0).getEmail());

        assertEquals(1, top.size());
        assertEquals(DataEnum.calltopProfiles.name(), top.get(0)[0]);
        // calltopProfiles with levelsMore "25" must return only users whose level is below 25.
        for (com.game.of.riches.model.users.Data u : ((ModelUsers) top.get(0)[1]).getData()) {
            assertTrue(Integer.parseInt(u.getLevel()) < 25);
        }
    }

    @Test
    public void unknownFlagServerRefusalAndNetworkFailure() {
        Data me = TestSupport.signIn(activity, "Wrong", "25").getData();

        // An unknown call name shows no dialog even with the flag set, and no reply ever reaches
        // the listener.
        HandelCalls.getInstance(activity).call("noSuchCall", new HashMap<>(), true, (f, o) -> replies.add(new Object[]{f, o}));
        assertNull(ShadowDialog.getLatestDialog());
        // A wrong password makes the server's message show as a toast, and the listener is not
        // called.
        call(replies, DataEnum.LoginApiCall, false, "email", me.getEmail(), "password", "bad");
        TestSupport.waitUntil(() -> "Wrong password.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(replies.isEmpty());

        // Points base_url at a port the request cannot reach. The games call then starts
        // DialogActivity and replies under call_show_offline_games with a null body.
        PrefsUtil.getBuilder(activity).put(DataEnum.base_url.name(), "http://127.0.0.1:1/api/").save();
        call(replies, DataEnum.call_show_games, false);
        assertEquals(DialogActivity.class.getName(), TestSupport.nextStarted(activity).getComponent().getClassName());
        TestSupport.waitUntil(() -> !replies.isEmpty());
        assertEquals(DataEnum.call_show_offline_games.name(), replies.get(0)[0]);
        assertNull(replies.get(0)[1]);
    }
}
