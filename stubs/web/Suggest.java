// Part of the web stand-in (WebStandIn.java): the search page www.google.com/webhp with its
// suggestion drop-down. Suggestions are the phrases of stubs/data/suggestions.txt that start
// with what was typed (case-insensitive), ten at most, fetched by the page once the typing pauses;
// the drop-down is added to the page when the first suggestions arrive.
import java.nio.file.Files;
import java.util.*;

public class Suggest {
    static WebStandIn.Resp handle(WebStandIn.Req req) throws Exception {
        if (req.path.equals("/webhp")) {
            return WebStandIn.Resp.html("<html><head><title>Search</title></head><body><form action=\"/search\">"
                    + "<input type=\"text\" name=\"q\" autocomplete=\"off\" oninput=\"clearTimeout(window.typing); window.typing = setTimeout(suggest, 200)\">"
                    + "</form><script>"
                    + "function suggest() { var q = document.getElementsByName('q')[0].value; var x = new XMLHttpRequest(); x.open('GET', '/complete/search?q=' + encodeURIComponent(q));"
                    + " x.onload = function () { if (q !== document.getElementsByName('q')[0].value) return; var list = JSON.parse(x.responseText); "
                    + " if (!document.querySelector('.sbsb_a')) document.forms[0].insertAdjacentHTML('beforeend', '<div class=\"sbsb_a\"><ul id=\"suggestions\"></ul></div>');"
                    + " var ul = document.getElementById('suggestions');"
                    + " ul.innerHTML = ''; list.forEach(function (s) { var li = document.createElement('li'); li.className = 'sbsb_c gsfs';"
                    + " li.textContent = s; ul.appendChild(li); }); document.querySelector('.sbsb_a').style.display = list.length ? 'block' : 'none'; };"
                    + " x.send(); }</script></body></html>");
        }
        if (req.path.equals("/complete/search")) {
            String q = req.param("q").toLowerCase();
            List<String> out = new ArrayList<>();
            // Phrases are matched only by prefix against the file and taken in file order, up to
            // ten, with double quotes removed. The file is re-read on every request, and an empty
            // query gives an empty list.
            for (String s : Files.readAllLines(WebStandIn.dataDir.resolve("suggestions.txt"))) {
                if (!q.isEmpty() && s.toLowerCase().startsWith(q) && out.size() < 10) out.add("\"" + s.replace("\"", "") + "\"");
            }
            WebStandIn.Resp r = WebStandIn.Resp.html("[" + String.join(",", out) + "]");
            r.type = "application/json; charset=UTF-8";
            return r;
        }
        return WebStandIn.Resp.notFound("<html><body>Not found</body></html>");
    }
}
