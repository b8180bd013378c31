package com.norvonor.payboxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.TestNativeMaterial;
import com.norvonor.payboxapp.data.Constant;
import com.norvonor.payboxapp.utils.CaptchaImageView;
import com.norvonor.payboxapp.view.MutiImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;

import backend.BackendServer;

/** The captcha screen's jobs, against the backend stand-in and its seed users (stubs/backend/data.properties). */
@RunWith(RobolectricTestRunner.class)
public class CaptchaEntryActivityTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestHost.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog submit(Activity activity, String code) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.captchaInput)).setText(code);
        activity.findViewById(R.id.captchaBt).performClick();
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void opensWithToolbarAndCodeAndBackArrowCloses() throws Exception {
        Activity activity = TestHost.open("free");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Captcha Entry", toolbar.getTitle().toString());
        CaptchaImageView image = activity.findViewById(R.id.image);
        assertEquals(6, image.getCaptchaCode().length());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscriptionStatusFollowsProfile() throws Exception {
        Activity paid = TestHost.open("paid");
        assertTrue(text(paid, R.id.statusTextView).startsWith("You have an active"));
        assertEquals(View.GONE, paid.findViewById(R.id.subscribeBt).getVisibility());
        assertEquals("+10 Right", text(paid, R.id.rightTextView));

        for (String free : new String[]{"expired", "free"}) {
            Activity activity = TestHost.open(free);
            assertTrue(text(activity, R.id.statusTextView).startsWith("You have not an active"));
            assertEquals(0xffff0000, ((TextView) activity.findViewById(R.id.statusTextView)).getCurrentTextColor());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribeBt).getVisibility());
            assertEquals("+2 Right", text(activity, R.id.rightTextView));
        }

        Activity inactive = TestHost.open("inactive");
        assertEquals("You account is not active. Please contact us.", text(inactive, R.id.statusTextView));
        assertFalse(inactive.findViewById(R.id.captchaBt).isEnabled());
    }

    @Test
    public void showsRemainingTriesTodaysCoinsAndRates() throws Exception {
        Activity activity = TestHost.open("free");
        assertEquals("16", text(activity, R.id.countTv));
        assertEquals("6", text(activity, R.id.coinTv));
        assertEquals("+2 Right", text(activity, R.id.rightTextView));
        assertEquals("-1 Wrong", text(activity, R.id.wrongTextView));
    }

    @Test
    public void rightCodeCreditsCoinsAndShowsNewCode() throws Exception {
        Activity activity = TestHost.open("free");
        CaptchaImageView image = activity.findViewById(R.id.image);
        String code = image.getCaptchaCode();
        Dialog dialog = submit(activity, code);
        assertEquals("Congratulations !", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("8", text(activity, R.id.coinTv));
        assertEquals("15", text(activity, R.id.countTv));
        assertEquals("2 coins added to your balance.", ShadowToast.getTextOfLatestToast());
        assertNotEquals(code, image.getCaptchaCode());
        assertTrue(logged("MaxInterstitialAd", "shown"));
    }

    @Test
    public void wrongCodeDebitsCoinsAndClosingShowsInterstitial() throws Exception {
        Activity activity = TestHost.open("free");
        Dialog dialog = submit(activity, "wrong");
        assertEquals("Oops !!!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("5", text(activity, R.id.coinTv));
        assertEquals("15", text(activity, R.id.countTv));
        assertFalse(logged("ATInterstitial", "shown"));
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(logged("ATInterstitial", "shown"));
    }

    @Test
    public void failedRequestEnablesSubmitAgain() throws Exception {
        Activity activity = TestHost.open("free");
        backend.stop();
        View button = activity.findViewById(R.id.captchaBt);
        ((EditText) activity.findViewById(R.id.captchaInput)).setText("wrong");
        button.performClick();
        assertFalse(button.isEnabled());
        TestHost.waitFor(button::isEnabled);
        assertTrue(button.isEnabled());
    }

    @Test
    public void emptyInputAsksForCodeWithoutRequest() throws Exception {
        Activity activity = TestHost.open("free");
        activity.findViewById(R.id.captchaBt).performClick();
        assertEquals("Please enter valid captcha code.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.captchaBt).isEnabled());
        assertEquals("16", text(TestHost.open("free"), R.id.countTv));
    }

    @Test
    public void reachedLimitCountsDownTheRestOfTheDay() throws Exception {
        Activity activity = TestHost.open("busy");
        Dialog dialog = submit(activity, "ANY");
        assertEquals("You Have Done Your Task Today.", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        LocalTime shown = LocalTime.parse(((TextView) dialog.findViewById(R.id.content)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalTime later = LocalTime.parse(((TextView) dialog.findViewById(R.id.content)).getText());
        assertEquals(shown.minusSeconds(1), later);
        assertEquals("0", text(activity, R.id.countTv));
    }

    @Test
    public void noNetworkToastsOnStartAndOnSubmit() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(CaptchaEntryActivity.class).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        ((EditText) activity.findViewById(R.id.captchaInput)).setText("ABC123");
        activity.findViewById(R.id.captchaBt).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.captchaBt).isEnabled());
    }

    @Test
    public void subscribeOpensWallet() throws Exception {
        Activity activity = TestHost.open("free");
        activity.findViewById(R.id.subscribeBt).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), started.getComponent().getClassName());
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, started).setup().get();
        assertEquals("My Wallet", ((Toolbar) wallet.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void everyNthSubmitShowsUnityInterstitial() throws Exception {
        Activity activity = TestHost.open("free");
        Constant.AD_COUNT = 0;
        for (int i = 1; i < Constant.AD_COUNT_SHOW; i++) {
            activity.findViewById(R.id.captchaBt).performClick();
        }
        assertFalse(logged("UnityAdsExample", "onUnityAdsShowComplete"));
        activity.findViewById(R.id.captchaBt).performClick();
        assertTrue(logged("UnityAdsExample", "onUnityAdsShowComplete"));
    }

    @Test
    public void nativeAdIsSelfRenderedOnStart() throws Exception {
        Activity activity = TestHost.open("free");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_ad_view).getVisibility());
        assertEquals("Test ad", text(activity, R.id.native_ad_title));
        assertEquals("Open", text(activity, R.id.native_ad_install_btn));
    }

    @Test
    public void selfRenderShowsSeveralImagesAndHidesMissingParts() throws Exception {
        Activity activity = TestHost.open("free");
        View selfRender = activity.findViewById(R.id.native_selfrender_view);
        TestNativeMaterial material = new TestNativeMaterial("p");
        material.title = null;
        material.imageUrlList = Arrays.asList("test://1", "test://2", "test://3");
        material.callToActionText = "";
        CaptchaEntryActivity.bindSelfRenderView(activity, material, selfRender, new ATNativePrepareInfo());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_install_btn).getVisibility());
        ViewGroup media = (FrameLayout) activity.findViewById(R.id.native_ad_content_image_area);
        assertEquals(1, media.getChildCount());
        assertEquals(3, ((MutiImageView) media.getChildAt(0)).getChildCount());
    }
}
