package com.dravinex.zqWeather;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather answer of the server, parsed by UpdateManager and read through WeatherData. */
@RunWith(RobolectricTestRunner.class)
public class WeatherParseTest {
    private static final String DOC = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<NewDataSet>\n"
            + "  <Table>\n"
            + "    <weatherNow>light rain</weatherNow>\n"
            + "    <tempNow>18</tempNow>\n"
            + "    <weather1>light rain/showers later</weather1>\n"
            + "    <temp1>15℃~22℃</temp1>\n"
            + "    <windlevel1>3</windlevel1>\n"
            + "    <tdtime>2014/06/26</tdtime>\n"
            + "    <intime>2014-06-26 15:30:00</intime>\n"
            + "    <alarmtext>line one|line two</alarmtext>\n"
            + "    <feelTemp>16℃</feelTemp>\n"
            + "    <yujing>2014/06/26 15:00 issued SEH&amp;severe weather: a blue gale warning</yujing>\n"
            + "    <notAField>x</notAField>\n"
            + "  </Table>\n</NewDataSet>\n";
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = DOC.getBytes("utf-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void parsesTheServerAnswerIntoWeatherData() {
        WeatherData.WeatherXml xml = UpdateManager.getInstance().fetchDravinexWeather("北京", "北京", 101);

        assertEquals("light rain", xml.weather1);
        assertEquals("line one\nline two", xml.alarmtext);
        assertEquals("2014-06-26-15-30-00", xml.intime);
        assertEquals("2014-06-26", xml.tdtime);

        WeatherData city = new WeatherData();
        city.weathers = xml;
        assertEquals(18, city.getCurTemp());
        assertEquals(22, city.getWeather(1).getMaxTemperature());
        assertEquals("16", city.getFeelTemp());
        assertEquals(2014062615L, city.getWarningDate());
        // gale is the fifth warning type
        assertEquals(5, city.getWarningType());
    }
}
