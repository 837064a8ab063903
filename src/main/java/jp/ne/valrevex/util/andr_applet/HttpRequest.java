/*
 * Each send opens a new connection to the set URL with a 5-second connect and 10-second read
 * timeout; with FormParams it posts them form-encoded, otherwise it makes a plain GET. A non-200
 * status or any exception gives null, else the body decoded in the chosen encoding and trimmed.
 */
package jp.ne.valrevex.util.andr_applet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A request to the game's server: a form post, or a get without one. The answer is the body's
 * text, or null when none came.
 */
public class HttpRequest {
	private String url;
	private String encoding = "UTF-8";

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String send(FormParams params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			if (params != null) {
				// Body bytes and the charset header use the same encoding, UTF-8 unless
				// setEncoding changed it.
				byte[] body = params.encode(encoding).getBytes(encoding);
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
				OutputStream out = con.getOutputStream();
				out.write(body);
				out.close();
			}
			// Any other status, even a 2xx such as 204, gives null.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return bytes.toString(encoding).trim();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sends on a worker thread; the callback gets the answer there.
	 */
	public void send(final FormParams params, final ResultCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				callback.onResult(send(params));
			}
		}).start();
	}

	public static String errorTitle(int code) {
		return GameContext.getStrings().get("http_error_title");
	}

	public static String errorMessage(int code) {
		// The $c placeholder becomes the code, e.g. 404.
		return GameContext.getStrings().get("http_error_message").replace("$c", String.valueOf(code));
	}
}
