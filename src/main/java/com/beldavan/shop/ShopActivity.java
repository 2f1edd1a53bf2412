/*
 * Runs an in-app purchase screen: onCreate sets up a fullscreen layout, opens the database
 * adapter, registers a PurchaseObserverImpl with ResponseHandler and blanks the images of items
 * that Global flags mark as owned. Each buy button logs an analytics event and calls
 * doRequestPurchase with a product id, and the one-time items first call doRestoreTransactions and
 * skip the request when already owned. Billing results return through PurchaseObserverImpl, whose
 * checkBuy adds points or tickets or stores an unlock in the database, blanks its image and shows
 * a toast. On the first run a background thread restores transactions, waits ten seconds and posts
 * to a handler that blanks the images of restored items.
 */
package com.beldavan.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldavan.billing.BillingConsts;
import com.beldavan.billing.BillingRequestService;
import com.beldavan.billing.PurchaseObserver;
import com.beldavan.billing.ResponseHandler;
import com.beldavan.database.DatabaseAdapter;
import com.beldavan.moetoss2.Analytics;
import com.beldavan.moetoss2.Global;
import com.beldavan.moetoss2.R;
import com.beldavan.more.More2Activity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

/**
 * Stores itself in Global.shopActivity during onCreate; checkBuy reads the device locale through
 * that reference.
 */
public class ShopActivity extends Activity{

    public static final String TAG ="" ;

    /**
     * SUCCESS and FAILURE are this class's own result codes for checkBuy, picked from the purchase
     * state, not billing response codes.
     */
    public static final int SUCCESS = 0;

    public static final int FAILURE = 1;

    /**
     * Gets one Order per onPurchaseStateChange call, so a product reported twice appears twice.
     */
    private ArrayList<Order> orders;

    private BillingRequestService mBillingService;

    private Handler mHandler;

    private PurchaseObserverImpl mPurchaseObserver;

    Analytics tracker;
    DatabaseAdapter dbAdapter;

    /**
     * Static and replaced in each onCreate; it is shown only on the first run and dismissed by the
     * restore runnable.
     */
    private static ProgressDialog waitDialog;

    public static final String PURCHASE_DIALOG_TITLE ="Paid Point";
    public static final String PURCHASE_DIALOG_TEXT ="Do you purchase extra Points?\n" +
            "It might take time to add extra Points after purchase.";

    Thread thread;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        waitDialog = new ProgressDialog(this);

        // fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Screen ON
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 音量ボタンでメディアの音量を調節
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // setContentView comes after requestWindowFeature, which the platform needs before content
        // is set.
        setContentView(R.layout.point_perfect);

        // Activity参照を保持
        Global.shopActivity = this;

        // ＤＢアダプタ生成
        dbAdapter = new DatabaseAdapter(this);
        // Stays open until onDestroy because the observer callbacks read and write through it.
        dbAdapter.open();

        // アナリティクス
        tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
        tracker.trackPageView("Shop");

        // 課金
        initBilling();

        orders = new ArrayList<Order>();

        // Blanks the image over each already-owned item. kakin_ballUp is compared as a count: 97
        // or more hides imageView5, while 96 keeps it shown.
        if (Global.kakin_Ad_flg==1){ ((ImageView)findViewById(R.id.ImageView01)).setImageBitmap(null); }
        if (Global.kakin_GALLERY_flg==1){ ((ImageView)findViewById(R.id.ImageView03)).setImageBitmap(null); }
        if (Global.kakin_Point2x_flg==1){ ((ImageView)findViewById(R.id.ImageView02)).setImageBitmap(null); }
        if (Global.kakin_ballUp>=97){((ImageView)findViewById(R.id.imageView5)).setImageBitmap(null);}
        if (Global.kakin_chara1==1){((ImageView)findViewById(R.id.imageView2)).setImageBitmap(null);}

        SharedPreferences f = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so this block runs only until is_first is saved as false;
        // it is saved before the restore starts, so a later visit skips it even if that restore
        // never finished.
        boolean b = f.getBoolean("is_first", true);
        if (b) {
            final SharedPreferences.Editor e = f.edit();
            e.putBoolean("is_first", false);
            e.commit();
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            waitDialog.setMessage("課金初期作業中(この処理には数分かかる場合があります)");
            waitDialog.setCancelable(true);
            waitDialog.show();
            // The restore runs off the main thread because the runnable sleeps for ten seconds.
            new Thread(runnable).start();
        }
    }

    // ポイント購入
    public void buttonBuyPoint1(View view){
        tracker.trackEvent("Point", "Click", "Point1", 1);
        // A false return from doRequestPurchase means the request was not made, shown as a toast;
        // points are added later in checkBuy, for example point1 adds 1000.
        if (!mBillingService.doRequestPurchase("point1",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyPoint2(View view){
        tracker.trackEvent("Point", "Click", "Point2", 1);
        if (!mBillingService.doRequestPurchase("point2",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyPoint3(View view){
        tracker.trackEvent("Point", "Click", "Point3", 1);
        if (!mBillingService.doRequestPurchase("point3",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyPoint4(View view){
        tracker.trackEvent("Point", "Click", "Point4", 1);
        if (!mBillingService.doRequestPurchase("point4",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    // チケット購入
    public void buttonBuyTicket1(View view){
        tracker.trackEvent("Point", "Click", "Ticket1", 1);
        // Ticket products ticket1 to ticket4 add 1, 5, 10 and 20 tickets in checkBuy once the
        // purchase is reported.
        if (!mBillingService.doRequestPurchase("ticket1",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyTicket2(View view){
        tracker.trackEvent("Point", "Click", "Ticket2", 1);
        if (!mBillingService.doRequestPurchase("ticket2",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyTicket3(View view){
        tracker.trackEvent("Point", "Click", "Ticket3", 1);
        if (!mBillingService.doRequestPurchase("ticket3",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyTicket4(View view){
        tracker.trackEvent("Point", "Click", "Ticket4", 1);
        if (!mBillingService.doRequestPurchase("ticket4",null)) {
            Toast.makeText(getBaseContext(), "Billing Not Supported."
                    , Toast.LENGTH_LONG).show();
        }
    }
    public void buttonBuyLife(View view){
        tracker.trackEvent("Point", "Click", "LifeUp", 1);
        // Restores transactions first, then requests ballup only while kakin_ballUp is below 9: a
        // value of 8 sends a request, while 9 sends none and shows nothing.
        mBillingService.doRestoreTransactions();
        if (Global.kakin_ballUp<9){
            if (!mBillingService.doRequestPurchase("ballup",null)) {
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();
            }
        }
    }
    // Remove ADボタン
    public void buttonBuyremove_ad(View v){
        tracker.trackEvent("Point", "Click", "Remove_ad", 1);
        mBillingService.doRestoreTransactions();

        // perfect is requested only while kakin_Ad_flg is not 1; when it is 1 the button does
        // nothing beyond the restore call.
        if (Global.kakin_Ad_flg!=1){
            if (!mBillingService.doRequestPurchase("perfect",null)) {
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();
            }
        }

    }
    // GALLERY購入ボタン
    public void buttonBuygallery_ext(View v){
        tracker.trackEvent("Point", "Click", "Gallery_ext", 1);
        mBillingService.doRestoreTransactions();
        if (Global.kakin_GALLERY_flg!=1){
            if (!mBillingService.doRequestPurchase("gallery_ext",null)) {
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();
            }
        }

    }
    // ポイント2倍購入ボタン
    public void buttonBuypt2x(View v){
        tracker.trackEvent("Point", "Click", "PT2x", 1);
        mBillingService.doRestoreTransactions();

        if (Global.kakin_Point2x_flg!=1){
            if (!mBillingService.doRequestPurchase("point2x",null)) {
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();
            }
        }

    }
    // キャラ購入ボタン
    public void buttonBuychara1(View v){
        tracker.trackEvent("Point", "Click", "Chara1", 1);
        mBillingService.doRestoreTransactions();

        // chara1 is stored in checkBuy under KakinUpdate index 20, unlike the indexes 0 to 4 used
        // by the other items.
        if (Global.kakin_chara1!=1){
            if (!mBillingService.doRequestPurchase("chara1",null)) {
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();
            }
        }

    }
    @Override
    public void onDestroy() {
        dbAdapter.close();
        super.onDestroy();
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Back on key-down sets scene 4, then normal Back handling continues in the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                Global.scene=4;break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    // titleに戻るボタン
    public void buttontitle(View view){
        // Plays the first sound in Global.soundId, then sets scene 4 and finishes.
        Global.sp.play(Global.soundId[0], 2.0F, 2.0F, 0, 0, 1.0F);
        Global.scene=4;
        finish();
    }
    // 他のアプリ
    public void buttonmore(View view){
        // Opens More2Activity on top without finishing this one.
        Intent i = new Intent(this, More2Activity.class);
        startActivity(i);
    }


    /**
     * Must run before any buy button is used, since it creates the billing service the buttons
     * call. The Handler is made on the main thread during onCreate, and the observer built with it
     * is registered with ResponseHandler to receive results.
     */
    public void initBilling() {
        mBillingService = new BillingRequestService();
        mBillingService.setContext(this);

        mHandler = new Handler();
        mPurchaseObserver = new PurchaseObserverImpl(mHandler);

        ResponseHandler.register(mPurchaseObserver);
    }

    /**
     * Receives billing callbacks and turns them into database changes, Global flags, image updates
     * and toasts.
     */
    private class PurchaseObserverImpl extends PurchaseObserver
    {
        public PurchaseObserverImpl(Handler handler) {
            super(ShopActivity.this, handler);
        }

        /**
         * Applies a SUCCESS or FAILURE result for one product id. On SUCCESS, point products add
         * to the stored total, ticket products add to the stored ticket count, and unlock products
         * write under a KakinUpdate index and blank their image; an unknown id changes nothing but
         * still shows the success toast. Any other result value shows no toast.
         */
        public void checkBuy(int result,String productId){
            String country = Global.shopActivity.getResources().getConfiguration().locale.getCountry();
            switch(result){
                case SUCCESS:
                    if (productId.equalsIgnoreCase("point1")){
                        dbAdapter.pointUpdate(dbAdapter.getPoint()+1000);
                    }
                    else if (productId.equalsIgnoreCase("point2")){
                        dbAdapter.pointUpdate(dbAdapter.getPoint()+7000);
                    }
                    else if (productId.equalsIgnoreCase("point3")){
                        // Example: a stored total of 500 plus point3 becomes 500 + 35000 = 35500
                        // through pointUpdate.
                        dbAdapter.pointUpdate(dbAdapter.getPoint()+35000);
                    }
                    else if (productId.equalsIgnoreCase("point4")){
                        dbAdapter.pointUpdate(dbAdapter.getPoint()+75000);
                    }
                    else if (productId.equalsIgnoreCase("perfect")){
                        dbAdapter.KakinUpdate(0, 1);

                        ((ImageView)findViewById(R.id.ImageView01)).setImageBitmap(null);
                        Global.kakin_Ad_flg=1;
                    }
                    else if (productId.equalsIgnoreCase("gallery_ext")){
                        dbAdapter.KakinUpdate(1, 1);
                        ((ImageView)findViewById(R.id.ImageView03)).setImageBitmap(null);
                        Global.kakin_GALLERY_flg=1;
                    }
                    else if (productId.equalsIgnoreCase("point2x")){
                        dbAdapter.KakinUpdate(2, 1);
                        ((ImageView)findViewById(R.id.ImageView02)).setImageBitmap(null);
                        Global.kakin_Point2x_flg=1;
                    }
                    else if (productId.equalsIgnoreCase("ballup")){
                        // Reads the count from the database rather than from Global, adds one and
                        // writes it back under index 3: a stored 96 becomes 97, which blanks
                        // imageView5.
                        Global.kakin_ballUp = dbAdapter.GetBall();
                        Global.kakin_ballUp++;
                        dbAdapter.KakinUpdate(3, Global.kakin_ballUp);
                        if (Global.kakin_ballUp>=97){((ImageView)findViewById(R.id.imageView5)).setImageBitmap(null);}
                    }
                    else if (productId.equalsIgnoreCase("ticket1")){
                        Global.kakin_ticket = dbAdapter.GetTicket();
                        Global.kakin_ticket++;
                        dbAdapter.KakinUpdate(4, Global.kakin_ticket);
                    }
                    else if (productId.equalsIgnoreCase("ticket2")){
                        Global.kakin_ticket = dbAdapter.GetTicket();
                        Global.kakin_ticket+=5;
                        dbAdapter.KakinUpdate(4, Global.kakin_ticket);
                    }
                    else if (productId.equalsIgnoreCase("ticket3")){
                        // Each ticket product re-reads the stored count and adds its amount: 3
                        // stored plus ticket3 gives 13.
                        Global.kakin_ticket = dbAdapter.GetTicket();
                        Global.kakin_ticket+=10;
                        dbAdapter.KakinUpdate(4, Global.kakin_ticket);
                    }
                    else if (productId.equalsIgnoreCase("ticket4")){
                        Global.kakin_ticket = dbAdapter.GetTicket();
                        Global.kakin_ticket+=20;
                        dbAdapter.KakinUpdate(4, Global.kakin_ticket);
                    }
                    else if (productId.equalsIgnoreCase("chara1")){
                        ((ImageView)findViewById(R.id.imageView2)).setImageBitmap(null);
                        dbAdapter.KakinUpdate(20, 1);
                        Global.kakin_chara1=1;
                    }

                    // Message language follows the device locale country, not Global.country.
                    if(country.equalsIgnoreCase("JP")){
                        Toast.makeText(getBaseContext(), "購入が完了しました"
                                , Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getBaseContext(), "Your purchase process is completed!"
                                , Toast.LENGTH_LONG).show();
                    }
                    break;
                case FAILURE:
                    if(country.equalsIgnoreCase("JP")){
                        Toast.makeText(getBaseContext(), "購入が失敗しました"
                                , Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getBaseContext(), "Your purchase process is failed."
                                , Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }

        /** 
         * In-app Billingサービス利用可否を通知する
         * @param supported true サービス利用可/false サービス利用不可
         */
        @Override
        public void onBillingSupported(boolean supported) {
            // Only an unsupported result is shown to the user; a supported one is only logged.
            Log.i(TAG, "supported: " + supported);
            if(supported == false){
                Toast.makeText(getBaseContext(), "Billing Not Supported."
                        , Toast.LENGTH_LONG).show();

            }
        }

        /**
         * 商品の購入状態の変化を通知する
         * @param purchaseState 購入状態<br>
         *  例）UNKNOWN:不明， PURCHASED： 購入完了，CANCELED： キャンセル， REFUNDED：返金
         * @param productId 商品ＩＤ
         * @param quantity 数量
         * @param purchaseTime 購入時刻
         * @param developerPayload デベロッパペイロード情報
         */
        @Override
        public void onPurchaseStateChange(BillingConsts.PurchaseState purchaseState
                                        , String productId
                                        , int quantity
                                        , long purchaseTime
                                        , String developerPayload) {
            Log.i("##################onPurchaseStateChange", "onPurchaseStateChange() itemId: " + productId + " " + purchaseState);
            Log.i(TAG, "onPurchaseStateChange() itemId: " + productId + " " + purchaseState);
            orders.add(new Order(productId));

            waitDialog.setProgress(10);
            // Runs before the state is checked, so these three ids set their flag and database
            // entry for any reported state; a PURCHASED state then writes the same values again in
            // checkBuy. Matching here is case-sensitive, while checkBuy ignores case.
            if(productId.equals("perfect")){
                dbAdapter.KakinUpdate(0, 1);

                Global.kakin_Ad_flg=1;
            }
            else if (productId.equals("gallery_ext")){
                dbAdapter.KakinUpdate(1,1);
                Global.kakin_GALLERY_flg=1;
            }
            else if (productId.equals("point2x")){
                dbAdapter.KakinUpdate(2,1);
                Global.kakin_Point2x_flg=1;
            }
            // PURCHASED maps to SUCCESS, CANCELED and REFUNDED to FAILURE; any other state, such
            // as UNKNOWN, calls nothing.
            if(purchaseState ==BillingConsts.PurchaseState.PURCHASED){
                checkBuy(SUCCESS,productId);

            }
            else if(purchaseState ==BillingConsts.PurchaseState.CANCELED){
                checkBuy(FAILURE,productId);
            }
            else if(purchaseState ==BillingConsts.PurchaseState.REFUNDED){
                checkBuy(FAILURE,productId);
            }
        }

        /**
         * 商品の購入要求に対する応答を通知する
         * @param request 購入要求情報<br>
         *  例）タイプ：商品購入、商品ID: ●●●●
         * @param responseCode 対応結果
         */
        @Override
        public void onRequestPurchaseResponse(BillingRequestService.RequestPurchase request
                                            , BillingConsts.ResponseCode responseCode) {
            // Only logs the response; items are granted only through onPurchaseStateChange.
            Log.d(TAG, request.mProductId + ": " + responseCode);
            if (responseCode == BillingConsts.ResponseCode.RESULT_OK) {
                Log.i(TAG, "purchase was successfully sent to server");
            } else if (responseCode == BillingConsts.ResponseCode.RESULT_USER_CANCELED) {
                Log.i(TAG, "user canceled purchase");
            } else {
                Log.i(TAG, "purchase failed");
            }
        }

        /**
         * アプリ対応トランザクションの復元応答を通知する
         * @param request
         * @param responseCode 応答結果
         */
        @Override
        public void onRestoreTransactionsResponse(BillingRequestService.RestoreTransactions request
                                                , BillingConsts.ResponseCode responseCode) {
            // Only logs the outcome; no UI or database change happens here.
            if (responseCode == BillingConsts.ResponseCode.RESULT_OK) {
                Log.d(TAG, "completed RestoreTransactions request");
            } else {
                Log.d(TAG, "RestoreTransactions error: " + responseCode);
            }
        }
    }

    /**
     * Holds only the product id of a reported state change.
     */
    class Order {
        String itemId;

        Order(String itemId) {
            this.itemId = itemId;
        }
    }


    /**
     * Runs on its own thread: asks for a restore, then waits a fixed ten seconds before signalling
     * the handler, which reads the Global flags that the restore callbacks set. An interrupted
     * sleep is logged and the message is still sent.
     */
    private Runnable runnable = new Runnable() {
        // 購入済みアイテムの復元
        public void run() {
            try {
                Log.i("##################スタート","スタート");
                mBillingService.doRestoreTransactions();
                Thread.sleep(10 * 1000);

            } catch (InterruptedException e) {
                Log.e("Runnable", "InterruptedException");
            }
            // 完了メッセージを送る
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("hoge", "HOGEHOGE");
            message.setData(bundle);
            // handleMessage does not read the bundle contents; the message only signals
            // completion.
            handler.sendMessage(message);

            waitDialog.dismiss();

        }
    };

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views. It blanks images only for the ad, gallery and point2x flags, the three ids
     * that onPurchaseStateChange sets for any state.
     */
    private final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // 購入済みアイテムの画像を消す
            if (Global.kakin_Ad_flg==1){
                ((ImageView)findViewById(R.id.ImageView01)).setImageBitmap(null);
            }
            if (Global.kakin_GALLERY_flg==1){
                ((ImageView)findViewById(R.id.ImageView03)).setImageBitmap(null);
            }
            if (Global.kakin_Point2x_flg==1){
                ((ImageView)findViewById(R.id.ImageView02)).setImageBitmap(null);
            }

        }

    };


}
