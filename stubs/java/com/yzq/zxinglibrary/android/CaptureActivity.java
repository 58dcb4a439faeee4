/* Stand-in for the QR scanner library (com.yzq.zxinglibrary): the scan screen. The camera is a
 * device, so this is a plain screen that scans nothing; a run hands a scan result back the way the
 * real scanner does: setResult(RESULT_OK, intent with extra "codedContent") and finish(). Written
 * for this project from how the app calls it; not the real library. */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends Activity {
    public ZxingConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("扫一扫（替身界面：相机是设备，这里不扫描）");
        setContentView(text);
    }
}
