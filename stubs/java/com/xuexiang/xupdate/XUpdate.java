/* Stand-in for the update library (com.xuexiang.xupdate): fetches the version JSON
 * {"versionCode":..,"versionName":..,"downloadUrl":..,"updateContent":..}, compares its versionCode
 * with the installed one and, when newer, prompts to upgrade: 升级 downloads the apk into the app's cache
 * and hands it to the installer through the app's FileProvider. Written for this project from how the
 * app calls it; not the real library. */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {
    private static final String TAG = "XUpdate";

    /**
     * The real library expects XUpdate.get() to be initialised, with an update HTTP service set,
     * before update() works. This stub needs neither and fetches the version JSON itself over
     * HttpURLConnection.
     */
    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private int themeColor;
        private int topResId;
        private float widthRatio;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder promptThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder promptTopResId(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder promptWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        public void update() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        fetch(updateUrl, body);
                        final String json = body.toString("UTF-8");
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                check(json);
                            }
                        });
                    } catch (IOException e) {
                        Log.e(TAG, "版本检查失败", e);
                    }
                }
            }).start();
        }

        /** Copies the body of a GET of this address into out; anything but HTTP 200 is an IOException. */
        private void fetch(String url, OutputStream out) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } finally {
                connection.disconnect();
            }
        }

        private void download(final String downloadUrl) {
            final Handler main = new Handler(Looper.getMainLooper());
            final File apk = new File(context.getCacheDir(), "update.apk");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean done = false;
                    try (OutputStream out = new FileOutputStream(apk)) {
                        fetch(downloadUrl, out);
                        done = true;
                    } catch (IOException e) {
                        Log.e(TAG, "下载失败", e);
                    }
                    final boolean downloaded = done;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloaded) {
                                install(apk);
                            } else {
                                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        }

        private void install(File apk) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }

        private void check(String json) {
            try {
                JSONObject version = new JSONObject(json);
                int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                if (version.getInt("versionCode") > installed) {
                    prompt(version.getString("versionName"), version.optString("updateContent"), version.getString("downloadUrl"));
                } else {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                Log.e(TAG, "版本信息有误", e);
            }
        }

        private void prompt(String versionName, String updateContent, final String downloadUrl) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            ImageView top = new ImageView(context);
            top.setImageResource(topResId);
            top.setAdjustViewBounds(true);
            top.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            TextView title = new TextView(context);
            title.setText("是否升级到" + versionName + "版本？");
            title.setTextSize(16);
            title.setPadding(padding, padding, padding, 0);
            layout.addView(title);
            TextView content = new TextView(context);
            content.setText(updateContent);
            content.setPadding(padding, padding / 2, padding, padding);
            layout.addView(content);
            Button confirm = new Button(context);
            confirm.setText("升级");
            confirm.setTextColor(Color.WHITE);
            confirm.setBackgroundColor(themeColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, padding);
            layout.addView(confirm, params);

            final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).create();
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed as soon as the button is tapped, and nothing shows
                    // while the apk downloads. In the real library, the prompt dialog also has a
                    // close button and shows the download's progress.
                    dialog.dismiss();
                    download(downloadUrl);
                }
            });
            dialog.show();
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
