// Part of the web stand-in (WebStandIn.java): the map service maps.googleapis.com (a renderer:
// the static map is a plain generated JPEG of the size asked; the geocoder answers from the
// addresses in stubs/data/houses.csv, ZERO_RESULTS for others) and the listings site's test
// page www.listings.example/00_test/missingGmap.html (one map image per home of the data).
import java.util.*;

public class Maps {

    static WebStandIn.Resp maps(WebStandIn.Req req) throws Exception {
        // The static map is always the blank placeholder of Sites.jpeg, whatever center, zoom or
        // map type is asked, unlike the real service, which draws the map. A missing size gives
        // 600x250 here.
        if (req.path.equals("/maps/api/staticmap")) {
            String[] size = req.param("size").isEmpty() ? new String[] {"600", "250"} : req.param("size").split("x");
            return Sites.jpeg(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        }
        if (req.path.equals("/maps/api/geocode/json")) {
            String addr = req.param("address").toLowerCase().replaceAll("\\s+", " ").trim();
            // No API key is asked for or checked, although the real geocoder requires one. Only
            // the first row of houses.csv whose address starts the query and whose zip or city
            // appears in it is answered.
            WebStandIn.Resp r = new WebStandIn.Resp();
            r.type = "application/json; charset=UTF-8";
            String json = "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
            for (Map<String, String> h : WebStandIn.data("houses.csv")) {
                boolean street = !addr.isEmpty() && addr.startsWith(h.get("address").toLowerCase());
                if (street && (addr.contains(h.get("zip")) || addr.contains(h.get("city").toLowerCase()))) {
                    double lat = Double.parseDouble(h.get("lat")), lng = Double.parseDouble(h.get("lng"));
                    String loc = "{\"lat\":" + lat + ",\"lng\":" + lng + "}";
                    String box = "{\"northeast\":{\"lat\":" + (lat + 0.001) + ",\"lng\":" + (lng + 0.001) + "},\"southwest\":{\"lat\":"
                            + (lat - 0.001) + ",\"lng\":" + (lng - 0.001) + "}}";
                    json = "{\"results\":[{\"formatted_address\":\"" + h.get("address") + ", " + h.get("city") + ", " + h.get("state") + " "
                            + h.get("zip") + ", USA\",\"geometry\":{\"location\":" + loc + ",\"location_type\":\"ROOFTOP\",\"viewport\":"
                            + box + "},\"types\":[\"street_address\"]}],\"status\":\"OK\"}";
                    break;
                }
            }
            r.body = json.getBytes("UTF-8");
            return r;
        }
        return WebStandIn.Resp.notFound("");
    }

    static WebStandIn.Resp listings(WebStandIn.Req req) throws Exception {
        if (!req.path.equals("/00_test/missingGmap.html")) return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
        StringBuilder sb = new StringBuilder("<html><head><title>Missing maps</title></head><body>");
        for (Map<String, String> h : WebStandIn.data("houses.csv")) {
            sb.append("<img alt=\"").append(h.get("parcel")).append("\" src=\"http://maps.googleapis.com/maps/api/staticmap?center=")
              .append(h.get("lat")).append(",+").append(h.get("lng"))
              .append("&amp;zoom=11&amp;size=600x250&amp;maptype=roadmap&amp;format=jpg\">");
        }
        return WebStandIn.Resp.html(sb.append("</body></html>").toString());
    }
}
