/* Part of the API server replacement (see ApiServer): the sales notes (ui/spot and the "my notes" lists
 * of ui/me). Notes are rows of the "salesNote" table, seeded from seed.json "spot.notes" and added to by
 * publishing; favourites ("salesNoteFavorite"), viewing requests ("salesNoteApplicant"), quotes
 * ("salesNoteLink"), who asked for the number ("salesNoteSmsHit", kept by HomeApi.corpSms), comments
 * ("evaluate", as MeApi reads them) and live rooms ("salesNoteLive", as HomeApi keeps them) are stored
 * as the app sends them and read back by the later queries, filtered and paged by their args. The
 * navigation, categories and comment labels are read-only seed data. Uploaded files are kept by the
 * server and answered with their URLs. */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpotApi {
    static final String NOTES = "salesNote";
    static final String FAVORITES = "salesNoteFavorite";
    static final String APPLICANTS = "salesNoteApplicant";
    static final String LINKS = "salesNoteLink";
    static final String EVALUATES = "evaluate";
    static final String LIVES = "salesNoteLive";
    static final String SHARES = "shareLog";
    static final String SMS_HITS = "salesNoteSmsHit";

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    void register(final ApiServer server) {
        final JSONObject seed = server.seed("spot") instanceof JSONObject ? (JSONObject) server.seed("spot") : new JSONObject();
        JSONArray notes = seed.getJSONArray("notes");
        if (notes != null) {
            for (int i = 0; i < notes.size(); i++) {
                server.table(NOTES).add((JSONObject) notes.getJSONObject(i).clone());
            }
        }

        server.route("/app/querySalesNoteNavigation.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return seed.getJSONObject("navigation");
            }
        });
        server.route("/app/querySalesNoteProduct.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return seed.getJSONArray("products");
            }
        });
        server.route("/app/evaluateLable.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONObject labels = seed.getJSONObject("evaluateLabels");
                return labels == null ? new JSONArray() : labels.getJSONArray("buy".equals(req.args.getString("type")) ? "buy" : "sell");
            }
        });
        server.route("/app/querySalesNote.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject note : newestFirst(server.table(NOTES))) {
                    if (matchesQuery(server, note, req.args)) {
                        found.add(view(server, note, req.session.corp));
                    }
                }
                return ApiServer.page(found, req.page());
            }
        });
        server.route("/app/getSalesNoteDetail.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject note = note(server, req.args.get("id"));
                note.put("hits", note.getIntValue("hits") + 1);
                return detail(server, note, req.session.corp);
            }
        });
        server.route("/app/publishSalesNote.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                // A company that passed the real-name check fills in the full form, others the simple one.
                return isEmpty(req.corp().getString("verifyType")) ? "simple" : "full";
            }
        });
        server.route("/app/saveConvenient.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                publish(server, req.corp(), req.args);
                return new ApiServer.Notice("发布成功");
            }
        });
        server.route("/app/saveSalesNoteFavorite.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("salesNoteID"));
                JSONObject favorite = favorite(server, corp, note.get("id"));
                if (req.args.getBooleanValue("isFavorite")) {
                    if (favorite == null) {
                        JSONObject row = new JSONObject();
                        row.put("corpID", corp.getInteger("corpID"));
                        row.put("salesNoteID", note.getInteger("id"));
                        row.put("favoriteType", note.getString("type"));
                        row.put("dateTime", now());
                        server.insert(FAVORITES, row);
                    }
                    return new ApiServer.Notice("收藏成功");
                }
                if (favorite != null) {
                    server.table(FAVORITES).remove(favorite);
                }
                return new ApiServer.Notice("已取消收藏");
            }
        });
        server.route("/app/saveSalesNoteApplicants.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("noteID"));
                if (isApplicant(server, corp, note.get("id"))) {
                    throw new ApiServer.ApiError(0, "已经申请过看货");
                }
                JSONObject row = party(corp, note);
                server.insert(APPLICANTS, row);
                return new ApiServer.Notice("申请看货成功");
            }
        });
        server.route("/app/saveSalesNoteUnauditedLink.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("noteID"));
                String content = req.args.getString("content");
                if (isEmpty(content)) {
                    throw new ApiServer.ApiError(0, "请输入报价");
                }
                JSONObject link = party(corp, note);
                link.put("price", content);
                link.put("note", note.getString("note"));
                link.put("type", note.getString("type"));
                return server.insert(LINKS, link);
            }
        });
        server.route("/app/publishSalesNoteLiveBySell.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("noteID"));
                if (!sameCorp(note, corp)) {
                    throw new ApiServer.ApiError(0, "只能为本公司的供应开始直播");
                }
                JSONObject room = server.find(LIVES, "noteID", note.get("id"));
                if (room == null) {
                    room = new JSONObject();
                    room.put("noteID", note.getInteger("id"));
                    room.put("corpID", note.getInteger("corpID"));
                    room.put("corpName", note.getString("corpName"));
                    room.put("sms", note.getString("sms"));
                    room.put("verifyType", note.getString("verifyType"));
                    room.put("address", str(note.getString("province")) + str(note.getString("city")));
                    room.put("content", note.getString("note"));
                    room.put("pic", note.getString("firstPhoto"));
                    room.put("quantity", note.get("quantity"));
                    room.put("hits", 0);
                    room.put("linkCount", 0);
                    server.insert(LIVES, room);
                    room.put("videoUrl", "rtmp://127.0.0.1/live/" + room.getInteger("id"));
                    note.put("liveID", room.getInteger("id"));
                }
                room.put("liveTime", now());
                room.put("status", "live");
                JSONObject livc = new JSONObject();
                livc.put("liveID", room.getInteger("id"));
                livc.put("pushUrl", "rtmp://127.0.0.1/live/" + room.getInteger("id"));
                return livc;
            }
        });
        server.route("/app/checkSession.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                // A live session answers ok without a value: that is when UploadDataService uploads.
                req.corp();
                return null;
            }
        });
        server.route("/app/uploadFile.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                req.corp();
                List<String> urls = new ArrayList<>();
                for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
                    String name = file.getKey().substring(file.getKey().indexOf(':') + 1);
                    urls.add(req.fileUrl(server.storeFile(name, file.getValue())));
                }
                if (urls.isEmpty()) {
                    throw new ApiServer.ApiError(0, "没有收到文件");
                }
                // Several photos travel as one comma-separated value, the form a note keeps its pics in.
                return join(urls);
            }
        });
        server.route("/app/shareCallback.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONObject row = new JSONObject();
                row.put("url", req.args.getString("url"));
                row.put("type", req.args.getString("type"));
                row.put("fromCorpID", req.args.getInteger("fromCorpID"));
                row.put("datetime", now());
                server.insert(SHARES, row);
                return "ok";
            }
        });
        server.route("/app/countSalesNoteEvaluate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject note = note(server, req.args.get("noteID"));
                List<JSONObject> all = evaluates(server, note.get("id"));
                JSONObject answer = new JSONObject();
                answer.put("score", averageScore(all));
                JSONArray tags = new JSONArray();
                tags.add(tag("全部", "all", all.size()));
                tags.add(tag("好评", "good", count(all, "good")));
                tags.add(tag("中评", "medium", count(all, "medium")));
                tags.add(tag("差评", "bad", count(all, "bad")));
                answer.put("evaluate", tags);
                return answer;
            }
        });
        server.route("/app/querySalesNoteEvaluate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject note = note(server, req.args.get("noteID"));
                String type = req.args.getString("type");
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject row : evaluates(server, note.get("id"))) {
                    if (isEmpty(type) || "all".equals(type) || type.equals(grade(row))) {
                        found.add(row);
                    }
                }
                Collections.reverse(found);
                return ApiServer.page(found, req.page());
            }
        });
        server.route("/app/saveSalesNoteEvaluate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("noteID"));
                int score = req.args.getIntValue("score");
                if (score < 1 || score > 5) {
                    throw new ApiServer.ApiError(0, "请选择评分");
                }
                JSONObject row = new JSONObject();
                row.put("noteID", note.getInteger("id"));
                row.put("corpID", note.getInteger("corpID"));
                row.put("authorCorpID", corp.getInteger("corpID"));
                row.put("name", nameOf(corp));
                row.put("type", req.args.getString("type"));
                row.put("score", score);
                row.put("comment", req.args.getString("comment"));
                row.put("labels", req.args.getString("labels"));
                row.put("talkTime", req.args.getIntValue("talkTime"));
                row.put("source", req.args.getString("source"));
                row.put("datetime", now());
                server.insert(EVALUATES, row);
                return "评价成功";
            }
        });
        server.route("/app/querySalesNoteCorpLink.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                List<JSONObject> links = new ArrayList<>(server.table(LINKS));
                Collections.reverse(links);
                return ApiServer.page(links, req.page());
            }
        });
        server.route("/app/queryMySalesNote.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                String type = req.args.getString("type");
                int status = req.args.getIntValue("status");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject note : newestFirst(server.table(NOTES))) {
                    boolean closed = isClosed(note);
                    if (sameCorp(note, corp) && (isEmpty(type) || type.equals(note.getString("type")))
                            && (status == 0 || (status == 1 && !closed) || (status == -1 && closed))) {
                        mine.add(view(server, note, corp));
                    }
                }
                return ApiServer.page(mine, req.page());
            }
        });
        server.route("/app/deleteMySalesNote.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject note = note(server, req.args.get("id"));
                if (!sameCorp(note, corp)) {
                    throw new ApiServer.ApiError(0, "只能删除本公司发布的信息");
                }
                if (req.args.getIntValue("status") == -1) {
                    // moved to the "completed" / "sold out" tab of my notes
                    note.put("status", "close");
                    note.put("statusText", "buy".equals(note.getString("type")) ? "已完成" : "已售完");
                    return null;
                }
                server.table(NOTES).remove(note);
                return null;
            }
        });
        server.route("/app/queryMySalesNoteCorpLink.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                String type = req.args.getString("type");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject link : server.table(LINKS)) {
                    if (sameCorp(link, corp) && (isEmpty(type) || type.equals(link.getString("type")))) {
                        mine.add(link);
                    }
                }
                Collections.reverse(mine);
                return ApiServer.page(mine, req.page());
            }
        });
        server.route("/app/queryMyCorpFavorite.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                String type = req.args.getString("favoriteType");
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject favorite : server.table(FAVORITES)) {
                    JSONObject note = server.find(NOTES, "id", favorite.get("salesNoteID"));
                    if (note == null || !sameCorp(favorite, corp) || (!isEmpty(type) && !type.equals(note.getString("type")))) {
                        continue;
                    }
                    JSONObject row = new JSONObject();
                    row.put("favoriteID", favorite.getInteger("id"));
                    row.put("corpID", note.getInteger("corpID"));
                    row.put("salesNoteID", note.getInteger("id"));
                    row.put("dateTime", favorite.getString("dateTime"));
                    row.put("favoriteType", note.getString("type"));
                    for (String field : new String[]{"note", "pics", "videos", "province", "city", "firstPhoto"}) {
                        row.put(field, note.getString(field));
                    }
                    row.put("isFavorite", true);
                    mine.add(row);
                }
                Collections.reverse(mine);
                return ApiServer.page(mine, req.page());
            }
        });
    }

    /** Stores a note published from one of the four forms (APublish) for this company. */
    private static JSONObject publish(ApiServer server, JSONObject corp, JSONObject args) throws ApiServer.ApiError {
        String type = args.getString("type");
        if (!"sell".equals(type) && !"buy".equals(type)) {
            throw new ApiServer.ApiError(0, "发布类型不正确");
        }
        if (isEmpty(args.getString("conText"))) {
            throw new ApiServer.ApiError(0, "请输入发布内容");
        }
        JSONObject note = new JSONObject();
        note.put("type", type);
        note.put("model", args.getString("model"));
        note.put("note", args.getString("conText"));
        String pics = str(args.getString("photo"));
        note.put("pics", pics);
        note.put("firstPhoto", pics.isEmpty() ? "" : pics.split(",")[0]);
        note.put("videos", str(args.getString("video")));
        for (String field : new String[]{"province", "city", "area", "transport"}) {
            note.put(field, args.getString(field));
        }
        Integer productID = args.getInteger("productID");
        note.put("productID", productID);
        note.put("productName", productName(server, productID));
        note.put("quantity", args.get("quantity"));
        note.put("price", args.get("price"));
        note.put("expiryDate", args.getInteger("expiryDate"));
        note.put("applyLive", args.getBooleanValue("applyLive"));
        note.put("corpID", corp.getInteger("corpID"));
        note.put("corpName", nameOf(corp));
        note.put("sms", corp.getString("sms"));
        note.put("verifyType", corp.getString("verifyType"));
        note.put("businessMode", corp.getString("businessMode"));
        note.put("bail", corp.getString("bail"));
        note.put("status", "open");
        note.put("statusText", "交易中");
        note.put("hits", 0);
        note.put("datetime", now());
        return server.insert(NOTES, note);
    }

    /** True when the note passes every filter the list query (AQuerySalesNote) sets. */
    private static boolean matchesQuery(ApiServer server, JSONObject note, JSONObject args) {
        if (isClosed(note)) {
            return false;
        }
        String type = args.getString("type");
        if (!isEmpty(type) && !type.equals(note.getString("type"))) {
            return false;
        }
        if (!same(args.getString("province"), note.getString("province"))
                || !same(args.getString("city"), note.getString("city"))
                || !same(args.getString("verifyType"), note.getString("verifyType"))
                || !same(args.getString("classify"), note.getString("classify"))
                || !same(args.getString("businessMode"), note.getString("businessMode"))) {
            return false;
        }
        String productID = args.getString("productID");
        if (!isEmpty(productID) && !productID.equals(note.getString("productID"))
                && !productID.equals(String.valueOf(parentProductID(server, note.getInteger("productID"))))) {
            return false;
        }
        // the navigation's filter sends "true", the home page's links "1"
        String bail = args.getString("isBail");
        if (("true".equals(bail) || "1".equals(bail)) && isEmpty(note.getString("bail"))) {
            return false;
        }
        String key = !isEmpty(args.getString("key")) ? args.getString("key") : args.getString("content");
        if (!isEmpty(key) && !str(note.getString("note")).contains(key) && !str(note.getString("corpName")).contains(key)
                && !str(note.getString("productName")).contains(key)) {
            return false;
        }
        String day = args.getString("day");
        if (!isEmpty(day)) {
            try {
                Date published = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(note.getString("datetime"));
                if (System.currentTimeMillis() - published.getTime() > Long.parseLong(day) * DAY_MS) {
                    return false;
                }
            } catch (ParseException | NumberFormatException | NullPointerException e) {
                return false;
            }
        }
        return true;
    }

    /** A note as the app reads it (SalesNote): live room and whether its owner may start the live now. */
    private static JSONObject view(ApiServer server, JSONObject note, JSONObject corp) {
        JSONObject view = (JSONObject) note.clone();
        JSONObject room = server.find(LIVES, "noteID", note.get("id"));
        if (room != null) {
            view.put("liveID", room.getInteger("id"));
        }
        view.put("liveNow", note.getBooleanValue("applyLive") && sameCorp(note, corp) && !isClosed(note));
        return view;
    }

    /** The detail answer (RSpotDetail) of a note for the signed-in company, if any. */
    private static JSONObject detail(ApiServer server, JSONObject note, JSONObject corp) {
        Object id = note.get("id");
        JSONObject detail = new JSONObject();
        detail.put("salesNote", view(server, note, corp));
        detail.put("favorite", corp != null && favorite(server, corp, id) != null);
        detail.put("applicant", corp != null && isApplicant(server, corp, id));
        List<JSONObject> evaluates = evaluates(server, id);
        detail.put("evaluateCount", evaluates.size());
        detail.put("score", averageScore(evaluates));
        detail.put("links", quotes(server.table(LINKS), id));
        detail.put("applicants", quotes(server.table(APPLICANTS), id));
        detail.put("smsHits", quotes(server.table(SMS_HITS), id));
        return detail;
    }

    /** Who quoted, asked to view or asked for the number of the note (QuoteInfo: name, sms, price, datetime), newest first. */
    private static List<JSONObject> quotes(List<JSONObject> rows, Object noteID) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (String.valueOf(noteID).equals(String.valueOf(row.get("noteID")))) {
                JSONObject quote = new JSONObject();
                for (String field : new String[]{"name", "sms", "price", "datetime"}) {
                    quote.put(field, row.get(field));
                }
                found.add(0, quote);
            }
        }
        return found;
    }

    /** A row naming the signed-in company's contact on a note (applicant or quote). */
    static JSONObject party(JSONObject corp, JSONObject note) {
        JSONObject row = new JSONObject();
        row.put("noteID", note.getInteger("id"));
        row.put("corpID", corp.getInteger("corpID"));
        row.put("name", nameOf(corp));
        row.put("sms", corp.getString("sms"));
        row.put("datetime", now());
        return row;
    }

    private static JSONObject note(ApiServer server, Object id) throws ApiServer.ApiError {
        JSONObject note = server.find(NOTES, "id", id);
        if (note == null) {
            throw new ApiServer.ApiError(0, "信息不存在或已删除");
        }
        return note;
    }

    private static JSONObject favorite(ApiServer server, JSONObject corp, Object noteID) {
        for (JSONObject row : server.table(FAVORITES)) {
            if (sameCorp(row, corp) && String.valueOf(noteID).equals(String.valueOf(row.get("salesNoteID")))) {
                return row;
            }
        }
        return null;
    }

    private static boolean isApplicant(ApiServer server, JSONObject corp, Object noteID) {
        for (JSONObject row : server.table(APPLICANTS)) {
            if (sameCorp(row, corp) && String.valueOf(noteID).equals(String.valueOf(row.get("noteID")))) {
                return true;
            }
        }
        return false;
    }

    private static List<JSONObject> evaluates(ApiServer server, Object noteID) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : server.table(EVALUATES)) {
            if (String.valueOf(noteID).equals(String.valueOf(row.get("noteID")))) {
                found.add(row);
            }
        }
        return found;
    }

    /** good for 4 or 5 stars, medium for 3, bad for 1 or 2. */
    private static String grade(JSONObject evaluate) {
        int score = evaluate.getIntValue("score");
        return score >= 4 ? "good" : score == 3 ? "medium" : "bad";
    }

    private static int count(List<JSONObject> evaluates, String grade) {
        int n = 0;
        for (JSONObject row : evaluates) {
            if (grade.equals(grade(row))) {
                n++;
            }
        }
        return n;
    }

    /** The mean score with one decimal, e.g. "4.5"; "0.0" when there is none. */
    private static String averageScore(List<JSONObject> evaluates) {
        if (evaluates.isEmpty()) {
            return "0.0";
        }
        int sum = 0;
        for (JSONObject row : evaluates) {
            sum += row.getIntValue("score");
        }
        return String.format(Locale.US, "%.1f", sum / (double) evaluates.size());
    }

    private static JSONObject tag(String name, String type, int count) {
        JSONObject tag = new JSONObject();
        tag.put("name", name);
        tag.put("type", type);
        tag.put("count", count);
        return tag;
    }

    /** The category a sub-category id belongs to (seed "spot.products"), or null. */
    private static Integer parentProductID(ApiServer server, Integer productID) {
        JSONArray products = products(server);
        for (int i = 0; productID != null && i < products.size(); i++) {
            JSONArray childs = products.getJSONObject(i).getJSONArray("childs");
            for (int j = 0; childs != null && j < childs.size(); j++) {
                if (productID.equals(childs.getJSONObject(j).getInteger("id"))) {
                    return products.getJSONObject(i).getInteger("id");
                }
            }
        }
        return null;
    }

    private static String productName(ApiServer server, Integer productID) {
        JSONArray products = products(server);
        for (int i = 0; productID != null && i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (productID.equals(product.getInteger("id"))) {
                return product.getString("name");
            }
            JSONArray childs = product.getJSONArray("childs");
            for (int j = 0; childs != null && j < childs.size(); j++) {
                if (productID.equals(childs.getJSONObject(j).getInteger("id"))) {
                    return childs.getJSONObject(j).getString("name");
                }
            }
        }
        return null;
    }

    private static JSONArray products(ApiServer server) {
        Object spot = server.seed("spot");
        JSONArray products = spot instanceof JSONObject ? ((JSONObject) spot).getJSONArray("products") : null;
        return products == null ? new JSONArray() : products;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new java.util.Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int byTime = str(b.getString("datetime")).compareTo(str(a.getString("datetime")));
                return byTime != 0 ? byTime : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
            }
        });
        return sorted;
    }

    private static boolean isClosed(JSONObject note) {
        String status = note.getString("status");
        return "close".equals(status) || "finish".equals(status);
    }

    private static boolean sameCorp(JSONObject row, JSONObject corp) {
        return corp != null && corp.get("corpID") != null
                && String.valueOf(corp.get("corpID")).equals(String.valueOf(row.get("corpID")));
    }

    private static String nameOf(JSONObject corp) {
        return !isEmpty(corp.getString("corpName")) ? corp.getString("corpName") : corp.getString("name");
    }

    /** True when the filter is open or names this value. */
    private static boolean same(String wanted, String value) {
        return isEmpty(wanted) || wanted.equals(value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static String join(List<String> parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            if (out.length() > 0) {
                out.append(',');
            }
            out.append(part);
        }
        return out.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
