/*
 * Stands in for the app's PHP backend (see shared ENDPOINTS.md): a small HTTP server on 127.0.0.1
 * that answers every "<Module>/<Name>.php" call, whatever the host and prefix, with one JSON
 * object. All data is kept in memory only and every answer is computed from what earlier calls
 * stored; the industry, demo-form, emoji and plan catalogue is read from catalogue.json beside this
 * file. It sends no SMS and no e-mail: SendMsg and EmailResponse only keep and log them.
 * System properties: backend.trialDays (free-trial length in days, default 30) and
 * backend.formLimit (forms an owner may create, default 5). Each can only shorten or lower: the
 * trial is at most 30 days and the limit at most 5, whatever the setting says.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    private static final Set<String> FORMATS = Set.of("0", "2", "3", "4", "7", "8");
    private static final String[] OFFER_IN = {"DiscountType", "DiscountTypeFlag", "FromRange", "ToRange", "DiscountNumber",
            "FreeItem", "HeaderTitle", "FooterTitle", "DiscountForWhat", "Validity", "AmountLimit", "OfferName"};
    private static final String[] OFFER_OUT = {"id", "OfferCode", "DiscountType", "DiscountTypeFlag", "FromRange", "ToRange",
            "DiscountNumber", "FreeItem", "IsActivate", "HeaderTitle", "FooterTitle", "DiscountForWhat", "Validity", "AmountLimit", "OfferName"};
    private static final String[] PLAN = {"id", "Amount", "PlanName", "Validity", "ExpirationDate", "ActivationFlag",
            "PaymentStatus", "OrderId", "PaymentTransactionId"};

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> owners = new LinkedHashMap<>();
    /** Keyed by owner mobile + "|" + customer mobile. Numbers are kept as strings. */
    private final Map<String, JsonObject> customers = new LinkedHashMap<>();
    private final List<JsonObject> forms = new ArrayList<>(), questions = new ArrayList<>(), responses = new ArrayList<>(),
            offers = new ArrayList<>(), coupons = new ArrayList<>(), pointsHistory = new ArrayList<>(), messages = new ArrayList<>(),
            emails = new ArrayList<>(), logins = new ArrayList<>(), subscriptions = new ArrayList<>();
    private int nextId = 1;

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).port());
    }

    /** Starts a server with empty data on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/catalogue.json"), UTF_8)) {
            catalogue = new JsonParser().parse(r).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().split("/", -1);
        String key = seg.length < 2 ? "" : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        JsonObject reply;
        try {
            Req p = Req.parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            synchronized (this) {
                reply = dispatch(key, p);
            }
        } catch (Exception e) {
            reply = status("500");
            System.out.println(key + " failed: " + e);
        }
        System.out.println(key + " -> " + s(reply, "status"));
        byte[] out = reply.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject dispatch(String key, Req p) {
        switch (key) {
            case "Login/Login.php": return login(p);
            case "Login/UpdateProfile.php": return updateProfile(p);
            case "tracking/LogInOutHistory.php": return logInOut(p);
            case "HomeScreen/FeedbackTitles.php": return feedbackTitles(p);
            case "HomeScreen/ResponceCountNdAvg.php": return countAndAvg(p);
            case "HomeScreen/GetIndustries.php": return ok("industry", catalogue.get("industries").deepCopy());
            case "CreateFeedback/SaveFeedbackTitle.php": return saveFeedbackTitle(p);
            case "CreateFeedback/SaveQueAns.php": return saveQueAns(p);
            case "CreateFeedback/getEmoji.php": return ok("emoji", catalogue.get("emoji").deepCopy());
            case "GetQueAns/GetQueAnsData.php": return getQueAnsData(p);
            case "GetQueAns/EditQueAns.php": return editQueAns(p);
            case "Demo/GetDemoIndFeedback.php": return getDemoIndFeedback(p);
            case "Demo/SelectDefaultFeedback.php": return selectDefaultFeedback(p);
            case "Customer/AddFeedbackHistory.php": return addFeedbackHistory(p);
            case "Customer/ShowCustPoints.php": return showCustPoints(p);
            case "Customer/SaveFbCustInfo.php": return saveFbCustInfo(p);
            case "Customer/getFeedbackHistory.php": return getFeedbackHistory(p);
            case "Customer/UpdateRemark.php": return updateRemark(p);
            case "Customer/ImportContacts.php": return importContacts(p);
            case "Customer/ExportContacts.php": return ok("cust", arr(custsOf(p.g("OwnerMobile")).map(c -> pick(c,
                    "CustMobile", "CustName", "CustDob", "CustAnniversary", "VisitedCount", "CustEmail"))));
            case "Graph/GraphData.php": return graphData(p);
            case "Timeline/GetTimeline.php": return getTimeline(p);
            case "Offers/GetOfferDiscount.php": return getOfferDiscount(p);
            case "Offers/SaveCustOfferHistory.php": return saveCustOfferHistory(p);
            case "Offers/SendMsg.php": return sendMsg(p);
            case "Offers/getOffers.php": return ok("offers", arr(offersOf(p.g("OwnerMobile")).map(o -> pick(o, OFFER_OUT))));
            case "Offers/AddOffer.php": return addOffer(p);
            case "Offers/UpdateOffer.php": return updateOffer(p);
            case "Offers/DeleteOffer.php": return deleteOffer(p);
            case "Offers/GetCoupanCodes.php": return getCoupanCodes(p);
            case "Offers/UseCoupanCode.php": return useCoupanCode(p);
            case "Offers/getCustomers.php": return getCustomers(p);
            case "Offers/SavePointsHistory.php": return savePointsHistory(p);
            case "Subscription/CheckSubscription.php": return checkSubscription(p);
            case "Subscription/getAllPlans.php": return ok("plans", catalogue.get("plans").deepCopy());
            case "Subscription/SaveSubscriptionDetails.php": return saveSubscriptionDetails(p);
            case "Subscription/UpdatePaymentStatus.php": return updatePaymentStatus(p);
            case "EmailResponse/EmailResponse.php": return emailResponse(p);
            case "weblink/shorten.php": return shorten(p.g("FeedbackId"), p.g("OwnerMobile"), p.g("MyUrlName"));
            default: return status("404");
        }
    }

    // ---- Login, tracking ----

    private JsonObject login(Req p) {
        String mobile = p.g("OMobileNo");
        if (mobile.isEmpty()) return status("202");
        JsonObject o = owners.get(mobile);
        if (o == null) {
            if (p.g("OName").isEmpty()) return status("201");
            o = obj("OwnerName", p.g("OName"), "OwnerMobile", mobile, "OwnerEmail", p.g("OEmail"), "OwnerDob", "",
                    "OwnerAddress", "", "IndustryName", "", "RegDate", today());
            owners.put(mobile, o);
        }
        List<JsonObject> fs = formsOf(mobile);
        JsonObject r = pick(o, "OwnerName", "OwnerMobile", "OwnerEmail", "OwnerDob", "OwnerAddress", "IndustryName");
        r.addProperty("status", "200");
        r.addProperty("FeedbackCreationLimit", String.valueOf(formLimit()));
        r.addProperty("FeedbackCreatedCount", String.valueOf(fs.size()));
        // The first form an owner creates is the active one.
        r.addProperty("ActiveFeedbackId", fs.isEmpty() ? "0" : s(fs.get(0), "FeedbackId"));
        r.addProperty("ActiveFeedbackTitle", fs.isEmpty() ? "" : s(fs.get(0), "FeedbackTitleName"));
        return r;
    }

    private JsonObject updateProfile(Req p) {
        JsonObject o = owners.get(p.g("OMobileNo"));
        if (o == null || p.g("OName").isEmpty()) return status("201");
        o.addProperty("OwnerName", p.g("OName"));
        o.addProperty("OwnerEmail", p.g("OEmail"));
        o.addProperty("OwnerDob", p.g("ODob"));
        o.addProperty("OwnerAddress", p.g("OAddress"));
        return status("200");
    }

    private JsonObject logInOut(Req p) {
        if (p.g("OwnerMobile").isEmpty()) return status("201");
        JsonObject row = new JsonObject();
        p.forEach(row::addProperty);
        row.addProperty("Time", now());
        logins.add(row);
        return status("200");
    }

    // ---- Forms and questions ----

    private List<JsonObject> formsOf(String owner) {
        return forms.stream().filter(f -> s(f, "OwnerMobile").equals(owner)).collect(Collectors.toList());
    }

    private JsonObject form(String id, String owner) {
        return forms.stream().filter(f -> s(f, "FeedbackId").equals(id) && s(f, "OwnerMobile").equals(owner))
                .findFirst().orElse(null);
    }

    /** A new empty form, or null when the owner is unknown, the title empty or the form limit reached. */
    private JsonObject newForm(String owner, String title) {
        if (!owners.containsKey(owner) || title.isEmpty() || formsOf(owner).size() >= formLimit()) return null;
        JsonObject f = obj("FeedbackId", newId(), "FeedbackTitleName", title, "CreatedDate", today(),
                "FeedbackShortUrl", "", "UrlFlag", "0", "OwnerMobile", owner);
        forms.add(f);
        return f;
    }

    private JsonObject feedbackTitles(Req p) {
        if (p.g("OwnerMobile").isEmpty()) return status("201");
        return ok("feedback", arr(formsOf(p.g("OwnerMobile")).stream()
                .map(f -> pick(f, "FeedbackId", "FeedbackTitleName", "CreatedDate", "FeedbackShortUrl", "UrlFlag"))));
    }

    private JsonObject saveFeedbackTitle(Req p) {
        JsonObject f = newForm(p.g("OwnerMobile"), p.g("FeedbackTitle"));
        if (f == null) return status("201");
        return obj("status", "200", "id", s(f, "FeedbackId"), "name", s(f, "FeedbackTitleName"),
                "FcCount", String.valueOf(formsOf(p.g("OwnerMobile")).size()));
    }

    /** A stored point from an option text or a posted option object (emoji or AnsModel keys). */
    private JsonObject point(JsonElement e) {
        if (!e.isJsonObject()) return obj("PointName", str(e), "id", newId(), "EmojiId", "", "EmojiUrl", "");
        JsonObject o = e.getAsJsonObject();
        boolean emoji = o.has("e_edit_name");
        return obj("PointName", s(o, emoji ? "e_edit_name" : "PointName"), "id", newId(),
                "EmojiId", s(o, emoji ? "e_id" : "emoji_id"), "EmojiUrl", s(o, emoji ? "e_link" : "emoji_url"));
    }

    private JsonObject saveQueAns(Req p) {
        JsonObject f = form(p.g("FeedbackId"), p.g("OwnerMobile"));
        String format = p.g("OptionFormatId");
        if (f == null || p.g("QuesName").isEmpty() || !FORMATS.contains(format)) return status("201");
        JsonArray ans = new JsonArray();
        JsonElement options = json(p.g("Options"));
        if (options.isJsonArray()) options.getAsJsonArray().forEach(e -> ans.add(point(e)));
        if ((format.equals("0") || format.equals("8")) && ans.size() == 0) return status("201");
        JsonObject q = obj("QuestionId", newId(), "FeedbackId", s(f, "FeedbackId"), "QuestionName", p.g("QuesName"),
                "IsMandatory", flag(p.g("IsMandatory")), "OptionFormatId", format, "MultiSelectFlag", flag(p.g("MultiSelectFlag")),
                "IsActivate", "1");
        q.add("Ans", ans);
        questions.add(q);
        return status("200");
    }

    private JsonObject getQueAnsData(Req p) {
        JsonObject f = form(p.g("FeedbackId"), p.g("OwnerMobile"));
        if (f == null) return status("400");
        // sortflag "0" is the survey's list: only the active questions.
        boolean survey = !p.g("sortflag").equals("1");
        return ok("feedback", arr(questions.stream()
                .filter(q -> s(q, "FeedbackId").equals(s(f, "FeedbackId")) && (!survey || s(q, "IsActivate").equals("1")))
                .map(q -> {
                    JsonObject que = q.deepCopy();
                    JsonObject item = new JsonObject();
                    item.add("Ans", que.remove("Ans"));
                    item.add("Que", que);
                    return item;
                })));
    }

    private JsonObject editQueAns(Req p) {
        JsonObject q = questions.stream().filter(x -> s(x, "QuestionId").equals(p.g("QueId"))).findFirst().orElse(null);
        if (q == null || form(s(q, "FeedbackId"), p.g("OwnerMobile")) == null || p.g("QueName").isEmpty()) return status("201");
        q.addProperty("QuestionName", p.g("QueName"));
        q.addProperty("IsMandatory", flag(p.g("IsMandatory")));
        q.addProperty("IsActivate", flag(p.g("IsActivate")));
        q.addProperty("MultiSelectFlag", flag(p.g("MultiSelectFlag")));
        if (FORMATS.contains(p.g("OptionFormatID"))) q.addProperty("OptionFormatId", p.g("OptionFormatID"));
        JsonArray ans = q.getAsJsonArray("Ans");
        JsonElement points = json(p.g("PointsArray"));
        if (points.isJsonArray()) for (JsonElement e : points.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject in = e.getAsJsonObject(), np = point(in);
            String id = s(in, in.has("point_id") ? "point_id" : "id");
            JsonObject old = null;
            for (JsonElement a : ans) if (s(a.getAsJsonObject(), "id").equals(id)) old = a.getAsJsonObject();
            // OldNewFlag 0 updates the existing point, 1 adds a new one.
            if (old == null || !s(in, "OldNewFlag").equals("0")) { ans.add(np); continue; }
            old.addProperty("PointName", s(np, "PointName"));
            if (!s(np, "EmojiUrl").isEmpty()) {
                old.addProperty("EmojiId", s(np, "EmojiId"));
                old.addProperty("EmojiUrl", s(np, "EmojiUrl"));
            }
        }
        return obj("status", "200", "feedbackId", s(q, "FeedbackId"));
    }

    // ---- Demo forms ----

    private Stream<JsonObject> demoForms() {
        return stream(catalogue.getAsJsonArray("demoForms"));
    }

    /** The template question's points with ids derived from its QuestionId and emoji images from the catalogue. */
    private List<JsonObject> demoPoints(JsonObject q) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray pts = q.getAsJsonArray("points");
        for (int i = 0; i < pts.size(); i++) {
            JsonElement e = pts.get(i);
            String emojiId = e.isJsonObject() ? s(e.getAsJsonObject(), "EmojiId") : "";
            String url = stream(catalogue.getAsJsonArray("emoji")).filter(m -> s(m, "EmojiId").equals(emojiId))
                    .map(m -> s(m, "EmojiUrl")).findFirst().orElse("");
            out.add(obj("id", s(q, "QuestionId") + (i + 1), "PointName", e.isJsonObject() ? s(e.getAsJsonObject(), "PointName") : str(e),
                    "QuestionId", s(q, "QuestionId"), "EmojiId", emojiId, "EmojiUrl", url));
        }
        return out;
    }

    private JsonObject getDemoIndFeedback(Req p) {
        JsonArray out = arr(demoForms().filter(d -> s(d, "IndustryId").equals(p.g("IndustryId"))).map(d -> {
            JsonObject item = new JsonObject();
            item.add("FTitles", pick(d, "FeedbackId", "FeedbackTitleName", "IndustryId"));
            item.add("Fdata", arr(stream(d.getAsJsonArray("questions")).map(q -> {
                JsonObject x = new JsonObject();
                x.add("Que", pick(q, "QuestionName", "OptionFormatId"));
                x.add("Ans", arr(demoPoints(q).stream().map(pt -> pick(pt, "id", "PointName", "QuestionId", "EmojiUrl"))));
                return x;
            })));
            return item;
        }));
        return out.size() == 0 ? status("201") : ok("feedback", out);
    }

    private JsonObject selectDefaultFeedback(Req p) {
        JsonObject d = demoForms().filter(x -> s(x, "FeedbackId").equals(p.g("FeedbackId")) && s(x, "IndustryId").equals(p.g("IndustryId")))
                .findFirst().orElse(null);
        JsonObject f = d == null ? null : newForm(p.g("OwnerMobile"), p.g("FeedbackTitle"));
        if (f == null) return status("201");
        for (JsonObject t : stream(d.getAsJsonArray("questions")).collect(Collectors.toList())) {
            JsonObject q = pick(t, "QuestionName", "IsMandatory", "OptionFormatId", "MultiSelectFlag");
            q.addProperty("QuestionId", newId());
            q.addProperty("FeedbackId", s(f, "FeedbackId"));
            q.addProperty("IsActivate", "1");
            q.add("Ans", arr(demoPoints(t).stream().map(pt -> {
                JsonObject a = pick(pt, "PointName", "EmojiId", "EmojiUrl");
                a.addProperty("id", newId());
                return a;
            })));
            questions.add(q);
        }
        JsonObject owner = owners.get(p.g("OwnerMobile"));
        if (s(owner, "IndustryName").isEmpty()) stream(catalogue.getAsJsonArray("industries"))
                .filter(i -> s(i, "IndustryId").equals(s(d, "IndustryId"))).findFirst()
                .ifPresent(i -> owner.addProperty("IndustryName", s(i, "IndustryName")));
        return obj("status", "200", "FcCount", String.valueOf(formsOf(p.g("OwnerMobile")).size()), "FeedbackId", s(f, "FeedbackId"));
    }

    // ---- Responses ----

    private JsonObject response(String owner, String orderId) {
        return responses.stream().filter(r -> s(r, "OwnerMobile").equals(owner) && s(r, "OrderId").equals(orderId))
                .findFirst().orElse(null);
    }

    private JsonObject addFeedbackHistory(Req p) {
        String owner = p.g("OwnerMobile");
        JsonElement posted = json(p.g("FeedbackArray"));
        if (!owners.containsKey(owner) || !posted.isJsonArray() || posted.getAsJsonArray().size() == 0) return status("201");
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : posted.getAsJsonArray()) {
            if (!e.isJsonObject()) return status("201");
            JsonObject m = e.getAsJsonObject();
            JsonArray quelist = arrOf(m, "quelist");
            String formId = m.has("FeedbackId") || quelist.size() == 0 || !quelist.get(0).isJsonObject()
                    ? s(m, "FeedbackId") : s(quelist.get(0).getAsJsonObject(), "feedback_id");
            for (JsonElement q : quelist) if (!q.isJsonObject()) return status("201");
            if (form(formId, owner) == null || s(m, "order_id").isEmpty() || num(s(m, "overall_experience")) == null) return status("201");
            JsonObject r = obj("OrderId", s(m, "order_id"), "OwnerMobile", owner, "FeedbackId", formId,
                    "OverallExp", s(m, "overall_experience"), "Comment", s(m, "comment"), "GivenToWhom", s(m, "GivenToWhom"),
                    "FeedbackDate", or(s(m, "feedback_date"), today()), "FeedbackTime", or(s(m, "feedback_time"), now()),
                    "CustMobile", or(s(m, "customer_mobile"), "0"), "CustName", or(s(m, "cust_name"), "anonymous"), "Remark", "");
            r.add("quelist", quelist.deepCopy());
            added.add(r);
        }
        responses.addAll(added);
        return status("200");
    }

    private JsonObject countAndAvg(Req p) {
        String owner = p.g("OwnerMobile"), formId = p.g("ActiveFbId");
        if (owner.isEmpty()) return status("201");
        double[] exp = responses.stream().filter(r -> s(r, "OwnerMobile").equals(owner) && s(r, "FeedbackId").equals(formId))
                .mapToDouble(r -> num(s(r, "OverallExp"))).toArray();
        JsonArray home = new JsonArray();
        home.add(obj("ResponseCount", String.valueOf(exp.length),
                "avg", exp.length == 0 ? "0" : fmt(Arrays.stream(exp).average().getAsDouble() / 20)));
        return ok("home", home);
    }

    /**
     * The matching responses newest first; for DateFlag "2" only those dated from..to (inclusive);
     * rows start .. start+count-1. Null when a parameter is malformed.
     */
    private List<JsonObject> page(Predicate<JsonObject> which, String dateFlag, String from, String to, String start, String count) {
        Integer first = integer(start), n = integer(count);
        Predicate<JsonObject> range = dateFlag.equals("2") ? dated(from, to) : r -> true;
        if (first == null || n == null || first < 0 || n < 0 || range == null) return null;
        List<JsonObject> all = responses.stream().filter(which.and(range)).collect(Collectors.toList());
        Collections.reverse(all);
        return all.stream().skip(first).limit(n).collect(Collectors.toList());
    }

    private static Predicate<JsonObject> dated(String from, String to) {
        LocalDate f = date(from), t = date(to);
        if (f == null || t == null) return null;
        return r -> {
            LocalDate d = date(s(r, "FeedbackDate"));
            return d != null && !d.isBefore(f) && !d.isAfter(t);
        };
    }

    private JsonObject getFeedbackHistory(Req p) {
        String owner = p.g("Ownermobile"), formId = p.g("FeedbackId");
        List<JsonObject> rows = page(r -> s(r, "OwnerMobile").equals(owner) && s(r, "FeedbackId").equals(formId),
                p.g("DateFlag"), p.g("FromDate"), p.g("ToDate"), p.g("Start"), p.g("End"));
        if (rows == null || owner.isEmpty()) return status("400");
        return ok("History", arr(rows.stream().map(this::historyItem)));
    }

    private JsonObject historyItem(JsonObject r) {
        JsonObject c = customers.get(s(r, "OwnerMobile") + "|" + s(r, "CustMobile"));
        JsonObject h = pick(r, "OrderId", "OwnerMobile", "CustName", "CustMobile", "Remark", "Comment", "OverallExp");
        h.addProperty("VisitedCount", c == null ? "0" : s(c, "VisitedCount"));
        h.addProperty("DOB", c == null ? "" : s(c, "CustDob"));
        h.addProperty("Date", s(r, "FeedbackDate"));
        h.addProperty("Time", s(r, "FeedbackTime"));
        h.addProperty("GivenTo", s(r, "GivenToWhom"));
        JsonArray qs = new JsonArray();
        for (JsonElement e : arrOf(r, "quelist")) {
            JsonObject q = e.getAsJsonObject();
            JsonArray answers = arrOf(q, "SelectedAnswers"), ui = arrOf(q, "SelectedUi"), points = new JsonArray();
            // SelectedUi only belongs to emoji answers; other formats may carry a stale one.
            boolean emoji = s(q, "answer_format").equals("8");
            for (int i = 0; i < answers.size(); i++)
                points.add(obj("PointName", str(answers.get(i)), "AnsUi", emoji && i < ui.size() ? str(ui.get(i)) : ""));
            JsonObject item = obj("Question", s(q, "question"), "QueFormat", s(q, "answer_format"));
            item.add("Points", points);
            qs.add(item);
        }
        h.add("Questions", qs);
        couponsOf(s(r, "OwnerMobile")).filter(k -> s(k, "OrderId").equals(s(r, "OrderId"))).findFirst()
                .ifPresent(k -> h.add("Offer", couponView(k)));
        return h;
    }

    private JsonObject getTimeline(Req p) {
        String owner = p.g("OwnerMobile");
        List<JsonObject> rows = page(r -> s(r, "OwnerMobile").equals(owner), p.g("DateFlag"), p.g("FromDate"), p.g("ToDate"),
                p.g("start"), p.g("end"));
        if (rows == null || owner.isEmpty()) return status("400");
        return ok("cust", arr(rows.stream().map(r -> pick(r, "Comment", "CustName", "FeedbackDate", "OverallExp"))));
    }

    private JsonObject updateRemark(Req p) {
        JsonObject r = response(p.g("OwnerMobile"), p.g("OrderId"));
        if (r == null) return status("201");
        r.addProperty("Remark", p.g("Remark"));
        return status("200");
    }

    private JsonObject graphData(Req p) {
        String owner = p.g("OwnerMob"), formId = p.g("FeedbackId"), from = p.g("fromDate"), to = p.g("toDate");
        Predicate<JsonObject> range = from.equals("0") && to.equals("0") ? r -> true : dated(from, to);
        if (range == null || form(formId, owner) == null || p.g("QueId").isEmpty()) return obj("status", "201", "graphCount", "0");
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject r : responses) {
            if (!s(r, "OwnerMobile").equals(owner) || !s(r, "FeedbackId").equals(formId) || !range.test(r)) continue;
            for (JsonElement e : arrOf(r, "quelist")) {
                JsonArray answers = arrOf(e.getAsJsonObject(), "SelectedAnswers");
                if (!s(e.getAsJsonObject(), "question_id").equals(p.g("QueId")) || answers.size() == 0) continue;
                total++;
                answers.forEach(a -> counts.merge(str(a), 1, Integer::sum));
            }
        }
        int graphCount = total;
        JsonObject out = ok("graph", arr(counts.entrySet().stream().map(c -> obj("PointName", c.getKey(),
                "PointPer", fmt(100.0 * c.getValue() / graphCount), "pointCount", String.valueOf(c.getValue())))));
        out.addProperty("graphCount", String.valueOf(graphCount));
        return out;
    }

    // ---- Customers and points ----

    private JsonObject cust(String owner, String mobile) {
        return customers.computeIfAbsent(owner + "|" + mobile, k -> obj("CustMobile", mobile, "OwnerMobile", owner, "CustName", "",
                "CustDob", "", "CustAnniversary", "", "CustEmail", "", "RegDate", today(), "SendEmailFlag", "0",
                "VisitedCount", "0", "CustFeedbackPoints", "0"));
    }

    private Stream<JsonObject> custsOf(String owner) {
        return customers.values().stream().filter(c -> s(c, "OwnerMobile").equals(owner));
    }

    private static void setIfGiven(JsonObject o, String key, String value) {
        if (!value.isEmpty()) o.addProperty(key, value);
    }

    private JsonObject saveFbCustInfo(Req p) {
        String owner = p.g("OwnerMobile"), mobile = p.g("CustMobile");
        JsonObject r = response(owner, p.g("OrderId"));
        if (r == null || mobile.isEmpty()) return status("201");
        JsonObject c = cust(owner, mobile);
        setIfGiven(c, "CustName", p.g("CustName"));
        setIfGiven(c, "CustEmail", p.g("CustEmail"));
        setIfGiven(c, "CustDob", p.g("CustDob"));
        setIfGiven(c, "CustAnniversary", p.g("CustAnniversary"));
        c.addProperty("VisitedCount", String.valueOf(integer(s(c, "VisitedCount")) + 1));
        r.addProperty("CustMobile", mobile);
        r.addProperty("CustName", s(c, "CustName"));
        return status("200");
    }

    private JsonObject showCustPoints(Req p) {
        if (p.g("OwnerMobile").isEmpty() || p.g("CustMobile").isEmpty()) return status("201");
        JsonObject c = customers.get(p.g("OwnerMobile") + "|" + p.g("CustMobile"));
        JsonArray a = new JsonArray();
        a.add(obj("CustFeedbackPoints", c == null ? "0" : s(c, "CustFeedbackPoints")));
        return ok("Cpoints", a);
    }

    private JsonObject importContacts(Req p) {
        String owner = p.g("OwnerMobile");
        JsonElement list = json(p.g("CustList"));
        if (!owners.containsKey(owner) || !list.isJsonArray()) return status("201");
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject() || s(e.getAsJsonObject(), "CustMobile").isEmpty()) continue;
            setIfGiven(cust(owner, s(e.getAsJsonObject(), "CustMobile")), "CustName", s(e.getAsJsonObject(), "CustName"));
        }
        return status("200");
    }

    private JsonObject getCustomers(Req p) {
        String flag = p.g("compare_flag");
        if (p.g("OwnerMobile").isEmpty() || !Set.of("1", "2", "3").contains(flag)) return status("201");
        String monthDay = today().substring(4);
        return ok("cust", arr(custsOf(p.g("OwnerMobile"))
                .filter(c -> flag.equals("1") || s(c, flag.equals("2") ? "CustDob" : "CustAnniversary").endsWith(monthDay))
                .map(c -> pick(c, "CustMobile", "OwnerMobile", "CustName", "CustDob", "CustAnniversary", "VisitedCount", "CustFeedbackPoints"))));
    }

    private JsonObject savePointsHistory(Req p) {
        JsonObject c = customers.get(p.g("OwnerMobile") + "|" + p.g("CustMobile"));
        Integer used = integer(p.g("UsedPoints"));
        if (c == null || used == null || used <= 0 || used > integer(s(c, "CustFeedbackPoints"))) return status("201");
        JsonObject row = new JsonObject();
        p.forEach(row::addProperty);
        row.addProperty("Time", now());
        pointsHistory.add(row);
        c.addProperty("CustFeedbackPoints", String.valueOf(integer(s(c, "CustFeedbackPoints")) - used));
        return status("200");
    }

    // ---- Offers and coupons ----

    private Stream<JsonObject> offersOf(String owner) {
        return offers.stream().filter(o -> s(o, "OwnerMobile").equals(owner));
    }

    private static boolean validOffer(Req p) {
        Integer from = integer(p.g("FromRange")), to = integer(p.g("ToRange"));
        return from != null && to != null && from <= to && Set.of("1", "2", "3", "4", "5").contains(p.g("DiscountTypeFlag"));
    }

    private JsonObject addOffer(Req p) {
        if (!owners.containsKey(p.g("OwnerMobile")) || !validOffer(p)) return status("201");
        String id = newId();
        JsonObject o = obj("id", id, "OfferCode", id, "OwnerMobile", p.g("OwnerMobile"), "IsActivate", "1", "CreatedDate", today());
        for (String k : OFFER_IN) o.addProperty(k, p.g(k));
        offers.add(o);
        return status("200");
    }

    private JsonObject updateOffer(Req p) {
        JsonObject o = offersOf(p.g("OwnerMobile")).filter(x -> s(x, "OfferCode").equals(p.g("OfferCode"))).findFirst().orElse(null);
        if (o == null || !validOffer(p)) return status("201");
        for (String k : OFFER_IN) o.addProperty(k, p.g(k));
        return status("200");
    }

    private JsonObject deleteOffer(Req p) {
        // The app sends the offer's id under the name OfferCode.
        JsonObject o = offersOf(p.g("OwnerMobile")).filter(x -> s(x, "id").equals(p.g("OfferCode"))).findFirst().orElse(null);
        if (o == null) return status("201");
        offers.remove(o);
        return status("200");
    }

    private JsonObject getOfferDiscount(Req p) {
        Double exp = num(p.g("OverallExp"));
        JsonArray a = new JsonArray();
        if (exp != null) offersOf(p.g("OwnerMobile")).filter(o -> s(o, "IsActivate").equals("1")
                        && integer(s(o, "FromRange")) <= exp && exp <= integer(s(o, "ToRange"))).findFirst()
                .ifPresent(o -> a.add(pick(o, "id", "DiscountType", "DiscountTypeFlag", "Validity", "DiscountNumber", "FreeItem",
                        "HeaderTitle", "FooterTitle", "DiscountForWhat", "CreatedDate", "AmountLimit", "OfferCode", "OfferName",
                        "FromRange", "ToRange")));
        JsonObject r = ok("Cpoints", a);
        if (exp == null) r.addProperty("status", "201");
        return r;
    }

    /** Validity is a number of days from today or a yyyy-MM-dd date; other text never expires (""). */
    private static String expiry(String validity) {
        Integer days = integer(validity);
        LocalDate d = days != null ? LocalDate.now().plusDays(days) : date(validity);
        return d == null ? "" : d.toString();
    }

    private static boolean expired(JsonObject coupon) {
        LocalDate d = date(s(coupon, "ExpirationDate"));
        return d != null && d.isBefore(LocalDate.now());
    }

    private Stream<JsonObject> couponsOf(String owner) {
        return coupons.stream().filter(k -> s(k, "OwnerMobile").equals(owner));
    }

    /** The coupon with the OfferModel fields; a usable coupon past its ExpirationDate shows status "3". */
    private static JsonObject couponView(JsonObject k) {
        JsonObject v = k.deepCopy();
        if (s(k, "CoupanCodeStatus").equals("2") && expired(k)) v.addProperty("CoupanCodeStatus", "3");
        return v;
    }

    private JsonObject saveCustOfferHistory(Req p) {
        String owner = p.g("OwnerMobile"), mobile = p.g("CustMobile");
        Integer added = p.g("DiscountTypeFlag").equals("4") ? integer(p.g("DiscountNumber")) : Integer.valueOf(0);
        if (!owners.containsKey(owner) || mobile.isEmpty() || p.g("CoupanCode").isEmpty() || added == null) return status("201");
        JsonObject k = obj("id", newId(), "OfferCode", p.g("OfferCode"), "OwnerMobile", owner, "IsActivate", "1",
                "ExpirationDate", expiry(p.g("Validity")), "CoupanCode", p.g("CoupanCode"), "CoupanCodeStatus", "2",
                "CustMobile", mobile, "OrderId", p.g("orderid"), "OfferDate", today(), "Time", now(), "CreatedDate", today());
        for (String key : OFFER_IN) k.addProperty(key, p.g(key));
        coupons.add(k);
        JsonObject c = cust(owner, mobile);
        c.addProperty("CustFeedbackPoints", String.valueOf(integer(s(c, "CustFeedbackPoints")) + added));
        return obj("status", "200", "point", s(c, "CustFeedbackPoints"));
    }

    private JsonObject getCoupanCodes(Req p) {
        if (p.g("OwnerMobile").isEmpty()) return status("201");
        List<JsonObject> list = couponsOf(p.g("OwnerMobile")).collect(Collectors.toList());
        Collections.reverse(list);
        Integer start = integer(p.g("start")), end = integer(p.g("end"));
        Stream<JsonObject> rows = list.stream();
        if (start != null && end != null) rows = rows.skip(Math.max(0, start)).limit(Math.max(0, end));
        return ok("coupans", arr(rows.map(BackendServer::couponView)));
    }

    private JsonObject useCoupanCode(Req p) {
        if (p.g("OwnerMobile").isEmpty() || p.g("CustMobile").isEmpty() || p.g("CoupanCode").isEmpty()) return status("202");
        JsonObject k = couponsOf(p.g("OwnerMobile"))
                .filter(x -> s(x, "CustMobile").equals(p.g("CustMobile")) && s(x, "CoupanCode").equals(p.g("CoupanCode")))
                .findFirst().orElse(null);
        if (k == null || s(k, "CoupanCodeStatus").equals("1")) return status("201");
        if (expired(k)) return status("203");
        k.addProperty("CoupanCodeStatus", "1");
        return status("200");
    }

    private JsonObject sendMsg(Req p) {
        List<String> mobiles = Arrays.stream(p.g("mob").split(",")).map(String::trim).filter(m -> !m.isEmpty())
                .collect(Collectors.toList());
        if (mobiles.isEmpty() || p.g("msg").isEmpty()) return status("201");
        for (String m : mobiles) {
            messages.add(obj("OwnerMobile", p.g("OwnerMobile"), "mob", m, "msg", p.g("msg"), "Time", now()));
            System.out.println("  SMS not sent (stand-in) to " + m + ": " + p.g("msg"));
        }
        return status("200");
    }

    private JsonObject emailResponse(Req p) {
        if (!json(p.g("Feedback")).isJsonObject()) return status("201");
        // Only "0" turns an e-mail off; each one that would go out is kept, with its addressee in "To".
        for (String who : new String[]{"Owner", "Cust"}) {
            if (p.g(who + "Email").isEmpty() || p.g(who + "SendEmail").equals("0")) continue;
            emails.add(obj("OwnerEmail", p.g("OwnerEmail"), "To", p.g(who + "Email"), "Feedback", p.g("Feedback")));
            System.out.println("  e-mail not sent (stand-in) to " + p.g(who + "Email"));
        }
        return status("200");
    }

    // ---- Subscription ----

    private JsonObject checkSubscription(Req p) {
        JsonObject owner = owners.get(p.g("OwnerMobile"));
        if (owner == null) return status("201");
        List<JsonObject> subs = subscriptions.stream().filter(x -> s(x, "OwnerMobile").equals(s(owner, "OwnerMobile")))
                .collect(Collectors.toList());
        Collections.reverse(subs);
        for (JsonObject x : subs) if (s(x, "PaymentStatus").equals("1") && !expired(x)) return ok("OwnerPlan", pick(x, PLAN));
        for (JsonObject x : subs) if (s(x, "PaymentFlag").equals("2") && s(x, "PaymentStatus").equals("3")) {
            JsonObject r = ok("OwnerPlan", pick(x, PLAN));
            r.addProperty("status", "203");
            return r;
        }
        long since = ChronoUnit.DAYS.between(date(s(owner, "RegDate")), LocalDate.now());
        int trial = Math.min(Integer.getInteger("backend.trialDays", 30), 30);
        return since < trial ? obj("status", "202", "days", String.valueOf(trial - 1 - since)) : status("201");
    }

    private JsonObject saveSubscriptionDetails(Req p) {
        String order = p.g("OrderId"), payment = p.g("PaymentFlag");
        if (!owners.containsKey(p.g("OwnerMobile")) || order.isEmpty() || p.g("PlanId").isEmpty() || integer(p.g("Validity")) == null
                || !Set.of("1", "2").contains(payment) || subscriptions.stream().anyMatch(x -> s(x, "OrderId").equals(order)))
            return status("201");
        // Offline ("2"): activation requested, payment pending ("3"); online ("1"): awaiting the payment result.
        subscriptions.add(obj("id", p.g("PlanId"), "OrderId", order, "OwnerMobile", p.g("OwnerMobile"), "Amount", p.g("Amount"),
                "PlanName", p.g("PlanName"), "Validity", p.g("Validity"), "PaymentFlag", payment,
                "ActivationFlag", payment.equals("2") ? "1" : "0", "PaymentStatus", payment.equals("2") ? "3" : "2",
                "ExpirationDate", "", "PaymentTransactionId", ""));
        return status("200");
    }

    private JsonObject updatePaymentStatus(Req p) {
        JsonObject x = subscriptions.stream()
                .filter(o -> s(o, "OrderId").equals(p.g("OrderId")) && s(o, "OwnerMobile").equals(p.g("OwnerMobile")))
                .findFirst().orElse(null);
        Integer months = x == null ? null : integer(or(p.g("validity"), s(x, "Validity")));
        if (x == null || !Set.of("0", "1").contains(p.g("PaymentStatus")) || months == null) return status("201");
        x.addProperty("PaymentStatus", p.g("PaymentStatus"));
        x.addProperty("PaymentTransactionId", p.g("PaymentTransactionId"));
        if (p.g("PaymentStatus").equals("1")) {
            x.addProperty("ActivationFlag", "1");
            x.addProperty("ExpirationDate", LocalDate.now().plusMonths(months).toString());
        }
        return status("200");
    }

    // ---- Short links ----

    /** Reserves name as the owner's form's short link. */
    private JsonObject shorten(String formId, String owner, String name) {
        JsonObject f = form(formId, owner);
        if (f == null || name.isEmpty()) return obj("status", "201", "shortUrl", "");
        if (forms.stream().anyMatch(x -> x != f && s(x, "FeedbackShortUrl").equalsIgnoreCase(name)))
            return obj("status", "202", "shortUrl", name);
        f.addProperty("FeedbackShortUrl", name);
        f.addProperty("UrlFlag", "1");
        return obj("status", "200", "shortUrl", name);
    }

    // ---- Helpers ----

    /** The form-encoded request parameters. */
    private static final class Req extends HashMap<String, String> {
        static Req parse(String body) {
            Req p = new Req();
            for (String kv : body.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
            return p;
        }

        String g(String key) {
            return getOrDefault(key, "").trim();
        }
    }

    private static int formLimit() {
        return Math.min(Integer.getInteger("backend.formLimit", 5), 5);
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm a", Locale.ENGLISH));
    }

    private static String fmt(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String flag(String v) {
        return v.equals("1") ? "1" : "0";
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }

    private static Integer integer(String v) {
        try {
            return Integer.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double num(String v) {
        try {
            return Double.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement json(String v) {
        try {
            return new JsonParser().parse(v);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    private static JsonObject status(String status) {
        return obj("status", status);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = status("200");
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.addProperty(keyValues[i], keyValues[i + 1]);
        return o;
    }

    /** A copy of the given keys; a missing key becomes "". */
    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k).deepCopy() : new JsonPrimitive(""));
        return o;
    }

    private static JsonArray arr(Stream<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list.stream();
    }

    private static JsonArray arrOf(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String s(JsonObject o, String key) {
        return str(o.get(key));
    }
}
