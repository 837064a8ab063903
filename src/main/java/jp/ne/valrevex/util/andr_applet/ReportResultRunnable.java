/*
 * Runs on the main thread and passes the sender's stored reply to onReportResult.
 */
package jp.ne.valrevex.util.andr_applet;

class ReportResultRunnable implements Runnable {
	final ErrorReportSender sender;

	ReportResultRunnable(ErrorReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void run() {
		sender.onReportResult(sender.result);
	}
}
