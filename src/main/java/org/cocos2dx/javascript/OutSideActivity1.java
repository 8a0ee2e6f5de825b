/*
 * Shows a popup screen with an exit button and an action button, and reports when it is shown and
 * clicked to the Sensors Data SDK. onCreate binds the views, wires the listeners, then queues the
 * SDK start on the main looper and, 300 ms later, the display event. The action button opens
 * AppActivity and closes this screen.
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

public class OutSideActivity1 extends Activity {
    /**
     * Set at the top of every onCreate, so it points at the newest instance; the queued start
     * runnable uses it as the context.
     */
    public static OutSideActivity1 sActivity;
    public static final String SA_SERVER_URL = "http://analytics.example/sa?token=YOUR_SA_TOKEN&project=production";
    private ImageView ivExit,ivClick;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, OutSideActivity1.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;

        setContentView(R.layout.activity_outside1);
        findViewById();
        setView();

        final SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 自动采集事件类型掩码
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(true);
        // onCreate runs on the main thread, so the posted start runs only after onCreate returns;
        // the delayed event was queued after it, so sharedInstance() is used only after the SDK
        // has started.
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
                sendUserBehavior("弹窗展示"); //顶栏红包-保活弹窗-弹窗展示
            }
        },300);

    }

    // 拦截返回事件
    @Override
    public void onBackPressed() {
    }
    /**
     * Must run after setContentView; otherwise both lookups return null and setView throws.
     */
    private void findViewById() {
        ivClick = findViewById(R.id.iv_ok1);
        ivExit = findViewById(R.id.iv_exit1);
    }

    private void setView() {
        // The exit button only finishes the screen, and no event is tracked.
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutSideActivity1.this.finish();
            }
        });
        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries data uri "main" and extra "from" = "outside1"; the click
                // event is sent before finish.
                Intent intent = new Intent(OutSideActivity1.this,AppActivity.class);
                intent.setData(Uri.parse("main"));
                intent.putExtra("from","outside1");
                startActivity(intent);
                sendUserBehavior("弹窗点击");//顶栏红包-保活弹窗-弹窗点击
                OutSideActivity1.this.finish();
            }
        });
    }

    /**
     * Sends one page_event where page_name and activity_source are fixed and page_module comes
     * from the caller, such as "弹窗点击". If a put throws, the trace is printed and nothing is
     * tracked.
     */
    public static void sendUserBehavior(String module){
        Log.d("", "sendUserBehavior: " + module);
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name","保活弹窗");
            properties.put("activity_source", "顶栏红包2");
            properties.put("page_module", module);
            SensorsDataAPI.sharedInstance().track("page_event", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
