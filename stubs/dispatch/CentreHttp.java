/*
 * Stand-in for the dispatch centre's HTTP side (one server on 127.0.0.1, default port 8080):
 * GET /version5.txt ({"VersionCode": n}) and the update APK (/anke5.apk, any *.apk, bytes from
 * memory); POST /report (the ReportURL form: type=RqstHospital -> hospital list, RqstSendTold ->
 * status); POST /record (the RecoredURL multipart log/recording upload -> UpLoadRecordInfo);
 * POST / (the navigation server at navi_ip:navi_port, form type=0/1/2 -> ResultMsg/EscortInfos);
 * POST /anke/... (the navigation agent NAVI_AGENT_URL -> {"Code":200}); GET /v4/oss/escort/audit
 * (AMap's escort audit, through the private AMap host gaode_ip:gaode_port). Prints every request.
 */
package dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class CentreHttp {

    private static final byte[] APK = new byte[256 * 1024];

    static {
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) (i * 31 + 7);
        }
        APK[0] = 'P';
        APK[1] = 'K';
    }

    private final HttpServer server;
    private final Map<String, Integer> escortTasks = new java.util.concurrent.ConcurrentHashMap<>();
    private final ExecutorService executor;

    CentreHttp(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    DispatchCentre.print("[http] error: " + e);
                    reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "dispatch-http");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if ("GET".equals(method)) {
            DispatchCentre.print("[http] GET " + path);
            if (path.endsWith("/version5.txt")) {
                JsonObject version = new JsonObject();
                version.addProperty("VersionCode", DispatchCentre.versionCode);
                json(exchange, version.toString());
            } else if (path.endsWith(".apk")) {
                reply(exchange, 200, "application/vnd.android.package-archive", APK);
            } else if (path.equals("/v4/oss/escort/audit")) {
                json(exchange, escortAudit(form(String.valueOf(exchange.getRequestURI().getRawQuery()))).toString());
            } else {
                reply(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            upload(exchange, path, contentType, body);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (path.startsWith("/anke/")) {
            DispatchCentre.print("[http] POST " + path + " " + text);
            JsonObject result = new JsonObject();
            result.addProperty("Code", 200);
            result.addProperty("Msg", path.equals("/anke/reception") ? (escortPassed() ? "2" : "1") : "OK");
            json(exchange, result.toString());
            return;
        }
        Map<String, String> form = form(text);
        DispatchCentre.print("[http] POST " + path + " " + form);
        if (path.equals("/report")) {
            JsonObject result = new JsonObject();
            result.addProperty("Status", "0");
            result.addProperty("ResMsg", "RqstHospital".equals(form.get("type")) ? hospitals(form.get("Content")) : "提交成功");
            json(exchange, result.toString());
        } else if (path.equals("/")) {
            JsonObject result = new JsonObject();
            result.addProperty("Status", 0);
            if ("2".equals(form.get("type"))) {
                JsonObject state = new JsonObject();
                state.addProperty("status", DispatchCentre.escortStatus);
                JsonObject escort = new JsonObject();
                escort.add("data", state);
                result.addProperty("ResMsg", escort.toString());
            } else {
                result.addProperty("ResMsg", "OK");
            }
            json(exchange, result.toString());
        } else {
            reply(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * The AMap escort audit (GET restapi.amap.com/v4/oss/escort/audit, reached through the private
     * AMap host gaode_ip:gaode_port): a request with its start and target registers the escort
     * (one task id per tid, status 1); one without them is a parameter error (code "3").
     */
    private JsonObject escortAudit(Map<String, String> query) {
        JsonObject result = new JsonObject();
        for (String key : new String[]{"tid", "cur_x", "cur_y", "target_x", "target_y"}) {
            if (query.get(key) == null || query.get(key).isEmpty()) {
                result.addProperty("code", "3");
                return result;
            }
        }
        Integer taskId = escortTasks.get(query.get("tid"));
        if (taskId == null) {
            taskId = escortTasks.size() + 1;
            escortTasks.put(query.get("tid"), taskId);
        }
        JsonObject data = new JsonObject();
        data.addProperty("escort_status", 1);
        data.addProperty("task_id", taskId);
        result.addProperty("code", "1");
        result.add("data", data);
        return result;
    }

    private static boolean escortPassed() {
        int status = DispatchCentre.escortStatus;
        return status == 50 || status == 51 || status == 70;
    }

    /**
     * ResGzHospitalInfo: Content "disease,ambCode,1" lists the hospitals for that disease code,
     * nearest first when the vehicle's position is known; "x,0,0" lists them all.
     */
    private static String hospitals(String content) {
        String[] parts = (content == null ? "" : content).split(",", -1);
        final boolean recommend = parts.length > 2 && "1".equals(parts[2]);
        String disease = parts[0].trim();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : DispatchCentre.data.getAsJsonArray("hospitals")) {
            JsonObject hospital = element.getAsJsonObject();
            boolean treats = disease.isEmpty();
            for (String code : DispatchCentre.string(hospital, "DiseaseTypes").split(",")) {
                treats |= code.trim().equals(disease);
            }
            if (!recommend || treats) {
                list.add(hospital);
            }
        }
        if (recommend && DispatchCentre.located) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(distance(a), distance(b));
                }
            });
        }
        JsonArray beans = new JsonArray();
        int order = 0;
        for (JsonObject hospital : list) {
            JsonObject bean = new JsonObject();
            bean.addProperty("JiGouBianMa", DispatchCentre.string(hospital, "HospitalCode"));
            bean.addProperty("HospitalCode", DispatchCentre.string(hospital, "HospitalCode"));
            bean.addProperty("HospitalName", DispatchCentre.string(hospital, "HospitalName"));
            bean.addProperty("JiGouMingCheng", DispatchCentre.string(hospital, "HospitalName"));
            bean.addProperty("JiGouJianCheng", DispatchCentre.string(hospital, "HospitalName"));
            bean.addProperty("PinYinTou", DispatchCentre.string(hospital, "HospitalPinYinTou"));
            bean.addProperty("LianXiFangShi", DispatchCentre.string(hospital, "HospitalTel"));
            bean.addProperty("JiGouTeChang", DispatchCentre.string(hospital, "Specialty"));
            bean.addProperty("JingDu", DispatchCentre.string(hospital, "HospitalLng"));
            bean.addProperty("WeiDu", DispatchCentre.string(hospital, "HospitalLat"));
            bean.addProperty("ShiFouYouXiao", "1");
            bean.addProperty("ShunXuHao", ++order);
            if (DispatchCentre.located) {
                double km = distance(hospital);
                bean.addProperty("YuGuJuLi", String.format("%.1f公里", km));
                bean.addProperty("YuGuShiJian", String.format("%d分钟", Math.round(km / 40 * 60)));
            } else {
                bean.addProperty("YuGuJuLi", "");
                bean.addProperty("YuGuShiJian", "");
            }
            bean.addProperty("DiseaseType", DispatchCentre.string(hospital, "DiseaseTypes"));
            beans.add(bean);
        }
        JsonObject info = new JsonObject();
        info.add("Hospital", beans);
        return info.toString();
    }

    /** Kilometres from the vehicle's last position to the hospital. */
    private static double distance(JsonObject hospital) {
        double lat1 = Math.toRadians(DispatchCentre.lastLat);
        double lat2 = Math.toRadians(hospital.get("HospitalLat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(hospital.get("HospitalLng").getAsDouble() - DispatchCentre.lastLng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The upload: its text fields and files are printed; the reply describes the first file. */
    private void upload(HttpExchange exchange, String path, String contentType, byte[] body) throws IOException {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder printed = new StringBuilder();
        String fileName = null;
        long fileSize = 0;
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(headers, "name");
            String file = attribute(headers, "filename");
            if (file != null) {
                file = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                printed.append(' ').append(name).append("=<").append(file).append(", ").append(content.length()).append(" bytes>");
                if (fileName == null) {
                    fileName = file;
                    fileSize = content.length();
                }
            } else {
                printed.append(' ').append(name).append('=').append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        DispatchCentre.print("[http] POST " + path + " multipart" + printed);
        JsonObject result = new JsonObject();
        result.addProperty("Status", fileName == null ? 0 : 1);
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            String encodeName = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : fileName.substring(dot));
            JsonObject info = new JsonObject();
            info.addProperty("OriginName", fileName);
            info.addProperty("EncodeName", encodeName);
            info.addProperty("FileSize", fileSize);
            info.addProperty("FilePath", path + "/" + encodeName);
            result.add("AnchorFileInfo", info);
        }
        json(exchange, result.toString());
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int start = headers.indexOf(key);
        if (start < 0) {
            key = ";" + name + "=\"";
            start = headers.indexOf(key);
        }
        if (start < 0) {
            return null;
        }
        start += key.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        DispatchCentre.print("[http] -> " + json);
        reply(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
