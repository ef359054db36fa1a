/*
 * Stand-in for the event's backend (the REST API that RestAPIService declares) and for its
 * control server (socket.io), which can't be had here. It loads an event's data from a JSON file
 * and computes every answer from that state and what the app sends; the control server is a
 * plain stand-in whose state is set through POST /control.
 */
package standin;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer {
    public static final Path DEFAULT_DATA = Paths.get("stubs/server/event.json");

    private final Path dataFile;
    private final JsonObject data = new JsonObject();
    private final HttpServer http;
    private final SocketIOServer socket;
    private JsonObject vovState = object("status", "idle");

    /**
     * Starts both servers on free ports of 127.0.0.1, with the event data of the given file.
     */
    public static StandInServer start(Path dataFile) throws IOException {
        return new StandInServer(dataFile, 0, 0);
    }

    private StandInServer(Path dataFile, int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, object("message", String.valueOf(e)));
            }
        });
        http.start();
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort == 0 ? freePort() : socketPort);
        socket = new SocketIOServer(config);
        socket.addEventListener("getStatus", Object.class, (client, payload, ack) -> client.sendEvent("status", vovState.toString()));
        socket.addEventListener("getTime", Object.class, new DataListener<Object>() {
            @Override
            public void onData(SocketIOClient client, Object payload, AckRequest ack) {
                ack.sendAckData(System.currentTimeMillis());
            }
        });
        socket.start();
        this.dataFile = dataFile;
        reset();
    }

    /**
     * Loads the data file again, forgetting all that the app changed, and makes the state idle.
     */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{server}", baseUrl().replaceAll("/$", ""));
        JsonObject fresh = new JsonParser().parse(text).getAsJsonObject();
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> entry : fresh.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
        data.getAsJsonObject("event").addProperty("controlServer", "http://127.0.0.1:" + socket.getConfiguration().getPort());
        vovState = object("status", "idle");
    }

    private static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            return probe.getLocalPort();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * The event data and everything the app changed in it.
     */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        socket.stop();
        http.stop(0);
    }

    /**
     * Sets the control server's state, given as JSON, and sends it to every connected app as the
     * event of that state: "idle" as a status reply, "vovEnd" as its own event after which the
     * state is idle.
     */
    public synchronized void setVovState(String json) {
        JsonObject state = new JsonParser().parse(json).getAsJsonObject();
        String status = state.get("status").getAsString();
        vovState = "vovEnd".equals(status) ? object("status", "idle") : state;
        socket.getBroadcastOperations().sendEvent("idle".equals(status) ? "status" : status, state.toString());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/|/$", "").split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form.putAll(parseForm(query));
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonObject user = userOf(token);
        String route = method + " " + path[0] + (path.length > 2 ? " " + path[2] : "") + (path.length > 4 ? " " + path[4] : "");
        if (path[0].equals("image")) {
            image(exchange, path[path.length - 1]);
            return;
        }
        if (route.equals("POST control")) {
            setVovState(body);
            send(exchange, 200, object("status", "ok"));
            return;
        }
        if (route.equals("GET app")) {
            send(exchange, 200, data.get("app"));
            return;
        }
        if (route.equals("GET event")) {
            JsonObject event = data.getAsJsonObject("event");
            if (!event.get("_id").getAsString().equals(path[1])) {
                send(exchange, 404, object("message", "no such event"));
                return;
            }
            JsonObject answer = object("token", data.get("eventToken").getAsString());
            answer.addProperty("resCode", 200);
            answer.add("eventInfo", event);
            send(exchange, 200, answer);
            return;
        }
        if (route.equals("POST login")) {
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject candidate = element.getAsJsonObject();
                if (candidate.get("email").getAsString().equals(form.get("email"))
                        && candidate.get("password").getAsString().equals(form.get("password"))) {
                    send(exchange, 200, object("token", candidate.get("token").getAsString()));
                    return;
                }
            }
            send(exchange, 401, object("message", "wrong e-mail or password"));
            return;
        }
        boolean guest = user == null && data.get("eventToken").getAsString().equals(token);
        if (user == null && !(guest && (method.equals("GET") || route.equals("POST qr")))) {
            send(exchange, 401, object("message", "login required"));
            return;
        }
        if (guest) {
            user = object("_id", "");
        }
        String userId = user.get("_id").getAsString();
        JsonElement result;
        int code = 200;
        switch (route) {
            case "GET profile":
                result = object("name", user.get("name").getAsString());
                ((JsonObject) result).add("profile", user.get("profile"));
                break;
            case "PUT profile":
                user.add("profile", new JsonParser().parse(form.get("profile")));
                result = user.get("profile");
                break;
            case "GET notification":
                result = data.get("notifications");
                break;
            case "GET point":
                result = object("point", user.get("point").getAsString());
                break;
            case "GET coupon":
                result = coupons(user);
                break;
            case "POST coupon buy":
                code = buyCoupon(user, find("coupons", path[1]));
                result = object("point", user.get("point").getAsString());
                break;
            case "GET vote":
                result = withoutAnswers(find("votes", path[1]));
                break;
            case "POST vote choice":
                code = vote(find("votes", path[1]), userId, form.get("choiceId"));
                result = object("choiceId", form.get("choiceId"));
                break;
            case "GET quiz":
                result = quiz(find("quizzes", path[1]), userId);
                code = find("quizzes", path[1]).get("closed").getAsBoolean() ? 403 : 200;
                break;
            case "POST quiz choice":
                code = answerQuiz(find("quizzes", path[1]), userId, form.get("choiceId"));
                result = object("choiceId", form.get("choiceId"));
                break;
            case "GET quiz result":
                result = quizResult(find("quizzes", path[1]), userId);
                break;
            case "GET quizSession result":
                result = sessionResult(find("quizSessions", path[1]), userId);
                break;
            case "GET jelly":
                result = withoutAnswers(jelly(form.get("type")));
                break;
            case "POST jelly":
                JsonObject jelly = find("jellies", path[1]);
                answers(jelly).addProperty(userId, Integer.parseInt(form.get("point")));
                result = object("point", form.get("point"));
                break;
            case "GET bulletin":
                result = post(find("bulletins", path[1]), user, "comment");
                break;
            case "GET gallery":
                result = post(find("galleries", path[1]), user, "galleryCommentList");
                break;
            case "POST bulletin like":
            case "POST gallery like":
                result = like(postOf(path), userId);
                break;
            case "GET board likes":
            case "GET gallery likes":
                result = likeUsers(postOf(path));
                break;
            case "POST bulletin comment":
            case "POST gallery comment":
                result = comment(postOf(path), user, form.get("comment"));
                break;
            case "DELETE bulletin comment":
            case "DELETE gallery comment":
                code = deleteComment(postOf(path), userId, path[3]);
                result = object("commentId", path[3]);
                break;
            case "DELETE bulletin":
                code = deletePost(postOf(path), userId);
                result = object("_id", path[1]);
                break;
            case "POST bulletin report":
            case "POST bulletin comment report":
            case "POST gallery comment report":
                code = report(postOf(path), userId, path.length > 4 ? path[3] : "", form.get("reason"));
                result = object("reason", form.get("reason"));
                break;
            case "POST block":
                answers(user).addProperty("blocked:" + path[1], true);
                result = object("accountId", path[1]);
                break;
            case "POST qr":
                JsonObject qr = qrCode(form.get("code"));
                code = qr == null ? 404 : scan(qr, user);
                result = qr == null ? new JsonObject() : withoutAnswers(qr);
                break;
            case "GET info":
                result = infoItem(find("infoItems", path[1]), userId);
                break;
            case "POST info rate":
                answers(find("infoItems", path[1])).addProperty(userId, Integer.parseInt(form.get("score")));
                result = infoItem(find("infoItems", path[1]), userId);
                break;
            case "POST info bookmark":
            case "POST schedule bookmark":
                result = object("isBookmark", String.valueOf(toggle(find(path[0].equals("info") ? "infoItems" : "schedules", path[1]), "bookmarks", userId)));
                break;
            case "GET schedule":
                result = find("schedules", path[1]).deepCopy();
                ((JsonObject) result).remove("bookmarks");
                ((JsonObject) result).addProperty("isBookmark", isIn(find("schedules", path[1]), "bookmarks", userId));
                break;
            default:
                send(exchange, 404, object("message", "no such call: " + route));
                return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resCode", code);
        answer.add("result", result);
        send(exchange, code, answer);
    }

    private JsonObject userOf(String token) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            if (element.getAsJsonObject().get("token").getAsString().equals(token)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject nameOf(String userId) {
        return find("users", userId);
    }

    public JsonObject find(String collection, String id) {
        for (JsonElement element : data.getAsJsonArray(collection)) {
            if (element.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no " + collection + " " + id);
    }

    /**
     * The per-user record of an item ("answers": user id to value), made on first use.
     */
    private static JsonObject answers(JsonObject item) {
        if (!item.has("answers")) {
            item.add("answers", new JsonObject());
        }
        return item.getAsJsonObject("answers");
    }

    /**
     * A copy of the item for the app, without what the users answered.
     */
    private static JsonObject withoutAnswers(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("answers");
        return copy;
    }

    // ---- bulletins and gallery posts ----

    private JsonObject postOf(String[] path) {
        return find(path[0].equals("gallery") ? "galleries" : "bulletins", path[1]);
    }

    private static JsonArray array(JsonObject item, String name) {
        if (!item.has(name)) {
            item.add(name, new JsonArray());
        }
        return item.getAsJsonArray(name);
    }

    /**
     * Whether the user's id is in the item's list of user ids (its likes or bookmarks).
     */
    private static boolean isIn(JsonObject item, String list, String userId) {
        return array(item, list).contains(new JsonPrimitive(userId));
    }

    /**
     * Adds the user's id to the item's list, or takes it out; answers whether it is in now.
     */
    private static boolean toggle(JsonObject item, String list, String userId) {
        JsonArray ids = array(item, list);
        if (ids.remove(new JsonPrimitive(userId))) {
            return false;
        }
        ids.add(userId);
        return true;
    }

    private static boolean owns(JsonObject item, String userId) {
        return !userId.isEmpty() && item.get("accountId").getAsString().equals(userId);
    }

    /**
     * The post as the user sees it: whether the user likes it and may delete it, the counts, and
     * the comments but those of users the user blocked, each saying whether the user may delete it.
     */
    private static JsonObject post(JsonObject post, JsonObject user, String commentKey) {
        String userId = user.get("_id").getAsString();
        JsonObject view = post.deepCopy();
        view.remove("likes");
        view.remove("comments");
        view.remove("answers");
        view.addProperty("isLike", isIn(post, "likes", userId));
        view.addProperty("likeCount", array(post, "likes").size());
        view.addProperty("isDeletable", owns(post, userId));
        JsonArray comments = new JsonArray();
        for (JsonElement element : array(post, "comments")) {
            JsonObject comment = element.getAsJsonObject().deepCopy();
            if (!answers(user).has("blocked:" + comment.get("accountId").getAsString())) {
                comment.addProperty("isDeletable", owns(comment, userId));
                comments.add(comment);
            }
        }
        view.addProperty("commentCount", comments.size());
        view.add(commentKey, comments);
        return view;
    }

    private static JsonObject like(JsonObject post, String userId) {
        toggle(post, "likes", userId);
        JsonObject result = new JsonObject();
        result.addProperty("likeCount", array(post, "likes").size());
        return result;
    }

    private JsonArray likeUsers(JsonObject post) {
        JsonArray users = new JsonArray();
        for (JsonElement id : array(post, "likes")) {
            users.add(object("name", nameOf(id.getAsString()).get("name").getAsString()));
        }
        return users;
    }

    private static JsonObject comment(JsonObject post, JsonObject user, String text) {
        JsonArray comments = array(post, "comments");
        JsonObject comment = object("_id", post.get("_id").getAsString() + "-c" + System.nanoTime());
        comment.addProperty("accountId", user.get("_id").getAsString());
        comment.addProperty("accountName", user.get("name").getAsString());
        comment.addProperty("comment", text);
        comment.addProperty("createDt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now()));
        comments.add(comment);
        return comment;
    }

    private static int deleteComment(JsonObject post, String userId, String commentId) {
        JsonArray comments = array(post, "comments");
        for (int i = 0; i < comments.size(); i++) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            if (comment.get("_id").getAsString().equals(commentId)) {
                if (!owns(comment, userId)) {
                    return 403;
                }
                comments.remove(i);
                return 200;
            }
        }
        return 404;
    }

    private int deletePost(JsonObject post, String userId) {
        if (!owns(post, userId)) {
            return 403;
        }
        data.getAsJsonArray("bulletins").remove(post);
        return 200;
    }

    /**
     * Records a user's report of the post ("" comment id) or of one of its comments, once.
     */
    private static int report(JsonObject post, String userId, String commentId, String reason) {
        String key = userId + ":" + commentId;
        if (answers(post).has(key)) {
            return 409;
        }
        answers(post).addProperty(key, Integer.parseInt(reason));
        return 200;
    }

    // ---- QR codes ----

    private JsonObject qrCode(String code) {
        for (JsonElement element : data.getAsJsonArray("qrCodes")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 200 for a code that shows something, 201 for a verification code, 202 for a stamp that
     * grants its points to each user once, 409 when the user already had them.
     */
    private static int scan(JsonObject qr, JsonObject user) {
        if (qr.has("verify")) {
            return 201;
        }
        if (!qr.has("point")) {
            return 200;
        }
        String userId = user.get("_id").getAsString();
        if (userId.isEmpty() || answers(qr).has(userId)) {
            return 409;
        }
        answers(qr).addProperty(userId, true);
        user.addProperty("point", user.get("point").getAsInt() + qr.get("point").getAsInt());
        return 202;
    }

    // ---- info items and schedules ----

    /**
     * The info item with the average of all users' scores and whether the user bookmarked it.
     */
    private static JsonObject infoItem(JsonObject item, String userId) {
        JsonObject view = withoutAnswers(item);
        view.remove("bookmarks");
        double sum = 0;
        for (Map.Entry<String, JsonElement> score : answers(item).entrySet()) {
            sum += score.getValue().getAsInt();
        }
        view.addProperty("ratingAvg", answers(item).size() == 0 ? 0 : sum / answers(item).size());
        view.addProperty("isBookmark", isIn(item, "bookmarks", userId));
        return view;
    }

    // ---- point shop ----

    private JsonObject coupons(JsonObject user) {
        JsonArray possible = new JsonArray();
        JsonArray impossible = new JsonArray();
        JsonObject bought = answers(user);
        for (JsonElement element : data.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject().deepCopy();
            boolean used = bought.has(coupon.get("_id").getAsString());
            coupon.addProperty("isUsed", used);
            (used ? impossible : possible).add(coupon);
        }
        JsonObject result = new JsonObject();
        result.add("possibleList", possible);
        result.add("impossibleList", impossible);
        return result;
    }

    private static int buyCoupon(JsonObject user, JsonObject coupon) {
        int balance = user.get("point").getAsInt();
        int price = coupon.get("point").getAsInt();
        if (answers(user).has(coupon.get("_id").getAsString())) {
            return 409;
        }
        if (price > balance) {
            return 403;
        }
        user.addProperty("point", balance - price);
        answers(user).addProperty(coupon.get("_id").getAsString(), true);
        return 200;
    }

    // ---- vote ----

    private static int vote(JsonObject vote, String userId, String choiceId) {
        if (vote.get("closed").getAsBoolean()) {
            return 403;
        }
        if (answers(vote).has(userId)) {
            return 409;
        }
        answers(vote).addProperty(userId, choiceId);
        return 200;
    }

    // ---- quiz ----

    private List<JsonObject> sessionQuizzes(String sessionId) {
        List<JsonObject> quizzes = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("quizzes")) {
            if (element.getAsJsonObject().get("sessionId").getAsString().equals(sessionId)) {
                quizzes.add(element.getAsJsonObject());
            }
        }
        return quizzes;
    }

    private static boolean isRight(JsonObject quiz, String userId) {
        JsonObject answers = answers(quiz);
        return answers.has(userId) && answers.get(userId).getAsString().equals(quiz.get("answer").getAsString());
    }

    /**
     * The user's points in the session: the score of every question answered right.
     */
    private int sessionScore(String sessionId, String userId) {
        int score = 0;
        for (JsonObject quiz : sessionQuizzes(sessionId)) {
            if (isRight(quiz, userId)) {
                score += quiz.get("score").getAsInt();
            }
        }
        return score;
    }

    /**
     * Alive in a survival session: every question up to the given order answered right.
     */
    private boolean isAlive(String sessionId, String userId, int upToOrder) {
        for (JsonObject quiz : sessionQuizzes(sessionId)) {
            if (quiz.get("order").getAsInt() <= upToOrder && !isRight(quiz, userId)) {
                return false;
            }
        }
        return true;
    }

    private boolean joined(String sessionId, String userId) {
        for (JsonObject quiz : sessionQuizzes(sessionId)) {
            if (answers(quiz).has(userId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject quiz(JsonObject quiz, String userId) {
        String sessionId = quiz.get("sessionId").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("_id", quiz.get("_id").getAsString());
        result.addProperty("quizType", find("quizSessions", sessionId).get("sessionType").getAsString());
        result.addProperty("order", quiz.get("order").getAsInt());
        result.addProperty("question", quiz.get("question").getAsString());
        result.addProperty("score", quiz.get("score").getAsInt());
        result.addProperty("myScore", sessionScore(sessionId, userId));
        result.addProperty("isAlive", isAlive(sessionId, userId, quiz.get("order").getAsInt() - 1));
        result.add("choiceList", quiz.get("choices"));
        return result;
    }

    private static int answerQuiz(JsonObject quiz, String userId, String choiceId) {
        if (quiz.get("closed").getAsBoolean()) {
            return 403;
        }
        if (answers(quiz).has(userId)) {
            return 409;
        }
        answers(quiz).addProperty(userId, choiceId);
        return 200;
    }

    private JsonObject quizResult(JsonObject quiz, String userId) {
        String sessionId = quiz.get("sessionId").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("quizType", find("quizSessions", sessionId).get("sessionType").getAsString());
        result.addProperty("question", quiz.get("question").getAsString());
        result.addProperty("score", quiz.get("score").getAsInt());
        result.addProperty("myScore", sessionScore(sessionId, userId));
        result.addProperty("isCorrectAnswer", isRight(quiz, userId));
        result.addProperty("isAlive", isAlive(sessionId, userId, quiz.get("order").getAsInt()));
        JsonArray choices = new JsonArray();
        for (JsonElement element : quiz.getAsJsonArray("choices")) {
            JsonObject choice = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (Map.Entry<String, JsonElement> answer : answers(quiz).entrySet()) {
                if (answer.getValue().getAsString().equals(choice.get("_id").getAsString())) {
                    count++;
                }
            }
            choice.addProperty("choiceCount", count);
            choice.addProperty("isCorrect", choice.get("_id").getAsString().equals(quiz.get("answer").getAsString()));
            choices.add(choice);
        }
        result.add("choiceList", choices);
        return result;
    }

    /**
     * Ranks the session's joined users by score (equal scores share a rank), or for a survival
     * session counts the users still alive.
     */
    private JsonObject sessionResult(JsonObject session, String userId) {
        String sessionId = session.get("_id").getAsString();
        List<String> joinedIds = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("users")) {
            String id = element.getAsJsonObject().get("_id").getAsString();
            if (joined(sessionId, id)) {
                joinedIds.add(id);
            }
        }
        Map<String, Integer> scores = new HashMap<>();
        for (String id : joinedIds) {
            scores.put(id, sessionScore(sessionId, id));
        }
        joinedIds.sort((a, b) -> scores.get(b) - scores.get(a));
        JsonArray joinAccount = new JsonArray();
        JsonArray aliveUsers = new JsonArray();
        int myRanking = 0;
        for (String id : joinedIds) {
            int ranking = 1;
            for (String other : joinedIds) {
                if (scores.get(other) > scores.get(id)) {
                    ranking++;
                }
            }
            JsonObject account = object("name", nameOf(id).get("name").getAsString());
            account.addProperty("ranking", ranking);
            account.addProperty("score", scores.get(id));
            joinAccount.add(account);
            if (isAlive(sessionId, id, Integer.MAX_VALUE)) {
                aliveUsers.add(account);
            }
            if (id.equals(userId)) {
                myRanking = ranking;
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("sessionType", session.get("sessionType").getAsString());
        result.addProperty("myName", nameOf(userId).get("name").getAsString());
        result.addProperty("myRanking", myRanking);
        result.addProperty("myScore", sessionScore(sessionId, userId));
        result.addProperty("isAlive", isAlive(sessionId, userId, Integer.MAX_VALUE));
        result.addProperty("totalJoinAccountCount", joinedIds.size());
        result.addProperty("totalAliveUserCount", aliveUsers.size());
        result.addProperty("survivalRate", joinedIds.isEmpty() ? 0 : 100.0 * aliveUsers.size() / joinedIds.size());
        result.add("joinAccount", joinAccount);
        result.add("aliveUsers", aliveUsers);
        return result;
    }

    // ---- jelly ----

    private JsonObject jelly(String type) {
        for (JsonElement element : data.getAsJsonArray("jellies")) {
            if (element.getAsJsonObject().get("type").getAsString().equals(type)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no jelly of type " + type);
    }

    // ---- plumbing ----

    /**
     * A 64 px square PNG in a colour of its own for each name.
     */
    private static void image(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Sent untyped: the phone stand-in runs on a desktop JVM, whose URL.getContent() turns an
        // image/png answer into an AWT image source where Android hands back the byte stream.
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(png.toByteArray());
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject object(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /**
     * Runs the stand-in until the process ends: the data file may be named as the first argument,
     * the HTTP and socket ports as the second and third (default 8080 and 8081).
     */
    public static void main(String[] args) throws IOException {
        Path file = args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int socketPort = args.length > 2 ? Integer.parseInt(args[2]) : 8081;
        StandInServer server = new StandInServer(file, httpPort, socketPort);
        System.out.println("stand-in event server at " + server.baseUrl());
    }
}
