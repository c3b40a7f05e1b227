/* Part of the API server replacement (see ApiServer): the home page, hot news (and the hot dynamic
 * page), the live rooms and the contact number of a note (corpSms, which MarketsApi's getCorpSMS route
 * hands a noteID on to).
 * Banners, navigation, hot markets, recommended companies, news and the contact number come from the
 * "home" key of seed.json; the sales notes on the home page are the ones stored in the "salesNote"
 * table; the live rooms are kept in the "salesNoteLive" table (seeded from seed.json at start) so
 * that starting a live or moving it to another company shows in later answers. */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeApi {
    static final String NOTES = "salesNote";
    static final String LIVES = "salesNoteLive";

    /** How many sales notes each home-page tab shows, and how many live rooms the strip shows. */
    private static final int HOME_NOTES = 5;
    private static final int HOME_LIVES = 4;
    private static final int SPREAD_BOX_NOTES = 6;

    /** The stored page (file name) of each news item, by its index in the seed; made on first use. */
    private final Map<Integer, String> newsPages = new HashMap<>();

    void register(final ApiServer server) {
        final JSONObject home = seedHome(server);
        JSONArray lives = home.getJSONArray("lives");
        if (lives != null) {
            for (int i = 0; i < lives.size(); i++) {
                server.table(LIVES).add((JSONObject) lives.getJSONObject(i).clone());
            }
        }

        server.route("/app/index2.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return homeData(server, home, req);
            }
        });
        server.route("/app/querySalesNoteHotNews.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return ApiServer.page(hotNews(server, home, req), req.page());
            }
        });
        server.route("/m/hotDynamic.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>热点动态</title></head><body><ul>");
                for (JSONObject news : ApiServer.page(hotNews(server, home, req), 1)) {
                    html.append("<li><a href=\"").append(news.getString("url")).append("\">").append(news.getString("title"))
                            .append("</a> ").append(news.getString("datetime")).append("</li>");
                }
                return new ApiServer.Page(200, html.append("</ul></body></html>").toString());
            }
        });
        server.route("/app/querySalesNoteLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                List<JSONObject> rooms = new ArrayList<>();
                for (JSONObject room : sortedLives(server)) {
                    if (matches(room, req.args, "status") && matches(room, req.args, "type")) {
                        rooms.add(withLiveNow(room, req.session.corp));
                    }
                }
                return ApiServer.page(rooms, req.page());
            }
        });
        server.route("/app/queryMySalesNoteLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                List<JSONObject> rooms = new ArrayList<>();
                for (JSONObject room : sortedLives(server)) {
                    if (sameCorp(room, corp) && matches(room, req.args, "status")) {
                        rooms.add(withLiveNow(room, corp));
                    }
                }
                return ApiServer.page(rooms, req.page());
            }
        });
        server.route("/app/getSalesNoteLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject room = room(server, req.args.get("id"));
                room.put("hits", room.getIntValue("hits") + 1);
                return withLiveNow(room, req.session.corp);
            }
        });
        server.route("/app/publishSalesNoteLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject room = room(server, req.args.get("liveID"));
                if (!sameCorp(room, corp)) {
                    throw new ApiServer.ApiError(0, "只能开始本公司的直播");
                }
                if ("close".equals(room.getString("status"))) {
                    throw new ApiServer.ApiError(0, "直播已结束");
                }
                room.put("status", "live");
                JSONObject livc = new JSONObject();
                livc.put("liveID", room.getInteger("id"));
                livc.put("pushUrl", "rtmp://127.0.0.1/live/" + room.getInteger("id"));
                return livc;
            }
        });
        server.route("/app/updateSalesNoteLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                req.corp();
                JSONObject room = room(server, req.args.get("liveID"));
                JSONObject target = server.find("corp", "corpID", req.args.get("corpID"));
                if (target == null) {
                    throw new ApiServer.ApiError(0, "公司不存在");
                }
                room.put("corpID", target.getInteger("corpID"));
                room.put("corpName", target.getString("corpName") != null ? target.getString("corpName") : target.getString("name"));
                room.put("sms", target.getString("sms"));
                return withLiveNow(room, req.session.corp);
            }
        });
    }

    /**
     * The contact number of a sales note (args noteID): the note's own, else that of a live room
     * linked to it. A signed-in company that asks is recorded on the note, whose detail lists it.
     */
    static String corpSms(ApiServer server, ApiServer.Request req) throws ApiServer.ApiError {
        Object noteID = req.args.get("noteID");
        JSONObject note = server.find(NOTES, "id", noteID);
        if (note != null && req.session.corp != null) {
            server.insert(SpotApi.SMS_HITS, SpotApi.party(req.session.corp, note));
        }
        if (note != null && note.getString("sms") != null) {
            return ApiServer.sms(note.getString("sms"));
        }
        JSONObject room = server.find(LIVES, "noteID", noteID);
        if (room != null && room.getString("sms") != null) {
            return ApiServer.sms(room.getString("sms"));
        }
        throw new ApiServer.ApiError(0, "没有找到联系电话");
    }

    private static JSONObject seedHome(ApiServer server) {
        Object home = server.seed("home");
        return home instanceof JSONObject ? (JSONObject) home : new JSONObject();
    }

    private JSONObject homeData(ApiServer server, JSONObject home, ApiServer.Request req) {
        JSONObject data = new JSONObject();
        data.put("indexContactTel", home.getString("contactTel"));
        data.put("indexHotKey", home.get("hotKeys"));
        data.put("indexStartAD", home.get("startAD"));
        data.put("indexTopAD", home.get("topAD"));
        data.put("indexCenterAD", home.get("centerAD"));
        data.put("indexBottomAD", home.get("bottomAD"));
        data.put("indexNavigation", home.get("navigation"));
        data.put("indexHotMarket", home.get("hotMarkets"));
        data.put("indexShopCorpBox", home.get("shopCorps"));

        // The marquee shows the latest news two titles at a time.
        List<JSONObject> news = hotNews(server, home, req);
        JSONArray groups = new JSONArray();
        for (int i = 0; i + 1 < news.size() && groups.size() < 3; i += 2) {
            JSONArray group = new JSONArray();
            group.add(title(news.get(i)));
            group.add(title(news.get(i + 1)));
            groups.add(group);
        }
        data.put("indexHotNews", groups);

        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : sortedLives(server)) {
            if (rooms.size() < HOME_LIVES) {
                rooms.add(withLiveNow(room, req.session.corp));
            }
        }
        data.put("indexSalesNoteLive", rooms);

        data.put("indexSalesNoteNewSell", notes(server, "sell", false, HOME_NOTES));
        data.put("indexSalesNoteRecommendSell", notes(server, "sell", true, HOME_NOTES));
        data.put("indexSalesNoteNewBuy", notes(server, "buy", false, HOME_NOTES));
        data.put("indexSalesNoteRecommendBuy", notes(server, "buy", true, HOME_NOTES));

        JSONObject spreadBox = home.getJSONObject("spreadBox");
        if (spreadBox != null) {
            JSONObject box = (JSONObject) spreadBox.clone();
            JSONArray boxNotes = new JSONArray();
            for (JSONObject note : notes(server, "sell", true, SPREAD_BOX_NOTES)) {
                JSONObject item = new JSONObject();
                item.put("id", note.getInteger("id"));
                item.put("note", note.getString("note"));
                item.put("firstPhoto", note.getString("firstPhoto"));
                boxNotes.add(item);
            }
            box.put("notes", boxNotes);
            data.put("indexSalesNoteSpreadBox", box);
        }
        return data;
    }

    private static JSONObject title(JSONObject news) {
        JSONObject item = new JSONObject();
        item.put("title", news.getString("title"));
        return item;
    }

    /** The seed's news, newest first, each with the URL of its page (kept by this server). */
    private synchronized List<JSONObject> hotNews(ApiServer server, JSONObject home, ApiServer.Request req) {
        JSONArray seedNews = home.getJSONArray("hotNews");
        List<JSONObject> news = new ArrayList<>();
        if (seedNews == null) {
            return news;
        }
        for (int i = 0; i < seedNews.size(); i++) {
            JSONObject source = seedNews.getJSONObject(i);
            String page = newsPages.get(i);
            if (page == null) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + source.getString("title") + "</title></head><body><h1>"
                        + source.getString("title") + "</h1><p>" + source.getString("datetime") + "</p><p>"
                        + source.getString("body") + "</p></body></html>";
                page = server.storeFile("news-" + i + ".html", html.getBytes(StandardCharsets.UTF_8));
                newsPages.put(i, page);
            }
            JSONObject item = new JSONObject();
            item.put("title", source.getString("title"));
            item.put("datetime", source.getString("datetime"));
            item.put("url", req.fileUrl(page));
            news.add(item);
        }
        Collections.sort(news, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("datetime")).compareTo(String.valueOf(a.getString("datetime")));
            }
        });
        return news;
    }

    /** Sales notes of one type: the newest first, or (recommended) the most viewed first. */
    private static List<JSONObject> notes(ApiServer server, String type, final boolean byHits, int count) {
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject note : server.table(NOTES)) {
            if (type.equals(note.getString("type")) && !"close".equals(note.getString("status"))) {
                notes.add(note);
            }
        }
        Collections.sort(notes, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                if (byHits) {
                    int byViews = Integer.compare(b.getIntValue("hits"), a.getIntValue("hits"));
                    if (byViews != 0) {
                        return byViews;
                    }
                }
                return Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
            }
        });
        return notes.size() > count ? new ArrayList<>(notes.subList(0, count)) : notes;
    }

    /** The live rooms: live ones first, then those not yet started, then the closed ones; later ones first within each. */
    private static List<JSONObject> sortedLives(ApiServer server) {
        List<JSONObject> rooms = new ArrayList<>(server.table(LIVES));
        Collections.sort(rooms, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                int byStatus = Integer.compare(rank(a.getString("status")), rank(b.getString("status")));
                if (byStatus != 0) {
                    return byStatus;
                }
                return String.valueOf(b.getString("liveTime")).compareTo(String.valueOf(a.getString("liveTime")));
            }
        });
        return rooms;
    }

    private static int rank(String status) {
        if ("live".equals(status)) {
            return 0;
        }
        return "not".equals(status) ? 1 : 2;
    }

    private static JSONObject room(ApiServer server, Object id) throws ApiServer.ApiError {
        JSONObject room = server.find(LIVES, "id", id);
        if (room == null) {
            throw new ApiServer.ApiError(0, "直播不存在");
        }
        return room;
    }

    /** A copy of the room saying whether the signed-in company may start it now. */
    private static JSONObject withLiveNow(JSONObject room, JSONObject corp) {
        JSONObject answer = (JSONObject) room.clone();
        answer.put("liveNow", corp != null && sameCorp(room, corp) && !"close".equals(room.getString("status")));
        return answer;
    }

    private static boolean sameCorp(JSONObject room, JSONObject corp) {
        return corp != null && corp.get("corpID") != null
                && String.valueOf(corp.get("corpID")).equals(String.valueOf(room.get("corpID")));
    }

    /** True when the args leave this field open or name the row's value. */
    private static boolean matches(JSONObject row, JSONObject args, String field) {
        String wanted = args.getString(field);
        return wanted == null || wanted.length() == 0 || wanted.equals(row.getString(field));
    }
}
