/*
 * Keeps fields in insertion order and encodes them as URL-encoded key=value pairs joined by '&'.
 */
package jp.ne.valrevex.util.andr_applet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fields of a form post, in the order put.
 */
public class FormParams {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	/**
	 * A repeated key keeps its first position but takes the new value.
	 */
	public void put(String key, String value) {
		fields.put(key, value);
	}

	/**
	 * The fields as application/x-www-form-urlencoded text.
	 */
	String encode(String encoding) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			// The '&' goes before every field but the first: a=1 then b=x y gives a=1&b=x+y.
			if (sb.length() != 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), encoding)).append('=').append(URLEncoder.encode(e.getValue(), encoding));
		}
		return sb.toString();
	}
}
