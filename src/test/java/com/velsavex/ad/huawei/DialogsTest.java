/*
 * Exercises the dialogs the ad channel opens: the exit dialog with its ad, the privacy consent
 * dialog and the pages its links open, and the one-button message dialog. Each test reads the
 * dialog back from ShadowAlertDialog and drives it through its buttons and views. It then checks
 * for finishing, stored consent, started intents or callbacks.
 */
package com.velsavex.ad.huawei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velsavex.Local.LocalTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 game exit, J11 privacy agreement, J12 agreement pages, J13 message dialog. */
public class DialogsTest extends AdTestBase {

    /**
     * ShadowAlertDialog keeps the most recently shown AlertDialog, so assertSame against an
     * earlier one proves that no new dialog was opened.
     */
    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void gameExitShowsInterstitialAndDialogWhoseConfirmFinishes() {
        Activity game = startGame();
        huaweiAd.gameExit();
        idle();
        // Without exit_ad, the exit shows the native interstitial alongside the dialog.
        assertTrue(events.toString(), events.contains("ad_intersititial_request_all"));
        assertTrue(events.toString(), events.contains("ad_native_intersititial_show_success"));
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        // The positive button both closes the dialog and finishes the game activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void gameExitPerExitAdAndCancelOnlyCloses() throws Exception {
        Activity game = startGame();
        // exit_ad 1 switches the exit ad to the interstitial video, so no interstitial request is
        // made.
        config("exit_ad", 1);
        huaweiAd.gameExit();
        idle();
        assertTrue(events.toString(), events.contains("ad_intersititial_video_show_success"));
        assertFalse(events.contains("ad_intersititial_request_all"));
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog; the game keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        assertTrue(huaweiAd.insertVideoIsPlayIng);
        int before = events.size();
        // While insertVideoIsPlayIng is set, gameExit shows nothing: no new dialog and no events.
        huaweiAd.gameExit(); // the video still plays
        idle();
        assertSame(dialog, latest());
        assertEquals(before, events.size());

        // Advances 10 s of looper time; the test expects the video to have ended by then.
        idleFor(10_000);
        assertFalse(huaweiAd.insertVideoIsPlayIng);
        // JSONObject.put with a null value removes the key, so exit_ad is unset again.
        config("exit_ad", null);
        huaweiAd.gameExit();
        idle();
        assertSame(dialog, latest());
        // Even then, this gameExit adds no dialog and no events.
        assertEquals(before, events.size());
    }

    @Test
    public void privacyAgreeStoresConsentAndCloses() {
        startGame();
        huaweiAd.showDialogYsxy();
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        // Only the yes view stores consent under ysxy and closes the dialog.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", LocalTools.getLocalDataStr("ysxy"));
    }

    @Test
    public void privacyDeclineStaysLinksOpenPagesAndConsentHidesDialog() {
        Activity game = startGame();
        huaweiAd.showPrivacyAgreement();
        AlertDialog dialog = latest();
        // Declining shows a toast and keeps the dialog open without storing consent.
        dialog.findViewById(R.id.dialog_no).performClick();
        assertEquals("\u60a8\u9700\u8981\u9605\u8bfb\u5e76\u540c\u610f\u624d\u53ef\u4ee5\u4f7f\u7528\u672c\u5e94\u7528",
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", LocalTools.getLocalDataStr("ysxy"));

        // The userText link opens WebActivity with jumpType userText, and text5 opens it with no
        // jumpType. Neither link closes the dialog.
        dialog.findViewById(R.id.userText).performClick();
        Intent user = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("userText", user.getStringExtra("jumpType"));
        dialog.findViewById(R.id.text5).performClick();
        Intent privacy = shadowOf(game).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertNull(privacy.getStringExtra("jumpType"));
        assertTrue(dialog.isShowing());
        assertEquals("", LocalTools.getLocalDataStr("ysxy"));

        // Once ysxy holds true, showDialogYsxy opens nothing new.
        LocalTools.setLocalDataStr("ysxy", "true");
        huaweiAd.showDialogYsxy();
        assertSame(dialog, latest());
    }

    @Test
    public void userAgreementLinkOpensAgreementPage() {
        Activity game = startGame();
        huaweiAd.showPrivacyAgreement();
        latest().findViewById(R.id.userText).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The userText jumpType makes WebActivity load the agreement page instead of the privacy
        // page.
        WebView web = Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(R.id.wv_webview);
        assertEquals("https://docs.example/html/agreement_d.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyPageByDefaultAndFollowedLinksStayInWebView() {
        // Started with no extras, WebActivity loads the privacy page.
        WebView web = Robolectric.buildActivity(WebActivity.class).setup().get().findViewById(R.id.wv_webview);
        assertEquals("https://docs.example/html/privacy_d.html", shadowOf(web).getLastLoadedUrl());
        String link = "https://docs.example/html/other.html";
        // shouldOverrideUrlLoading returns true and loads the link itself, so followed links stay
        // in this WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // A different package name picks a different variant of the privacy page.
        web = Robolectric.buildActivity(PrefixedWebActivity.class).setup().get().findViewById(R.id.wv_webview);
        assertEquals("https://docs.example/html/privacy_a.html", shadowOf(web).getLastLoadedUrl());
    }

    /** The page as an app whose package starts with the first prefix opens it. */
    public static class PrefixedWebActivity extends WebActivity {
        /**
         * Overriding getPackageName changes the name WebActivity sees without needing another app.
         */
        @Override
        public String getPackageName() {
            return "com.ywhy.game";
        }
    }

    @Test
    public void messageDialogOnlyItsButtonClosesItAndCallsBack() {
        Activity game = startGame();
        final boolean[] closed = {false};
        MsgUtils.getInstance().showMsg(game, "hello", () -> closed[0] = true);
        AlertDialog dialog = latest();
        assertEquals("hello", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A back press does not dismiss the message dialog, and touching outside is off. The
        // callback waits for the yes view, which both closes the dialog and runs it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertFalse(closed[0]);
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(closed[0]);
    }
}
