// Part of the backend stand-in (stands in for the operator's JZFWServer, its CTID gateway and chat bot): the
// state, seeded from seed.json and kept in memory, and every action the app calls. Each reply is computed from
// that state and the request: {"code":"0","message":...} on success, else code "1" and message = error text.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject seed;
    /** Base of the plain-HTTP side, e.g. http://127.0.0.1:8899, for the URLs handed out. */
    final String files;
    public final List<JsonObject> users, applications, organs, addresses, appointments, contracts, revisits,
            authRecords, answers = new ArrayList<>();
    /** appName, appVer and appMd5 of the package soft_update hands out. */
    public final JsonObject soft;
    public final byte[] apk;
    /** Last SMS code sent to each phone (also printed to the log). */
    public final Map<String, String> sms = new HashMap<>();
    private final Set<String> smsVerified = new HashSet<>();
    private final Map<String, String> streams = new HashMap<>(), serials = new HashMap<>();
    private final String salt = hex(bytes(8));
    private int nextId = 1000;

    Store(JsonObject seed, String files) {
        this.seed = seed;
        this.files = files;
        users = list("users");
        applications = list("applications");
        organs = list("organs");
        addresses = list("addresses");
        appointments = list("appointments");
        contracts = list("contracts");
        revisits = list("revisits");
        authRecords = list("authRecords");
        for (JsonObject u : users) {
            u.addProperty("picture", Base64.getEncoder().encodeToString(JzfwServer.resource(s(u, "face"))));
            if (u.has("certificates")) {
                for (JsonElement c : u.getAsJsonArray("certificates")) {
                    c.getAsJsonObject().addProperty("certid", String.valueOf(nextId++));
                }
            }
        }
        soft = seed.getAsJsonObject("soft").deepCopy();
        apk = makeApk(s(soft, "appName"), s(soft, "appVer"));
        soft.addProperty("appMd5", md5(apk));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    /** The reply of a JZFWServer action (front_*, sms_*, psychic_*, soft_getVer), or null when there is none. */
    synchronized JsonObject action(String name, JsonObject q) {
        JsonObject me = user(s(q, "loginname"), s(q, "usertype"));
        switch (name) {
            case "front_login": return login(q, me);
            case "front_getPhoto": return me == null ? fail("未找到登录信息") : ok(s(me, "picture"));
            case "front_loginByFace": return loginByFace(q, me);
            case "front_setPass": return setPass(q, me);
            case "sms_smsCodeSender": return smsSend(q);
            case "sms_smsVerify": return smsVerify(q);
            case "front_getFourItemsInfo": return fourItems(q);
            case "front_genseq": return genseq();
            case "front_registerByCopy": return registerByCopy(q);
            case "front_getOrganList": return organList();
            case "front_getqrCode": return isWaiter(me) ? ok(token(me)) : fail("请先登录");
            case "front_getServiceInfo": return serviceInfo(q, me);
            case "front_getAuthRecord": return authRecords(me);
            case "front_submitEvaluateInfo": return submitEvaluate(q, me);
            case "front_getGztReport": return gztReport(me);
            case "front_getNoticeList": return me == null ? fail("请先登录") : ok(obj("noticeList", articles("notices", "notice")));
            case "front_getNewsInfoList": return ok(obj("newsInfoList", articles("newsInfo", "info")));
            case "front_getLifeSenseList": return ok(obj("lifeSenseList", articles("lifeSense", "life")));
            case "front_getWaiterResumeUrl":
                return isWaiter(me) ? ok(files + "/YGDJ/page/resume/" + s(me, "loginname") + ".html") : fail("请先登录");
            case "front_getOrganInfoList": return organInfoList(q);
            case "front_getOrganSummary": return organSummary(q);
            case "front_getServiceGradeInfo": return gradeInfo(q);
            case "front_getRegisterServiceByOrgid": return servicesByOrg(q);
            case "front_getAppointmentServiceInfo": return appointmentServiceInfo(q, me);
            case "front_getAppointmentAddressList": return addressList(q, me);
            case "front_appointmentAddressSave": return saveAddress(q, me, null);
            case "front_appointmentAddressUpdate": return saveAddress(q, me, address(me, s(q, "addressId")));
            case "front_appointmentAddressDelete": return deleteAddress(q, me);
            case "front_getBabyAgeAndServiceDate": return babyOptions();
            case "front_saveAppointmentInfo": return saveAppointment(q, me);
            case "front_getAppointmentList": return appointmentList(me);
            case "front_appointmentCanacel": return cancelAppointment(q, me);
            case "front_getEmployerConstractList": return contractList(me, "employer", "1");
            case "front_getServiceConstractList": return contractList(me, "waiter", "0");
            case "front_getConstractRevisitInfo": return revisitInfo(q, me);
            case "front_saveConstractRevisitInfo": return saveRevisit(q, me);
            case "front_getRegisterContractInfoByLoginName": return waiterContracts(q);
            case "front_getRegisterRevisitByLoginName": return waiterRevisits(q);
            case "front_getUserInfoByLoginname": return userInfo(me);
            case "front_saveCertificateByLoginname": return saveCertificate(q, me);
            case "front_getRegionCodeDownLoadUrl": return regionUrl(q);
            case "psychic_getPsychicInfoList": return psychicList();
            case "psychic_getQuestionsBank": return questionsBank(q);
            case "psychic_postPaper": return postPaper(q, me);
            case "soft_getVer": return ok(soft);
            default: return null;
        }
    }

    // ---- sign-in and registration ----

    private JsonObject login(JsonObject q, JsonObject me) {
        if (me == null) return fail("该手机号未注册");
        if (!s(me, "password").equalsIgnoreCase(s(q, "password"))) return fail("密码错误，请重新输入");
        return ok("登录成功");
    }

    private JsonObject loginByFace(JsonObject q, JsonObject me) {
        if (me == null) return fail("未找到登录信息");
        BufferedImage photo = Faces.decode(s(q, "picture"));
        if (photo == null) return fail("未获取到人脸照片");
        if (!Faces.same(photo, Faces.decode(s(me, "picture")))) return fail("人脸比对失败，请重试或使用密码登录");
        return ok("登录成功");
    }

    private JsonObject setPass(JsonObject q, JsonObject me) {
        if (me == null) return fail("该手机号未注册");
        if (s(q, "password").isEmpty()) return fail("密码不能为空");
        if (!smsVerified.remove(s(me, "loginname"))) return fail("请先完成短信验证");
        me.addProperty("password", s(q, "password"));
        return ok("密码重置成功");
    }

    private static String phone(JsonObject q) {
        return s(q, "phone").isEmpty() ? s(q, "loginname") : s(q, "phone");
    }

    private JsonObject smsSend(JsonObject q) {
        String phone = phone(q);
        if (!phone.matches("1\\d{10}")) return fail("手机号码不正确");
        boolean known = user(phone, s(q, "usertype")) != null;
        if (s(q, "reqtype").equals("register") && known) return fail("该手机号已注册");
        if (s(q, "reqtype").equals("forget") && !known) return fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[jzfw] SMS to " + phone + ": 验证码 " + code);
        return ok("验证码已发送");
    }

    private JsonObject smsVerify(JsonObject q) {
        String phone = phone(q), code = sms.get(phone);
        if (code == null) return fail("请先获取短信验证码");
        if (!code.equals(s(q, "smscode"))) return fail("短信验证码错误");
        sms.remove(phone);
        smsVerified.add(phone);
        return ok("验证成功");
    }

    private JsonObject fourItems(JsonObject q) {
        for (JsonObject a : applications) {
            if (s(a, "phone").equals(phone(q))) {
                return ok(obj("idnum", s(a, "idnum"), "idname", s(a, "idname"), "validFrom", s(a, "validFrom"),
                        "validEnd", s(a, "validEnd"), "orgid", s(a, "orgid"), "orgname", s(find(organs, "orgid", s(a, "orgid")), "orgname")));
            }
        }
        return fail("未查询到该手机号的申请信息");
    }

    private JsonObject genseq() {
        String number = "SN" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        String random = hex(bytes(16));
        streams.put(number, random);
        return ok(obj("streamNumber", number, "randomData", random));
    }

    /** Failures carry {code, message} as the text of "message", which is how both callers read them. */
    private JsonObject registerByCopy(JsonObject q) {
        String phone = s(q, "loginname"), type = s(q, "usertype"), random = streams.remove(s(q, "streamNumber"));
        String error = null;
        if (random == null) error = "交易流水号无效，请重试";
        else if (!phone.matches("1\\d{10}")) error = "手机号码不正确";
        else if (!smsVerified.contains(phone)) error = "请先完成短信验证";
        else if (user(phone, type) != null) error = "该手机号已注册";
        else if (s(q, "idnum").length() != 18 || s(q, "idname").isEmpty()) error = "身份信息不完整";
        else if (type.equals("0") && (s(q, "validFrom").isEmpty() || s(q, "validEnd").isEmpty())) error = "证件有效期不完整";
        else if (s(q, "password").isEmpty()) error = "密码不能为空";
        else if (Faces.decode(s(q, "picture")) == null) error = "未获取到人脸照片";
        else if (type.equals("0") && find(organs, "orgid", s(q, "orgid")) == null) error = "请选择所在家政单位";
        else if (type.equals("0") && !idCopyMatches(s(q, "idcopy"), random, s(q, "idnum"), s(q, "idname"))) error = "网证信息与注册信息不一致";
        else if (!type.equals("0") && !type.equals("1")) error = "用户类型不正确";
        if (error != null) return fail(GSON.toJson(fail(error)));
        JsonObject u = obj("loginname", phone, "usertype", type, "password", s(q, "password"), "idname", s(q, "idname"),
                "idnum", s(q, "idnum"), "picture", s(q, "picture"));
        if (type.equals("0")) {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int age = Integer.parseInt(today.substring(0, 4)) - Integer.parseInt(s(q, "idnum").substring(6, 10));
            copy(obj("orgid", s(q, "orgid"), "serviceType", "", "gradeCode", "1", "age", String.valueOf(age), "servicelife", "0",
                    "address", "", "serviceItem", new JsonArray(), "certificates", new JsonArray(), "recollection", "",
                    "experience", new JsonArray(), "hiredate", today, "inspectDate", "", "inspectStatus", "0",
                    "insurancePayDate", "", "nowAddress", "", "serviceLevel", "初级", "validFrom", s(q, "validFrom"),
                    "validEnd", s(q, "validEnd")), u);
        }
        users.add(u);
        smsVerified.remove(phone);
        return ok("注册成功");
    }

    /** idcopy is what the CTID SDK makes of (random, network ID copy): Base64 of "0|random|org|app|ctidInfo". */
    private static boolean idCopyMatches(String idcopy, String random, String idnum, String idname) {
        try {
            String[] p = text(idcopy).split("\\|", 5);
            JsonObject ctid = JsonParser.parseString(text(p[4])).getAsJsonObject();
            return p[0].equals("0") && p[1].equals(random) && s(ctid, "idNum").equals(idnum) && s(ctid, "fullName").equals(idname);
        } catch (Exception e) {
            return false;
        }
    }

    private JsonObject organList() {
        JsonArray out = new JsonArray();
        for (JsonObject o : organs) if (s(o, "status").equals("0")) out.add(obj("orgid", s(o, "orgid"), "orgname", s(o, "orgname")));
        return ok(out);
    }

    // ---- QR verification of a worker, and its evaluation ----

    private String token(JsonObject waiter) {
        return sha256(salt + s(waiter, "loginname"));
    }

    private JsonObject serviceInfo(JsonObject q, JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonObject w = null;
        for (JsonObject u : users) if (isWaiter(u) && token(u).equals(s(q, "token"))) w = u;
        if (w == null) return fail("无效的服务人员二维码");
        BufferedImage photo = Faces.decode(s(q, "picture"));
        if (photo == null) return fail("未获取到服务人员照片");
        JsonObject m = obj("waiterName", s(w, "idname"), "idcard", s(w, "idnum"), "phone", s(w, "loginname"));
        if (!Faces.same(photo, Faces.decode(s(w, "picture")))) {
            return ok(copy(obj("code", "1", "errorMessage", "人脸比对不一致，请确认是否为本人"), m));
        }
        authRecords.add(obj("recordid", nextId++, "employer", s(me, "loginname"), "waiter", s(w, "loginname"), "authdate", now(), "status", "1"));
        return ok(copy(obj("code", "0", "errorMessage", "", "grade", grade(s(w, "gradeCode")), "serviceItem", join(w, "serviceItem"),
                "serviceLevel", s(w, "serviceLevel"), "inspectDate", s(w, "inspectDate"), "inspectStatus", s(w, "inspectStatus"),
                "hiredate", s(w, "hiredate"), "insurancePayDate", s(w, "insurancePayDate"), "nowAddress", s(w, "nowAddress"),
                "resume", files + "/YGDJ/page/resume/" + s(w, "loginname") + ".html"), m));
    }

    private JsonObject authRecords(JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (int i = authRecords.size() - 1; i >= 0; i--) {
            JsonObject r = authRecords.get(i), w = user(s(r, "waiter"), "0");
            if (!s(r, "employer").equals(s(me, "loginname")) || w == null) continue;
            out.add(obj("recordid", r.get("recordid").getAsInt(), "sidname", s(w, "idname"), "sidnum", s(w, "idnum"),
                    "authdate", s(r, "authdate"), "status", s(r, "status"), "orgname", s(find(organs, "orgid", s(w, "orgid")), "orgname"),
                    "evaluate1", "", "evaluate2", "", "level", s(r, "level"), "evaluate3", s(r, "evaluate3"),
                    "fiveLevel", r.has("fiveLevel") ? r.get("fiveLevel") : new JsonArray()));
        }
        return ok(obj("code", "0", "message", out));
    }

    private JsonObject submitEvaluate(JsonObject q, JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonObject r = find(authRecords, "recordid", s(q, "recordid"));
        if (r == null || !s(r, "employer").equals(s(me, "loginname"))) return fail("未找到该验证记录");
        if (s(r, "status").equals("0")) return fail("该记录已评价");
        JsonArray five = new JsonArray();
        for (String k : new String[]{"attitude", "civility", "health", "punctuality", "serviceskill"}) {
            if (!stars(s(q, k))) return fail("请完成各项评分");
            five.add(s(q, k));
        }
        if (!stars(s(q, "level"))) return fail("请对服务人员作出评价");
        if (s(q, "evaluate3").isEmpty()) return fail("请填写评价内容");
        copy(obj("status", "0", "level", s(q, "level"), "evaluate3", s(q, "evaluate3"), "fiveLevel", five), r);
        return ok("评价成功");
    }

    /**
     * The paid background report on the waiter of the employer's latest verification record, from that
     * waiter's "background": each flag is "1" when its name is among the records, overdue debts are counted.
     */
    private JsonObject gztReport(JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonObject w = null;
        for (JsonObject r : authRecords) if (s(r, "employer").equals(s(me, "loginname"))) w = user(s(r, "waiter"), "0");
        if (w == null) return fail("未找到认证记录");
        JsonObject bg = w.has("background") ? w.getAsJsonObject("background") : new JsonObject();
        String records = s(bg, "records");
        JsonArray debts = bg.has("debts") ? bg.getAsJsonArray("debts") : new JsonArray();
        JsonObject m = new JsonObject();
        for (String k : new String[]{"criminal", "escapee", "drug", "drugsmiler", "previncident"}) {
            m.addProperty(k, records.contains("\"" + k + "\"") ? "1" : "0");
        }
        m.addProperty("creditapplynum", bg.has("creditApply") ? bg.get("creditApply").getAsInt() : 0);
        m.addProperty("creditoverduenum", debts.size());
        m.add("debtinfo", debts);
        return ok(m);
    }

    // ---- articles, organisations, workers ----

    private JsonArray articles(String key, String kind) {
        JsonArray out = new JsonArray(), rows = seed.getAsJsonArray(key);
        for (int i = 0; i < rows.size(); i++) {
            JsonObject a = rows.get(i).getAsJsonObject();
            JsonObject row = obj("title", s(a, "title"), "pubdate", s(a, "pubdate"), "url", files + "/YGDJ/page/" + kind + "/" + i + ".html");
            if (a.has("senseid")) row.add("senseid", a.get("senseid"));
            out.add(row);
        }
        return out;
    }

    /** news.jsp: the news of every region plus those of the caller's region (matched on the code's prefix). */
    synchronized JsonObject news(JsonObject q) {
        JsonArray out = new JsonArray(), rows = seed.getAsJsonArray("news");
        for (int i = 0; i < rows.size(); i++) {
            JsonObject n = rows.get(i).getAsJsonObject();
            if (s(q, "regioncode").startsWith(s(n, "regioncode"))) {
                out.add(obj("title", s(n, "title"), "url", files + "/YGDJ/page/news/" + i + ".html"));
            }
        }
        return ok(out);
    }

    private JsonObject organInfoList(JsonObject q) {
        JsonArray out = new JsonArray();
        for (JsonObject o : organs) {
            if (s(o, "orgname").contains(s(q, "orgname").trim())) {
                out.add(obj("orgid", s(o, "orgid"), "orgname", s(o, "orgname"), "status", s(o, "status"), "regdate", s(o, "regdate")));
            }
        }
        return ok(out);
    }

    private JsonObject organSummary(JsonObject q) {
        JsonObject o = find(organs, "orgid", s(q, "orgid"));
        if (o == null) return fail("未找到该机构");
        JsonObject m = obj();
        for (String k : new String[]{"orgid", "orgname", "address", "city", "hotline", "businessName", "businessTel", "serviceItem"}) {
            m.addProperty(k, s(o, k));
        }
        for (String k : new String[]{"buisnessPic", "storeAppearance", "trainPic"}) m.addProperty(k, colorUrl(s(o, k)));
        return ok(m);
    }

    private JsonObject gradeInfo(JsonObject q) {
        if (find(organs, "orgid", s(q, "orgid")) == null) return fail("未找到该机构");
        JsonArray out = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray("grades")) {
            out.add(obj("status", s(g.getAsJsonObject(), "status"), "grade", s(g.getAsJsonObject(), "name")));
        }
        return obj("code", "0", "message", "", "gradeInfo", out);
    }

    /** One page (seed pageSize) of the organisation's workers passing the type, name and grade filters. */
    private JsonObject servicesByOrg(JsonObject q) {
        if (find(organs, "orgid", s(q, "orgid")) == null) return fail("未找到该机构");
        JsonArray grades = q.has("serviceGrade") && q.get("serviceGrade").isJsonArray() ? q.getAsJsonArray("serviceGrade") : new JsonArray();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject u : users) {
            // a worker is offered once the organisation has given a service type (self-registered ones have none yet)
            if (isWaiter(u) && s(u, "orgid").equals(s(q, "orgid")) && !s(u, "serviceType").isEmpty()
                    && (s(q, "serviceType").isEmpty() || s(u, "serviceType").equals(s(q, "serviceType")))
                    && s(u, "idname").contains(s(q, "serviceName").trim())
                    && (grades.size() == 0 || grades.contains(u.get("gradeCode")))) {
                hits.add(u);
            }
        }
        int size = seed.get("pageSize").getAsInt(), page = s(q, "pageNo").isEmpty() ? 1 : Integer.parseInt(s(q, "pageNo"));
        int from = (page - 1) * size, to = Math.min(hits.size(), from + size);
        if (from >= to) return fail("未查询到服务人员");
        JsonArray out = new JsonArray();
        for (JsonObject u : hits.subList(from, to)) {
            out.add(obj("userid", s(u, "loginname"), "idname", s(u, "idname"), "loginname", s(u, "loginname"),
                    "gradeCode", s(u, "gradeCode"), "grade", grade(s(u, "gradeCode")), "age", s(u, "age"),
                    "servicelife", s(u, "servicelife"), "address", s(u, "address"),
                    "photo", files + "/YGDJ/img/photo/" + s(u, "loginname") + ".jpg",
                    "resumeUrl", files + "/YGDJ/page/resume/" + s(u, "loginname") + ".html"));
        }
        return obj("code", "0", "message", "查询成功", "curPage", to >= hits.size() ? "last" : String.valueOf(page),
                "serviceType", s(q, "serviceType"), "serviceInfo", out);
    }

    // ---- booking: addresses, options, appointments ----

    private JsonObject appointmentServiceInfo(JsonObject q, JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonObject w = user(s(q, "servicePhone"), "0");
        if (w == null) return fail("未找到该服务人员");
        JsonObject a = null;
        for (JsonObject x : addresses) if (s(x, "loginname").equals(s(me, "loginname")) && s(x, "defaultFlag").equals("Y")) a = x;
        JsonObject addr = a == null ? obj("addressId", "", "defaultAddress", "", "contactName", "", "contactPhone", "")
                : obj("addressId", s(a, "recordId"), "defaultAddress", fullAddress(a), "contactName", s(a, "contactName"), "contactPhone", s(a, "contactPhone"));
        JsonArray certs = new JsonArray();
        for (JsonElement c : w.getAsJsonArray("certificates")) certs.add(s(c.getAsJsonObject(), "certname"));
        return ok(obj("code", "0", "employerAddress", addr, "serviceItem", w.get("serviceItem"), "certificate", certs,
                "recollection", s(w, "recollection"), "experience", w.get("experience")));
    }

    private JsonObject address(JsonObject me, String id) {
        JsonObject a = find(addresses, "recordId", id);
        return a != null && me != null && s(a, "loginname").equals(s(me, "loginname")) ? a : null;
    }

    private JsonObject addressView(JsonObject a) {
        JsonObject v = obj("provinceName", region(s(a, "provinceCode")), "cityName", region(s(a, "cityCode")),
                "regionName", region(s(a, "regionCode")));
        for (String k : new String[]{"recordId", "address", "contactName", "contactPhone", "defaultFlag", "provinceCode", "cityCode", "regionCode"}) {
            v.addProperty(k, s(a, k));
        }
        return v;
    }

    private String fullAddress(JsonObject a) {
        return region(s(a, "provinceCode")) + region(s(a, "cityCode")) + region(s(a, "regionCode")) + s(a, "address");
    }

    private JsonObject addressList(JsonObject q, JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject a : addresses) {
            if (s(a, "loginname").equals(s(me, "loginname")) && (!s(q, "defaultAddress").equals("Y") || s(a, "defaultFlag").equals("Y"))) {
                out.add(addressView(a));
            }
        }
        return obj("code", "0", "message", "查询成功", "regionArray", out);
    }

    /** Save (a == null) or update: checks the fields, names the region codes, keeps one default per user. */
    private JsonObject saveAddress(JsonObject q, JsonObject me, JsonObject a) {
        if (!isEmployer(me)) return fail("请先登录");
        if (a == null && !s(q, "addressId").isEmpty()) return fail("未找到该地址");
        if (region(s(q, "provinceCode")).isEmpty() || region(s(q, "cityCode")).isEmpty() || region(s(q, "regionCode")).isEmpty()) {
            return fail("请选择所在地区");
        }
        if (s(q, "detailAddress").trim().isEmpty()) return fail("请完善地址信息");
        if (s(q, "contactName").trim().isEmpty()) return fail("请完善姓名");
        if (!s(q, "contactPhone").matches("\\d{11}")) return fail("请填写正确的手机号");
        if (a == null) {
            a = obj("recordId", String.valueOf(nextId++), "loginname", s(me, "loginname"));
            addresses.add(a);
        }
        boolean isDefault = s(q, "defaultFlag").equals("Y");
        if (isDefault) for (JsonObject x : addresses) if (s(x, "loginname").equals(s(me, "loginname"))) x.addProperty("defaultFlag", "N");
        copy(obj("provinceCode", s(q, "provinceCode"), "cityCode", s(q, "cityCode"), "regionCode", s(q, "regionCode"),
                "address", s(q, "detailAddress").trim(), "contactName", s(q, "contactName").trim(), "contactPhone", s(q, "contactPhone"),
                "defaultFlag", isDefault ? "Y" : "N"), a);
        return ok("地址保存成功");
    }

    private JsonObject deleteAddress(JsonObject q, JsonObject me) {
        JsonObject a = address(me, s(q, "addressId"));
        if (a == null) return fail("未找到该地址");
        addresses.remove(a);
        return ok("地址删除成功");
    }

    private JsonObject babyOptions() {
        return obj("code", "0", "message", "", "babyAgeArray", seed.get("babyAgeArray"), "serviceDateArray", seed.get("serviceDateArray"),
                "sexArray", seed.get("sexArray"));
    }

    private String option(String array, String key) {
        return s(find(list(array), "key", key), "desc");
    }

    private JsonObject saveAppointment(JsonObject q, JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonObject a = address(me, s(q, "addressid")), w = user(s(q, "servicephone"), "0");
        if (a == null) return fail("请选择地址");
        if (w == null) return fail("未找到该服务人员");
        boolean neonate = s(q, "neonate").equals("1");
        JsonObject p = obj("appointId", nextId++, "loginname", s(me, "loginname"), "servicephone", s(w, "loginname"),
                "addressId", Integer.parseInt(s(a, "recordId")), "neonate", neonate ? 1 : 0, "preProduction", "", "serviceterm", "",
                "servicestarttime", "", "serviceendtime", "", "sex", "", "age", "", "grade", grade(s(q, "grade")),
                "serviceType", s(q, "servicetype"), "appointstatus", "1", "createTime", now(), "contactName", s(a, "contactName"),
                "contactPhone", s(a, "contactPhone"), "defaultAddrsss", fullAddress(a));
        if (neonate) {
            if (s(q, "preproduction").isEmpty()) return fail("请选择预产日期");
            if (option("serviceDateArray", s(q, "serviceterm")).isEmpty()) return fail("请选择服务日期");
            copy(obj("preProduction", s(q, "preproduction"), "serviceterm", option("serviceDateArray", s(q, "serviceterm"))), p);
        } else {
            if (option("sexArray", s(q, "sex")).isEmpty()) return fail("请选择宝宝性别");
            if (option("babyAgeArray", s(q, "age")).isEmpty()) return fail("请选择宝宝年龄");
            if (s(q, "servicestarttime").isEmpty() || s(q, "serviceendtime").compareTo(s(q, "servicestarttime")) <= 0) {
                return fail("请选择服务日期");
            }
            copy(obj("sex", option("sexArray", s(q, "sex")), "age", option("babyAgeArray", s(q, "age")),
                    "servicestarttime", s(q, "servicestarttime"), "serviceendtime", s(q, "serviceendtime")), p);
        }
        appointments.add(p);
        return ok("预约成功");
    }

    private JsonObject appointmentList(JsonObject me) {
        if (!isEmployer(me)) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (int i = appointments.size() - 1; i >= 0; i--) {
            JsonObject p = appointments.get(i);
            if (!s(p, "loginname").equals(s(me, "loginname"))) continue;
            JsonObject row = p.deepCopy();
            row.addProperty("userName", s(user(s(p, "servicephone"), "0"), "idname"));
            out.add(row);
        }
        return obj("code", "0", "message", "查询成功", "appointmentArray", out);
    }

    private JsonObject cancelAppointment(JsonObject q, JsonObject me) {
        JsonObject p = find(appointments, "appointId", s(q, "appointid"));
        if (p == null || me == null || !s(p, "loginname").equals(s(me, "loginname"))) return fail("未找到该预约");
        if (!s(p, "appointstatus").equals("1")) return fail("该预约当前状态不可取消");
        p.addProperty("appointstatus", "2");
        return ok("预约已取消");
    }

    // ---- contracts and their revisits (evaluations) ----

    private JsonObject revisitOf(String recordid) {
        return find(revisits, "constractServiceLinkId", recordid);
    }

    private JsonObject contractList(JsonObject me, String side, String usertype) {
        if (me == null || !s(me, "usertype").equals(usertype)) return fail("请先登录");
        JsonArray out = new JsonArray();
        for (JsonObject c : contracts) {
            if (!s(c, side).equals(s(me, "loginname"))) continue;
            out.add(obj("constractid", s(c, "constractid"), "customerContractCode", s(c, "customerContractCode"),
                    "serviceItem", s(c, "serviceItem"), "serviceName", s(user(s(c, "waiter"), "0"), "idname"),
                    "recordid", s(c, "recordid"), "serviceDate", s(c, "serviceDate"),
                    "evaluateStatus", revisitOf(s(c, "recordid")) == null ? "0" : "1", "serviceid", s(c, "waiter")));
        }
        return obj("code", "0", "message", "查询成功", "constractJsonArray", out);
    }

    private JsonObject revisitInfo(JsonObject q, JsonObject me) {
        JsonObject c = find(contracts, "recordid", s(q, "constractServiceLinkId"));
        if (c == null || me == null || !(s(c, "employer").equals(s(me, "loginname")) || s(c, "waiter").equals(s(me, "loginname")))) {
            return fail("未找到该合同");
        }
        JsonArray out = new JsonArray();
        JsonObject r = revisitOf(s(c, "recordid"));
        if (r != null) {
            JsonObject row = r.deepCopy();
            row.remove("constractServiceLinkId");
            out.add(row);
        }
        return obj("code", "0", "message", "查询成功", "revisitArray", out);
    }

    private JsonObject saveRevisit(JsonObject q, JsonObject me) {
        JsonObject c = find(contracts, "recordid", s(q, "constractServiceLinkId"));
        if (c == null || !isEmployer(me) || !s(c, "employer").equals(s(me, "loginname")) || !s(c, "constractid").equals(s(q, "constractId"))) {
            return fail("未找到该合同");
        }
        if (revisitOf(s(c, "recordid")) != null) return fail("该合同已评价");
        String[] names = {"serviceAttitude", "civilizationEtiquette", "healthHabit", "punctuality", "serviceSkill"};
        JsonObject r = obj("constractServiceLinkId", s(c, "recordid"), "remark", s(q, "remark"));
        for (String n : names) {
            if (!stars(s(q, n))) return fail("请完成各项评分");
            r.addProperty(n, Integer.parseInt(s(q, n)));
        }
        revisits.add(r);
        return ok("评价成功");
    }

    private JsonObject waiterContracts(JsonObject q) {
        JsonObject w = user(s(q, "loginname"), "0");
        if (w == null) return fail("未找到该服务人员");
        JsonArray out = new JsonArray();
        for (JsonObject c : contracts) {
            if (!s(c, "waiter").equals(s(w, "loginname"))) continue;
            JsonObject row = obj("serviceItemName", s(c, "serviceItem"), "customerName", s(user(s(c, "employer"), "1"), "idname"));
            for (String k : new String[]{"customerContractCode", "detailAddress", "serviceDate", "serviceTime", "staffName", "createTime", "contractStatus"}) {
                row.addProperty(k, s(c, k));
            }
            out.add(row);
        }
        return obj("code", "0", "message", "查询成功", "contractInfo", out);
    }

    private JsonObject waiterRevisits(JsonObject q) {
        JsonObject w = user(s(q, "loginname"), "0");
        if (w == null) return fail("未找到该服务人员");
        JsonArray out = new JsonArray();
        for (JsonObject c : contracts) {
            JsonObject r = revisitOf(s(c, "recordid"));
            if (!s(c, "waiter").equals(s(w, "loginname")) || r == null) continue;
            out.add(obj("customerContractCode", s(c, "customerContractCode"), "serviceScore", s(r, "serviceAttitude"),
                    "etiquette", s(r, "civilizationEtiquette"), "health", s(r, "healthHabit"), "keeping", s(r, "punctuality"),
                    "skill", s(r, "serviceSkill")));
        }
        return obj("code", "0", "message", "查询成功", "revisitInfo", out);
    }

    // ---- the worker's own details and certificates ----

    private JsonObject userInfo(JsonObject me) {
        if (me == null) return fail("请先登录");
        JsonArray certs = new JsonArray();
        if (me.has("certificates")) {
            for (JsonElement e : me.getAsJsonArray("certificates")) {
                JsonObject c = e.getAsJsonObject();
                certs.add(obj("certid", s(c, "certid"), "certname", s(c, "certname"), "uploaddate", s(c, "uploaddate"),
                        "url", files + "/YGDJ/img/cert/" + s(c, "certid") + ".jpg"));
            }
        }
        return ok(obj("loginname", s(me, "loginname"), "idname", s(me, "idname"), "idnum", s(me, "idnum"),
                "orgname", s(find(organs, "orgid", s(me, "orgid")), "orgname"), "grade", grade(s(me, "gradeCode")),
                "serviceLevel", s(me, "serviceLevel"), "certificates", certs));
    }

    private JsonObject saveCertificate(JsonObject q, JsonObject me) {
        if (!isWaiter(me)) return fail("请先登录");
        if (Faces.decode(s(q, "picture")) == null) return fail("请上传证书照片");
        JsonArray certs = me.getAsJsonArray("certificates");
        String name = s(q, "certname").trim().isEmpty() ? "证书" + (certs.size() + 1) : s(q, "certname").trim();
        certs.add(obj("certid", String.valueOf(nextId++), "certname", name, "picture", s(q, "picture"),
                "uploaddate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        return ok("证书保存成功");
    }

    // ---- regions, questionnaires ----

    private JsonObject regionUrl(JsonObject q) {
        String version = s(seed, "regionVersion");
        boolean same = s(q, "version").equals(version);
        return obj("code", "0", "message", "", "download", same ? "N" : "Y",
                "downloadUrl", same ? "" : files + "/YGDJ/support/region.json", "version", version);
    }

    /** Name of a province, city or district code in the seed's region tree, "" when unknown. */
    private String region(String code) {
        List<JsonArray> levels = new ArrayList<>();
        levels.add(seed.getAsJsonArray("regions"));
        for (int i = 0; i < levels.size(); i++) {
            for (JsonElement e : levels.get(i)) {
                JsonObject r = e.getAsJsonObject();
                if (!code.isEmpty() && s(r, "regionCode").equals(code)) return s(r, "regionName");
                if (r.has("children")) levels.add(r.getAsJsonArray("children"));
            }
        }
        return "";
    }

    private JsonObject psychicList() {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("questionnaires")) {
            out.add(obj("questid", s(p, "questid"), "questname", s(p, "questname"), "faceurl", colorUrl(s(p, "color"))));
        }
        return ok(out);
    }

    private JsonObject questionsBank(JsonObject q) {
        JsonObject p = find(list("questionnaires"), "questid", s(q, "questid"));
        if (p == null) return fail("未找到该问卷");
        JsonArray out = new JsonArray(), questions = p.getAsJsonArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JsonArray options = new JsonArray();
            for (JsonElement o : questions.get(i).getAsJsonObject().getAsJsonArray("options")) {
                options.add(obj("text", o.getAsString(), "selectID", -1));
            }
            out.add(obj("quesid", String.valueOf(i + 1), "quescontent", s(questions.get(i).getAsJsonObject(), "quescontent"), "list", options));
        }
        return ok(out);
    }

    /** answers: the chosen option's index for each question in order; the score is their sum. */
    private JsonObject postPaper(JsonObject q, JsonObject me) {
        if (me == null) return fail("请先登录");
        JsonObject p = find(list("questionnaires"), "questid", s(q, "questid"));
        if (p == null) return fail("未找到该问卷");
        JsonArray questions = p.getAsJsonArray("questions");
        JsonArray given = q.has("answers") && q.get("answers").isJsonArray() ? q.getAsJsonArray("answers") : new JsonArray();
        if (given.size() != questions.size()) return fail("请完成所有题目后再提交");
        int score = 0;
        for (int i = 0; i < given.size(); i++) {
            int a = given.get(i).getAsInt();
            if (a < 0 || a >= questions.get(i).getAsJsonObject().getAsJsonArray("options").size()) return fail("请完成所有题目后再提交");
            score += a;
        }
        String level = "";
        for (JsonElement l : p.getAsJsonArray("levels")) {
            if (level.isEmpty() && score <= l.getAsJsonObject().get("max").getAsInt()) level = s(l.getAsJsonObject(), "text");
        }
        answers.add(obj("loginname", s(me, "loginname"), "questid", s(p, "questid"), "answers", given, "score", score, "date", now()));
        return ok("您的得分：" + score + "分，" + level);
    }

    // ---- plain-HTTP side: cities, pages, pictures, CTID gateway, chat bot ----

    synchronized JsonObject cities() {
        JsonArray out = new JsonArray();
        for (JsonObject c : list("cities")) out.add(obj("cityCode", s(c, "cityCode"), "cityName", s(c, "cityName"), "cityUrl", ""));
        return obj("citys", out);
    }

    JsonArray regions() {
        return seed.getAsJsonArray("regions");
    }

    /** An article (notice, news, info, life) or a worker's resume as a small HTML page; null when unknown. */
    synchronized String page(String kind, String id) {
        if (kind.equals("resume")) {
            JsonObject w = user(id, "0");
            if (w == null) return null;
            return html(s(w, "idname") + "的简历", "<img src=\"" + files + "/YGDJ/img/photo/" + id + ".jpg\"><ul>"
                    + "<li>年龄：" + s(w, "age") + "岁</li><li>工作年限：" + s(w, "servicelife") + "年</li>"
                    + "<li>等级：" + grade(s(w, "gradeCode")) + "</li><li>所属机构：" + s(find(organs, "orgid", s(w, "orgid")), "orgname") + "</li>"
                    + "<li>服务项目：" + join(w, "serviceItem") + "</li><li>工作经历：" + join(w, "experience") + "</li></ul>");
        }
        String key = kind.equals("notice") ? "notices" : kind.equals("news") ? "news" : kind.equals("info") ? "newsInfo" : "lifeSense";
        JsonArray rows = seed.getAsJsonArray(key);
        if (!id.matches("\\d+") || Integer.parseInt(id) >= rows.size()) return null;
        JsonObject a = rows.get(Integer.parseInt(id)).getAsJsonObject();
        return html(s(a, "title"), "<p>" + s(a, "pubdate") + "</p><p>" + s(a, "body") + "</p>");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    /** A worker's photo (photo/loginname), a certificate (cert/id) or a plain colour picture (color/rrggbb). */
    synchronized byte[] image(String kind, String id) {
        if (kind.equals("color") && id.matches("[0-9a-fA-F]{6}")) return Faces.solid(id, "png");
        if (kind.equals("photo") && user(id, "0") != null) return Base64.getMimeDecoder().decode(s(user(id, "0"), "picture"));
        for (JsonObject u : users) {
            if (kind.equals("cert") && u.has("certificates")) {
                for (JsonElement e : u.getAsJsonArray("certificates")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!s(c, "certid").equals(id)) continue;
                    return c.has("picture") ? Base64.getMimeDecoder().decode(s(c, "picture")) : Faces.solid(s(c, "color"), "jpg");
                }
            }
        }
        return null;
    }

    /**
     * The CTID gateway (qrcode/*), fed with what the CTID SDK stand-in computes: the envelope seals the typed
     * identity, downCopyApply hands out a random number, downCopyRequest checks the SDK's answers to it and
     * returns the network ID copy (ctidInfo) for that identity.
     */
    synchronized JsonObject ctid(String name, JsonObject q) {
        switch (name) {
            case "encryptEnvelope":
                return obj("authApplyRetainData", Base64.getEncoder().encodeToString(GSON.toJson(obj("idNum", s(q, "idNum"),
                        "fullName", s(q, "fullName"), "validFrom", s(q, "validFrom"), "validEnd", s(q, "validEnd"))).getBytes(StandardCharsets.UTF_8)));
            case "downCopyApply": {
                if (s(q, "customerNumber").isEmpty() || s(q, "authMode").isEmpty()) return ctidFail("申请参数不完整");
                String serial = "BSN" + (nextId++), random = hex(bytes(16));
                serials.put(serial, random);
                return obj("success", true, "errorDesc", "", "randomNumber", random, "businessSerialNumber", serial);
            }
            case "downCopyRequest": {
                String random = serials.remove(s(q, "businessSerialNumber"));
                if (random == null) return ctidFail("业务流水号无效，请重试");
                if (!text(s(q, "authCodeData")).equals("AUTHCODE|" + random)) return ctidFail("授权码校验失败，请重试");
                if (!text(s(q, "idCardAuthData")).startsWith("3|" + random + "|")) return ctidFail("身份认证数据校验失败，请重试");
                JsonObject id;
                try {
                    id = JsonParser.parseString(text(s(q, "authApplyRetainData"))).getAsJsonObject();
                } catch (Exception e) {
                    return ctidFail("身份信息不完整");
                }
                if (!validId(s(id, "idNum")) || s(id, "fullName").isEmpty()) {
                    return obj("success", true, "errorDesc", "", "authResult", "1", "authResultRetainData", obj("result", "1", "ctidInfo", ""));
                }
                id.addProperty("ctidNum", hex(bytes(16)));
                return obj("success", true, "errorDesc", "", "authResult", "0", "authResultRetainData",
                        obj("result", "0", "ctidInfo", Base64.getEncoder().encodeToString(GSON.toJson(id).getBytes(StandardCharsets.UTF_8))));
            }
            default:
                return null;
        }
    }

    private static JsonObject ctidFail(String text) {
        return obj("success", false, "errorDesc", text);
    }

    /** An 18-digit PRC ID number with a correct check character. */
    private static boolean validId(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * The chat bot (api/query): the answer of the table question the input matches, else up to three close
     * questions (shared two-character pieces) as questionList, a JSON array in a string.
     */
    synchronized JsonObject chat(JsonObject q) {
        String input = s(q, "inputText").trim();
        if (input.isEmpty() || s(q, "userID").isEmpty()) return obj("Message", "userID and inputText are required");
        List<JsonObject> table = list("chat");
        JsonArray close = new JsonArray();
        String answer = null;
        for (JsonObject row : table) {
            double score = similarity(plain(input), plain(s(row, "q")));
            if (score >= 0.999) answer = s(row, "a");
            if (score > 0.25 && close.size() < 3) close.add(s(row, "q"));
        }
        if (answer == null && close.size() == 0) answer = "抱歉，暂时没有找到相关答案，请换个问法试试，或联系客服。";
        return obj("result", "0", "inputText", input, "question", input, "answer", answer == null ? "" : answer,
                "questionList", answer == null ? GSON.toJson(close) : "");
    }

    private static String plain(String s) {
        return s.replaceAll("[\\p{Punct}\\p{IsPunctuation}\\s？！，。]", "");
    }

    /** Share of the shorter text's two-character pieces found in the other (1 = same text). */
    private static double similarity(String a, String b) {
        if (a.equals(b)) return 1;
        if (a.length() < 2 || b.length() < 2) return 0;
        String small = a.length() <= b.length() ? a : b, big = small == a ? b : a;
        int hits = 0;
        for (int i = 0; i + 2 <= small.length(); i++) if (big.contains(small.substring(i, i + 2))) hits++;
        return 0.99 * hits / (small.length() - 1);
    }

    // ---- helpers ----

    JsonObject user(String loginname, String usertype) {
        for (JsonObject u : users) {
            if (s(u, "loginname").equals(loginname) && (usertype.isEmpty() || s(u, "usertype").equals(usertype))) return u;
        }
        return null;
    }

    private static boolean isWaiter(JsonObject u) {
        return u != null && s(u, "usertype").equals("0");
    }

    private static boolean isEmployer(JsonObject u) {
        return u != null && s(u, "usertype").equals("1");
    }

    private String grade(String code) {
        return s(find(list("grades"), "status", code), "name");
    }

    private String colorUrl(String color) {
        return files + "/YGDJ/img/color/" + color + ".png";
    }

    private static boolean stars(String v) {
        return v.matches("[1-5]");
    }

    private static String join(JsonObject o, String key) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) parts.add(e.getAsString());
        return String.join("、", parts);
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject r : rows) if (s(r, key).equals(value)) return r;
        return null;
    }

    /** The value of o.key as text ("" when o or the value is missing). */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static JsonObject copy(JsonObject from, JsonObject to) {
        for (String k : from.keySet()) to.add(k, from.get(k));
        return to;
    }

    static JsonObject ok(Object message) {
        return obj("code", "0", "message", message);
    }

    static JsonObject fail(String text) {
        return obj("code", "1", "message", text);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hex(byte[] b) {
        StringBuilder out = new StringBuilder();
        for (byte x : b) out.append(String.format("%02x", x));
        return out.toString();
    }

    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The package soft_update hands out: a small zip naming the app and version. */
    private static byte[] makeApk(String name, String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write((name + " " + version + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
