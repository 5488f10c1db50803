/*
 * Camera protocol as this class speaks it (the stand-in camera answers the same):
 *
 * Commands: blocking HTTP GET, connect and read timeouts of 3 s (setCommandTimeout changes them),
 *   http://<Util.getDeciceIP()>/?custom=1&cmd=NNNN            query or action
 *   http://<Util.getDeciceIP()>/?custom=1&cmd=NNNN&par=P       set a value (index, 1/0, mode)
 *   http://<Util.getDeciceIP()>/?custom=1&cmd=NNNN&str=S       set a text (ssid, date, path)
 *   <file url>?custom=1&cmd=4001|4002|4005                     thumbnail / screennail / info
 *   (AuthChecker and NVTKitModel.autoTestDone also use the path /test.htm?custom=1&...)
 * Reply (any HTTP 200 body; XML unless it is a JPEG):
 *   <?xml version="1.0" encoding="UTF-8" ?>
 *   <Function><Cmd>NNNN</Cmd><Status>0</Status><Value>123</Value> or <String>text</String></Function>
 *   Status 0 = done, negative = refused (-256 = unknown command). Lists:
 *   3014  <Function><Cmd>k</Cmd><Status>v</Status>...repeated...</Function>  (key 2016 = recording 1/0)
 *   3015  <LIST><ALLFile><File><NAME/><FPATH/><SIZE/><TIMECODE/><TIME/><ATTR/></File>...</ALLFile></LIST>
 *   3029  <LIST><SSID>s</SSID><PASSPHRASE>p</PASSPHRASE></LIST>
 *   2019  <LIST><MovieLiveViewLink>rtsp://..</MovieLiveViewLink><PhotoLiveViewLink>http://..</PhotoLiveViewLink></LIST>
 *   3030  <LIST><Item><Name>label</Name><Index>i</Index></Item>...</LIST>
 *   3031  <LIST><Item><Cmd>c</Cmd><Name>n</Name><MenuList><Option><Index>i</Index><Id>label</Id></Option>...
 *         </MenuList></Item>...<CHK>..</CHK></LIST>
 *   1001  Status + <File><NAME/><FPATH/></File><FREEPICNUM/>; 2018, 4001, 4002: JPEG bytes
 *   3032  str=<ssid>:<passphrase> (layout unconfirmed; nothing calls it)
 *   GPS of a video (getGpsFile, caller gives the URL): Status, <GPSFMT/>, <GPS><Valid>1</Valid><Lat/><Lng/></GPS>...
 * Notifications: TCP 3333, the camera pushes <Function><Cmd>3020</Cmd><Status>code</Status></Function>
 *   (1 record started, 2 record stopped, 6 power off, ...); an auto-test step is
 *   <Function><Cmd>AutoTest</Cmd><Status>code</Status><Value>v</Value></Function>, handed on as "code&v".
 * Socket heartbeat (SocketHBModel; DeviceInitTask leaves it off): TCP 3333 as well, writing
 *   <Function><Cmd>3016</Cmd></Function>; liveness is checked with the HTTP 3016 heartbeat.
 * GPS: GpsUdpListener takes datagrams on UDP 3334 holding "x:<lat>,y:<lng>" (or the word "invalid").
 * Commands used: 1001 1002 1003 2001-2009 2011 2012 2014(live bit rate) 2016-2019 3001 3003-3024
 *   3026 3028-3035 3039 4001-4005; vendor menu items (2023 3038 3040 3041 80xx 8567 8568) go
 *   through setMenuValue.
 */
package com.tortetec.nvtkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.tortetec.gps.NVTKitGPS;
import com.tortetec.gps.NVTKitGPSFile;
import com.tortetec.util.FileItem;
import com.tortetec.util.ParseResult;
import com.tortetec.util.SocketHBModel;
import com.tortetec.util.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The command layer to the camera: HTTP commands, reply parsing and the notify socket.
 * Every command blocks; none may run on the UI thread except where the callers join.
 */
public final class DeviceLink {
    private static final String TAG = "DeviceLink";

    /** Notify socket state, shared with NotifySocketReader. */
    static Socket notifySocket;
    static Handler notifyHandler;
    static volatile boolean notifyRunning = false;
    private static Thread notifyThread;

    /** Bad-playback rounds tolerated before VideoEngine.replay(), shared with FrameDropMonitor. */
    static int replayTolerance = 0;
    static int remainingTolerance = 0;

    private static int timeout = 3000;
    private static SocketHBModel heartbeatModel;

    private DeviceLink() {
    }

    // ---------------------------------------------------------------- transport and parsing

    private static byte[] get(String fullUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fullUrl).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(TAG, fullUrl + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** GET; the raw body, or null on any I/O error. */
    public static String sendCommand(String fullUrl) {
        byte[] body = get(fullUrl);
        if (body == null) {
            return null;
        }
        try {
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(body);
        }
    }

    /** Same as sendCommand: the raw, untrimmed body. */
    public static String requestUrl(String fullUrl) {
        return sendCommand(fullUrl);
    }

    private static String commandUrl(String cmd) {
        return "http://" + Util.getDeciceIP() + "/?custom=1&cmd=" + cmd;
    }

    private static Document document(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml.trim())));
        } catch (Exception e) {
            Log.e(TAG, "parse: " + e);
            return null;
        }
    }

    private static String text(Node node) {
        return node == null ? null : node.getTextContent().trim();
    }

    /** Text of the first element named tag under parent (any depth), or null. */
    private static String first(Document doc, String tag) {
        return text(doc.getElementsByTagName(tag).item(0));
    }

    /** Text of parent's first direct child element named tag, or null. */
    private static String child(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(tag)) {
                return text(n);
            }
        }
        return null;
    }

    /** Parses any reply; Status may be missing (lists). Null when not XML. */
    private static ParseResult parse(String xml) {
        Document doc = document(xml);
        if (doc == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        result.setCmd(first(doc, "Cmd"));
        result.setStatus(first(doc, "Status"));
        result.setValue(first(doc, "Value"));
        result.setString(first(doc, "String"));
        NodeList files = doc.getElementsByTagName("File");
        for (int i = 0; i < files.getLength(); i++) {
            Element file = (Element) files.item(i);
            FileItem item = new FileItem();
            item.NAME = child(file, "NAME");
            item.FPATH = child(file, "FPATH");
            item.SIZE = child(file, "SIZE");
            item.TIMECODE = child(file, "TIMECODE");
            item.TIME = child(file, "TIME");
            item.ATTR = child(file, "ATTR");
            result.getFileItemList().add(item);
        }
        NodeList items = doc.getElementsByTagName("Item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            String index = child(item, "Index");
            if (index != null) {
                result.getRecIndexList().add(index);
                result.getRecInfoList().add(child(item, "Name"));
            }
        }
        return result;
    }

    /** A reply with a Status; null if xml is null, not XML or has no Status. */
    public static ParseResult parseResult(String xml) {
        ParseResult result = parse(xml);
        return result == null || result.getStatus() == null ? null : result;
    }

    private static boolean isRefused(String status) {
        if (status == null) {
            return false;
        }
        try {
            return Integer.parseInt(status) < 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Sends cmd with an optional "&par=.." / "&str=.." tail; the parsed reply, null on no answer. */
    static ParseResult command(String cmd, String tail) {
        return parse(sendCommand(commandUrl(cmd) + (tail == null ? "" : tail)));
    }

    /** The reply if the camera answered and did not refuse, else null. */
    private static ParseResult accepted(String cmd, String tail) {
        ParseResult result = command(cmd, tail);
        return result == null || isRefused(result.getStatus()) ? null : result;
    }

    /** Actions: the Status text when accepted, null on no answer or refusal. */
    private static String action(String cmd, String tail) {
        ParseResult result = accepted(cmd, tail);
        return result == null ? null : result.getStatus();
    }

    private static String par(Object value) {
        return "&par=" + value;
    }

    private static String par(boolean on) {
        return "&par=" + (on ? "1" : "0");
    }

    private static String str(String value) {
        try {
            return "&str=" + URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "&str=" + value;
        }
    }

    /** Queries: the Value (or String) text when accepted, null on no answer or refusal. */
    private static String query(String cmd) {
        ParseResult result = accepted(cmd, null);
        if (result == null) {
            return null;
        }
        return result.getValue() != null ? result.getValue() : result.getString();
    }

    /** Every simple element of the reply by name (last one wins), or null on no answer or refusal. */
    private static Map<String, String> elements(String cmd) {
        Document doc = document(sendCommand(commandUrl(cmd)));
        if (doc == null || isRefused(first(doc, "Status"))) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (e.getElementsByTagName("*").getLength() == 0) {
                map.put(e.getNodeName(), text(e));
            }
        }
        return map;
    }

    /** Vendor menu items: the raw reply when accepted, null on no answer or refusal. */
    public static String setMenuValue(String cmd, String par) {
        String xml = sendCommand(commandUrl(cmd) + par(par));
        ParseResult result = parseResult(xml);
        return result == null || isRefused(result.getStatus()) ? null : xml;
    }

    // ---------------------------------------------------------------- notify socket, monitor

    public static void setEventHandler(Handler handler) {
        notifyHandler = handler;
    }

    public static void clearEventHandler() {
        notifyHandler = null;
    }

    /** Stops a running reader, then starts a new one; the reader connects to port 3333 itself. */
    public static synchronized void initNotifySocket() {
        closeNotifySocket();
        if (notifyThread != null) {
            try {
                notifyThread.join(timeout);
            } catch (InterruptedException e) {
                Log.e(TAG, "initNotifySocket: " + e);
            }
        }
        notifyRunning = true;
        notifyThread = new Thread(new NotifySocketReader());
        notifyThread.start();
    }

    /** Idempotent. Keeps the socket reference: the reader still uses it after calling this. */
    public static void closeNotifySocket() {
        notifyRunning = false;
        Socket socket = notifySocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "closeNotifySocket: " + e);
            }
        }
    }

    private static final Pattern STATUS = Pattern.compile("<Status>\\s*([^<]*?)\\s*</Status>");
    private static final Pattern VALUE = Pattern.compile("<Value>\\s*([^<]*?)\\s*</Value>");
    private static final Pattern CMD = Pattern.compile("<Cmd>\\s*([^<]*?)\\s*</Cmd>");

    private static String last(Pattern pattern, String raw) {
        String found = null;
        Matcher m = pattern.matcher(raw);
        while (m.find()) {
            found = m.group(1);
        }
        return found;
    }

    /** One read of the notify socket; it may hold several messages: the last complete one counts. */
    public static ParseResult parseNotification(String raw) {
        if (raw == null) {
            return null;
        }
        String status = last(STATUS, raw);
        if (status == null) {
            return null;
        }
        ParseResult result = new ParseResult();
        result.setCmd(last(CMD, raw));
        result.setStatus(status);
        return result;
    }

    /** An auto-test message as "code&value". */
    public static String parseAutoTest(String raw) {
        String value = last(VALUE, raw);
        return last(STATUS, raw) + "&" + (value == null ? "" : value);
    }

    public static void startPlaybackMonitor() {
        new Thread(new FrameDropMonitor()).start();
    }

    public static void setBrokenMapTolerance(int rounds) {
        replayTolerance = rounds;
    }

    public static void setCommandTimeout(int ms) {
        timeout = ms;
    }

    public static void setHeartbeatCallback(SocketHBModel model) {
        heartbeatModel = model;
    }

    public static void sendSocketHeartbeat() {
        if (heartbeatModel != null) {
            heartbeatModel.sendHeartbeat();
        }
    }

    // ---------------------------------------------------------------- device and settings

    /** The Status, negative ones included ("-22": APPSession closed); null on no answer. */
    public static String heartBeat() {
        ParseResult result = command("3016", null);
        return result == null ? null : result.getStatus();
    }

    public static String changeMode(int mode) {
        return action("3001", par(mode));
    }

    public static String record(String on) {
        return action("2001", par(on));
    }

    /** Each Cmd with the Status after it; null on no answer or refusal. */
    public static Map queryDeviceStatus() {
        Document doc = document(sendCommand(commandUrl("3014")));
        if (doc == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        String key = null;
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Node n = all.item(i);
            if (n.getNodeName().equals("Cmd")) {
                key = text(n);
            } else if (n.getNodeName().equals("Status") && key != null) {
                map.put(key, text(n));
                key = null;
            }
        }
        if (map.isEmpty() || (map.size() == 1 && map.containsKey("3014") && map.get("3014").startsWith("-"))) {
            return null;
        }
        return map;
    }

    public static Map getLiveViewFormat() {
        return elements("2019");
    }

    /** Keys "ssid" and "passphrase", both always present ("" when the camera does not tell). */
    public static Map querySsid() {
        Map<String, String> reply = elements("3029");
        Map<String, String> map = new HashMap<>();
        map.put("ssid", reply != null && reply.get("SSID") != null ? reply.get("SSID") : "");
        map.put("passphrase", reply != null && reply.get("PASSPHRASE") != null ? reply.get("PASSPHRASE") : "");
        return map;
    }

    public static ParseResult queryRecSizeList() {
        return accepted("3030", null);
    }

    /** Card state: "0" removed, "1" inserted, "2" locked, 3024..3029 errors; null on no answer. */
    public static String queryCardStatus() {
        return query("3024");
    }

    /** Free bytes as a decimal string; "0" when the camera does not tell (callers parse it). */
    public static String queryDiskSpace() {
        String value = query("3017");
        return value == null ? "0" : value;
    }

    public static String queryBatteryStatus() {
        return query("3019");
    }

    public static String queryFwVersion() {
        return query("3012");
    }

    public static String queryRecTime() {
        return query("2016");
    }

    public static String queryMaxRecSec() {
        return query("2009");
    }

    public static String queryMaxPhotoNum() {
        return query("1003");
    }

    /** Capability bit mask (0x1 TV-out, 0x10 G-sensor) as a decimal string; "0" when the camera does not tell. */
    public static String queryTvOutCapability() {
        String value = query("3022");
        return value == null ? "0" : value;
    }

    /** Every element of the reply (Status, NAME, FPATH, FREEPICNUM); null on no answer or refusal. */
    public static Map takePhoto() {
        return elements("1001");
    }

    public static String triggerRawEncode() {
        return action("2017", null);
    }

    /** The still taken while recording (JPEG); null on no answer or an XML error reply. */
    public static InputStream takePhotoOnRecord() {
        byte[] body = get(commandUrl("2018"));
        if (body == null || body.length == 0 || body[0] == '<') {
            return null;
        }
        return new ByteArrayInputStream(body);
    }

    public static String setMovieAudio(boolean on) {
        return action("2007", par(on));
    }

    public static String setMovieEv(String level) {
        return action("2005", par(level));
    }

    public static String setMovieWdr(boolean on) {
        return action("2004", par(on));
    }

    public static String setMotionDetection(boolean on) {
        return action("2006", par(on));
    }

    public static String setMovieDateStamp(boolean on) {
        return action("2008", par(on));
    }

    public static String setMovieCyclicRec(String index) {
        return action("2003", par(index));
    }

    public static String setMovieRecordSize(String index) {
        return action("2002", par(index));
    }

    public static String setPhotoSize(String index) {
        return action("1002", par(index));
    }

    public static String setGSensorSensitivity(String index) {
        return action("2011", par(index));
    }

    public static String setPowerOffTime(String index) {
        return action("3007", par(index));
    }

    public static String setTvFormat(String index) {
        return action("3009", par(index));
    }

    public static String setPipStyle(int style) {
        return action("3028", par(style));
    }

    public static String setLanguage(String index) {
        return action("3008", par(index));
    }

    public static String setRecordOnConnect(boolean on) {
        return action("2012", par(on));
    }

    public static String setMovieBrcLevel(int level) {
        return action("2014", par(level));
    }

    public static String formatStorage(String type) {
        return action("3010", par(type));
    }

    public static String resetSystem() {
        return action("3011", null);
    }

    public static String saveAllSettings() {
        return action("3021", null);
    }

    public static String setSsid(String ssid) {
        return action("3003", str(ssid));
    }

    public static String setPassword(String password) {
        return action("3004", str(password));
    }

    private static String two(String number) {
        return number.length() < 2 ? "0" + number : number;
    }

    public static String setDate(String year, String month, String day) {
        return action("3005", "&str=" + year + "-" + two(month) + "-" + two(day));
    }

    public static String setTime(String hour, String minute, String second) {
        return action("3006", "&str=" + two(hour) + ":" + two(minute) + ":" + two(second));
    }

    public static String sendHotspotSsidPwd(String ssid, String pwd) {
        return action("3032", str(ssid + ":" + pwd));
    }

    public static String setStationMode(boolean on) {
        return action("3033", par(on));
    }

    public static String setAutoGpsInterval(String value) {
        return action("3039", "&str=" + value);
    }

    public static void reconnect() {
        action("3018", null);
    }

    public static String removeLastNetwork() {
        return action("3023", null);
    }

    public static String executeFwUpdate() {
        return action("3013", null);
    }

    public static String queryFwUploadUrl() {
        return query("3026");
    }

    public static String openAppSession() {
        return action("3035", null);
    }

    /** No command number is known for this; reports no answer. */
    public static String closeAppSession() {
        Log.e(TAG, "closeAppSession: not supported");
        return null;
    }

    /** No command number is known for this; reports no answer. */
    public static String queryMode() {
        Log.e(TAG, "queryMode: not supported");
        return null;
    }

    /** No command number is known for this; reports no answer. */
    public static String setRtspAudio(int state) {
        Log.e(TAG, "setRtspAudio: not supported");
        return null;
    }

    /** The raw status reply (3014). */
    public static String queryStatus() {
        return sendCommand(commandUrl("3014"));
    }

    /** Menu items by command: index -> label in the camera's order; null on no answer or refusal. */
    public static TreeMap queryMenuItemList() {
        Document doc = document(sendCommand(commandUrl("3031")));
        if (doc == null || doc.getElementsByTagName("Item").getLength() == 0) {
            return null;
        }
        TreeMap<String, Map<String, String>> menu = new TreeMap<>();
        NodeList items = doc.getElementsByTagName("Item");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            if (child(item, "Cmd") == null) {
                continue;
            }
            Map<String, String> options = new LinkedHashMap<>();
            NodeList list = item.getElementsByTagName("Option");
            for (int j = 0; j < list.getLength(); j++) {
                Element option = (Element) list.item(j);
                options.put(child(option, "Index"), child(option, "Id"));
            }
            menu.put(child(item, "Cmd"), options);
        }
        return menu;
    }

    // ---------------------------------------------------------------- files

    public static ParseResult getFileList() {
        return accepted("3015", null);
    }

    /** encodedPath is the FPATH already URL-encoded by the caller. */
    public static String deleteFile(String encodedPath) {
        return action("4003", "&str=" + encodedPath);
    }

    public static String deleteAllFiles() {
        return action("4004", null);
    }

    public static String getFileInfo(String fileUrl) {
        return sendCommand(fileUrl + "?custom=1&cmd=4005");
    }

    private static Bitmap image(String fileUrl, String cmd) {
        byte[] body = get(fileUrl + "?custom=1&cmd=" + cmd);
        return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
    }

    public static Bitmap getThumbnailImage(String fileUrl) {
        return image(fileUrl, "4001");
    }

    public static Bitmap getScreenImage(String fileUrl) {
        return image(fileUrl, "4002");
    }

    /** Never null: Status "-5" when the reply cannot be read, else the camera's Status. */
    public static NVTKitGPSFile getGpsFile(String url) {
        NVTKitGPSFile gpsFile = new NVTKitGPSFile();
        Document doc = document(sendCommand(url));
        String status = doc == null ? null : first(doc, "Status");
        gpsFile.put("Status", status == null ? "-5" : status);
        if (doc == null) {
            return gpsFile;
        }
        gpsFile.put("GPSFMT", first(doc, "GPSFMT"));
        ArrayList<NVTKitGPS> list = new ArrayList<>();
        NodeList fixes = doc.getElementsByTagName("GPS");
        try {
            for (int i = 0; i < fixes.getLength(); i++) {
                Element fix = (Element) fixes.item(i);
                list.add(new NVTKitGPS("1".equals(child(fix, "Valid")),
                        Double.parseDouble(child(fix, "Lat")), Double.parseDouble(child(fix, "Lng"))));
            }
        } catch (RuntimeException e) {
            gpsFile.put("Status", "-5");
        }
        gpsFile.put("gps_list", list);
        return gpsFile;
    }
}
