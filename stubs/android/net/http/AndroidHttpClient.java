/*
 * Stand-in for the platform's AndroidHttpClient, which android-all 15 no longer holds. It hands on to
 * Apache HttpClient 4.0.3 and routes through the JVM's proxy settings (http.proxyHost, http.proxyPort).
 */
package android.net.http;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
	private final DefaultHttpClient client = new DefaultHttpClient();

	private AndroidHttpClient(String userAgent) {
		HttpProtocolParams.setUserAgent(client.getParams(), userAgent);
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
	}

	public static AndroidHttpClient newInstance(String userAgent) {
		return new AndroidHttpClient(userAgent);
	}

	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return client.execute(request);
	}

	public void close() {
		client.getConnectionManager().shutdown();
	}
}
