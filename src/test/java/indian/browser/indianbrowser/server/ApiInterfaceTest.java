/*
 * Tests of the Retrofit API built by ApiClient.getBaseUrl, run against StubServer, with one base
 * URL for the home tiles and one for search suggestions. Each call goes through the local await
 * helper. It enqueues the call as the app does and pumps the main looper until the callback comes.
 * It then checks for an HTTP 200 reply with a body and returns the parsed body.
 */
package indian.browser.indianbrowser.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import indian.browser.indianbrowser.Interface.ApiInterface;
import indian.browser.indianbrowser.customfile.ApiClient;
import indian.browser.indianbrowser.model.HomeMainGridModels;
import indian.browser.indianbrowser.model.HomeMainGridResults;
import indian.browser.indianbrowser.model.SearchResultModel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** The Retrofit calls as BrowserFragment makes them: the request's arguments select the reply. */
@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {

    /**
     * Runs once for the class, so both tests share one running server.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Test
    public void countrySelectsHomeTiles() throws Exception {
        ApiInterface api = ApiClient.getBaseUrl("https://backend.example/search_api/").create(ApiInterface.class);
        List<String> nepal = names(await(api.getCountryViseData("Nepal")).getResult());
        // An empty country gives the same tile names, in the same order, as the main grid; Nepal
        // gives a different list.
        List<String> none = names(await(api.getCountryViseData("")).getResult());
        List<String> main = names(await(api.getMainGridData()).getResult());

        assertEquals("Kathmandu Post", nepal.get(0));
        assertEquals(main, none);
        assertTrue(!nepal.equals(main));
        // Counts only the entries typed "Main"; there must be at least five of them.
        long mainTiles = await(api.getMainGridData()).getResult().stream().filter(r -> r.getType().equals("Main")).count();
        assertTrue("the home grid reads five Main tiles", mainTiles >= 5);
    }

    @Test
    public void suggestionsFollowTheTypedText() throws Exception {
        ApiInterface api = ApiClient.getBaseUrl("https://sugg.search.yahoo.net/").create(ApiInterface.class);
        // Asks for 5 suggestions for "wea" in json form: exactly 5 come back, each starting with
        // "wea", and "weather" is first.
        ArrayList<SearchResultModel> results = await(api.getSearchResult("json", 5, "wea")).getGossip().getResults();

        assertEquals(5, results.size());
        for (SearchResultModel r : results) assertTrue(r.getKey(), r.getKey().startsWith("wea"));
        assertEquals("weather", results.get(0).getKey());
    }

    /**
     * Keeps the reply's order, so comparing two name lists also compares their order.
     */
    private static List<String> names(List<HomeMainGridResults> results) {
        return results.stream().map(HomeMainGridResults::getName).collect(Collectors.toList());
    }

    /** Enqueues like the app and idles the main looper until the callback, which must run there, arrives. */
    private static <T> T await(Call<T> call) throws InterruptedException {
        // A list holds the reply because the anonymous callback cannot assign a local variable.
        List<Response<T>> got = new ArrayList<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // The callback must arrive on the main looper, as the app's UI code expects.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                got.add(response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // A failed call becomes an assertion error that carries its cause.
                throw new AssertionError(t);
            }
        });
        // Polls at most 200 times 25 ms, about 5 seconds. Each pass idles the main looper so a
        // queued callback can run; if none comes, got.get(0) throws.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, got.get(0).code());
        assertNotNull(got.get(0).body());
        return got.get(0).body();
    }
}
