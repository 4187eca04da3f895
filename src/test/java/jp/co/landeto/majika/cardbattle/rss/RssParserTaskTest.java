/*
 * Feeds RSS 1.0 documents in RDF form to RssParserTask, either served over HTTP by a local server
 * or passed straight to parseXml. It checks what AppService stores and what the list adapter
 * shows. item and feed build the XML as strings with the rdf, dc and RSS namespaces, and each item
 * carries a dc:date with a time-zone offset. The tests cover newest-first order, a second run that
 * keeps only newer items and applies delete elements, and tapping a row on the top screen.
 */
package jp.co.landeto.majika.cardbattle.rss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.kick9.k1000000016.c1101000002.R;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.co.landeto.majika.cardbattle.activities.GameTopActivity;
import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.dto.RssDataDto;
import jp.co.landeto.majika.cardbattle.service.AppService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class RssParserTaskTest {

	private Context context;

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Titles are inserted unescaped, so they must be plain text. Each item's link and description
	 * are built from its title.
	 */
	private static String item(String title, String date) {
		return "<item><title>" + title + "</title><link>http://localhost/" + title + "</link>"
				+ "<description>about " + title + "</description><dc:date>" + date + "</dc:date></item>";
	}

	private static String feed(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
				+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns=\"http://purl.org/rss/1.0/\">"
				+ "<channel><title>news</title></channel>" + body + "</rdf:RDF>";
	}

	private void parse(String xml) throws Exception {
		// Each parse gets its own adapter, and only the stored rows are checked afterwards.
		new RssParserTask(context, new RssListAdapter(context)).parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	private List<RssDataDto> stored() {
		return AppService.getInstance(context).getRssDataAll();
	}

	@Test
	public void aServedFeedIsStoredAndListedNewestFirst() throws Exception {
		final byte[] body = feed(item("b", "2026-12-10T12:00:00+09:00") + item("a", "2026-12-01T09:00:00+09:00")).getBytes(StandardCharsets.UTF_8);
		// Port 0 takes any free port and backlog 0 uses the system default. The real port is read
		// back from getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/rss.xml", exchange -> {
			// The declared length is the exact byte count, so the client reads a fixed-length
			// body.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		RssListAdapter adapter = new RssListAdapter(context);
		try {
			// With the inline executor, execute downloads and parses on this thread. Idling then
			// runs what the task posted to the main looper.
			new RssParserTask(context, adapter).execute("http://127.0.0.1:" + server.getAddress().getPort() + "/rss.xml");
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// Stopped in finally so a failing task does not leave the port bound.
			server.stop(0);
		}
		assertEquals(2, adapter.getCount());
		assertEquals("b", adapter.getItem(0).getTitle());
		// The stored date is shown space-separated, with the same clock time the feed wrote.
		assertEquals("2026-12-10 12:00:00", adapter.getItem(0).getDate());
		assertEquals("a", adapter.getItem(1).getTitle());
	}

	@Test
	public void aSecondRunStoresOnlyNewerItemsAndDeletesNamedOnes() throws Exception {
		parse(feed(item("b", "2026-12-10T12:00:00+09:00") + item("a", "2026-12-01T09:00:00+09:00")));
		// Only c is newer than the stored maximum date, so b and a are skipped, and the delete
		// element removes a. That leaves c then b.
		parse(feed("<delete>a</delete>" + item("c", "2026-12-15T10:00:00+09:00")
				+ item("b", "2026-12-10T12:00:00+09:00") + item("a", "2026-12-01T09:00:00+09:00")));
		List<RssDataDto> rows = stored();
		assertEquals(2, rows.size());
		assertEquals("c", rows.get(0).getTitle());
		assertEquals("b", rows.get(1).getTitle());
	}

	@Test
	public void tappingANewsItemMarksItReadAndOpensItsLink() throws Exception {
		parse(feed(item("b", "2026-12-10T12:00:00+09:00")));
		Robolectric.buildActivity(jp.co.landeto.majika.cardbattle.activities.MainActivity.class).setup();
		GameTopActivity top = Robolectric.buildActivity(GameTopActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) top.findViewById(R.id.listMain);
		int position = 0;
		// The top screen's list may hold other rows, so the row titled b is searched for. stored()
		// is indexed by the same position below, so the adapter must list rows in stored order.
		while (!"b".equals(((RssListAdapter) list.getAdapter()).getItem(position).getTitle())) {
			position++;
		}
		list.performItemClick(null, position, position);
		// Flag 1 marks the row as read.
		assertEquals(1, (int) stored().get(position).getFlg());
		Intent view = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Tapping starts a view intent for the item's link.
		assertEquals("http://localhost/b", view.getDataString());
	}
}
