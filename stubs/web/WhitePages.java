// Part of the web stand-in (WebStandIn.java): the white pages www.yellowpages.com (search by
// name and by address) and the carrier lookup www.fonefinder.net (search by number). People
// come from stubs/data/people.csv, phone prefixes from stubs/data/phoneprefixes.csv.
import java.util.*;

public class WhitePages {

    static WebStandIn.Resp people(WebStandIn.Req req) throws Exception {
        boolean byName = req.path.equals("/whitepages");
        if (!byName && !req.path.equals("/whitepages/address")) return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        String zip = req.param("zip").trim();
        StringBuilder sb = new StringBuilder("<html><head><title>White Pages</title></head><body>");
        int n = 0;
        for (Map<String, String> p : WebStandIn.data("people.csv")) {
            boolean zipOk = zip.isEmpty() || zip.equals(p.get("zip")) || zip.equalsIgnoreCase(p.get("city"));
            boolean match = byName
                    ? p.get("first").equalsIgnoreCase(req.param("first").trim()) && p.get("last").equalsIgnoreCase(req.param("last").trim())
                    : !req.param("street").isBlank() && County.norm(p.get("street")).equals(County.norm(req.param("street")));
            if (!match || !zipOk) continue;
            n++;
            sb.append("<div class=\"phone-result\"><h3 class=\"fullname\">").append(WebStandIn.esc(p.get("first") + " " + p.get("last")))
              .append("</h3><p class=\"address\">").append(WebStandIn.esc(p.get("street") + ", " + p.get("city") + ", " + p.get("state") + " " + p.get("zip")))
              .append("</p><p class=\"phone\">").append(p.get("phone")).append("</p></div>");
        }
        if (n == 0) {
            sb.append("<p>We could not find a match for your search.</p><form action=\"").append(req.path).append("\">");
            String[] fields = byName ? new String[] {"first", "last", "zip"} : new String[] {"street", "zip"};
            for (String f : fields) {
                sb.append("<input type=\"text\" id=\"").append(f).append("\" name=\"").append(f).append("\" value=\"")
                  .append(WebStandIn.esc(req.param(f))).append("\">");
            }
            sb.append("<input type=\"submit\" value=\"Search\"></form>");
        }
        return WebStandIn.Resp.html(sb.append("</body></html>").toString());
    }

    static WebStandIn.Resp carrier(WebStandIn.Req req) throws Exception {
        if (!req.path.equals("/findome.php")) return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        String npa = req.param("npa").trim(), nxx = req.param("nxx").trim();
        StringBuilder sb = new StringBuilder("<html><head><title>Fone Finder query results</title></head><body>");
        sb.append("<a href=\"/\">Fone Finder</a> <a href=\"/about.php\">About</a>");
        sb.append("<table><tr><td>Query</td><td>").append(WebStandIn.esc(npa + "-" + nxx + "-" + req.param("thoublock"))).append("</td></tr></table>");
        for (Map<String, String> p : WebStandIn.data("phoneprefixes.csv")) {
            if (!p.get("npa").equals(npa) || !p.get("nxx").equals(nxx)) continue;
            sb.append("<table><tr><th>Area Code</th><th>Prefix</th><th>City</th><th>State</th><th>Telephone Company</th><th>Telco Type</th><th>Map</th></tr>");
            sb.append("<tr><td><a href=\"/findome.php?npa=").append(npa).append("\">").append(npa).append("</a></td><td>").append(nxx)
              .append("</td><td><a href=\"/findcity.php?cityname=").append(p.get("city")).append("\">").append(WebStandIn.esc(p.get("city")))
              .append("</a></td><td><a href=\"/findstate.php?state=").append(p.get("state")).append("\">").append(p.get("state"))
              .append("</a></td><td><a href=\"/carrier.php?name=").append(p.get("carrier").replace(' ', '+')).append("\">").append(WebStandIn.esc(p.get("carrier")))
              .append("</a></td><td>").append(p.get("type")).append("</td><td><a href=\"/map.php?npa=").append(npa).append("\">Map</a></td></tr></table>");
            return WebStandIn.Resp.html(sb.append("</body></html>").toString());
        }
        sb.append("<p>Sorry, no result was found for that number.</p>");
        return WebStandIn.Resp.html(sb.append("</body></html>").toString());
    }
}
