/*
 * Tests ImageDownloader against a local HTTP server. Requests for the same target file merge into
 * one task, and the result reaches Engine as a DOWNLOAD_IMAGE_FINISHED message holding a success
 * flag, a path and the merged tags. The task is removed once it finishes. Results are posted to
 * the main looper, so the tests poll it.
 */
package com.privera.android.horque;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import horque.engine.Engine;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest
{
	final AtomicInteger hits = new AtomicInteger();
	final ImageDownloader downloader = new ImageDownloader();
	HttpServer server;
	String png, missing;
	File dir;
	
	@Before
	public void setUp() throws Exception
	{
		// An activity is built only for its cache directory, which is the download target.
		dir = Robolectric.buildActivity(HorqueActivity.class).setup().get().getCacheDir();
		Engine.clear();
		Bitmap b = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF00FF00);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(b.compress(Bitmap.CompressFormat.PNG, 100, out));
		byte[] body = out.toByteArray();
		// Port 0 lets the system pick a free port, which is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Counts every hit; only /a.png is served, and other paths get 404 with length -1, meaning
		// no body.
		server.createContext("/", ex -> {
			hits.incrementAndGet();
			boolean ok = ex.getRequestURI().getPath().equals("/a.png");
			ex.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
			if(ok) ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		png = base + "/a.png";
		missing = base + "/none.png";
	}
	
	@After
	public void tearDown()
	{
		server.stop(0);
	}
	
	/** Idles the main looper until n DOWNLOAD_IMAGE_FINISHED messages arrived; returns them. */
	List<List<Object>> finished(int n) throws InterruptedException
	{
		// Recounts from scratch on each pass, idling the looper so posted results are delivered;
		// fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		List<List<Object>> done = new ArrayList<>();
		while(done.size() < n)
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			done.clear();
			for(List<Object> m : Engine.messages)
				if(m.get(0).equals("DOWNLOAD_IMAGE_FINISHED")) done.add(m);
		}
		assertEquals(n, done.size());
		return done;
	}
	
	static void check(List<Object> m, boolean ok, String path, String... tags)
	{
		assertEquals(ok, m.get(1));
		assertEquals(path, m.get(2));
		// Tags arrive as a String array and are compared as a set, so their order does not matter.
		assertEquals(new HashSet<>(Arrays.asList(tags)), new HashSet<>(Arrays.asList((String[])m.get(3))));
	}
	
	@Test
	public void downloadsOncePerTargetAndWritesPng() throws Exception
	{
		File f = new File(dir, "x.png");
		downloader.requestImage(png, f, "one");
		downloader.requestImage(png, f, "two");
		// The second request for the same target joins the first task instead of making another.
		assertEquals(1, downloader.tasks.size());
		check(finished(1).get(0), true, f.getPath(), "one", "two");
		assertEquals(1, hits.get());
		assertTrue(downloader.tasks.isEmpty());
		byte[] head = Arrays.copyOf(java.nio.file.Files.readAllBytes(f.toPath()), 4);
		// The file starts with the PNG signature and decodes to the served 4 × 3 image in its
		// erased colour.
		assertArrayEquals(new byte[]{(byte)0x89, 'P', 'N', 'G'}, head);
		Bitmap saved = BitmapFactory.decodeFile(f.getPath());
		assertEquals(4, saved.getWidth());
		assertEquals(3, saved.getHeight());
		assertEquals(0xFF00FF00, saved.getPixel(1, 1));
		
		assertTrue(f.delete());
		// Once the file is deleted, a new request fetches it again, which raises hits to 2.
		downloader.requestImage(png, f, "three");
		check(finished(2).get(1), true, f.getPath(), "three");
		assertEquals(2, hits.get());
		assertTrue(f.exists());
	}
	
	@Test
	public void notFoundSendsFalseAndNoPath() throws Exception
	{
		File f = new File(dir, "y.png");
		downloader.requestImage(missing, f, "t");
		// A 404 sends false with an empty path, writes no file and still removes the task.
		check(finished(1).get(0), false, "", "t");
		assertFalse(f.exists());
		assertTrue(downloader.tasks.isEmpty());
	}
	
	@Test
	public void emptyTagOnlyScansExistingTarget() throws Exception
	{
		File a = new File(dir, "a.png"), b = new File(dir, "b.png");
		// A null or empty tag writes neither file; yet both paths go to the media scanner, and
		// each result is true with an empty path and the single tag "".
		downloader.requestImage(png, a, null);
		downloader.requestImage(png, b, "");
		List<List<Object>> done = finished(2);
		check(done.get(0), true, "", "");
		check(done.get(1), true, "", "");
		assertFalse(a.exists() || b.exists());
		assertEquals(new HashSet<>(Arrays.asList(a.toString(), b.toString())), ShadowMediaScannerConnection.getSavedPaths());
	}
}
