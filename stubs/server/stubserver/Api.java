// Part of the stand-in for the app's backend (stubs/server): the in-memory state (users, sessions,
// records, relations, apprenticeships, circles, posts, comments, likes, collections, activities, media
// files, system messages) and one handler per path the app sends. Reply field names are the property
// names of the app's reply beans, so the app's fastjson parsing fills them.
package stubserver;

import stubserver.StubServer.Req;
import stubserver.StubServer.Upload;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import javax.imageio.ImageIO;

/**
 * Answers the app's backend calls from memory: routes maps each path to a Handler that reads the
 * request's form params, checks the caller's fuserkey against sessions, reads or changes the
 * shared maps, and returns the reply body or throws No (code -1 when the login is missing or has
 * expired, 1 for any other refusal). Every record kind takes its id from one counter, so ids are
 * unique across kinds and grow with creation, which the newest-first sorts rely on. Uploads are
 * written to dir and linked under /app/files/ on the request's host. Nothing is kept on disk
 * besides those files, so all state lasts only as long as this object.
 */
final class Api {
    interface Handler {
        Object run(Req r);
    }

    /** A refusal: a non-zero code and a message the user can read. */
    static final class No extends RuntimeException {
        final int code;

        No(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static No no(String message) {
        return new No(1, message);
    }

    static final class User {
        String id, loginName = "", pwd = "", name = "", sex = "1", birth = "", portrait = "", desc = "", address = "";
        String affiliation = "", email = "", mobile = "", orcid = "", researcherId = "", applyFriend = "1", imPwd, openid;
        List<String> interests = new ArrayList<>(), fields = new ArrayList<>();
        Map<String, Map<String, Object>> edu = new LinkedHashMap<>(), exp = new LinkedHashMap<>(),
                social = new LinkedHashMap<>(), reward = new LinkedHashMap<>();
    }

    static final class Circle {
        String id, title, purpose = "", notice = "", desc = "", searchable = "1", permitNeed = "0", privacy = "0",
                close = "0", cover = "", creator;
        Map<String, String> roles = new LinkedHashMap<>(); // user id -> 100 creator, 99 admin, 1 member, -1 blacklist
    }

    static final class Post {
        String id, creator, title, content, time;
        List<String> media = new ArrayList<>();
    }

    record Share(String id, String post, String circle) {
    }

    static final class Act {
        String id, creator, title, subTitle, brief, speaker, outsideSpeaker, speakerBrief, host, startText, endText,
                checkinText, address, lng, lat, permitNeed, draft, cover = "", time;
        LocalDateTime start, end;
        List<String> media = new ArrayList<>();
        Map<String, Part> parts = new LinkedHashMap<>();
    }

    static final class Part {
        String role = "1", status, note, checkin = "";
    }

    static final class Media {
        String id, owner, title, desc = "", oriName, file, ext, cls, width = "0", height = "0", time;
        long size;
        boolean library;
        List<String> tags = new ArrayList<>();
    }

    record Comment(String id, String obj, String creator, String source, String title, String content, String time) {
    }

    static final class Collect {
        String id, user, type, obj, time;
        List<String> tags = new ArrayList<>();
    }

    static final class Apprentice {
        String id, teacher, student, subject, begin, status = "0", note;
    }

    static final class Msg {
        String id, to, from, cls, title, content, time, circle = "", activity = "", apprentice = "", person = "";
        String done = "0", operId = "", operName = "", operStatus = "", operTime = "", operDesc = "";
    }

    final Path dir;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int lastId;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), wxTokens = new HashMap<>();
    private final Map<String, Map<String, String>> rels = new HashMap<>();
    private final Map<String, Apprentice> apprentices = new LinkedHashMap<>();
    private final Map<String, Circle> circles = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Share> shares = new LinkedHashMap<>();
    private final Map<String, Act> acts = new LinkedHashMap<>();
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Collect> collects = new LinkedHashMap<>();
    private final Map<String, Msg> msgs = new LinkedHashMap<>();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    Api(Path dir) {
        this.dir = dir;
        userRoutes();
        relationRoutes();
        circleRoutes();
        postRoutes();
        activityRoutes();
        mediaRoutes();
        commentRoutes();
        msgRoutes();
    }

    // ------------------------------------------------------------------ helpers

    private String id() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Map<String, Object> list(List<?> l) {
        return m("retList", l);
    }

    private void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private static String need(Req r, String k) {
        String v = r.params.get(k);
        if (v == null || v.isBlank()) throw no("缺少参数: " + k);
        return v.trim();
    }

    private static String opt(Req r, String k, String d) {
        String v = r.params.get(k);
        return v == null ? d : v;
    }

    private static String oneOf(Req r, String k, String d, String... allowed) {
        String v = opt(r, k, d).trim();
        for (String a : allowed) if (a.equals(v)) return v;
        throw no("参数取值错误: " + k + "=" + v);
    }

    private static int num(Req r, String k, int d) {
        String v = r.params.get(k);
        if (v == null || v.isBlank()) return d;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw no("参数格式错误: " + k);
        }
    }

    private static <T> T find(Map<String, T> map, String id, String what) {
        T t = id == null ? null : map.get(id.trim());
        if (t == null) throw no(what + "不存在");
        return t;
    }

    private User me(Req r) {
        String key = r.params.get("fuserkey");
        if (key == null || key.isBlank()) throw new No(-1, "请先登录");
        String id = sessions.get(key.trim());
        if (id == null) throw new No(-1, "登录已失效，请重新登录");
        return users.get(id);
    }

    /** The user named by frespid, or the caller when it is absent. */
    private User resp(Req r, User me) {
        String id = r.params.get("frespid");
        return id == null || id.isBlank() ? me : find(users, id, "用户");
    }

    private static <T> List<T> page(Req r, List<T> all) {
        int pageNo = num(r, "fpageNo", 1), size = num(r, "fpageSize", 10);
        if (pageNo < 1 || size < 1) throw no("分页参数错误");
        long from = (long) (pageNo - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static boolean hit(Req r, String... texts) {
        String q = opt(r, "fsearchStr", "").trim().toLowerCase();
        if (q.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase().contains(q)) return true;
        return false;
    }

    private static <T> List<T> newestFirst(Iterable<T> items, Function<T, String> id) {
        List<T> l = new ArrayList<>();
        items.forEach(l::add);
        l.sort(Comparator.comparing((T t) -> Integer.parseInt(id.apply(t))).reversed());
        return l;
    }

    /** A list field sent as JSON text (["a","b"], [12,7]) or as comma-separated words. */
    private static List<Object> jsonList(Req r, String k) {
        String v = opt(r, k, "").trim();
        if (v.isEmpty()) return new ArrayList<>();
        if (!v.startsWith("[")) return new ArrayList<>(List.of((Object[]) v.split("\\s*,\\s*")));
        try {
            Object o = Json.parse(v);
            @SuppressWarnings("unchecked") List<Object> l = (List<Object>) o;
            return l;
        } catch (RuntimeException e) {
            throw no("参数格式错误: " + k);
        }
    }

    private static List<String> strings(Req r, String k) {
        List<String> out = new ArrayList<>();
        for (Object o : jsonList(r, k)) if (o != null && !o.toString().isBlank()) out.add(o.toString().trim());
        return out;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static String count(long n) {
        return String.valueOf(n);
    }

    String url(Req r, String file) {
        return file == null || file.isEmpty() ? "" : "http://" + r.host + "/app/files/" + file;
    }

    static String contentType(String name) {
        return switch (ext(name)) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "pdf" -> "application/pdf";
            case "mp3" -> "audio/mpeg";
            case "mp4" -> "video/mp4";
            case "txt" -> "text/plain;charset=utf-8";
            default -> "application/octet-stream";
        };
    }

    private static String ext(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String e = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        return e.matches("[a-z0-9]{1,5}") ? e : "";
    }

    private static String sniff(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "png";
        if (d.length > 2 && (d[0] & 0xff) == 0xFF && (d[1] & 0xff) == 0xD8) return "jpg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "gif";
        if (d.length > 3 && d[0] == '%' && d[1] == 'P' && d[2] == 'D' && d[3] == 'F') return "pdf";
        return "";
    }

    private static String kind(String ext) {
        if (List.of("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(ext)) return "1";
        if (List.of("mp3", "wav", "amr", "m4a", "aac", "ogg").contains(ext)) return "2";
        if (List.of("mp4", "3gp", "avi", "mov", "mkv").contains(ext)) return "3";
        return "4";
    }

    /** Stores an upload in the temp folder and returns its media record (not yet registered). */
    private Media save(Upload u, User owner, String title) {
        Media md = new Media();
        md.id = id();
        md.owner = owner.id;
        md.ext = ext(u.fileName()).isEmpty() ? sniff(u.data()) : ext(u.fileName());
        md.file = md.id + (md.ext.isEmpty() ? "" : "." + md.ext);
        md.oriName = u.fileName();
        md.title = title == null || title.isBlank() ? u.fileName() : title;
        md.cls = kind(md.ext);
        md.size = u.data().length;
        md.time = now();
        try {
            Files.write(dir.resolve(md.file), u.data());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            BufferedImage img = md.cls.equals("1") ? ImageIO.read(new ByteArrayInputStream(u.data())) : null;
            if (img != null) {
                md.width = count(img.getWidth());
                md.height = count(img.getHeight());
            }
        } catch (IOException | RuntimeException e) {
            // not a readable image: its size stays 0 x 0
        }
        return md;
    }

    private static Upload file(Req r, String field, String what) {
        for (Upload u : r.files) if (u.field().equals(field)) return u;
        throw no("请上传" + what);
    }

    private static List<Upload> files(Req r, String prefix) {
        List<Upload> l = new ArrayList<>();
        for (Upload u : r.files) if (u.field().startsWith(prefix)) l.add(u);
        return l;
    }

    private String portrait(Req r, User u) {
        return url(r, u.portrait);
    }

    // ------------------------------------------------------------------ users and sessions

    private void checkCode(String loginName, String code) {
        String c = codes.get(loginName);
        if (c == null) throw no("请先获取验证码");
        if (!c.equals(code)) throw no("验证码错误");
    }

    private User byLogin(String loginName) {
        for (User u : users.values()) if (!u.loginName.isEmpty() && u.loginName.equals(loginName)) return u;
        return null;
    }

    private User newUser(String loginName, String pwd, String name) {
        User u = new User();
        u.id = id();
        u.loginName = loginName;
        u.pwd = pwd;
        u.name = name;
        u.imPwd = UUID.randomUUID().toString().substring(0, 8);
        users.put(u.id, u);
        return u;
    }

    private Map<String, Object> session(User u, Req r) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, u.id);
        return m("fuserkey", key, "fuserid", u.id, "fportraitUrl", portrait(r, u), "fname", u.name, "fsex", u.sex,
                "fimClientId", u.id, "fimUserName", u.id, "fimPwd", u.imPwd, "fleancloudUserName", u.id,
                "fleancloudPwd", u.imPwd, "fleancloudClientId", u.id, "floginName", u.loginName);
    }

    private String rel(User from, User to) {
        if (from.id.equals(to.id)) return "4";
        return rels.getOrDefault(from.id, Map.of()).getOrDefault(to.id, "0");
    }

    private void setRel(String from, String to, String v) {
        if (v.equals("0")) rels.computeIfAbsent(from, k -> new HashMap<>()).remove(to);
        else rels.computeIfAbsent(from, k -> new HashMap<>()).put(to, v);
    }

    private static String letter(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static String experience(User u) {
        Map<String, Object> last = null;
        for (Map<String, Object> e : u.exp.values()) last = e;
        return last == null ? "" : (last.get("forgName") + " " + last.get("ftitle")).trim();
    }

    private Map<String, Object> userBean(User u, Req r, User viewer) {
        return m("fid", u.id, "fportraitUrl", portrait(r, u), "fname", u.name, "fsex", u.sex, "fdesc", u.desc,
                "fexperience", experience(u), "fleancloudClientId", u.id, "frelationValue", rel(viewer, u),
                "ffirstLetter", letter(u.name), "fapplyFriend", u.applyFriend, "fbeginDate", "", "fsubject", "",
                "fstatus", "", "froleValue", "", "finterestList", u.interests, "ffieldList", u.fields,
                "fothers", new ArrayList<>(), "fapprenticeid", "");
    }

    private List<String> activeApprentices(String teacher, String student) {
        List<String> out = new ArrayList<>();
        for (Apprentice a : apprentices.values())
            if (a.status.equals("1") && (teacher == null || a.teacher.equals(teacher))
                    && (student == null || a.student.equals(student)))
                out.add(teacher == null ? a.teacher : a.student);
        return out;
    }

    private Map<String, Object> userInfo(User u, Req r, User v) {
        String age = "";
        if (!u.birth.isEmpty()) age = count(Period.between(LocalDate.parse(u.birth), LocalDate.now()).getYears());
        boolean classmate = false;
        for (String t : activeApprentices(null, u.id)) classmate |= activeApprentices(t, v.id).size() > 0 && !u.id.equals(v.id);
        long articles = posts.values().stream().filter(p -> p.creator.equals(u.id)).count();
        long files = media.values().stream().filter(md -> md.library && md.owner.equals(u.id)).count();
        return m("fid", u.id, "fclassValue", "1", "fportraitUrl", portrait(r, u), "fname", u.name, "fsex", u.sex,
                "fage", age, "fappellation", "", "fprivacy", rel(v, u), "fprovince", "", "fcity", "", "fdistrict", "",
                "faddress", u.address, "fdesc", u.desc, "fexperience", experience(u), "farticleCount", count(articles),
                "ffileCount", count(files), "fteacherCount",
                count(activeApprentices(null, u.id).size() + activeApprentices(u.id, null).size()),
                "faffiliation", u.affiliation, "femail", u.email, "fmobile", u.mobile, "forcid", u.orcid,
                "fresearcherId", u.researcherId, "fleancloudClientId", u.id, "finterestList", u.interests,
                "ffieldList", u.fields, "feducationList", new ArrayList<>(u.edu.values()),
                "fexperienceList", new ArrayList<>(u.exp.values()),
                "fsocialServiceList", new ArrayList<>(u.social.values()),
                "frewardList", new ArrayList<>(u.reward.values()), "fapplyFriend", u.applyFriend,
                "fisApprentice", flag(activeApprentices(v.id, u.id).size() > 0),
                "fisClassmate", flag(classmate), "fisMaster", flag(activeApprentices(u.id, v.id).size() > 0));
    }

    private void userRoutes() {
        on("/user/getSecCode.do", r -> {
            String name = need(r, "floginName");
            if (oneOf(r, "ftype", "1", "1", "2").equals("1") && byLogin(name) != null) throw no("该账号已注册");
            String code = String.format("%06d", random.nextInt(1_000_000));
            codes.put(name, code);
            // The code is only printed to the server console for a tester to read; nothing is sent
            // to the phone or mailbox named by floginName.
            System.out.println("[stub server] security code for " + name + ": " + code);
            return null;
        });
        on("/user/register.do", r -> {
            String name = need(r, "floginName"), pwd = need(r, "fpwd");
            checkCode(name, need(r, "fseccode"));
            if (byLogin(name) != null) throw no("该账号已注册");
            User u = newUser(name, pwd, opt(r, "fname", "").isBlank() ? name : r.params.get("fname").trim());
            u.sex = oneOf(r, "fsex", "1", "0", "1");
            if (!opt(r, "fbirthDay", "").isBlank()) u.birth = date(need(r, "fbirthDay"));
            return null;
        });
        on("/user/loginByAccount.do", r -> {
            User u = byLogin(need(r, "floginName"));
            if (u == null) throw no("账号不存在");
            if (!u.pwd.equals(need(r, "fpwd"))) throw no("密码错误");
            return session(u, r);
        });
        on("/user/pwdRefind.do", r -> {
            String name = need(r, "floginName");
            User u = byLogin(name);
            if (u == null) throw no("账号不存在");
            checkCode(name, need(r, "fseccode"));
            return m("fuserkey", session(u, r).get("fuserkey"));
        });
        on("/user/pwdModify.do", r -> {
            me(r).pwd = need(r, "fnewpwd");
            return null;
        });
        on("/user/accountModify.do", r -> {
            User u = me(r);
            String name = need(r, "fnewAccount");
            checkCode(name, need(r, "fseccode"));
            if (byLogin(name) != null && byLogin(name) != u) throw no("该账号已被使用");
            u.loginName = name;
            return null;
        });
        on("/user/setLoginNameByWeiXinUser.do", r -> {
            User u = me(r);
            String name = need(r, "floginName"), pwd = need(r, "fpwd");
            checkCode(name, need(r, "fseccode"));
            if (byLogin(name) != null && byLogin(name) != u) throw no("该账号已被使用");
            u.loginName = name;
            u.pwd = pwd;
            return null;
        });
        on("/user/loginByWeiXin.do", r -> {
            String type = oneOf(r, "ftype", "", "0", "1", "2");
            if (type.equals("0")) {
                // In WeChat's own sign-in, the server exchanges the auth code with WeChat for an
                // access token and an openid. This stub instead takes fcode itself as the openid
                // and makes up the token locally, so each distinct code string stands for one
                // WeChat identity.
                String openid = need(r, "fcode");
                for (User u : users.values()) if (openid.equals(u.openid)) return session(u, r);
                String token = UUID.randomUUID().toString().replace("-", "");
                wxTokens.put(token, openid);
                return m("access_token", token, "openid", openid);
            }
            String openid = need(r, "openid");
            if (!openid.equals(wxTokens.get(need(r, "access_token")))) throw no("微信授权已失效，请重新登录");
            for (User u : users.values()) if (openid.equals(u.openid)) return session(u, r);
            User u;
            if (type.equals("1")) {
                u = newUser("", UUID.randomUUID().toString(), "微信用户");
                u.name = "微信用户" + u.id;
            } else {
                u = byLogin(need(r, "floginName"));
                if (u == null) throw no("账号不存在");
                if (!u.pwd.equals(need(r, "fpwd"))) throw no("密码错误");
                if (u.openid != null) throw no("该账号已绑定其他微信");
            }
            u.openid = openid;
            return session(u, r);
        });
        on("/user/getUserInfo.do", r -> {
            User v = me(r);
            return userInfo(resp(r, v), r, v);
        });
        on("/user/editUserInfo.do", r -> {
            User u = me(r);
            String value = opt(r, "fvalue", "").trim();
            switch (need(r, "ftype")) {
                case "1" -> {
                    if (value.isEmpty()) throw no("姓名不能为空");
                    u.name = value;
                }
                case "3" -> u.mobile = value;
                case "4" -> u.affiliation = value;
                case "5" -> u.email = value;
                case "8" -> u.orcid = value;
                case "9" -> u.researcherId = value;
                case "11" -> u.desc = value;
                case "13" -> u.birth = value.isEmpty() ? "" : date(value);
                case "15" -> u.address = value;
                default -> throw no("不支持的修改类型: " + r.params.get("ftype"));
            }
            return null;
        });
        records("Education", u -> u.edu, "feducationId", true, "fschool", "ffinishYear", "fmajor", "fdiplomas");
        records("Experience", u -> u.exp, "fexperienceId", true, "forgName", "fbeginYear", "fendYear", "ftitle");
        records("SocialService", u -> u.social, "fsocialServiceId", true, "forgName", "fbeginYear", "fendYear", "ftitle");
        records("Reward", u -> u.reward, "frewardId", true, "freward", "fgetYear", "fissuer");
        on("/user/editResearchInterest.do", r -> {
            me(r).interests = strings(r, "fvalueList");
            return null;
        });
        on("/user/editResearchField.do", r -> {
            me(r).fields = strings(r, "fvalueList");
            return null;
        });
        on("/user/uploadPortrait.do", r -> {
            User u = me(r);
            Media md = save(file(r, "fcover", "头像"), u, "portrait");
            u.portrait = md.file;
            return m("furl", url(r, md.file));
        });
    }

    private static String date(String v) {
        try {
            return LocalDate.parse(v.trim()).toString();
        } catch (DateTimeParseException e) {
            throw no("日期格式应为 yyyy-MM-dd");
        }
    }

    /** add/edit/del for one kind of profile record; the first field is required when adding. */
    private void records(String kind, Function<User, Map<String, Map<String, Object>>> of, String idKey,
                         boolean withEdit, String... fields) {
        on("/user/add" + kind + ".do", r -> {
            User u = me(r);
            need(r, fields[0]);
            Map<String, Object> rec = m("fid", id());
            for (String f : fields) rec.put(f, opt(r, f, "").trim());
            of.apply(u).put((String) rec.get("fid"), rec);
            return m("retObjId", rec.get("fid"));
        });
        if (withEdit) on("/user/edit" + kind + ".do", r -> {
            Map<String, Object> rec = find(of.apply(me(r)), need(r, idKey), "记录");
            for (String f : fields) if (r.params.containsKey(f)) rec.put(f, r.params.get(f).trim());
            return m("retObjId", rec.get("fid"));
        });
        on("/user/del" + kind + ".do", r -> {
            Map<String, Map<String, Object>> recs = of.apply(me(r));
            find(recs, need(r, idKey), "记录");
            recs.remove(r.params.get(idKey).trim());
            return null;
        });
    }

    // ------------------------------------------------------------------ relations and apprenticeships

    /** Rows of {group title, user id} paged, then folded back into RelationUserBean groups. */
    private List<Map<String, Object>> groups(Req r, List<String[]> rows, Function<String[], Map<String, Object>> bean) {
        Map<String, List<Object>> g = new LinkedHashMap<>();
        for (String[] row : page(r, rows)) g.computeIfAbsent(row[0], k -> new ArrayList<>()).add(bean.apply(row));
        List<Map<String, Object>> out = new ArrayList<>();
        g.forEach((title, l) -> out.add(m("fgroupTitle", title, "fgroupList", l)));
        return out;
    }

    private Msg message(String to, User from, String cls, String title, String content, boolean ask) {
        Msg g = new Msg();
        g.id = id();
        g.to = to;
        g.from = from.id;
        g.cls = cls;
        g.title = title;
        g.content = content;
        g.time = now();
        g.done = ask ? "0" : "1";
        msgs.put(g.id, g);
        return g;
    }

    /** Whether an unanswered request of this class is open about ref (a circle, activity or person id; ids are unique). */
    private boolean pending(String cls, String from, String to, String ref) {
        for (Msg g : msgs.values())
            if (g.cls.equals(cls) && g.done.equals("0") && (from == null || g.from.equals(from))
                    && (to == null || g.to.equals(to)) && (g.circle + g.activity + g.person).equals(ref))
                return true;
        return false;
    }

    private static String note(String note) {
        return note == null || note.isBlank() ? "" : "，留言: " + note.trim();
    }

    private Apprentice between(String a, String b) {
        for (Apprentice x : apprentices.values())
            if (x.teacher.equals(a) && x.student.equals(b) || x.teacher.equals(b) && x.student.equals(a)) return x;
        return null;
    }

    private Apprentice ownApprentice(Req r, User me) {
        Apprentice a = find(apprentices, need(r, "fapprenticeid"), "师承关系");
        if (!a.teacher.equals(me.id) && !a.student.equals(me.id)) throw no("师承关系不存在");
        return a;
    }

    private Map<String, Object> apprenticeBean(Apprentice a, User other, Req r, User v) {
        Map<String, Object> b = userBean(other, r, v);
        b.put("fapprenticeid", a == null ? "" : a.id);
        b.put("fsubject", a == null ? "" : a.subject);
        b.put("fbeginDate", a == null ? "" : a.begin);
        b.put("fstatus", a == null ? "" : a.status);
        return b;
    }

    private List<User> otherUsers(Req r, User v, String type) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (u == v || !hit(r, u.name, u.loginName)) continue;
            Apprentice a = between(u.id, v.id);
            if (type.equals("1") ? rel(v, u).equals("0") : a == null || !a.status.equals("1")) out.add(u);
        }
        return out;
    }

    private void relationRoutes() {
        // the whole directory, the caller included: it is also the picker for an activity's host and speaker
        on("/relation/searchAllUserList.do", r -> {
            User v = me(r);
            List<Object> l = new ArrayList<>();
            for (User u : page(r, users.values().stream().filter(u -> hit(r, u.name, u.loginName)).toList()))
                l.add(userBean(u, r, v));
            return list(l);
        });
        on("/relation/searchRelationUserList.do", r -> {
            User v = me(r);
            List<String[]> rows = new ArrayList<>();
            if (oneOf(r, "fgroupType", "1", "1", "2").equals("1")) {
                String[][] kinds = {{"3", "好友"}, {"2", "关注"}, {"1", "收藏"}, {"-1", "黑名单"}};
                for (String[] k : kinds)
                    for (User u : users.values())
                        if (u != v && rel(v, u).equals(k[0]) && hit(r, u.name, u.loginName)) rows.add(new String[]{k[1], u.id});
            } else {
                Set<String> seen = new HashSet<>();
                for (Circle c : circles.values())
                    if (member(c, v.id))
                        for (String id : c.roles.keySet()) {
                            User u = users.get(id);
                            if (member(c, id) && u != v && rel(v, u).equals("0") && hit(r, u.name, u.loginName) && seen.add(id))
                                rows.add(new String[]{"圈友", id});
                        }
                for (User u : users.values())
                    if (u != v && rel(v, u).equals("0") && !rel(u, v).equals("0") && !rel(u, v).equals("-1")
                            && hit(r, u.name, u.loginName) && seen.add(u.id))
                        rows.add(new String[]{"关注我的人", u.id});
            }
            return m("retList", groups(r, rows, row -> userBean(users.get(row[1]), r, v)), "fcanManage", "1");
        });
        on("/relation/searchOtherUserCount.do", r -> {
            User v = me(r);
            return m("retCount", count(otherUsers(r, v, oneOf(r, "fsearchType", "1", "1", "2")).size()));
        });
        on("/relation/searchOtherUserList.do", r -> {
            User v = me(r);
            List<Object> l = new ArrayList<>();
            for (User u : page(r, otherUsers(r, v, oneOf(r, "fsearchType", "1", "1", "2")))) l.add(userBean(u, r, v));
            return list(l);
        });
        on("/relation/editRelation.do", r -> {
            User v = me(r), t = find(users, need(r, "frespid"), "用户");
            String value = oneOf(r, "frelationValue", "", "-1", "0", "1", "2", "3");
            if (t == v) throw no("不能和自己建立关系");
            String old = rel(v, t);
            if (value.equals("3")) {
                if (old.equals("3")) return null;
                if (rel(t, v).equals("-1")) throw no("对方拒绝添加好友");
                if (t.applyFriend.equals("1")) {
                    if (pending("4", v.id, t.id, t.id)) throw no("好友申请已发送，请等待对方处理");
                    message(t.id, v, "4", "好友申请", v.name + " 请求添加您为好友" + note(r.params.get("fnote")), true).person = t.id;
                    return null;
                }
                setRel(t.id, v.id, "3");
            } else if (old.equals("3") && rel(t, v).equals("3")) {
                setRel(t.id, v.id, "0");
            }
            setRel(v.id, t.id, value);
            return null;
        });
        on("/relation/applyApprentice.do", r -> {
            User v = me(r), t = find(users, need(r, "frespid"), "用户");
            String type = oneOf(r, "finviteType", "", "1", "2");
            if (t == v) throw no("不能和自己建立师承关系");
            if (between(v.id, t.id) != null) throw no("你们之间已有师承关系或申请");
            Apprentice a = new Apprentice();
            a.id = id();
            a.teacher = type.equals("1") ? v.id : t.id;
            a.student = type.equals("1") ? t.id : v.id;
            a.subject = opt(r, "fsubject", "").trim();
            a.begin = opt(r, "fbeginDate", "").trim();
            a.note = opt(r, "fnote", "").trim();
            apprentices.put(a.id, a);
            String what = type.equals("1") ? "老师" : "学生";
            message(t.id, v, "3", "师承申请", v.name + " 申请成为您的" + what
                    + (a.subject.isEmpty() ? "" : "，科目: " + a.subject) + note(a.note), true).apprentice = a.id;
            return null;
        });
        on("/relation/delApprentice.do", r -> {
            apprentices.remove(ownApprentice(r, me(r)).id);
            return null;
        });
        on("/relation/editApprentice.do", r -> {
            Apprentice a = ownApprentice(r, me(r));
            a.subject = opt(r, "fsubject", a.subject).trim();
            a.begin = opt(r, "fbeginDate", a.begin).trim();
            return null;
        });
        on("/relation/searchApprenticeUserList.do", r -> {
            User v = me(r), who = resp(r, v);
            List<String[]> rows = new ArrayList<>();
            if (oneOf(r, "fsearchType", "1", "1", "2").equals("1")) {
                for (Apprentice a : apprentices.values())
                    if (a.status.equals("1") && a.student.equals(who.id) && hit(r, users.get(a.teacher).name))
                        rows.add(new String[]{"老师", a.teacher, a.id});
                for (Apprentice a : apprentices.values())
                    if (a.status.equals("1") && a.teacher.equals(who.id) && hit(r, users.get(a.student).name))
                        rows.add(new String[]{"学生", a.student, a.id});
            } else {
                Set<String> seen = new LinkedHashSet<>();
                for (String t : activeApprentices(null, who.id))
                    for (String s : activeApprentices(t, null))
                        if (!s.equals(who.id) && hit(r, users.get(s).name) && seen.add(s)) rows.add(new String[]{"同门", s, ""});
            }
            return m("retList", groups(r, rows, row -> {
                Apprentice a = apprentices.get(row[2]);
                Map<String, Object> b = apprenticeBean(a, users.get(row[1]), r, v);
                List<Object> others = new ArrayList<>();
                if (row[0].equals("老师"))
                    for (Apprentice o : apprentices.values())
                        if (o.status.equals("1") && o.teacher.equals(row[1]) && !o.student.equals(who.id))
                            others.add(apprenticeBean(o, users.get(o.student), r, v));
                b.put("fothers", others);
                return b;
            }), "fcanManage", flag(who == v));
        });
    }

    // ------------------------------------------------------------------ circles

    private static String role(Circle c, String user) {
        return c.roles.getOrDefault(user, "0");
    }

    private static boolean member(Circle c, String user) {
        return Integer.parseInt(role(c, user)) >= 1;
    }

    private Map<String, Object> circleBean(Circle c, Req r, User v) {
        User cr = users.get(c.creator);
        long persons = c.roles.keySet().stream().filter(id -> member(c, id)).count();
        long articles = shares.values().stream().filter(s -> s.circle().equals(c.id)).count();
        return m("fpersonCount", count(persons), "farticleCount", count(articles), "fid", c.id, "fimgUrl", url(r, c.cover),
                "ftitle", c.title, "fcreaterId", cr.id, "fcreaterName", cr.name, "fcreaterPortrait", portrait(r, cr),
                "fpurpose", c.purpose, "fnotice", c.notice, "fdesc", c.desc, "fsearchable", c.searchable,
                "fpermitNeed", c.permitNeed, "fclose", c.close, "fprivacy", c.privacy, "fisCreater", flag(cr == v),
                "fdefaultCover", flag(c.cover.isEmpty()), "fconversationId", "circle" + c.id, "freqRole", role(c, v.id),
                "fcanEdit", flag(cr == v));
    }

    private Circle ownCircle(Req r, User v) {
        Circle c = find(circles, need(r, "fcircleId"), "圈子");
        if (!c.creator.equals(v.id)) throw no("只有圈子创建者可以这样做");
        return c;
    }

    private Circle openCircle(Req r) {
        Circle c = find(circles, need(r, "fcircleId"), "圈子");
        if (c.close.equals("1")) throw no("圈子已关闭");
        return c;
    }

    private List<Circle> otherCircles(Req r, User who) {
        List<Circle> l = new ArrayList<>();
        for (Circle c : newestFirst(circles.values(), c -> c.id))
            if (!member(c, who.id) && c.searchable.equals("1") && c.close.equals("0") && hit(r, c.title, c.desc, c.purpose))
                l.add(c);
        return l;
    }

    private List<Object> circleBeans(Req r, User v, List<Circle> l) {
        List<Object> out = new ArrayList<>();
        for (Circle c : page(r, l)) out.add(circleBean(c, r, v));
        return out;
    }

    private void circleRoutes() {
        on("/circle/addCircle.do", r -> {
            User v = me(r);
            Circle c = new Circle();
            c.title = need(r, "ftitle");
            c.id = id();
            c.creator = v.id;
            c.purpose = opt(r, "fpurpose", "").trim();
            c.notice = opt(r, "fnotice", "").trim();
            c.desc = opt(r, "fdesc", "").trim();
            c.searchable = oneOf(r, "fsearchable", "1", "0", "1");
            c.permitNeed = oneOf(r, "fpermitNeed", "0", "0", "1");
            c.privacy = oneOf(r, "fprivacy", "0", "0", "1");
            if (!files(r, "fcover").isEmpty()) c.cover = save(file(r, "fcover", "封面"), v, "cover").file;
            c.roles.put(v.id, "100");
            circles.put(c.id, c);
            return m("fid", c.id);
        });
        on("/circle/getCircleInfo.do", r -> {
            User v = me(r);
            return circleBean(find(circles, need(r, "fcircleId"), "圈子"), r, v);
        });
        on("/circle/searchCircleList.do", r -> {
            User v = me(r), who = resp(r, v);
            String creater = oneOf(r, "fcreaterSearch", "-1", "-1", "0", "1"), close = oneOf(r, "fcloseSearch", "-1", "-1", "0", "1");
            List<Circle> l = new ArrayList<>();
            for (Circle c : newestFirst(circles.values(), c -> c.id)) {
                boolean mine = c.creator.equals(who.id);
                if (member(c, who.id) && (creater.equals("-1") || creater.equals(flag(mine)))
                        && (close.equals("-1") || close.equals(c.close)) && hit(r, c.title, c.desc, c.purpose))
                    l.add(c);
            }
            return list(circleBeans(r, v, l));
        });
        on("/circle/searchOtherCircleCount.do", r -> {
            User v = me(r);
            return m("retCount", count(otherCircles(r, resp(r, v)).size()));
        });
        on("/circle/searchOtherCircleList.do", r -> {
            User v = me(r);
            return list(circleBeans(r, v, otherCircles(r, resp(r, v))));
        });
        on("/circle/editCircle.do", r -> {
            Circle c = ownCircle(r, me(r));
            String value = opt(r, "fvalue", "").trim();
            switch (need(r, "ftype")) {
                case "1" -> {
                    if (value.isEmpty()) throw no("标题不能为空");
                    c.title = value;
                }
                case "2" -> c.purpose = value;
                case "3" -> c.notice = value;
                case "5" -> c.permitNeed = oneOf(r, "fvalue", "", "0", "1");
                case "6" -> c.desc = value;
                default -> throw no("不支持的修改类型: " + r.params.get("ftype"));
            }
            return null;
        });
        on("/circle/uploadCircleCover.do", r -> {
            User v = me(r);
            Circle c = ownCircle(r, v);
            c.cover = save(file(r, "fcover", "封面"), v, "cover").file;
            return m("furl", url(r, c.cover));
        });
        on("/circle/closeCircle.do", r -> {
            ownCircle(r, me(r)).close = "1";
            return null;
        });
        on("/circle/delCircle.do", r -> {
            Circle c = ownCircle(r, me(r));
            circles.remove(c.id);
            shares.values().removeIf(s -> s.circle().equals(c.id));
            return null;
        });
        on("/circle/applyJoinCircle.do", r -> {
            User v = me(r);
            Circle c = openCircle(r);
            if (member(c, v.id)) throw no("您已是圈子成员");
            if (role(c, v.id).equals("-1")) throw no("您已被圈子拉黑，不能加入");
            if (pending("1", v.id, null, c.id)) throw no("已申请，请等待审核");
            if (c.permitNeed.equals("1"))
                message(c.creator, v, "1", "加入圈子申请", v.name + " 申请加入圈子「" + c.title + "」" + note(r.params.get("fnote")), true).circle = c.id;
            else c.roles.put(v.id, "1");
            return null;
        });
        on("/circle/inviteJoinCircle.do", r -> {
            User v = me(r), t = find(users, need(r, "frespid"), "用户");
            Circle c = openCircle(r);
            if (!member(c, v.id)) throw no("您不是圈子成员，不能邀请");
            if (member(c, t.id)) throw no("对方已是圈子成员");
            if (role(c, t.id).equals("-1")) throw no("对方已被圈子拉黑");
            if (pending("2", null, t.id, c.id)) throw no("已邀请，请等待对方处理");
            message(t.id, v, "2", "圈子邀请", v.name + " 邀请您加入圈子「" + c.title + "」" + note(r.params.get("fnote")), true).circle = c.id;
            return null;
        });
        on("/circle/outCircle.do", r -> {
            User v = me(r);
            Circle c = find(circles, need(r, "fcircleId"), "圈子");
            if (!member(c, v.id)) throw no("您不是圈子成员");
            if (c.creator.equals(v.id)) throw no("创建者不能退出圈子，可以关闭或删除圈子");
            c.roles.remove(v.id);
            return null;
        });
        on("/circle/editCircleUserRole.do", r -> {
            User v = me(r);
            Circle c = find(circles, need(r, "fcircleId"), "圈子");
            String target = find(users, need(r, "frespid"), "用户").id, to = oneOf(r, "frole", "", "-1", "0", "1", "99");
            String mine = role(c, v.id), theirs = role(c, target);
            if (!mine.equals("100") && !mine.equals("99")) throw no("只有圈子管理者可以修改角色");
            if (theirs.equals("0")) throw no("该用户不在圈子中");
            if (theirs.equals("100") || (theirs.equals("99") && !mine.equals("100"))) throw no("不能修改该用户的角色");
            if (to.equals("0")) c.roles.remove(target);
            else c.roles.put(target, to);
            return null;
        });
        on("/circle/searchCircleUserList.do", r -> {
            User v = me(r);
            Circle c = find(circles, need(r, "fcircleId"), "圈子");
            List<String[]> rows = new ArrayList<>();
            if (oneOf(r, "fgroupType", "1", "1", "2").equals("1")) {
                String[][] kinds = {{"100", "创建者"}, {"99", "管理员"}, {"1", "成员"}};
                for (String[] k : kinds)
                    c.roles.forEach((id, role) -> {
                        if (role.equals(k[0]) && hit(r, users.get(id).name)) rows.add(new String[]{k[1], id});
                    });
            } else {
                c.roles.forEach((id, role) -> {
                    if (role.equals("-1") && hit(r, users.get(id).name)) rows.add(new String[]{"黑名单", id});
                });
                for (Msg g : msgs.values())
                    if (g.circle.equals(c.id) && g.done.equals("0") && (g.cls.equals("1") || g.cls.equals("2"))) {
                        String id = g.cls.equals("1") ? g.from : g.to;
                        if (hit(r, users.get(id).name)) rows.add(new String[]{g.cls.equals("1") ? "申请中" : "邀请中", id});
                    }
            }
            return m("retList", groups(r, rows, row -> {
                Map<String, Object> b = userBean(users.get(row[1]), r, v);
                b.put("froleValue", role(c, row[1]));
                return b;
            }), "fcanManage", flag(role(c, v.id).equals("100") || role(c, v.id).equals("99")));
        });
    }

    // ------------------------------------------------------------------ posts

    /** The post behind a post id or a share ("relation") id. */
    private Post post(String id) {
        Share s = id == null ? null : shares.get(id.trim());
        return find(posts, s != null ? s.post() : id, "文章");
    }

    private Post ownPost(Req r, String key, User v) {
        Post p = post(need(r, key));
        if (!p.creator.equals(v.id)) throw no("只有作者可以修改文章");
        return p;
    }

    private List<Object> mediaBeans(List<String> ids, Req r) {
        List<Object> l = new ArrayList<>();
        for (String id : ids) {
            Media md = media.get(id);
            if (md != null) l.add(m("fid", md.id, "ftitle", md.title, "furl", url(r, md.file), "fclsVal", md.cls));
        }
        return l;
    }

    private String firstImage(List<String> ids, Req r) {
        for (String id : ids) if (media.containsKey(id) && media.get(id).cls.equals("1")) return url(r, media.get(id).file);
        return "";
    }

    private static String abstractOf(String text) {
        return text.length() > 100 ? text.substring(0, 100) + "…" : text;
    }

    private String zans(String key) {
        return count(likes.getOrDefault(key, Set.of()).size());
    }

    private String zaned(String key, User v) {
        return flag(likes.getOrDefault(key, Set.of()).contains(v.id));
    }

    private String commentCount(String key) {
        return count(comments.values().stream().filter(c -> c.obj().equals(key)).count());
    }

    private Collect collect(User v, String type, String obj) {
        for (Collect c : collects.values()) if (c.user.equals(v.id) && c.type.equals(type) && c.obj.equals(obj)) return c;
        return null;
    }

    private String collectCount(String type, String obj) {
        return count(collects.values().stream().filter(c -> c.type.equals(type) && c.obj.equals(obj)).count());
    }

    private Map<String, Object> articleBean(Post p, Share s, Req r, User v) {
        User cr = users.get(p.creator);
        List<String> names = new ArrayList<>();
        for (Share x : shares.values()) if (x.post().equals(p.id)) names.add(circles.get(x.circle()).title);
        String key = "1:" + p.id;
        return m("fid", p.id, "fpostRelationId", s == null ? "" : s.id(), "ftitle", p.title, "fimgUrl", firstImage(p.media, r),
                "fcreaterId", cr.id, "fcreaterName", cr.name, "fcreaterPortrait", portrait(r, cr), "fkindTime", p.time,
                "fonTop", "0", "flocked", "0", "fcontent", p.content, "fzanCount", zans(key), "fisZaned", zaned(key, v),
                "fcommentCount", commentCount(key), "fmediaCount", count(p.media.size()),
                "fshareFirstTitle", names.isEmpty() ? "" : names.get(0), "fshareCount", collectCount("1", p.id),
                "ftype", 1, "fabstract", abstractOf(p.content), "fmediaList", mediaBeans(p.media, r),
                "shareNameList", String.join(",", names), "fisCollection", flag(collect(v, "1", p.id) != null));
    }

    /** Circle ids from fshareList text such as [{'fobjType':'6','fobjId':'9'}]; each must be an open circle of v. */
    private List<String> shareTargets(Req r, String key, User v) {
        List<String> out = new ArrayList<>();
        for (Object o : jsonList(r, key)) {
            if (!(o instanceof Map<?, ?> t)) throw no("参数格式错误: " + key);
            Circle c = find(circles, String.valueOf(t.get("fobjId")), "圈子");
            if (!member(c, v.id) || c.close.equals("1")) throw no("不能分享到圈子「" + c.title + "」");
            if (!out.contains(c.id)) out.add(c.id);
        }
        return out;
    }

    private void setShares(Post p, List<String> circleIds) {
        shares.values().removeIf(s -> s.post().equals(p.id) && !circleIds.contains(s.circle()));
        for (String c : circleIds)
            if (shares.values().stream().noneMatch(s -> s.post().equals(p.id) && s.circle().equals(c))) {
                Share s = new Share(id(), p.id, c);
                shares.put(s.id(), s);
            }
    }

    private List<Object> addImages(Post p, Req r, User v) {
        List<Upload> ups = files(r, "fmedia");
        if (p.media.size() + ups.size() > 9) throw no("最多9张图片");
        List<String> ids = new ArrayList<>();
        for (Upload u : ups) {
            Media md = save(u, v, null);
            media.put(md.id, md);
            p.media.add(md.id);
            ids.add(md.id);
        }
        return mediaBeans(ids, r);
    }

    private void dropMedia(Media md) {
        media.remove(md.id);
        for (Post p : posts.values()) p.media.remove(md.id);
        for (Act a : acts.values()) a.media.remove(md.id);
        try {
            Files.deleteIfExists(dir.resolve(md.file));
        } catch (IOException ignored) {
            // the record is gone; a file left in the temp folder is removed when the server stops
        }
    }

    private void postRoutes() {
        on("/post/addPost.do", r -> {
            User v = me(r);
            Post p = new Post();
            p.title = need(r, "ftitle");
            p.content = need(r, "fcontent");
            List<String> targets = shareTargets(r, "fshareList", v);
            p.id = id();
            p.creator = v.id;
            p.time = now();
            addImages(p, r, v);
            posts.put(p.id, p);
            setShares(p, targets);
            return m("fid", p.id);
        });
        on("/post/editPostInfo.do", r -> {
            User v = me(r);
            Post p = ownPost(r, "fpostId", v);
            String value = opt(r, "fvalue", "").trim();
            switch (need(r, "ftype")) {
                case "1" -> {
                    if (value.isEmpty()) throw no("标题不能为空");
                    p.title = value;
                }
                case "2" -> {
                    if (value.isEmpty()) throw no("内容不能为空");
                    p.content = value;
                }
                case "6" -> setShares(p, shareTargets(r, "fvalue", v));
                default -> throw no("不支持的修改类型: " + r.params.get("ftype"));
            }
            return null;
        });
        on("/post/uploadImg.do", r -> {
            User v = me(r);
            Post p = ownPost(r, "fpostid", v);
            if (files(r, "fmedia").isEmpty()) throw no("请选择图片");
            return list(addImages(p, r, v));
        });
        on("/post/delImg.do", r -> {
            User v = me(r);
            Post p = ownPost(r, "fpostid", v);
            List<String> ids = strings(r, "fimgids");
            if (ids.isEmpty()) throw no("缺少参数: fimgids");
            for (String id : ids) if (!p.media.contains(id)) throw no("图片不存在");
            for (String id : ids) dropMedia(media.get(id));
            return null;
        });
        on("/post/delPost.do", r -> {
            User v = me(r);
            Post p = ownPost(r, "fpostId", v);
            posts.remove(p.id);
            shares.values().removeIf(s -> s.post().equals(p.id));
            comments.values().removeIf(c -> c.obj().equals("1:" + p.id));
            likes.remove("1:" + p.id);
            collects.values().removeIf(c -> c.type.equals("1") && c.obj.equals(p.id));
            for (String id : new ArrayList<>(p.media)) if (media.containsKey(id)) dropMedia(media.get(id));
            return null;
        });
        on("/post/getPostInfoById.do", r -> {
            User v = me(r);
            String id = need(r, "fpostId");
            return articleBean(post(id), shares.get(id), r, v);
        });
        on("/post/getPostInfoByRelationId.do", r -> {
            User v = me(r);
            Share s = find(shares, need(r, "fpostRelationId"), "文章");
            return articleBean(posts.get(s.post()), s, r, v);
        });
        on("/post/searchCirclePostList.do", r -> {
            User v = me(r);
            Circle c = find(circles, need(r, "fcircleId"), "圈子");
            String type = oneOf(r, "fsearchType", "1", "1", "2", "3");
            List<Share> l = new ArrayList<>();
            for (Share s : newestFirst(shares.values(), Share::id)) {
                Post p = posts.get(s.post());
                if (type.equals("1") && s.circle().equals(c.id) && hit(r, p.title, p.content, users.get(p.creator).name)) l.add(s);
            }
            List<Object> out = new ArrayList<>();
            for (Share s : page(r, l)) out.add(articleBean(posts.get(s.post()), s, r, v));
            return list(out);
        });
        on("/post/searchUserPostList.do", r -> {
            User v = me(r), who = resp(r, v);
            List<Object> out = new ArrayList<>();
            for (Post p : page(r, newestFirst(posts.values(), p -> p.id).stream()
                    .filter(p -> p.creator.equals(who.id) && hit(r, p.title, p.content)).toList()))
                out.add(articleBean(p, null, r, v));
            return list(out);
        });
        on("/post/getCanShareList.do", r -> {
            User v = me(r);
            String postId = opt(r, "fpostId", "0").trim();
            Post p = postId.isEmpty() || postId.equals("0") ? null : post(postId);
            List<Object> out = new ArrayList<>();
            for (Circle c : circles.values()) {
                if (!member(c, v.id) || c.close.equals("1")) continue;
                User cr = users.get(c.creator);
                boolean shared = p != null && shares.values().stream().anyMatch(s -> s.post().equals(p.id) && s.circle().equals(c.id));
                out.add(m("fobjid", c.id, "fobjType", "6", "fimgUrl", url(r, c.cover), "ftitle", c.title,
                        "fcreaterid", cr.id, "fcreaterName", cr.name, "fisShare", flag(shared)));
            }
            return list(out);
        });
    }

    // ------------------------------------------------------------------ activities

    private static LocalDateTime time(Req r, String k) {
        String v = need(r, k);
        try {
            return LocalDateTime.parse(v, TIME);
        } catch (DateTimeParseException e) {
            throw no("时间格式应为 yyyy-MM-dd HH:mm: " + k);
        }
    }

    private static String number(String v) {
        if (v == null || v.isBlank()) return null;
        try {
            Double.parseDouble(v.trim());
            return v.trim();
        } catch (NumberFormatException e) {
            throw no("经纬度格式错误");
        }
    }

    private static String status(Act a) {
        if (a.draft.equals("1")) return "0";
        LocalDateTime n = LocalDateTime.now();
        return n.isBefore(a.start) ? "1" : n.isAfter(a.end) ? "3" : "2";
    }

    private static boolean manages(Act a, User v) {
        Part p = a.parts.get(v.id);
        return a.creator.equals(v.id) || a.host.equals(v.id) || p != null && p.role.equals("3");
    }

    private static boolean involved(Act a, User u) {
        return a.creator.equals(u.id) || a.host.equals(u.id) || a.speaker.equals(u.id) || a.parts.containsKey(u.id);
    }

    private static boolean visible(Act a, User v) {
        return !a.draft.equals("1") || a.creator.equals(v.id);
    }

    private long applied(Act a) {
        return a.parts.values().stream().filter(p -> p.status.equals("1")).count();
    }

    private Map<String, Object> actBean(Act a, Req r, User v) {
        User cr = users.get(a.creator), host = users.get(a.host), sp = users.get(a.speaker);
        String st = status(a);
        Part mine = a.parts.get(v.id);
        boolean live = st.equals("1") || st.equals("2");
        String qr = mine == null ? "" : "http://" + r.host + "/app/qr?c="
                + URLEncoder.encode("{\"fActivityId\":" + a.id + ",\"fRespId\":" + v.id + "}", StandardCharsets.UTF_8);
        return m("fid", a.id, "fcreaterId", cr.id, "fcreaterName", cr.name, "fcreaterPortrait", portrait(r, cr),
                "fcreateTime", a.time, "fspeakerId", sp == null ? "0" : sp.id,
                "fspeakerName", sp == null ? a.outsideSpeaker : sp.name, "fspeakerBrief", a.speakerBrief,
                "frole", mine == null ? "0" : mine.role, "fhostId", host.id, "fhostName", host.name, "fstatus", st,
                "fstatusDesc", List.of("草稿", "已发布", "进行中", "已结束").get(Integer.parseInt(st)),
                "fcoverUrl", url(r, a.cover), "fimgUrl", a.cover.isEmpty() ? portrait(r, cr) : url(r, a.cover),
                "ftitle", a.title, "fsubTitle", a.subTitle, "fbrief", a.brief, "fdesc", a.brief,
                "fstartTime", a.startText, "fendTime", a.endText, "fcheckinTime", a.checkinText, "faddress", a.address,
                "fcity", "", "flng", a.lng, "flat", a.lat, "fapplyCount", count(applied(a)), "fqrcodeActivity", qr,
                "fconversationId", "activity" + a.id, "fbtnApply", flag(live && mine == null && !a.creator.equals(v.id)),
                "fbtnApplyCancel", flag(live && mine != null && mine.checkin.isEmpty()),
                "fbtnCheckin", flag(live && mine != null && mine.status.equals("1") && mine.checkin.isEmpty()),
                "fbtnCheckinScan", flag(live && manages(a, v)), "fisCollection", flag(collect(v, "3", a.id) != null),
                "fcanEdit", flag(a.creator.equals(v.id)), "fpermitNeed", a.permitNeed,
                "fmediaCount", count(a.media.size()), "fmediaList", mediaBeans(a.media, r));
    }

    private Act activity(Req r) {
        return find(acts, need(r, "factivityId"), "活动");
    }

    private List<Act> month(Req r, User v, boolean byDay) {
        int y = num(r, "fyear", 0), mo = num(r, "fmonth", 0), d = byDay ? num(r, "fday", 0) : 0;
        if (y < 1 || mo < 1 || mo > 12) throw no("年月参数错误");
        List<Act> l = new ArrayList<>();
        for (Act a : acts.values())
            if (visible(a, v) && a.start.getYear() == y && a.start.getMonthValue() == mo && (d == 0 || a.start.getDayOfMonth() == d))
                l.add(a);
        l.sort(Comparator.comparing((Act a) -> a.start).thenComparing(a -> Integer.parseInt(a.id)));
        return l;
    }

    private void activityRoutes() {
        on("/activity/addActivity.do", r -> {
            User v = me(r);
            Act a = new Act();
            a.title = need(r, "ftitle");
            a.host = find(users, need(r, "fhosterId"), "主持人").id;
            a.start = time(r, "fstartTime");
            a.end = time(r, "fendTime");
            time(r, "fcheckInTime");
            if (a.end.isBefore(a.start)) throw no("结束时间不能早于开始时间");
            a.address = need(r, "faddress");
            String speaker = opt(r, "fspeakerId", "0").trim();
            a.speaker = speaker.isEmpty() || speaker.equals("0") ? "0" : find(users, speaker, "讲师").id;
            List<String> files = strings(r, "fmediaIdList");
            for (String id : files) find(media, id, "文件");
            a.id = id();
            a.creator = v.id;
            a.time = now();
            a.startText = r.params.get("fstartTime").trim();
            a.endText = r.params.get("fendTime").trim();
            a.checkinText = r.params.get("fcheckInTime").trim();
            a.subTitle = opt(r, "fsubTitle", "").trim();
            a.brief = opt(r, "fbrief", "").trim();
            a.outsideSpeaker = a.speaker.equals("0") ? opt(r, "foutsideSpeakerName", "").trim() : "";
            a.speakerBrief = opt(r, "fspeakerBrief", "").trim();
            a.lng = number(r.params.get("flng"));
            a.lat = number(r.params.get("flat"));
            a.permitNeed = oneOf(r, "fpermitNeed", "0", "0", "1");
            a.draft = oneOf(r, "fdraft", "0", "0", "1");
            a.media.addAll(files);
            if (!files(r, "fcover").isEmpty()) a.cover = save(file(r, "fcover", "封面"), v, "cover").file;
            acts.put(a.id, a);
            return m("fid", a.id);
        });
        on("/activity/getActivityInfo.do", r -> {
            User v = me(r);
            Act a = activity(r);
            if (!visible(a, v)) throw no("活动不存在");
            return actBean(a, r, v);
        });
        on("/activity/applyActivity.do", r -> {
            User v = me(r);
            Act a = activity(r);
            String st = status(a);
            if (!st.equals("1") && !st.equals("2")) throw no("活动" + (st.equals("3") ? "已结束" : "未发布") + "，不能报名");
            if (a.parts.containsKey(v.id)) throw no("您已报名");
            Part p = new Part();
            p.note = opt(r, "fnote", "").trim();
            p.status = a.permitNeed.equals("1") ? "0" : "1";
            a.parts.put(v.id, p);
            if (p.status.equals("0"))
                message(a.creator, v, "5", "活动报名", v.name + " 报名参加活动「" + a.title + "」" + note(p.note), true).activity = a.id;
            return null;
        });
        on("/activity/cancelActivity.do", r -> {
            User v = me(r);
            Act a = activity(r);
            Part p = a.parts.get(v.id);
            if (p == null) throw no("您未报名该活动");
            if (!p.checkin.isEmpty()) throw no("已签到，不能取消报名");
            a.parts.remove(v.id);
            return null;
        });
        on("/activity/signActivity.do", r -> {
            User v = me(r);
            Act a = activity(r);
            User t = find(users, need(r, "frespid"), "用户");
            if (!manages(a, v)) throw no("只有活动组织者可以签到");
            Part p = a.parts.get(t.id);
            if (p == null || !p.status.equals("1")) throw no(t.name + " 未报名该活动");
            if (!p.checkin.isEmpty()) throw no(t.name + " 已签到");
            p.checkin = now();
            return null;
        });
        on("/activity/editActivityPersonRole.do", r -> {
            User v = me(r);
            Act a = activity(r);
            if (!a.creator.equals(v.id) && !a.host.equals(v.id)) throw no("只有活动创建者或主持人可以修改角色");
            Part p = a.parts.get(find(users, need(r, "frespid"), "用户").id);
            if (p == null) throw no("该用户未报名该活动");
            p.role = oneOf(r, "frole", "", "1", "3");
            return null;
        });
        on("/activity/delActivity.do", r -> {
            User v = me(r);
            Act a = activity(r);
            if (!a.creator.equals(v.id)) throw no("只有活动创建者可以删除");
            acts.remove(a.id);
            comments.values().removeIf(c -> c.obj().equals("3:" + a.id));
            likes.remove("3:" + a.id);
            collects.values().removeIf(c -> c.type.equals("3") && c.obj.equals(a.id));
            return null;
        });
        on("/activity/searchActivityUserList.do", r -> {
            User v = me(r);
            Act a = activity(r);
            boolean byRole = oneOf(r, "fgroupType", "1", "1", "2").equals("1");
            List<String[]> rows = new ArrayList<>();
            String[] titles = byRole ? new String[]{"助理", "参与者"} : new String[]{"待审核", "已报名", "已签到"};
            for (String title : titles)
                a.parts.forEach((id, p) -> {
                    String g = byRole ? (p.role.equals("3") ? "助理" : "参与者")
                            : p.status.equals("0") ? "待审核" : p.checkin.isEmpty() ? "已报名" : "已签到";
                    if (g.equals(title) && hit(r, users.get(id).name)) rows.add(new String[]{title, id});
                });
            return m("retList", groups(r, rows, row -> {
                Part p = a.parts.get(row[1]);
                Map<String, Object> b = userBean(users.get(row[1]), r, v);
                b.put("froleValue", p.role);
                b.put("fstatus", p.status);
                return b;
            }), "fcanManage", flag(a.creator.equals(v.id) || a.host.equals(v.id)));
        });
        on("/activity/getCalendarActivityCount.do", r -> {
            User v = me(r), who = resp(r, v);
            Map<String, long[]> days = new TreeMap<>();
            for (Act a : month(r, v, false)) {
                long[] c = days.computeIfAbsent(a.start.toLocalDate().toString(), k -> new long[2]);
                c[0]++;
                if (involved(a, who)) c[1]++;
            }
            List<Object> out = new ArrayList<>();
            days.forEach((d, c) -> out.add(m("fdate", d, "fallCount", count(c[0]), "fmyJoinCount", count(c[1]))));
            return list(out);
        });
        on("/activity/getCalendarActivityList.do", r -> {
            User v = me(r);
            List<Object> out = new ArrayList<>();
            for (Act a : page(r, month(r, v, true))) out.add(actBean(a, r, v));
            return list(out);
        });
        on("/activity/editActivityInfo.do", r -> {
            User v = me(r);
            Act a = activity(r);
            if (!a.creator.equals(v.id)) throw no("只有活动创建者可以编辑");
            String type = need(r, "ftype"), value = opt(r, "fvalue", "").trim();
            switch (type) {
                case "1", "11" -> {
                    if (value.isEmpty()) throw no(type.equals("1") ? "标题不能为空" : "地址不能为空");
                    if (type.equals("1")) a.title = value;
                    else a.address = value;
                }
                case "3" -> a.brief = value;
                case "8", "9" -> {
                    LocalDateTime t = time(r, "fvalue");
                    if (type.equals("8") ? a.end.isBefore(t) : t.isBefore(a.start)) throw no("结束时间不能早于开始时间");
                    if (type.equals("8")) {
                        a.start = t;
                        a.startText = value;
                    } else {
                        a.end = t;
                        a.endText = value;
                    }
                }
                case "10" -> a.checkinText = time(r, "fvalue").format(TIME);
                case "12" -> a.lng = number(value);
                case "13" -> a.lat = number(value);
                default -> throw no("不支持的修改类型: " + type);
            }
            a.draft = oneOf(r, "fdraft", a.draft, "0", "1");
            return null;
        });
        on("/activity/uploadActivityCover.do", r -> {
            User v = me(r);
            Act a = activity(r);
            if (!a.creator.equals(v.id)) throw no("只有活动创建者可以编辑");
            a.cover = save(file(r, "fcover", "封面"), v, "cover").file;
            return m("furl", url(r, a.cover));
        });
    }

    // ------------------------------------------------------------------ media files

    private List<Media> ownMedia(Req r, User v) {
        List<Media> l = new ArrayList<>();
        for (String id : strings(r, "fmediaIds")) {
            Media md = find(media, id, "文件");
            if (!md.owner.equals(v.id)) throw no("只能操作自己的文件");
            l.add(md);
        }
        if (l.isEmpty()) throw no("缺少参数: fmediaIds");
        return l;
    }

    private boolean inUse(Media md) {
        return posts.values().stream().anyMatch(p -> p.media.contains(md.id))
                || acts.values().stream().anyMatch(a -> a.media.contains(md.id));
    }

    private void mediaRoutes() {
        on("/media/addMedia.do", r -> {
            User v = me(r);
            String title = need(r, "ftitle");
            Media md = save(file(r, "fmedia", "文件"), v, title);
            md.library = true;
            md.desc = opt(r, "fdesc", "").trim();
            md.tags = strings(r, "ftags");
            media.put(md.id, md);
            return m("foriName", md.title, "fid", md.id);
        });
        on("/media/editMediaInfo.do", r -> {
            User v = me(r);
            Media md = find(media, need(r, "fmediaId"), "文件");
            if (!md.owner.equals(v.id)) throw no("只能修改自己的文件");
            String value = opt(r, "fvalue", "").trim();
            switch (need(r, "ftype")) {
                case "1" -> {
                    if (value.isEmpty()) throw no("标题不能为空");
                    md.title = value;
                }
                case "2" -> md.desc = value;
                default -> throw no("不支持的修改类型: " + r.params.get("ftype"));
            }
            return null;
        });
        on("/media/checkMediaIsQuote.do", r -> m("isQuote", flag(ownMedia(r, me(r)).stream().anyMatch(this::inUse))));
        on("/media/delMedia.do", r -> {
            List<Media> l = ownMedia(r, me(r));
            if (!oneOf(r, "fforce", "0", "0", "1").equals("1") && l.stream().anyMatch(this::inUse))
                throw no("文件已被引用，不能删除");
            l.forEach(this::dropMedia);
            return null;
        });
        on("/media/getUserMediaList.do", r -> {
            User v = me(r), who = resp(r, v);
            List<Object> out = new ArrayList<>();
            for (Media md : page(r, newestFirst(media.values(), md -> md.id).stream().filter(md -> md.library
                    && md.owner.equals(who.id) && hit(r, md.title, md.desc, md.oriName, String.join(" ", md.tags))).toList()))
                out.add(m("fid", md.id, "ftitle", md.title, "fdesc", md.desc, "fcreaterId", md.owner,
                        "fcreaterName", users.get(md.owner).name, "fcreateTime", md.time, "fclsVal", md.cls,
                        "foriName", md.oriName, "fname", md.file, "fpath", "/files/" + md.file, "fsize", count(md.size),
                        "fext", md.ext, "furl", url(r, md.file), "fwidth", md.width, "fheight", md.height,
                        "fforce", flag(inUse(md)), "ftagList", md.tags));
            return list(out);
        });
    }

    // ------------------------------------------------------------------ likes, comments, collections

    /** "1:<post id>" or "3:<activity id>" for the object a like, comment or collection is about. */
    private String target(Req r) {
        String type = oneOf(r, "fobjType", "", "1", "3"), id = need(r, "fobjId");
        return type.equals("1") ? "1:" + post(id).id : "3:" + find(acts, id, "活动").id;
    }

    private Map<String, Object> collectBean(Collect c, Req r, User v) {
        String key = c.type + ":" + c.obj;
        Map<String, Object> b = m("fid", c.id, "fobjid", c.obj, "fobjType", c.type, "fcreateTime", c.time,
                "ftagList", c.tags, "fzanCount", zans(key), "fisZaned", zaned(key, v));
        if (c.type.equals("1")) {
            Post p = posts.get(c.obj);
            User cr = users.get(p.creator);
            b.putAll(m("fcover", firstImage(p.media, r), "fcreaterid", cr.id, "fcreaterName", cr.name, "fkindTime", p.time,
                    "ftitle", p.title, "fabstract", abstractOf(p.content), "fspeakerid", "", "fspeakerName", "",
                    "fstartTime", "", "fendTime", "", "fcity", "", "fapplyCount", collectCount("1", p.id)));
        } else {
            Act a = acts.get(c.obj);
            User cr = users.get(a.creator), sp = users.get(a.speaker);
            b.putAll(m("fcover", url(r, a.cover), "fcreaterid", cr.id, "fcreaterName", cr.name, "fkindTime", a.time,
                    "ftitle", a.title, "fabstract", abstractOf(a.brief), "fspeakerid", sp == null ? "0" : sp.id,
                    "fspeakerName", sp == null ? a.outsideSpeaker : sp.name, "fstartTime", a.startText,
                    "fendTime", a.endText, "fcity", "", "fapplyCount", count(applied(a))));
        }
        return b;
    }

    private String title(Collect c) {
        return c.type.equals("1") ? posts.get(c.obj).title : acts.get(c.obj).title;
    }

    private void commentRoutes() {
        on("/comment/addZan.do", r -> {
            User v = me(r);
            String key = target(r);
            if (oneOf(r, "fvalue", "", "0", "1").equals("1")) likes.computeIfAbsent(key, k -> new HashSet<>()).add(v.id);
            else likes.getOrDefault(key, new HashSet<>()).remove(v.id);
            return null;
        });
        on("/comment/addComment.do", r -> {
            User v = me(r);
            String key = target(r), content = need(r, "fcontent"), source = opt(r, "fsourceId", "").trim();
            // fsourceId: the comment replied to; the reply keeps that comment's author as its source user
            if (!source.isEmpty()) source = find(comments, source, "回复的评论").creator();
            Comment c = new Comment(id(), key, v.id, source, opt(r, "ftitle", "").trim(), content, now());
            comments.put(c.id(), c);
            return null;
        });
        on("/comment/getCommentList.do", r -> {
            User v = me(r);
            String key = target(r);
            List<Object> out = new ArrayList<>();
            for (Comment c : page(r, comments.values().stream().filter(c -> c.obj().equals(key)).toList())) {
                User cr = users.get(c.creator()), src = users.get(c.source());
                out.add(m("fid", c.id(), "ftitle", c.title(), "fcontent", c.content(), "fcreaterId", cr.id,
                        "fcreaterName", cr.name, "fcreaterPortrait", portrait(r, cr), "fkindTime", c.time(),
                        "fsourceUserId", src == null ? "" : src.id, "fsourceUserName", src == null ? "" : src.name));
            }
            return list(out);
        });
        on("/comment/delComment.do", r -> {
            User v = me(r);
            Comment c = find(comments, need(r, "fcommentId"), "评论");
            String owner = c.obj().startsWith("1:") ? posts.get(c.obj().substring(2)).creator : acts.get(c.obj().substring(2)).creator;
            if (!c.creator().equals(v.id) && !owner.equals(v.id)) throw no("只能删除自己的评论");
            comments.remove(c.id());
            return null;
        });
        on("/comment/addCollection.do", r -> {
            User v = me(r);
            String[] key = target(r).split(":");
            Collect c = collect(v, key[0], key[1]);
            if (oneOf(r, "fvalue", "", "0", "1").equals("0")) {
                if (c != null) collects.remove(c.id);
                return null;
            }
            if (c == null) {
                c = new Collect();
                c.id = id();
                c.user = v.id;
                c.type = key[0];
                c.obj = key[1];
                c.time = now();
                collects.put(c.id, c);
            }
            if (r.params.containsKey("ftag")) c.tags = strings(r, "ftag");
            return null;
        });
        on("/comment/getCollectionList.do", r -> {
            User v = me(r);
            String type = oneOf(r, "fsearchType", "1", "1", "3");
            List<Object> out = new ArrayList<>();
            for (Collect c : page(r, newestFirst(collects.values(), c -> c.id).stream().filter(c -> c.user.equals(v.id)
                    && c.type.equals(type) && hit(r, title(c), String.join(" ", c.tags))).toList()))
                out.add(collectBean(c, r, v));
            return list(out);
        });
        on("/news/getNewsList.do", r -> {
            User v = me(r);
            String type = oneOf(r, "fsearchType", "-1", "-1", "1", "2", "3");
            List<String> ids = new ArrayList<>();
            if (type.equals("-1") || type.equals("1"))
                for (Post p : posts.values())
                    if (!rel(v, users.get(p.creator)).equals("-1") && hit(r, p.title, p.content, users.get(p.creator).name))
                        ids.add(p.id);
            if (type.equals("-1") || type.equals("3"))
                for (Act a : acts.values())
                    if (!a.draft.equals("1") && !rel(v, users.get(a.creator)).equals("-1")
                            && hit(r, a.title, a.brief, a.address, users.get(a.creator).name))
                        ids.add(a.id);
            List<Object> out = new ArrayList<>();
            for (String id : page(r, newestFirst(ids, x -> x))) out.add(newsItem(id, r, v));
            return list(out);
        });
    }

    private Map<String, Object> newsItem(String id, Req r, User v) {
        Post p = posts.get(id);
        Act a = acts.get(id);
        User cr = users.get(p != null ? p.creator : a.creator);
        String key = (p != null ? "1:" : "3:") + id;
        int heat = Integer.parseInt(zans(key)) + Integer.parseInt(commentCount(key));
        Map<String, Object> item = m("fobjId", id, "fobjType", p != null ? "1" : "3", "fisTop", "0", "fisHot", flag(heat >= 10),
                "fisRecommend", "0", "fcreaterId", cr.id, "fcreaterName", cr.name, "fcreaterPortrait", portrait(r, cr),
                "fzanCount", zans(key), "fisZaned", zaned(key, v), "fcommentCount", commentCount(key), "fcity", "");
        if (p != null) {
            item.putAll(m("fcover", firstImage(p.media, r), "fcreateTime", p.time, "ftitle", p.title,
                    "fabstract", abstractOf(p.content), "fisCollection", flag(collect(v, "1", p.id) != null),
                    "fstartTime", "", "fendTime", "", "faddress", "", "fapplyCount", collectCount("1", p.id),
                    "fmediaCount", count(p.media.size()), "fmediaList", mediaBeans(p.media, r), "fstatus", "", "fkindTime", p.time));
        } else {
            item.putAll(m("fcover", url(r, a.cover), "fcreateTime", a.time, "ftitle", a.title, "fabstract", abstractOf(a.brief),
                    "fisCollection", flag(collect(v, "3", a.id) != null), "fstartTime", a.startText, "fendTime", a.endText,
                    "faddress", a.address, "fapplyCount", count(applied(a)), "fmediaCount", count(a.media.size()),
                    "fmediaList", mediaBeans(a.media, r), "fstatus", status(a), "fkindTime", a.time));
        }
        return item;
    }

    // ------------------------------------------------------------------ system messages

    private Map<String, Object> msgBean(Msg g, Req r) {
        User from = users.get(g.from);
        Circle c = circles.get(g.circle);
        Act a = acts.get(g.activity);
        List<Object> actions = new ArrayList<>();
        if (g.done.equals("0")) {
            actions.add(m("factionId", "1", "factionDesc", "同意"));
            actions.add(m("factionId", "2", "factionDesc", "拒绝"));
        }
        return m("fid", g.id, "fClassValue", g.cls, "fCreaterID", from.id, "fName", from.name, "fPortraitUrl", portrait(r, from),
                "fCreateTime", g.time, "fTitle", g.title, "fContent", g.content, "fOperID", g.operId,
                "fOperStatus", g.operStatus, "fOperTime", g.operTime, "fOperDesc", g.operDesc, "fOperName", g.operName,
                "fRefCircleID", g.circle, "fRefActivityID", g.activity, "fRefKnowlogyID", "", "fRefOrderID", "",
                "fRefCircleTitle", c == null ? "" : c.title, "fRefActivityTitle", a == null ? "" : a.title,
                "fRefKnowlogyTitle", "", "fRefOrderTitle", "", "frefApprenticeId", g.apprentice, "frefPersonid", g.person,
                "fDone", g.done, "factionList", actions);
    }

    private void msgRoutes() {
        on("/msg/getMsgPersonList.do", r -> {
            User v = me(r);
            Map<String, List<Msg>> bySender = new LinkedHashMap<>();
            for (Msg g : newestFirst(msgs.values(), g -> g.id))
                if (g.to.equals(v.id)) bySender.computeIfAbsent(g.from, k -> new ArrayList<>()).add(g);
            List<Object> out = new ArrayList<>();
            for (List<Msg> l : page(r, new ArrayList<>(bySender.values()))) {
                User from = users.get(l.get(0).from);
                out.add(m("fMsgerID", from.id, "fName", from.name, "fPortraitUrl", portrait(r, from),
                        "fLastMsg", l.get(0).content, "fCreateTime", l.get(0).time,
                        "fUndoneCount", count(l.stream().filter(g -> g.done.equals("0")).count())));
            }
            return list(out);
        });
        on("/msg/getPersonMsgList.do", r -> {
            User v = me(r);
            String from = find(users, need(r, "frespid"), "用户").id;
            List<Object> out = new ArrayList<>();
            long undone = 0;
            for (Msg g : newestFirst(msgs.values(), g -> g.id))
                if (g.to.equals(v.id) && g.from.equals(from)) {
                    out.add(msgBean(g, r));
                    if (g.done.equals("0")) undone++;
                }
            return m("fmsgList", out, "funDoneCount", count(undone));
        });
        on("/msg/handleMsg.do", r -> {
            User v = me(r);
            Msg g = find(msgs, need(r, "fmsgId"), "消息");
            if (!g.to.equals(v.id)) throw no("消息不存在");
            if (!g.done.equals("0")) throw no("该消息已处理");
            boolean yes = oneOf(r, "factionId", "", "1", "2").equals("1");
            String verb = yes ? "同意" : "拒绝", extra = note(r.params.get("fnote"));
            g.done = "1";
            g.operId = v.id;
            g.operName = v.name;
            g.operStatus = yes ? "1" : "2";
            g.operDesc = verb;
            g.operTime = now();
            User from = users.get(g.from);
            switch (g.cls) {
                case "1", "2" -> {
                    Circle c = circles.get(g.circle);
                    if (c == null) throw no("圈子已不存在");
                    String joiner = g.cls.equals("1") ? g.from : g.to;
                    if (yes && !member(c, joiner)) c.roles.put(joiner, "1");
                    message(from.id, v, "9", g.cls.equals("1") ? "加入圈子申请结果" : "圈子邀请结果",
                            v.name + " " + verb + "了" + (g.cls.equals("1") ? "您加入" : "加入") + "圈子「" + c.title + "」" + extra, false).circle = c.id;
                }
                case "3" -> {
                    Apprentice a = apprentices.get(g.apprentice);
                    if (a == null) throw no("师承申请已不存在");
                    if (yes) a.status = "1";
                    else apprentices.remove(a.id);
                    message(from.id, v, "9", "师承申请结果", v.name + " " + verb + "了您的师承申请" + extra, false).apprentice = a.id;
                }
                case "4" -> {
                    if (yes) {
                        setRel(v.id, from.id, "3");
                        setRel(from.id, v.id, "3");
                    }
                    message(from.id, v, "9", "好友申请结果", v.name + " " + verb + "了您的好友申请" + extra, false).person = v.id;
                }
                case "5" -> {
                    Act a = acts.get(g.activity);
                    if (a == null) throw no("活动已不存在");
                    Part p = a.parts.get(from.id);
                    if (p != null && yes) p.status = "1";
                    else if (p != null) a.parts.remove(from.id);
                    message(from.id, v, "9", "活动报名结果", v.name + " " + verb + "了您参加活动「" + a.title + "」的报名" + extra, false).activity = a.id;
                }
                default -> throw no("该消息无需处理");
            }
            return m("frespid", from.id);
        });
    }
}
