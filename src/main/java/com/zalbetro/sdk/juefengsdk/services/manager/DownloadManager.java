/*
 * Singleton that tracks app package downloads by id, runs each one as a DownloadTask on
 * MyThreadPoolManager and reports state and progress to registered observers. startDownload
 * creates or reuses a DownloadInfo, marks it waiting and submits a task. The task appends the
 * stream to filePath, and resumes with a range query when the file on disk matches the recorded
 * position. Pause and delete change currentState, which the copy loop checks after each read, and
 * also cancel the pooled task. A download moves from waiting to downloading and ends in success,
 * pause, none or error; the partial file is deleted on none and on error.
 */
package com.zalbetro.sdk.juefengsdk.services.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.zalbetro.sdk.juefengsdk.base.utils.IOUtils;
import com.zalbetro.sdk.juefengsdk.services.bean.DownloadInfo;
import com.zalbetro.sdk.juefengsdk.services.bean.InitBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager implements View.OnClickListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_SUCCESS = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_INSTALLED = 6;
    /**
     * Created lazily inside the synchronized getInstance, so only one instance exists.
     */
    private static DownloadManager instance;
    private DownloadObserver mObserver;
    /**
     * Notifications come from whichever thread changes the state, including pool threads during a
     * task, so an observer that updates views must move that work to the UI thread.
     */
    private ArrayList<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    /**
     * Keyed by app id. The same DownloadInfo object is handed to the task, so a state written here
     * is what the running loop sees.
     */
    public HashMap<String, DownloadInfo> mSavedDownloadInfo = new HashMap<>();
    /**
     * Synchronized because tasks remove themselves from pool threads while callers put and get
     * entries.
     */
    public Map<String, DownloadTask> mSavedDownloadTask = Collections.synchronizedMap(new HashMap<String, DownloadTask>());

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void registerObserver(DownloadObserver ob) {
        if (ob != null) {
            // Registering the same observer twice has no effect.
            if (!observers.contains(ob)) {
                observers.add(ob);
            }
        }
    }

    public void unregisterObserver(DownloadObserver ob) {
        if (ob != null) {
            if (observers.contains(ob)) {
                observers.remove(ob);
            }
        }
    }

    //通知下载状态变化
    public void notifyDownloadStateChange(DownloadInfo downloadInfo) {
        for (int i = 0; i < observers.size(); i++) {
            DownloadObserver downloadObserver = observers.get(i);
            downloadObserver.onDownloadStateChanged(downloadInfo);
        }
    }

    //通知下载进度变化
    public void notifyDownloadProgressChange(DownloadInfo downloadInfo) {
        for (int i = 0; i < observers.size(); i++) {
            DownloadObserver downloadObserver = observers.get(i);
            downloadObserver.onDownloadProgressChanged(downloadInfo);
        }
    }

    public class DownloadTask implements Runnable {

        private DownloadInfo mDownloadInfo;

        public DownloadTask(DownloadInfo appInfo) {
            mDownloadInfo = appInfo;
        }

        @Override
        public void run() {
            //非常耗时的下载任务，耗时操作
            mDownloadInfo.currentState = STATE_DOWNLOADING;
            //通知所有观察者，更新其状态为下载中
            notifyDownloadStateChange(mDownloadInfo);
            InputStream result = null;
            FileOutputStream fos = null;
            File file = new File(mDownloadInfo.filePath);
            try {
                // A resume requires three things: the file exists, currentPosition is non-zero,
                // and the file length equals currentPosition. For example, a 512000-byte file with
                // currentPosition 512000 requests "?range=512000" and appends to it. Any mismatch
                // deletes the file and restarts from zero.
                if (file.exists() && file.length() == mDownloadInfo.currentPosition && mDownloadInfo.currentPosition != 0) {
                    result = DonwLoadHelper.download(mDownloadInfo.downloadUrl + "?range=" + mDownloadInfo.currentPosition, mDownloadInfo);
                } else {
                    file.delete();//删除无效文件
                    mDownloadInfo.currentPosition = 0;
                    result = DonwLoadHelper.download(mDownloadInfo.downloadUrl, mDownloadInfo);
                }
                if (result == null) {
                    Log.e("JFAPP_TAG", "失败2");
                    mDownloadInfo.currentState = STATE_ERROR;
                    notifyDownloadStateChange(mDownloadInfo);
                    file.delete();//删除无效文件
                } else {
                    if (result != null) {
                        // Opened in append mode, so resumed bytes follow the ones already on disk.
                        fos = new FileOutputStream(file, true);
                        //拿到文件流写到本地文件
                        byte[] buffer = new byte[1024];
                        int len;
                        long time = 0;
                        // The loop ends at end of stream or as soon as another thread changes
                        // currentState (pause or delete), so that field is the stop signal.
                        while ((len = result.read(buffer)) != -1 && mDownloadInfo.currentState == STATE_DOWNLOADING) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                            mDownloadInfo.currentPosition += len;
                            mDownloadInfo.downloadPress = getTextPress(mDownloadInfo.currentPosition, mDownloadInfo.size);
                            //更新进度
                            if (System.currentTimeMillis() - time < 1000 && mDownloadInfo.currentPosition != Integer.parseInt(mDownloadInfo.size)) {
                                continue;
                            } else {
                                time = System.currentTimeMillis();
                            }
                            notifyDownloadProgressChange(mDownloadInfo);
                        }
                        // Success depends only on the file length equalling the declared size.
                        // Otherwise the state that stopped the loop decides: pause keeps the file
                        // for a later resume, none deletes it, and anything else, such as a stream
                        // that ended short, is an error.
                        if (file.length() == Long.parseLong(mDownloadInfo.size)) {
                            mDownloadInfo.currentState = STATE_SUCCESS;
                            //通知所有观察者，更新其状态为下载成功
                            notifyDownloadStateChange(mDownloadInfo);
                        } else if (mDownloadInfo.currentState == STATE_PAUSE) {
                            //通知所有观察者，更新其状态为暂停
                            notifyDownloadStateChange(mDownloadInfo);
                        } else if (mDownloadInfo.currentState == STATE_NONE) {
                            //通知所有观察者，更新其状态为未下载
                            notifyDownloadStateChange(mDownloadInfo);
                            file.delete();//删除无效文件
                        } else {
                            Log.e(file.length() + "", "=======" + Long.parseLong(mDownloadInfo.size));
                            mDownloadInfo.currentState = STATE_ERROR;
                            notifyDownloadStateChange(mDownloadInfo);
                            file.delete();//删除无效文件
                        }
                    } else {
                        Log.e("JFAPP_TAG", "失败");
                        mDownloadInfo.currentState = STATE_ERROR;
                        notifyDownloadStateChange(mDownloadInfo);
                        file.delete();//删除无效文件
                    }

                }
            } catch (Exception e) {
                Log.e("JFAPP_TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                mDownloadInfo.currentState = STATE_ERROR;
                notifyDownloadStateChange(mDownloadInfo);
                file.delete();//删除无效文件
            } finally {
                IOUtils.close(fos);
                IOUtils.close(result);
            }
            // The two-argument remove deletes the entry only if it still maps to this task, so a
            // newer task registered under the same id is left in place.
            mSavedDownloadTask.remove(mDownloadInfo.id, this);
        }

    }

    public interface DownloadObserver {
        public abstract void onDownloadStateChanged(DownloadInfo downloadInfo);

        public abstract void onDownloadProgressChanged(DownloadInfo downloadInfo);
    }

    public void startDownload(DownloadInfo appInfo, Context context) {
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.id);
        // Reads the entry already saved under this id; unlike the InitBean overload, this method
        // does not create one.
        downloadInfo.currentState = STATE_WAITING;
        notifyDownloadStateChange(downloadInfo);
        DownloadTask task = new DownloadTask(downloadInfo);
        MyThreadPoolManager.getInstance().execute(task);
        mSavedDownloadTask.put(appInfo.id, task);
    }

    public void pauseDownload(InitBean appInfo) {
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.getData().getAppId());
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }
        DownloadTask task = mSavedDownloadTask.get(appInfo.getData().getAppId());
        MyThreadPoolManager.getInstance().cancel(task);
    }

    public void deleteDownload(DownloadInfo appInfo) {
        if (appInfo != null) {
            DownloadTask task = mSavedDownloadTask.get(appInfo.id);
            MyThreadPoolManager.getInstance().cancel(task);
            mSavedDownloadInfo.remove(appInfo.id);
            mSavedDownloadTask.remove(appInfo.id);
            // STATE_NONE makes a running loop stop, and the task then deletes its partial file.
            appInfo.currentState = STATE_NONE;
        }
        notifyDownloadStateChange(appInfo);
    }

    public void pauseDownload(DownloadInfo appInfo) {
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.id);
        if (downloadInfo != null) {
            downloadInfo.currentState = STATE_PAUSE;
        }
        DownloadTask task = mSavedDownloadTask.get(appInfo.id);
        MyThreadPoolManager.getInstance().cancel(task);
    }

    public void startDownload(InitBean appInfo, Context context) {
        // The first call creates the DownloadInfo from the InitBean and later calls reuse it, so a
        // paused download keeps its currentPosition and can resume.
        DownloadInfo downloadInfo = mSavedDownloadInfo.get(appInfo.getData().getAppId());
        if (null == downloadInfo) {
            downloadInfo = DownloadInfo.createFromAppInfo(appInfo);
            mSavedDownloadInfo.put(appInfo.getData().getAppId(), downloadInfo);
        }
        downloadInfo.currentState = STATE_WAITING;
        notifyDownloadStateChange(downloadInfo);
        DownloadTask task = new DownloadTask(downloadInfo);
        MyThreadPoolManager.getInstance().execute(task);
        mSavedDownloadTask.put(appInfo.getData().getAppId(), task);
    }

    //安装应用
    public void installApk(String fileName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务栈中打开，非Activity的context也能启动
        intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");//文件作为数据源
        context.startActivity(intent);
    }

    //生成"已下载/总大小"的文字
    public String getTextPress(int currentPress, String maxPress) {
        String textPress;
        String max;
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        if (currentPress >= 1024 * 1024) {
            textPress = df.format(currentPress / (1024 * 1024f)) + "MB/";
        } else {
            textPress = df.format(currentPress / 1024f) + "KB/";
        }
        if (Integer.parseInt(maxPress) >= 1024 * 1024) {
            max = df.format(Integer.parseInt(maxPress) / (1024 * 1024f)) + "MB";
        } else {
            max = df.format(Integer.parseInt(maxPress) / 1024f) + "KB";
        }
        return textPress + max;
    }

    /**
     * Uses the same thresholds with a per-second suffix; e.g. 2048 gives "2.00KB/S".
     */
    public String getNetSpeed(int count) {
        String netSpeed;
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        if (count >= 1024 * 1024) {
            netSpeed = df.format(count / (1024 * 1024f)) + "MB/S";
        } else {
            netSpeed = df.format(count / 1024f) + "KB/S";
        }
        return netSpeed;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


}
