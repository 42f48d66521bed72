// Part of the web stand-in (WebStandIn.java): the table of host names and the site handler
// that answers each, plus the generated placeholder images the sites share.
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import javax.imageio.ImageIO;

public class Sites {
    static void register(Map<String, WebStandIn.Site> sites) {
        sites.put("www.zillow.com", Zillow::handle);
        sites.put("*.zillowstatic.com", Zillow::photo);
        sites.put("info.kingcounty.gov", County::handle);
        sites.put("blue.kingcounty.com", County::handle);
        sites.put("www.yellowpages.com", WhitePages::people);
        sites.put("www.fonefinder.net", WhitePages::carrier);
        sites.put("maps.googleapis.com", Maps::maps);
        sites.put("www.listings.example", Maps::listings);
        sites.put("www.city-data.com", Community::cityData);
        sites.put("www.towncharts.com", Community::townCharts);
        sites.put("iservices.intelius.com", PeopleSearch::handle);
        sites.put("www.nwmls.com", Mls::login);
        sites.put("www.matrix.nwmls.com", Mls::matrix);
        sites.put("bcebos.com", Bos::handle);
        sites.put("*.bcebos.com", Bos::handle);
        sites.put("www.google.com", Suggest::handle);
    }

    /** A plain JPEG of the given size, the blank placeholder for every image the sites serve. */
    public static WebStandIn.Resp jpeg(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(200, 210, 220));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.GRAY);
        g.drawRect(2, 2, w - 5, h - 5);
        g.drawLine(0, 0, w, h);
        g.drawLine(w, 0, 0, h);
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", b);
        WebStandIn.Resp r = new WebStandIn.Resp();
        r.type = "image/jpeg";
        r.body = b.toByteArray();
        return r;
    }
}
