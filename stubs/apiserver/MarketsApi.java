/* Part of the API server replacement (see ApiServer): markets, shops and steel mills. The market home
 * (banners, navigation, area markets), the markets, the shops and the filter lists of the shop list
 * (its market choices are the markets) come from the "markets" key of seed.json, and so do the mills
 * with their price adjustments, news, purchase standards and suppliers; companies that registered and
 * filled in their profile (the "corp" table) are shops too. A shop's sell and buy notes are those
 * stored in the "salesNote" table for its corpID, its lives those of the "salesNoteLive" table, its
 * evaluations those of the "evaluate" table; supplier applications are stored in the
 * "manuSupplierApply" table. Lists are filtered by the args the app sends (area, market, business
 * mode, distance from the sent coordinate, search text) and paged by "page". getCorpSMS answers a
 * shop's number (type "shop", corpID) and a mill supplier's (type "factory", supplierCorpID); a
 * request naming a noteID goes on to the home module's answer. */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarketsApi {
    static final String APPLICATIONS = "manuSupplierApply";

    /** How many notes a row of the shop list shows, and how many the market and shop home pages show. */
    private static final int ROW_NOTES = 2;
    private static final int HOME_NOTES = 10;
    /** How many shops the "nearby" block of the market home shows, and how far away they may be (km). */
    private static final int NEAR_SHOPS = 5;
    private static final double NEAR_KM = 50;

    void register(final ApiServer server) {
        final JSONObject seed = seed(server);

        server.route("/app/shopIndex.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return shopIndex(server, seed, req.args);
            }
        });
        server.route("/app/querySalesNoteMarketList.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                List<JSONObject> markets = new ArrayList<>();
                for (JSONObject market : list(seed, "markets")) {
                    if (marketMatches(market, req.args.getString("market"))) {
                        markets.add(marketRow(market));
                    }
                }
                return ApiServer.page(markets, req.page());
            }
        });
        server.route("/app/querySalesNoteMarketIndex.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject market = market(seed, req.args.get("id"));
                JSONObject data = new JSONObject();
                data.put("market", market);
                List<JSONObject> sales = marketNotes(server, seed, market);
                data.put("sales", sales.size() > HOME_NOTES ? new ArrayList<>(sales.subList(0, HOME_NOTES)) : sales);
                return data;
            }
        });
        server.route("/app/querySalesNoteMarketSales.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject market = market(seed, req.args.get("id"));
                JSONObject data = new JSONObject();
                data.put("sales", ApiServer.page(marketNotes(server, seed, market), req.page()));
                return data;
            }
        });
        server.route("/app/querySalesNoteMarketCorp.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject market = market(seed, req.args.get("id"));
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject shop : shops(server, seed)) {
                    if (market.getString("name").equals(shop.getString("market"))) {
                        rows.add(shopRow(server, shop, null));
                    }
                }
                JSONObject pager = new JSONObject();
                pager.put("page", req.page());
                pager.put("pageSize", ApiServer.PAGE_SIZE);
                pager.put("total", rows.size());
                JSONObject corp = new JSONObject();
                corp.put("list", ApiServer.page(rows, req.page()));
                corp.put("pager", pager);
                JSONObject data = new JSONObject();
                data.put("corp", corp);
                return data;
            }
        });
        server.route("/app/querySalesNoteCorpNavigation.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONObject filters = seed.getJSONObject("filters");
                JSONObject answer = filters == null ? new JSONObject() : (JSONObject) filters.clone();
                JSONArray markets = new JSONArray();
                markets.add("全部");
                for (JSONObject market : list(seed, "markets")) {
                    markets.add(market.getString("name"));
                }
                answer.put("market", markets);
                return answer;
            }
        });
        server.route("/app/querySalesNoteCorp.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                return ApiServer.page(shopList(server, seed, req.args), req.page());
            }
        });
        server.route("/app/querySalesNoteCorpShopIndex.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject shop = shop(server, seed, req.args.get("corpID"));
                JSONObject data = new JSONObject();
                data.put("corp", shopDetail(shop));
                List<JSONObject> sales = notes(server, shop, "sell");
                data.put("sales", sales.size() > HOME_NOTES ? new ArrayList<>(sales.subList(0, HOME_NOTES)) : sales);
                List<JSONObject> lives = lives(server, shop);
                data.put("live", lives.size() > HOME_NOTES ? new ArrayList<>(lives.subList(0, HOME_NOTES)) : lives);
                return data;
            }
        });
        server.route("/app/querySalesNoteCorpShopSell.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject shop = shop(server, seed, req.args.get("corpID"));
                JSONObject data = new JSONObject();
                data.put("corp", shopDetail(shop));
                data.put("sell", ApiServer.page(notes(server, shop, "sell"), req.page()));
                return data;
            }
        });
        server.route("/app/querySalesNoteCorpShopBuy.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject shop = shop(server, seed, req.args.get("corpID"));
                JSONObject data = new JSONObject();
                data.put("buy", ApiServer.page(notes(server, shop, "buy"), req.page()));
                return data;
            }
        });
        server.route("/app/querySalesNoteCorpShopLive.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject shop = shop(server, seed, req.args.get("corpID"));
                JSONObject data = new JSONObject();
                data.put("live", ApiServer.page(lives(server, shop), req.page()));
                return data;
            }
        });
        server.route("/app/querySalesNoteCorpShopEvaluate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject shop = shop(server, seed, req.args.get("corpID"));
                List<JSONObject> evaluations = new ArrayList<>();
                float total = 0;
                for (JSONObject row : server.table("evaluate")) {
                    if (same(row.get("corpID"), shop.get("corpID"))) {
                        evaluations.add(row);
                        total += row.getIntValue("score");
                    }
                }
                Collections.reverse(evaluations);
                JSONObject data = new JSONObject();
                // The average of all scores, to one decimal.
                data.put("score", evaluations.isEmpty() ? 0 : Math.round(total * 10 / evaluations.size()) / 10f);
                data.put("evaluate", ApiServer.page(evaluations, req.page()));
                return data;
            }
        });
        server.route("/app/getSalesNoteCorpShopDetail.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                return shopDetail(shop(server, seed, req.args.get("corpID")));
            }
        });
        server.route("/app/getCorpSMS.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                if (req.args.get("noteID") != null) {
                    return HomeApi.corpSms(server, req);
                }
                if ("factory".equals(req.args.getString("type"))) {
                    for (JSONObject supplier : list(seed, "manuSuppliers")) {
                        if (same(supplier.get("supplierCorpID"), req.args.get("supplierCorpID"))
                                && same(supplier.get("corpID"), req.args.get("corpID"))) {
                            return ApiServer.sms(supplier.getString("sms"));
                        }
                    }
                    throw new ApiServer.ApiError(0, "没有找到联系电话");
                }
                String sms = shop(server, seed, req.args.get("corpID")).getString("sms");
                if (sms == null || sms.length() == 0) {
                    throw new ApiServer.ApiError(0, "没有找到联系电话");
                }
                return ApiServer.sms(sms);
            }
        });

        server.route("/app/queryManufacturer.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                List<JSONObject> recommend = new ArrayList<>();
                Map<String, List<JSONObject>> byInitial = new LinkedHashMap<>();
                for (JSONObject mill : list(seed, "mills")) {
                    if (mill.getBooleanValue("recommend")) {
                        recommend.add(mill);
                    }
                    String initial = mill.getString("spell");
                    if (!byInitial.containsKey(initial)) {
                        byInitial.put(initial, new ArrayList<JSONObject>());
                    }
                    byInitial.get(initial).add(mill);
                }
                JSONObject spell = new JSONObject();
                spell.put("spell", byInitial);
                JSONObject data = new JSONObject();
                data.put("recommend", recommend);
                data.put("spell", spell);
                return data;
            }
        });
        server.route("/app/getManufacturerDetail.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                return mill(seed, req.args);
            }
        });
        server.route("/app/queryManufacturerQuote.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                return ApiServer.page(ofMill(list(seed, "millQuotes"), mill(seed, req.args)), req.page());
            }
        });
        server.route("/app/queryManufacturerNews.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                return ApiServer.page(ofMill(list(seed, "millNews"), mill(seed, req.args)), req.page());
            }
        });
        server.route("/app/getManufacturerPurchase.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject mill = mill(seed, req.args);
                JSONObject purchase = new JSONObject();
                purchase.put("corpID", mill.get("corpID"));
                purchase.put("productID", mill.get("productID"));
                purchase.put("photo", mill.getString("purchasePhoto") == null ? "" : mill.getString("purchasePhoto"));
                return purchase;
            }
        });
        server.route("/app/queryManufacturerSupplier.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                return ofMill(list(seed, "manuSuppliers"), mill(seed, req.args));
            }
        });
        server.route("/app/applyManufacturerSupplier.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject mill = mill(seed, req.args);
                String[] required = {"corpName", "name", "sms", "supply"};
                for (String field : required) {
                    String value = req.args.getString(field);
                    if (value == null || value.trim().length() == 0) {
                        throw new ApiServer.ApiError(0, "请填写完整的申请信息");
                    }
                }
                JSONObject application = new JSONObject();
                application.put("corpID", mill.get("corpID"));
                application.put("productID", mill.get("productID"));
                application.put("corpName", req.args.getString("corpName"));
                application.put("name", req.args.getString("name"));
                application.put("sms", req.args.getString("sms"));
                application.put("supply", req.args.getString("supply"));
                if (req.session.corp != null) {
                    application.put("applicantCorpID", req.session.corp.get("corpID"));
                }
                application.put("status", "pending");
                return server.insert(APPLICATIONS, application);
            }
        });
    }

    // ---- market home and markets

    private static JSONObject shopIndex(ApiServer server, JSONObject seed, JSONObject args) {
        JSONObject data = new JSONObject();
        data.put("shopIndexTopAD", seed.get("topAD"));
        data.put("shopIndexNavigation", seed.get("navigation"));
        data.put("shopIndexAreaMarket", seed.get("areaMarkets"));
        JSONArray hot = new JSONArray();
        for (JSONObject market : list(seed, "markets")) {
            if (market.getJSONArray("tags") != null && market.getJSONArray("tags").contains("热门商圈")) {
                JSONObject parameters = new JSONObject();
                parameters.put("market", market.getString("name"));
                JSONObject entry = new JSONObject();
                entry.put("name", "shop_list");
                entry.put("image", market.getString("photo"));
                entry.put("parameters", parameters);
                hot.add(entry);
            }
        }
        data.put("shopIndexHotMarketNew", hot);
        data.put("shopIndexHotMarket", hot);

        double[] here = coordinate(args);
        List<JSONObject> recommend = new ArrayList<>();
        final List<JSONObject> near = new ArrayList<>();
        for (JSONObject shop : shops(server, seed)) {
            if (shop.getBooleanValue("recommend")) {
                recommend.add(corpCard(shop, here));
            }
            Double km = distance(shop, here);
            if (km != null && km <= NEAR_KM) {
                near.add(corpCard(shop, here));
            }
        }
        Collections.sort(near, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
        data.put("shopIndexRecommendCorp", recommend);
        data.put("shopIndexDistanceCorp", near.size() > NEAR_SHOPS ? new ArrayList<>(near.subList(0, NEAR_SHOPS)) : near);
        return data;
    }

    /** A shop as the market home shows it (RecommendCorp): distance in km when both places are known. */
    private static JSONObject corpCard(JSONObject shop, double[] here) {
        JSONObject card = new JSONObject();
        card.put("id", shop.get("corpID"));
        card.put("corpName", shop.getString("corpName"));
        card.put("photo", shop.getString("photo"));
        card.put("sale", shop.getString("sale"));
        Double km = distance(shop, here);
        card.put("distance", km == null ? null : String.valueOf(km));
        return card;
    }

    /** A market matches an empty filter, its own name, one of its tags ("热门商圈"), or "全部". */
    private static boolean marketMatches(JSONObject market, String filter) {
        if (open(filter) || filter.equals(market.getString("name"))) {
            return true;
        }
        JSONArray tags = market.getJSONArray("tags");
        return tags != null && tags.contains(filter);
    }

    /** A market as its list shows it (MarketSelectList: id, name, address). */
    private static JSONObject marketRow(JSONObject market) {
        JSONObject row = new JSONObject();
        row.put("id", market.get("id"));
        row.put("name", market.getString("name"));
        row.put("address", market.getString("address"));
        return row;
    }

    private static JSONObject market(JSONObject seed, Object id) throws ApiServer.ApiError {
        for (JSONObject market : list(seed, "markets")) {
            if (same(market.get("id"), id)) {
                return market;
            }
        }
        throw new ApiServer.ApiError(0, "市场不存在");
    }

    /** The sell notes of the market's shops, newest first. */
    private static List<JSONObject> marketNotes(ApiServer server, JSONObject seed, JSONObject market) {
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject shop : shops(server, seed)) {
            if (market.getString("name").equals(shop.getString("market"))) {
                notes.addAll(notes(server, shop, "sell"));
            }
        }
        sortNewestFirst(notes);
        return notes;
    }

    // ---- shops

    /** The seed's shops, then the registered companies that have a company name (their profile). */
    private static List<JSONObject> shops(ApiServer server, JSONObject seed) {
        List<JSONObject> shops = new ArrayList<>(list(seed, "shops"));
        for (JSONObject corp : server.table("corp")) {
            if (corp.getString("corpName") != null && corp.getString("corpName").length() > 0 && findShop(shops, corp.get("corpID")) == null) {
                shops.add(corp);
            }
        }
        return shops;
    }

    private static JSONObject findShop(List<JSONObject> shops, Object corpID) {
        for (JSONObject shop : shops) {
            if (same(shop.get("corpID"), corpID)) {
                return shop;
            }
        }
        return null;
    }

    private static JSONObject shop(ApiServer server, JSONObject seed, Object corpID) throws ApiServer.ApiError {
        JSONObject shop = findShop(shops(server, seed), corpID);
        if (shop == null) {
            // A company without a profile still has a shop page, with what its account holds.
            shop = server.find("corp", "corpID", corpID);
        }
        if (shop == null) {
            throw new ApiServer.ApiError(0, "商铺不存在");
        }
        return shop;
    }

    /** The shop list: the shops passing every filter the args set, nearest first when a place was sent. */
    private static List<JSONObject> shopList(ApiServer server, JSONObject seed, JSONObject args) {
        double[] here = coordinate(args);
        String distanceFilter = args.getString("distance");
        Double maxKm = open(distanceFilter) ? null : number(distanceFilter);
        String content = args.getString("content");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject shop : shops(server, seed)) {
            if (!matches(shop, "province", args.getString("province")) || !matches(shop, "city", args.getString("city"))
                    || !matches(shop, "market", args.getString("market"))
                    || !matches(shop, "businessMode", args.getString("businessMode"))) {
                continue;
            }
            if (!open(content) && !contains(shop, content, "corpName", "name", "sale", "products", "material", "address", "market")) {
                continue;
            }
            Double km = distance(shop, here);
            // Without a place to measure from, the distance filter can't apply.
            if (maxKm != null && here != null && (km == null || km > maxKm)) {
                continue;
            }
            rows.add(shopRow(server, shop, here));
        }
        if (here != null) {
            Collections.sort(rows, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    Double x = a.getDouble("distance");
                    Double y = b.getDouble("distance");
                    return Double.compare(x == null ? Double.MAX_VALUE : x, y == null ? Double.MAX_VALUE : y);
                }
            });
        }
        return rows;
    }

    /** A shop as the shop lists show it (MarketSelectList), with its two newest sell notes. */
    private static JSONObject shopRow(ApiServer server, JSONObject shop, double[] here) {
        JSONObject row = new JSONObject();
        row.put("id", shop.get("corpID"));
        row.put("name", shop.getString("name"));
        row.put("corpName", shop.getString("corpName"));
        row.put("address", shop.getString("address"));
        row.put("sale", shop.getString("sale"));
        row.put("sms", shop.getString("sms"));
        row.put("products", shop.getString("products"));
        row.put("verifyType", shop.getString("verifyType"));
        Double km = distance(shop, here);
        row.put("distance", km == null ? null : String.valueOf(km));
        List<JSONObject> notes = notes(server, shop, "sell");
        row.put("salesNote", notes.size() > ROW_NOTES ? new ArrayList<>(notes.subList(0, ROW_NOTES)) : notes);
        return row;
    }

    /** A shop as its detail shows it (Market). */
    private static JSONObject shopDetail(JSONObject shop) {
        JSONObject detail = new JSONObject();
        detail.put("id", shop.get("corpID"));
        detail.put("name", shop.getString("name"));
        detail.put("corpName", shop.getString("corpName"));
        detail.put("address", shop.getString("address"));
        detail.put("material", shop.getString("material"));
        detail.put("sale", shop.getString("sale"));
        detail.put("photo", shop.getString("photo"));
        detail.put("verifyType", shop.getString("verifyType"));
        return detail;
    }

    /** The shop's open notes of one type ("sell" or "buy"), newest first. */
    private static List<JSONObject> notes(ApiServer server, JSONObject shop, String type) {
        List<JSONObject> notes = new ArrayList<>();
        for (JSONObject note : server.table(HomeApi.NOTES)) {
            if (type.equals(note.getString("type")) && same(note.get("corpID"), shop.get("corpID"))
                    && !"close".equals(note.getString("status"))) {
                notes.add(note);
            }
        }
        sortNewestFirst(notes);
        return notes;
    }

    /** The shop's live rooms, latest first. */
    private static List<JSONObject> lives(ApiServer server, JSONObject shop) {
        List<JSONObject> rooms = new ArrayList<>();
        for (JSONObject room : server.table(HomeApi.LIVES)) {
            if (same(room.get("corpID"), shop.get("corpID"))) {
                rooms.add(room);
            }
        }
        Collections.sort(rooms, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("liveTime")).compareTo(String.valueOf(a.getString("liveTime")));
            }
        });
        return rooms;
    }

    // ---- mills

    private static JSONObject mill(JSONObject seed, JSONObject args) throws ApiServer.ApiError {
        for (JSONObject mill : list(seed, "mills")) {
            if (same(mill.get("corpID"), args.get("corpID"))
                    && (args.get("productID") == null || same(mill.get("productID"), args.get("productID")))) {
                return mill;
            }
        }
        throw new ApiServer.ApiError(0, "钢厂不存在");
    }

    /** The rows that belong to this mill, newest first. */
    private static List<JSONObject> ofMill(List<JSONObject> rows, JSONObject mill) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : rows) {
            if (same(row.get("corpID"), mill.get("corpID"))) {
                mine.add(row);
            }
        }
        Collections.sort(mine, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return String.valueOf(b.getString("datetime")).compareTo(String.valueOf(a.getString("datetime")));
            }
        });
        return mine;
    }

    // ---- helpers

    private static JSONObject seed(ApiServer server) {
        Object markets = server.seed("markets");
        return markets instanceof JSONObject ? (JSONObject) markets : new JSONObject();
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                rows.add(array.getJSONObject(i));
            }
        }
        return rows;
    }

    /** No filter: nothing chosen, or the lists' "全部" (all) entry. */
    private static boolean open(String filter) {
        return filter == null || filter.trim().length() == 0 || "全部".equals(filter) || "不限".equals(filter);
    }

    private static boolean matches(JSONObject row, String field, String filter) {
        return open(filter) || filter.equals(row.getString(field));
    }

    private static boolean contains(JSONObject row, String text, String... fields) {
        for (String field : fields) {
            String value = row.getString(field);
            if (value != null && value.contains(text.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    private static void sortNewestFirst(List<JSONObject> notes) {
        Collections.sort(notes, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
            }
        });
    }

    /** The leading number of a text such as "3公里", or null. */
    private static Double number(String text) {
        StringBuilder digits = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        try {
            return digits.length() == 0 ? null : Double.valueOf(digits.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The place the args were sent from as {latitude, longitude}: the "coordinate" text
     * ("longitude,latitude") or the latitude and longitude fields; null when none (0,0 counts as none).
     */
    private static double[] coordinate(JSONObject args) {
        double latitude = 0;
        double longitude = 0;
        String coordinate = args.getString("coordinate");
        if (coordinate != null && coordinate.contains(",")) {
            String[] parts = coordinate.split(",");
            try {
                longitude = Double.parseDouble(parts[0].trim());
                latitude = Double.parseDouble(parts[1].trim());
            } catch (NumberFormatException e) {
                return null;
            }
        } else {
            latitude = args.getDoubleValue("latitude");
            longitude = args.getDoubleValue("longitude");
        }
        return latitude == 0 && longitude == 0 ? null : new double[]{latitude, longitude};
    }

    /** Great-circle distance in km (one decimal) from the place to the shop, or null when either is unknown. */
    private static Double distance(JSONObject shop, double[] here) {
        if (here == null || shop.get("latitude") == null || shop.get("longitude") == null) {
            return null;
        }
        double lat1 = Math.toRadians(here[0]);
        double lat2 = Math.toRadians(shop.getDoubleValue("latitude"));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(shop.getDoubleValue("longitude") - here[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return Math.round(km * 10) / 10.0;
    }
}
