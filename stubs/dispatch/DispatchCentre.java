/*
 * Stand-in for the dispatch centre: the server that commands the vehicles. A plain stand-in, not
 * a rebuild. TCP (default 127.0.0.1:8009): "@"-ended TotalMessage JSON frames, ObjContent
 * DES-encrypted as the app's DescUtils does it; it answers each Request... from the vehicle's
 * state as the vehicle reported it and the centre data in centre.json beside this file
 * (-Ddispatch.centre=<file> to use another). HTTP (default 127.0.0.1:8080): see CentreHttp. An
 * operator drives it from stdin (or command(line)): "help" lists the commands. Every message it
 * receives is printed decoded. Plain Java + Gson only, so it runs beside Robolectric and alone.
 */
package dispatch;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DispatchCentre {

    public static final int TCP_PORT = 8009;
    public static final int HTTP_PORT = 8080;

    private static final String KEY = "12345678";
    private static final Gson GSON = new Gson();
    private static final String[] DICTIONARIES = {"TZTaskAbendReason", "TZPauseReason", "TZAmbulanceState", "TChargeItem", "TZAmbulanceLevel"};

    static JsonObject data;
    static int versionCode;
    static int escortStatus = 50;
    static int httpPort;
    /** Last known position of any vehicle (for the hospital distances of the report server). */
    static double lastLng, lastLat;
    static boolean located;

    private static ServerSocket server;
    private static CentreHttp http;
    private static final List<Link> links = new CopyOnWriteArrayList<>();
    private static final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    private static int taskCounter;

    /** What the centre knows of one vehicle (by IMEI), as the vehicle reported it. */
    static class Vehicle {
        final String imei;
        int stateCode = -1;        // -1: not reported yet
        int taskOrder;
        JsonArray crew = new JsonArray();
        String stationCode;
        int levelCode;
        JsonObject order;
        int stateBeforePause = 7;

        Vehicle(String imei) {
            this.imei = imei;
            stationCode = data.getAsJsonObject("ambInfor").get("StationCode").getAsString();
            levelCode = data.getAsJsonObject("ambInfor").get("AmbLevelCode").getAsInt();
        }

        int state() {
            return stateCode < 0 ? 8 : stateCode;
        }
    }

    /** One vehicle's TCP link. */
    static class Link implements Runnable {
        final Socket socket;
        final OutputStream out;
        volatile String imei;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            try {
                InputStream in = socket.getInputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    for (int i = 0; i < n; i++) {
                        if (buffer[i] == '@') {
                            receive(this, new String(frame.toByteArray(), StandardCharsets.UTF_8));
                            frame.reset();
                        } else {
                            frame.write(buffer[i]);
                        }
                    }
                }
            } catch (IOException e) {
                // closed
            } finally {
                links.remove(this);
                close();
                print("[tcp] link closed " + socket.getRemoteSocketAddress() + " " + (imei == null ? "" : imei));
            }
        }

        synchronized void send(String msgType, String content) {
            JsonObject message = new JsonObject();
            message.addProperty("MsgType", msgType);
            message.addProperty("IMEINumber", imei);
            message.addProperty("ObjContent", encode(content));
            message.addProperty("Sign", 1);
            print("-> " + imei + " " + msgType + ": " + content);
            try {
                out.write((GSON.toJson(message) + "@").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                print("[tcp] send failed: " + e.getMessage());
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : TCP_PORT, args.length > 1 ? Integer.parseInt(args[1]) : HTTP_PORT);
        print("dispatch centre: tcp " + server.getLocalPort() + ", http " + httpPort + " (type help)");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().equals("quit")) {
                break;
            }
            command(line);
        }
        stop();
    }

    /**
     * Starts TCP and HTTP on 127.0.0.1 (port 0: any free port, see tcpPort()) with the
     * data of centre.json; a running centre is stopped first.
     */
    public static synchronized void start(int tcpPort, int httpPortWanted) throws IOException {
        stop();
        File file = new File(System.getProperty("dispatch.centre", "stubs/dispatch/centre.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        versionCode = data.get("versionCode").getAsInt();
        escortStatus = 50;
        located = false;
        taskCounter = (int) (System.currentTimeMillis() / 1000 % 100000);
        vehicles.clear();
        http = new CentreHttp(httpPortWanted);
        httpPort = http.port();
        server = new ServerSocket(tcpPort, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket listening = server;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        Socket socket = listening.accept();
                        Link link = new Link(socket);
                        links.add(link);
                        print("[tcp] link from " + socket.getRemoteSocketAddress());
                        Thread reader = new Thread(link, "dispatch-link");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "dispatch-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        for (Link link : links) {
            link.close();
        }
        links.clear();
        if (http != null) {
            http.stop();
            http = null;
        }
    }

    public static int tcpPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    // ---- the wire: DES/CBC/PKCS5Padding, key and IV "12345678", Base64 lines of 76 ended by "\n"

    public static String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(KEY.getBytes(StandardCharsets.UTF_8)));
            String base64 = Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return base64 + "\n";
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String code) {
        if (code == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(KEY.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(code)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- messages from the vehicle

    static void receive(Link link, String text) {
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            print("<- (not a message) " + text);
            return;
        }
        String msgType = string(message, "MsgType");
        String imei = string(message, "IMEINumber");
        String content = decode(string(message, "ObjContent"));
        print("<- " + imei + " " + msgType + ": " + content);
        if (imei != null) {
            link.imei = imei;
        }
        synchronized (DispatchCentre.class) {
            try {
                answer(link, vehicle(link.imei), msgType, content == null ? "" : content);
            } catch (Exception e) {
                print("[tcp] cannot answer " + msgType + ": " + e);
            }
        }
    }

    private static Vehicle vehicle(String imei) {
        String key = imei == null ? "" : imei;
        Vehicle vehicle = vehicles.get(key);
        if (vehicle == null) {
            vehicle = new Vehicle(key);
            vehicles.put(key, vehicle);
        }
        return vehicle;
    }

    private static void answer(Link link, Vehicle vehicle, String msgType, String content) {
        JsonObject reply = new JsonObject();
        switch (msgType == null ? "" : msgType) {
            case "RequestAuthorizedAndBaseMsg": {
                boolean authorized = data.get("authorized").getAsBoolean();
                String base = "http://127.0.0.1:" + httpPort + "/";
                reply.addProperty("ResultCode", authorized ? 0 : 1);
                reply.addProperty("ResultMsg", authorized ? "授权成功" : data.get("unauthorizedMessage").getAsString());
                reply.addProperty("Tag", 0);
                reply.addProperty("VersionCode", versionCode);
                reply.addProperty("AppURL", base + "AnchorVehicle.apk");
                reply.addProperty("ReportURL", base + "report");
                reply.addProperty("RecoredURL", base + "record");
                reply.addProperty("IsEncrypt", true);
                link.send("ResponseAuthorizedAndBaseMsg", reply.toString());
                break;
            }
            case "RequestSettingsAndAmbInfor": {
                reply = data.getAsJsonObject("settings").deepCopy();
                JsonObject amb = data.getAsJsonObject("ambInfor").deepCopy();
                JsonObject station = find(data.getAsJsonArray("stations"), vehicle.stationCode);
                amb.addProperty("StationCode", vehicle.stationCode);
                amb.addProperty("StationName", station == null ? "" : string(station, "Name"));
                JsonObject level = find(dictionary("TZAmbulanceLevel"), String.valueOf(vehicle.levelCode));
                amb.addProperty("AmbLevelCode", vehicle.levelCode);
                amb.addProperty("AmbLevel", level == null ? "" : string(level, "Name"));
                reply.add("ambInfor", amb);
                link.send("ResponseSettingsAndAmbInfor", reply.toString());
                break;
            }
            case "RequestHeartbeat":
                link.send("ResponseHeartbeat", now());
                break;
            case "RequestSyncState": {
                JsonObject state = JsonParser.parseString(content).getAsJsonObject();
                if (vehicle.stateCode < 0) {
                    setState(vehicle, state.get("StateCode").getAsInt(), state.get("TaskOrder").getAsInt());
                }
                link.send("ResponseSyncState", sync(vehicle).toString());
                break;
            }
            case "RequestUpdateState": {
                JsonObject state = JsonParser.parseString(content).getAsJsonObject();
                setState(vehicle, state.get("StateCode").getAsInt(), state.get("TaskOrder").getAsInt());
                reply.addProperty("ResultCode", 0);
                reply.addProperty("TaskOrder", vehicle.taskOrder);
                reply.addProperty("StateCode", vehicle.stateCode);
                reply.addProperty("Message", "状态更新成功");
                link.send("ResponseUpdateState", reply.toString());
                break;
            }
            case "RequestUploadHistoryAmbState": {
                for (JsonElement element : JsonParser.parseString(content).getAsJsonArray()) {
                    JsonObject state = element.getAsJsonObject();
                    setState(vehicle, state.get("StateCode").getAsInt(), state.get("TaskOrder").getAsInt());
                }
                link.send("ResponseUploadHistoryAmbState", result(0, "OK").toString());
                break;
            }
            case "ResquestUpLoadGPSInfo": {
                JsonObject gps = JsonParser.parseString(content).getAsJsonObject();
                lastLng = gps.get("Lng").getAsDouble();
                lastLat = gps.get("Lat").getAsDouble();
                located = true;
                link.send("ResponseUpLoadGPSInfo", result(0, "OK").toString());
                break;
            }
            case "RequestOnOutDuty":
                onOutDuty(link, vehicle, JsonParser.parseString(content).getAsJsonObject());
                break;
            case "RequestAllPersons":
                link.send("ResponseAllPersons", vehicle.crew.size() == 0 ? "null" : vehicle.crew.toString());
                break;
            case "RequestStopOrPauseTaskOrRecover":
                stopOrPauseOrRecover(link, vehicle, JsonParser.parseString(content).getAsJsonObject());
                break;
            case "RequestModifyStation": {
                JsonObject station = find(data.getAsJsonArray("stations"), content.trim());
                if (station != null) {
                    vehicle.stationCode = string(station, "Code");
                }
                reply.addProperty("Code", station == null ? 1 : 0);
                reply.addProperty("Message", station == null ? "分站不存在：" + content : "修改分站成功");
                reply.addProperty("TaskOrder", String.valueOf(vehicle.taskOrder));
                reply.addProperty("StateCode", vehicle.state());
                reply.addProperty("StationCode", vehicle.stationCode);
                reply.addProperty("StationName", station == null ? "" : string(station, "Name"));
                link.send("ResponseModifyStation", reply.toString());
                break;
            }
            case "RequestAlterAmbLevel": {
                JsonObject level = find(dictionary("TZAmbulanceLevel"), content.trim());
                if (level != null) {
                    vehicle.levelCode = Integer.parseInt(string(level, "Code"));
                }
                reply.addProperty("Level", level == null ? "" : string(level, "Name"));
                reply.addProperty("Code", level == null ? 1 : 0);
                reply.addProperty("Message", level == null ? "车辆等级不存在：" + content : "修改车辆等级成功");
                reply.addProperty("TaskOrder", vehicle.taskOrder);
                reply.addProperty("StateCode", vehicle.state());
                reply.addProperty("LevelCode", vehicle.levelCode);
                link.send("ResponseAlterAmbLevel", reply.toString());
                break;
            }
            case "RequestStation":
                link.send("ResponseStation", data.getAsJsonArray("stations").toString());
                break;
            case "RequestDictionarys": {
                JsonArray tables = new JsonArray();
                for (String name : DICTIONARIES) {
                    tables.add(table(name, dictionary(name)));
                }
                tables.add(table("THospitalInfo", data.getAsJsonArray("hospitals")));
                tables.add(table("TTelBook", data.getAsJsonArray("telBook")));
                link.send("ResponseDictionarys", tables.toString());
                break;
            }
            case "RequestNotify":
                link.send("ResponseNotify", result(0, "提交成功").toString());
                break;
            case "RequestUpLoadNavigationInfo":
                link.send("ResponeUpLoadNavigationInfo", result(0, "OK").toString());
                break;
            case "RequestCharge":
                link.send("ResponseCharge", result(0, string(JsonParser.parseString(content).getAsJsonObject(), "TaskCode")).toString());
                break;
            case "RequestUpLoadRecord":
                link.send("ResponseUpLoadRecord", result(0, "OK").toString());
                break;
            case "RequestGetMPDS": {
                JsonObject mpds = data.getAsJsonObject("mpds").deepCopy();
                for (Map.Entry<String, JsonElement> list : mpds.entrySet()) {
                    for (JsonElement entry : list.getValue().getAsJsonArray()) {
                        entry.getAsJsonObject().addProperty("ShiJianBianMa", content);
                    }
                }
                link.send("ResponseGetMPDS", result(0, mpds.toString()).toString());
                break;
            }
            default:
                // SendNoticeResp, RequestUpLoadReport: nothing to answer
                break;
        }
    }

    private static void onOutDuty(Link link, Vehicle vehicle, JsonObject request) {
        int sign = request.get("Sign").getAsInt();
        String code = string(request, "PersonCode");
        JsonObject person = null;
        for (JsonElement element : data.getAsJsonArray("persons")) {
            if (string(element.getAsJsonObject(), "PersonCode").equals(code)) {
                person = element.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Sign", sign);
        if (person == null) {
            reply.addProperty("ResultCode", 1);
            reply.addProperty("ResultMessage", "工号不存在：" + code);
        } else {
            JsonArray crew = new JsonArray();
            for (JsonElement element : vehicle.crew) {
                if (!string(element.getAsJsonObject(), "PersonCode").equals(code)) {
                    crew.add(element);
                }
            }
            if (sign == 0) {
                crew.add(person);
                if (vehicle.state() == 8) {
                    vehicle.stateCode = 7;
                }
                if (request.has("AmbType") && find(dictionary("TZAmbulanceLevel"), request.get("AmbType").getAsString()) != null) {
                    vehicle.levelCode = request.get("AmbType").getAsInt();
                }
            } else if (crew.size() == 0) {
                vehicle.stateCode = 8;
                vehicle.order = null;
            }
            vehicle.crew = crew;
            reply.addProperty("ResultCode", 0);
            reply.addProperty("ResultMessage", string(person, "PersonName") + (sign == 0 ? " 上班成功" : " 下班成功"));
        }
        reply.addProperty("TaskOrder", vehicle.taskOrder);
        reply.addProperty("StateCode", vehicle.state());
        reply.add("LPersonInfo", vehicle.crew);
        link.send("ResponseOnOutDuty", reply.toString());
    }

    private static void stopOrPauseOrRecover(Link link, Vehicle vehicle, JsonObject request) {
        int sign = request.get("Sign").getAsInt();
        String reason = request.has("StopOrPauseReason") ? request.get("StopOrPauseReason").getAsString() : "";
        String message;
        if (sign == 0) {
            JsonObject pause = find(dictionary("TZPauseReason"), reason);
            if (vehicle.state() != 9) {
                vehicle.stateBeforePause = vehicle.state();
            }
            vehicle.stateCode = 9;
            message = pause == null ? "暂停调用" : string(pause, "Name");
        } else if (sign == 1) {
            JsonObject abend = find(dictionary("TZTaskAbendReason"), reason);
            vehicle.stateCode = 7;
            vehicle.order = null;
            message = "任务终止：" + (abend == null ? reason : string(abend, "Name"));
        } else {
            vehicle.stateCode = vehicle.stateBeforePause;
            message = "恢复调用成功";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Sign", sign);
        reply.addProperty("ResultCode", 0);
        reply.addProperty("ResultMessage", message);
        reply.addProperty("TaskOrder", vehicle.taskOrder);
        reply.addProperty("StateCode", vehicle.stateCode);
        reply.add("LPersonInfo", vehicle.crew);
        link.send("ResponseStopOrPauseTaskOrRecover", reply.toString());
    }

    private static void setState(Vehicle vehicle, int stateCode, int taskOrder) {
        vehicle.stateCode = stateCode;
        if (taskOrder > 0) {
            vehicle.taskOrder = taskOrder;
        }
        if (!onTask(stateCode)) {
            vehicle.order = null;
        }
    }

    private static boolean onTask(int stateCode) {
        return (stateCode >= 0 && stateCode <= 5) || stateCode == 101;
    }

    private static JsonObject sync(Vehicle vehicle) {
        JsonObject sync = new JsonObject();
        sync.addProperty("StateCode", vehicle.state());
        sync.add("PList", vehicle.crew);
        sync.addProperty("TaskOrder", vehicle.taskOrder);
        if (vehicle.order != null) {
            sync.add("Orders", vehicle.order);
        }
        return sync;
    }

    // ---- the operator

    private static final String HELP = String.join("\n",
            "help                         this list",
            "status                       links and what the centre knows of each vehicle",
            "task [Field=value; ...]      dispatch a task (ResponseSyncState with an order); fields",
            "                             override centre.json's \"task\", e.g. task LocalAddress=人民路1号; Lng=113.09; Lat=22.58; AlarmTel=13800000009",
            "state <code>                 set the vehicle's state and send ResponseSyncState (7: cancel the task)",
            "notice <text>                SendNotice from the dispatcher",
            "other <text>                 ResponseNotices (a notice about the task)",
            "gps <off> <station> <task>   IssuedGPSInterval, seconds",
            "callperm <0|1>               IssuedAmbtelCallPurview",
            "title <desk name> [centre]   IssuedAmbDisplayTitle",
            "acc <work min> <off min>     ResponseACCFlameoutElecTime (host standby / power-off minutes)",
            "initpwd                      ResponseInitializationPassword",
            "version <code>               VersionCode of version5.txt (above the app's announces an update)",
            "escort <status>              escort state the navigation server reports (50 agreed, 51, 70, 0, 75, 80, 100)",
            "drop                         close the vehicle's link",
            "quit                         (stdin) stop the centre");

    /**
     * Runs one operator line against every linked vehicle and returns (and prints) what it did.
     */
    public static String command(String line) {
        String text = line.trim();
        int space = text.indexOf(' ');
        String name = space < 0 ? text : text.substring(0, space);
        String arg = space < 0 ? "" : text.substring(space + 1).trim();
        String[] args = arg.isEmpty() ? new String[0] : arg.split("\\s+");
        String out;
        synchronized (DispatchCentre.class) {
            try {
                out = run(name, arg, args);
            } catch (RuntimeException e) {
                out = "error: " + e + "\n" + HELP;
            }
        }
        print(out);
        return out;
    }

    private static String run(String name, String arg, String[] args) {
        switch (name) {
            case "":
                return "";
            case "help":
                return HELP;
            case "version":
                versionCode = Integer.parseInt(args[0]);
                return "VersionCode " + versionCode;
            case "escort":
                escortStatus = Integer.parseInt(args[0]);
                return "escort status " + escortStatus;
            case "status": {
                StringBuilder sb = new StringBuilder();
                for (Link link : links) {
                    sb.append("link ").append(link.socket.getRemoteSocketAddress()).append(' ').append(link.imei).append('\n');
                }
                for (Vehicle vehicle : vehicles.values()) {
                    sb.append("vehicle ").append(vehicle.imei).append(": state ").append(vehicle.stateCode).append(", task order ").append(vehicle.taskOrder)
                            .append(", crew ").append(vehicle.crew).append(", station ").append(vehicle.stationCode).append(", level ").append(vehicle.levelCode)
                            .append(", order ").append(vehicle.order == null ? "-" : string(vehicle.order, "TaskCode")).append('\n');
                }
                return sb.length() == 0 ? "no vehicle" : sb.toString().trim();
            }
            default:
                break;
        }
        int sent = 0;
        for (Link link : links) {
            if (link.imei == null) {
                continue;
            }
            Vehicle vehicle = vehicle(link.imei);
            JsonObject reply = new JsonObject();
            switch (name) {
                case "task":
                    vehicle.order = order(vehicle, arg);
                    vehicle.taskOrder = Integer.parseInt(string(vehicle.order, "TaskOrder"));
                    vehicle.stateCode = 0;
                    link.send("ResponseSyncState", sync(vehicle).toString());
                    break;
                case "state":
                    setState(vehicle, Integer.parseInt(args[0]), 0);
                    link.send("ResponseSyncState", sync(vehicle).toString());
                    break;
                case "notice":
                    reply.addProperty("IMEI", vehicle.imei);
                    reply.addProperty("TelNo", string(data.getAsJsonObject("ambInfor"), "TelNo"));
                    reply.addProperty("SendPerson", "调度员");
                    reply.addProperty("Message", arg);
                    reply.addProperty("WorkStateID", vehicle.state());
                    reply.addProperty("Time", now());
                    reply.addProperty("TaskOrder", vehicle.taskOrder);
                    link.send("SendNotice", reply.toString());
                    break;
                case "other":
                    reply.addProperty("TaskOrder", vehicle.taskOrder);
                    reply.addProperty("StateCode", vehicle.state());
                    reply.addProperty("Content", arg);
                    link.send("ResponseNotices", reply.toString());
                    break;
                case "gps":
                    reply.addProperty("AmbulanceCode", string(data.getAsJsonObject("ambInfor"), "AmbCode"));
                    reply.addProperty("OffTCPInterval", Integer.parseInt(args[0]));
                    reply.addProperty("StationTCPInterval", Integer.parseInt(args[1]));
                    reply.addProperty("TaskTCPInterval", Integer.parseInt(args[2]));
                    link.send("IssuedGPSInterval", reply.toString());
                    break;
                case "callperm":
                    link.send("IssuedAmbtelCallPurview", String.valueOf(Integer.parseInt(args[0])));
                    break;
                case "title":
                    reply.addProperty("CenterName", args.length > 1 ? args[1] : string(data.getAsJsonObject("ambInfor"), "CenterName"));
                    reply.addProperty("AmbDeskName", args[0]);
                    reply.addProperty("AmbulanceCode", string(data.getAsJsonObject("ambInfor"), "AmbCode"));
                    link.send("IssuedAmbDisplayTitle", reply.toString());
                    break;
                case "acc":
                    reply.addProperty("WorkHostTime", Integer.parseInt(args[0]));
                    reply.addProperty("WorkDisplayTime", Integer.parseInt(args[0]));
                    reply.addProperty("OffHostTime", Integer.parseInt(args[1]));
                    reply.addProperty("OffDisplayTime", Integer.parseInt(args[1]));
                    link.send("ResponseACCFlameoutElecTime", reply.toString());
                    break;
                case "initpwd":
                    link.send("ResponseInitializationPassword", "000000");
                    break;
                case "drop":
                    link.close();
                    break;
                default:
                    return "unknown command: " + name + "\n" + HELP;
            }
            sent++;
        }
        return name + ": " + (sent == 0 ? "no vehicle linked" : sent + " vehicle(s)");
    }

    /** The task template of centre.json with the operator's "Field=value; ..." over it. */
    private static JsonObject order(Vehicle vehicle, String arg) {
        JsonObject order = data.getAsJsonObject("task").deepCopy();
        for (String pair : arg.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            JsonElement old = order.get(key);
            if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                order.addProperty(key, value.contains(".") ? (Number) Double.parseDouble(value) : (Number) Long.parseLong(value));
            } else if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
                order.addProperty(key, Boolean.parseBoolean(value));
            } else {
                order.addProperty(key, value);
            }
        }
        int taskOrder = ++taskCounter;
        order.addProperty("TaskOrder", String.valueOf(taskOrder));
        order.addProperty("TaskCode", "T" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + taskOrder);
        order.addProperty("AmbCode", string(data.getAsJsonObject("ambInfor"), "AmbCode"));
        order.addProperty("AmbNo", string(data.getAsJsonObject("ambInfor"), "PlateNo"));
        String content = string(order, "Content");
        for (Map.Entry<String, JsonElement> field : order.entrySet()) {
            if (field.getValue().isJsonPrimitive()) {
                content = content.replace("${" + field.getKey() + "}", field.getValue().getAsString());
            }
        }
        order.addProperty("Content", content);
        return order;
    }

    // ---- helpers

    static JsonArray dictionary(String name) {
        return data.getAsJsonObject("dictionaries").getAsJsonArray(name);
    }

    /** The entry of list whose Code is code, or null. */
    static JsonObject find(JsonArray list, String code) {
        for (JsonElement element : list) {
            if (string(element.getAsJsonObject(), "Code").equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject table(String name, JsonArray rows) {
        JsonObject table = new JsonObject();
        table.addProperty("TableName", name);
        table.addProperty("Dictioncry", rows.toString());
        return table;
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Code", code);
        result.addProperty("Message", message);
        return result;
    }

    static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void print(String text) {
        if (!text.isEmpty()) {
            System.out.println(text);
        }
    }
}
