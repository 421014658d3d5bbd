/*
 * Sends a GET to an address and gives back the response body as one string, or throws IOException
 * for a failed request or any status but 200.
 */
package org.drarivel.doaislam.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connection {
	// GETs the address and returns the body; a failed request or any answer but 200 throws
	public static String basic_get(String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + con.getResponseCode() + " from " + url);
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			String line;
			// readLine drops line ends, so a body of "a\nb" comes back as "ab".
			while((line = reader.readLine()) != null){
				builder.append(line);
			}
			reader.close();
			return builder.toString();
		} finally {
			// This runs also when the status check or the read throws.
			con.disconnect();
		}
	}
}
