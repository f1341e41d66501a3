// Backend stand-in used by the tests and the start command: the record (arrivals, visits, alarms), estate evaluation and comment endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The door records of the backend stand-in: "arrivedRecords" (ArriveRecordBean: id, userName,
 * address, arriveTime, thumbUrl, openType {id, name}) and "visitRecords" (VisitRecordBean: id,
 * area, position, deviceType, thumbUrl, beginTime, endTime, status {id, name}) and "alarmRecords"
 * (AlarmRecordBean: id, alarmArea, alarmTime, alarmPosition, alarmType {id, name}, deviceType,
 * processor, processResult, processStatus, processTime, thumbUrl), each plus the
 * "houseId" it belongs to. A list answers the records of the signed-in account's houses whose time falls
 * between the query's startTime and endTime (seconds), all in one page, in the collection's order
 * (newest first).
 *
 * <p>Estate evaluation: "estateEmployees" (EmployeeBean: id, userBase {avatar, nick}, user {name},
 * post {id, name}, thumbUps, thumbDowns, plus "communityId") and "estateEvaluations", what the
 * residents sent: {phone, date ("yyyy/MM"), star, comment} for the estate, and {phone, date,
 * employeeId, praised, comment} for an employee, whose thumbUps / thumbDowns count the praised /
 * not praised ones of all residents.
 *
 * <p>Comments of a photo-square post: "stickerComments" (PhotoCommentBean: id, creator, saidTo,
 * body, createTime, plus the "stickerId" of the post), newest first.
 */
class CommunityInfoEndpoints {

    static void register(StubServer server) {
        CommunityInfoEndpoints endpoints = new CommunityInfoEndpoints(server);
        server.route("device/unlock/getRecord", true, call -> endpoints.records(call, "arrivedRecords", "arriveTime"));
        server.route("device/call/getRecord", true, call -> endpoints.records(call, "visitRecords", "beginTime"));
        server.route("device/alarm/getRecord", true, call -> endpoints.records(call, "alarmRecords", "alarmTime"));
        server.route("estate/alarmdeal", true, endpoints::dealAlarm);
        server.route("show/comment/getList", true, endpoints::comments);
        server.route("show/comment/create", true, endpoints::comment);
        server.route("estate/employee/getResidentList", true, endpoints::employees);
        server.route("estate/assessment/getUserList", true, endpoints::estateEvaluation);
        server.route("estate/assessment/getEmployeeListByUser", true, endpoints::employeeEvaluation);
        server.route("estate/assessment/updateEstate", true, endpoints::rateEstate);
        server.route("estate/assessment/updateEmployee", true, endpoints::rateEmployee);
    }

    private final StubServer server;

    private CommunityInfoEndpoints(StubServer server) {
        this.server = server;
    }

    /** ArrivedListEvent, VisitListEvent: query startTime, endTime (seconds); result one page of records. */
    private StubServer.Reply records(StubServer.Call call, String collection, String timeKey) {
        long start = call.queryInt("startTime", 0) * 1000L;
        long end = call.queryInt("endTime", 0) * 1000L + 999;
        String phone = call.account().get("phone").getAsString();
        JsonArray records = new JsonArray();
        for (JsonElement item : server.collection(collection)) {
            JsonObject record = item.getAsJsonObject();
            long time = millis(record.get(timeKey).getAsString());
            JsonObject house = server.find("houses", "id", record.get("houseId").getAsString());
            if (house != null && phone.equals(house.get("phone").getAsString())
                    && time >= start && time <= end) {
                records.add(StubServer.without(record, "houseId"));
            }
        }
        return StubServer.ok(StubServer.page(records, 0, records.size()));
    }

    /**
     * AlarmDealEvent: body alarm_id, dealmethod, dealnote; the alarm of the account's house takes
     * them as its process status and result, with the account as processor and now as the time.
     */
    private StubServer.Reply dealAlarm(StubServer.Call call) {
        JsonObject alarm = server.find("alarmRecords", "id", call.bodyString("alarm_id"));
        JsonObject house = alarm == null ? null : server.find("houses", "id", alarm.get("houseId").getAsString());
        if (house == null || !house.get("phone").getAsString().equals(call.account().get("phone").getAsString())) {
            return StubServer.fail("WS_SYS_2", "no such alarm");
        }
        alarm.addProperty("processStatus", call.body().get("dealmethod").getAsInt());
        alarm.addProperty("processResult", call.bodyString("dealnote"));
        alarm.addProperty("processor", call.account().get("nick").getAsString());
        alarm.addProperty("processTime", StubServer.now());
        return StubServer.ok(StubServer.without(alarm, "houseId"));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }

    /** The community of the account's current house, or null. */
    private String communityId(StubServer.Call call) {
        JsonObject house = server.currentHouse(call.account());
        return house == null ? null : house.getAsJsonObject("community").get("id").getAsString();
    }

    /** The account's evaluation of the month: of the estate when employeeId is null, else of that employee. */
    private JsonObject evaluation(StubServer.Call call, String date, String employeeId) {
        String phone = call.account().get("phone").getAsString();
        for (JsonElement item : server.collection("estateEvaluations")) {
            JsonObject evaluation = item.getAsJsonObject();
            String about = evaluation.has("employeeId") ? evaluation.get("employeeId").getAsString() : null;
            if (phone.equals(evaluation.get("phone").getAsString()) && date.equals(evaluation.get("date").getAsString())
                    && (employeeId == null ? about == null : employeeId.equals(about))) {
                return evaluation;
            }
        }
        return null;
    }

    /** The employee with the thumbs of all residents' evaluations, as the app reads it. */
    private JsonObject employee(JsonObject stored) {
        int ups = 0;
        int downs = 0;
        for (JsonElement item : server.collection("estateEvaluations")) {
            JsonObject evaluation = item.getAsJsonObject();
            if (evaluation.has("employeeId") && evaluation.get("employeeId").getAsString().equals(stored.get("id").getAsString())) {
                if (evaluation.get("praised").getAsBoolean()) {
                    ups++;
                } else {
                    downs++;
                }
            }
        }
        JsonObject employee = StubServer.without(stored, "communityId");
        employee.addProperty("thumbUps", stored.get("thumbUps").getAsInt() + ups);
        employee.addProperty("thumbDowns", stored.get("thumbDowns").getAsInt() + downs);
        return employee;
    }

    /** A page holding the one evaluation (without the resident's keys), or none. */
    private JsonObject evaluationPage(JsonObject evaluation, JsonObject employee, StubServer.Call call) {
        JsonArray list = new JsonArray();
        if (evaluation != null) {
            JsonObject bean = StubServer.without(evaluation, "phone", "date", "employeeId");
            if (employee != null) {
                bean.add("employee", employee(employee));
            }
            list.add(bean);
        }
        return StubServer.page(list, call);
    }

    /** EstateEvaluationEmployeeListEvent: query page, size; result a page of the house community's employees. */
    private StubServer.Reply employees(StubServer.Call call) {
        String communityId = communityId(call);
        JsonArray employees = new JsonArray();
        for (JsonElement item : server.collection("estateEmployees")) {
            if (item.getAsJsonObject().get("communityId").getAsString().equals(communityId)) {
                employees.add(employee(item.getAsJsonObject()));
            }
        }
        return StubServer.ok(StubServer.page(employees, call));
    }

    /** EstateEvaluationEvent: query date; result a page of the account's estate evaluation of that month. */
    private StubServer.Reply estateEvaluation(StubServer.Call call) {
        return StubServer.ok(evaluationPage(evaluation(call, call.query("date"), null), null, call));
    }

    /** EstateEvaluationPersonEvent: query employeeId, date; result a page of the account's evaluation of the employee. */
    private StubServer.Reply employeeEvaluation(StubServer.Call call) {
        JsonObject employee = server.find("estateEmployees", "id", call.query("employeeId"));
        if (employee == null) {
            return StubServer.fail("WS_SYS_2", "no such employee");
        }
        return StubServer.ok(evaluationPage(evaluation(call, call.query("date"), employee.get("id").getAsString()), employee, call));
    }

    /** The account's evaluation of the month, a new stored one when there is none yet. */
    private JsonObject storedEvaluation(StubServer.Call call, String date, String employeeId) {
        JsonObject evaluation = evaluation(call, date, employeeId);
        if (evaluation == null) {
            evaluation = new JsonObject();
            evaluation.addProperty("phone", call.account().get("phone").getAsString());
            evaluation.addProperty("date", date);
            if (employeeId != null) {
                evaluation.addProperty("employeeId", employeeId);
            }
            server.collection("estateEvaluations").add(evaluation);
        }
        return evaluation;
    }

    /** EstateEvaluationSendEvent: body date, comment, star; result the evaluation. */
    private StubServer.Reply rateEstate(StubServer.Call call) {
        String date = call.bodyString("date");
        if (date == null || call.bodyString("star") == null) {
            return StubServer.fail("WS_SYS_1", "date and star are required");
        }
        JsonObject evaluation = storedEvaluation(call, date, null);
        evaluation.addProperty("star", call.body().get("star").getAsInt());
        evaluation.addProperty("comment", call.bodyString("comment"));
        return StubServer.ok(StubServer.without(evaluation, "phone", "date"));
    }

    /** EstateEvaluationPersionalSendEvent: body employeeId, date, comment, praised; result the evaluation. */
    private StubServer.Reply rateEmployee(StubServer.Call call) {
        JsonObject employee = server.find("estateEmployees", "id", call.bodyString("employeeId"));
        String date = call.bodyString("date");
        if (employee == null || date == null) {
            return StubServer.fail("WS_SYS_2", "no such employee");
        }
        JsonObject evaluation = storedEvaluation(call, date, employee.get("id").getAsString());
        evaluation.addProperty("praised", call.body().has("praised") && call.body().get("praised").getAsBoolean());
        evaluation.addProperty("comment", call.bodyString("comment"));
        JsonObject bean = StubServer.without(evaluation, "phone", "date", "employeeId");
        bean.add("employee", employee(employee));
        return StubServer.ok(bean);
    }

    /** PhotoSquareCommentsListEvent: query stickerId, page, size; result a page of the post's comments. */
    private StubServer.Reply comments(StubServer.Call call) {
        JsonArray comments = new JsonArray();
        for (JsonElement item : server.collection("stickerComments")) {
            if (item.getAsJsonObject().get("stickerId").getAsString().equals(call.query("stickerId"))) {
                comments.add(StubServer.without(item.getAsJsonObject(), "stickerId"));
            }
        }
        return StubServer.ok(StubServer.page(comments, call));
    }

    /** The account as a comment names it (AccountBean). */
    private JsonObject person(JsonObject account) {
        JsonObject person = new JsonObject();
        person.addProperty("phoneNum", account.get("phone").getAsString());
        person.add("nick", account.get("nick"));
        person.add("avatar", account.get("avatar"));
        person.add("openid", account.get("openid"));
        return person;
    }

    /** PhotoSquareCommentsCreateEvent: body stickerId, body, saidToOpenId; result the new comment. */
    private StubServer.Reply comment(StubServer.Call call) {
        String stickerId = call.bodyString("stickerId");
        String body = call.bodyString("body");
        if (stickerId == null || body == null || body.trim().isEmpty()) {
            return StubServer.fail("WS_SYS_1", "stickerId and body are required");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("stickerId", stickerId);
        comment.addProperty("id", "c" + (server.collection("stickerComments").size() + 1) + "-" + System.nanoTime());
        comment.add("creator", person(call.account()));
        String saidTo = call.bodyString("saidToOpenId");
        JsonObject target = saidTo == null ? null : server.find("accounts", "openid", saidTo);
        if (target != null) {
            comment.add("saidTo", person(target));
        }
        comment.addProperty("body", body);
        comment.addProperty("createTime", StubServer.now());
        JsonArray comments = new JsonArray();
        comments.add(comment);
        comments.addAll(server.collection("stickerComments"));
        server.store().add("stickerComments", comments);
        return StubServer.ok(StubServer.without(comment, "stickerId"));
    }
}
