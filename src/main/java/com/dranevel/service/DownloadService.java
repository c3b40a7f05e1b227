/*
 * Downloads a package file from a URL given in the bind intent, shows progress in notification 0,
 * and then hands the file to AppUtils.install. A client binds, calls DownloadBinder.startDownload,
 * and then either polls getProgress, isFinished and isCompleted or sets a DownloadListener. The
 * transfer runs on a worker thread in downloadFile. That thread reports only through handler
 * messages (MSG_PROGRESS, MSG_INSTALL, MSG_FAILURE), and the handler updates the notification and
 * starts the install on the service's own thread. onBind must run before startDownload, because
 * the worker reads the downloadUrl and savePath it sets.
 */
package com.dranevel.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.orhanobut.logger.Logger;
import com.dranevel.R;
import com.dranevel.commons.ApiConfig;
import com.dranevel.ui.tab.MainTabActivity_;
import com.dranevel.utils.AppUtils;
import com.dranevel.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

	public static final String EXTRA_DOWNLOAD_URL = "download_url";
	public static final String EXTRA_TITLE = "title";

	private static final int MSG_INSTALL = 0;
	NotificationCompat.Builder notificationBuilder;
	private NotificationManager notificationManager;

	/**
	 * Set back to false by startDownload, and set to true when downloadFile ends, whether it
	 * succeeds or fails, or when DownloadBinder.markFinished is called.
	 */
	private boolean finished;
	/**
	 * Last reported percentage. The worker thread writes it in steps of 10, and
	 * DownloadBinder.getProgress reads it.
	 */
	private int progress;

	private Context context = this;
	private DownloadListener listener;

	private DownloadBinder binder;

	private String downloadUrl;
	private String progressTitleFormat = "正在下载%s";

	private Thread downloadThread;
	/**
	 * apk存放路径
	 */
	private String savePath = ApiConfig.DOWNLOAD_DIR;
	/**
	 * Set only when the handler receives a progress value of 100, just before the service stops
	 * itself.
	 */
	private boolean completed = false;

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		// savePath becomes the download directory plus the URL's last path segment. For example, a
		// URL ending in "/x/app.apk" gives DOWNLOAD_DIR + "/app.apk".
		downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
		savePath = ApiConfig.DOWNLOAD_DIR + getFileName(downloadUrl);
		progressTitleFormat = String.format(progressTitleFormat, intent.getStringExtra(EXTRA_TITLE));
		return binder;
	}

	/**
	 * Returns the URL's tail from its last slash onward, slash included. A null or empty URL
	 * yields an empty name, which leaves savePath as the bare directory.
	 */
	private String getFileName(String url) {
		if (url == null || StringUtils.isEmpty(url)) return "";
		return url.substring(url.lastIndexOf("/"));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		notificationBuilder = new NotificationCompat.Builder(this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any foreground state and removes its notification before anything is shown.
		stopForeground(true);
	}

	private void startDownload() {
		finished = false;
		startDownloadThread();
	}

	private void showStartNotification() {
		long now = System.currentTimeMillis();
		// 下面这个意图用于点击通知栏
		Intent intent = new Intent(this, MainTabActivity_.class);
		// 生成通知
		notificationBuilder
				.setSmallIcon(R.mipmap.app_logo)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo))
				.setContentTitle(getString(R.string.app_name))
				.setTicker("准备下载")                            // 在通知出现的时候的在通知栏上的滚动的文字
				.setWhen(now)                              // 设置通知时间
				.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.setProgress(100, 0, false);                  // 设置如何进度条
		// Notification id 0 is reused by every later update, cancel and failure notice, so each
		// one replaces this one.
		notificationManager.notify(0, notificationBuilder.build());
	}

	private void startDownloadThread() {
		// Replaces the wrapper thread stored in downloadThread, so DownloadBinder's isAlive check
		// then follows the thread doing the transfer.
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/**
	 * 安装下载后的apk文件
	 */
	private void installApk() {
		File apkfile = new File(savePath);
		if (apkfile.exists()) AppUtils.install(context, apkfile);
	}

	/**
	 * @param downloadUrl  要下载的文件的地址
	 * @param targetFile   保存到本地的目标文件
	 */
	public long downloadFile(String downloadUrl, File targetFile) throws IOException {
		URL url;
		long totalBytes = 0;
		long byteSum = 0;
		int byteRead;
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			totalBytes = conn.getContentLength();
			// Only a 404 is treated as a failure here. The thrown exception is caught below and
			// turned into MSG_FAILURE.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) throw new Exception("Code 404 fail!");
			inStream = conn.getInputStream();
			fs = new FileOutputStream(targetFile, false);
			byte[] buffer = new byte[1024];
			progress = 0;
			while ((byteRead = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, byteRead);
				byteSum += byteRead;
				// The first chunk always reports 10. After that, a step is taken only when the
				// actual percent minus 10 reaches the last report. For example, with 100000 total
				// bytes, reaching 20000 bytes gives 20 - 10 >= 10, so progress becomes 20. At most
				// one step is taken per chunk.
				if (progress == 0 || (int) (byteSum * 100L / totalBytes) - 10 >= progress) {
					progress += 10;
					Message m = handler.obtainMessage();
					m.what = MSG_PROGRESS;
					m.arg1 = progress; // 给message设置属性
					handler.sendMessage(m); // 给handler发送消息

					// The listener is called on the worker thread, not through the handler.
					if (listener != null) {
						listener.update(this.progress);
					}
				}
			}
			this.handler.sendEmptyMessage(MSG_INSTALL);
			this.finished = true;
		} catch (Exception e) {
			// Any failure, including the 404 above, posts a failure notice, sets finished and
			// logs. The method still returns the bytes read so far.
			handler.sendEmptyMessage(MSG_FAILURE);
			finished = true;
			Logger.e(e, "下载失败！");
		} finally {
			// Cleanup runs on both paths. An IOException thrown by a close here leaves this
			// method, and the runnable catches it.
			if (conn != null) conn.disconnect();
			if (inStream != null) inStream.close();
			if (fs != null) fs.close();
		}
		return byteSum;
	}

	private static final int MSG_PROGRESS = 1;
	private static final int MSG_FAILURE = 2;
	/**
	 * Created when the service object is constructed, so it uses that thread's looper, and every
	 * notification change runs there rather than on the worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_PROGRESS: {
					int progress = msg.arg1;
					// Below 100, the notification cannot be cleared. At 100, it becomes a
					// dismissible completion notice with the default sound, and the service stops
					// itself.
					if (progress < 100) {
						notificationBuilder.setContentText("下载进度：" + progress + "%");
						notificationBuilder.setProgress(100, progress, false);
						Notification notification = notificationBuilder.build();
						notification.flags = Notification.FLAG_NO_CLEAR;
						notificationManager.notify(0, notification);
					} else {
						notificationBuilder.setProgress(0, 0, true);
						notificationBuilder.setContentText("下载完成");
						Notification notification = notificationBuilder.build();
						notification.flags = Notification.FLAG_AUTO_CANCEL;
						notification.defaults = Notification.DEFAULT_SOUND;//声音默认
						notificationManager.notify(0, notification);
						completed = true;
						stopSelf();
					}
				} break;
				case MSG_INSTALL:
					// Clears the progress notification before installing. installApk does nothing
					// if the file is missing.
					notificationManager.cancel(0);
					installApk();
                    break;
				case MSG_FAILURE:
                    // Cancels the notification and re-posts it under the same id, with an
                    // indeterminate bar and a failure text.
                    notificationManager.cancel(0);
                    notificationBuilder.setProgress(0, 0, true);
                    notificationBuilder.setContentText("下载失败!!");
                    notificationManager.notify(0, notificationBuilder.build());
                    break;
			}
		}
	};

	private Runnable downloadRunnable = new Runnable() {
		@Override
		public void run() {
			File file = new File(ApiConfig.DOWNLOAD_DIR);
			if (!file.exists()) {
				file.mkdirs(); //此函数可以同时创建指定父目录
			}
			String fileSavePath = savePath;
			File fileInstall = new File(fileSavePath);
			// Exceptions that escape downloadFile, such as those from closing streams, are only
			// printed.
			try {
				downloadFile(downloadUrl, fileInstall);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public interface DownloadListener {
		void update(Object progress);
	}

	public class DownloadBinder extends Binder {
		public void startDownload() {
			// Starts a download only when no download thread is alive, so a call during a transfer
			// does nothing. The start notification appears before the thread starts.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				showStartNotification();
				Thread thread = new Thread() {
					@Override
					public void run() {
						DownloadService.this.startDownload();
					}
				};
				downloadThread = thread;
				thread.start();
			}
		}

		public void markFinished() {
			finished = true;
		}

		public int getProgress() {
			return progress;
		}

		/**
		 * True once downloadFile has ended, whether it succeeded or failed, or after markFinished.
		 * isCompleted is the stricter signal, set only by a 100% report.
		 */
		public boolean isFinished() {
			return finished;
		}

		public boolean isCompleted() {
			return completed;
		}

		public void notifyFailure() {
			handler.sendEmptyMessage(MSG_FAILURE);
		}

		public void setListener(DownloadListener listener) {
			DownloadService.this.listener = listener;
		}
	}
}
