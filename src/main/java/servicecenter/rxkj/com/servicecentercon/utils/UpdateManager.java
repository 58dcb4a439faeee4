/*
 * Downloads an APK from a URL and hands it to the system installer. The flow is a chain of dialogs
 * on the main thread: checkUpdateInfo asks first, showDownloadDialog opens a progress dialog and
 * starts a worker thread, and the worker posts progress and the outcome back through mHandler. On
 * success, showInstallDialog offers installApk. interceptFlag is the one piece of state both
 * threads share; the cancel button sets it and the download loop reads it.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import servicecenter.rxkj.com.servicecentercon.R;

/**
 * 下载并安装另一个应用
 */
public class UpdateManager {
    private static final String APK_NAME = "download.apk";

    /**
     * Must be able to show dialogs, because every step builds an AlertDialog from it.
     */
    private Context mContext;
    private String apkUrl;
    /**
     * Set in showDownloadDialog before the worker starts; the worker writes to this file and
     * installApk reads it.
     */
    private File apkFile;
    private AlertDialog downloadDialog;
    private ProgressBar mProgress;
    /**
     * volatile because the main thread writes it from the cancel button while the download thread
     * polls it between reads.
     */
    private volatile boolean interceptFlag = false;
    /**
     * Bound to the main looper, so anything posted from the worker thread can touch views and
     * dialogs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String apkUrl) {
        this.mContext = context;
        this.apkUrl = apkUrl;
    }

    /**
     * 询问是否下载
     */
    public void checkUpdateInfo() {
        new AlertDialog.Builder(mContext)
                .setTitle("下载提示")
                .setMessage("您还未安装该应用，是否下载？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showDownloadDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        downloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载")
                .setView(view)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        interceptFlag = true;
                    }
                })
                .show();
        // The same cache file name is reused, so each new download overwrites the last one.
        apkFile = new File(mContext.getCacheDir(), APK_NAME);
        new Thread(downApkRunnable).start();
    }

    private Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                // getContentLength returns -1 when the server sends no length; the bar then stays
                // where it is.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(apkFile);
                byte[] buf = new byte[8192];
                long count = 0;
                int numread;
                // The loop stops when the user cancels or read returns -1 at the end of the
                // stream. A cancel takes effect only between reads.
                while (!interceptFlag && (numread = is.read(buf)) > 0) {
                    fos.write(buf, 0, numread);
                    count += numread;
                    if (length > 0) {
                        // count is a long, so count * 100 cannot overflow an int. For example,
                        // count 4,096,000 of length 8,192,000 gives 50.
                        final int progress = (int) (count * 100 / length);
                        // One UI update is posted for every buffer read; progress is captured as a
                        // final copy for the posted runnable.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(progress);
                            }
                        });
                    }
                }
                fos.close();
                is.close();
                conn.disconnect();
                // After a cancel, the partial file is left in the cache and no further dialog
                // appears.
                if (!interceptFlag) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadDialog.dismiss();
                            showInstallDialog();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadDialog.dismiss();
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    private void showInstallDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("下载完成")
                .setMessage("是否现在安装？")
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        installApk();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared in the manifest whose paths include the
        // cache directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK allows starting from a
        // context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
