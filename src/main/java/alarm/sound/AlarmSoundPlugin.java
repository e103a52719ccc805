/*
 * Bridges a Flutter method channel to Android alarm features. When the engine attaches the plugin,
 * it keeps the application context and registers itself as the handler for incoming calls.
 * onMethodCall sends each call name to playback, alarm volume, ring storage, service stop,
 * settings screens or status, answers through the Result, and turns any exception into an error
 * reply. openSettings builds a list of settings intents for a target and starts the first one that
 * launches. collectStatus gathers notification, audio, alarm and power readings into one map.
 * Every path reads the context field, so onAttachedToEngine must run first.
 */
package alarm.sound;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import text.Strings;

import util.IntentListFactory;
import util.RingMapper;

import uk.co.lanroren.alarmsound.AlarmSoundService;

import collections.EmptyLists;
import collections.IdCollections;
import collections.IntentArrays;
import collections.RingCollections;
import collections.EntryMaps;

import player.AlarmPlayer;

import notify.ChannelUtils;

import values.StatusEntry;

public final class AlarmSoundPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Application context set in onAttachedToEngine; it is read and null-checked at each use, and
     * a null read throws UninitializedPropertyAccessException.
     */
    public Context context;
    /**
     * Created on attach; onDetachedFromEngine throws if it was never set.
     */
    public MethodChannel channel;

    /**
     * Returns true once an activity from the candidate intents starts and false when none does.
     * The target picks the candidate list, and channel is used only for the "channel" target.
     */
    public final boolean openSettings(String target, String channel) {
        Context ctx = this.context;
        if (ctx != null) {
            String packageName = ctx.getPackageName();
            // The package: URI points the app-details screen and the per-app permission screens at
            // this app.
            Uri appUri = Uri.parse("package:" + packageName);
            Intent appInfoIntent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appUri);

            // Unmatched targets, "app", and version-gated targets on older APIs keep this value,
            // so what is tried then rests on filterResolvable and appInfoIntent.
            List<Intent> candidates = EmptyLists.EMPTY;
            switch (target) {
                case "exactAlarms":
                    // The exact-alarm request screen exists from API 31; below that the list stays
                    // as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        candidates = IntentListFactory.of(
                                new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, appUri));
                    }
                    break;
                case "fullScreen":
                    // The full-screen-intent permission screen exists only from API 34.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        candidates = IntentListFactory.of(
                                new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, appUri));
                    }
                    break;
                case "dnd":
                    // Order matters: the do-not-disturb screen is tried before the general sound
                    // settings.
                    candidates = IntentArrays.of(new Intent[] {
                            new Intent("android.settings.ZEN_MODE_SETTINGS"),
                            new Intent(Settings.ACTION_SOUND_SETTINGS)
                    });
                    break;
                case "sound":
                    candidates = IntentListFactory.of(new Intent(Settings.ACTION_SOUND_SETTINGS));
                    break;
                case "channel":
                    // Tries this app's settings for the given channel id first, then the app-wide
                    // notification settings.
                    candidates = IntentArrays.of(new Intent[] {
                            new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                                    .putExtra(Settings.EXTRA_CHANNEL_ID, channel),
                            new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    });
                    break;
                case "notifications":
                    candidates = IntentListFactory.of(
                            new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName));
                    break;
                case "app":
                default:
                    break;
            }

            // Tries each settings screen in turn until one can be opened.
            for (Intent candidate : RingCollections.filterResolvable(appInfoIntent, candidates)) {
                // A screen that is missing or refused with SecurityException is skipped, and the
                // loop moves to the next candidate.
                try {
                    Context ctx2 = this.context;
                    if (ctx2 != null) {
                        // FLAG_ACTIVITY_NEW_TASK is required because the stored context is an
                        // application context, not an activity.
                        ctx2.startActivity(candidate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        return true;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                } catch (ActivityNotFoundException ignored) {
                } catch (SecurityException ignored) {
                }
            }
            // Reached when the list is empty or every candidate failed.
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    /**
     * Builds a string-keyed map from four system services fetched once each. Its values are
     * numbers, booleans, strings, a list of maps, a possibly null flag and the player state.
     * Throws if the context is unset.
     */
    public final Map collectStatus() {
        Context ctx = this.context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);

        Context ctx2 = this.context;
        if (ctx2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        AudioManager audio = ctx2.getSystemService(AudioManager.class);

        Context ctx3 = this.context;
        if (ctx3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        AlarmManager alarm = ctx3.getSystemService(AlarmManager.class);

        Context ctx4 = this.context;
        if (ctx4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        PowerManager pm = ctx4.getSystemService(PowerManager.class);

        // Stays EmptyLists.EMPTY below API 26, where notification channels do not exist.
        List channels = EmptyLists.EMPTY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Iterable all = nm.getNotificationChannels();
            // getClass() acts as a null check and throws NullPointerException on a null result.
            all.getClass();
            ArrayList filtered = new ArrayList();
            for (Object obj : all) {
                NotificationChannel ch = ChannelUtils.toChannel(obj);
                String id = ch.getId();
                id.getClass();
                // A channel is kept only when Strings.startsWith(id, "alarm_", false) returns
                // true.
                if (Strings.startsWith(id, "alarm_", false)) {
                    filtered.add(obj);
                }
            }

            // A second pass turns each kept channel into a map of id, importance and whether a
            // sound is set.
            ArrayList result = new ArrayList(IdCollections.sizeOrDefault(filtered));
            for (Object obj : filtered) {
                NotificationChannel ch = ChannelUtils.toChannel(obj);
                StatusEntry entryId = new StatusEntry("id", ch.getId());
                StatusEntry entryImportance = new StatusEntry("importance", ch.getImportance());
                // False when getSound returns null, which means the channel is silent.
                StatusEntry entrySound = new StatusEntry("sound", ch.getSound() != null);
                Map map = EntryMaps.toMap(new StatusEntry[]{entryId, entryImportance, entrySound});
                result.add(map);
            }
            channels = result;
        }

        // Stays null below API 28 or when reading the policy throws, so null means unknown, which
        // is distinct from false.
        Boolean dndPolicyAlarms = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                // True when the alarms bit is set in priorityCategories. For example, a policy
                // allowing alarms and media gives true, and one allowing only calls gives false.
                NotificationManager.Policy policy = nm.getNotificationPolicy();
                dndPolicyAlarms = (policy.priorityCategories &
                        NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS) != 0;
            } catch (Exception ignored) {
            }
        }

        // Both default to true where the check does not exist: canScheduleExactAlarms exists from
        // API 31 and canUseFullScreenIntent from API 34.
        boolean exactAlarms = true;
        boolean fullScreen = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            exactAlarms = alarm.canScheduleExactAlarms();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            fullScreen = nm.canUseFullScreenIntent();
        }

        Context ctx5 = this.context;
        if (ctx5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // True when this package is exempt from battery optimizations.
        boolean batteryIgnored = pm.isIgnoringBatteryOptimizations(ctx5.getPackageName());

        // alarmVolume and alarmVolumeMax give the scale that setAlarmVolume's fraction maps onto;
        // dndAllowsAlarms may be null.
        return EntryMaps.toMap(new StatusEntry[]{
                new StatusEntry("sdk", Build.VERSION.SDK_INT),
                new StatusEntry("manufacturer", Build.MANUFACTURER),
                new StatusEntry("notificationsEnabled", nm.areNotificationsEnabled()),
                new StatusEntry("channels", channels),
                new StatusEntry("alarmVolume", audio.getStreamVolume(AudioManager.STREAM_ALARM)),
                new StatusEntry("alarmVolumeMax", audio.getStreamMaxVolume(AudioManager.STREAM_ALARM)),
                new StatusEntry("ringerMode", audio.getRingerMode()),
                new StatusEntry("interruptionFilter", nm.getCurrentInterruptionFilter()),
                new StatusEntry("dndAllowsAlarms", dndPolicyAlarms),
                new StatusEntry("exactAlarms", exactAlarms),
                new StatusEntry("fullScreenIntent", fullScreen),
                new StatusEntry("batteryUnrestricted", batteryIgnored),
                new StatusEntry("player", AlarmSoundService.state)});
    }

    /**
     * Stores the application context and registers this plugin on the channel; it must run before
     * any call is served.
     */
    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // getClass() throws NullPointerException early if the binding or the context is null.
        binding.getClass();
        Context context = binding.getApplicationContext();
        context.getClass();
        this.context = context;
        // This channel name must match the one used on the Dart side, or no calls arrive.
        this.channel = new MethodChannel(binding.getBinaryMessenger(), "uk.co.lanroren/alarm_sound");
        this.channel.setMethodCallHandler(this);
    }

    /**
     * Unregisters the handler so no further calls reach this plugin; the context stays set.
     */
    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        binding.getClass();
        MethodChannel ch = this.channel;
        if (ch != null) {
            ch.setMethodCallHandler(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("channel");
            throw null;
        }
    }

    /**
     * Dispatches on call.method and replies once per branch. Any exception, including an unset
     * context or a wrongly typed argument, becomes result.error with code alarm_sound and the
     * exception's message.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        List emptyList = EmptyLists.EMPTY;
        RingStore ringStore = RingStore.INSTANCE;
        call.getClass();
        try {
            int[] intIds;
            switch (call.method) {
                case "playNow":
                    // Missing ids become an empty list, so play receives an empty array.
                    List idsList = (List) call.argument("ids");
                    if (idsList == null) idsList = emptyList;
                    intIds = RingCollections.toIntArray(idsList);
                    Context ctx = this.context;
                    if (ctx != null) {
                        String sound = (String) call.argument("sound");
                        // A missing sound name falls back to "classic", and the last argument
                        // passed to play is 0L.
                        if (sound == null) sound = "classic";
                        AlarmPlayer.play(ctx, intIds, sound, 0L);
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "setAlarmVolume":
                    Double fractionArg = (Double) call.argument("fraction");
                    // A missing fraction defaults to 0.7.
                    double fraction = fractionArg != null ? fractionArg : 0.7;
                    Context ctx1 = this.context;
                    if (ctx1 != null) {
                        AudioManager audio = ctx1.getSystemService(AudioManager.class);
                        int max = audio.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                        // Scales the stream maximum and never goes below 1. With max 7 and
                        // fraction 0.7 this gives round(4.9)=5; fraction 0 gives 1 instead of 0.
                        int volume = Math.max(1, (int) Math.round(max * fraction));

                        boolean applied;
                        try {
                            audio.setStreamVolume(AudioManager.STREAM_ALARM, volume, AudioManager.FLAG_SHOW_UI);
                            // Reads the volume back: the reply is true only if the stream now sits
                            // at or above the requested level, and false on SecurityException.
                            applied = audio.getStreamVolume(AudioManager.STREAM_ALARM) >= volume;
                        } catch (SecurityException e) {
                            applied = false;
                        }
                        result.success(applied);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "setRings":
                    List ringsArg = (List) call.argument("rings");
                    if (ringsArg == null) ringsArg = emptyList;
                    // Each element must be a Map; any other element throws ClassCastException,
                    // which is reported as an error.
                    ArrayList mapped = new ArrayList(IdCollections.sizeOrDefault(ringsArg));
                    for (Object item : ringsArg) {
                        mapped.add(RingMapper.fromMap((Map) item));
                    }
                    Context ctx2 = this.context;
                    if (ctx2 != null) {
                        // All converted rings go to one mergeRings call; an empty list still
                        // reaches it.
                        ringStore.mergeRings(ctx2, mapped);
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "addRing":
                    Context ctx3 = this.context;
                    if (ctx3 != null) {
                        Object ringArgs = call.arguments;
                        // The whole argument object is the ring map, and getClass() throws if no
                        // arguments were sent.
                        ringArgs.getClass();
                        ringStore.addRing(ctx3, RingMapper.fromMap((Map) ringArgs));
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "cancelRing":
                    Context ctx4 = this.context;
                    if (ctx4 != null) {
                        Integer idArg = (Integer) call.argument("id");
                        // A missing id defaults to 0, which is still passed to removeRingById.
                        int id = idArg != null ? idArg : 0;
                        ringStore.removeRingById(ctx4, id);
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "stop":
                    Context ctx5 = this.context;
                    if (ctx5 != null) {
                        // Stops the service by explicit class and replies success whether or not
                        // it was running.
                        ctx5.stopService(new Intent(ctx5, AlarmSoundService.class));
                        result.success(null);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;

                case "openSettings":
                    String target = (String) call.argument("target");
                    // Target defaults to "app"; the channel may be null and is passed on
                    // unchanged.
                    if (target == null) target = "app";
                    String channelId = (String) call.argument("channel");
                    result.success(this.openSettings(target, channelId));
                    return;

                case "status":
                    result.success(this.collectStatus());
                    return;

                default:
                    // Unknown method names get notImplemented rather than an error.
                    result.notImplemented();
                    return;
            }
        } catch (Exception ex) {
            result.error("alarm_sound", ex.getMessage(), null);
        }
    }
}
