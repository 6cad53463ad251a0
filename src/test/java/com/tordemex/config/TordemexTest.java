/*
 * Checks, under Robolectric, the session preferences, the config fetch with its saving, caching
 * and error handling, and the start and stop of a session. Each test gets a fresh local HTTP
 * server on a free port, and setUp puts its address in the base-URL system property. The server's
 * handler replies with the shared static status and body, and it records the request path. The
 * gate latch can hold the reply, so a test can look at the state while a request is still pending.
 */
package com.tordemex.config;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.privera.android.horque.HorqueActivity;
import com.sun.net.httpserver.HttpServer;
import com.tordemex.SessionStore;
import com.tordemex.Tordemex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;
import horque.engine.Engine;
import rx.Observer;

@RunWith(RobolectricTestRunner.class)
public class TordemexTest
{
	/**
	 * These are shared with the server's handler thread, hence volatile: tests set status and body
	 * before a request, and the handler writes path.
	 */
	static volatile int status;
	static volatile String body, path;
	/**
	 * arrived drops to zero when a request reaches the server, and gate holds the reply until it
	 * is released; gate's zero count lets replies go at once unless a test replaces it.
	 */
	static volatile CountDownLatch arrived = new CountDownLatch(1), gate = new CountDownLatch(0);
	HttpServer server;
	String oldUrl;
	android.content.Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception
	{
		status = 200;
		// The SessionStore singleton outlives a test's application: unbind it.
		field(SessionStore.class, "context").set(SessionStore.getInstance(app), null);
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			path = x.getRequestURI().getPath();
			arrived.countDown();
			// The nine-second cap stops a gate that is never released from hanging the server
			// thread forever.
			try { gate.await(9, TimeUnit.SECONDS); } catch (InterruptedException e) { }
			// The length comes from the UTF-8 bytes, not the string, so the declared length
			// matches what is written.
			byte[] b = body.getBytes("UTF-8");
			x.sendResponseHeaders(status, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		// The previous value is kept so that tearDown can restore it, or clear the property if
		// there was none.
		oldUrl = System.setProperty(RemoteRequestFactory.BASE_URL_PROPERTY,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown()
	{
		server.stop(0);
		if (oldUrl == null) System.clearProperty(RemoteRequestFactory.BASE_URL_PROPERTY);
		else System.setProperty(RemoteRequestFactory.BASE_URL_PROPERTY, oldUrl);
	}

	/**
	 * Opens a private field by reflection, so the test can read or reset state it could not reach
	 * otherwise.
	 */
	static Field field(Class<?> c, String name) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Reads the saved or default config for name app, version 2, blocking until the first emitted
	 * value.
	 */
	static Object stored(ConfigStore store)
	{
		return store.getConfig("app", 2).toBlockingObservable().first();
	}

	@Test
	public void sessionStoreKeepsValuesInTordemexPreferences() throws Exception
	{
		SessionStore s = SessionStore.getInstance(Robolectric.buildActivity(HorqueActivity.class).get());
		// The store keeps the application, not the activity passed in.
		assertSame(app, field(SessionStore.class, "context").get(s));
		assertSame(s, SessionStore.getInstance(null)); // bound once: later arguments are ignored
		s.setSt1("one");
		s.setTs("ts");
		s.setClickId("click");
		s.setFbPendingCookie("cookie");
		s.putValue("key", "value");
		assertEquals(Arrays.asList("one", "ts", "click", "cookie", "value"),
				Arrays.asList(s.getSt1(), s.getTs(), s.getClickId(), s.getFbPendingCookie(), s.getValue("key")));
		// Values land in the preferences file Tordemex under the keys st1 and click_id and the
		// caller's own key.
		SharedPreferences raw = app.getSharedPreferences("Tordemex", 0);
		assertEquals(Arrays.asList("one", "click", "value"), Arrays.asList(
				raw.getString("st1", null), raw.getString("click_id", null), raw.getString("key", null)));
		s.clearFbPendingCookie();
		assertNull(s.getFbPendingCookie());
		assertFalse(raw.contains("KT_FB_PENDING_COOKIE"));
	}

	@Test
	public void configIsFetchedSavedCachedAndKeptOnErrors()
	{
		ConfigStore store = new ConfigStore(app, new RemoteRequestFactory());
		assertEquals(ServerConfig.DEFAULT, stored(store));
		body = "{\"as\":\"geo.test\",\"ts\":\"\",\"kt\":\"0\"}";
		// The empty ts falls back to the default test host, and kt "0" becomes false.
		ServerConfig got = new ServerConfig("geo.test", ServerConfig.DEFAULT.getTestServerHost(), false);
		assertEquals(got, store.requestConfig("app", 2).toBlockingObservable().first());
		// The request path joins the name and version: app and 2 give /app/2.
		assertEquals("/app/2", path);
		SharedPreferences raw = app.getSharedPreferences("app.2", 0);
		assertEquals(Arrays.asList("geo.test", got.getTestServerHost(), false), Arrays.asList(
				raw.getString("as", null), raw.getString("ts", null), raw.getBoolean("kt", true)));
		assertEquals(got, store.cache.get("app.2"));
		// A store without a request factory still finds these values, so they reach the
		// preferences and not only the in-memory cache.
		assertEquals(got, stored(new ConfigStore(app, null)));

		status = 500;
		assertError(store, IOException.class);
		status = 200;
		// A numeric kt fails with a ClassCastException, which shows that kt is read as a JSON
		// string.
		body = "{\"kt\":1}";
		assertError(store, ClassCastException.class);
		// Neither failure overwrites the saved or cached config.
		assertEquals(got, stored(store));
		assertEquals(got, stored(new ConfigStore(app, null)));

		// null, "true" and "2" all yield the given default, while "1" and "0" override it in
		// either direction.
		for (String s : new String[] {null, "true", "2"})
			assertTrue(ServerConfig.parseBoolean(s, true) && !ServerConfig.parseBoolean(s, false));
		assertTrue(ServerConfig.parseBoolean("1", false) && !ServerConfig.parseBoolean("0", true));
	}

	static void assertError(ConfigStore store, Class<?> type)
	{
		List<Object> seen = new ArrayList<>();
		// The assertions run right after subscribe, so this relies on the request delivering its
		// result on the calling thread.
		store.requestConfig("app", 2).subscribe(new Observer() {
			public void onNext(Object value) { seen.add(value); }
			public void onError(Throwable error) { seen.add(error); }
			public void onCompleted() { seen.add("done"); }
		});
		assertEquals(1, seen.size()); // the error ends the stream: no completion after it
		assertTrue(seen.toString(), type.isInstance(seen.get(0)));
	}

	@Test
	public void startSendsKeysWithoutWaitingForConfigAndStopEndsSession() throws Exception
	{
		Engine.clear();
		body = "{\"as\":\"geo.live\",\"ts\":\"ts.live\",\"kt\":\"1\"}";
		arrived = new CountDownLatch(1);
		// A closed gate holds the reply, so the test can look at the state while the config
		// request is in flight.
		gate = new CountDownLatch(1);
		// setup takes the activity through create, start and resume.
		var c = Robolectric.buildActivity(HorqueActivity.class).setup();
		String id = "placeholder-tordemex-app-id";
		assertTrue(arrived.await(10, TimeUnit.SECONDS)); // the request is pending now
		assertNotNull(Tordemex.getSessionKey());
		// The session keys reach the engine before the config reply has arrived.
		assertTrue(Engine.messages.contains(Arrays.asList("TORDEMEX_UPDATE_KEYS", id, Tordemex.getSessionKey())));
		SharedPreferences raw = app.getSharedPreferences(id + ".1", 0);
		// Nothing is saved until the reply comes.
		assertFalse(raw.contains("as"));
		gate.countDown();
		((Thread) field(Tordemex.class, "configRequest").get(null)).join(10000);
		assertEquals("/" + id + "/1", path);
		assertEquals("geo.live", raw.getString("as", null));
		// Stopping the activity ends the session and clears its key.
		c.stop();
		assertNull(Tordemex.getSessionKey());
	}
}
