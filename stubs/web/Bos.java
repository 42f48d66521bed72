// Part of the web stand-in (WebStandIn.java): the object storage bcebos.com (https), for the
// BOS SDK's BosClient. It keeps the objects that are put, in memory, and lists them in the JSON
// that the SDK reads. Buckets come from the host (<bucket>.bcebos.com) or the first path part.
// Request signatures are not checked: it is a stand-in.
import java.security.MessageDigest;
import java.time.Instant;
import java.util.*;

public class Bos {
    static class Obj { byte[] data; String type; Instant modified; String etag; String storageClass; }
    static final Map<String, TreeMap<String, Obj>> BUCKETS = new HashMap<>();

    static synchronized WebStandIn.Resp handle(WebStandIn.Req req) throws Exception {
        String bucket, key;
        String path = req.path.replaceFirst("^/v1(/|$)", "/");
        if (req.host.endsWith(".bcebos.com")) {
            bucket = req.host.substring(0, req.host.indexOf('.'));
            key = path.length() > 1 ? path.substring(1) : "";
        } else {
            String[] p = path.substring(1).split("/", 2);
            bucket = p[0];
            key = p.length > 1 ? p[1] : "";
        }
        key = java.net.URLDecoder.decode(key, "UTF-8");
        // Any bucket name is accepted and created on first use, unlike BOS, which answers
        // NoSuchBucket for a bucket that doesn't exist.
        TreeMap<String, Obj> objects = BUCKETS.computeIfAbsent(bucket, b -> new TreeMap<>());
        WebStandIn.Resp r = new WebStandIn.Resp();
        r.type = "application/json; charset=utf-8";
        r.headers.put("x-bce-request-id", UUID.randomUUID().toString());
        if (req.method.equals("PUT") && !key.isEmpty()) {
            Obj o = new Obj();
            o.data = req.bodyBytes;
            o.type = req.headers.getOrDefault("content-type", "application/octet-stream");
            o.modified = Instant.now();
            o.etag = hex(MessageDigest.getInstance("MD5").digest(o.data));
            o.storageClass = req.headers.getOrDefault("x-bce-storage-class", "STANDARD");
            objects.put(key, o);
            r.headers.put("ETag", "\"" + o.etag + "\"");
            return r;
        }
        if ((req.method.equals("GET") || req.method.equals("HEAD")) && !key.isEmpty()) {
            Obj o = objects.get(key);
            if (o == null) return error(404, "NoSuchKey", "The specified key does not exist.");
            r.type = o.type;
            r.body = o.data;
            r.headers.put("ETag", "\"" + o.etag + "\"");
            r.headers.put("x-bce-storage-class", o.storageClass);
            return r;
        }
        if (req.method.equals("GET")) {
            int max = req.param("maxKeys").isEmpty() ? 1000 : Integer.parseInt(req.param("maxKeys"));
            String prefix = req.param("prefix"), marker = req.param("marker");
            StringBuilder sb = new StringBuilder();
            int n = 0;
            boolean truncated = false;
            String last = "";
            for (Map.Entry<String, Obj> e : objects.entrySet()) {
                if (!e.getKey().startsWith(prefix) || (!marker.isEmpty() && e.getKey().compareTo(marker) <= 0)) continue;
                if (n == max) { truncated = true; break; }
                Obj o = e.getValue();
                // Listed objects always report STANDARD, whatever class was stored with them,
                // while BOS lists each object's own storage class.
                sb.append(n++ == 0 ? "" : ",").append("{\"key\":").append(json(e.getKey())).append(",\"lastModified\":\"")
                  .append(o.modified.truncatedTo(java.time.temporal.ChronoUnit.SECONDS)).append("\",\"eTag\":\"").append(o.etag)
                  .append("\",\"size\":").append(o.data.length).append(",\"storageClass\":\"STANDARD\",\"owner\":{\"id\":\"owner\",\"displayName\":\"owner\"}}");
                last = e.getKey();
            }
            String body = "{\"name\":" + json(bucket) + ",\"prefix\":" + json(prefix) + ",\"marker\":" + json(marker) + ",\"maxKeys\":" + max
                    + ",\"isTruncated\":" + truncated + (truncated ? ",\"nextMarker\":" + json(last) : "") + ",\"contents\":[" + sb + "]}";
            r.body = body.getBytes("UTF-8");
            return r;
        }
        // DELETE and other methods get 405 here, while BOS deletes the object on DELETE.
        return error(405, "MethodNotAllowed", "The specified method is not allowed.");
    }

    static WebStandIn.Resp error(int status, String code, String msg) throws Exception {
        WebStandIn.Resp r = new WebStandIn.Resp();
        r.status = status;
        r.type = "application/json; charset=utf-8";
        r.body = ("{\"code\":\"" + code + "\",\"message\":\"" + msg + "\",\"requestId\":\"" + UUID.randomUUID() + "\"}").getBytes("UTF-8");
        return r;
    }

    static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
