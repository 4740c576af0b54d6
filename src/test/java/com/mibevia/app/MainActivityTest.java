/*
 * Robolectric tests that drive MainActivity_CF and LoginActivity with clicks, key events and
 * lifecycle calls. They check the shown page, tab icons, the guide overlay, stored preferences,
 * started and stopped services, toasts and log lines. Pages are recognised by the placeholder
 * fragments' text inside the content frame, and images by the drawable resource they were loaded
 * from. The AppServer and PushAgent stubs write to the log, which the tests read back through
 * ShadowLog. Robolectric does not reset the app's own static fields between tests, so tests that
 * depend on TabSwitchUtils set it first.
 */
package com.mibevia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.mobile.base.util.LogUtils;
import com.app.mobile.base.util.SpUtils;
import com.mibevia.app.activity.MainActivity_CF;
import com.mibevia.app.api.AppServer;
import com.mibevia.app.base.MinxinApplication;
import com.mibevia.app.service.UploadService;
import com.mibevia.app.utils.TabSwitchUtils;
import com.mibevia.reactive.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity_CF> start() {
        // setup runs create, start, postCreate, resume and visible, so the activity is fully shown
        // when returned.
        return Robolectric.buildActivity(MainActivity_CF.class).setup();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs work the click posted, such as fragment transactions, before
        // the caller asserts anything.
        ShadowLooper.idleMainLooper();
    }

    private static boolean showing(Activity activity, String page) {
        ArrayList<View> found = new ArrayList<View>();
        // Only the content frame is searched, and only its visible children are descended into, so
        // a hidden fragment's page is not found. The match is a case-insensitive substring test.
        activity.findViewById(R.id.pos_home_fl_content).findViewsWithText(found, page, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static int shownResId(Activity activity, int id) {
        View view = activity.findViewById(id);
        // An ImageView is judged by its image drawable and any other view by its background, using
        // the resource id Robolectric recorded when the drawable was loaded.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // If nothing was logged under the tag, this reads index -1 and throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startShowsHomeAndFirstGuideAndStartsUpload() {
        MainActivity_CF activity = start().get();
        assertTrue(showing(activity, "首页"));
        assertEquals(R.drawable.credit_home_light, shownResId(activity, R.id.tab_icon_home));
        assertEquals(R.drawable.pos_home_guide_1, shownResId(activity, R.id.pos_home_fl_guide_bg));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pos_home_fl_guide_bg).getVisibility());
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.btn_guide_nextstep)).getText().toString());
        // The PushAgent stub logged push on, so with no isPush stored, start turned push on.
        assertEquals("push on", lastLog("PushAgent"));
        assertEquals(UploadService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(MinxinApplication.mainActivityAlive);
    }

    @Test
    public void eachTabShowsItsPageAndHidesTheOneBefore() {
        MainActivity_CF activity = start().get();
        int[] tabs = {R.id.tab_icon_finance, R.id.tab_icon_score, R.id.tab_icon_loan, R.id.tab_icon_home};
        String[] pages = {"首页", "理财", "积分商城", "借款", "首页"};
        // pages[i] is the page shown before click i and pages[i + 1] the one expected after it.
        // The first click on finance expects 理财 shown and 首页 hidden, and the last click returns to
        // home.
        for (int i = 0; i < tabs.length; i++) {
            click(activity, tabs[i]);
            assertTrue(showing(activity, pages[i + 1]));
            assertFalse(showing(activity, pages[i]));
        }
    }

    @Test
    public void accountTabAsksForLoginThenShowsAccount() {
        ActivityController<MainActivity_CF> controller = start();
        MainActivity_CF activity = controller.get();
        click(activity, R.id.tab_icon_account);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // With no token yet, the resume after returning from login falls back to the home page and
        // the home icon.
        controller.pause().resume();
        assertTrue(showing(activity, "首页"));
        assertEquals(R.drawable.credit_home_light, shownResId(activity, R.id.tab_icon_home));
        click(activity, R.id.tab_icon_account);
        // The login screen is built from the intent the account tab started, as MainActivity_CF
        // launched it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13800000000");
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        // With a token now stored, the next resume shows the account page.
        controller.pause().resume();
        assertTrue(showing(activity, "个人中心"));
    }

    @Test
    public void loginWithoutPhoneShowsToastAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.toast_phone_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The empty phone returned before SpUtils.put, so no token was stored.
        assertFalse(((MinxinApplication) login.getApplication()).isLoggedIn());
    }

    @Test
    public void guideTakesTwoStepsOrOneAndIsNotShownAgain() {
        MainActivity_CF activity = start().get();
        View guide = activity.findViewById(R.id.pos_home_fl_guide_bg);
        // The home guide takes two steps: the first click swaps the image and changes the button
        // text, and the second hides the guide and stores 1 under version_show_guide_0.
        click(activity, R.id.btn_guide_nextstep);
        assertEquals(R.drawable.pos_home_guide_1_1, shownResId(activity, R.id.pos_home_fl_guide_bg));
        assertEquals("知道了", ((TextView) activity.findViewById(R.id.btn_guide_nextstep)).getText().toString());
        click(activity, R.id.btn_guide_nextstep);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(1, SpUtils.get(activity, "version_show_guide_0", 0));
        // The finance tab has its own one-step guide, closed by a different button and recorded
        // under version_show_guide_1.
        click(activity, R.id.tab_icon_finance);
        assertEquals(View.VISIBLE, guide.getVisibility());
        click(activity, R.id.btn_guide_know);
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(1, SpUtils.get(activity, "version_show_guide_1", 0));
        // Back on home, guide 0 stays hidden because its stored flag is 1.
        click(activity, R.id.tab_icon_home);
        assertEquals(View.GONE, guide.getVisibility());
    }

    @Test
    public void secondBackPressFinishesEveryScreen() {
        MainActivity_CF activity = start().get();
        // A second registered screen lets the test check that exit finishes every activity, not
        // only the main one.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A non-zero tab is set so the final assertion can show that exiting reset it.
        TabSwitchUtils.setCurrentTab(3);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals(activity.getString(R.string.toast_minx_again_to_exit), ShadowToast.getTextOfLatestToast());
        // The first back press only shows the toast.
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing() && login.isFinishing());
        assertEquals(0, TabSwitchUtils.getCurrentTab());
    }

    @Test
    public void resumeSyncsUserInfoPushAndAccountTab() {
        // The static tab may be left over from an earlier test, so it is reset here.
        TabSwitchUtils.setCurrentTab(0);
        // A token from the AppServer stub maps to this phone, so the sync on start can find it.
        SpUtils.put(RuntimeEnvironment.getApplication(), "token", AppServer.login("13900000000"));
        SpUtils.put(RuntimeEnvironment.getApplication(), "isPush", false);
        ActivityController<MainActivity_CF> controller = start();
        MainActivity_CF activity = controller.get();
        assertEquals("13900000000", SpUtils.get(activity, "user_info", null));
        // With isPush stored as false, start turned push off.
        assertEquals("push off", lastLog("PushAgent"));
        click(activity, R.id.tab_icon_account);
        controller.pause().resume();
        assertEquals(3, TabSwitchUtils.getCurrentTab());
        // Storing null removes the token, and the next resume moves the tab back to 0.
        SpUtils.put(activity, "token", null);
        controller.pause().resume();
        assertEquals(0, TabSwitchUtils.getCurrentTab());
    }

    @Test
    public void destroyStopsTheServices() {
        MainActivity_CF activity = start().destroy().get();
        assertFalse(MinxinApplication.mainActivityAlive);
        for (String name : new String[] {"SyncService", "UploadService", "DebugService"}) {
            assertEquals(".service." + name,
                    shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getShortClassName());
        }
    }

    @Test
    public void uploadServiceSendsLoggedLinesAndStops() {
        LogUtils.info("上传测试");
        // startCommand passes flags 0 and start id 1.
        UploadService service = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).get();
        // The buffered line reached the AppServer stub, which logs what it receives under its own
        // tag.
        assertTrue(lastLog("AppServer").contains("上传测试"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
