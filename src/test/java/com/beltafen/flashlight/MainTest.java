/*
 * Robolectric tests drive Main through its views, menu and lifecycle, then check the torch,
 * background images, sounds, toasts and started intents. Each test starts from Start.launch(),
 * which gives the device a camera and media playback, and @Before keeps the controller, the
 * activity and each ShadowMediaPlayer created afterwards. Tests act with click, pick and
 * clickInPopup and advance the main looper's clock with idle. assertTorch reads Main's private
 * camera field by reflection as well as its p, and assertBlinks steps through a blink pattern by
 * idling to mid-phase points.
 */
package com.beltafen.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.angrybyte.numberpicker.view.ActualNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Web store page for this package; the share text and the rate fallback must equal it exactly.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.beltafen.flashlight";

    private ActivityController<Main> controller;
    private Main main;
    /**
     * Filled in creation order by the listener set in launch; assertSound reads the last entry,
     * and an empty list means no player was created.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void launch() {
        controller = Start.launch();
        main = controller.get();
        // The listener is set after setup, so players Main creates while launching are not
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @Test
    public void launchShowsTheSwitchedOffTorch() throws Exception {
        assertEquals("  FlashLight", main.getSupportActionBar().getTitle());
        assertImage(R.drawable.flash_off, R.id.buttonFlashlight);
        assertImage(R.drawable.red, R.id.redgreen);
        // A non-null camera shows Main opened one while it was launched.
        assertNotNull(camera());
    }

    @Test
    public void steadyTorchSwitchesOnAndOffAndShowsAnAd() throws Exception {
        click(R.id.buttonFlashlight);
        assertTorch(true);
        assertImage(R.drawable.flash_on, R.id.buttonFlashlight);
        assertImage(R.drawable.green, R.id.redgreen);
        assertSound(R.raw.light_switch_on);

        click(R.id.buttonFlashlight);
        assertTorch(false);
        assertImage(R.drawable.flash_off, R.id.buttonFlashlight);
        assertImage(R.drawable.red, R.id.redgreen);
        assertSound(R.raw.light_switch_off);
        // In the code shown, only StartAppAd.showAd logs under this tag, so this shows an ad was
        // shown by the time the torch went off.
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty());

        // A second of looper time lets playback run; END is the state ShadowMediaPlayer reports
        // after release(), so each player must have been released.
        idle(1000);
        for (ShadowMediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
        }
    }

    @Test
    public void patternsAlternateWithTheirOwnTimes() throws Exception {
        pick(3);
        click(R.id.buttonFlashlight);
        // Pattern 3 is expected to stay lit for 2500 ms at first, then cycle 2000 ms dark and 500
        // ms lit.
        assertBlinks(2500, 2000, 500);

        click(R.id.buttonFlashlight);
        // Switching off, picking 7 and switching on again must restart with pattern 7's own times.
        pick(7);
        click(R.id.buttonFlashlight);
        assertBlinks(3500, 3000, 500);
    }

    @Test
    public void patternFiveKeepsItsOwnTimes() throws Exception {
        pick(5);
        click(R.id.buttonFlashlight);
        assertBlinks(1000, 500, 500);
    }

    @Test
    public void muteSilencesTheSwitch() throws Exception {
        click(R.id.volume);
        assertImage(R.drawable.mute, R.id.volume);
        click(R.id.buttonFlashlight);
        // Nothing was recorded, so no MediaPlayer was created while muted, yet the torch still
        // lit.
        assertTrue(sounds.isEmpty());
        assertTorch(true);

        click(R.id.volume);
        assertImage(R.drawable.unmute, R.id.volume);
    }

    @Test
    public void secondButtonToastsThePickedValue() {
        pick(3);
        click(R.id.buttonFlashlight1);
        // The toast must show the picked value as a string.
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void touchOnThePickerStopsThePattern() throws Exception {
        pick(4);
        assertEquals("4", main.pickedValue);
        click(R.id.buttonFlashlight);
        // 600 ms into pattern 4 the torch is expected to be lit.
        idle(600);
        assertTorch(true);

        ActualNumberPicker picker = main.findViewById(R.id.actual_picker8);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at x=1, y=1 with no meta state; the down and event times are both now.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTorch(false);
        assertImage(R.drawable.flash_off, R.id.buttonFlashlight);
        assertImage(R.drawable.red, R.id.redgreen);
        // A further 500 ms checks that no pending step relights the torch.
        idle(500);
        assertTorch(false);
    }

    @Test
    public void menuOpensTheStorePagesAndShares() {
        // action_console must open the developer's store page with ACTION_VIEW.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_console));
        Intent developer = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().contains("store/apps/developer"));

        clickInPopup(R.id.text_o11);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        clickInPopup(R.id.text_o21);
        assertEquals(Uri.parse("market://details?id=com.beltafen.flashlight"),
                shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToTheWebWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(main.getApplication()).checkActivities(true);

        clickInPopup(R.id.text_o21);
        assertEquals(Uri.parse(STORE), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void leavingTheAppStopsTheFlippingAndReleasesTheCamera() throws Exception {
        pick(4);
        click(R.id.buttonFlashlight);
        controller.pause();
        idle(1500);
        // Pausing alone is expected to leave the torch in torch mode after 1500 ms.
        assertTorch(true);

        Camera camera = camera();
        controller.stop();
        // camera() is read before stop, so this checks the camera that was open.
        assertTrue(shadowOf(camera).isReleased());

        controller.restart().resume();
        // camera() reads the field again, so this checks the camera opened after restart.
        assertFalse(shadowOf(camera()).isReleased());
        click(R.id.buttonFlashlight);
        // A click after resume is expected to switch the torch off, so Main still treats it as on.
        assertTorch(false);
    }

    @Test
    public void stopflashEndsPatternFour() throws Exception {
        pick(4);
        click(R.id.buttonFlashlight);
        main.stopflash();
        assertTorch(false);
        // Idling 1100 ms shows that no scheduled step of pattern 4 relights the torch.
        idle(1100);
        assertTorch(false);
    }

    @Test
    public void deviceWithoutCameraStartsAndIgnoresTheTorchButton() throws Exception {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        // The feature is removed before a second activity is built; main is reassigned so the
        // helpers use it, while controller still holds the first activity.
        main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(ShadowLog.getLogsForTag("err").stream().anyMatch(log -> log.msg.equals("Device has no camera!")));
        assertNull(camera());

        click(R.id.buttonFlashlight);
        // flagbutton stays 0, so the click changed no state.
        assertEquals(0, main.flagbutton);
        assertImage(R.drawable.flash_off, R.id.buttonFlashlight);
    }

    /** Idles to the middle of each phase: the first lit spell, then two rounds of dark and lit. */
    private void assertBlinks(long firstLit, long dark, long lit) throws Exception {
        // Example with 1000, 500, 500: lit at 500 ms; dark and "start" at 1250; lit and "Stop" at
        // 1750; dark at 2250; lit at 2750.
        idle(firstLit / 2);
        assertTorch(true);
        long restOfLit = firstLit / 2;
        for (int round = 0; round < 2; round++) {
            idle(restOfLit + dark / 2);
            assertTorch(false);
            assertEquals("start", text());
            idle(dark / 2 + lit / 2);
            assertTorch(true);
            assertEquals("Stop", text());
            restOfLit = lit / 2;
        }
    }

    /** Opens the popup from the menu's action_more, checks it shows, and clicks one entry. */
    private void clickInPopup(int entry) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(entry).performClick();
    }

    private void pick(int value) {
        ((ActualNumberPicker) main.findViewById(R.id.actual_picker8)).setValue(value);
        // Runs tasks queued on the main looper, so Main's reaction to the new value lands before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private void idle(long millis) {
        // idleFor moves the paused looper clock forward and runs each task due in that span, which
        // fires delayed blink steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text() {
        return ((TextView) main.findViewById(R.id.text1)).getText().toString();
    }

    private Camera camera() throws Exception {
        // Read on each call, so it returns the current camera: the new one after a restart, or
        // null when none was opened.
        Field field = Main.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(main);
    }

    /** Checks the flash mode in Main.p and in the camera's own parameters, and the preview. */
    private void assertTorch(boolean lit) throws Exception {
        String mode = lit ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // p is Main's own Parameters object; it is compared as well as the camera's parameters,
        // which must also match.
        assertEquals(mode, main.p.getFlashMode());
        Camera camera = camera();
        assertEquals(mode, camera.getParameters().getFlashMode());
        // The preview must run exactly while the torch is lit.
        assertEquals(lit, shadowOf(camera).isPreviewing());
    }

    private void assertImage(int drawable, int view) {
        // getCreatedFromResId gives the resource id the background was loaded from.
        assertEquals(drawable, shadowOf(main.findViewById(view).getBackground()).getCreatedFromResId());
    }

    private void assertSound(int raw) {
        // Fails with an index error if no player was recorded.
        ShadowMediaPlayer last = sounds.get(sounds.size() - 1);
        assertEquals(raw, last.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }
}
