/*
 * Each test starts a loopback JDK HttpServer whose one handler answers every request with the
 * status and body the test set. It then resets the WeatherManager singleton and points it at that
 * server. load starts the fetch and polls until the anonymous listener has stored either a parsed
 * Weather or an error message, and the assertions read those two fields. JUnit builds a new
 * instance per test method, so received and error start null each time. The singleton is shared
 * across tests, which is why setUp resets it.
 */
package ro.dralato.weather.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ro.dralato.weather.managers.interfaces.WeatherUpdateListener;
import ro.dralato.weather.service.webservice.model.Weather;

/**
 * The weather job: WeatherManager, set up as the application sets it up, loads a forecast over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherManagerTest {

    private HttpServer server;
    /**
     * Each test sets these before load, because the handler reads both on every request.
     */
    private int status;
    private String body;
    /**
     * The listener callbacks fill these, and load stops waiting as soon as either is non-null.
     */
    private Weather received;
    private String error;

    private final WeatherUpdateListener listener = new WeatherUpdateListener() {
        @Override
        public void onWeatherUpdatedSuccess(Weather weather) {
            received = weather;
        }

        @Override
        public void onWeatherUpdatedError(String message) {
            error = message;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Content-Length is the UTF-8 byte count, so it matches the bytes written rather than
            // the character count.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The singleton keeps its state across tests, so it is reset and then re-initialised with
        // this run's application.
        WeatherManager.instance().resetWeatherData();
        WeatherManager.instance().initWeatherManagerWithApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String weatherJson(Date updatedAt) {
        // Pattern letter Z gives an RFC 822 offset such as +0000, and Locale.US keeps the digits
        // ASCII; the same time goes into updated_at and into the single hourly entry.
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZ", Locale.US).format(updatedAt);
        return "{\"status\":\"success\",\"weather\":{\"updated_at\":\"" + time + "\","
                + "\"current\":{\"temperature\":21,\"symbol\":\"sunny\",\"summary\":\"Clear sky\"},"
                + "\"forecast\":[{\"date\":\"2026-12-13\",\"symbol\":\"rain\",\"max\":9,\"min\":-2}],"
                + "\"hourly_forecast\":[{\"time\":\"" + time + "\",\"symbol\":\"cloudy\",\"temperature\":20,"
                + "\"precip_probability\":0.3}]}}";
    }

    private void load(String url) throws InterruptedException {
        WeatherManager.instance().loadWeatherDataWithUrl(url, listener);
        // This makes at most 200 passes of 25 ms, about 5 seconds, and each pass drains the main
        // looper so callbacks posted there run. If nothing arrives, both fields stay null and the
        // test's assertions fail.
        for (int i = 0; i < 200 && received == null && error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/en/v3/feed/brand/venue/weather";
    }

    @Test
    public void loadsAndParsesTheForecast() throws Exception {
        status = 200;
        body = weatherJson(new Date());
        load(url());

        assertNull(error);
        assertEquals(21, received.getCurrent().getTemperature());
        assertEquals("Clear sky", received.getCurrent().getSummary());
        assertEquals("rain", received.getForecast().get(0).getSymbol());
        assertEquals(-2, received.getForecast().get(0).getMin());
        assertEquals(0.3, received.getHourlyForecast().get(0).getPrecipProbability(), 1e-9);
        assertEquals(received, WeatherManager.instance().getWeatherData());
    }

    @Test
    public void errorReplyReachesTheListener() throws Exception {
        status = 500;
        body = "{\"status\":\"error\"}";
        load(url());

        assertNull(received);
        assertEquals("Weather is not available", error);
    }

    @Test
    public void dataOlderThanTwoHoursIsRejected() throws Exception {
        status = 200;
        // 3 * 60 * 60 * 1000 = 10,800,000 ms, so the reply is stamped three hours before now,
        // beyond the two hours in the test's name.
        body = weatherJson(new Date(System.currentTimeMillis() - 3 * 60 * 60 * 1000L));
        load(url());

        assertNull(received);
        assertEquals("Weather is not available", error);
        assertNull(WeatherManager.instance().getWeatherData());
    }

    @Test
    public void replyWithoutForecastsIsAFailure() throws Exception {
        status = 200;
        // The reply has no updated_at, forecast or hourly_forecast, and the test expects it to
        // count as a failure.
        body = "{\"status\":\"success\",\"weather\":{\"current\":{\"temperature\":3}}}";
        load(url());

        assertNull(received);
        assertEquals("Weather is not available", error);
    }
}
