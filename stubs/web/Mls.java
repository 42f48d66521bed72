// Part of the web stand-in (WebStandIn.java): the MLS, a members' service. www.nwmls.com holds
// the sign-in (a plain stand-in that accepts the form and starts a session for *.nwmls.com);
// www.matrix.nwmls.com holds the searches, which without that session lead back to the sign-in:
// the general search by tax id, status and dates over stubs/data/mls.csv, and the property
// listing history by change type, property type, county, city and change date over
// stubs/data/mlshistory.csv. Results go through check-all, print, preview and a report window.
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class Mls {
    static final Set<String> SESSIONS = Collections.synchronizedSet(new HashSet<>());
    static final DateTimeFormatter US = DateTimeFormatter.ofPattern("M/d/yyyy");
    static final String LOGIN = "http://www.nwmls.com/login/index.cfm";
    static final String GENERAL = "/Matrix/Search/SingleFamily/General";
    static final String HISTORY = "/Matrix/Search/PropertyListingHistory";
    static final String[] GENERAL_COLUMNS = {"mls", "status", "type", "address", "area", "city", "amount", "cdom", "beds", "baths", "sqft", "statusdate"};
    static final String[] HISTORY_COLUMNS = {"apn", "mls", "change", "date", "time", "by", "prev", "new"};

    static WebStandIn.Resp login(WebStandIn.Req req) throws Exception {
        if (!req.path.equals("/login/index.cfm")) return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        // Any non-blank user name and password is accepted and starts a new session, where NWMLS
        // checks the member's account. Sessions live only in SESSIONS in memory and are never
        // removed here.
        if (req.method.equals("POST") && !req.param("j_username").isBlank() && !req.param("j_password").isBlank()) {
            String sid = UUID.randomUUID().toString();
            SESSIONS.add(sid);
            WebStandIn.Resp r = WebStandIn.Resp.html("<html><head><title>NWMLS</title></head><body><h1>Welcome</h1>"
                    + "<a href=\"http://www.matrix.nwmls.com/Matrix/Home\">Matrix</a></body></html>");
            r.headers.put("Set-Cookie", "MLSSID=" + sid + "; Domain=nwmls.com; Path=/");
            return r;
        }
        // The sign-in button posts the form itself (a synchronous request) and shows the answer,
        // so the session exists as soon as the click returns.
        return WebStandIn.Resp.html("<html><head><title>NWMLS Login</title></head><body><form method=\"post\" action=\"/login/index.cfm\">"
                + "User <input type=\"text\" id=\"j_username\" name=\"j_username\"> Password <input type=\"password\" id=\"j_password\" name=\"j_password\">"
                + " <input type=\"button\" id=\"emxLoginSubmit\" value=\"Log In\" onclick=\"" + WebStandIn.SYNC_POST + "\"></form></body></html>");
    }

    static WebStandIn.Resp matrix(WebStandIn.Req req) throws Exception {
        // The only check is that the MLSSID cookie names a session issued by login; a missing
        // cookie gives "" and leads back to the sign-in page.
        if (!SESSIONS.contains(req.cookie("MLSSID"))) return WebStandIn.Resp.redirect(LOGIN);
        switch (req.path) {
            case "/Matrix/Home": return page("<h1>Welcome to Matrix</h1>");
            case GENERAL: return req.method.equals("POST") ? generalResults(req) : generalForm();
            case HISTORY: return req.method.equals("POST") ? historyResults(req) : historyForm();
            case "/Matrix/Print":
                return page("<h1>Print " + WebStandIn.esc(req.param("ids").isEmpty() ? "nothing" : req.param("ids").split(",").length + " listings")
                        + "</h1><input type=\"button\" id=\"m_btnPreview\" value=\"Preview\" onclick=\"window.open('/Matrix/Report?kind="
                        + WebStandIn.esc(req.param("kind")) + "&amp;ids=" + WebStandIn.esc(req.param("ids")) + "', 'report')\">");
            case "/Matrix/Report": return report(req.param("kind"), Arrays.asList(req.param("ids").split(",")));
            default: return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        }
    }

    static WebStandIn.Resp page(String body) {
        return WebStandIn.Resp.html("<html><head><title>Matrix</title></head><body>" + body + "</body></html>");
    }

    static final String SEARCH_LINK = "<a id=\"m_ucSearchButtons_m_lbSearch\" href=\"#\" onclick=\"document.forms[0].submit(); return false;\">Search</a>";

    static WebStandIn.Resp generalForm() {
        return page("<form method=\"post\" action=\"" + GENERAL + "\">Entry date <input type=\"text\" id=\"Fm16_Ctrl29_TB\" name=\"Fm16_Ctrl29_TB\"><br>"
                + "<input type=\"checkbox\" name=\"Fm16_Ctrl3412_LB\" value=\"7410\" checked> Active<br>"
                + "<input type=\"checkbox\" name=\"Fm16_Ctrl3412_LB\" value=\"7421\"> Sold <input type=\"text\" id=\"Fm16_Ctrl3412_7421_TB\" name=\"Fm16_Ctrl3412_7421_TB\"><br>"
                + "<input type=\"checkbox\" name=\"Fm16_Ctrl3412_LB\" value=\"7416\"> Expired <input type=\"text\" id=\"Fm16_Ctrl3412_7416_TB\" name=\"Fm16_Ctrl3412_7416_TB\"><br>"
                + "Tax ID <input type=\"text\" id=\"Fm16_Ctrl3410_TextBox\" name=\"Fm16_Ctrl3410_TextBox\"><br>" + SEARCH_LINK + "</form>");
    }

    static WebStandIn.Resp historyForm() {
        return page("<form method=\"post\" action=\"" + HISTORY + "\">"
                + select("Fm28_Ctrl244_LB", new String[] {"STATUS", "STATUS"}, new String[] {"PRICE", "PRICE"}, new String[] {"ADDRESS", "ADDRESS"})
                + "Change date <input type=\"text\" id=\"Fm28_Ctrl245_TB\" name=\"Fm28_Ctrl245_TB\">"
                + select("Fm28_Ctrl246_LB", new String[] {"SF", "Single Family"}, new String[] {"CONDO", "Condominium"})
                + select("Fm28_Ctrl252_LB", new String[] {"3419", "King"}, new String[] {"3420", "Snohomish"})
                + select("Fm28_Ctrl251_LB", new String[] {"2823", "Bellevue"}, new String[] {"2840", "Bothell"}, new String[] {"3004", "Issaquah"},
                        new String[] {"3015", "Kirkland"}, new String[] {"3076", "Mercer Island"}, new String[] {"3163", "Redmond"},
                        new String[] {"3184", "Sammamish"}, new String[] {"3190", "Seattle"})
                + SEARCH_LINK + "</form>");
    }

    static String select(String id, String[]... options) {
        StringBuilder sb = new StringBuilder("<select multiple id=\"" + id + "\" name=\"" + id + "\">");
        for (String[] o : options) sb.append("<option value=\"").append(o[0]).append("\">").append(o[1]).append("</option>");
        return sb.append("</select><br>").toString();
    }

    static boolean inRange(String date, String range) {
        String[] r = range.trim().split("-");
        if (r.length != 2 || date.isEmpty()) return false;
        LocalDate d = LocalDate.parse(date, US);
        return !d.isBefore(LocalDate.parse(r[0].trim(), US)) && !d.isAfter(LocalDate.parse(r[1].trim(), US));
    }

    static WebStandIn.Resp generalResults(WebStandIn.Req req) throws Exception {
        Set<String> taxIds = new HashSet<>(Arrays.asList(req.param("Fm16_Ctrl3410_TextBox").trim().split("\\s*,\\s*")));
        List<String> statuses = req.params("Fm16_Ctrl3412_LB");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> l : WebStandIn.data("mls.csv")) {
            if (!taxIds.contains(l.get("apn"))) continue;
            String entry = req.param("Fm16_Ctrl29_TB");
            if (!entry.isBlank() && !inRange(l.get("entrydate"), entry)) continue;
            boolean ok = (l.get("status").equals("Active") && statuses.contains("7410"))
                    || (l.get("status").equals("Sold") && statuses.contains("7421") && inRange(l.get("statusdate"), req.param("Fm16_Ctrl3412_7421_TB")))
                    || (l.get("status").equals("Expired") && statuses.contains("7416") && inRange(l.get("statusdate"), req.param("Fm16_Ctrl3412_7416_TB")));
            if (ok) found.add(l);
        }
        return results("general", found, new String[] {"MLS #", "Status", "Address", "City"}, new String[] {"mls", "status", "address", "city"}, "mls");
    }

    static WebStandIn.Resp historyResults(WebStandIn.Req req) throws Exception {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> h : WebStandIn.data("mlshistory.csv")) {
            if (req.params("Fm28_Ctrl244_LB").contains(h.get("change")) && req.params("Fm28_Ctrl246_LB").contains(h.get("proptype"))
                    && req.params("Fm28_Ctrl252_LB").contains(h.get("county")) && req.params("Fm28_Ctrl251_LB").contains(h.get("citycode"))
                    && inRange(h.get("date"), req.param("Fm28_Ctrl245_TB"))) found.add(h);
        }
        return results("history", found, new String[] {"APN", "MLS #", "Change Type", "Change Date"}, new String[] {"apn", "mls", "change", "date"}, "id");
    }

    static WebStandIn.Resp results(String kind, List<Map<String, String>> found, String[] heads, String[] cols, String key) {
        if (found.isEmpty()) return page("<h2>0 results</h2><p>No listings match your search.</p>");
        StringBuilder sb = new StringBuilder("<h2>" + found.size() + " results</h2><table><tr><th></th>");
        for (String h : heads) sb.append("<th><a href=\"#\">").append(h).append("</a></th>");
        sb.append("</tr>");
        for (Map<String, String> l : found) {
            sb.append("<tr><td><input type=\"checkbox\" name=\"sel\" value=\"").append(l.get(key)).append("\"></td>");
            for (String c : cols) sb.append("<td>").append(WebStandIn.esc(l.get(c))).append("</td>");
            sb.append("</tr>");
        }
        sb.append("</table><a id=\"m_lnkCheckAllLink\" href=\"#\" onclick=\"document.querySelectorAll('input[name=sel]').forEach(function (c) { c.checked = true; }); return false;\">Check All</a> ");
        sb.append("<a id=\"m_lbPrint\" href=\"#\" onclick=\"location.href = '/Matrix/Print?kind=").append(kind)
          .append("&ids=' + Array.from(document.querySelectorAll('input[name=sel]:checked')).map(function (c) { return c.value; }).join(','); return false;\">Print</a>");
        return page(sb.toString());
    }

    static WebStandIn.Resp report(String kind, List<String> ids) throws Exception {
        StringBuilder sb = new StringBuilder("<a id=\"m_aCloseWindow\" href=\"#\" onclick=\"window.close(); return false;\">Close Window</a>");
        int n = 0;
        if (kind.equals("general")) {
            for (Map<String, String> l : WebStandIn.data("mls.csv")) {
                if (!ids.contains(l.get("mls"))) continue;
                sb.append("<div class=\"d9m0 row").append(n++).append("\">");
                for (int i = 0; i < GENERAL_COLUMNS.length; i++) {
                    String v = l.get(GENERAL_COLUMNS[i]);
                    if (GENERAL_COLUMNS[i].equals("amount")) v = String.format("$%,d", Long.parseLong(v));
                    sb.append("<div class=\"d9m").append(i + 5).append("\"><span class=\"d9m2\">").append(WebStandIn.esc(v)).append("</span></div>");
                }
                sb.append("</div>");
            }
        } else {
            sb.append("<table>");
            for (Map<String, String> h : WebStandIn.data("mlshistory.csv")) {
                if (!ids.contains(h.get("id"))) continue;
                sb.append("<tr class=\"d84m2\">");
                for (int i = 0; i < HISTORY_COLUMNS.length; i++) {
                    sb.append("<td class=\"d84m").append(i + 4).append("\"><span class=\"field\">").append(WebStandIn.esc(h.get(HISTORY_COLUMNS[i]))).append("</span></td>");
                }
                sb.append("</tr>");
            }
            sb.append("</table>");
        }
        return page(sb.toString());
    }
}
