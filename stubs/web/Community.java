// Part of the web stand-in (WebStandIn.java): the community-data sites www.city-data.com
// (population by race and income per zip code) and www.towncharts.com (education shares per
// zip code). Figures per zip code come from stubs/data/zipstats.csv.
import java.util.*;
import java.util.regex.*;

public class Community {
    static final String[] RACES = {"White", "Black", "American Indian", "Asian", "Native Hawaiian and Other Pacific Islander",
            "Some other race", "Two or more races", "Hispanic or Latino"};
    static final String[] RACE_COLUMNS = {"white", "black", "amind", "asian", "hawaiian", "other", "two", "hispanic"};
    static final String[] EDU = {"Bachelors Degree or Higher", "Some College or Associates", "High School Graduate",
            "Less than High School", "No Schooling Completed"};
    static final String[] EDU_COLUMNS = {"bachelors", "college", "highschool", "lesshs", "noschool"};

    static Map<String, String> zip(String zip) throws Exception {
        for (Map<String, String> z : WebStandIn.data("zipstats.csv")) {
            if (z.get("zip").equals(zip)) return z;
        }
        return null;
    }

    static WebStandIn.Resp notFound() {
        return WebStandIn.Resp.notFound("<html><body><h1>Page not found</h1><p>We could not find that zip code.</p></body></html>");
    }

    /**
     * The page holds only the race list and the AGI line, with figures from zipstats.csv, far less
     * than a city-data.com zip profile carries.
     */
    static WebStandIn.Resp cityData(WebStandIn.Req req) throws Exception {
        Matcher m = Pattern.compile("^/zips/(\\d{5})\\.html$").matcher(req.path);
        Map<String, String> z = m.matches() ? zip(m.group(1)) : null;
        if (z == null) return notFound();
        StringBuilder sb = new StringBuilder("<html><head><title>" + z.get("zip") + " Zip Code Detailed Profile</title></head><body>\n");
        sb.append("<h1>").append(z.get("zip")).append(" Zip Code Detailed Profile</h1>\n<ul class='list-group'>\n");
        for (int i = 0; i < RACES.length; i++) {
            sb.append(String.format("<li class='list-group-item'><span class='badge'>%,d</span>%s population</li>\n",
                    Long.parseLong(z.get(RACE_COLUMNS[i])), RACES[i]));
        }
        sb.append("</ul>\n<p><b>Average Adjusted Gross Income (AGI) in 2012:</b> $ ")
          .append(String.format("%,d", Long.parseLong(z.get("agi")))).append(" <b>(Individual Income Tax Returns)</b><br></p>\n");
        return WebStandIn.Resp.html(sb.append("</body></html>\n").toString());
    }

    static WebStandIn.Resp townCharts(WebStandIn.Req req) throws Exception {
        Matcher m = Pattern.compile("^/([^/]+)/Education/(\\d{5})-Zipcode-([A-Z]{2})-Education-data\\.html$").matcher(req.path);
        Map<String, String> z = m.matches() ? zip(m.group(2)) : null;
        if (z == null || !z.get("state").equals(m.group(3))) return notFound();
        StringBuilder sb = new StringBuilder("<html><head><title>" + z.get("zip") + " Education data</title>\n<script>\n");
        sb.append("var data3 = google.visualization.arrayToDataTable([['Education', 'Share', 'Label'],\n");
        for (int i = 0; i < EDU.length; i++) {
            double v = Double.parseDouble(z.get(EDU_COLUMNS[i]));
            sb.append("['").append(EDU[i]).append("', ").append(v).append(", '").append(Math.round(v * 100)).append("%'],\n");
        }
        sb.append("]);\n</script></head><body><h1>").append(z.get("zip")).append(" Education</h1></body></html>\n");
        return WebStandIn.Resp.html(sb.toString());
    }
}
