/*
 * Replacement for the school web service (stubs/, see README): a small HTTP server on this machine
 * that answers the app's /webservices/*.php requests from a JSON data file (schools, classes,
 * teachers, students) and each request's parameters (in its query, or in its form body, where
 * alone a password is read), keeps the leave applications and attendance marks that it is sent,
 * and serves the image files beside the data file under /new/. The app's hosts reach it through
 * the JVM's http.proxyHost and http.proxyPort settings.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SchoolWebService {

    private final HttpServer server;
    private final File images;
    private final JSONObject data;
    private final JSONArray leaves = new JSONArray();
    private final Map<String, Map<String, Integer>> attendance = new LinkedHashMap<>();

    /** Starts on a free port of 127.0.0.1 with the data in the given JSON file. */
    public SchoolWebService(String dataFile) throws IOException, JSONException {
        File file = new File(dataFile);
        data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        images = new File(file.getAbsoluteFile().getParentFile(), "new");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith("/new/")) {
            File image = new File(images, path.substring(5));
            if (image.isFile()) body = Files.readAllBytes(image.toPath());
        } else {
            try {
                Map<String, String> parameters = parameters(exchange.getRequestURI().getRawQuery());
                parameters.remove("password"); // a password is read from the form body alone, never from the URL
                parameters.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                Object answer = answer(path.substring(path.lastIndexOf('/') + 1), parameters);
                if (answer != null) body = answer.toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                body = null;
            }
        }
        exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private static Map<String, String> parameters(String query) throws IOException {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return parameters;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            parameters.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return parameters;
    }

    /** The answer to one request, or null for a request that names nothing held here. */
    private Object answer(String service, Map<String, String> p) throws JSONException {
        JSONObject student = p.containsKey("stid") ? find("students", "id", p.get("stid")) : null;
        JSONObject klass = student != null ? find("classes", "cid", student.getString("cid")) : null;
        switch (service) {
            case "login.php":
                return login(p.get("username"), p.get("password"));
            case "contact.php":
                return student == null ? null : find("schools", "sch_id", student.getString("sch_id"));
            case "list_events.php":
                return school(p.get("sch_id"), "events");
            case "list_notice.php":
                return school(p.get("sch_id"), "notices");
            case "time_table.php":
                JSONObject school = find("schools", "sch_id", p.get("school_id"));
                return school == null ? null : new JSONArray().put(new JSONObject().put("image", school.getString("time_table")));
            case "gallery.php":
                return student == null ? null : school(student.getString("sch_id"), "albums");
            case "homework.php":
                return klass == null ? null : klass.getJSONArray("homework");
            case "faculty.php":
                return klass == null ? null : faculty(klass, p.containsKey("ct"));
            case "fees.php":
                return student == null ? null : fees(student.getJSONArray("fees"), p.containsKey("paid"));
            case "leave.php":
                leaves.put(new JSONObject().put("id", String.valueOf(leaves.length() + 1))
                        .put("std_id", p.get("std_id")).put("sch_id", p.get("sch_id"))
                        .put("dates", p.get("sdate")).put("datee", p.get("edate"))
                        .put("reason", p.get("reason")).put("remark", p.get("remark"))
                        .put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("status", "pending"));
                return "1";
            case "view_leave.php":
                return matching(leaves, "std_id", p.get("std_id"));
            case "teacher_std.php":
                return classStudents(p.get("tid"));
            case "atd.php":
                for (int i = 0; p.containsKey("stid[" + i + "]"); i++) {
                    String id = p.get("stid[" + i + "]");
                    if (!attendance.containsKey(id)) attendance.put(id, new LinkedHashMap<String, Integer>());
                    attendance.get(id).put(p.get("date"), Integer.parseInt(p.get("atd[" + i + "]")));
                }
                return "1";
            case "view_atd.php":
                JSONArray marks = new JSONArray();
                if (attendance.containsKey(p.get("stid"))) {
                    for (Map.Entry<String, Integer> mark : attendance.get(p.get("stid")).entrySet()) {
                        marks.put(new JSONObject().put("date", mark.getKey()).put("atd", mark.getValue()));
                    }
                }
                return marks;
            default:
                return null;
        }
    }

    private JSONArray login(String username, String password) throws JSONException {
        String[][] users = {{"students", "2"}, {"teachers", "4"}};
        for (String[] kind : users) {
            JSONObject user = find(kind[0], "username", username);
            if (user != null && user.getString("password").equals(password)) {
                JSONObject answer = new JSONObject(user.toString()).put("user_type", Integer.parseInt(kind[1]));
                answer.remove("password");
                answer.remove("fees");
                return new JSONArray().put(answer);
            }
        }
        return new JSONArray().put(new JSONObject().put("message", "Invalid username or password"));
    }

    private JSONArray school(String schoolId, String list) throws JSONException {
        JSONObject school = find("schools", "sch_id", schoolId);
        return school == null ? null : school.getJSONArray(list);
    }

    /** The class teacher with the class's name, or the subject teachers with their subjects. */
    private JSONArray faculty(JSONObject klass, boolean classTeacher) throws JSONException {
        JSONArray answer = new JSONArray();
        JSONArray subjects = classTeacher
                ? new JSONArray().put(new JSONObject().put("tid", klass.getString("class_teacher")))
                : klass.getJSONArray("subjects");
        for (int i = 0; i < subjects.length(); i++) {
            JSONObject subject = subjects.getJSONObject(i);
            JSONObject teacher = find("teachers", "tid", subject.getString("tid"));
            if (teacher == null) continue; // no such teacher, as for a class whose class teacher is not assigned yet
            JSONObject row = new JSONObject().put("tid", teacher.getString("tid")).put("name", teacher.getString("name"))
                    .put("mobile", teacher.getString("mobile")).put("email", teacher.getString("email"));
            if (classTeacher) row.put("cls_name", klass.getString("cls_name"));
            else row.put("subject_name", subject.getString("subject_name"));
            answer.put(row);
        }
        return answer;
    }

    /** The fees, or the installments of them, that are paid (a paid_date) or still due (none). */
    private static JSONArray fees(JSONArray fees, boolean paid) throws JSONException {
        JSONArray answer = new JSONArray();
        for (int i = 0; i < fees.length(); i++) {
            JSONObject fee = new JSONObject(fees.getJSONObject(i).toString());
            if (fee.getInt("f_typ") == 0) {
                JSONArray installments = new JSONArray();
                JSONArray all = fee.getJSONArray("inst");
                for (int j = 0; j < all.length(); j++) {
                    if (all.getJSONObject(j).optString("paid_date").isEmpty() != paid) installments.put(all.get(j));
                }
                if (installments.length() > 0) answer.put(fee.put("inst", installments));
            } else if (fee.optString("paid_date").isEmpty() != paid) {
                answer.put(fee);
            }
        }
        return answer;
    }

    private JSONArray classStudents(String teacherId) throws JSONException {
        JSONObject klass = find("classes", "class_teacher", teacherId);
        if (klass == null) return null;
        JSONArray answer = new JSONArray();
        JSONArray students = matching(data.getJSONArray("students"), "cid", klass.getString("cid"));
        for (int i = 0; i < students.length(); i++) {
            JSONObject student = students.getJSONObject(i);
            answer.put(new JSONObject().put("stdid", student.getString("id"))
                    .put("stu_fname", student.getString("stu_fname")).put("stu_lname", student.getString("stu_lname"))
                    .put("stu_image", student.getString("stu_image")).put("cls_name", klass.getString("cls_name"))
                    .put("cid", klass.getString("cid")).put("sec_name", klass.getString("sec_name"))
                    .put("sec_id", klass.getString("sec_id")));
        }
        return answer;
    }

    private JSONObject find(String list, String key, String value) throws JSONException {
        JSONArray found = matching(data.getJSONArray(list), key, value);
        return found.length() > 0 ? found.getJSONObject(0) : null;
    }

    private static JSONArray matching(JSONArray array, String key, String value) throws JSONException {
        JSONArray found = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) found.put(array.get(i));
        }
        return found;
    }
}
