/*
 * Runs a single-screen torch app in which one image button switches the camera flash between off,
 * a steady torch and a blinking pattern chosen on a number picker. The picker value is kept as
 * text in pickedValue, and pressing the button reads it and arms one of five pairs of CountDownTimer
 * subclasses. In each pair, the first timer finishes by lighting the torch and starting its
 * partner, and the partner finishes by turning the torch off and restarting the first, so the
 * light alternates until something cancels them. flagbutton tracks whether the button is on and flagvol
 * whether click sounds are muted, and every switch-off path cancels all ten timers before it
 * touches the camera. Touching the picker, pausing, stopping or destroying the activity also
 * cancels the timers, switching off requests a full-screen ad, and the options menu opens store
 * pages and a share action.
 */
package com.beltafen.flashlight;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import me.angrybyte.numberpicker.listener.OnValueChangeListener;
import me.angrybyte.numberpicker.view.ActualNumberPicker;

/**
 * The camera, its shared Camera.Parameters object and all timers are fields, so the listeners and
 * the inner timer classes change the same torch state. Every flash change follows the same order:
 * p.setFlashMode, then camera.setParameters, then startPreview or stopPreview.
 */
public class Main extends AppCompatActivity implements OnValueChangeListener, MediaPlayer.OnCompletionListener {
    /**
     * Opened once in onCreate, and only when the device reports a camera feature; otherwise it
     * stays null. Released in onStop and opened again in onRestart.
     */
    private Camera camera;
    private ImageView button;
    /**
     * Holds the most recent click-sound player; it is replaced each time a sound plays, and each
     * player releases itself in onCompletion when its sound ends.
     */
    private MediaPlayer mp;
    private boolean isLighOn = false;
    /**
     * Read from the camera right after each opening. Every later flash change edits this same
     * object and writes it back, so it is null until the camera branch in onCreate has run.
     */
    Camera.Parameters p;
    private ImageView redgreen;
    private Button button1;
    private Button volume;
    String s1;
    TextView txt;
    private ActualNumberPicker mPicker;
    /**
     * Pattern 4 uses this timer for the dark phase (startTime, 1000 ms) and countDownTimerstop for
     * the lit phase (stopTime, 300 ms), so the torch cycles 1000 ms off and 300 ms on.
     */
    private MalibuCountDownTimer countDownTimer;
    private final long startTime = 1000;
    private final long stopTime = 300;
    /**
     * The interval values only set how often onTick fires. Every onTick in this class is empty, so
     * the intervals have no effect on the blink timing.
     */
    private final long interval = 1000;
    private final long intervalstop = 1000;
    private MalibuCountDownTimerStop countDownTimerstop;
    /**
     * Pattern 3: 2000 ms dark and 500 ms lit, a 2500 ms cycle.
     */
    private MalibuCountDownTimerthree countDownTimerthree;
    private final long startTimethree = 2000;
    private final long stopTimethree = 500;
    private final long intervalthree = 1000;
    private final long intervalstopthree = 1000;
    private MalibuCountDownTimerStopthree countDownTimerstopthree;
    /**
     * Pattern 2, which is also the fallback for unknown picker values: 3000 ms dark and 500 ms
     * lit.
     */
    private MalibuCountDownTimertwo countDownTimertwo;
    private final long startTimetwo = 3000;
    private final long stopTimetwo = 500;
    private final long intervaltwo = 1000;
    private final long intervalstoptwo = 1000;
    private MalibuCountDownTimerStoptwo countDownTimerstoptwo;
    /**
     * Pattern 1: 4000 ms dark and 500 ms lit.
     */
    private MalibuCountDownTimerone countDownTimerone;
    private final long startTimeone = 4000;
    private final long stopTimeone = 500;
    private final long intervalone = 1000;
    private final long intervalstopone = 1000;
    private MalibuCountDownTimerStopone countDownTimerstopone;
    /**
     * Pattern 5: 500 ms dark and 500 ms lit, a 1000 ms cycle.
     */
    private MalibuCountDownTimerfive countDownTimerfive;
    private final long startTimefive = 500;
    private final long stopTimefive = 500;
    private final long intervalfive = 1000;
    private final long intervalstopfive = 1000;
    private MalibuCountDownTimerStopfive countDownTimerstopfive;
    /**
     * Built with the activity as context when the instance is constructed. It is loaded and shown
     * only when the torch button switches off.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private long timeElapsed;
    private boolean timerHasStarted = false;
    /**
     * The picker value as text. The default "0" selects a steady torch until the picker reports a
     * change.
     */
    String pickedValue = "0";
    /**
     * flagbutton is 0 while the button is off and 1 while it is on; flagvol is 0 while click sounds
     * play and 1 while they are muted. Both start at 0, which matches the initial icons.
     */
    int flagbutton = 0, flagvol = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised before the layout is inflated and before any ad is requested
        // from startAppAd.
        StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true); 
        setContentView(R.layout.main);
        // These calls depend on the activity theme providing a support action bar.
        getSupportActionBar().setLogo(R.drawable.icon_bar);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("  FlashLight");

      // These lookups need setContentView(R.layout.main) to have run just above.
      button = findViewById(R.id.buttonFlashlight);
        redgreen = findViewById(R.id.redgreen);
        button1 = findViewById(R.id.buttonFlashlight1);
        volume = findViewById(R.id.volume);

        // The initial icons show the off and unmuted state, which matches flagbutton = 0 and flagvol =
        // 0.
        button.setBackgroundResource(R.drawable.flash_off);
        redgreen.setBackgroundResource(R.drawable.red);
        volume.setBackgroundResource(R.drawable.unmute);
        txt = findViewById(R.id.text1);
        mPicker = findViewById(R.id.actual_picker8);
       // StrictMode stays on for the life of the activity and is reset in onDestroy.
       enableStrictMode();
        // The picker reports value changes to onValueChanged, which is the only place pickedValue is
        // updated.
        mPicker.setListener(this);

        //////////////////touch listner code /////////////////
        mPicker.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the picker forces the torch fully off and resets flagbutton, so choosing a
            // new pattern stops the current one, and the user must press the button again to apply
            // it. This listener runs only after onCreate has returned, so the timers built later
            // in onCreate are non-null by then.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                flagbutton = 0;

                button.setBackgroundResource(R.drawable.flash_off);
                redgreen.setBackgroundResource(R.drawable.red);
                Log.i("info", "torch is turn off!");
               
                // All ten timers are cancelled before the flash is changed, so a pending onFinish
                // cannot relight the torch afterwards.
                countDownTimer.cancel();
                countDownTimerstop.cancel();
                countDownTimerone.cancel();
                countDownTimerstopone.cancel();
                countDownTimerstoptwo.cancel();
                countDownTimertwo.cancel();
                countDownTimerthree.cancel();
                countDownTimerstopthree.cancel();
                countDownTimerfive.cancel();
                countDownTimerstopfive.cancel();
                // camera and p are assigned only in the camera branch further down, so a device
                // without a camera skips this.
                if (camera != null) {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                    camera.stopPreview();
                }
                isLighOn = false;
               
                // Returning false leaves the touch unconsumed, so the picker still handles the
                // drag and can change its value.
                return false;
            }
        });
        //////////////////////////////////////////////////////////



        ///////////////////////// click listner /////////////////////

        mPicker.setOnClickListener(new View.OnClickListener() {
            // Applies the same full reset as the touch listener, for a click delivered to the
            // picker.
            @Override
            public void onClick(View v) {
                flagbutton = 0;

                button.setBackgroundResource(R.drawable.flash_off);
                redgreen.setBackgroundResource(R.drawable.red);
                Log.i("info", "torch is turn off!");
                
                countDownTimer.cancel();
                countDownTimerstop.cancel();
                countDownTimerone.cancel();
                countDownTimerstopone.cancel();
                countDownTimerstoptwo.cancel();
                countDownTimertwo.cancel();
                countDownTimerthree.cancel();
                countDownTimerstopthree.cancel();
                countDownTimerfive.cancel();
                countDownTimerstopfive.cancel();
                if (camera != null) {
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                    camera.stopPreview();
                }
                isLighOn = false;
            }
        });
       ///////////////////flash running code  ////////////////
        
        countDownTimer = new MalibuCountDownTimer(startTime, interval);
        // All ten timers are built here, before the camera check, so the lifecycle methods, which
        // cancel them unconditionally, always find them non-null.
        countDownTimerstop = new MalibuCountDownTimerStop(stopTime, intervalstop);
        countDownTimerthree = new MalibuCountDownTimerthree(startTimethree, intervalthree);
        countDownTimerstopthree = new MalibuCountDownTimerStopthree(stopTimethree, intervalstopthree);
        countDownTimertwo = new MalibuCountDownTimertwo(startTimetwo, intervaltwo);
        countDownTimerstoptwo = new MalibuCountDownTimerStoptwo(stopTimetwo, intervalstoptwo);
        countDownTimerone = new MalibuCountDownTimerone(startTimeone, intervalone);
        countDownTimerstopone = new MalibuCountDownTimerStopone(stopTimeone, intervalstopone);
        countDownTimerfive = new MalibuCountDownTimerfive(startTimefive, intervalfive);
        countDownTimerstopfive = new MalibuCountDownTimerStopfive(stopTimefive, intervalstopfive);


        //////////////////// check that device has camera /////////////////////

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Log.e("err", "Device has no camera!");
            
        } else {
            // Camera.open() with no argument opens the first back-facing camera. Its parameters
            // are fetched once here and reused for every change.
            camera = Camera.open();
            p = camera.getParameters();
            // The main button is a two-state toggle driven by flagbutton, not by the camera's actual
            // flash mode.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Off to on: flagbutton flips, the lit icons are shown, the on click plays unless
                    // muted, and then the code branches on pickedValue. Every branch lights the torch
                    // first, so a blinking pattern starts with a lit phase as long as both of its
                    // timers. For example, pattern 4 starts lit for 1000 + 300 = 1300 ms before
                    // its first 1000 ms dark phase.
                    if (flagbutton == 0) {
                        flagbutton = 1;
                        button.setBackgroundResource(R.drawable.flash_on);
                        redgreen.setBackgroundResource(R.drawable.green);
                        if(flagvol==0) {

                            mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
                            mp.setOnCompletionListener(Main.this);
                            mp.start();
                        }
                        Log.i("info", "torch is turn on!");

                        if (pickedValue.equals("0")) {
                            
                            // Steady mode: the torch is lit and every timer is cancelled, so
                            // nothing switches it off until the button, the picker or onPause
                            // intervenes.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                            
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerstoptwo.cancel();
                            countDownTimertwo.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();

                        }
                        else if (pickedValue.equals("3")) {

                            
                            // Pattern 3: starts the 2000 ms timer. Its partner adds 500 ms, so the
                            // torch is first lit for 2500 ms, then alternates 2000 ms off and 500
                            // ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                          
                            countDownTimerthree.start();
                            countDownTimerstopthree.cancel();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerstoptwo.cancel();
                            countDownTimertwo.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();

                        }
                        else if (pickedValue.equals("2")) {

                           
                            // Pattern 2: starts the 3000 ms timer, giving a first lit spell of
                            // 3500 ms, then 3000 ms off and 500 ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                        
                            countDownTimertwo.start();
                            countDownTimerstoptwo.cancel();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();
                        }
                        else if (pickedValue.equals("1")) {

                          
                            // Pattern 1: starts the 4000 ms timer, giving a first lit spell of
                            // 4500 ms, then 4000 ms off and 500 ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                            countDownTimerone.start();
                            countDownTimerstopone.cancel();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerstoptwo.cancel();
                            countDownTimertwo.cancel();
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();
                        }
                        else if (pickedValue.equals("4")) {
                           
                            // Pattern 4: starts the 1000 ms timer, then the cycle is 1000 ms off
                            // and 300 ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                            countDownTimer.start();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerstoptwo.cancel();
                            countDownTimertwo.cancel();
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();
                        }

                        else if (pickedValue.equals("5")) {

                            // Pattern 5: starts the 500 ms timer, giving a first lit spell of
                            // 500 + 500 = 1000 ms, then 500 ms off and 500 ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.start();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerstoptwo.cancel();
                            countDownTimertwo.cancel();
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                        }
                        else {
                          
                            // Any other picker value, for example 7, falls back to the pattern-2
                            // timers, which give 3000 ms off and 500 ms on.
                            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(p);
                            camera.startPreview();
                            isLighOn = true;
                            countDownTimertwo.start();
                            countDownTimerstoptwo.cancel();
                            countDownTimer.cancel();
                            countDownTimerstop.cancel();
                            countDownTimerone.cancel();
                            countDownTimerstopone.cancel();
                            countDownTimerthree.cancel();
                            countDownTimerstopthree.cancel();
                            countDownTimerstopfive.cancel();
                            countDownTimerfive.cancel();
                        }
                    }
                    else if (flagbutton == 1) {

                        // On to off: flagbutton is reset, the off click plays unless muted, the unlit
                        // icons are shown, every timer is cancelled and then the flash is turned
                        // off. Cancelling before turning off stops a timer from relighting the
                        // torch right afterwards.
                        flagbutton=0;
                        if(flagvol==0) {

                            mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
                            mp.setOnCompletionListener(Main.this);
                            mp.start();
                        }
                        button.setBackgroundResource(R.drawable.flash_off);
                        redgreen.setBackgroundResource(R.drawable.red);
                        Log.i("info", "torch is turn off!");
                   
                        countDownTimer.cancel();
                        countDownTimerstop.cancel();
                        countDownTimerone.cancel();
                        countDownTimerstopone.cancel();
                        countDownTimerstoptwo.cancel();
                        countDownTimertwo.cancel();
                        countDownTimerthree.cancel();
                        countDownTimerstopthree.cancel();
                        countDownTimerstopfive.cancel();
                        countDownTimerfive.cancel();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(p);
                        camera.stopPreview();
                        isLighOn = false;
                     
                        // An ad is requested on every switch-off. It is shown only from
                        // onReceiveAd, and a failed load is ignored.
                        startAppAd.loadAd(new AdEventListener() {
                            @Override
                            public void onReceiveAd(Ad ad) {
                                System.out.println("Ad received");
                                startAppAd.showAd();
                            }
                            @Override
                            public void onFailedToReceiveAd(Ad ad) {}
                        });
                    }
                }
            });

            ///////////////// click listner for sound on and off ////////////////////////

            volume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only toggles the icon and flagvol. Each sound site reads flagvol when it
                    // fires, so a running blink pattern picks up the change at its next flip.
                    if (flagvol == 0) {
                        volume.setBackgroundResource(R.drawable.mute);
                        flagvol = 1;
                    } else if (flagvol == 1) {
                        volume.setBackgroundResource(R.drawable.unmute);
                        flagvol = 0;
                    }
                }
            });

          
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   
                    // Shows the picker value in a short toast.
                    Toast.makeText(getApplicationContext(), pickedValue, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Releases the camera and cancels every timer. Timer callbacks and lifecycle calls both run on
     * the main thread, so no onFinish can run between the release and the cancels.
     */
    protected void onStop() {
        super.onStop();
        if (camera != null) {

            camera.release();
        }
        countDownTimer.cancel();
        countDownTimerstop.cancel();
        countDownTimerone.cancel();
        countDownTimerstopone.cancel();
        countDownTimerstoptwo.cancel();
        countDownTimertwo.cancel();
        countDownTimerthree.cancel();
        countDownTimerstopthree.cancel();
        countDownTimerfive.cancel();
        countDownTimerstopfive.cancel();
    }
    /**
     * Opens the camera again after onStop released it, on a device that has one, and reads its
     * parameters afresh.
     */
    protected void onRestart() {
        super.onRestart();
        if (camera != null) {
            camera = Camera.open();
            p = camera.getParameters();
        }
    }
    /**
     * Resets StrictMode to lax policies after the activity ends and cancels the timers again.
     * Cancelling an already-cancelled timer has no effect.
     */
    protected void onDestroy(){
        super.onDestroy();
        disableStrictMode();
        countDownTimer.cancel();
        countDownTimerstop.cancel();
        countDownTimerone.cancel();
        countDownTimerstopone.cancel();
        countDownTimerstoptwo.cancel();
        countDownTimertwo.cancel();
        countDownTimerthree.cancel();
        countDownTimerstopthree.cancel();
        countDownTimerfive.cancel();
        countDownTimerstopfive.cancel();

    }
    /**
     * Stops the blinking when the activity pauses. The flash mode and flagbutton are left as they are,
     * so a torch lit at that moment stays lit, and the next button press takes the switch-off
     * branch.
     */
    protected void onPause() {
        super.onPause();
       
        countDownTimer.cancel();
        countDownTimerstop.cancel();
        countDownTimerone.cancel();
        countDownTimerstopone.cancel();
        countDownTimerstoptwo.cancel();
        countDownTimertwo.cancel();
        countDownTimerthree.cancel();
        countDownTimerstopthree.cancel();
        countDownTimerfive.cancel();
        countDownTimerstopfive.cancel();
    }
    
    /**
     * Inflates the action-bar menu from the menu_main_my resource.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_my, menu);
        return super.onCreateOptionsMenu(menu);
    }

    
    /**
     * Returns true for every item, so the selection is reported as handled even for ids that have
     * no case.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
      

        switch (item.getItemId()) {
            // Opens the developer's store listing with an ACTION_VIEW intent.
            case R.id.action_console:

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample%20Studio&hl=en")));
                }
                break;

            case R.id.action_more:
                // Builds an untitled popup sized to its content, with two text entries: share and
                // rate.
                final Dialog dialog1 = new Dialog(this);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_other);
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // The gravity is set through the window attributes after setLayout so that the
                // popup sits at the top-right corner.
                dialog1.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.RIGHT;
                final TextView shareEntry = dialog1.findViewById(R.id.text_o11);
                final TextView rateEntry = dialog1.findViewById(R.id.text_o21);
                dialog1.show();
                // Share entry: dismisses the popup and hands the app's store link, as plain text,
                // to whatever app accepts ACTION_SEND.
                shareEntry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog1.dismiss();

                        // The link is built from getPackageName, so it follows the installed
                        // package id.
                        String storeLink = "http://play.google.com/store/apps/details?id=" + getPackageName();
                        dialog1.dismiss();
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);

                    }
                });

                // Rate entry: tries the market scheme first, so a store app opens when one is
                // installed.
                rateEntry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog1.dismiss();

                        try {

                            // If no activity handles the market scheme, the catch below opens the
                            // same listing over the web.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));


                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }

                    }
                });
                break;
        }
        return true;
    }

    /**
     * Applies both policies to the current process. The thread policy only logs, while the VM
     * policy logs and also terminates.
     */
    private void enableStrictMode() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyLog()  // logs all the strict policy violations, which is useful for debugging
                        .build()
        );
        StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyLog()
                        // crashes the app whenever a VM policy violation such as a leaked object is detected
                        .penaltyDeath()
                        .build()
        );
    }
    /**
     * LAX policies detect nothing, which undoes everything enableStrictMode set. This is called
     * from onDestroy.
     */
    private void disableStrictMode() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }
    @Override
    public void onValueChanged(int oldValue, int newValue) {

        pickedValue = String.valueOf(newValue);
    }

    /**
     * Releases a click-sound player once its sound has ended.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }

    /**
     * Cancels only the pattern-4 pair before turning the flash off, so timers from other patterns
     * keep running and can relight the torch.
     */
    public void stopflash() {
        countDownTimer.cancel();
        countDownTimerstop.cancel();
        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
        camera.stopPreview();
        isLighOn = false;
    }

      /**
       * Ends pattern 5's 500 ms lit phase: it switches the torch off, shows "start" and restarts the
       * 500 ms dark timer.
       */
      public class MalibuCountDownTimerStopfive extends CountDownTimer {
        public MalibuCountDownTimerStopfive(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // The partner is started before the camera is touched. Calling cancel on
            // countDownTimerstopfive here clears any run of that timer that may still be pending.
            countDownTimerfive.start();
            countDownTimerstopfive.cancel();
          
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLighOn = false;
            txt.setText("start");
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 5's 500 ms dark phase: it lights the torch, shows "Stop" and starts the 500 ms
     * lit timer.
     */
    public class MalibuCountDownTimerfive extends CountDownTimer {
        public MalibuCountDownTimerfive(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimerstopfive.start();
            countDownTimerfive.cancel();
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            txt.setText("Stop");
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLighOn = true;
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 1's 500 ms lit phase: it switches the torch off, shows "start" and restarts the
     * 4000 ms dark timer.
     */
    public class MalibuCountDownTimerStopone extends CountDownTimer {
        public MalibuCountDownTimerStopone(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // Each timer in a pair starts the other in its own onFinish. This is the only thing
            // keeping the cycle going, so cancelling both timers of the pair is enough to stop it.
            countDownTimerone.start();
            countDownTimerstopone.cancel();
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLighOn = false;
            txt.setText("start");
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 1's 4000 ms dark phase: it lights the torch, shows "Stop" and starts the 500 ms
     * lit timer.
     */
    public class MalibuCountDownTimerone extends CountDownTimer {
        public MalibuCountDownTimerone(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // onFinish runs on the main thread that created the timer, which is why it can update
            // txt and the camera directly.
            countDownTimerstopone.start();
            countDownTimerone.cancel();
            txt.setText("Stop");
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLighOn = true;
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 2's 500 ms lit phase: it switches the torch off, shows "start" and restarts the
     * 3000 ms dark timer.
     */
    public class MalibuCountDownTimerStoptwo extends CountDownTimer {
        public MalibuCountDownTimerStoptwo(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimertwo.start();
            countDownTimerstoptwo.cancel();
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLighOn = false;
            txt.setText("start");
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 2's 3000 ms dark phase: it lights the torch, shows "Stop" and starts the 500 ms
     * lit timer.
     */
    public class MalibuCountDownTimertwo extends CountDownTimer {
        public MalibuCountDownTimertwo(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimerstoptwo.start();
            countDownTimertwo.cancel();
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            txt.setText("Stop");
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLighOn = true;
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 3's 500 ms lit phase: it switches the torch off, shows "start" and restarts the
     * 2000 ms dark timer.
     */
    public class MalibuCountDownTimerStopthree extends CountDownTimer {
        public MalibuCountDownTimerStopthree(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimerthree.start();
            countDownTimerstopthree.cancel();
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLighOn = false;
            txt.setText("start");

        }
        @Override
        public void onTick( long millisUntilFinished) {
          
        }
    }
    /**
     * Ends pattern 3's 2000 ms dark phase: it lights the torch, shows "Stop" and starts the 500 ms
     * lit timer.
     */
    public class MalibuCountDownTimerthree extends CountDownTimer {
        public MalibuCountDownTimerthree(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimerstopthree.start();
            countDownTimerthree.cancel();
            txt.setText("Stop");
            if(flagvol==0) {

                mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
                mp.setOnCompletionListener(Main.this);
                mp.start();
            }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLighOn = true;
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 4's 300 ms lit phase: it switches the torch off, shows "start" and restarts the
     * 1000 ms dark timer.
     */
    public class MalibuCountDownTimerStop extends CountDownTimer {
        public MalibuCountDownTimerStop(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            countDownTimer.start();
            countDownTimerstop.cancel();
             if(flagvol==0) {

            mp = MediaPlayer.create(Main.this, R.raw.light_switch_off);
            mp.setOnCompletionListener(Main.this);
            mp.start();
             }
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(p);
            camera.stopPreview();
            isLighOn = false;
            txt.setText("start");

        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
    /**
     * Ends pattern 4's 1000 ms dark phase: it lights the torch, shows "Stop" and starts the 300 ms
     * lit timer. In steady state txt reads "Stop" while lit and "start" while dark.
     */
    public class MalibuCountDownTimer extends CountDownTimer {
        public MalibuCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }
        @Override
        public void onFinish() {
            // Calling cancel on the timer that has just finished has no further effect, because
            // its partner now drives the cycle.
            countDownTimerstop.start();
            countDownTimer.cancel();
           if(flagvol==0) {
               mp = MediaPlayer.create(Main.this, R.raw.light_switch_on);
               mp.setOnCompletionListener(Main.this);
               mp.start();
           }
            txt.setText("Stop");
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
            camera.startPreview();
            isLighOn = true;
        }
        @Override
        public void onTick( long millisUntilFinished) {
        }
    }
}
