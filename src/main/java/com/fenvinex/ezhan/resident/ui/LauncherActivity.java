/*
 * Splash screen that requests a launcher advertisement, shows it or a built-in welcome image, then
 * counts down three seconds before moving on. afterInit posts the ad request 200 ms after setup.
 * onAdvertisementListEvent answers the matching event id by fading in the logo, loading the image
 * and calling showJumpButton, which reveals the skip text and starts jumpTimer. When the timer
 * finishes or the skip text is tapped, nextPage picks MainActivity if a server URL is stored and
 * the stored version code equals the installed one; otherwise it picks LoginActivity. The register
 * button keeps this activity alive, and onRestart restarts the countdown.
 */
package com.fenvinex.ezhan.resident.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AdvertisementListEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.account.RegisterActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import unnamed.AppConfig;
import unnamed.BackExitActivity;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.FailReason;
import unnamed.ImageLoader;
import unnamed.ImageLoadUtils;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;

public class LauncherActivity extends BackExitActivity {
    @BindView(R.id.launcherActLayoutLogo)
    View mLayoutLogo;
    @BindView(R.id.launcherActLayoutBtn)
    View mLayoutBtn;
    @BindView(R.id.launcherActImageAD)
    ImageView mIViewAD;
    @BindView(R.id.launcherActJump)
    TextView mTViewJump;

    private CountDownTimer jumpTimer;
    private Animation fadeInAnimation;
    private Handler handler = new Handler();
    private boolean destroyed;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // When the launcher is brought to the front of an existing task, this instance closes at
        // once and no timer is created. Otherwise it registers itself with AppConfig and prepares
        // the countdown.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            AppConfig.getInstance().setLauncherActivity(this);

            // Runs 3000 ms in total with a tick every 200 ms. Each tick shows the label followed
            // by whole seconds left; with 2600 ms left it shows 2, since the division truncates.
            jumpTimer = new CountDownTimer(3000, 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTViewJump.setText(getString(R.string.launcherAct_jump) + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // Running out of time takes the same route as tapping skip.
                    nextPage();
                }
            };
        }
    }

    /**
     * The ad fills the screen width, and its height is 1.45 times that width. A width of 720 gives
     * 1044.0, which intValue truncates to 1044.
     */
    private void updateAdSize() {
        int screenWidth = DensityUtils.getScreenWidth(this);
        Double adHeight = screenWidth * 1.45;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIViewAD.getLayoutParams();
        lp.width = screenWidth;
        lp.height = adHeight.intValue();
        mIViewAD.setLayoutParams(lp);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.launcher_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        updateAdSize();
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.launcher_fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The logo is made visible only once the fade-in has ended.
                mLayoutLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The ad request goes out 200 ms later, tagged with event id 150 so that
        // onAdvertisementListEvent can match the reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ResidentManager.getInstance().postEvent(AdvertisementListEvent.createLauncherEvent(150L));
            }
        }, 200);
    }

    /**
     * True only when a non-blank server URL is stored and the installed version code equals the
     * stored one. After an update changes the version code this returns false and nextPage goes to
     * login.
     */
    private Boolean shouldGoToMain() {
        return !StringLists.isBlank(AppConfig.getInstance().getServerUrl()) &&
            DeviceUtils.getAppVersionCode(this) == AppConfig.getInstance().getVersionCode() ? true : false;
    }

    @Subscribe
    public void onAdvertisementListEvent(final AdvertisementListEvent event) {
        // Advertisement events with any other id are ignored.
        if (event.getEventId() == 150L) {
            // The logo animation starts on every matching reply, success or failure.
            mLayoutLogo.startAnimation(fadeInAnimation);
            if (event.isSuccess() && event.response().isSuccess()) {
                // Only the first resource of the first ad is used. A null or empty list, or a
                // first ad with no resources, falls back to the bundled welcome image.
                if (!(event.response().getResult().getDataList() == null || event.response().getResult().getDataList()
                    .isEmpty() || event.response().getResult().getDataList().get(0).getAdResources().isEmpty())) {
                    ImageLoader.getInstance().displayImage(event.response().getResult().getDataList().get(0)
                        .getAdResources().get(0).getUrl(), mIViewAD, ImageLoadUtils.welcomeOptions, new ImageLoadUtils.EmptyImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The countdown starts only after the image has loaded or failed, so a
                            // loaded ad gets the full three seconds on screen.
                            showJumpButton();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            showJumpButton();
                        }
                    });
                } else {
                    mIViewAD.setImageResource(R.mipmap.ic_welcome_bg);
                    showJumpButton();
                }
            } else {
                // A failed request or an unsuccessful response also uses the fallback image and
                // still starts the countdown.
                mIViewAD.setImageResource(R.mipmap.ic_welcome_bg);
                showJumpButton();
            }
        }
    }

    private void showJumpButton() {
        // Image callbacks can arrive after onDestroy. This flag keeps them from showing the button
        // or starting a timer on a finished activity.
        if (destroyed) {
            return;
        }
        mTViewJump.setVisibility(View.VISIBLE);
        jumpTimer.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any later intent delivered to this instance closes it, like the brought-to-front check
        // in beforeInit.
        super.onNewIntent(intent);
        finish();
    }

    @OnClick(R.id.launcherActBtnLogin)
    public void goToLogin() {
        Intent intent = new Intent(LauncherActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.launcherActJump)
    public void nextPage() {
        // Shared by the skip tap and the timer's onFinish, so both follow the same routing.
        if (shouldGoToMain()) {
            goToMain();
        } else {
            goToLogin();
        }
    }

    @OnClick(R.id.launcherActBtnRegister)
    public void goToRegister() {
        // Stops the countdown so it does not move on while the register screen is open. This
        // activity is not finished.
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
        Intent intent = new Intent(LauncherActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    public void goToMain() {
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);

        // Carries the launcher intent's extras and data over to MainActivity, so whatever the app
        // was started with reaches the main screen, such as the action extra logged below.
        intent.putExtras(this.getIntent());
        intent.setData(this.getIntent().getData());
        if (this.getIntent() == null) {
            Log.i("test", "getIntent() is null");
        } else {
            if (this.getIntent().hasExtra("action")) {
                Log.i("test", "shortCunt is not null and value=" + this.getIntent().getStringExtra("action"));
            } else {
                Log.i("test", "shortCunt is  null ");
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the register screen, the countdown that goToRegister cancelled starts again.
        if (mTViewJump.getVisibility() == View.VISIBLE) {
            // Cancelling before start keeps a single countdown running and makes it begin again
            // from 3000 ms.
            jumpTimer.cancel();
            jumpTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag stops late image callbacks in showJumpButton. Cancelling the timer stops
        // onFinish from opening another screen after this one is gone.
        destroyed = true;
        if (jumpTimer != null) {
            jumpTimer.cancel();
        }
    }
}
