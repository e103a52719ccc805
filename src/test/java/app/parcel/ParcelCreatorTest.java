/*
 * Checks that ParcelCreator rebuilds each parcelable type from its written form, where the
 * creator's int type id is the sample's position in samples(). Each sample makes two round trips:
 * one straight through createFromParcel and one through Parcel.readParcelable. assertFields then
 * compares the result with the original by reflection, field by field. The other tests build
 * objects by hand with ParcelWriter through read(). They cover unknown field ids, absent fields,
 * zero-size list and array fields, and size overruns that must raise ParcelParseException.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.worker.ParcelParseException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.geometry.ProjectedMeters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {

    /** One sample a type, at ParcelCreator's index; Status (the default) last. Every field differs from its default. */
    private static Parcelable[] samples() {
        // One Binder is shared by the Binding and the ConnectRequest. Several other values
        // (result, hint, step, leg, event, config, service, extras, account and latLng) appear
        // both alone and inside other samples, so nested reads are checked against the same
        // values.
        final Binder binder = new Binder();
        final PendingResult result = new PendingResult(1, 7, PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent("x.RETRY"), PendingIntent.FLAG_IMMUTABLE), "msg", 42);
        final Account account = new Account("a@b.c", "com.x");
        final AccountRequest accountRequest = new AccountRequest(2, account, 3, new GoogleSignInAccount("id", "a@b.c"));
        final Binding binding = new Binding(2, binder, result, true, true);
        final AccessHint hint = new AccessHint("h", 2, 9L, true);
        final Step step = new Step("left", 12.5);
        final Leg leg = new Leg(new ArrayList<>(List.of(step)));
        final Event event = new Event(1, 2, 3, 4L, 5L, "n", "d", 8, 9);
        final Config config = new Config(1, true, true, 4, 5);
        final GetServiceRequest service = new GetServiceRequest(config, true, true, new int[] {1, 2}, 3, new int[] {4});
        final Bundle extras = new Bundle();
        extras.putString("k", "v");
        final Response response = new Response();
        response.extras = extras;
        response.hints = new AccessHint[] {hint};
        response.code = 6;
        response.service = service;
        final LatLng latLng = new LatLng(1, 2);
        latLng.altitude = 3;
        final ProjectedPoint point = new ProjectedPoint();
        point.x = 5;
        point.y = 6;
        final ProjectedMeters meters = new ProjectedMeters();
        meters.northing = 7;
        meters.easting = 8;
        return new Parcelable[] {
            new IntentResult(3, -1, new Intent("x.PICK").setPackage("p")),
            new ScopeBundle("acct", new ArrayList<>(List.of("s1", "s2"))),
            new Session(2, accountRequest),
            new SessionRequest(4, result, binding),
            result,
            hint,
            new Waypoint("w", 51.5, -0.1),
            leg,
            new Route(new ArrayList<>(List.of(leg))),
            step,
            latLng,
            new LatLngBounds(4, 3, 2, 1),
            new LatLngQuad(new LatLng(1, 2), new LatLng(3, 4), new LatLng(5, 6), latLng),
            point,
            meters,
            new ProjectedBounds(1, 2, 3, 4),
            new ApiHint(3, "api"),
            new EventList(new ArrayList<>(List.of(event)), 5),
            new Message(1, "hi", 99L, 2, true),
            event,
            accountRequest,
            binding,
            config,
            response,
            service,
            new ConnectRequest(1, 2, 3, "pkg", binder, new Scope[] {new Scope("s")}, extras, account, new AccessHint[] {hint}, new AccessHint[] {new AccessHint("g", 1, 2L, false)}, true, 5, true, "tok"),
            new Token("t"),
            new Credential("id", "pw"),
            new Signature(new byte[] {1, 2}),
            new Status(8, true),
        };
    }

    @Test
    public void eachTypeComesBackFromAParcel() {
        final Parcelable[] samples = samples();
        for (int i = 0; i < samples.length; i++) {
            final Parcelable written = samples[i];
            final String name = written.getClass().getSimpleName();
            // The loop index is the type id, so samples() must list types in the same order as
            // ParcelCreator's ids.
            final ParcelCreator creator = new ParcelCreator(i);
            Parcel parcel = Parcel.obtain();
            written.writeToParcel(parcel, 0);
            // The size is recorded before rewinding so the check below proves createFromParcel
            // consumed exactly the bytes writeToParcel wrote, no fewer and no more.
            final int size = parcel.dataSize();
            parcel.setDataPosition(0);
            assertFields(name, written, creator.createFromParcel(parcel));
            assertEquals(name, size, parcel.dataPosition());
            // A fresh parcel for the second path: writeParcelable also records the class, and
            // readParcelable finds the type's creator through the test's class loader.
            parcel = Parcel.obtain();
            parcel.writeParcelable(written, 0);
            parcel.setDataPosition(0);
            assertFields(name, written, parcel.readParcelable(getClass().getClassLoader()));
            // newArray must build an array whose component type is the exact sample class.
            assertEquals(name, written.getClass(), creator.newArray(2).getClass().getComponentType());
        }
    }

    @Test
    public void unknownIdsAreSkippedAndAbsentFieldsKeepDefaults() {
        // Type 5 is AccessHint. Field id 77 must be skipped by its declared size, after which
        // field 1 still sets name while version keeps -1.
        final AccessHint hint = (AccessHint) read(5, p -> {
            ParcelWriter.writeLong(p, 77, 5L);
            ParcelWriter.writeString(p, 1, "x");
        });
        assertEquals("x", hint.name);
        assertEquals(-1L, hint.version);
        // An object with no fields yields Event's defaults, here a priority of -1.
        assertEquals(-1, ((Event) read(19, p -> { })).priority);
        final ConnectRequest request = (ConnectRequest) read(25, p -> {
            ParcelWriter.writeInt(p, 9, 4);
            ParcelWriter.writeString(p, 15, "tok");
        });
        assertEquals("tok", request.token);
        // assertSame, not assertEquals: absent array fields keep the shared DEFAULT_SCOPES and
        // DEFAULT_HINTS instances, and absent extras give an empty Bundle rather than null.
        assertSame(ConnectRequest.DEFAULT_SCOPES, request.scopes);
        assertSame(ConnectRequest.DEFAULT_HINTS, request.credentials);
        assertSame(ConnectRequest.DEFAULT_HINTS, request.hints);
        assertTrue(request.extras.isEmpty());
    }

    @Test
    public void sizeZeroListOrArrayReadsAsNull() {
        final ScopeBundle bundle = (ScopeBundle) read(1, p -> {
            // A header for field 1 with size 0 carries no bytes, so the list reads as null and
            // parsing goes on to field 2.
            ParcelWriter.writeFieldHeader(p, 1, 0);
            ParcelWriter.writeString(p, 2, "n");
        });
        assertNull(bundle.scopes);
        assertEquals("n", bundle.name);
        final GetServiceRequest service = (GetServiceRequest) read(24, p -> {
            // Fields 4 and 6 are GetServiceRequest's two int arrays; each size-zero header reads
            // as null, not as an empty array.
            ParcelWriter.writeFieldHeader(p, 4, 0);
            ParcelWriter.writeFieldHeader(p, 6, 0);
        });
        assertNull(service.ids);
        assertNull(service.excludedIds);
        assertNull(((EventList) read(17, p -> ParcelWriter.writeFieldHeader(p, 2, 0))).events);
    }

    @Test
    public void overrunThrows() {
        final Parcel shortObject = Parcel.obtain();
        // A hand-written object header followed by a declared object size of 4, which the int
        // field written after it overruns, so the read must fail rather than go past the object's
        // end.
        shortObject.writeInt(0xFFFF0000 | 20293);
        shortObject.writeInt(4);
        ParcelWriter.writeInt(shortObject, 2, 7);
        shortObject.setDataPosition(0);
        assertThrows(ParcelParseException.class, () -> new ParcelCreator(29).createFromParcel(shortObject));
        final Parcel longObject = Parcel.obtain();
        // This object claims 100 bytes but the parcel ends right after the size, so reading past
        // the data must also throw.
        longObject.writeInt(0xFFFF0000 | 20293);
        longObject.writeInt(100);
        longObject.setDataPosition(0);
        assertThrows(ParcelParseException.class, () -> new ParcelCreator(29).createFromParcel(longObject));
        // Type 4 is PendingResult, whose field 5 is read with an expected size of 4. A size-8
        // header must be rejected with a message giving both sizes, the actual one also in hex.
        final ParcelParseException e = assertThrows(ParcelParseException.class, () -> read(4, p -> {
            ParcelWriter.writeFieldHeader(p, 5, 8);
            p.writeLong(1L);
        }));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Expected size 4 got 8 (0x8)"));
    }

    /** Builds an object of the given fields and reads it back as type. */
    private static Object read(int type, Consumer<Parcel> fields) {
        final Parcel parcel = Parcel.obtain();
        // Uses the same header value that overrunThrows writes by hand. finishObjectHeader is
        // given the start that beginObjectHeader returned, so the object is closed only after its
        // fields are written.
        final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        fields.accept(parcel);
        ParcelWriter.finishObjectHeader(parcel, start);
        // Rewound so createFromParcel starts at the object header.
        parcel.setDataPosition(0);
        return new ParcelCreator(type).createFromParcel(parcel);
    }

    /** Same class and, field by field, the same values; Android's own classes by their contents. */
    private static void assertFields(String at, Object written, Object read) {
        // Leaf values compare with equals. A null on either side also lands here, so a null read
        // against a non-null written value fails instead of throwing.
        if (written == null || read == null || written instanceof String || written instanceof Number
                || written instanceof Boolean || written instanceof Binder || written instanceof Account
                || written instanceof PendingIntent) {
            assertEquals(at, written, read);
            return;
        }
        assertEquals(at, written.getClass(), read.getClass());
        if (written instanceof Intent) {
            // filterEquals compares action, data, type, class, package and categories but not
            // extras; the sample Intents carry no extras.
            assertTrue(at, ((Intent) written).filterEquals((Intent) read));
        } else if (written instanceof Bundle) {
            // Bundles are compared by keys and string values only, which covers the single string
            // entry in the samples.
            assertEquals(at, ((Bundle) written).keySet(), ((Bundle) read).keySet());
            for (String key : ((Bundle) written).keySet()) {
                assertEquals(at, ((Bundle) written).getString(key), ((Bundle) read).getString(key));
            }
        } else if (written instanceof List) {
            // Lists become arrays so their elements go through the indexed branch and a mismatch
            // is reported as the path plus the element index.
            assertFields(at, ((List<?>) written).toArray(), ((List<?>) read).toArray());
        } else if (written.getClass().isArray()) {
            assertEquals(at, Array.getLength(written), Array.getLength(read));
            for (int i = 0; i < Array.getLength(written); i++) {
                assertFields(at + "[" + i + "]", Array.get(written, i), Array.get(read, i));
            }
        } else {
            // getDeclaredFields returns only the class's own fields, not inherited ones. Static
            // fields such as ConnectRequest.DEFAULT_HINTS are skipped.
            for (Field field : written.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        assertFields(at + "." + field.getName(), field.get(written), field.get(read));
                    } catch (IllegalAccessException e) {
                        // A field that cannot be read becomes a test failure rather than a checked
                        // exception.
                        throw new AssertionError(e);
                    }
                }
            }
        }
    }
}
