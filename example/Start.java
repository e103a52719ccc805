/*
 * The start: plays the Dart app's and the engine's part on a script. It launches MainActivity under
 * Robolectric, then runs one step a line and prints what comes back:
 *   call CHANNEL METHOD [JSON]   a method call on a method channel
 *   send CHANNEL JSON            a message on a message channel (the JSON array is the argument list)
 *   view ID / dispose ID         the host creates or disposes a map view with that id
 *   notify ID / cancel ID        posts or cancels one of the app's notifications
 *   press ID TITLE               presses the action titled TITLE on showing notification ID
 *   wait MS                      moves the clock on; due alarms fire, asked-for services start and stop
 *   show                         alarms, notifications, services and the last activity started
 * In JSON, now+N and now-N stand for the host's clock plus or minus N ms, and
 * {"class": NAME, "args": [...]} builds that class of the project with those constructor arguments,
 * {"base64": TEXT} gives those bytes (a byte array, as the codec hands over binary data).
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.util.DataSource;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import app.bridge.MapPlugin;

import uk.co.lanroren.MainActivity;

/**
 * RobolectricTestRunner runs run() as a JUnit test on a simulated Android, instrumentedPackages
 * has Robolectric load those packages' classes through its instrumenting class loader, and native
 * graphics mode gives real bitmap decoding, which out() uses to report image sizes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"alarm.sound", "uk.co.lanroren"})
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class Start {
    // Matches "now" followed by a signed number of milliseconds; a bare "now" without a sign is
    // left as it is.
    private static final Pattern NOW = Pattern.compile("now([+-]\\d+)");

    private Application app;
    private MainActivity activity;
    private FlutterEngine engine;
    private BinaryMessenger messenger;
    // One controller per service class, kept in start order so that show lists services in the
    // order they started; pump and stopService remove entries as services stop.
    private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    // Counts start commands across all services, so each delivery gets a fresh id: the first start
    // is 1, the next 2, and so on.
    private int startId;
    // Only the most recent activity start is kept; pump overwrites it and show prints its action.
    private Intent lastActivity;

    @Test
    public void run() throws Exception {
        // The script path comes from the "script" system property, defaulting to the example alarm
        // script.
        String script = System.getProperty("script", "example/alarm.txt");
        app = RuntimeEnvironment.getApplication();
        // The media framework finds the bundled sound by its resource address. It lasts longer than
        // the service's ten minutes, so a long wait never runs through the looping sound's restarts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://" + app.getPackageName() + "/raw/alarm_classic")),
                new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // setup() takes the activity through create, start and resume and makes it visible, so
        // whatever the app registers on launch exists before the first step.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
        // Every call and send step goes through this messenger.
        messenger = engine.getDartExecutor();
        // The channel ids are printed at launch to show which notification channels the app
        // created while starting up.
        List<String> channels = new ArrayList<>();
        for (NotificationChannel ch : notificationManager().getNotificationChannels()) {
            channels.add(ch.getId());
        }
        System.out.println("launched " + activity.getClass().getSimpleName() + "; notification channels " + channels);
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A step that throws is reported and the script carries on with the next line.
            try {
                step(line);
            } catch (Exception e) {
                System.out.println("host error: " + e);
            }
            // Pumping after every step, including a failed one, runs the main-thread work and
            // service starts the step caused before the next line is read.
            pump();
        }
    }

    private void step(String line) throws Exception {
        // At most four pieces, so the last one keeps the rest of the line: "call ch m [1, 2]"
        // gives words[3] = "[1, 2]", spaces included.
        String[] words = line.split("\\s+", 4);
        switch (words[0]) {
            case "call":
                // The answer is printed when the result callback runs, which may be during the
                // pump after this step.
                new MethodChannel(messenger, words[1]).invokeMethod(words[2],
                        words.length > 3 ? decode(words[3]) : null, new MethodChannel.Result() {
                            @Override
                            public void success(Object result) {
                                System.out.println("success " + format(result));
                            }

                            @Override
                            public void error(String code, String message, Object details) {
                                System.out.println("error " + code + ": " + message);
                            }

                            @Override
                            public void notImplemented() {
                                System.out.println("not implemented");
                            }
                        });
                break;
            case "send":
                // Split again into three so that everything after the channel name is the JSON
                // argument, spaces and all.
                String[] parts = line.split("\\s+", 3);
                messenger.send(parts[1], parts.length > 2 ? decode(parts[2]) : null,
                        reply -> System.out.println("reply " + format(reply)));
                break;
            case "view":
                engine.getPlatformViewRegistry().create(MapPlugin.VIEW_TYPE, Integer.parseInt(words[1]), null);
                System.out.println("created map view " + words[1]);
                break;
            case "dispose":
                engine.getPlatformViewRegistry().dispose(Integer.parseInt(words[1]));
                System.out.println("disposed map view " + words[1]);
                break;
            case "notify":
                // The notification goes on the "reminders" channel with the app's icon and the
                // title "Alarm ID"; posting again with the same id replaces it.
                Notification n = new Notification.Builder(app, "reminders")
                        .setSmallIcon(app.getApplicationInfo().icon)
                        .setContentTitle("Alarm " + words[1])
                        .build();
                notificationManager().notify(Integer.parseInt(words[1]), n);
                System.out.println("posted notification " + words[1]);
                break;
            case "cancel":
                notificationManager().cancel(Integer.parseInt(words[1]));
                System.out.println("cancelled notification " + words[1]);
                break;
            case "press":
                // Split into three so the title may hold spaces: "press 7 Snooze 5 min" gives the
                // title "Snooze 5 min".
                press(Integer.parseInt(words[1]), line.split("\\s+", 3)[2]);
                break;
            case "wait":
                advance(Long.parseLong(words[1]));
                // The clock is printed after the wait so the script's output shows where time
                // stands.
                System.out.println("now " + ShadowSystem.currentTimeMillis());
                break;
            case "show":
                show();
                break;
            default:
                System.out.println("unknown step " + words[0]);
        }
    }

    /** Sends the action's PendingIntent as the notification shade does; the step's pump runs what is due. */
    private void press(int id, String title) throws Exception {
        // Only the first matching action on the first showing notification with that id is
        // pressed; notifications without actions are skipped.
        for (StatusBarNotification note : notificationManager().getActiveNotifications()) {
            if (note.getId() == id && note.getNotification().actions != null) {
                for (Notification.Action action : note.getNotification().actions) {
                    // contentEquals is used because action titles are CharSequences and need not
                    // be Strings.
                    if (title.contentEquals(action.title)) {
                        action.actionIntent.send();
                        System.out.println("pressed " + title + " on notification " + id);
                        return;
                    }
                }
            }
        }
        System.out.println("no action " + title + " on a showing notification " + id);
    }

    /** Moves the clock on in small steps, firing each alarm when its time comes. */
    private void advance(long ms) {
        // The end is fixed once, so alarms set while waiting cannot stretch the wait.
        long end = ShadowSystem.currentTimeMillis() + ms;
        while (ShadowSystem.currentTimeMillis() < end) {
            long now = ShadowSystem.currentTimeMillis();
            // Steps are at most 100 ms, cut short to land exactly on an alarm due inside the step:
            // at 1000 with "wait 250" and an alarm at 1130, the clock goes to 1100, 1130 (firing
            // it), 1230, then 1250.
            long next = Math.min(end, now + 100);
            ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
            // An alarm already due is not used to shorten the step; fireDueAlarms below catches it
            // after the clock moves.
            if (alarm != null && alarm.triggerAtTime > now && alarm.triggerAtTime < next) {
                next = alarm.triggerAtTime;
            }
            // idleFor moves the main looper's clock on by that much and runs the tasks that fall
            // due on the way.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - now));
            fireDueAlarms();
            pump();
        }
    }

    private void fireDueAlarms() {
        // The loop walks a copy because firing an alarm changes the scheduled list.
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms().getScheduledAlarms())) {
            if (alarm.triggerAtTime <= ShadowSystem.currentTimeMillis()) {
                alarms().fireAlarm(alarm);
                System.out.println("alarm fired: " + shadowOf(alarm.operation).getSavedIntent().getAction());
            }
        }
    }

    /** Runs what is due on the main thread and starts and stops the services that were asked for. */
    private void pump() {
        ShadowApplication shadowApp = shadowOf(app);
        // Passes repeat until one starts or stops no service, because a service's code can post
        // work or ask for other services to start or stop.
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent intent;
            // Activity starts are only recorded, so they do not cause another pass.
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                lastActivity = intent;
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                changed = true;
                startService(intent);
            }
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                changed = true;
                stopService(intent.getComponent().getClassName(), "stopped");
            }
            // A copy of the values is walked because stopService removes entries from the map.
            for (ServiceController<? extends Service> controller : new ArrayList<>(services.values())) {
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    changed = true;
                    stopService(controller.get().getClass().getName(), "stopped itself");
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            // The service class comes from the intent's component; an unknown name lands in the
            // catch below.
            Class<? extends Service> type =
                    (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = services.get(type);
            // The first start builds the service and runs its creation; later starts of the same
            // class reuse that instance, as the system does.
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
                System.out.println("service started: " + type.getSimpleName());
            }
            // Every start, the first included, delivers the intent to the start command with no
            // flags and the next start id.
            controller.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            System.out.println("no such service: " + intent.getComponent());
        }
    }

    private void stopService(String className, String how) {
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : services.entrySet()) {
            // At most one entry matches, and the loop returns right after removing it, so
            // iteration never continues over the changed map; an unknown name does nothing and
            // prints nothing.
            if (e.getKey().getName().equals(className)) {
                services.remove(e.getKey()).destroy();
                System.out.println("service " + how + ": " + e.getKey().getSimpleName());
                return;
            }
        }
    }

    private void show() {
        long now = ShadowSystem.currentTimeMillis();
        List<String> alarmList = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // Alarms are shown relative to the clock: one due at 6000 with the clock at 1000
            // prints "now+5000"; an overdue one prints "now-200", the minus coming from the number
            // itself.
            long in = alarm.triggerAtTime - now;
            alarmList.add("now" + (in >= 0 ? "+" : "") + in + " " + shadowOf(alarm.operation).getSavedIntent().getAction()
                    + (alarm.getAlarmClockInfo() != null ? " (alarm clock)" : ""));
        }
        System.out.println("alarms: " + alarmList);
        List<Integer> shown = new ArrayList<>();
        for (StatusBarNotification note : notificationManager().getActiveNotifications()) {
            shown.add(note.getId());
        }
        System.out.println("notifications: " + shown);
        List<String> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            running.add(type.getSimpleName());
        }
        System.out.println("services: " + running);
        System.out.println("last activity: " + (lastActivity == null ? "none" : lastActivity.getAction()));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private NotificationManager notificationManager() {
        return app.getSystemService(NotificationManager.class);
    }

    /** Decodes JSON as Flutter's standard codec would hand it over. */
    private Object decode(String json) throws Exception {
        // Each now±N is replaced by the clock plus N in the raw text before parsing, even inside
        // quoted strings: with the clock at 1000, "[now+500]" becomes "[1500]".
        Matcher m = NOW.matcher(json);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Long.toString(ShadowSystem.currentTimeMillis() + Long.parseLong(m.group(1))));
        }
        m.appendTail(sb);
        // The tokener parses any single JSON value, so a bare number or string is accepted as well
        // as an array or object.
        return plain(new JSONTokener(sb.toString()).nextValue());
    }

    private Object plain(Object value) throws Exception {
        // JSON null becomes Java null; a Java null, as from a missing "args", falls through and is
        // returned unchanged.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // "base64" is checked before "class", so an object with both keys gives bytes.
            if (object.has("base64")) {
                return Base64.getDecoder().decode(object.getString("base64"));
            }
            if (object.has("class")) {
                // The arguments are converted first, so nested {"class": ...} objects are built
                // inside out; a missing "args" means no arguments.
                return build(object.getString("class"), (List<?>) plain(object.optJSONArray("args")));
            }
            // Any other object becomes a map of converted values, in the order that keys() gives.
            Map<String, Object> map = new LinkedHashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        return value;
    }

    /** Builds a project class from its constructor arguments. */
    private Object build(String className, List<?> args) throws Exception {
        List<?> given = args == null ? new ArrayList<>() : args;
        // The first public constructor, in getConstructors order, whose parameter count matches
        // and whose every argument converts is used: {"class": "app.bridge.LatLngDto", "args":
        // [51.5, -0.1]} picks the (double, double) constructor. The class name must be the full
        // name.
        for (Constructor<?> c : Class.forName(className).getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length != given.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                values[i] = coerce(given.get(i), types[i]);
                // A null after conversion means no fit, unless the argument itself was null and
                // the parameter is not primitive.
                fits = values[i] != null || (given.get(i) == null && !types[i].isPrimitive());
            }
            if (fits) {
                return c.newInstance(values);
            }
        }
        throw new IllegalArgumentException("no constructor of " + className + " takes " + given);
    }

    private static Object coerce(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            // Numbers are converted to the parameter's numeric type by the Number methods, so 2.7
            // for an int becomes 2 and 3 for a long becomes 3L.
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (value instanceof Boolean && type == boolean.class) {
            return value;
        }
        // Anything else is kept only when it is already of the parameter's type; null is returned
        // for no match.
        return type.isInstance(value) ? value : null;
    }

    private static String format(Object value) {
        if (value instanceof String) {
            // Strings are quoted with JSON escaping so an empty string or one with spaces stays
            // readable.
            return JSONObject.quote((String) value);
        }
        return String.valueOf(out(value));
    }

    /** The value as JSON prints it; the project's data classes by their text. */
    private static Object out(Object value) {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(out(item));
            }
            return array;
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                try {
                    // A value JSON cannot hold makes put throw, and the whole map then prints by
                    // its own text.
                    object.put(String.valueOf(e.getKey()), out(e.getValue()));
                } catch (org.json.JSONException ex) {
                    return value.toString();
                }
            }
            return object;
        }
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            // Bytes that decode as an image are reported by size, e.g. "image 64x64 (1234 bytes)";
            // other bytes only by their count.
            android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return image == null ? bytes.length + " bytes"
                    : "image " + image.getWidth() + "x" + image.getHeight() + " (" + bytes.length + " bytes)";
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? value.toString() : wrapped;
    }
}
