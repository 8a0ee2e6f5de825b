/*
 * Shows a popup screen with exit and action buttons, and tracks its display and click through the
 * Sensors Data SDK with activity_source "顶栏余额2". onCreate binds the views, wires the listeners,
 * and queues the SDK start on the main looper before a display event delayed by 300 ms. The action
 * button opens AppActivity and closes this screen.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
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

import org.json.JSONException;
import org.json.JSONObject;

public class OutSideActivity3 extends Activity {
    /**
     * Reassigned at each onCreate, so the queued SDK start always receives the newest instance as
     * its context.
     */
    public static OutSideActivity3 sActivity;
    public static final String SA_SERVER_URL = "http://analytics.example/sa?token=YOUR_SA_TOKEN&project=production";
    private ImageView ivExit,ivClick;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, OutSideActivity3.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;

        setContentView(R.layout.activity_outside3);
        findViewById();
        setView();

        final SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 自动采集事件类型掩码
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(true);
        // The start runnable runs once onCreate has returned. The display event is queued after it
        // and delayed by 300 ms, so the SDK is started before sharedInstance() is called.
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
                sendUserBehavior("弹窗展示");//顶栏余额-保活弹窗-弹窗展示
            }
        },300);

    }

    // 拦截返回事件
    @Override
    public void onBackPressed() {
    }

    /**
     * Requires the content view set just before; without it both fields stay null and setView
     * throws.
     */
    private void findViewById() {
        ivClick = findViewById(R.id.iv_ok3);
        ivExit = findViewById(R.id.iv_exit3);
    }

    private void setView() {
        // Closing through this button sends no event.
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutSideActivity3.this.finish();
            }
        });

        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AppActivity with data uri "main" and extra "from" = "outside3", tracks the
                // click, then finishes.
                Intent intent = new Intent(OutSideActivity3.this,AppActivity.class);
                intent.setData(Uri.parse("main"));
                intent.putExtra("from","outside3");
                startActivity(intent);
                sendUserBehavior("弹窗点击");//顶栏余额-保活弹窗-弹窗点击
                OutSideActivity3.this.finish();
            }
        });
    }

    /**
     * Static, so it depends on an earlier onCreate having started the SDK. Only page_module
     * varies, for example "弹窗展示" for display. A JSONException skips the track call.
     */
    public static void sendUserBehavior(String module){
        Log.d("", "sendUserBehavior: " + module);
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name","保活弹窗");
            properties.put("activity_source", "顶栏余额2");
            properties.put("page_module", module);
            SensorsDataAPI.sharedInstance().track("page_event", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
