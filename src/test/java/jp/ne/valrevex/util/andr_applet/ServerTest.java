package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.SoundPool;
import android.os.Build;

import com.sun.net.httpserver.HttpServer;
import gameserver.GameServerStandIn;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The error log and its report, and the connection check, against the server's stand-in on
 * this machine, against a closed port and against a server that answers with a page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BitmapSurface.class)
public class ServerTest {
	private GameHost host;
	private GameServerStandIn server;
	private String closed;

	@Before
	public void start() throws Exception {
		host = new GameHost();
		server = GameServerStandIn.start(0);
		// Binding port 0 takes a free port, and closing the socket at once leaves a URL where
		// nothing listens.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = "http://127.0.0.1:" + s.getLocalPort();
		}
	}

	@After
	public void close() {
		server.stop();
		host.close();
	}

	@Test
	public void errorLogIsReportedAndDeletedOnlyWhenAccepted() throws Exception {
		host.game.logError(new IllegalStateException("broken"));
		assertTrue(host.game.hasErrorLog());
		String log = new String(Files.readAllBytes(new File(host.controller.get().getFilesDir(), "app_error_log.txt").toPath()));
		// The log in app_error_log.txt starts with the package, app version and language, then the
		// exception.
		assertTrue(log.contains("app.syribex\napp version: 1.0\nlang: en\njava.lang.IllegalStateException: broken"));

		host.game.setServer(closed);
		host.game.submitErrorReport();
		assertEquals("The server could not be reached (code -10).", alertMessage());
		assertTrue(host.game.hasErrorLog());

		// A server that answers with a page instead of a code, as a busy one does.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", exchange -> {
			// A length of 0 sends a chunked body; the page carries no answer code the game
			// accepts.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<html>Busy</html>".getBytes());
			exchange.close();
		});
		page.start();
		host.game.setServer("http://127.0.0.1:" + page.getAddress().getPort());
		host.game.submitErrorReport();
		assertEquals("The server could not be reached (code -10).", alertMessage());
		assertTrue(host.game.hasErrorLog());
		page.stop(0);

		host.game.setServer(server.getUrl());
		host.game.submitErrorReport();
		assertEquals("Thank you for your report. Please make sure the app is up to date.", alertMessage());
		assertFalse(host.game.hasErrorLog());
		// The form sent fields app_name, model, os_version, date and data, and data is the log
		// read above, unchanged.
		Map<String, String> report = server.getLastReport();
		assertEquals("ShortKeiki", report.get("app_name"));
		assertEquals(Build.MODEL, report.get("model"));
		assertEquals(Build.VERSION.RELEASE, report.get("os_version"));
		assertTrue(report.get("date").length() > 0);
		assertEquals(log, report.get("data"));
	}

	@Test
	public void connectionCheckCallsBackOrBeepsAndAlerts() throws Exception {
		CountDownLatch answered = new CountDownLatch(1);
		host.game.setServer(server.getUrl());
		host.game.checkConnection(result -> answered.countDown());
		// The callback comes back within ten seconds, or the latch times out and the test fails.
		assertTrue(answered.await(10, TimeUnit.SECONDS));

		host.game.setServer(closed);
		host.game.checkConnection(result -> answered.countDown());
		// With nothing listening, the check shows an alert, and by the next step the beep has been
		// played.
		assertEquals("Could not connect to the server. Check your connection.", alertMessage());
		host.step(1);
		assertTrue(shadowOf((SoundPool) GameHost.get(host.game.getSoundPlayer(), "pool")).wasResourcePlayed(0x7f0e0001));
	}

	private String alertMessage() {
		// Clears the last dialog first, so the wait sees only an alert caused by the call just
		// made.
		ShadowAlertDialog.reset();
		host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getMessage().toString();
	}
}
