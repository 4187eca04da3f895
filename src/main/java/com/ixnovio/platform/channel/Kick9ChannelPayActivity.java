/*
 * Full-screen payment chooser that reads order and payment-channel parameters from the launching
 * Intent, builds a scaled overlay layout, and shows three charge rows in a ListView. onCreate
 * takes one fixed path: register as a payment-result watcher, parse extras, measure the display,
 * build the frame, init IAppPay with the app id, add the navigator and list, then set the content.
 * A payment result arrives by one of two routes, onActivityResult from a sub-activity or
 * updateNotify from the shared watcher. Both map it to an "error" extra and a result code, then
 * finish. Back, from the key or the on-screen button, animates and returns a cancel result
 * instead.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iapppay.sdk.main.IAppPay;
import com.ixnovio.channel.common.Constants;
import com.ixnovio.channel.helper.KCLog;
import com.ixnovio.platform.channel.utils.KNPlatformResource;
import com.ixnovio.platform.channel.utils.UIUtils;
import com.ixnovio.platform.channel.watcher.ConcreteWatched;
import com.ixnovio.platform.channel.watcher.Content;
import com.ixnovio.platform.channel.watcher.watch;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容的父窗口
 *
 * @farmeBound 设置整个内容的边框
 */

public class Kick9ChannelPayActivity extends Activity implements watch.Watcher {

    /**
     * Log tag; the extras are written under it in initData.
     */
    private static final String TAG = "Kick9ChannelPayActivity";
    public Activity activity;
    private RelativeLayout.LayoutParams frameBoundParams;
    private RelativeLayout frameBound;
    private RelativeLayout.LayoutParams containerParams;
    private RelativeLayout container;
    private RelativeLayout content;
    private RelativeLayout.LayoutParams contentParams;
    private RelativeLayout.LayoutParams chargeListParams;
    private ListView chargeItemList;

    /**
     * Cached orientation from isLandscape(); every size and margin below branches on it.
     */
    private boolean isLandscape;

    /**
     * Template cloned by getModel for each list row; never shown directly.
     */
    private ChargeModel model;
    /**
     * Display size in pixels, set as a side effect of isLandscape(), which onCreate calls before
     * any layout math.
     */
    private int width_;
    private int height_;
    /**
     * Ratios of the display to a 1136x640 design grid (landscape) or 640x1136 (portrait); all
     * layout numbers are design units multiplied by these.
     */
    private float scale_w;
    private float scale_h;

    /**
     * Rows shown in the list; index 0 is read for the order id when a payment result comes back.
     */
    private List<ChargeModel> models;

    private String tn;
    private String productName;
    private String orderId;
    private String thirdOrderId;
    private String ali_price;
    private String count;
    private String uid;
    private String productDesc;
    private String partner;
    private String seller_name;
    private String ali_notify_url;
    private String wx_notify_url;
    private String ipay_notify_url;
    private String wx_price;
    
    /**
     * Static, so other classes can read them without this instance; each onCreate overwrites them
     * from the new Intent's extras.
     */
    public static String wx_appid;
    public static String wx_mchid; //商户号
    public static String wx_key; //商户号密钥
    
    public static String iapppay_appid;//iapppay应用编号
    public static String iapppay_private_key;//iapppay商户私钥
    public static String iapppay_public_key;//iapppay平台公钥
    
    /**
     * Per-channel flags from the extras; the wx and ipay ones are copied into every row model.
     */
    private String wxHideFlag;
    private String ipayHideFlag;
    private String aliHideFlag;
    private String unionHideFlag;
    
    /**
     * 是否为主机游戏
     */
    private boolean isConsoleGame = false;
    private ImageView backGameView;
    private ImageView iconView;
    
    /**
     * Result codes sent back to the caller: 4000 for online games, 3999 for console games.
     */
    public final static int KNPLATFORM_CHANNEL_ONLINE_GAME = 4000;
    public final static int KNPLATFORM_CHANNEL_CONSOLE_GAME = 3999;
    public final static int KNPLATFORM_CHANNEL_WX_RETURN = 4001;
   
   public static final int REQUEST_CODE = 9999;
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering with the shared watcher makes updateNotify receive payment results;
        // onDestroy undoes it.
        super.onCreate(savedInstanceState);
        ConcreteWatched.getInstance().add(this);
        activity = this;
        // Must run before IAppPay.init below, which reads iapppay_appid, and before getModel,
        // which copies the parsed fields.
        initData();
        model = new ChargeModel();
        models = new ArrayList<ChargeModel>();
        // Fills width_, height_ and the scales. Example 1920x1080 landscape: scale_w = 1920/1136 ≈
        // 1.690 and scale_h = 1080/640 = 1.6875, so width = (int)(1050*1.690) = 1774 and height =
        // (int)(595*1.6875) = 1004.
        isLandscape = isLandscape();
        int width = isLandscape ? (int) (1050 * scale_w) : (int) (600 * scale_w);
        int height = isLandscape ? (int) (595 * scale_h) : (int) (1107 * scale_h);
        // Leaves 148 design units at the top for the navigator; in the example, 1004 -
        // (int)(148*1.6875) = 1004 - 249 = 755.
        int content_h = height - (int) (148 * scale_h);
        int content_w = width;
        /******** 设置背景边框和内容 *********/

        frameBound = new RelativeLayout(this);
        // The outer frame fills the whole display and is transparent, so the game stays visible
        // around the container.
        frameBoundParams = new RelativeLayout.LayoutParams(width_, height_);
        frameBound.setBackgroundColor(Color.TRANSPARENT);
        content = new RelativeLayout(this);
        container = new RelativeLayout(this);
        container.setBackgroundResource(KNPlatformResource.getInstance().getDrawableResourceId(this, isLandscape ? "k9_channel_bg_landscape" : "k9_channel_bg_portrait"));
        containerParams = new RelativeLayout.LayoutParams(width, height);


        containerParams.topMargin = isLandscape ? (int) (45 * scale_h) : (int) (29 * scale_h);
        // The landscape left margin is scaled by the height ratio, the portrait one by the width
        // ratio.
        containerParams.leftMargin = isLandscape ? (int) (43 * scale_h) : (int) (20 * scale_w);

        // The content box sits below the 148-unit navigator band, inside the background container.
        contentParams = new RelativeLayout.LayoutParams(content_w + 1000, content_h);
        contentParams.topMargin = (int) (148 * scale_h);
        contentParams.leftMargin = 0;
        container.addView(content, contentParams);
        /******** 设置背景边框和内容end *********/

        if (isLandscape) {
        	
           	IAppPay.init(this, 6, iapppay_appid);//横屏
           	
            addNavigatorLandscape();
        } else {
        	
        	IAppPay.init(this, 1, iapppay_appid); //竖屏
        	
            addNavigatorPortrait();

        }
        
        // Uses container and the scales, so it must come after the container is built; the list is
        // added after the navigator and is drawn over it.
        showProfileView();

        frameBound.addView(container, containerParams);
        // The container is attached to the frame last, once all its children are in place.
        setContentView(frameBound, frameBoundParams);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from the shared watcher, so later results no longer reach a
        // destroyed instance.
        ConcreteWatched.getInstance().remove(this);
        super.onDestroy();
    }

    private void initData() {

        // The resource must exist: getIdentifier returns 0 when it is missing, and getString(0)
        // throws.
        int id = getResources().getIdentifier("k9_channel_is_console_game", "string", getPackageName());
        String isConsoleGame_ = getString(id);
        if (!TextUtils.isEmpty(isConsoleGame_) && isConsoleGame_.equals("1"))
            isConsoleGame = true;
        // The launching Intent must carry extras, since getExtras() is dereferenced directly; any
        // absent key leaves its field null.
        Bundle data = getIntent().getExtras();
        orderId = data.getString("orderid");
        thirdOrderId = data.getString("3rd_orderid");
        count = data.getString("count");
        ali_price = data.getString("ali_price");
        productName = data.getString("productname");
        uid = data.getString("uid");
        productDesc = data.getString("desc");
        partner = data.getString("partner");
        seller_name = data.getString("seller_name");
        ali_notify_url = data.getString("ali_notify_url");
        tn = data.getString("tn");
        wx_price = data.getString("weixin_price");
        wx_notify_url = data.getString("weixin_notify_url");
        ipay_notify_url = data.getString("aibei_notify_url");
    	wx_appid = data.getString("wx_appid");
    	wx_mchid = data.getString("wx_mchid");
    	wx_key = data.getString("wx_key");
        iapppay_appid = data.getString("iapppay_appid");
        iapppay_private_key = data.getString("iapppay_private_key");
        iapppay_public_key = data.getString("iapppay_public_key");
        
        wxHideFlag = data.getString("wx_flag");
        ipayHideFlag = data.getString("aibei_flag");
        aliHideFlag = data.getString("ali_flag");
        unionHideFlag = data.getString("union_flag");

        KCLog.d(TAG, "tn:" + tn);
        KCLog.d(TAG, "productName:" + productName);
        KCLog.d(TAG, "orderId:" + orderId);
        KCLog.d(TAG, "thirdOrderId:" + thirdOrderId);
        KCLog.d(TAG, "count:" + count);
        KCLog.d(TAG, "ali_price:" + ali_price);
        KCLog.d(TAG, "uid:" + uid);
        KCLog.d(TAG, "productDesc:" + productDesc);
        KCLog.d(TAG, "partner:" + partner);
        KCLog.d(TAG, "seller_name:" + seller_name);
        KCLog.d(TAG, "ali_notify_url:" + ali_notify_url);
        KCLog.d(TAG, "wx_price:" + wx_price);
        KCLog.d(TAG, "wx_notify_url:" + wx_notify_url);
        KCLog.d(TAG, "ipay_notify_url:" + ipay_notify_url);
        
        KCLog.d(TAG, "wx_appid:" + wx_appid);
        KCLog.d(TAG, "wx_mchid:" + wx_mchid);
        
        KCLog.d(TAG, "iapppay_appid:" + iapppay_appid);
        KCLog.d(TAG, "iapppay_public_key:" + iapppay_public_key);
        
        KCLog.d(TAG, "wxHideFlag:" + wxHideFlag);
        KCLog.d(TAG, "ipayHideFlag:" + ipayHideFlag);
        KCLog.d(TAG, "aliHideFlag:" + aliHideFlag);
        KCLog.d(TAG, "unionHideFlag:" + unionHideFlag);
    }

    /**
     * Disabling the button first stops repeated taps from starting overlapping animations and a
     * second finish.
     */
    public void onBackGamePressed() {
        backGameView.setEnabled(false);
        // Two animations are chained: slide down, then, in its end callback, slide up; the result
        // is set only after the second one ends.
        Animation slide_down = AnimationUtils.loadAnimation(this,
                KNPlatformResource.getInstance().getAnimationResourceId(this, "k9_channel_back_game_slide_down"));
        slide_down.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation slide_out = AnimationUtils.loadAnimation(Kick9ChannelPayActivity.this,
                        KNPlatformResource.getInstance().getAnimationResourceId(Kick9ChannelPayActivity.this, "k9_channel_back_game_slide_up"));
                slide_out.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent data = new Intent();
                        // Cancel result: error "-1", message "cancel", the same pair updateNotify
                        // sends for watcher code "-2".
                        data.putExtra("error", "-1");
                        data.putExtra("message", "cancel");
                        if (isConsoleGame)
                            setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
                        else
                            setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
                        finish();
                        // Passing 0 as the enter animation and a slide-out as the exit plays the
                        // exit animation as the activity finishes.
                        overridePendingTransition(0, KNPlatformResource.getInstance().getAnimationResourceId(Kick9ChannelPayActivity.this, "k9_channel_slideout_down"));
                    }
                });
                backGameView.startAnimation(slide_out);
            }
        });
        backGameView.startAnimation(slide_down);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key-down and consumed by returning true, so the framework's default
        // back handling does not run and the animated cancel path takes over.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // backGameView is created by the addNavigator methods in onCreate, so this
                    // relies on onCreate having finished.
                    onBackGamePressed();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Places the logo at the top left and the back-game button at the right edge of the content
     * width. Example 1080x1920 portrait: scale_w = 1.6875, scale_h ≈ 1.690, button width =
     * (int)(153*1.690) = 258, leftMargin = 1012 - 33 - 258 = 721.
     */
    private void addNavigatorPortrait() {
        int height = (int) (50 * scale_h);
        int width = (int) (150 * scale_h);
        int backGame_height = (int) (30 * scale_h);
        int backGame_width = (int) (153 * scale_h);

        RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(width, height);
        // Both sizes and top margins use scale_h, so the button keeps its aspect ratio whatever
        // the screen's proportions.
        icon_params.topMargin = (int) Math.floor((15 * scale_h));
        icon_params.leftMargin = (int) (26 * scale_w);
        iconView = new ImageView(this);
        iconView.setBackgroundResource(KNPlatformResource.getInstance().getDrawableResourceId(this, "k9_channel_icon"));
        RelativeLayout.LayoutParams backGame_params = new RelativeLayout.LayoutParams(backGame_width, backGame_height);

        backGame_params.topMargin = (int) Math.floor(25 * scale_h);
        // Right alignment by subtraction: content width minus a 20-unit gap minus the button's own
        // width.
        backGame_params.leftMargin = getContentWidth() - (int) (20 * scale_w) - backGame_width;

        backGameView = new ImageView(this);
        backGameView.setBackgroundResource(KNPlatformResource.getInstance().getDrawableResourceId(this, "k9_channel_back_game_portrait"));
        backGameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackGamePressed();
            }
        });

        container.addView(iconView, icon_params);
        container.addView(backGameView, backGame_params);
    }

    /**
     * Same layout math as the portrait version; getContentWidth supplies the orientation-specific
     * width used for the right-aligned button.
     */
    private void addNavigatorLandscape() {
        int height = (int) (50 * scale_h);
        int width = (int) (150 * scale_h);
        int backGame_height = (int) (30 * scale_h);
        int backGame_width = (int) (153 * scale_h);

        RelativeLayout.LayoutParams icon_params = new RelativeLayout.LayoutParams(width, height);
        icon_params.topMargin = (int) Math.floor((15 * scale_h));
        icon_params.leftMargin = (int) (26 * scale_w);
        iconView = new ImageView(this);
        iconView.setBackgroundResource(KNPlatformResource.getInstance().getDrawableResourceId(this, "k9_channel_icon"));
        RelativeLayout.LayoutParams backGame_params = new RelativeLayout.LayoutParams(backGame_width, backGame_height);

        backGame_params.topMargin = (int) Math.floor(25 * scale_h);
        backGame_params.leftMargin = getContentWidth() - (int) (20 * scale_w) - backGame_width;

        backGameView = new ImageView(this);
        backGameView.setBackgroundResource(KNPlatformResource.getInstance().getDrawableResourceId(this, "k9_channel_back_game_portrait"));
        backGameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackGamePressed();
            }
        });

        container.addView(iconView, icon_params);
        container.addView(backGameView, backGame_params);
    }

    /**
     * @return the width_
     */
    public int getWidth() {
        return width_;
    }

    /**
     * @return the height_
     */
    public int getHeight() {
        return height_;
    }

    /**
     * Design width of the content area scaled to the screen: 1040 units landscape, 600 portrait;
     * only valid after isLandscape() has set the scales.
     */
    public int getContentWidth() {
        return isLandscape ? (int) (1040 * scale_w) : (int) (600 * scale_w);
    }

    /**
     * Design height scaled the same way: 595 units landscape, 957 portrait.
     */
    public int getContentHeight() {
        return isLandscape ? (int) (595 * scale_h) : (int) (957 * scale_h);
    }

    public int getScreenWidth() {
        return width_;
    }

    public int getScreenHeight() {
        return height_;
    }

    public float getWidthScale() {
        return scale_w;
    }

    public float getHeightScale() {
        return scale_h;
    }

    /**
     * Not a pure query: each call re-reads the display metrics and overwrites width_, height_,
     * scale_w and scale_h.
     */
    public boolean isLandscape() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width_ = dm.widthPixels;
        height_ = dm.heightPixels;

        // A square display counts as portrait because the test is strict.
        if (dm.heightPixels < dm.widthPixels) // landscape
        {
            scale_w = width_ / 1136f;
            scale_h = height_ / 640f;
        } else // portrait
        {
            scale_w = width_ / 640f;
            scale_h = height_ / 1136f;

        }
        return dm.heightPixels < dm.widthPixels;
    }
    
    /**
     * Returns the logo view from the navigator, not the back-game button; it is null until an
     * addNavigator method has run.
     */
    public ImageView getBackView() {
        return iconView;
    }

    private void showProfileView() {
        // The list is 970 design units tall whatever the orientation; in landscape it is 105 units
        // narrower than the screen.
        int h = (int) (970 * scale_h);
        int w;

        if (isLandscape) {
            w = (int) (width_ - 105 * scale_w);
        } else {
            w = width_;
        }

        chargeListParams = new RelativeLayout.LayoutParams(w,
                h);
        chargeListParams.topMargin = isLandscape ? (int) (80 * scale_h) : (int) (90 * scale_h);
        chargeListParams.leftMargin = 0;
        chargeItemList = new ListView(this);
        chargeItemList.setBackgroundColor(Color.TRANSPARENT);
        // The transparent 20-unit footer adds empty space after the last row so it does not end
        // flush with the bottom edge.
        RelativeLayout footerView = new RelativeLayout(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(isLandscape ? (int) (1070 * scale_w) : (int) (640 * scale_w), (int) (20 * scale_h)));
        chargeItemList.addFooterView(footerView);
        // Replaces the empty list built in onCreate; the result handlers read index 0 of this
        // list.
        models = getChargeModels();

        ChargeItemAdapter adapter = new ChargeItemAdapter(this, models, isLandscape, isConsoleGame);
        chargeItemList.setAdapter(adapter);
        chargeItemList.setDivider(new ColorDrawable(UIUtils.CN_BG_WHITE));
        // Divider thickness is 5 design units, scaled by height in landscape and by width in
        // portrait.
        chargeItemList.setDividerHeight((int) (isLandscape ? getHeightScale() * 5 : getWidthScale() * 5));
        chargeItemList.setCacheColorHint(Color.TRANSPARENT);
        chargeItemList.setVerticalScrollBarEnabled(false);
        chargeItemList.setHorizontalScrollBarEnabled(false);
        container.addView(chargeItemList, chargeListParams);

    }

    /**
     * Every row starts from a clone of the template and gets the same order, price and URL fields,
     * so any row can serve as the source of the order id; the switch then adds the one field only
     * that row needs.
     */
    private ChargeModel getModel(ChargeModel.CHARGE_ITEM item) {
        ChargeModel model = this.model.clone();
        model.setItem(item);
        model.setProductDesc(productDesc);// 商品描述
        model.setNotifyurl(ali_notify_url);
        model.setPartner(partner);
        model.setSellername(seller_name);
        model.setOrderid(orderId);
        model.setThirdOrderId(thirdOrderId);
        model.setAmount(ali_price); // 总价
        model.setProductCount(count);// 商品数量
        model.setProductName(productName); // 商品名称
        model.setTn(tn);
        model.setUserId(uid);
        model.setWxNotifyUrl(wx_notify_url);
        model.setWxPrice(wx_price);
        model.setIpayNotifyUrl(ipay_notify_url);
        model.setWxHideFlag(wxHideFlag);
        model.setIpayHideFlag(ipayHideFlag);

        switch (item) {
            case PLATFORM_INFO:
            {
                // The user name comes from app-private preferences under "gameRoleName", with
                // "kick9 player" used when nothing has been stored.
                String PREFS_NAME = "com.ixnovio.platform";
                SharedPreferences userInfo = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                String username = userInfo.getString("gameRoleName", "kick9 player"); // 帐号

                model.setUserName(username);
                model.setUserId(uid);
            }
                break;
            case CHARGE_INFO:
                // The charge row shows the host app's label from the package manager.
                model.setGameName(getApplicationName());
                break;

            default:
                break;
        }
        return model;
    }

    /**
     * Builds three rows in a fixed order: platform/user info, charge info, pay type. Index 0 is
     * the platform row, which result handling reads for the order id.
     */
    public List<ChargeModel> getChargeModels() {
        List<ChargeModel> models = new ArrayList<ChargeModel>();

        models.add(getModel(ChargeModel.CHARGE_ITEM.PLATFORM_INFO));
        models.add(getModel(ChargeModel.CHARGE_ITEM.CHARGE_INFO));
        models.add(getModel(ChargeModel.CHARGE_ITEM.PAY_TYPE));

        return models;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * requestCode and resultCode are not checked; the outcome is taken only from the "pay_result"
     * extra, compared without regard to case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
        if (data == null) {
            KCLog.i(TAG, "data null");
        } else {

            // Reset before any result handling, whichever branch follows.
            Constants.TYPE = 0;

            // Requires extras with "pay_result"; a value other than success, fail or cancel
            // matches no branch, and the activity stays open with no result set.
            String result = data.getExtras().getString("pay_result");
            Intent t = new Intent();
            if (result.equalsIgnoreCase("success")) {
                int id = activity.getResources().getIdentifier("k9_pay_success", "string", activity.getPackageName());
                // The toast appears only when the string resource exists; getIdentifier returns 0
                // otherwise, and the result is still set either way.
                if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();

                t.putExtra("error", "0");
                // Success carries the order id; the third-party order id is added only for online
                // games.
                t.putExtra("orderid", models.get(0).getOrderid());
                if (isConsoleGame)
                    activity.setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, t);
                else {
                    t.putExtra("3rd_orderid", thirdOrderId);
                    activity.setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, t);
                }
                activity.finish();
            } else if (result.equalsIgnoreCase("fail")) {
                // A payment failure is reported to the caller as error "-2".
                t.putExtra("error", "-2");
                t.putExtra("message", "failed");
                int id = activity.getResources().getIdentifier("k9_pay_fail", "string", activity.getPackageName());
                if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();

                if (isConsoleGame)
                    activity.setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, t);
                else
                    activity.setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, t);
                activity.finish();
            } else if (result.equalsIgnoreCase("cancel")) {
                // A cancel is reported as error "-1", the same code as the back-button path,
                // though with message "cancelled" here.
                t.putExtra("error", "-1");
                t.putExtra("message", "cancelled");
                int id = activity.getResources().getIdentifier("k9_pay_cancel", "string", activity.getPackageName());
                if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();

                if (isConsoleGame)
                    activity.setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, t);
                else
                    activity.setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, t);
                activity.finish();
            }
        }
    }

    /**
     * Called through the shared watcher. It maps the content's error code to the caller's: "0"
     * gives "0" (success), "-1" gives "-2" (failed), "-2" gives "-1" (cancel). Any other code is
     * ignored and the activity stays open.
     */
    @Override
    public void updateNotify(Content content) {
        String err = content.getErrorCode();
        Intent data = new Intent();
        if ("0".equals(err)) {
            data.putExtra("error", "0");
            data.putExtra("orderid", models.get(0).getOrderid());
            int id = activity.getResources().getIdentifier("k9_pay_success", "string", activity.getPackageName());
            if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();
            if (isConsoleGame)
                setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
            else {
                // As in onActivityResult, only online games also receive the third-party order id.
                data.putExtra("3rd_orderid", thirdOrderId);
                setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
            }
            activity.finish();
        } else if ("-1".equals(err)) {
            data.putExtra("error", "-2");
            data.putExtra("message", "failed");
            int id = activity.getResources().getIdentifier("k9_pay_fail", "string", activity.getPackageName());
            if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();
            if (isConsoleGame)
                setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
            else
                setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
            activity.finish();
        } else if ("-2".equals(err)) {
            // Watcher code "-2" means cancel and becomes "-1" for the caller, matching the
            // back-button result.
            data.putExtra("error", "-1");
            data.putExtra("message", "cancel");
            int id = activity.getResources().getIdentifier("k9_pay_cancel", "string", activity.getPackageName());
            if (id > 0) Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();
            if (isConsoleGame)
                setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, data);
            else
                setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, data);
            activity.finish();
        }
    }
}
