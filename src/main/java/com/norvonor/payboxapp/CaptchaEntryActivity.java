/*
 * Runs a captcha-typing screen where each submitted answer is reported to the server as a coin
 * credit (right) or a debit (wrong). The amount and the daily limit depend on whether the user
 * counts as a free or paid subscriber. onCreate sends the profile and settings requests side by
 * side: the profile reply sets subscribe, and the settings reply fills the per-answer amounts and
 * limits, sets settingLoaded and calls loadLimit, which the profile reply calls again if settings
 * arrived first. Later answers update the remaining-attempts and coin labels locally, and a server
 * refusal opens a countdown dialog. Alongside, it loads and shows Unity Ads and AnyThink ads,
 * including one self-rendered native ad.
 */
package com.norvonor.payboxapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.norvonor.payboxapp.data.AppConfig;
import com.norvonor.payboxapp.data.Constant;
import com.norvonor.payboxapp.session.SessionManager;
import com.norvonor.payboxapp.utils.AdsUtils;
import com.norvonor.payboxapp.utils.CaptchaImageView;
import com.norvonor.payboxapp.utils.ExtraOperations;
import com.norvonor.payboxapp.utils.MySingleton;
import com.norvonor.payboxapp.view.MutiImageView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Unity Ads initialization listener so that the UnityAds.initialize call in
 * initAdmob reports success or failure back to this activity.
 */
public class CaptchaEntryActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    CaptchaImageView captchaImageView;
    EditText captchaInput;
    public SessionManager session;
    private Button captchaBt, subscribeBt;
    private TextView coinTv, countTv, statusTv, rightTextView, wrongTextView;
    /**
     * Raw strings from the limit reply: the attempts made today and the coins earned today. A JSON
     * null arrives here as the text "null", because org.json's getString turns JSONObject.NULL
     * into that string.
     */
    private String username, todayTried, todayEarn;
    /**
     * Coins added for a right answer and taken for a wrong one on the paid tier, filled by
     * loadSetting; they stay 0 until the settings reply arrives.
     */
    private int validCaptcha, invalidCaptcha;
    /**
     * Same per-answer amounts for the free tier, also filled by loadSetting.
     */
    private int validCaptchaFree, invalidCaptchaFree;
    /**
     * dailyLimit and dailyLimitFree are the per-day attempt caps for each tier, and loadLimit
     * subtracts today's count from them; coinTotal is set from the profile reply.
     */
    private int coinTotal, dailyLimit, dailyLimitFree;
    /**
     * Profile fields; isActive must equal "1" for captcha work to be enabled, and expireDate may
     * be the text "null" when there is no subscription.
     */
    public String id, password, subscribeDate, expireDate, isActive;
    /**
     * Starts as "free" and is switched only by the profile reply. It selects which amounts are
     * sent, is passed to the server as the subscribe parameter, and picks which limit loadLimit
     * shows.
     */
    public String subscribe = "free";
    /**
     * Set only after a successful settings parse, so that the profile reply knows the amounts and
     * limits exist before it triggers loadLimit.
     */
    private boolean settingLoaded;
    ATNative atNative;
    ATNativeAdView mATNativeAdView;
    NativeAd mNativeAd;
    int adViewWidth;
    int adViewHeight;
    RelativeLayout adContainer;
    private ATNativeAdView anyThinkNativeAdView;
    View mSelfRenderView;
    private ATNative atNatives;
    /**
     * Log tag used by the native ad callbacks.
     */
    private static final String TAG = CaptchaEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, and the ad helpers are started
        // first so that ads can load while the network requests run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha_entree);
        initToolbar();
        initAdmob();
        AdsUtils.loadTopInterstitial(this);
        AdsUtils.LoadApplovinMaxInterstitialAd(this);
        loadTopOnNative();
        // The user id, username and password come from the stored session map. username is what
        // every server request below identifies the user by.
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        username = user.get("username");
        password = user.get("password");
        captchaBt = findViewById(R.id.captchaBt);
        subscribeBt = findViewById(R.id.subscribeBt);
        countTv = findViewById(R.id.countTv);
        coinTv = findViewById(R.id.coinTv);
        statusTv = findViewById(R.id.statusTextView);
        rightTextView = findViewById(R.id.rightTextView);
        wrongTextView = findViewById(R.id.wrongTextView);
        // The status line and the right and wrong labels stay hidden until the profile and limit
        // replies fill them in. With no network they are never shown.
        statusTv.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        wrongTextView.setVisibility(View.GONE);
        captchaInput = findViewById(R.id.captchaInput);
        captchaImageView = findViewById(R.id.image);
        // The captcha mixes letters and digits, so the typed answer must match both kinds exactly.
        captchaImageView.setCaptchaType(CaptchaImageView.TYPE_LETTERS_AND_NUMBERS);
        // Profile and settings are requested in parallel; their replies may arrive in either
        // order, and loadLimit is written to run correctly for both orders.
        if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
            loadProfile();
            loadSetting();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // The subscribe button leads to the wallet screen, where the user can subscribe; it is
        // shown only when the profile reply finds no active subscription.
        subscribeBt.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), MyWalletActivity.class));
        });
        captchaBt.setOnClickListener(view -> {
            // AD_COUNT is a static counter on Constant, so it keeps counting across visits to this
            // screen. When it reaches AD_COUNT_SHOW, it resets and an interstitial is requested.
            // For example, with AD_COUNT_SHOW at 5, every fifth submission triggers
            // displayInterstitialAd.
            Constant.AD_COUNT++;
            if (Constant.AD_COUNT == Constant.AD_COUNT_SHOW) {
                Constant.AD_COUNT = 0;

                displayInterstitialAd();
            }

            // Disabled until the server replies, which blocks double submission; every reply,
            // error and early-exit branch below turns it back on.
            captchaBt.setEnabled(false);
            // countTv holds the remaining attempts as plain digits, so its text must always parse
            // as an int. A negative value means the day's limit has been passed and only a toast
            // is shown.
            if (Integer.parseInt(countTv.getText().toString().trim()) >= 0) {
                if (captchaInput.getText().toString().isEmpty()) {
                    captchaBt.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Please enter valid captcha code.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison is exact and case-sensitive, so "ab12" does not match "AB12";
                    // an empty field was already handled above.
                    if (captchaInput.getText().toString().equals(captchaImageView.getCaptchaCode())) {
                        // subscribe is only ever assigned "free" or "paid" in this class, so one
                        // of these two calls is always made and its reply re-enables the button.
                        if (subscribe.equals("free")) {
                            openCaptchaWork(String.valueOf(validCaptchaFree), "credit");
                        } else if (subscribe.equals("paid")) {
                            openCaptchaWork(String.valueOf(validCaptcha), "credit");
                        }

                        // A new image is generated only after a right answer, and straight away
                        // rather than after the reply; a wrong answer keeps the same image and
                        // just clears the field.
                        captchaImageView.regenerate();
                        captchaInput.setText("");
                    } else {
                        if (subscribe.equals("free")) {
                            openCaptchaWork(String.valueOf(invalidCaptchaFree), "debit");
                        } else if (subscribe.equals("paid")) {
                            openCaptchaWork(String.valueOf(invalidCaptcha), "debit");
                        }
                        captchaInput.setText("");
                    }
                }
            } else {
                captchaBt.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Please try again tomorrow.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's profile and decides the tier. An active account with an expire date still
     * in the future becomes "paid", and an active account with no date or a past date becomes
     * "free". An inactive account disables the captcha button and leaves subscribe unchanged.
     */
    private void loadProfile() {
        if (new ExtraOperations().haveNetworkConnection(CaptchaEntryActivity.this)) {
            // The access key and username travel in the query string even though this is a POST;
            // getParams below returns an empty map, so the body carries no fields.
            Uri.Builder builder = Uri.parse(AppConfig.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Constant.ACCESS_KEY);
            builder.appendQueryParameter("username", username);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(), response -> {
                try {
                    // Every reply in this class has the shape {"result":[{...}]}, and only the
                    // first element is read; a missing key throws JSONException and ends
                    // processing.
                    JSONObject parentObject = new JSONObject(response);
                    JSONArray results = parentObject.getJSONArray("result");
                    JSONObject jsonObject = results.getJSONObject(0);
                    if (jsonObject.getString("success").equals("1")) {
                        coinTotal = jsonObject.getInt("coin_total");
                        subscribeDate = jsonObject.getString("subscribe_date");
                        expireDate = jsonObject.getString("expire_date");
                        isActive = jsonObject.getString("is_active");
                        if (isActive.equals("1")) {
                            // "null" here is the text org.json returns for a JSON null, meaning no
                            // subscription date has been set.
                            if (!expireDate.equals("null")) {
                                // The expire date is parsed to midnight at the start of that day
                                // in local time. An expire date equal to today is therefore
                                // already before now, and the subscription counts as expired for
                                // the whole of its last day.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                                Date date_now = new Date();
                                if (sdf.parse(expireDate).before(date_now)) {
                                    // expired
                                    statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                    statusTv.setTextColor(Color.parseColor("#ff0000"));
                                    statusTv.setVisibility(View.VISIBLE);
                                    captchaBt.setEnabled(true);
                                    subscribeBt.setVisibility(View.VISIBLE);
                                    subscribe = "free";
                                } else {
                                    // The paid branch does not set a text colour, so the status
                                    // line keeps the colour the layout gave it.
                                    statusTv.setText("You have an active captcha work premium subscription. You may start captcha work.");
                                    statusTv.setVisibility(View.VISIBLE);
                                    captchaBt.setEnabled(true);
                                    subscribeBt.setVisibility(View.GONE);
                                    subscribe = "paid";
                                }
                            } else {
                                // no subscription
                                statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                statusTv.setTextColor(Color.parseColor("#ff0000"));
                                statusTv.setVisibility(View.VISIBLE);
                                captchaBt.setEnabled(true);
                                subscribeBt.setVisibility(View.VISIBLE);
                                subscribe = "free";
                            }
                        } else {
                            statusTv.setText("You account is not active. Please contact us.");
                            statusTv.setTextColor(Color.parseColor("#ff0000"));
                            statusTv.setVisibility(View.VISIBLE);
                            captchaBt.setEnabled(false);
                            subscribeBt.setVisibility(View.GONE);
                        }
                        // If the settings have not arrived yet, nothing is done here, and the
                        // settings reply will call loadLimit after subscribe has been set. If they
                        // have arrived, this call reruns loadLimit with the tier just decided.
                        if (settingLoaded) {
                            loadLimit();
                        }
                    } else {
                        Toast.makeText(CaptchaEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };

            // Each attempt may take up to 60 seconds, with Volley's default retry count and
            // backoff. Caching is off so every visit reads fresh values from the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(CaptchaEntryActivity.this).addToRequestque(stringRequest);
        } else {
            Toast.makeText(CaptchaEntryActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the coin amounts per right and wrong answer and the daily limits for both tiers. All
     * six must be present as integers, or getInt throws and settingLoaded stays false.
     */
    private void loadSetting() {
        if (new ExtraOperations().haveNetworkConnection(CaptchaEntryActivity.this)) {
            Uri.Builder builder = Uri.parse(AppConfig.GET_SETTING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Constant.ACCESS_KEY);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), response -> {
                try {
                    JSONObject parentObject = new JSONObject(response);
                    JSONArray results = parentObject.getJSONArray("result");
                    JSONObject jsonObject = results.getJSONObject(0);
                    if (jsonObject.getString("success").equals("1")) {
                        validCaptcha = jsonObject.getInt("valid_captcha");
                        invalidCaptcha = jsonObject.getInt("invalid_captcha");
                        validCaptchaFree = jsonObject.getInt("valid_captcha_free");
                        invalidCaptchaFree = jsonObject.getInt("invalid_captcha_free");
                        dailyLimit = jsonObject.getInt("daily_limit");
                        dailyLimitFree = jsonObject.getInt("daily_limit_free");
                        // The flag is set before loadLimit runs so that a profile reply arriving
                        // afterwards also calls loadLimit. If the profile has not arrived yet,
                        // this first call uses the default "free" tier.
                        settingLoaded = true;
                        loadLimit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace) {
                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(CaptchaEntryActivity.this).addToRequestque(stringRequest);
        } else {
            Toast.makeText(CaptchaEntryActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads today's attempt count and earnings and fills the labels. countTv becomes the tier's
     * daily limit minus the count, for example a limit of 50 with count "12" gives 38. coinTv
     * becomes the coins earned today unless the server sent null.
     */
    private void loadLimit() {
        try {
            if (new ExtraOperations().haveNetworkConnection(CaptchaEntryActivity.this)) {
                Uri.Builder builder = Uri.parse(AppConfig.GET_LIMIT_URL).buildUpon();
                builder.appendQueryParameter("access_key", Constant.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), response -> {
                    try {
                        JSONObject parentObject = new JSONObject(response);
                        JSONArray results = parentObject.getJSONArray("result");
                        JSONObject jsonObject = results.getJSONObject(0);
                        if (jsonObject.getString("success").equals("1")) {
                            todayTried = jsonObject.getString("count");
                            todayEarn = jsonObject.getString("coins");
                            try {
                                if (subscribe.equals("free")) {
                                    // A limit of 0 or less leaves countTv with its layout text,
                                    // which the click handler still parses as the remaining
                                    // attempts.
                                    if (dailyLimitFree > 0) {
                                        countTv.setText(String.valueOf((dailyLimitFree - Integer.parseInt(todayTried))));
                                    }

                                    // Skips a JSON null, so coinTv keeps its earlier text instead
                                    // of showing "null"; later credit and debit arithmetic depends
                                    // on it holding digits.
                                    if (!todayEarn.equals("null")) {
                                        coinTv.setText(todayEarn);
                                    }
                                } else if (subscribe.equals("paid")) {
                                    if (dailyLimit > 0) {
                                        countTv.setText(String.valueOf((dailyLimit - Integer.parseInt(todayTried))));
                                    }

                                    if (!todayEarn.equals("null")) {
                                        coinTv.setText(todayEarn);
                                    }
                                } else {
                                    if (dailyLimitFree > 0) {
                                        countTv.setText(String.valueOf((dailyLimitFree - Integer.parseInt(todayTried))));
                                    }

                                    if (!todayEarn.equals("null")) {
                                        coinTv.setText(todayEarn);
                                    }

                                }

                                // The labels show the reward and penalty for the current tier, for
                                // example "+2 Right" and "-1 Wrong". An amount of 0 leaves the
                                // layout text, but both labels become visible in every case.
                                if (subscribe.equals("free")) {
                                    if (validCaptchaFree > 0) {
                                        rightTextView.setText("+" + validCaptchaFree + " Right");
                                    }

                                    if (invalidCaptchaFree > 0) {
                                        wrongTextView.setText("-" + invalidCaptchaFree + " Wrong");
                                    }
                                } else if (subscribe.equals("paid")) {
                                    if (validCaptcha > 0) {
                                        rightTextView.setText("+" + validCaptcha + " Right");
                                    }


                                    if (invalidCaptcha > 0) {
                                        wrongTextView.setText("-" + invalidCaptcha + " Wrong");
                                    }
                                }

                                rightTextView.setVisibility(View.VISIBLE);
                                wrongTextView.setVisibility(View.VISIBLE);
                            } catch (NullPointerException ne) {
                                ne.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CaptchaEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(CaptchaEntryActivity.this).addToRequestque(stringRequest);
            } else {
                Toast.makeText(CaptchaEntryActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one answer. coins is the tier amount as text, and type is "credit" for a right
     * answer or "debit" for a wrong one; both branches call the same URL with the same parameters
     * in a different order. A reply with success "0" means no more work today, and msg holds the
     * seconds to wait. Success "1" updates the labels locally.
     */
    private void openCaptchaWork(String coins, String type) {

        if (new ExtraOperations().haveNetworkConnection(CaptchaEntryActivity.this)) {
            if (type.equals("credit")) {
                Uri.Builder builder = Uri.parse(AppConfig.ADD_CAPTCHA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Constant.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                builder.appendQueryParameter("coins", coins);
                builder.appendQueryParameter("type", type);
                builder.appendQueryParameter("subscribe", subscribe);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), response -> {
                    try {
                        JSONObject parentObject = new JSONObject(response);
                        JSONArray results = parentObject.getJSONArray("result");
                        JSONObject jsonObject = results.getJSONObject(0);
                        String sucessResponse = jsonObject.getString("success");
                        String msgResponse = jsonObject.getString("msg");
                        // msg must be an integer number of seconds here. For example, "3600" opens
                        // a countdown starting at 01:00:00.
                        if (sucessResponse.equals("0")) {
                            captchaBt.setEnabled(true);
                            showTimerDialog(Integer.parseInt(msgResponse));
                        } else if (sucessResponse.equals("1")) {
                            captchaBt.setEnabled(true);
                            // Adds the credited amount to the shown total and uses up one attempt:
                            // with coinTv "20", coins "2" and countTv "38", the labels become "22"
                            // and "37". Both labels must hold plain integers or parseInt throws.
                            coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) + Integer.parseInt(coins)));
                            countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));
                            // Shows the server's own message before the success dialog.
                            Toast.makeText(CaptchaEntryActivity.this, msgResponse, Toast.LENGTH_SHORT).show();
                            openSuccessDialog();
                        } else {
                            captchaBt.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        // A malformed reply still re-enables the button so the user can try again.
                        captchaBt.setEnabled(true);
                    }
                }, error -> {
                    error.printStackTrace();
                    captchaBt.setEnabled(true);
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(CaptchaEntryActivity.this).addToRequestque(stringRequest);
            } else {
                // Debit path: it uses the same endpoint, but a wrong answer that the server
                // accepts lowers the total.
                Uri.Builder builder = Uri.parse(AppConfig.ADD_CAPTCHA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Constant.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                builder.appendQueryParameter("coins", coins);
                builder.appendQueryParameter("subscribe", subscribe);
                builder.appendQueryParameter("type", type);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, builder.toString(), response -> {
                    try {
                        JSONObject parentObject = new JSONObject(response);
                        JSONArray results = parentObject.getJSONArray("result");
                        JSONObject jsonObject = results.getJSONObject(0);
                        String sucessResponse = jsonObject.getString("success");
                        String msgResponse = jsonObject.getString("msg");
                        if (sucessResponse.equals("0")) {
                            captchaBt.setEnabled(true);
                            showTimerDialog(Integer.parseInt(msgResponse));
                        } else if (sucessResponse.equals("1")) {
                            captchaBt.setEnabled(true);
                            // Subtracts the penalty and uses up one attempt, so wrong answers
                            // count against the daily limit too. For example, coinTv "20" with
                            // coins "1" becomes "19".
                            coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) - Integer.parseInt(coins)));
                            countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));
                            openFailedDialog();
                        } else {
                            captchaBt.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        captchaBt.setEnabled(true);
                    }
                }, error -> {
                    error.printStackTrace();
                    captchaBt.setEnabled(true);
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        60000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(CaptchaEntryActivity.this).addToRequestque(stringRequest);
            }
        } else {
            // Without a network the request is never sent, so the button has to be re-enabled
            // here.
            captchaBt.setEnabled(true);
            Toast.makeText(CaptchaEntryActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a modal result dialog that only its close button dismisses. It also asks AdsUtils to
     * show an interstitial in the same step.
     */
    private void openSuccessDialog() {

        try {
            final Dialog dialog = new Dialog(CaptchaEntryActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_success);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The window attributes are copied before show() and applied after it, so the
            // wrap-content size is set on the window once it is displayed.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView title, content;

            title = dialog.findViewById(R.id.title);
            content = dialog.findViewById(R.id.content);
            title.setText("Congratulations !");
            content.setText("Coins Successfully Received.");

            dialog.findViewById(R.id.bt_close).setOnClickListener(v -> dialog.dismiss());
            AdsUtils.ShowApplovinMaxInterstitialAd(CaptchaEntryActivity.this);
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the success dialog layout with failure text. Closing it triggers the AdsUtils
     * interstitial through showInterstitialAd.
     */
    private void openFailedDialog() {
        try {
            final Dialog dialog = new Dialog(CaptchaEntryActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_success);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView title, content;

            title = dialog.findViewById(R.id.title);
            content = dialog.findViewById(R.id.content);
            title.setText("Oops !!!");
            content.setText("Better Luck Next Time.");

            dialog.findViewById(R.id.bt_close).setOnClickListener(v -> {
                dialog.dismiss();
                showInterstitialAd();
            });

            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    private void showInterstitialAd() {
        AdsUtils.showTopOnInterstitital(CaptchaEntryActivity.this);
    }

    /**
     * Opens a modal dialog that counts down from the given seconds in hours, minutes and seconds.
     * Nothing here closes the dialog when the countdown ends; only the close button does, and it
     * also cancels the timer.
     */
    private void showTimerDialog(int seconds) {
        try {
            final Dialog dialog = new Dialog(CaptchaEntryActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_countdown);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView title;

            title = dialog.findViewById(R.id.title);
            title.setText("You Have Done Your Task Today.");

            // timerTv must be assigned before setTime, because setTime immediately renders the
            // starting time into it.
            timerTv = dialog.findViewById(R.id.content);
            // The multiplication is done in long, so large waits do not overflow int: 86400
            // seconds becomes 86400000 ms.
            setTime(seconds * 1000L);
            // Must follow setTime, which creates the timer that this call starts.
            startCountDown();

            dialog.findViewById(R.id.bt_close).setOnClickListener(view -> {
                dialog.dismiss();
                stopCountDown();
            });

            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining time split into display units. mMilliSeconds holds the full duration the next
     * timer is built with.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    private long mMilliSeconds = 0;
    /**
     * Only one timer exists at a time; initCounter cancels the previous one before replacing it.
     */
    private CountDownTimer mCountDownTimer;
    private TextView timerTv;
    /**
     * Optional callbacks for each tick and for the finish; null unless setOnTimerListener is
     * called.
     */
    private TimerListener mListener;
    /**
     * Text placed before and after the hh:mm:ss value; when null or empty nothing is added.
     */
    private CharSequence mPrefixText;
    private CharSequence mSuffixText;

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    /**
     * Builds a fresh one-second-interval timer for mMilliSeconds. The old timer is cancelled first
     * so that two timers cannot write to timerTv at once.
     */
    private void initCounter() {
        stopCountDown();
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                calculateTime(millisUntilFinished);
                if (mListener != null)
                    mListener.onTick(millisUntilFinished);

            }

            // Forces a final 00:00:00, since the last tick may fire with up to a second still
            // left.
            public void onFinish() {
                calculateTime(0);
                if (mListener != null)
                    mListener.onFinish();
            }

        };
    }

    /**
     * Does nothing until setTime has created a timer.
     */
    public void startCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Replaces the timer with one for the new duration and shows the full time at once, before the
     * first tick arrives.
     */
    public void setTime(long milliSeconds) {
        mMilliSeconds = milliSeconds;
        initCounter();
        calculateTime(milliSeconds);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with integer division, dropping any
     * partial second. For example, 3725000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2
     * min, shown as 01:02:05. Hours are not wrapped at 24, so 90000 s shows as 25:00:00.
     */
    private void calculateTime(long milliSeconds) {

        mSeconds = (milliSeconds / 1000);
        mMinutes = mSeconds / 60;
        mSeconds = mSeconds % 60;
        mHours = mMinutes / 60;
        mMinutes = mMinutes % 60;

        displayText();
    }

    private void displayText() {

        // The result is prefix, a space, hh:mm:ss, a space and the suffix, with each optional part
        // and its space left out when empty.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(mPrefixText)) {
            builder.append(mPrefixText).append(" ");
        }

        builder.append(getTwoDigitNumber(mHours)).append(":")
                .append(getTwoDigitNumber(mMinutes)).append(":")
                .append(getTwoDigitNumber(mSeconds));

        if (!TextUtils.isEmpty(mSuffixText)) {
            builder.append(" ").append(mSuffixText);
        }


        // timerTv is null until a countdown dialog has been built; the NullPointerException is
        // caught so a render before that only logs.
        try {
            timerTv.setText(String.format("%s", builder));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a leading zero for 0 to 9, so 5 becomes "05". 10 and above, including hours over 99,
     * print as they are, and negative values get no padding.
     */
    private String getTwoDigitNumber(long number) {
        String secondDigit = "";
        if (number >= 0 && number < 10) {
            secondDigit = "0";
        }
        return secondDigit + number;
    }

    /**
     * Callback contract for the countdown: onTick gets the milliseconds left, and onFinish fires
     * once when the timer ends.
     */
    public interface TimerListener {
        void onTick(long milliSeconds);

        void onFinish();
    }

    /**
     * setSupportActionBar must come first, or getSupportActionBar would be null and requireNonNull
     * would throw. The navigation arrow acts like the system back button.
     */
    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Captcha Entry");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Starts an AdsUtils interstitial load and initializes Unity Ads with the game id from
     * resources, test mode off, reporting back to this activity.
     */
    private void initAdmob() {
        AdsUtils.loadTopInterstitial(this);
        UnityAds.initialize(this, getString(R.string.UnityGameID), false, this);
    }

    /**
     * Shows the ad as soon as it loads, so each displayInterstitialAd call becomes one load
     * followed by one show of the interstitial placement from resources.
     */
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(CaptchaEntryActivity.this, getString(R.string.intersID), new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    /**
     * Only logs the outcome of each show; no app state depends on it.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);

        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);

        }
    };

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);

    }

    /**
     * Loading is asynchronous; the ad appears only when loadListener receives the loaded callback.
     */
    public void displayInterstitialAd() {
        UnityAds.load(getString(R.string.intersID), loadListener);

    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its ticks stop, and releases the native ad this activity
        // holds before the activity goes away.
        stopCountDown();
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        super.onDestroy();
    }

    /**
     * Finds the ad views once and creates the AnyThink loader once, with the placement id from
     * resources; every call then issues a new ad request. A successful load shows the container
     * and renders the ad, and a failure hides it.
     */
    public void loadTopOnNative() {


        if (mATNativeAdView == null) {
            mATNativeAdView = findViewById(R.id.native_ad_view);
        }

        if (mSelfRenderView == null) {
            // The self-render layout sits inside the native ad view, so the outer view must be
            // found first.
            mSelfRenderView = mATNativeAdView.findViewById(R.id.native_selfrender_view);
        }


        if (atNative == null) {
            atNative = new ATNative(this, getString(R.string.TopOnNative), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i(TAG, "onNativeAdLoaded");

                    mATNativeAdView.setVisibility(View.VISIBLE);
                    showNativeAd();
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                    mATNativeAdView.setVisibility(View.GONE);
                }
            });
        }
        atNative.makeAdRequest();
    }

    /**
     * Takes the ad the loader has ready and releases the previous one before keeping it, so that
     * only one native ad is held. Self-render ads are filled into this screen's own layout and
     * given the prepare info built there. Express ads render their own content and get null.
     * prepare must run after the container is rendered.
     */
    public void showNativeAd() {
        NativeAd nativeAd = atNative.getNativeAd();
        if (nativeAd != null) {
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            // All event callbacks only log.
            nativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                }
            });

            ATNativePrepareInfo nativePrepareInfo;

            boolean isSelfRender = !nativeAd.isNativeExpress();
            if (isSelfRender) { //self-render
                nativePrepareInfo = new ATNativePrepareInfo();
                bindSelfRenderView(CaptchaEntryActivity.this, nativeAd.getAdMaterial(), mSelfRenderView, nativePrepareInfo);
                nativeAd.renderAdContainer(mATNativeAdView, mSelfRenderView);
            } else {
                nativeAd.renderAdContainer(mATNativeAdView, null);
                nativePrepareInfo = null;
            }

            nativeAd.prepare(mATNativeAdView, nativePrepareInfo);
        }
    }

    /**
     * Fills the self-render layout from the ad material. Each asset is shown only when present,
     * and each view that shows content is registered with the prepare info and added to the
     * clickable list. A null prepare info is replaced by a new local object that the caller never
     * receives, so callers must pass their own.
     */
    public static void bindSelfRenderView(Context context, ATNativeMaterial atNativeMaterial, View selfRenderView, ATNativePrepareInfo atNativePrepareInfo) {

        // 5 dp of padding, converted to pixels for the screen density.
        int padding5 = dip2px(context, 5);
        selfRenderView.setPadding(padding5, padding5, padding5, padding5);

        TextView titleView = selfRenderView.findViewById(R.id.native_ad_title);
        TextView textView = selfRenderView.findViewById(R.id.native_ad_desc);
        TextView ctaView = selfRenderView.findViewById(R.id.native_ad_install_btn);
        TextView sponsoredView = selfRenderView.findViewById(R.id.native_ad_from);
        FrameLayout iconContainer = selfRenderView.findViewById(R.id.native_ad_image);
        FrameLayout mediaViewContainer = selfRenderView.findViewById(R.id.native_ad_content_image_area);
        ATNativeImageView adChoiceImageView = selfRenderView.findViewById(R.id.native_ad_logo);
        View dislikeBtn = selfRenderView.findViewById(R.id.native_ad_close);
        FrameLayout adChoiceContainer = selfRenderView.findViewById(R.id.native_ad_logo_container);

        if (atNativePrepareInfo == null) {
            atNativePrepareInfo = new ATNativePrepareInfo();
        }

        List<View> clikViews = new ArrayList<>();

        String title = atNativeMaterial.getTitle();
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            atNativePrepareInfo.setTitleView(titleView);
            clikViews.add(titleView);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        String mainText = atNativeMaterial.getDescriptionText();
        if (!TextUtils.isEmpty(mainText)) {
            textView.setText(mainText);
            atNativePrepareInfo.setDescView(textView);
            clikViews.add(textView);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        View iconRenderView = atNativeMaterial.getAdIconView();
        String iconImageUrl = atNativeMaterial.getIconImageUrl();

        // The container is cleared first so that rebinding a new ad does not stack icons. The
        // SDK's own icon view is preferred over loading the icon URL. With neither, the container
        // becomes INVISIBLE, which keeps its space in the layout.
        iconContainer.removeAllViews();
        ATNativeImageView iconImageView = new ATNativeImageView(context);

        if (iconRenderView != null) {
            iconContainer.addView(iconRenderView);
            atNativePrepareInfo.setIconView(iconRenderView);
            clikViews.add(iconRenderView);
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(iconImageUrl)) {
                iconContainer.addView(iconImageView);
                iconImageView.setImage(iconImageUrl);
                atNativePrepareInfo.setIconView(iconImageView);
                clikViews.add(iconImageView);
                iconContainer.setVisibility(View.VISIBLE);
            } else {
                iconContainer.setVisibility(View.INVISIBLE);
            }
        }

        String ctaText = atNativeMaterial.getCallToActionText();
        if (!TextUtils.isEmpty(ctaText)) {
            ctaView.setText(ctaText);
            atNativePrepareInfo.setCtaView(ctaView);
            clikViews.add(ctaView);
            ctaView.setVisibility(View.VISIBLE);
        } else {
            ctaView.setVisibility(View.GONE);
        }

        // A media view from the SDK, when there is one, takes priority over the image URLs below.
        View mediaRenderView = atNativeMaterial.getAdMediaView(mediaViewContainer);

        List<String> imagList = atNativeMaterial.getImageUrlList();
        int mainImageHeight = atNativeMaterial.getMainImageHeight();
        int mainImageWidth = atNativeMaterial.getMainImageWidth();

        int padding = 10;
        // Width is the screen width minus 10 dp. For example, a 1080-pixel-wide screen at density
        // 3 gives 1080 - 30 = 1050.
        int newWidth = context.getResources().getDisplayMetrics().widthPixels - dip2px(context, padding);

        final int DEFAULT_HEIGHT = 600;
        final int DEFAULT_WIDTH = 1024;


        // Heights use integer division. With the 1050 width, a 1200x627 landscape image gets
        // 1050*627/1200 = 548, and any other shape falls back to 1050*600/1024 = 615.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Landscape images keep their aspect ratio; everything else falls back to a 1024x600 ratio
        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
            lp.width = newWidth;
            lp.height = newWidth * mainImageHeight / mainImageWidth;
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = newWidth * DEFAULT_HEIGHT / DEFAULT_WIDTH;
        }

        mediaViewContainer.removeAllViews();

        if (mediaRenderView != null) {
            // A view can have only one parent, and adding an attached view throws
            // IllegalStateException, so it is detached from any earlier container first.
            if (mediaRenderView.getParent() != null) {
                ((ViewGroup) mediaRenderView.getParent()).removeView(mediaRenderView);
            }
            lp.gravity = Gravity.CENTER;
            mediaRenderView.setLayoutParams(lp);
            mediaViewContainer.addView(mediaRenderView, lp);
            mediaViewContainer.setVisibility(View.VISIBLE);
        } else {
            // More than one image URL goes to a MutiImageView with the image list and the main
            // image size. A single main image URL is loaded into an image view sized by the same
            // layout params. With neither, the media area is hidden.
            if (imagList != null && imagList.size() > 1) {
                MutiImageView mutiImageView = new MutiImageView(context);
                mutiImageView.setImageList(imagList, mainImageWidth, mainImageHeight);
                atNativePrepareInfo.setMainImageView(mutiImageView);
                mediaViewContainer.addView(mutiImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                clikViews.add(mutiImageView);
                mediaViewContainer.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(atNativeMaterial.getMainImageUrl())) {
                ATNativeImageView mainImageView = new ATNativeImageView(context);
                mainImageView.setImage(atNativeMaterial.getMainImageUrl());

                mainImageView.setLayoutParams(lp);
                mediaViewContainer.addView(mainImageView, lp);
                atNativePrepareInfo.setMainImageView(mainImageView);
                clikViews.add(mainImageView);
                mediaViewContainer.setVisibility(View.VISIBLE);
            } else {
                mediaViewContainer.removeAllViews();
                mediaViewContainer.setVisibility(View.GONE);
            }
        }

        // The SDK's logo view is preferred. Otherwise the choice icon is taken from its URL, then
        // from its bitmap, and with neither the icon is cleared and hidden.
        View adLogoView = atNativeMaterial.getAdLogoView();
        if (adLogoView != null) {
            adChoiceContainer.setVisibility(View.VISIBLE);
            adChoiceContainer.removeAllViews();
            adChoiceContainer.addView(adLogoView);
        } else {
            adChoiceContainer.setVisibility(View.GONE);
            String adChoiceIconUrl = atNativeMaterial.getAdChoiceIconUrl();
            Bitmap adChoiceIconBitmap = atNativeMaterial.getAdLogo();
            if (!TextUtils.isEmpty(adChoiceIconUrl)) {
                adChoiceImageView.setImage(adChoiceIconUrl);
                adChoiceImageView.setVisibility(View.VISIBLE);
                atNativePrepareInfo.setAdLogoView(adChoiceImageView);
            } else if (adChoiceIconBitmap != null) {
                adChoiceImageView.setImageBitmap(adChoiceIconBitmap);
                adChoiceImageView.setVisibility(View.VISIBLE);
                atNativePrepareInfo.setAdLogoView(adChoiceImageView);
            } else {
                adChoiceImageView.setImageBitmap(null);
                adChoiceImageView.setVisibility(View.GONE);
            }
        }

        // Layout for the ad choice badge: 40 x 10 dp in the bottom-right corner.
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(dip2px(context, 40), dip2px(context, 10));
        lp1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        atNativePrepareInfo.setChoiceViewLayoutParams(lp1);

        String advertiser = atNativeMaterial.getAdFrom();
        if (!TextUtils.isEmpty(advertiser)) {
            sponsoredView.setText(advertiser);
            sponsoredView.setVisibility(View.VISIBLE);
        } else {
            sponsoredView.setVisibility(View.GONE);
        }
        // The advertiser view is registered even when hidden for lack of text.
        atNativePrepareInfo.setAdFromView(sponsoredView);

        // The close button is given to the SDK as the close view and is not added to the clickable
        // list.
        atNativePrepareInfo.setCloseView(dislikeBtn);

        TextView domainView = selfRenderView.findViewById(R.id.native_ad_domain);
        TextView warningView = selfRenderView.findViewById(R.id.native_ad_warning);

        String domain = atNativeMaterial.getDomain();
        String warning = atNativeMaterial.getWarning();

        // Domain and warning are optional; when present they are shown, registered and added to
        // the clickable list.
        if (!TextUtils.isEmpty(domain)) {
            domainView.setVisibility(View.VISIBLE);
            domainView.setText(domain);
            clikViews.add(domainView);

            atNativePrepareInfo.setDomainView(domainView);
        } else {
            domainView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(warning)) {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(warning);
            clikViews.add(warningView);

            atNativePrepareInfo.setWarningView(warningView);
        } else {
            warningView.setVisibility(View.GONE);
        }


        // Runs last, so the list includes every optional view that was shown above.
        atNativePrepareInfo.setClickViewList(clikViews);

    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 5 dp at density 2.75
     * gives 13.75 + 0.5 = 14.25, which truncates to 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Instance variant of the same conversion, reading the density from the given activity.
     */
    public int dip2px(float dpValue, Activity activity) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
