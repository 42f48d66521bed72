// Stand-in for geckodriver, the WebDriver server that Selenium's FirefoxDriver starts. Debian
// ships Firefox but no geckodriver, and its installers download it, which fails here. This
// stand-in takes the same start (--port=N), starts the chromedriver wrapper that stubs/run lays
// (lib/chromedriver.exe) and hands the session to it: the new-session request asks for Chrome,
// every other WebDriver request is passed on unchanged. So the code's FirefoxDriver calls run,
// in Chromium.
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;

public class GeckoDriver {
    public static void main(String[] args) throws Exception {
        int port = 4444;
        // Only --port is read; other geckodriver flags are ignored here, while geckodriver acts on
        // them.
        for (String a : args) if (a.startsWith("--port=")) port = Integer.parseInt(a.substring(7));
        int chromePort;
        try (ServerSocket s = new ServerSocket(0)) { chromePort = s.getLocalPort(); }
        String wrapper = System.getenv().getOrDefault("CHROMEDRIVER", "lib/chromedriver.exe");
        Process chrome = new ProcessBuilder(wrapper, "--port=" + chromePort).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> { chrome.descendants().forEach(ProcessHandle::destroy); chrome.destroy(); }));
        String target = "http://127.0.0.1:" + chromePort;
        for (int i = 0; i < 100; i++) {
            try { new URL(target + "/status").openStream().close(); break; } catch (IOException e) { Thread.sleep(100); }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            // Whatever capabilities the client sent are dropped and replaced by a Chrome request,
            // unlike geckodriver, which honours the client's Firefox capabilities.
            if (ex.getRequestMethod().equals("POST") && path.matches("/?session/?")) {
                body = "{\"capabilities\":{\"alwaysMatch\":{\"browserName\":\"chrome\"}},\"desiredCapabilities\":{\"browserName\":\"chrome\"}}"
                        .getBytes(StandardCharsets.UTF_8);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (body.length > 0 || ex.getRequestMethod().equals("POST")) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            int status = c.getResponseCode();
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            byte[] resp = in == null ? new byte[0] : in.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, resp.length == 0 ? -1 : resp.length);
            if (resp.length > 0) ex.getResponseBody().write(resp);
            ex.close();
        });
        server.start();
        System.out.println("geckodriver stand-in on port " + port + ", sessions handed to chromedriver on port " + chromePort);
    }
}
