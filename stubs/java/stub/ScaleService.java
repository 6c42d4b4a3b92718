/*
 * Stand-in for the scale service, the web API at ServerConfig.DOMAIN (system property
 * wellet.domain). A JDK HttpServer on loopback answers the API paths the app calls from the data in
 * stubs/scale-data.json: users, measurements (user 0 for unknown ones, each with the scale's device
 * code), room readings by device code, terms by language id, goals and units by user. What the app
 * sends is stored in memory until the data is loaded again.
 *
 * A handler is one static method taking the request's parameters (query and POST form) and
 * returning the object to send as JSON, listed in HANDLERS under its URL path.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjuster;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToLongFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ScaleService {

	static final Gson GSON = new Gson();

	static final String DATA_FILE = "stubs/scale-data.json";

	static final Map<String, Function<Map<String, String>, Object>> HANDLERS = new HashMap<>();

	static {
		HANDLERS.put("/stub/reload", ScaleService::reload);
		HANDLERS.put("/user/getInfo", ScaleService::getInfo);
		HANDLERS.put("/user/getMeasurement", ScaleService::getMeasurement);
		HANDLERS.put("/user/getGoal", ScaleService::getGoal);
		HANDLERS.put("/user/getUnitSet", ScaleService::getUnitSet);
		HANDLERS.put("/user/getUserEnvironment", ScaleService::getUserEnvironment);
		HANDLERS.put("/user/getTerms", ScaleService::getTerms);
		HANDLERS.put("/user/reqChangeLang", ScaleService::reqChangeLang);
		HANDLERS.put("/user/reqSetUnitInfo", ScaleService::reqSetUnitInfo);
		HANDLERS.put("/scaleMeasurement/getGraphDaily", ScaleService::getGraphDaily);
		HANDLERS.put("/scaleMeasurement/getGraphWeekly", ScaleService::getGraphWeekly);
		HANDLERS.put("/scaleMeasurement/getGraphMonthly", ScaleService::getGraphMonthly);
		HANDLERS.put("/user/getEnvGraphDaily", ScaleService::getEnvGraphDaily);
		HANDLERS.put("/user/getEnvGraphWeekly", ScaleService::getEnvGraphWeekly);
		HANDLERS.put("/user/regGoal", ScaleService::regGoal);
		HANDLERS.put("/scaleMeasurement/getKnowns", ScaleService::getKnowns);
		HANDLERS.put("/scaleMeasurement/getUnknowns", ScaleService::getUnknowns);
		HANDLERS.put("/scaleMeasurement/delete", ScaleService::delete);
		HANDLERS.put("/scaleMeasurement/setUnknown", ScaleService::setUnknown);
	}

	static class User {
		long user_seq;
		String user_email;
		String user_name;
		String user_nickname;
		String user_gender;
		String user_birthday;
		int user_lang;
	}

	static class Measurement {
		long measurement_seq;
		long user_seq;
		String device_code;
		long measure_moment;
		float weight;
		float bmi;
		float fat;
		float fat_percent;
		float ffm;
		float muscle;
	}

	static class Reading {
		String device_code;
		long registered_moment;
		float temp;
		float hum;
	}

	static class Term {
		int type;
		String detail;
	}

	static class Goal {
		float goal_bmi;
		float goal_weight;
		float goal_fat;
		float goal_muscle;
		int goal_type;
		long goal_start;
		long goal_end;
	}

	static class Units {
		int weight;
		int height;
		int hips;
		int temperature;
		int waist;
	}

	static class Data {
		List<User> users;
		Map<String, Units> units;
		Map<String, Goal> goals;
		Map<String, List<Term>> terms;
		List<Measurement> measurements;
		List<Reading> readings;
	}

	static Data data;

	/**
	 * Starts the service on the loopback port of wellet.domain unless it already runs in this JVM
	 * (a test class in another Robolectric sandbox may have started it), then has it load its data
	 * afresh.
	 */
	public static void start() throws IOException {
		URI domain = URI.create(System.getProperty("wellet.domain"));
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", domain.getPort()), 0);
			server.createContext("/", ScaleService::serve);
			server.start();
		} catch (BindException e) {
			// Already serving.
		}
		// Each start reloads the data file, so changes stored by earlier tests are dropped, while
		// the real service keeps what the app sends.
		new URL(domain + "/stub/reload").openStream().close();
	}

	static void serve(HttpExchange exchange) throws IOException {
		Function<Map<String, String>, Object> handler = HANDLERS.get(exchange.getRequestURI().getPath());
		byte[] body = new byte[0];
		if (handler != null) {
			Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
			try (InputStream in = exchange.getRequestBody()) {
				params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
			}
			synchronized (ScaleService.class) {
				body = GSON.toJson(handler.apply(params)).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(handler != null ? 200 : 404, body.length > 0 ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	/** An answer: result_code, then the named part if there is one. */
	static Map<String, Object> answer(String resultCode, String key, Object value) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("result_code", resultCode);
		if (key != null) {
			answer.put(key, value);
		}
		return answer;
	}

	/** 200 with the part when it exists, else 404. */
	static Map<String, Object> found(String key, Object value) {
		return value != null ? answer("200", key, value) : answer("404", null, null);
	}

	static User user(Map<String, String> q) {
		for (User user : data.users) {
			if (String.valueOf(user.user_seq).equals(q.get("user_seq"))) {
				return user;
			}
		}
		return null;
	}

	static Object reload(Map<String, String> q) {
		try {
			data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8), Data.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return answer("200", null, null);
	}

	static Object getInfo(Map<String, String> q) {
		return found("userInfo", user(q));
	}

	/** The user's latest measurement. */
	static Object getMeasurement(Map<String, String> q) {
		User user = user(q);
		return found("measurementInfo", user == null ? null : data.measurements.stream()
				.filter(m -> m.user_seq == user.user_seq)
				.max(Comparator.comparingLong(m -> m.measure_moment)).orElse(null));
	}

	static Object getGoal(Map<String, String> q) {
		return found("userGoal", data.goals.get(q.get("user_seq")));
	}

	static Object getUnitSet(Map<String, String> q) {
		return found("unitSet", data.units.get(q.get("user_seq")));
	}

	/** The latest room reading of the device, as temperature and humidity. */
	static Object getUserEnvironment(Map<String, String> q) {
		Reading latest = data.readings.stream()
				.filter(r -> r.device_code.equals(q.get("device_code")))
				.max(Comparator.comparingLong(r -> r.registered_moment)).orElse(null);
		Map<String, Float> info = null;
		if (latest != null) {
			info = new LinkedHashMap<>();
			info.put("temperature", latest.temp);
			info.put("humidity", latest.hum);
		}
		return found("info", info);
	}

	static Object getTerms(Map<String, String> q) {
		return found("contents", data.terms.get(q.get("language")));
	}

	static Object reqChangeLang(Map<String, String> q) {
		User user = user(q);
		if (user == null) {
			return answer("404", null, null);
		}
		user.user_lang = Integer.parseInt(q.get("user_lang"));
		return answer("200", null, null);
	}

	/** Stores the unit codes sent. */
	static Object reqSetUnitInfo(Map<String, String> q) {
		if (user(q) == null) {
			return answer("404", null, null);
		}
		data.units.put(q.get("user_seq"), GSON.fromJson(GSON.toJsonTree(q), Units.class));
		return answer("200", null, null);
	}

	/** The user's measurements in time order, or null for an unknown user. */
	static List<Measurement> measurements(Map<String, String> q) {
		User user = user(q);
		return user == null ? null : data.measurements.stream().filter(m -> m.user_seq == user.user_seq)
				.sorted(Comparator.comparingLong(m -> m.measure_moment)).collect(Collectors.toList());
	}

	/** The device's room readings in time order. */
	static List<Reading> readings(Map<String, String> q) {
		return data.readings.stream().filter(r -> r.device_code.equals(q.get("device_code")))
				.sorted(Comparator.comparingLong(r -> r.registered_moment)).collect(Collectors.toList());
	}

	/** Items grouped by the local day the period adjuster takes their moment to, in time order. */
	static <T> Map<Long, List<T>> byPeriod(List<T> items, ToLongFunction<T> moment, TemporalAdjuster period) {
		ZoneId zone = ZoneId.systemDefault();
		return items.stream().collect(Collectors.groupingBy(t -> Instant.ofEpochMilli(moment.applyAsLong(t))
				.atZone(zone).toLocalDate().with(period).atStartOfDay(zone).toInstant().toEpochMilli(),
				TreeMap::new, Collectors.toList()));
	}

	static <T> float mean(List<T> items, ToDoubleFunction<T> value) {
		return (float) items.stream().mapToDouble(value).average().getAsDouble();
	}

	/** Each of the user's measurements, in time order. */
	static Object getGraphDaily(Map<String, String> q) {
		return found("list", measurements(q));
	}

	/** Averages per week, Monday to Sunday. */
	static Object getGraphWeekly(Map<String, String> q) {
		return graphAverages(q, TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	/** Averages per calendar month. */
	static Object getGraphMonthly(Map<String, String> q) {
		return graphAverages(q, TemporalAdjusters.firstDayOfMonth());
	}

	/** One entry per week or month holding the averages, dated at the start of the period. */
	static Object graphAverages(Map<String, String> q, TemporalAdjuster period) {
		List<Measurement> measurements = measurements(q);
		if (measurements == null) {
			return found("list", null);
		}
		List<Map<String, Object>> list = new ArrayList<>();
		byPeriod(measurements, m -> m.measure_moment, period).forEach((start, group) -> {
			Map<String, Object> average = new LinkedHashMap<>();
			average.put("measure_moment", start);
			average.put("bmi", mean(group, m -> m.bmi));
			average.put("weight", mean(group, m -> m.weight));
			average.put("fat_percent", mean(group, m -> m.fat_percent));
			average.put("muscle", mean(group, m -> m.muscle));
			list.add(average);
		});
		return answer("200", "list", list);
	}

	/** Each of the device's room readings, in time order. */
	static Object getEnvGraphDaily(Map<String, String> q) {
		return answer("200", "list", readings(q));
	}

	/** One entry per day holding the averages of the device's readings, dated at the start of the day. */
	static Object getEnvGraphWeekly(Map<String, String> q) {
		List<Map<String, Object>> list = new ArrayList<>();
		byPeriod(readings(q), r -> r.registered_moment, day -> day).forEach((start, group) -> {
			Map<String, Object> average = new LinkedHashMap<>();
			average.put("registered_moment", start);
			average.put("temp", mean(group, r -> r.temp));
			average.put("hum", mean(group, r -> r.hum));
			list.add(average);
		});
		return answer("200", "list", list);
	}

	/** Stores the goal sent. */
	static Object regGoal(Map<String, String> q) {
		if (user(q) == null) {
			return answer("404", null, null);
		}
		data.goals.put(q.get("user_seq"), GSON.fromJson(GSON.toJsonTree(q), Goal.class));
		return answer("200", null, null);
	}

	/** The page (from 1) of ten measurements that pass the filter, newest first; empty past the end. */
	static Object page(Map<String, String> q, Predicate<Measurement> filter) {
		return answer("200", "list", data.measurements.stream().filter(filter)
				.sorted(Comparator.comparingLong((Measurement m) -> m.measure_moment).reversed())
				.skip((Integer.parseInt(q.get("page")) - 1) * 10L).limit(10).collect(Collectors.toList()));
	}

	static Object getKnowns(Map<String, String> q) {
		User user = user(q);
		return user == null ? answer("404", null, null) : page(q, m -> m.user_seq == user.user_seq);
	}

	/** The device's measurements that belong to no user. */
	static Object getUnknowns(Map<String, String> q) {
		return page(q, m -> m.user_seq == 0 && m.device_code.equals(q.get("device_code")));
	}

	static Measurement measurement(Map<String, String> q) {
		return data.measurements.stream().filter(m -> String.valueOf(m.measurement_seq).equals(q.get("measurement_seq")))
				.findFirst().orElse(null);
	}

	/** Deletes the measurement if it belongs to the given user (0 for an unknown one). */
	static Object delete(Map<String, String> q) {
		Measurement m = measurement(q);
		if (m == null || !String.valueOf(m.user_seq).equals(q.get("user_seq"))) {
			return answer("403", null, null);
		}
		data.measurements.remove(m);
		return answer("200", null, null);
	}

	/** Gives an unknown measurement to the given user. */
	static Object setUnknown(Map<String, String> q) {
		Measurement m = measurement(q);
		User user = user(q);
		if (m == null || m.user_seq != 0 || user == null) {
			return answer("403", null, null);
		}
		m.user_seq = user.user_seq;
		return answer("200", null, null);
	}
}
