/* Part of the API server replacement (see ApiServer): accounts, check codes, login, session. The check
 * code a real SMS would carry is kept here and readable through checkCode(phone); no SMS is sent. */
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UserApi {
    private static final Map<String, String> checkCodes = new HashMap<>();
    private final Random random = new Random();

    /** The check code last sent to this phone, or null. */
    public static synchronized String checkCode(String phone) {
        return checkCodes.get(phone);
    }

    void register(final ApiServer server) {
        server.route("/Mobile/mobileLogin.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = server.find("corp", "sms", req.args.getString("username"));
                if (corp == null || !corp.getString("password").equals(req.args.getString("password"))) {
                    throw new ApiServer.ApiError(-2, "手机号或密码错误");
                }
                req.session.corp = corp;
                return corpMobile(corp);
            }
        });
        server.route("/mobile/signOut.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) {
                req.session.corp = null;
                return null;
            }
        });
        server.route("/Mobile/mobileRegister.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                String phone = req.args.getString("sms");
                if (server.find("corp", "sms", phone) != null) {
                    throw new ApiServer.ApiError(0, "该手机号已注册");
                }
                sendCheckCode(phone);
                return phone;
            }
        });
        server.route("/Mobile/forgetPassword.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                String phone = req.args.getString("sms");
                if (server.find("corp", "sms", phone) == null) {
                    throw new ApiServer.ApiError(0, "该手机号未注册");
                }
                sendCheckCode(phone);
                return phone;
            }
        });
        server.route("/Mobile/checkCode.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                String phone = req.args.getString("sms");
                String code = checkCode(phone);
                if (code == null || !code.equals(req.args.getString("checkCode"))) {
                    throw new ApiServer.ApiError(0, "验证码不正确");
                }
                synchronized (UserApi.class) {
                    checkCodes.remove(phone);
                }
                JSONObject corp = server.find("corp", "sms", phone);
                if (corp == null) {
                    corp = new JSONObject();
                    corp.put("sms", phone);
                    corp.put("name", phone);
                    server.insert("corp", corp);
                    corp.put("corpID", corp.getInteger("id"));
                }
                corp.put("password", req.args.getString("password"));
                return corpMobile(corp);
            }
        });
        server.route("/Mobile/changePassword.do", new ApiServer.Route() {
            public Object handle(ApiServer.Request req) throws ApiServer.ApiError {
                JSONObject corp = req.corp();
                if (!corp.getString("password").equals(req.args.getString("oldPassword"))) {
                    throw new ApiServer.ApiError(0, "原密码不正确");
                }
                corp.put("password", req.args.getString("password"));
                return null;
            }
        });
    }

    private synchronized void sendCheckCode(String phone) {
        synchronized (UserApi.class) {
            checkCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        }
    }

    /** What the app keeps of a login (CorpMobile). */
    static JSONObject corpMobile(JSONObject corp) {
        JSONObject m = new JSONObject();
        m.put("corpID", corp.getInteger("corpID"));
        m.put("name", corp.getString("name"));
        m.put("sms", corp.getString("sms"));
        m.put("corpName", corp.getString("corpName"));
        m.put("tlsSignature", "local-" + corp.getInteger("corpID"));
        return m;
    }
}
