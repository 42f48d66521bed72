// Part of the web stand-in (WebStandIn.java): the listing site www.zillow.com (search result
// pages with NEXT links and a Save button, an anchor without href, per home; home detail pages)
// and its photo hosts *.zillowstatic.com.
// Homes come from stubs/data/houses.csv.
import java.util.*;
import java.util.regex.*;

public class Zillow {
    static final int PER_PAGE = 3;

    static WebStandIn.Resp handle(WebStandIn.Req req) throws Exception {
        Matcher m = Pattern.compile("^/homes/for_sale/([A-Za-z-]+)-([A-Z]{2})/(.*)$").matcher(req.path);
        if (m.matches()) return search(m.group(1).replace('-', ' '), m.group(2), req.path);
        m = Pattern.compile("^/homedetails/([^/]+)/(\\d+)_zpid/?$").matcher(req.path);
        if (m.matches()) return detail(m.group(2));
        return WebStandIn.Resp.notFound("<html><body><h1>Page not found</h1></body></html>");
    }

    static String slug(Map<String, String> h) {
        return (h.get("address") + " " + h.get("city") + " " + h.get("state") + " " + h.get("zip")).trim().replaceAll("\\s+", "-");
    }

    static WebStandIn.Resp search(String city, String state, String path) throws Exception {
        List<Map<String, String>> homes = new ArrayList<>();
        for (Map<String, String> h : WebStandIn.data("houses.csv")) {
            if (h.get("city").equalsIgnoreCase(city) && h.get("state").equals(state)) homes.add(h);
        }
        Matcher pm = Pattern.compile("(\\d+)_p/$").matcher(path);
        int page = pm.find() ? Integer.parseInt(pm.group(1)) : 1;
        String base = pm.find(0) ? path.substring(0, pm.start()) : path;
        StringBuilder sb = new StringBuilder("<html><head><title>" + city + " Real Estate</title></head><body>");
        sb.append("<h1>").append(homes.size()).append(" homes for sale in ").append(city).append("</h1>");
        sb.append("<ul id=\"list-results\">");
        for (int i = (page - 1) * PER_PAGE; i < Math.min(homes.size(), page * PER_PAGE); i++) {
            Map<String, String> h = homes.get(i);
            sb.append("<li><a href=\"http://www.zillow.com/homedetails/").append(slug(h)).append('/').append(h.get("zpid"))
              .append("_zpid/\">").append(WebStandIn.esc(h.get("address"))).append("</a> $").append(h.get("price"))
              .append(" <a class=\"save-home\" role=\"button\">Save</a></li>");
        }
        sb.append("</ul>");
        if (page * PER_PAGE < homes.size()) {
            sb.append("<a href=\"").append(base).append(page + 1).append("_p/\">NEXT</a>");
        }
        return WebStandIn.Resp.html(sb.append("</body></html>").toString());
    }

    static WebStandIn.Resp detail(String zpid) throws Exception {
        for (Map<String, String> h : WebStandIn.data("houses.csv")) {
            if (!h.get("zpid").equals(zpid)) continue;
            int n = Integer.parseInt(h.get("photos"));
            StringBuilder sb = new StringBuilder("<html><head><title>" + WebStandIn.esc(h.get("address")) + "</title></head><body>");
            sb.append("<h1>").append(WebStandIn.esc(h.get("address"))).append(", ").append(h.get("city")).append(", ")
              .append(h.get("state")).append(' ').append(h.get("zip")).append("</h1>");
            sb.append("<ol class=\"photos\">");
            for (int i = 0; i < n; i++) {
                String url = "http://photos" + (i % 3 + 1) + ".zillowstatic.com/p_c/IS" + zpid + "p" + i + ".jpg";
                if (i == 1) url = url.replace("http", "#ttp");
                sb.append("<li><a class=\"hip-photo\" href=\"").append(url).append("\" src=\"")
                  .append(url.replace(".jpg", "s.jpg")).append("\">photo ").append(i + 1).append("</a></li>");
            }
            sb.append("</ol><div id=\"hip-content\">");
            sb.append("<img src=\"htt2.zillowstatic.com/p_c/IS").append(zpid).append("c0.jpg\">");
            sb.append("<img src=\"http://photos1.zillowstatic.com/p_c/").append(zpid).append("c1.jpg\">");
            sb.append("<img src=\"http://photos1.zillowstatic.com/p_c/IS").append(zpid).append("p0.jpg\">");
            sb.append("</div><div class=\"facts\"><p>").append(h.get("beds")).append(" beds, ").append(h.get("baths"))
              .append(" baths, ").append(h.get("sqft")).append(" sqft</p><p>Price: $").append(h.get("price")).append("</p>");
            sb.append("<p>County: ").append(h.get("county")).append("</p><p>Parcel #: ").append(h.get("parcel")).append("</p></div>");
            return WebStandIn.Resp.html(sb.append("</body></html>").toString());
        }
        return WebStandIn.Resp.notFound("<html><body><h1>This home is not available</h1></body></html>");
    }

    static WebStandIn.Resp photo(WebStandIn.Req req) throws Exception {
        if (!req.path.endsWith(".jpg")) return WebStandIn.Resp.notFound("");
        if (req.path.startsWith("/p_f/")) return Sites.jpeg(800, 533);
        if (req.path.startsWith("/p_c/")) return Sites.jpeg(320, 213);
        return WebStandIn.Resp.notFound("");
    }
}
