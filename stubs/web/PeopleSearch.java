// Part of the web stand-in (WebStandIn.java): the people-search site iservices.intelius.com
// (https). It is a paid service behind a sign-in: the sign-in is a plain stand-in that accepts
// any account and starts a session (a cookie); a search without that session gets the sign-in
// page back. Searches match the people of stubs/data/peoplesearch.csv (lists separated by '|').
import java.util.*;

public class PeopleSearch {
    static final Set<String> SESSIONS = Collections.synchronizedSet(new HashSet<>());

    static WebStandIn.Resp handle(WebStandIn.Req req) throws Exception {
        boolean signedIn = SESSIONS.contains(req.cookie("PSID"));
        switch (req.path) {
            case "/premier/dashboard.php":
                // Any non-blank email and password is accepted and starts a session, where the
                // real service checks the account. Sign-out removes the session from SESSIONS.
                if (req.method.equals("POST") && !req.param("email").isBlank() && !req.param("password").isBlank()) {
                    String sid = UUID.randomUUID().toString();
                    SESSIONS.add(sid);
                    WebStandIn.Resp r = page("<h1>Premier dashboard</h1><p>Welcome back.</p>");
                    r.headers.put("Set-Cookie", "PSID=" + sid + "; Path=/; Secure; HttpOnly");
                    return r;
                }
                return signedIn ? page("<h1>Premier dashboard</h1><p>Welcome back.</p>") : signIn();
            case "/premier/logout.php":
                SESSIONS.remove(req.cookie("PSID"));
                return WebStandIn.Resp.redirect("/premier/dashboard.php");
            case "/premier/search.php":
                return signedIn ? search(req) : signIn();
            default:
                return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        }
    }

    static WebStandIn.Resp signIn() {
        return WebStandIn.Resp.html("<html><head><title>Sign In</title></head><body><h1>Sign in to Premier</h1>"
                + "<form method=\"post\" action=\"/premier/dashboard.php\" onsubmit=\"" + WebStandIn.SYNC_POST + " return false;\">Email <input type=\"text\" id=\"email\" name=\"email\">"
                + " Password <input type=\"password\" id=\"password\" name=\"password\"> <input type=\"submit\" value=\"Sign In\"></form></body></html>");
    }

    static WebStandIn.Resp page(String body) {
        return WebStandIn.Resp.html("<html><head><title>Premier</title></head><body><div class=\"header\"><a href=\"/premier/logout.php\">Sign Out</a></div>"
                + body + "</body></html>");
    }

    static String lines(String values) {
        StringBuilder sb = new StringBuilder("<p><br>");
        for (String v : values.split("\\|")) sb.append(WebStandIn.esc(v)).append("<br>");
        return sb.append("</p>").toString();
    }

    static WebStandIn.Resp search(WebStandIn.Req req) throws Exception {
        String first = req.param("qf").trim(), last = req.param("qn").trim();
        // Only the part of qcs before the first comma is used as the city, with underscores as
        // spaces, and the heading always says WA, whatever state the search named.
        String city = req.param("qcs").split(",")[0].replace('_', ' ').trim();
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : WebStandIn.data("peoplesearch.csv")) {
            if (p.get("first").equalsIgnoreCase(first) && p.get("last").equalsIgnoreCase(last) && p.get("city").equalsIgnoreCase(city)) found.add(p);
        }
        String who = WebStandIn.esc(first + " " + last + " in " + city + ", WA");
        StringBuilder sb = new StringBuilder("<div class=\"wraptocenter\">" + found.size() + (found.size() == 1 ? " Result for " : " Results for ") + who + "</div>");
        for (int j = 0; j < found.size(); j++) {
            Map<String, String> p = found.get(j);
            sb.append("<div class=\"record\" id=\"item").append(j).append("\"><strong>").append(p.get("age")).append("</strong>");
            sb.append("<div class=\"identity\"><a href=\"#\">").append(WebStandIn.esc(p.get("name"))).append("</a></div><ul>");
            sb.append("<li><span>Addresses</span>").append(lines(p.get("addresses"))).append("</li>");
            sb.append("<li><span>Relatives</span><p>");
            for (String r : p.get("relatives").split("\\|")) if (!r.isEmpty()) sb.append("<a href=\"#\">").append(WebStandIn.esc(r)).append("</a> ");
            sb.append("</p></li>");
            sb.append("<li><span>Phone</span><p><br>").append(WebStandIn.esc(p.get("phones").replace("|", ", "))).append("</p></li>");
            sb.append("<li><span>Email</span><p><br>").append(WebStandIn.esc(p.get("emails").replace("|", ", "))).append("</p></li>");
            sb.append("<li><span>Employment</span>").append(lines(p.get("employment"))).append("</li>");
            sb.append("<li><span>Education</span>").append(lines(p.get("education"))).append("</li>");
            sb.append("</ul></div>");
        }
        return page(sb.toString());
    }
}
