/*
 * A device: a plain stand-in for the Wi-Fi dash camera, so that runs and tests on this machine have a
 * camera to talk to. Plain Java (no Android classes). It answers the camera's HTTP commands on port 80
 * (any path, "?custom=1&cmd=NNNN[&par=..|&str=..]", XML replies in the shapes that the protocol note of
 * com.tortetec.nvtkit.DeviceLink gives), serves its files with Range, and pushes notifications
 * (<Function><Cmd>3020</Cmd><Status>code</Status></Function>) on port 3333: 1 when recording starts,
 * 2 when it stops. It keeps mode, recording, each setting, SSID/passphrase, date/time, card status and
 * its files; an unknown command answers Status -256. It has no key: its 3031 CHK is empty, so the
 * app's device check cannot pass against it. Files live in a working copy of the media folder (a
 * temp dir), so deletes and new photos/videos never touch the repo; CARDV/** is the card, THUMB/
 * holds the videos' thumbnails (4001).
 *
 * Run:   java -cp target/classes standin.camera.StandInCamera stubs/camera-media   (tools/dev.sh camera)
 *        address: system property device.ip, else 127.0.0.1.
 * API for tests (in-process):
 *   static StandInCamera start(String host, File mediaDir)  copies mediaDir, binds host:80 and host:3333
 *   void stop()             closes both ports and the notify clients, deletes the working copy
 *   String value(int cmd)   current state for a command number: a setting (e.g. 2007 -> "1"), 3001 mode,
 *                           2016 recording "1"/"0", 3003 SSID, 3004 passphrase, 3005 date, 3006 time,
 *                           3024 card status; null if the camera keeps nothing under that number
 *   void set(int cmd, String v)   changes that state directly (e.g. card status 3024)
 *   void notify(String code)      pushes one 3020 notification to every notify client
 *   int clients()                 how many notify clients are connected
 *   File dir()                    the working copy (its CARDV folder is the card)
 */
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StandInCamera {

    // return codes of the camera protocol
    static final int OK = 0, NOFILE = -1, FAIL = -13, PAR_ERR = -21, NOCMD = -256;
    static final int MODE_PHOTO = 0, MODE_MOVIE = 1, MODE_PLAYBACK = 2;
    static final long CARD_BYTES = 32L << 30;   // a 32 GB card
    static final long MOVIE_BYTES_PER_SEC = 1_000_000, PHOTO_BYTES = 1_500_000;   // nominal sizes

    /** The menu (3031): command -> option labels; the option index is the value sent as par. */
    static final Map<Integer, String[]> MENU = new LinkedHashMap<>();
    /** The settings reported by 3014 with their defaults (an index into MENU's options). */
    static final Map<Integer, String> DEFAULTS = new LinkedHashMap<>();

    static {
        String[] onOff = {"OFF", "ON"};
        menu(1002, "3", "12M", "10M", "8M", "5M", "3M", "VGA");
        menu(2002, "0", "1920x1080P30", "1280x720P60", "1280x720P30", "848x480P30");
        menu(2003, "2", "OFF", "1MIN", "3MIN", "5MIN");
        menu(2004, "0", onOff);
        menu(2005, "6", "+2.0", "+5/3", "+4/3", "+1.0", "+2/3", "+1/3", "0.0",
                "-1/3", "-2/3", "-1.0", "-4/3", "-5/3", "-2.0");
        menu(2006, "0", onOff);
        menu(2007, "1", onOff);
        menu(2008, "1", onOff);
        menu(2011, "2", "OFF", "LOW", "MED", "HIGH");
        menu(2023, "0", onOff);
        menu(3007, "0", "OFF", "1MIN", "3MIN", "5MIN");
        menu(3009, "0", "NTSC", "PAL");
        menu(3028, "0", "FRONT", "REAR", "PIP");
        menu(3038, "0", onOff);
        menu(3040, "1", "12H", "24H", "48H");
        menu(3041, "0", "1FPS", "2FPS", "5FPS");
        menu(8031, "0", onOff);
        menu(8032, "0", onOff);
        menu(8033, "1", onOff);
        menu(8034, "0", "OFF", "5S", "10S");
        menu(8035, "0", onOff);
        menu(8037, "1", "OFF", "LOW", "MID", "HIGH");
        menu(8038, "1", onOff);
    }

    private static void menu(int cmd, String def, String... labels) {
        MENU.put(cmd, labels);
        DEFAULTS.put(cmd, def);
    }

    private final File dir;
    private final byte[] movieTemplate, movieThumb, photoTemplate;   // what new videos and photos hold
    private final HttpServer http;
    private final ServerSocket notifyServer;
    private final List<Socket> notifyClients = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin-camera");
        t.setDaemon(true);
        return t;
    });

    // state
    private final Map<Integer, String> values = new HashMap<>(DEFAULTS);
    private int mode = MODE_MOVIE;
    private long recordStart;       // 0 = not recording
    private File lastStill;         // the still of 2017, fetched by 2018
    private int fileNo = 100;

    private StandInCamera(String host, File media) throws IOException {
        dir = Files.createTempDirectory("standin-camera").toFile();
        try (Stream<Path> s = Files.walk(media.toPath())) {
            for (Path p : s.collect(Collectors.toList())) {
                Path to = dir.toPath().resolve(media.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to, StandardCopyOption.COPY_ATTRIBUTES);
                try {   // a camera's file time is its recording time, which its name holds
                    to.toFile().setLastModified(new SimpleDateFormat("yyyy_MMdd_HHmmss")
                            .parse(to.toFile().getName()).getTime());
                } catch (java.text.ParseException ignored) {
                }
            }
        }
        File movie = first(".MP4");
        movieTemplate = Files.readAllBytes(movie.toPath());
        movieThumb = Files.readAllBytes(new File(dir, "THUMB/" + movie.getName() + ".JPG").toPath());
        photoTemplate = Files.readAllBytes(first(".JPG").toPath());
        values.put(3003, "CARDV-STANDIN");
        values.put(3004, "12345678");
        values.put(3024, "1");
        InetAddress addr = InetAddress.getByName(host);
        notifyServer = new ServerSocket();
        notifyServer.setReuseAddress(true);
        notifyServer.bind(new InetSocketAddress(addr, 3333));
        http = HttpServer.create(new InetSocketAddress(addr, 80), 16);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::acceptNotifyClients);
    }

    public static StandInCamera start(String host, File mediaDir) throws IOException {
        return new StandInCamera(host, mediaDir);
    }

    public void stop() {
        http.stop(0);
        try {
            notifyServer.close();
        } catch (IOException ignored) {
        }
        for (Socket s : notifyClients) close(s);
        pool.shutdownNow();
        try (Stream<Path> s = Files.walk(dir.toPath())) {   // the working copy goes with the camera
            s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public synchronized String value(int cmd) {
        if (cmd == 3001) return String.valueOf(mode);
        if (cmd == 2016 || cmd == 2001) return recordStart > 0 ? "1" : "0";
        return values.get(cmd);
    }

    public synchronized void set(int cmd, String v) {
        values.put(cmd, v);
    }

    public int clients() {
        return notifyClients.size();
    }

    public File dir() {
        return dir;
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("device.ip", "127.0.0.1");
        StandInCamera camera = start(host, new File(args.length > 0 ? args[0] : "stubs/camera-media"));
        Runtime.getRuntime().addShutdownHook(new Thread(camera::stop));
        System.out.println("stand-in camera on " + host + ":80 and :3333");
    }

    // ---- notify socket (3333) ----

    private void acceptNotifyClients() {
        while (!notifyServer.isClosed()) {
            try {
                Socket s = notifyServer.accept();
                notifyClients.add(s);
                pool.execute(() -> drain(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads (and ignores) what a client sends, and forgets it when it goes away. */
    private void drain(Socket s) {
        try (InputStream in = s.getInputStream()) {
            byte[] b = new byte[256];
            while (in.read(b) >= 0) {
                // nothing to answer
            }
        } catch (IOException ignored) {
        }
        notifyClients.remove(s);
        close(s);
    }

    public void notify(String code) {
        byte[] msg = ("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>3020</Cmd>\n<Status>"
                + code + "</Status>\n</Function>\n").getBytes(StandardCharsets.UTF_8);
        for (Socket s : notifyClients) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(msg);
                out.flush();
            } catch (IOException e) {
                notifyClients.remove(s);
                close(s);
            }
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    // ---- HTTP (80) ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            if (q.containsKey("cmd")) {
                Object r;
                synchronized (this) {
                    r = command(q.get("cmd"), q.get("par"), q.get("str"), path);
                }
                if (r instanceof File) sendFile(ex, (File) r, "image/jpeg");
                else send(ex, 200, "text/xml", ((String) r).getBytes(StandardCharsets.UTF_8));
            } else {
                File f = card(path);
                if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else sendFile(ex, f, f.getName().endsWith(".JPG") ? "image/jpeg" : "video/mp4");
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    /** Sends a file, honouring "Range: bytes=N-[M]". */
    private static void sendFile(HttpExchange ex, File f, String type) throws IOException {
        long len = f.length(), from = 0, to = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            from = Long.parseLong(r[0].trim());
            if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(to, Long.parseLong(r[1].trim()));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : to - from + 1);
        if (head) return;
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(from);
            byte[] b = new byte[16384];
            OutputStream out = ex.getResponseBody();
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(b, 0, (int) Math.min(b.length, left));
                if (n < 0) break;
                out.write(b, 0, n);
                left -= n;
            }
        }
    }

    // ---- commands ----

    /** Answers one command: an XML String, or a File to send as the body. */
    private Object command(String cmdText, String par, String str, String path) throws IOException {
        int cmd;
        try {
            cmd = Integer.parseInt(cmdText);
        } catch (NumberFormatException e) {
            return status(-1, NOCMD);
        }
        if (MENU.containsKey(cmd) && par != null) {
            if (cmd == 2002 && recordStart > 0) return status(cmd, FAIL);
            return setting(cmd, par);
        }
        switch (cmd) {
            case 1001: {    // take photo
                if (mode != MODE_PHOTO || recordStart > 0) return status(cmd, FAIL);
                // Each photo is a copy of the first JPG found under CARDV at start, whatever the
                // photo size setting (1002) holds.
                File f = newFile("PHOTO", ".JPG", photoTemplate);
                return status(cmd, OK, "<File>\n<NAME>" + f.getName() + "</NAME>\n<FPATH>" + fpath(f)
                        + "</FPATH>\n</File>\n<FREEPICNUM>" + free() / PHOTO_BYTES + "</FREEPICNUM>\n");
            }
            case 1003:
                return status(cmd, OK, val(free() / PHOTO_BYTES));
            case 2001:      // record start / stop
                if ("1".equals(par)) {
                    if (mode != MODE_MOVIE || !"1".equals(values.get(3024))) return status(cmd, FAIL);
                    if (recordStart == 0) {
                        recordStart = System.currentTimeMillis();
                        notify("1");
                    }
                } else if ("0".equals(par)) {
                    stopRecording();
                } else {
                    return status(cmd, PAR_ERR);
                }
                return status(cmd, OK);
            case 2009:
                return status(cmd, OK, val(free() / MOVIE_BYTES_PER_SEC));
            case 2016:
                return status(cmd, OK, val(recordStart > 0 ? (System.currentTimeMillis() - recordStart) / 1000 : 0));
            case 2017:      // a still while recording
                if (recordStart == 0) return status(cmd, FAIL);
                lastStill = newFile("PHOTO", ".JPG", photoTemplate);
                return status(cmd, OK);
            case 2018:
                return lastStill != null && lastStill.exists() ? lastStill : status(cmd, NOFILE);
            case 2019:
                return list("<MovieLiveViewLink>rtsp://" + host() + "/xxx.mov</MovieLiveViewLink>\n"
                        + "<PhotoLiveViewLink>http://" + host() + ":8192</PhotoLiveViewLink>\n");
            case 3001:      // mode change
                if (par == null || !par.matches("[012]")) return status(cmd, PAR_ERR);
                if (!par.equals("1")) stopRecording();
                mode = Integer.parseInt(par);
                return status(cmd, OK);
            case 3002: {    // supported commands
                StringBuilder b = new StringBuilder();
                for (int c : SUPPORTED) b.append("<Cmd>").append(c).append("</Cmd>\n");
                return list(b.toString());
            }
            case 3003:
            case 3004:
            case 3005:
            case 3006:
                // Date and time (3005, 3006) are only stored; new files still take the host's
                // clock for their names and times.
                if (str == null || str.isEmpty()) return status(cmd, PAR_ERR);
                values.put(cmd, str);
                return status(cmd, OK);
            case 3010:      // format the card
                deleteAll();
                return status(cmd, OK);
            case 3011:      // factory reset
                stopRecording();
                values.putAll(DEFAULTS);
                return status(cmd, OK);
            case 3012:
                return status(cmd, OK, "<String>STANDIN_CARDV_1.0</String>\n");
            case 3013:      // no firmware was uploaded
                return status(cmd, FAIL);
            case 3014: {
                StringBuilder b = new StringBuilder();
                b.append("<Cmd>2016</Cmd>\n<Status>").append(value(2016)).append("</Status>\n");
                for (int c : DEFAULTS.keySet())
                    b.append("<Cmd>").append(c).append("</Cmd>\n<Status>").append(values.get(c)).append("</Status>\n");
                return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n" + b + "</Function>\n";
            }
            case 3015:
                return fileList();
            case 3017:
                return status(cmd, OK, val(free()));
            case 3019:
                return status(cmd, OK, val(5));
            case 3022:      // capability: 0x1 TV-out, 0x10 G-sensor
                return status(cmd, OK, val(0x11));
            case 3024:
                return status(cmd, OK, "<Value>" + values.get(3024) + "</Value>\n");
            case 3026:
                return status(cmd, OK, "<String>A:\\FW96660A.bin</String>\n");
            case 3029:
                return list("<SSID>" + esc(values.get(3003)) + "</SSID>\n<PASSPHRASE>" + esc(values.get(3004))
                        + "</PASSPHRASE>\n");
            case 3030: {
                StringBuilder b = new StringBuilder();
                String[] sizes = MENU.get(2002);
                for (int i = 0; i < sizes.length; i++)
                    b.append("<Item>\n<Name>").append(sizes[i]).append("</Name>\n<Index>").append(i).append("</Index>\n</Item>\n");
                return list(b.toString());
            }
            case 3031:
                return menuList();
            case 3039:      // GPS: the stand-in has no receiver, so no fix
                if ("0-0".equals(str)) return status(cmd, OK, "<String>invalid</String>\n");
                if (str == null) return status(cmd, PAR_ERR);
                values.put(cmd, str);
                return status(cmd, OK);
            case 4001:      // thumbnail
            case 4002: {    // screennail
                File f = card(path);
                if (f == null) return status(cmd, NOFILE);
                if (f.getName().endsWith(".JPG")) return f;
                File t = new File(dir, "THUMB/" + f.getName() + ".JPG");
                return t.isFile() ? t : status(cmd, NOFILE);
            }
            case 4003: {    // delete a file, str = its FPATH
                File f = str == null ? null : card(str.replace("A:", "").replace('\\', '/'));
                if (f == null || !f.delete()) return status(cmd, NOFILE);
                new File(dir, "THUMB/" + f.getName() + ".JPG").delete();
                return status(cmd, OK);
            }
            case 4004:
                deleteAll();
                return status(cmd, OK);
            case 4005: {
                File f = card(path);
                return f == null ? status(cmd, NOFILE) : status(cmd, OK, fileEntry(f));
            }
            case 2012: case 2014: case 3008: case 3018: case 3021: case 3023: case 3032: case 3033:
            case 3016: case 3034: case 3035: case 3036: case 8567: case 8568:
                if (par != null && !par.isEmpty()) values.put(cmd, par);
                return status(cmd, OK);
            default:
                return status(cmd, NOCMD);
        }
    }

    static final int[] SUPPORTED = {1001, 1002, 1003, 2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009,
            2011, 2012, 2014, 2016, 2017, 2018, 2019, 2023, 3001, 3002, 3003, 3004, 3005, 3006, 3007, 3008,
            3009, 3010, 3011, 3012, 3013, 3014, 3015, 3016, 3017, 3018, 3019, 3021, 3022, 3023, 3024, 3026,
            3028, 3029, 3030, 3031, 3032, 3033, 3034, 3035, 3036, 3038, 3039, 3040, 3041, 4001, 4002, 4003,
            4004, 4005, 8031, 8032, 8033, 8034, 8035, 8037, 8038, 8567, 8568};

    private Object setting(int cmd, String par) {
        try {
            int i = Integer.parseInt(par);
            if (i < 0 || i >= MENU.get(cmd).length) return status(cmd, PAR_ERR);
        } catch (NumberFormatException e) {
            return status(cmd, PAR_ERR);
        }
        values.put(cmd, par);
        return status(cmd, OK);
    }

    private void stopRecording() throws IOException {
        if (recordStart == 0) return;
        String name = new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date(recordStart));
        recordStart = 0;
        // Every stopped recording becomes a copy of the same template clip and thumbnail, whatever
        // its length or the resolution and loop settings.
        File f = newFile("MOVIE", name, ".MP4", movieTemplate);
        Files.write(new File(dir, "THUMB/" + f.getName() + ".JPG").toPath(), movieThumb);
        notify("2");
    }

    private File newFile(String folder, String ext, byte[] data) throws IOException {
        return newFile(folder, new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date()), ext, data);
    }

    private File newFile(String folder, String stamp, String ext, byte[] data) throws IOException {
        File f = new File(dir, "CARDV/" + folder + "/" + stamp + "_" + (fileNo++) + ext);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return f;
    }

    private String fileList() throws IOException {
        StringBuilder b = new StringBuilder("<ALLFile>\n");
        for (File f : cardFiles()) b.append("<File>\n").append(fileEntry(f)).append("</File>\n");
        return list(b.append("</ALLFile>\n").toString());
    }

    private String fileEntry(File f) {
        // ATTR: 0x20 archive, 0x01 read-only (an emergency video, kept under CARDV/EMR)
        boolean locked = f.getParentFile().getName().equals("EMR");
        return "<NAME>" + f.getName() + "</NAME>\n<FPATH>" + fpath(f) + "</FPATH>\n<SIZE>" + f.length()
                + "</SIZE>\n<TIMECODE>" + f.lastModified() / 1000 + "</TIMECODE>\n<TIME>"
                + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(f.lastModified()))
                + "</TIME>\n<ATTR>" + (locked ? 33 : 32) + "</ATTR>\n";
    }

    private String menuList() {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<Integer, String[]> e : MENU.entrySet()) {
            b.append("<Item>\n<Cmd>").append(e.getKey()).append("</Cmd>\n<Name>").append(e.getKey())
                    .append("</Name>\n<MenuList>\n");
            String[] o = e.getValue();
            for (int i = 0; i < o.length; i++)
                b.append("<Option>\n<Index>").append(i).append("</Index>\n<Id>").append(esc(o[i])).append("</Id>\n</Option>\n");
            b.append("</MenuList>\n</Item>\n");
        }
        return list(b + "<CHK></CHK>\n");   // no key here: the stand-in cannot sign its reply
    }

    private List<File> cardFiles() throws IOException {
        try (Stream<Path> s = Files.walk(new File(dir, "CARDV").toPath())) {
            return s.filter(Files::isRegularFile).map(Path::toFile).sorted().collect(Collectors.toList());
        }
    }

    private void deleteAll() throws IOException {
        for (File f : cardFiles()) f.delete();
    }

    private long free() throws IOException {
        long used = 0;
        for (File f : cardFiles()) used += f.length();
        return CARD_BYTES - used;
    }

    /** The card file for a URL path like /CARDV/MOVIE/x.MP4, or null. */
    private File card(String path) {
        File f = new File(dir, path);
        try {
            return f.isFile() && f.getCanonicalPath().startsWith(new File(dir, "CARDV").getCanonicalPath()) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    private String fpath(File f) {
        return "A:" + f.getAbsolutePath().substring(dir.getAbsolutePath().length()).replace('/', '\\');
    }

    private File first(String suffix) throws IOException {
        try (Stream<Path> s = Files.walk(new File(dir, "CARDV").toPath())) {
            List<File> l = s.map(Path::toFile).filter(f -> f.getName().endsWith(suffix)).sorted()
                    .collect(Collectors.toCollection(ArrayList::new));
            if (l.isEmpty()) throw new IOException("no " + suffix + " in " + dir);
            return l.get(0);
        }
    }

    private String host() {
        return http.getAddress().getAddress().getHostAddress();
    }

    private static String val(long v) {
        return "<Value>" + v + "</Value>\n";
    }

    private static String status(int cmd, int status) {
        return status(cmd, status, "");
    }

    private static String status(int cmd, int status, String more) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>"
                + status + "</Status>\n" + more + "</Function>\n";
    }

    private static String list(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST>\n" + body + "</LIST>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
