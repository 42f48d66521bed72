// Part of the web stand-in (WebStandIn.java): the county assessor's site info.kingcounty.gov
// (eRealProperty parcel detail pages and the search by address). Parcels and their sales come
// from stubs/data/parcels.csv (sales: date|price|seller|buyer|instrument|reason, ';' between
// sales, newest first).
import java.util.*;

/**
 * Every parcel gets the same levy code and property type, and each sale's excise and recording
 * numbers are made up here, where the assessor's site shows each parcel's own recorded values.
 */
public class County {
    static final String P = "kingcounty_gov_cphContent_";

    static WebStandIn.Resp handle(WebStandIn.Req req) throws Exception {
        String path = req.path.toLowerCase();
        if (path.equals("/assessor/erealproperty/detail.aspx")) return detail(req.param("ParcelNbr"));
        if (path.equals("/assessor/erealproperty/default.aspx")) {
            return req.method.equals("POST") ? search(req) : WebStandIn.Resp.html(form(""));
        }
        return WebStandIn.Resp.notFound("<html><body>The page cannot be found</body></html>");
    }

    static Map<String, String> parcel(String nbr) throws Exception {
        for (Map<String, String> p : WebStandIn.data("parcels.csv")) {
            if (p.get("parcel").equals(nbr)) return p;
        }
        return null;
    }

    static String money(String v) {
        return String.format("$%,.2f", Double.parseDouble(v));
    }

    static WebStandIn.Resp detail(String nbr) throws Exception {
        Map<String, String> p = parcel(nbr);
        StringBuilder sb = new StringBuilder("<html><head><title>eReal Property</title></head><body>");
        if (p == null) {
            sb.append("<span id=\"" + P + "LblMsg\">There is no parcel with the number " + WebStandIn.esc(nbr) + ".</span>");
            return WebStandIn.Resp.html(sb.append("</body></html>").toString());
        }
        sb.append("<div id=\"" + P + "DetailsViewDashboardHeader\">Parcel " + nbr + "</div>");
        sb.append("<table id=\"" + P + "DetailsViewParcel\"><tr><td>Parcel Number</td><td>" + nbr + "</td></tr>");
        sb.append("<tr><td>Name</td><td>" + WebStandIn.esc(p.get("owner")) + "</td></tr>");
        sb.append("<tr><td>Site Address</td><td>" + WebStandIn.esc(p.get("address")) + " " + p.get("zip") + "</td></tr>");
        sb.append("<tr><td>Property Name</td><td></td></tr></table>");
        sb.append("<table id=\"" + P + "DetailsViewParcel2\"><tr><td>Jurisdiction</td><td>" + p.get("city") + "</td></tr>");
        sb.append("<tr><td>Levy Code</td><td>0010</td></tr><tr><td>Property Type</td><td>R</td></tr></table>");
        if (p.get("sales").isEmpty()) {
            sb.append("<span id=\"" + P + "LblMsg\">(Sales history is empty for parcel " + nbr + ")</span>");
        } else {
            sb.append("<table id=\"" + P + "GridViewSales\"><tr><th>Excise Number</th><th>Recording Number</th><th>Document Date</th>"
                    + "<th>Sale Price</th><th>Seller Name</th><th>Buyer Name</th><th>Instrument</th><th>Sale Reason</th></tr>");
            int n = 0;
            for (String sale : p.get("sales").split(";")) {
                String[] s = sale.split("\\|", -1);
                n++;
                // The excise number is 2900000 plus 37 per row plus the parcel number's hash mod
                // 1000. The recording number is the sale date's digits, then 00, then the row
                // number. For example, the second sale dated 5/3/2019 gets recording number
                // 532019002.
                sb.append("<tr><td>" + (2900000 + n * 37 + nbr.hashCode() % 1000) + "</td><td>" + s[0].replaceAll("\\D", "") + "00" + n
                        + "</td><td>" + s[0] + "</td><td>" + money(s[1]) + "</td><td>" + WebStandIn.esc(s[2]) + "</td><td>"
                        + WebStandIn.esc(s[3]) + "</td><td>" + s[4] + "</td><td>" + s[5] + "</td></tr>");
            }
            sb.append("</table>");
        }
        return WebStandIn.Resp.html(sb.append("</body></html>").toString());
    }

    static String form(String msg) {
        return "<html><head><title>eReal Property Search</title></head><body><form method=\"post\" action=\"default.aspx\">"
                + "<p>" + msg + "</p>"
                + "<label><input type=\"checkbox\" id=\"" + P + "checkbox_acknowledge\" name=\"" + P + "checkbox_acknowledge\" value=\"on\">"
                + " I acknowledge the terms of use</label><br>"
                + "Address <input type=\"text\" id=\"" + P + "txtAddress\" name=\"" + P + "txtAddress\"><br>"
                + "City <input type=\"text\" id=\"" + P + "txtCity\" name=\"" + P + "txtCity\"><br>"
                + "Zip <input type=\"text\" id=\"" + P + "txtZip\" name=\"" + P + "txtZip\"><br>"
                + "<input type=\"submit\" id=\"" + P + "btn_SearchAddress\" name=\"" + P + "btn_SearchAddress\" value=\"Search\">"
                + "</form></body></html>";
    }

    static String norm(String s) {
        return (" " + s.toLowerCase().trim().replaceAll("\\s+", " ") + " ").replace(" street ", " st ")
                .replace(" avenue ", " ave ").replace(" place ", " pl ").replace(" north ", " n ").trim();
    }

    static WebStandIn.Resp search(WebStandIn.Req req) throws Exception {
        if (req.param(P + "checkbox_acknowledge").isEmpty()) {
            return WebStandIn.Resp.html(form("Please acknowledge the terms of use before searching."));
        }
        String addr = norm(req.param(P + "txtAddress"));
        String zip = req.param(P + "txtZip").trim();
        List<String> found = new ArrayList<>();
        for (Map<String, String> p : WebStandIn.data("parcels.csv")) {
            String street = norm(p.get("address"));
            boolean zipOk = zip.isEmpty() || zip.equals(p.get("zip"));
            if (!addr.isEmpty() && zipOk && (street.equals(addr) || street.startsWith(addr + " "))) found.add(p.get("parcel"));
        }
        if (found.size() == 1) {
            return WebStandIn.Resp.redirect("/Assessor/eRealProperty/Detail.aspx?ParcelNbr=" + found.get(0));
        }
        if (found.isEmpty()) {
            return WebStandIn.Resp.html(form("The address you entered did not match any parcel."));
        }
        StringBuilder sb = new StringBuilder("<html><body><table id=\"" + P + "GridViewParcelList\"><tr><th>Parcel Number</th></tr>");
        for (String nbr : found) {
            sb.append("<tr><td><a href=\"Detail.aspx?ParcelNbr=" + nbr + "\">" + nbr + "</a></td></tr>");
        }
        return WebStandIn.Resp.html(sb.append("</table></body></html>").toString());
    }
}
