/*
 * Stand-in API server (not part of the app): everything the server keeps, in memory. Accounts,
 * login sessions (tokens) and SMS codes are shared by both dialects, as one account logs in to
 * both halves of the app; records (see Records) and uploaded files are kept by kind.
 */
package standin.server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** How long an SMS code can be used. */
    static final long CODE_LIFETIME_SECONDS = 10 * 60;
    /** How long a login token lasts. */
    static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 60 * 60;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Account> accountsByUid = new LinkedHashMap<>();
    private final Map<String, Session> sessionsByToken = new HashMap<>();
    private final Map<String, SmsCode> codesByMobile = new HashMap<>();
    private final Map<String, Records> records = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUid = 10001;

    /** Seconds since the epoch, as the server's times are written. */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** md5, lower-case hex, of the text's bytes in the platform charset (as com.dordator.core.utils.Md5Util). */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** An 11-digit mainland mobile number, as the apps' own checks want it. */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    // ---- accounts ----------------------------------------------------------------------------

    /** The name an account goes by in answers: its real name, else its mobile; "" for none. */
    public static String nameOf(Account a) {
        return a == null ? "" : a.truename.isEmpty() ? a.mobile : a.truename;
    }

    public static final class Account {
        public final String uid;
        public final String mobile;
        /** md5 of the password, lower-case hex (the spaceagent half sends exactly this). */
        String passwordMd5;
        public String truename = "";
        public String company = "";
        public String city = "";
        public String areaids = "";
        public String usertype = "";
        public String geId = "";
        public String isofficial = "0";
        public String dutyid = "";
        public String isvip = "0";
        /** 1: the server asks for a password change at the next login. */
        public int modifypwd;
        public final String createtime = now();
        public String logintime = "";

        Account(String uid, String mobile, String passwordMd5) {
            this.uid = uid;
            this.mobile = mobile;
            this.passwordMd5 = passwordMd5;
        }

        public boolean passwordIs(String md5) {
            return passwordMd5.equalsIgnoreCase(md5);
        }
    }

    public synchronized Account accountByMobile(String mobile) {
        for (Account a : accountsByUid.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account account(String uid) {
        return accountsByUid.get(uid);
    }

    /** Every registered account, in the order they registered. */
    public synchronized List<Account> accounts() {
        return new ArrayList<>(accountsByUid.values());
    }

    public synchronized Account register(String mobile, String passwordMd5) {
        Account a = new Account(String.valueOf(nextUid++), mobile, passwordMd5);
        accountsByUid.put(a.uid, a);
        return a;
    }

    /** Sets a new password; every session of the account ends (it must log in again). */
    public synchronized void setPassword(Account a, String passwordMd5, String keepToken) {
        a.passwordMd5 = passwordMd5;
        a.modifypwd = 0;
        for (Session s : sessionsByToken.values()) {
            if (s.uid.equals(a.uid) && s.end == null && !s.token.equals(keepToken)) {
                s.end = End.EXPIRED;
            }
        }
    }

    // ---- sessions ----------------------------------------------------------------------------

    /** Why a token stopped working. */
    public enum End { EXPIRED, REPLACED }

    public static final class Session {
        public final String token;
        public final String uid;
        public final long expires;
        End end;

        Session(String token, String uid, long expires) {
            this.token = token;
            this.uid = uid;
            this.expires = expires;
        }
    }

    /** A new token for the account; an account has one live session, so older ones are replaced. */
    public synchronized Session login(Account a) {
        for (Session s : sessionsByToken.values()) {
            if (s.uid.equals(a.uid) && s.end == null) {
                s.end = End.REPLACED;
            }
        }
        Session s = new Session(randomHex(16), a.uid, System.currentTimeMillis() / 1000L + TOKEN_LIFETIME_SECONDS);
        sessionsByToken.put(s.token, s);
        a.logintime = now();
        return s;
    }

    public synchronized void logout(String token) {
        Session s = sessionsByToken.get(token);
        if (s != null && s.end == null) {
            s.end = End.EXPIRED;
        }
    }

    /** What a token sent with a request stands for. */
    public enum Auth { NONE, OK, UNKNOWN, WRONG_USER, EXPIRED, REPLACED }

    public static final class Check {
        public final Auth auth;
        public final Account account;
        public final Session session;

        Check(Auth auth, Account account, Session session) {
            this.auth = auth;
            this.account = account;
            this.session = session;
        }
    }

    /** Checks a token against the uid sent beside it (an empty uid is not compared). */
    public synchronized Check check(String token, String uid) {
        if (token == null || token.isEmpty()) {
            return new Check(Auth.NONE, null, null);
        }
        Session s = sessionsByToken.get(token);
        if (s == null) {
            return new Check(Auth.UNKNOWN, null, null);
        }
        if (uid != null && !uid.isEmpty() && !uid.equals(s.uid)) {
            return new Check(Auth.WRONG_USER, null, s);
        }
        if (s.end == null && s.expires <= System.currentTimeMillis() / 1000L) {
            s.end = End.EXPIRED;
        }
        if (s.end == End.EXPIRED) {
            return new Check(Auth.EXPIRED, null, s);
        }
        if (s.end == End.REPLACED) {
            return new Check(Auth.REPLACED, null, s);
        }
        return new Check(Auth.OK, accountsByUid.get(s.uid), s);
    }

    // ---- SMS codes ---------------------------------------------------------------------------

    /** What a code was sent for; ANY when the request did not say. */
    public enum Purpose { LOGIN, REGISTER, RESET, ANY }

    public static final class SmsCode {
        public final String mobile;
        public final String code;
        /** The server's reference for the code, handed back to the app beside the code's number. */
        public final String scode;
        public final Purpose purpose;
        final long issued = System.currentTimeMillis() / 1000L;
        boolean used;

        SmsCode(String mobile, String code, String scode, Purpose purpose) {
            this.mobile = mobile;
            this.code = code;
            this.scode = scode;
            this.purpose = purpose;
        }
    }

    /** A new 6-digit code for the number; it replaces any earlier one. */
    public synchronized SmsCode newCode(String mobile, Purpose purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SmsCode c = new SmsCode(mobile, code, randomHex(8), purpose);
        codesByMobile.put(mobile, c);
        return c;
    }

    /**
     * Whether the code (and, when given, the server's reference scode) is the live one sent to this
     * number for this purpose; a matching code is used up.
     */
    public synchronized boolean useCode(String mobile, String code, String scode, Purpose purpose) {
        SmsCode c = codesByMobile.get(mobile);
        if (c == null || c.used || c.issued + CODE_LIFETIME_SECONDS < System.currentTimeMillis() / 1000L) {
            return false;
        }
        if (c.purpose != Purpose.ANY && purpose != Purpose.ANY && c.purpose != purpose) {
            return false;
        }
        if (code == null || !code.equals(c.code)) {
            return false;
        }
        if (scode != null && !scode.isEmpty() && !scode.equals(c.scode)) {
            return false;
        }
        c.used = true;
        return true;
    }

    /** Whether scode is the reference of a live code sent to this number. */
    public synchronized boolean isLiveScode(String mobile, String scode) {
        SmsCode c = codesByMobile.get(mobile);
        return c != null && !c.used && c.scode.equals(scode)
                && c.issued + CODE_LIFETIME_SECONDS >= System.currentTimeMillis() / 1000L;
    }

    // ---- records and files -------------------------------------------------------------------

    /** The collection of one kind of record (created on first use; ids of a kind start at 1). */
    public synchronized Records records(String kind) {
        return records.computeIfAbsent(kind, k -> new Records(k, 1));
    }

    public synchronized void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    public synchronized List<String> filePaths() {
        return new ArrayList<>(files.keySet());
    }
}
