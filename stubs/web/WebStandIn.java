// Stand-in for the web sites the program reaches (listing site, county site, MLS, white pages,
// carrier lookup, people search, community data, map service, search page, object storage).
// None of them can be reached from this machine. One small JDK-only server: plain HTTP on
// 127.0.0.1:80 (origin-form by Host header, absolute-form proxy requests, CONNECT with TLS
// terminated here) and TLS on 127.0.0.1:443. Each site is a handler that computes its pages
// from the request and from the CSV files in stubs/data/.
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

public class WebStandIn {

    /** One parsed request. */
    public static class Req {
        public String method, host, path, query = "", body = "";
        public byte[] bodyBytes = new byte[0];
        public Map<String, String> headers = new HashMap<>();
        public Map<String, List<String>> params = new LinkedHashMap<>();
        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }
        public List<String> params(String name) {
            return params.getOrDefault(name, Collections.emptyList());
        }
        public String cookie(String name) {
            for (String c : headers.getOrDefault("cookie", "").split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return "";
        }
    }

    /** One response. */
    public static class Resp {
        public int status = 200;
        public String type = "text/html; charset=UTF-8";
        public byte[] body = new byte[0];
        public Map<String, String> headers = new LinkedHashMap<>();
        public static Resp html(String s) { Resp r = new Resp(); r.body = s.getBytes(StandardCharsets.UTF_8); return r; }
        public static Resp notFound(String s) { Resp r = html(s); r.status = 404; return r; }
        public static Resp redirect(String to) { Resp r = html(""); r.status = 302; r.headers.put("Location", to); return r; }
    }

    /**
     * A sign-in form's script: posts the form's fields with a synchronous request and shows the
     * answer, so the session cookie is set before the click or submit returns.
     */
    public static final String SYNC_POST = "var f = this.form || this; var x = new XMLHttpRequest(); x.open('POST', f.action, false);"
            + " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
            + " x.send(Array.from(f.elements).filter(function (e) { return e.name; }).map(function (e) {"
            + " return encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value); }).join('&'));"
            + " document.body.innerHTML = x.responseText;";

    public interface Site { Resp handle(Req req) throws Exception; }

    static final Map<String, Site> SITES = new LinkedHashMap<>();
    static Path dataDir;
    static SSLContext ssl;

    public static void main(String[] args) throws Exception {
        dataDir = Paths.get(args[0]);
        int httpPort = Integer.parseInt(args[3]), httpsPort = Integer.parseInt(args[4]);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) { ks.load(in, args[2].toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, args[2].toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        Sites.register(SITES);

        ExecutorService pool = Executors.newCachedThreadPool();
        ServerSocket http = new ServerSocket(httpPort, 100, InetAddress.getByName("127.0.0.1"));
        ServerSocket https = ssl.getServerSocketFactory().createServerSocket(httpsPort, 100, InetAddress.getByName("127.0.0.1"));
        pool.submit(() -> accept(https, pool, true));
        System.out.println("web stand-in up on " + httpPort + "/" + httpsPort);
        accept(http, pool, false);
    }

    static Object accept(ServerSocket ss, ExecutorService pool, boolean tls) {
        while (true) {
            try {
                Socket s = ss.accept();
                pool.submit(() -> serve(s, tls));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    static void serve(Socket s, boolean tls) {
        try {
            s.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) break;
                String[] parts = line.split(" ");
                Map<String, String> headers = new HashMap<>();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int c = h.indexOf(':');
                    if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    // Every CONNECT is answered 200 whatever its target, and TLS is then ended
                    // here with the keystore from the command line, so a client reaches these
                    // handlers only if it trusts that certificate.
                    SSLSocket t = (SSLSocket) ssl.getSocketFactory().createSocket(s, in, true);
                    t.setUseClientMode(false);
                    serve(t, true);
                    return;
                }
                Req req = new Req();
                req.method = parts[0];
                req.headers = headers;
                String target = parts[1];
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI u = URI.create(target);
                    req.host = u.getHost();
                    target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
                } else {
                    // For an origin-form request the site is chosen by the Host header with any
                    // port removed; without the header the host is "" and dispatch answers No such
                    // site.
                    req.host = headers.getOrDefault("host", "").split(":")[0];
                }
                int q = target.indexOf('?');
                req.path = q < 0 ? target : target.substring(0, q);
                req.query = q < 0 ? "" : target.substring(q + 1);
                if ("100-continue".equalsIgnoreCase(headers.getOrDefault("expect", ""))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                // Only a Content-Length body is read here. A request sent with chunked transfer
                // encoding has its body left unread, and that leftover data is then taken as the
                // next request line.
                int len = Integer.parseInt(headers.getOrDefault("content-length", "0"));
                req.bodyBytes = in.readNBytes(len);
                req.body = new String(req.bodyBytes, StandardCharsets.UTF_8);
                parse(req.query, req.params);
                if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
                    parse(req.body, req.params);
                }
                Resp resp = dispatch(req);
                // Connections stay open for further requests unless the request says Connection:
                // close, even for HTTP/1.0 requests, which servers otherwise close after one
                // answer.
                boolean close = "close".equalsIgnoreCase(headers.getOrDefault("connection", ""));
                StringBuilder sb = new StringBuilder();
                sb.append("HTTP/1.1 ").append(resp.status).append(resp.status < 300 ? " OK" : resp.status < 400 ? " Found" : " Not Found").append("\r\n");
                sb.append("Content-Type: ").append(resp.type).append("\r\n");
                sb.append("Content-Length: ").append(resp.body.length).append("\r\n");
                for (Map.Entry<String, String> e : resp.headers.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                sb.append(close ? "Connection: close\r\n" : "").append("\r\n");
                out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                if (!req.method.equals("HEAD")) out.write(resp.body);
                out.flush();
                if (close) break;
            }
        } catch (Exception e) {
            if (!(e instanceof SocketTimeoutException) && !(e instanceof SSLException) && !(e instanceof SocketException)) e.printStackTrace();
        } finally {
            try { s.close(); } catch (IOException e) { }
        }
    }

    static Resp dispatch(Req req) {
        System.out.println(req.method + " " + req.host + req.path + (req.query.isEmpty() ? "" : "?" + req.query));
        Site site = SITES.get(req.host);
        if (site == null) {
            for (Map.Entry<String, Site> e : SITES.entrySet()) {
                // A wildcard key like *.bcebos.com matches by suffix, so it matches any subdomain
                // but not the bare host; that is why bcebos.com is registered on its own as well.
                if (e.getKey().startsWith("*") && req.host.endsWith(e.getKey().substring(1))) site = e.getValue();
            }
        }
        if (site == null) return Resp.notFound("<html><body>No such site: " + req.host + "</body></html>");
        try {
            return site.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            Resp r = Resp.html("<html><body>Server error</body></html>");
            r.status = 500;
            return r;
        }
    }

    static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) return null;
        return b.toString(StandardCharsets.UTF_8);
    }

    public static void parse(String q, Map<String, List<String>> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            into.computeIfAbsent(dec(p[0]), k -> new ArrayList<>()).add(p.length > 1 ? dec(p[1]) : "");
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    /** Rows of stubs/data/<name>, header row as keys. */
    public static List<Map<String, String>> data(String name) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8);
        // Lines are split on every comma, with no quoting as in standard CSV, so no cell can hold
        // a comma; the lists inside cells therefore use | and ; instead. Short rows get "" for
        // missing columns.
        String[] head = lines.get(0).split(",", -1);
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).isBlank()) continue;
            String[] cells = lines.get(i).split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int j = 0; j < head.length; j++) row.put(head[j].trim(), j < cells.length ? cells[j].trim() : "");
            rows.add(row);
        }
        return rows;
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
