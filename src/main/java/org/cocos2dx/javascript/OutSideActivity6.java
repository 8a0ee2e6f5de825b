/*
 * Shows a popup screen that can open a web link passed in by the launching intent, and tracks its
 * display and click with the Sensors Data SDK. onCreate reads the link, binds the views, and loads
 * the user fields from SharedPreferences. It then posts the SDK start to the main looper and the
 * display event 300 ms later. On click it sends an HttpRequest with the stored user fields, tracks
 * the click, opens the link if there is one, and finishes. Only the two buttons close the screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.crazy.animal.R;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.cocos2dx.utils.HttpRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class OutSideActivity6 extends Activity {
    /**
     * Holds the "url" extra, which is null when the screen is opened through launch().
     */
    public String jdUrl = "";
    public static OutSideActivity6 sActivity;
    public static final String SA_SERVER_URL = "http://analytics.example/sa?token=YOUR_SA_TOKEN&project=production";
    private ImageView ivExit,ivClick;
    /**
     * Filled by getUserInfo in onCreate, and sent with the click request; any missing key is
     * stored as an empty string.
     */
    public String appId = "",app_version = "",device_os = "",sdk_version = "",userId = "",token = "";
    public static void launch(Activity from) {
        Intent intent = new Intent(from, OutSideActivity6.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;

        jdUrl = getIntent().getStringExtra("url");
        Log.i("AppActivity", "activity_outside6 jdUrl:" + jdUrl);

        setContentView(R.layout.activity_outside6);
        findViewById();
        setView();

        // Must follow the sActivity assignment, because getUserInfo reads SharedPreferences
        // through sActivity.
        getUserInfo();

        final SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 自动采集事件类型掩码
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(true);
        // The posted start runs after onCreate returns. The delayed display event is queued behind
        // it, so the SDK is started before sendUserBehavior uses sharedInstance().
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                SensorsDataAPI.startWithConfigOptions(sActivity, saConfigOptions);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendUserBehavior("弹窗展示"); //京东-保活弹窗-弹窗展示
            }
        },300);

    }

    // 拦截返回事件
    @Override
    public void onBackPressed() {
    }
    /**
     * Must run after setContentView, or both views are null and setView throws.
     */
    private void findViewById() {
        ivClick = findViewById(R.id.iv_ok1);
        ivExit = findViewById(R.id.iv_exit1);
    }

    private void setView() {
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutSideActivity6.this.finish();
            }
        });
        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //客户端请求
                HttpRequest.IHttpResponseNew callBack = new HttpRequest.IHttpResponseNew() {
                    @Override
                    public void OnResponse(String error, String res) {
                    }
                };
                // The first argument is passed as 1 here, along with the six user fields read in
                // onCreate.
                HttpRequest.getInstance(sActivity).isShowJDAD(1,appId, app_version, device_os, sdk_version, userId, token, callBack);

                sendUserBehavior("弹窗点击");//京东-保活弹窗-弹窗点击

                // Opened only when the launching intent gave a url; launch(from) gives none.
                if (jdUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jdUrl));
                    // This flag lets the viewer start in its own task even though this screen
                    // finishes right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sActivity.startActivity(intent);
                }

                OutSideActivity6.this.finish();
            }
        });
    }

    public static void sendUserBehavior(String module){
        Log.d("", "sendUserBehavior: " + module);
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name","保活弹窗");
            properties.put("activity_source", "京东");
            properties.put("page_module", module);
            SensorsDataAPI.sharedInstance().track("page_event", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserInfo() {
        // Reads the "cyzzy" preferences file. Every key defaults to "" when absent, so the fields
        // are never null after this call.
        SharedPreferences userInfo = sActivity.getSharedPreferences("cyzzy", MODE_PRIVATE);
        appId = userInfo.getString("appId","");
        app_version = userInfo.getString("app_version","");
        device_os = userInfo.getString("device_os","");
        sdk_version = userInfo.getString("sdk_version","");
        userId = userInfo.getString("userId","");
        token = userInfo.getString("token","");
    }
}
