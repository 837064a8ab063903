/*
 * Sends the saved error log to the game's server from a worker thread. run reads the log and posts
 * it as a form, then passes the reply through the main looper to onReportResult, which shows an
 * alert and deletes the log once the server accepts it.
 */
package jp.ne.valrevex.util.andr_applet;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

class ErrorReportSender implements Runnable {
	final BaseGameView gameView;
	private File logFile;
	String result;

	ErrorReportSender(BaseGameView gameView) {
		this.gameView = gameView;
	}

	/**
	 * Returns null if the log cannot be read, for example when it does not exist; otherwise it
	 * returns the server's reply.
	 */
	protected String buildReport() {
		logFile = new File(gameView.activity.getFilesDir(), "app_error_log.txt");
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader br = new BufferedReader(new FileReader(logFile));
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line).append("\n");
			}
			br.close();
		} catch (Exception e) {
			return null;
		}
		HttpRequest request = new HttpRequest();
		request.setUrl(GameContext.getGame().getServer() + "/cgi-bin/tool/error_report_receiver.cgi");
		request.setEncoding("UTF-8");
		FormParams params = new FormParams();
		final String tweetTag = GameContext.getBaseStrings().get("tweet_tag");
		// app_name is the tag text from its second character up to the first space.
		params.put("app_name", tweetTag.substring(1, tweetTag.indexOf(' ')));
		params.put("date", new Date(). toString());
		params.put("model", Build.MODEL);
		params.put("os_version", Build.VERSION.RELEASE);
		params.put("data", sb.toString());
		return request.send(params);
	}

	public void onReportResult(String result) {
		if (result == null) {
			gameView.showAlert(HttpRequest.errorTitle(-10), HttpRequest.errorMessage(-10));
		} else {
			// The reply is integer text; any other reply is shown as no answer (-10).
			int code = -10;
			try {
				code = Integer.parseInt(result);
			} catch (NumberFormatException e) {
			}
			// -99 is taken as acceptance, and deleting the log then keeps it from being sent
			// again.
			if (code == -99) {
				gameView.showAlert("", GameContext.getStrings().get("thank_you") + " " + GameContext.getStrings().get("check_app_version"));
				logFile.delete();
			} else {
				gameView.showAlert(HttpRequest.errorTitle(code), HttpRequest.errorMessage(code));
			}
		}
	}

	@Override
	public void run() {
		// The network call runs on this worker thread, but the alert needs the main thread, so the
		// reply is posted there.
		Handler handler = new Handler(Looper.getMainLooper());
		result = buildReport();
		handler.post(new ReportResultRunnable(this));
	}
}
