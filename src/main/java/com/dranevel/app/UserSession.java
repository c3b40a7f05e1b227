/*
 * Holds the signed-in user's account and login result in memory and mirrors them, with other
 * per-user values, into the user_session preference file. The single lazily created instance loads
 * account and login result in its constructor, and every setter writes through, so a new process
 * sees the same values. Objects are stored as JSON text via fastjson through read, write and
 * readList, while plain strings such as the service phone and uuid are stored directly.
 */
package com.dranevel.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.dranevel.entity.api.returned.CorpMobile;
import com.dranevel.entity.db.Inbox;
import com.dranevel.entity.user.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The signed-in user (account and login result) and the small per-user values the screens share,
 * kept in preferences so they outlive the process.
 */
public class UserSession {
    private static final String PREFS = "user_session";
    private static UserSession instance;

    private Account account;
    private CorpMobile corpMobile;

    /**
     * The account is rebuilt only when an SMS value is stored; its password may still be null.
     * Reads go through prefs(), so AppContext.getInstance() must already return a context when the
     * first getInstance call runs.
     */
    private UserSession() {
        String sms = prefs().getString("accountSms", null);
        account = sms == null ? null : new Account(sms, prefs().getString("accountPsw", null));
        corpMobile = read("corpMobile", CorpMobile.class);
    }

    /**
     * Synchronized so two threads making the first call cannot each build an instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        return json == null ? null : JSON.parseObject(json, type);
    }

    private void write(String key, Object value) {
        // Storing null for a key removes it in SharedPreferences, so read returns null again
        // afterwards.
        prefs().edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
        // Both keys are written in one edit; a null account removes both, which matches the
        // constructor's check on accountSms.
        prefs().edit().putString("accountSms", account == null ? null : account.getSms())
                .putString("accountPsw", account == null ? null : account.getPsw()).apply();
    }

    public CorpMobile getCorpMobile() {
        return corpMobile;
    }

    public void setCorpMobile(CorpMobile corpMobile) {
        this.corpMobile = corpMobile;
        write("corpMobile", corpMobile);
    }

    /**
     * Login is judged by the stored login result, not by the account: an account with no
     * CorpMobile counts as logged out.
     */
    public boolean isLoggedIn() {
        return corpMobile != null;
    }

    /**
     * Created on the first call and reused until the preference file is cleared; this reads
     * through the given context rather than AppContext.
     */
    public String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public String getServicePhone() {
        return prefs().getString("servicePhone", null);
    }

    public void setServicePhone(String phone) {
        prefs().edit().putString("servicePhone", phone).apply();
    }

    public List<String> getHotwords() {
        return readList("hotwords");
    }

    public void saveHotwords(List<String> hotwords) {
        write("hotwords", hotwords);
    }

    public void saveIndexStartAD(Inbox startAd) {
        write("indexStartAD", startAd);
    }

    public List<String> getSearchHistory() {
        return readList("searchHistory");
    }

    public void saveSearchHistory(List<String> history) {
        write("searchHistory", history);
    }

    private List<String> readList(String key) {
        String json = prefs().getString(key, null);
        // Always returns a new mutable list, empty when nothing is stored, so callers can add to
        // it and save it back.
        return json == null ? new ArrayList<String>() : new ArrayList<>(JSON.parseArray(json, String.class));
    }
}
