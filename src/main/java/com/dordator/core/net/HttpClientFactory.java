/*
 * Builds an OkHttpClient with 15-second connect, read and write timeouts, an in-memory cookie jar,
 * body-level logging as a network interceptor, and two interceptors supplied by the caller.
 * createClient builds a new factory on each call, so each client gets its own cookie jar.
 */
package com.dordator.core.net;

import com.dordator.core.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientFactory {
	OkHttpClient okHttpClient;
	private CookieJar cookieJar = new CookieJar() {

		// Cookies are keyed by host only, and each response replaces that host's whole list.
		// Nothing here persists or expires them.
		private final HashMap<String, List<Cookie>> cookies = 
				new HashMap<String, List<Cookie>>();

		@Override
		public void saveFromResponse(HttpUrl url, List<Cookie> list) {
			cookies.put(url.host(), list);
		}

		@Override
		public List<Cookie> loadForRequest(HttpUrl url) {
			List<Cookie> cookies = this.cookies.get(url.host());
			// An unknown host gets an empty list rather than null.
			return (cookies != null) ? cookies : new ArrayList<Cookie>();
		}
	};

	public static OkHttpClient createClient(Interceptor appInterceptor, Interceptor netInterceptor) {
		return new HttpClientFactory(appInterceptor, netInterceptor).okHttpClient;
	}

	private HttpClientFactory(Interceptor appInterceptor, Interceptor netInterceptor) {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
				new LogPrinter());
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		// A new instance always starts with a null field, so this branch always runs.
		if (okHttpClient == null) {
			// The application interceptors run in the order added, appInterceptor first, and both
			// run before the logging network interceptor.
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(15, TimeUnit.SECONDS)
					.readTimeout(15, TimeUnit.SECONDS)
					.writeTimeout(15, TimeUnit.SECONDS)
					.cookieJar(cookieJar)
					.addNetworkInterceptor(loggingInterceptor)
					.addInterceptor(appInterceptor)
					.addInterceptor(netInterceptor)
					.build();
		}
	}

	public class LogPrinter implements HttpLoggingInterceptor.Logger {

		@Override
		public void log(String message) {
			// Each & becomes a newline, so query and form parameters print one per line.
			Logger.log((Object) message.replace("&", "\n"));
		}
	}
}
