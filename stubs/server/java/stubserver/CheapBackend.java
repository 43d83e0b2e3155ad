/*
 * Backend replacement: the app's own server can't be had here, so this small server does its
 * work. It serves the 11 form-encoded POST endpoints of CheapInterfaceMd under the path of the
 * base URL (system property cheaphosting.base_url) on 127.0.0.1, reads and writes every field with
 * the app's field encoding (Base64 of the UTF-8 text, reversed) and answers with the JSON names of
 * the app's CheapFile models. A request without the Authentication header gets HTTP 401; any
 * other gets HTTP 200, where a refusal is success false (0 for login) with a message. State lives
 * in memory, seeded from cheapbackend.json beside it.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public class CheapBackend {

    /**
     * One task from the seed: task is its id, matched as text against e_tsk; impression is how
     * many impressions must be counted before a click or install can be valid; click true makes it
     * a click task and false an install task; rndm is the comma-separated list of ad numbers that
     * count for it.
     */
    public static class Task {
        public int task;
        public int impression;
        public boolean click;
        public String rndm;
    }

    /**
     * A user's progress on one task, kept under the task id in User.work; done is set by the first
     * click or install request whatever its outcome, and valid records whether that request met
     * the task's rules.
     */
    public static class Work {
        public int impressions;
        public boolean done;
        public boolean valid;
    }

    /**
     * A redeem request; income subtracts amount as paid when status is S and as pending when P,
     * and ignores any other status.
     */
    public static class Redeem {
        public int id;
        public String amount;
        public String date;
        public String mobile;
        public String status;
    }

    /** A notification or a Telegram entry. */
    public static class Entry {
        public String title;
        public String description;
        public String message;
        public String link;
        public String date;
    }

    /**
     * device is matched against e_ime at login and registration, token is what later requests send
     * as e_ton, referral is the user's own code and referredBy the code they joined with.
     */
    public static class User {
        public String name;
        public String email;
        public String device;
        public String dvc;
        public String token;
        public String referral;
        public String referredBy;
        public String date;
        public boolean adBlock;
        public Map<String, Work> work = new HashMap<>();
        public List<Redeem> history = new ArrayList<>();
    }

    /**
     * The rates are amounts per counted impression, per valid click, per valid install and per
     * referred user; minAmount is the lowest redeem accepted.
     */
    public static class State {
        public String banner;
        public String inter;
        public boolean telegram;
        public List<Entry> telegramEntries = new ArrayList<>();
        public List<Entry> notifications = new ArrayList<>();
        public List<Task> tasks = new ArrayList<>();
        public double impressionRate;
        public double clickRate;
        public double installRate;
        public double referralRate;
        public double minAmount;
        public List<User> users = new ArrayList<>();
    }

    private static CheapBackend instance;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private State state;

    /** Starts the server once for this JVM and gives it its seed state again. */
    public static synchronized CheapBackend start() throws IOException {
        if (instance == null) {
            // The port comes from the base URL, so the URL needs an explicit port: without one
            // getPort gives -1, which InetSocketAddress rejects.
            URI base = URI.create(System.getProperty("cheaphosting.base_url", "http://127.0.0.1:18087/cheaphosting/"));
            CheapBackend backend = new CheapBackend();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
            // HttpServer routes every path beginning with the base path here, and handle cuts that
            // prefix off, so .../cheaphosting/e_login.php arrives as e_login.php.
            server.createContext(base.getPath(), exchange -> backend.handle(exchange, base.getPath()));
            server.start();
            instance = backend;
        }
        // Runs on every call, the first included, so each caller starts from the seed and earlier
        // changes are dropped.
        instance.reset();
        return instance;
    }

    public synchronized void reset() throws IOException {
        try (InputStream in = CheapBackend.class.getResourceAsStream("/cheapbackend.json")) {
            // Replaces the whole State object, so a reference taken from state() before a reset
            // keeps pointing at the old one.
            state = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
        }
    }

    /** The live state, for a test to look at or to change. */
    public State state() {
        return state;
    }

    /**
     * Matches the email exactly; null or an unknown email gives null.
     */
    public synchronized User user(String email) {
        for (User u : state.users) {
            if (u.email.equals(email)) {
                return u;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange, String path) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(path.length());
        Map<String, String> form = new HashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            // A pair without = or with an empty name is dropped, so a flag such as adsbk only
            // counts when sent as adsbk= with some value.
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Map<String, Object> answer;
        // Only the header's presence is checked, not its value.
        boolean signedIn = exchange.getRequestHeaders().getFirst("Authentication") != null;
        // Endpoint logic runs under the instance lock that reset and user also take, so requests
        // and reloads don't interleave.
        synchronized (this) {
            try {
                answer = signedIn ? answer(endpoint, form) : refuse(endpoint, "Not signed in");
            } catch (RuntimeException e) {
                answer = refuse(endpoint, "Bad request");
            }
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(signedIn ? 200 : 401, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Map<String, Object> answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "e_login.php":
                return login(dec(form.get("e_mai")), dec(form.get("e_ime")));
            case "e_regstr.php":
                return register(form);
            case "e_rfrl.php":
                return referrals(dec(form.get("e_rfr")));
            default:
                break;
        }
        // Every user is scanned and the last whose token matches wins; a missing e_ton decodes to
        // null, which matches no token.
        User user = null;
        for (User u : state.users) {
            if (u.token.equals(dec(form.get("e_ton")))) {
                user = u;
            }
        }
        if (user == null) {
            return refuse(endpoint, "Unknown user");
        }
        switch (endpoint) {
            case "e_ads.php":
                return ads(user);
            case "e_task.php":
                return tasks(user);
            case "e_imps.php":
                return impression(user, task(dec(form.get("e_tsk"))), dec(form.get("e_rd")));
            case "e_click.php":
                return click(user, form);
            case "e_earn.php":
                return earnings(user);
            case "e_paym.php":
                return redeem(user, dec(form.get("e_amn")), dec(form.get("e_pym")));
            case "e_not.php":
                // These two lists are shared by all users but still need a known token to be
                // served.
                return map("success", true, "notifications", entries(state.notifications));
            case "e_tel.php":
                return map("success", true, "telegram", entries(state.telegramEntries));
            default:
                return refuse(endpoint, "Unknown request");
        }
    }

    private Map<String, Object> login(String email, String device) {
        User user = user(email);
        if (user == null) {
            return refuse("e_login.php", "No account for this email yet: join with a referral code");
        }
        // Objects.equals lets a stored null device match a missing e_ime.
        if (!Objects.equals(user.device, device)) {
            // Success 201 marks the device clash and 101 below a normal login, while refuse gives
            // 0 for the other login failures.
            return map("success", 201, "message", "This account is registered on another device");
        }
        return profile(101, user, "Welcome back, " + user.name);
    }

    private Map<String, Object> register(Map<String, String> form) {
        String code = dec(form.get("e_rfr"));
        String email = dec(form.get("e_mai"));
        String device = dec(form.get("e_ime"));
        // The code is checked first, then each existing user for email and then device in list
        // order, so the first clash found decides the message.
        if (referrer(code) == null) {
            return refuse("e_regstr.php", "Invalid referral code");
        }
        for (User u : state.users) {
            if (u.email.equals(email)) {
                return refuse("e_regstr.php", "This email is already registered");
            }
            if (Objects.equals(u.device, device)) {
                return refuse("e_regstr.php", "This device is already registered");
            }
        }
        User user = new User();
        user.name = dec(form.get("e_nam"));
        user.email = email;
        user.device = device;
        user.dvc = dec(form.get("e_dvc"));
        user.token = UUID.randomUUID().toString();
        user.referredBy = code;
        user.date = now();
        // 32 characters without I, O, 0 and 1; six of them give 32^6, about 1.07 billion codes,
        // and the loop draws again until no user holds the code.
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        do {
            StringBuilder fresh = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                fresh.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            user.referral = fresh.toString();
        } while (referrer(user.referral) != null);
        state.users.add(user);
        return profile(true, user, "Welcome, " + user.name);
    }

    private Map<String, Object> profile(Object success, User user, String message) {
        // Every value is encoded except success and message, which go as they are.
        return map("success", success, "message", message, "e_ton", enc(user.token), "e_nam", enc(user.name),
                "e_rfr", enc(user.referral), "date", enc(user.date), "e_mai", enc(user.email));
    }

    private Map<String, Object> ads(User user) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Task t : state.tasks) {
            tasks.add(map("task", t.task, "rndm", t.rndm));
        }
        // data is a whole JSON object {"task":[{task, rndm}, ...]} serialized and then encoded as
        // one string.
        return map("success", true, "banner", enc(state.banner), "inter", enc(state.inter), "isAdBlock", user.adBlock,
                "telegram", state.telegram, "data", enc(gson.toJson(map("task", tasks))));
    }

    private Map<String, Object> tasks(User user) {
        if (state.tasks.isEmpty()) {
            return refuse("e_task.php", "No task for now");
        }
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Task t : state.tasks) {
            // work() stores an empty Work for a task the user has not touched, so listing tasks
            // also fills User.work.
            Work w = work(user, t);
            tasks.add(map("task", enc("" + t.task), "impression", enc("" + t.impression), "impression_count", enc("" + w.impressions),
                    "click_count", enc(w.done ? "1" : "0"), "isclick", t.click, "isvalidclick", w.valid));
        }
        return map("success", true, "date", enc(now()), "impression_amt", enc(amount(state.impressionRate)), "task", tasks);
    }

    private Map<String, Object> impression(User user, Task task, String number) {
        if (task == null) {
            return refuse("e_imps.php", "Unknown task");
        }
        // The ad number must equal one item of rndm exactly: with rndm "3,7", "7" is accepted but
        // " 7" is not.
        if (!Arrays.asList(task.rndm.split(",")).contains(number)) {
            return refuse("e_imps.php", "This ad is not one of the task's");
        }
        Work w = work(user, task);
        // Counting stops at the task's number and after a click or install, so with impression 5
        // the 1st to 5th are counted and the 6th refused.
        if (w.done || w.impressions >= task.impression) {
            return refuse("e_imps.php", "The task's impressions are complete");
        }
        w.impressions++;
        return map("success", true, "message", "Impression " + w.impressions + " of " + task.impression + " counted");
    }

    private Map<String, Object> click(User user, Map<String, String> form) {
        if (form.containsKey("adsbk")) {
            user.adBlock = true;
            // adsbk marks the user as blocking ads for good; later ads and click answers report
            // it.
            return map("success", true, "isAdBlock", true, "message", "Clicking menu ads is not allowed: ads are blocked");
        }
        boolean install = form.containsKey("e_ins");
        String kind = install ? "Install" : "Click";
        Task task = task(dec(form.get("e_tsk")));
        if (task == null) {
            return map("success", false, "isAdBlock", user.adBlock, "message", "Unknown task");
        }
        Work w = work(user, task);
        if (w.done) {
            return map("success", false, "isAdBlock", user.adBlock, "message", "This task is already done");
        }
        // The task is marked done before validity is judged, so each task gets one try and a
        // failed one stays failed.
        w.done = true;
        // Valid needs the right kind (a click task without e_ins, an install task with it), all
        // impressions counted and an e_rd from rndm; a click task with impression 5, 5 counted, no
        // e_ins and e_rd 3 against rndm "3,7" is valid.
        w.valid = task.click != install && w.impressions >= task.impression
                && Arrays.asList(task.rndm.split(",")).contains(dec(form.get("e_rd")));
        return map("success", w.valid, "isAdBlock", user.adBlock,
                "message", w.valid ? kind + " counted" : kind + " not valid: the task failed");
    }

    /**
     * Slots: 0 balance, 1 impressions, 2 clicks, 3 installs, 4 referrals, 5 paid, 6 pending; 10
     * impressions at 0.05, one valid click at 1.0 and a pending redeem of 1 give a balance of 0.5
     * + 1.0 - 1 = 0.5.
     */
    private double[] income(User user) {
        double impressions = 0, clicks = 0, installs = 0, referrals = 0, recharge = 0, pending = 0;
        for (Task t : state.tasks) {
            Work w = work(user, t);
            impressions += w.impressions * state.impressionRate;
            if (w.done && w.valid) {
                if (t.click) {
                    clicks += state.clickRate;
                } else {
                    installs += state.installRate;
                }
            }
        }
        // Every user who joined with this user's code counts once, whatever they have done since.
        for (User u : state.users) {
            if (user.referral.equals(u.referredBy)) {
                referrals += state.referralRate;
            }
        }
        for (Redeem r : user.history) {
            if (r.status.equals("S")) {
                recharge += Double.parseDouble(r.amount);
            } else if (r.status.equals("P")) {
                pending += Double.parseDouble(r.amount);
            }
        }
        return new double[]{impressions + clicks + installs + referrals - recharge - pending, impressions, clicks, installs, referrals, recharge, pending};
    }

    private Map<String, Object> earnings(User user) {
        double[] i = income(user);
        List<Map<String, Object>> history = new ArrayList<>();
        for (Redeem r : user.history) {
            history.add(map("amount", enc(r.amount), "date", enc(r.date), "id", enc("" + r.id), "mobile", enc(r.mobile), "transaction_status", enc(r.status)));
        }
        // Each amount goes through amount() and then enc, so a balance of 0.5 is sent as the
        // encoded text "0.5".
        return map("success", true, "min_amount", enc(amount(state.minAmount)), "history", history,
                "income", map("available_balance", enc(amount(i[0])), "impression_amount", enc(amount(i[1])),
                        "click_amount", enc(amount(i[2])), "install_amount", enc(amount(i[3])), "referral_amount", enc(amount(i[4])),
                        "recharge", enc(amount(i[5])), "pending_amount", enc(amount(i[6]))));
    }

    private Map<String, Object> redeem(User user, String amountText, String mobile) {
        double amount;
        try {
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        // The negated test also refuses NaN, since NaN > 0 is false.
        if (!(amount > 0)) {
            return refuse("e_paym.php", "Enter a valid amount");
        }
        if (amount < state.minAmount) {
            return refuse("e_paym.php", "The minimum redeem amount is " + amount(state.minAmount));
        }
        // The balance already subtracts pending requests, so funds asked for once can't be asked
        // for again.
        if (amount > income(user)[0]) {
            return refuse("e_paym.php", "Not enough balance");
        }
        Redeem r = new Redeem();
        // Ids run across all users: the new one is one above the highest, and 1 when no request
        // exists yet.
        for (User u : state.users) {
            for (Redeem old : u.history) {
                r.id = Math.max(r.id, old.id);
            }
        }
        r.id++;
        r.amount = amount(amount);
        r.date = now();
        r.mobile = mobile;
        // Nothing in this server moves a request from P to S; that comes only from the seed or a
        // test changing state().
        r.status = "P";
        user.history.add(r);
        return map("success", true, "message", "Redeem request of " + r.amount + " to " + mobile + " sent");
    }

    private Map<String, Object> referrals(String code) {
        if (referrer(code) == null) {
            return refuse("e_rfrl.php", "Invalid referral code");
        }
        List<Map<String, Object>> users = new ArrayList<>();
        // An index loop because user_id is the user's 1-based place in state.users, not a stored
        // id.
        for (int i = 0; i < state.users.size(); i++) {
            User u = state.users.get(i);
            if (code.equals(u.referredBy)) {
                // The mobile is taken from the user's latest redeem request, empty when they have
                // none.
                String mobile = u.history.isEmpty() ? "" : u.history.get(u.history.size() - 1).mobile;
                users.add(map("user_name", enc(u.name), "mobile", enc(mobile), "date", enc(u.date), "user_id", enc("" + (i + 1))));
            }
        }
        return map("success", true, "users", users);
    }

    /** Notifications and Telegram entries: every field encoded but the description, sent plain. */
    private List<Map<String, Object>> entries(List<Entry> entries) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry e : entries) {
            list.add(map("title", enc(e.title), "message", enc(e.message), "date", enc(e.date), "link", enc(e.link), "description", e.description));
        }
        return list;
    }

    private User referrer(String code) {
        for (User u : state.users) {
            if (u.referral.equals(code)) {
                return u;
            }
        }
        return null;
    }

    private Task task(String id) {
        for (Task t : state.tasks) {
            if (String.valueOf(t.task).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static Work work(User user, Task task) {
        // Creates and stores the Work on first access, keyed by the task id as text.
        return user.work.computeIfAbsent(String.valueOf(task.task), k -> new Work());
    }

    private static Map<String, Object> refuse(String endpoint, String message) {
        // Login refusals use 0 as success, on the same scale as 101 and 201, and click refusals
        // add isAdBlock false because every click answer carries that field.
        Map<String, Object> answer = map("success", endpoint.equals("e_login.php") ? (Object) 0 : false, "message", message);
        if (endpoint.equals("e_click.php")) {
            answer.put("isAdBlock", false);
        }
        return answer;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        // LinkedHashMap keeps the pairs in call order, so Gson writes the JSON fields in that
        // order; keys sit at even places with each value right after.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String amount(double value) {
        // Two places, half up, then trailing zeros stripped: 0.125 gives "0.13", 1.50 gives "1.5"
        // and 2.0 gives "2".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String now() {
        // Formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String enc(String value) {
        // "ab" gives Base64 "YWI=", sent as "=IWY"; null stays null so absent fields pass through.
        return value == null ? null
                : new StringBuilder(Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8))).reverse().toString();
    }

    public static String dec(String value) {
        // Text that isn't valid Base64 once reversed throws IllegalArgumentException, which handle
        // turns into a Bad request answer.
        return value == null ? null
                : new String(Base64.getDecoder().decode(new StringBuilder(value).reverse().toString()), StandardCharsets.UTF_8);
    }
}
