/* Part of the API server replacement (see ApiServer): the "me" area. A user's company profile, business
 * mode and real-name check are kept on that user's corp row and read back from it; the update check
 * offers the version the server is configured with (seed.json "me.update", or setUpdate) and serves
 * its package for the download; the comment list reads the "evaluate" table that the note comments
 * are stored in (rows with noteID, type, name, score, comment, labels, datetime, plus corpID: the
 * corp commented on, and authorCorpID: the corp that wrote it). */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MeApi {
    /** Profile fields the app sends with updateCorpBasic and reads with getCorpBasic. */
    private static final String[] PROFILE_FIELDS = {"corpName", "name", "address", "businessMode", "corpPhoto", "material", "sale"};

    private static JSONObject configuredUpdate;
    private static byte[] configuredPackage;

    /** The package of the configured update as stored on this server, and what it was stored from. */
    private String storedPackageName;
    private byte[] storedPackage;

    /**
     * Makes the update check of the running server offer this version (a number compared with the
     * app's versionCode) from now on, with apk as the file its URL serves (null: a small placeholder
     * file). Replaces what seed.json configured, until the next server starts.
     */
    public static synchronized void setUpdate(int version, String name, String description, boolean forceUpdate, byte[] apk) {
        JSONObject update = new JSONObject();
        update.put("version", String.valueOf(version));
        update.put("name", name);
        update.put("description", description);
        update.put("forceUpdate", forceUpdate);
        configuredUpdate = update;
        configuredPackage = apk;
    }

    void register(final ApiServer server) {
        final JSONObject seed = server.seed("me") instanceof JSONObject ? (JSONObject) server.seed("me") : new JSONObject();
        // A server starts with the version seed.json configures; setUpdate changes it afterwards.
        synchronized (MeApi.class) {
            configuredUpdate = seed.getJSONObject("update");
            configuredPackage = null;
        }

        server.route("/app/getCorpBasic.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                JSONObject basic = new JSONObject();
                for (String field : PROFILE_FIELDS) {
                    basic.put(field, corp.getString(field));
                }
                basic.put("verifyType", corp.getString("verifyType"));
                basic.put("tips", seed.getString("profileTips"));
                return basic;
            }
        });
        server.route("/app/updateCorpBasic.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                for (String field : PROFILE_FIELDS) {
                    if (req.args.containsKey(field)) {
                        corp.put(field, req.args.getString(field));
                    }
                }
                return null;
            }
        });
        server.route("/app/getCorpBusinessMode.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONArray modes = seed.getJSONArray("businessModes");
                return modes == null ? new JSONArray() : modes;
            }
        });
        server.route("/app/getCorpBasicIDCard.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject realName = req.corp().getJSONObject("realName");
                if (realName == null) {
                    return null;
                }
                JSONObject data = new JSONObject();
                data.put("name", realName.getString("name"));
                data.put("idCardNumber", realName.getString("idCardNumber"));
                return data;
            }
        });
        server.route("/app/idcardVerification.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                String name = req.args.getString("name");
                String idCard = req.args.getString("idCard");
                if (name == null || name.trim().isEmpty() || idCard == null || idCard.trim().isEmpty()) {
                    throw new ApiServer.ApiError(0, "请填写姓名和身份证号");
                }
                String face = storeUpload(server, req, "faceData");
                String back = storeUpload(server, req, "backData");
                if (face == null || back == null) {
                    throw new ApiServer.ApiError(0, "请上传身份证正反面照片");
                }
                JSONObject realName = new JSONObject();
                realName.put("name", name.trim());
                realName.put("idCardNumber", idCard.trim());
                realName.put("faceData", req.fileUrl(face));
                realName.put("backData", req.fileUrl(back));
                corp.put("realName", realName);
                corp.put("verifyType", "idCard");
                return new ApiServer.Notice("实名认证已提交");
            }
        });
        server.route("/Mobile/checkUpdate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONObject update;
                byte[] apk;
                synchronized (MeApi.class) {
                    update = configuredUpdate;
                    apk = configuredPackage;
                }
                if (update == null || update.getIntValue("version") <= req.args.getIntValue("versionCode")) {
                    return null;
                }
                if (apk == null) {
                    apk = ("update package " + update.getString("name")).getBytes(StandardCharsets.UTF_8);
                }
                if (storedPackageName == null || !Arrays.equals(storedPackage, apk)) {
                    storedPackageName = server.storeFile("dranevel-" + update.getString("version") + ".apk", apk);
                    storedPackage = apk;
                }
                JSONObject answer = new JSONObject();
                answer.put("version", update.getString("version"));
                answer.put("name", update.getString("name"));
                answer.put("description", update.getString("description"));
                answer.put("forceUpdate", update.getBooleanValue("forceUpdate"));
                answer.put("url", req.fileUrl(storedPackageName));
                return answer;
            }
        });
        server.route("/m/myVip.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                JSONObject corp = req.session.corp;
                if (corp == null) {
                    return new ApiServer.Page(401, "<html><body>401 未登录</body></html>");
                }
                return new ApiServer.Page(200, "<html><head><meta charset=\"utf-8\"><title>我的权益</title></head><body><h1>"
                        + (corp.getString("corpName") != null ? corp.getString("corpName") : corp.getString("name")) + "</h1><p>联系人："
                        + corp.getString("name") + "</p><p>" + (corp.getBooleanValue("vip") ? "VIP会员" : "普通会员") + "</p><p>"
                        + ("idCard".equals(corp.getString("verifyType")) ? "已实名认证" : "未实名认证") + "</p></body></html>");
            }
        });
        server.route("/app/queryMySalesNoteEvaluate.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                Integer corpID = req.corp().getInteger("corpID");
                // "send": what this corp wrote; anything else ("receive"): what was written about it.
                String owner = "send".equals(req.args.getString("type")) ? "authorCorpID" : "corpID";
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject row : server.table("evaluate")) {
                    if (corpID != null && corpID.equals(row.getInteger(owner))) {
                        mine.add(row);
                    }
                }
                Collections.reverse(mine);
                return ApiServer.page(mine, req.page());
            }
        });
    }

    /** Stores the file uploaded under this part name and gives its stored name, or null if none came. */
    private static String storeUpload(ApiServer server, ApiServer.Request req, String part) {
        for (Map.Entry<String, byte[]> file : req.files.entrySet()) {
            if (file.getKey().startsWith(part + ":") && file.getValue().length > 0) {
                return server.storeFile(file.getKey().substring(part.length() + 1), file.getValue());
            }
        }
        return null;
    }
}
