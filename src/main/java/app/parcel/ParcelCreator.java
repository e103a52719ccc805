/*
 * Reads Android Parcels into one of many classes and writes one of them, ConnectRequest, in a
 * tagged layout. In that layout an object header bounds a run of field headers, and each header is
 * followed by its payload. The int type chosen at construction picks the class built in
 * createFromParcel and the array made in newArray, and any unmatched value falls back to Status.
 * Tagged readers loop over field headers up to the object's end, store known ids into locals and
 * skip the rest, then close the object and call the target constructor. Other types read fixed,
 * headerless values or defer to the class's own Parcel constructor.
 */
package app.parcel;

import app.worker.ParcelParseException;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.geometry.ProjectedMeters;

/**
 * Creator shared by several parcelable types; {@link #type} selects which one is built.
 */
public final class ParcelCreator implements Parcelable.Creator {

	/**
	 * Selects the class to build. Values 0 through 28 each have a case in both switches, and every
	 * other value, negative ones included, yields Status.
	 */
	public final int type;

	public ParcelCreator(final int type) {
		super();
		this.type = type;
	}

	/**
	 * Writes a ConnectRequest as one tagged object using field ids 1 to 8 and 10 to 15, which are
	 * the ids the type 25 reader expects. Id 9 is never written, so the reader leaves nothing to
	 * skip for it.
	 */
	public static void writeToParcel(final ConnectRequest request, final Parcel parcel, final int flags) {
		// The returned start must be kept and handed to finishObjectHeader after the last field,
		// so the two calls bracket every field write below.
		final int start = ParcelWriter.beginObjectHeader(parcel, 20293);
		final int versionCode = request.versionCode;
		// Primitive fields are written by hand: a field header carrying the id and 4, then exactly
		// one writeInt with the value.
		ParcelWriter.writeFieldHeader(parcel, 1, 4);
		parcel.writeInt(versionCode);
		final int clientVersion = request.clientVersion;
		ParcelWriter.writeFieldHeader(parcel, 2, 4);
		parcel.writeInt(clientVersion);
		final int pid = request.pid;
		ParcelWriter.writeFieldHeader(parcel, 3, 4);
		parcel.writeInt(pid);
		// Strings, binders, typed arrays, bundles and parcelables receive their field id directly,
		// instead of through a separate writeFieldHeader call as the ints use.
		ParcelWriter.writeString(parcel, 4, request.packageName);
		ParcelWriter.writeBinder(parcel, 5, request.binder);
		// The flags given to this method are passed on for the parcelable elements of typed arrays
		// and for the account.
		ParcelWriter.writeTypedArray(parcel, 6, request.scopes, flags);
		ParcelWriter.writeBundle(parcel, 7, request.extras);
		ParcelWriter.writeParcelable(parcel, 8, request.account, flags);
		ParcelWriter.writeTypedArray(parcel, 10, request.credentials, flags);
		ParcelWriter.writeTypedArray(parcel, 11, request.hints, flags);
		final boolean persistent = request.persistent;
		ParcelWriter.writeFieldHeader(parcel, 12, 4);
		// A boolean travels as an int, 1 for true and 0 for false, and the reader turns it back
		// with ParcelReader.readBoolean.
		parcel.writeInt(persistent ? 1 : 0);
		final int sessionFlags = request.sessionFlags;
		ParcelWriter.writeFieldHeader(parcel, 13, 4);
		parcel.writeInt(sessionFlags);
		final boolean forceRefresh = request.forceRefresh;
		ParcelWriter.writeFieldHeader(parcel, 14, 4);
		parcel.writeInt(forceRefresh ? 1 : 0);
		ParcelWriter.writeString(parcel, 15, request.token);
		// Must come after the last field so that the object opened at start covers every field
		// written above.
		ParcelWriter.finishObjectHeader(parcel, start);
	}

	/**
	 * Reads one object of the class chosen by type from the current position. In tagged cases,
	 * fields may arrive in any order and a missing field keeps its local default. A repeated id
	 * overwrites the earlier value, and unknown ids are skipped.
	 */
	@Override
	public final Object createFromParcel(final Parcel parcel) {
		// The low 16 bits of each field header hold the field id.
		switch(type) {
			// Fallback for every type outside 0 to 28. It builds a Status from a boolean at id 1
			// and an int at id 2, which default to false and 0.
			default:
			{
				// end is the position just past this object. The loop must stop there so that data
				// following the object stays for the caller.
				final int end = ParcelReader.readObjectHeader(parcel);
				int value = 0;
				boolean flag = false;
				do {
					// An object with no fields exits at once and yields only defaults.
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						case 2:
							value = ParcelReader.readInt(parcel, header);
							break;
						default:
							// Unknown ids are stepped over by their size, which keeps the loop
							// aligned on the next field header.
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				// Must get the same end value that readObjectHeader returned for this object.
				ParcelReader.finishObjectHeader(parcel, end);
				return new Status(value, flag);
			}
			// IntentResult takes two ints at ids 1 and 2 and an Intent at id 3 read through
			// Intent.CREATOR. An absent Intent stays null.
			case 0:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int first = 0;
				int second = 0;
				Intent intent = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 3:
							intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new IntentResult(first, second, intent);
			}
			// ScopeBundle takes a string list at id 1 and a string at id 2, but its constructor
			// takes the string first.
			case 1:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				ArrayList<String> list = null;
				String s = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							// A size of 0 means no payload and a null list. Otherwise
							// createStringArrayList consumes the data and the position is forced
							// to start plus size. For example, a 24-byte field starting at 100
							// always leaves the cursor at 124.
							final int size = ParcelReader.readFieldSize(parcel, header);
							final int start = parcel.dataPosition();
							if(size == 0) {
								list = null;
							} else {
								list = parcel.createStringArrayList();
								parcel.setDataPosition(start + size);
							}
							break;
						case 2:
							s = ParcelReader.readString(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new ScopeBundle(s, list);
			}
			// Session takes an int at id 1 and a nested AccountRequest at id 2, which
			// AccountRequest.CREATOR parses within this object's bounds.
			case 2:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				AccountRequest accountRequest = null;
				int value = 0;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							accountRequest = (AccountRequest) ParcelReader.readParcelable(parcel, header, AccountRequest.CREATOR);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new Session(value, accountRequest);
			}
			// SessionRequest nests two parcelables, PendingResult at id 2 and Binding at id 3,
			// each parsed by its own CREATOR.
			case 3:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int value = 0;
				PendingResult pendingResult = null;
				Binding binding = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							pendingResult = (PendingResult) ParcelReader.readParcelable(
								parcel,
								header,
								PendingResult.CREATOR
							);
							break;
						case 3:
							binding = (Binding) ParcelReader.readParcelable(parcel, header, Binding.CREATOR);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new SessionRequest(value, pendingResult, binding);
			}
			// PendingResult takes two ints, a PendingIntent, a string and an optional Integer at
			// id 5.
			case 4:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int first = 0;
				int second = 0;
				PendingIntent pendingIntent = null;
				String s = null;
				Integer integer = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 3:
							pendingIntent = (PendingIntent) ParcelReader.readParcelable(
								parcel,
								header,
								PendingIntent.CREATOR
							);
							break;
						case 4:
							s = ParcelReader.readString(parcel, header);
							break;
						case 5:
							// Id 5 is the one field whose size is checked. Size 0 gives a null
							// Integer, size 4 reads one int, and any other size throws
							// ParcelParseException. For example, size 12 produces the message
							// "Expected size 4 got 12 (0xc)".
							final int size = ParcelReader.readFieldSize(parcel, header);
							if(size == 0) {
								integer = null;
							} else {
								if(size != 4) {
									final String hex = Integer.toHexString(size);
									throw new ParcelParseException(
										"Expected size " + 4 + " got " + size + " (0x" + hex + ")",
										parcel
									);
								}
								integer = Integer.valueOf(parcel.readInt());
							}
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new PendingResult(first, second, pendingIntent, s, integer);
			}
			// AccessHint: when id 3 is absent the long stays at -1, not 0, unlike the other long
			// defaults in this method.
			case 5:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				String s = null;
				int value = 0;
				long longValue = -1L;
				boolean flag = false;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							s = ParcelReader.readString(parcel, header);
							break;
						case 2:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 3:
							longValue = ParcelReader.readLong(parcel, header);
							break;
						case 4:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new AccessHint(s, value, longValue, flag);
			}
			// Types 6 to 10 hand the parcel to the class's Parcel constructor, which reads its own
			// layout without a header read here.
			case 6:
				return new Waypoint(parcel);
			case 7:
				return new Leg(parcel);
			case 8:
				return new Route(parcel);
			case 9:
				return new Step(parcel);
			case 10:
				return new LatLng(parcel);
			// LatLngBounds has no header: exactly four doubles, passed to the constructor in the
			// order read, so writer and reader must agree on that sequence.
			case 11:
			{
				final double first = parcel.readDouble();
				final double second = parcel.readDouble();
				final double third = parcel.readDouble();
				final double fourth = parcel.readDouble();
				return new LatLngBounds(first, second, third, fourth);
			}
			case 12:
			{
				// The four LatLng values are read back to back, and each one consumes its own
				// bytes before the next begins.
				final LatLng first = new LatLng(parcel);
				final LatLng second = new LatLng(parcel);
				final LatLng third = new LatLng(parcel);
				final LatLng fourth = new LatLng(parcel);
				return new LatLngQuad(first, second, third, fourth);
			}
			case 13:
			{
				// ProjectedPoint reads two raw doubles, x then y, into a no-argument instance.
				final ProjectedPoint point = new ProjectedPoint();
				point.x = parcel.readDouble();
				point.y = parcel.readDouble();
				return point;
			}
			case 14:
			{
				final ProjectedMeters meters = new ProjectedMeters();
				// northing is read before easting, and there is no header to detect a mismatch.
				meters.northing = parcel.readDouble();
				meters.easting = parcel.readDouble();
				return meters;
			}
			case 15:
				// ProjectedBounds reads itself from the parcel, as types 6 to 10 do.
				return new ProjectedBounds(parcel);
			// ApiHint takes an int at id 1 and a string at id 2, and its constructor takes them in
			// that order.
			case 16:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int value = 0;
				String s = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							s = ParcelReader.readString(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new ApiHint(value, s);
			}
			// EventList reads its events at id 2 with readTypedList and Event.CREATOR. The list
			// stays null when id 2 is absent, and the constructor takes the list before the int.
			case 17:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				ArrayList list = null;
				int value = 0;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							list = ParcelReader.readTypedList(parcel, header, Event.CREATOR);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new EventList(list, value);
			}
			// The Message locals are declared out of field order, and the constructor call puts
			// them back in id order 1 to 5.
			case 18:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				boolean flag = false;
				int second = 0;
				long longValue = 0L;
				int first = 0;
				String s = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							s = ParcelReader.readString(parcel, header);
							break;
						case 3:
							longValue = ParcelReader.readLong(parcel, header);
							break;
						case 4:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 5:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new Message(first, s, longValue, second, flag);
			}
			// Event has nine fields. fifth, from id 9, defaults to -1 when absent, every other
			// number defaults to 0 and both strings to null.
			case 19:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				long firstLong = 0L;
				long secondLong = 0L;
				String firstText = null;
				String secondText = null;
				int fifth = -1;
				int third = 0;
				int second = 0;
				int first = 0;
				int fourth = 0;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 3:
							third = ParcelReader.readInt(parcel, header);
							break;
						case 4:
							firstLong = ParcelReader.readLong(parcel, header);
							break;
						case 5:
							secondLong = ParcelReader.readLong(parcel, header);
							break;
						case 6:
							firstText = ParcelReader.readString(parcel, header);
							break;
						case 7:
							secondText = ParcelReader.readString(parcel, header);
							break;
						case 8:
							fourth = ParcelReader.readInt(parcel, header);
							break;
						case 9:
							fifth = ParcelReader.readInt(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new Event(first, second, third, firstLong, secondLong, firstText, secondText, fourth, fifth);
			}
			// AccountRequest's constructor follows ids 1 to 4: int, Account, int,
			// GoogleSignInAccount.
			case 20:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int first = 0;
				int second = 0;
				Account account = null;
				GoogleSignInAccount signInAccount = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
							break;
						case 3:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 4:
							signInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(
								parcel,
								header,
								GoogleSignInAccount.CREATOR
							);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new AccountRequest(first, account, second, signInAccount);
			}
			// Binding reads its binder at id 2 with readBinder and a nested PendingResult at id 3.
			// Its constructor takes the binder before the PendingResult, as the ids do.
			case 21:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int value = 0;
				boolean flag = false;
				boolean otherFlag = false;
				PendingResult pendingResult = null;
				IBinder binder = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							binder = ParcelReader.readBinder(parcel, header);
							break;
						case 3:
							pendingResult = (PendingResult) ParcelReader.readParcelable(
								parcel,
								header,
								PendingResult.CREATOR
							);
							break;
						case 4:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						case 5:
							otherFlag = ParcelReader.readBoolean(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new Binding(value, binder, pendingResult, flag, otherFlag);
			}
			// Config holds two ints, two booleans and one more int, and type 24 also reads it as a
			// nested field through Config.CREATOR.
			case 22:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int first = 0;
				boolean flag = false;
				boolean otherFlag = false;
				int second = 0;
				int third = 0;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							first = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						case 3:
							otherFlag = ParcelReader.readBoolean(parcel, header);
							break;
						case 4:
							second = ParcelReader.readInt(parcel, header);
							break;
						case 5:
							third = ParcelReader.readInt(parcel, header);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new Config(first, flag, otherFlag, second, third);
			}
			// Response is filled by assigning fields on a no-argument instance instead of by a
			// constructor call, and the int at id 3 becomes code.
			case 23:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				int code = 0;
				Bundle bundle = null;
				AccessHint hints[] = null;
				GetServiceRequest serviceRequest = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							bundle = ParcelReader.readBundle(parcel, header);
							break;
						case 2:
							hints = (AccessHint[]) ParcelReader.readTypedArray(parcel, header, AccessHint.CREATOR);
							break;
						case 3:
							code = ParcelReader.readInt(parcel, header);
							break;
						case 4:
							serviceRequest = (GetServiceRequest) ParcelReader.readParcelable(
								parcel,
								header,
								GetServiceRequest.CREATOR
							);
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				final Response response = new Response();
				response.extras = bundle;
				response.hints = hints;
				response.code = code;
				response.service = serviceRequest;
				return response;
			}
			// GetServiceRequest reads two int arrays at ids 4 and 6 with the same
			// size-then-reposition steps as type 1's string list, and a size of 0 gives null.
			case 24:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				boolean flag = false;
				boolean otherFlag = false;
				int value = 0;
				Config config = null;
				int array[] = null;
				int otherArray[] = null;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							config = (Config) ParcelReader.readParcelable(parcel, header, Config.CREATOR);
							break;
						case 2:
							flag = ParcelReader.readBoolean(parcel, header);
							break;
						case 3:
							otherFlag = ParcelReader.readBoolean(parcel, header);
							break;
						case 4:
							final int arraySize = ParcelReader.readFieldSize(parcel, header);
							final int arrayStart = parcel.dataPosition();
							if(arraySize == 0) {
								array = null;
							} else {
								array = parcel.createIntArray();
								// Jumping to arrayStart plus arraySize puts the cursor on the next
								// header, however much createIntArray read.
								parcel.setDataPosition(arrayStart + arraySize);
							}
							break;
						case 5:
							value = ParcelReader.readInt(parcel, header);
							break;
						case 6:
							final int otherSize = ParcelReader.readFieldSize(parcel, header);
							final int otherStart = parcel.dataPosition();
							if(otherSize == 0) {
								otherArray = null;
							} else {
								otherArray = parcel.createIntArray();
								parcel.setDataPosition(otherStart + otherSize);
							}
							break;
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new GetServiceRequest(config, flag, otherFlag, array, value, otherArray);
			}
			// ConnectRequest is the counterpart of writeToParcel, and the ids match it one for
			// one, with no field at id 9.
			case 25:
			{
				final int end = ParcelReader.readObjectHeader(parcel);
				boolean persistent = false;
				boolean forceRefresh = false;
				// Missing arrays fall back to ConnectRequest defaults. hints starts as the very
				// same array as credentials, so both hold DEFAULT_HINTS until id 10 or 11 replaces
				// one of them. extras starts as a new empty Bundle, not null.
				AccessHint credentials[] = ConnectRequest.DEFAULT_HINTS;
				Bundle extras = new Bundle();
				Scope scopes[] = ConnectRequest.DEFAULT_SCOPES;
				Account account = null;
				AccessHint hints[] = credentials;
				String packageName = null;
				IBinder binder = null;
				String token = null;
				int versionCode = 0;
				int clientVersion = 0;
				int pid = 0;
				int sessionFlags = 0;
				do {
					if(parcel.dataPosition() >= end) {
						break;
					}
					final int header = parcel.readInt();
					switch(header & '\uFFFF') {
						case 1:
							versionCode = ParcelReader.readInt(parcel, header);
							break;
						case 2:
							clientVersion = ParcelReader.readInt(parcel, header);
							break;
						case 3:
							pid = ParcelReader.readInt(parcel, header);
							break;
						case 4:
							packageName = ParcelReader.readString(parcel, header);
							break;
						case 5:
							binder = ParcelReader.readBinder(parcel, header);
							break;
						case 6:
							scopes = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
							break;
						case 7:
							extras = ParcelReader.readBundle(parcel, header);
							break;
						case 8:
							account = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
							break;
						case 10:
							credentials = (AccessHint[]) ParcelReader.readTypedArray(parcel, header, AccessHint.CREATOR);
							break;
						case 11:
							hints = (AccessHint[]) ParcelReader.readTypedArray(parcel, header, AccessHint.CREATOR);
							break;
						case 12:
							persistent = ParcelReader.readBoolean(parcel, header);
							break;
						case 13:
							sessionFlags = ParcelReader.readInt(parcel, header);
							break;
						case 14:
							forceRefresh = ParcelReader.readBoolean(parcel, header);
							break;
						// Id 9 is skipped together with unknown ids. The case 15 label after
						// default still matches, because label order does not change switch
						// dispatch.
						case 9:
						default:
							ParcelReader.skipUnknownField(parcel, header);
							break;
						case 15:
							token = ParcelReader.readString(parcel, header);
							break;
					}
				} while(true);
				ParcelReader.finishObjectHeader(parcel, end);
				return new ConnectRequest(versionCode, clientVersion, pid, packageName, binder, scopes, extras, account, credentials, hints, persistent, sessionFlags, forceRefresh, token);
			}
			// Types 26 to 28 read themselves from the parcel, as types 6 to 10 do.
			case 26:
				return new Token(parcel);
			case 27:
				return new Credential(parcel);
			case 28:
				return new Signature(parcel);
		}
	}

	/**
	 * Makes an empty array of the class that createFromParcel builds for the same type. The two
	 * switches must stay in step, including the Status fallback for unmatched values.
	 */
	@Override
	public final Object[] newArray(final int size) {
		switch(type) {
			default:
				return new Status[size];
			case 0:
				return new IntentResult[size];
			case 1:
				return new ScopeBundle[size];
			case 2:
				return new Session[size];
			case 3:
				return new SessionRequest[size];
			case 4:
				return new PendingResult[size];
			case 5:
				return new AccessHint[size];
			case 6:
				return new Waypoint[size];
			case 7:
				return new Leg[size];
			case 8:
				return new Route[size];
			case 9:
				return new Step[size];
			case 10:
				return new LatLng[size];
			case 11:
				return new LatLngBounds[size];
			case 12:
				return new LatLngQuad[size];
			case 13:
				return new ProjectedPoint[size];
			case 14:
				return new ProjectedMeters[size];
			case 15:
				return new ProjectedBounds[size];
			case 16:
				return new ApiHint[size];
			case 17:
				return new EventList[size];
			case 18:
				return new Message[size];
			case 19:
				return new Event[size];
			case 20:
				return new AccountRequest[size];
			case 21:
				return new Binding[size];
			case 22:
				return new Config[size];
			case 23:
				return new Response[size];
			case 24:
				return new GetServiceRequest[size];
			case 25:
				return new ConnectRequest[size];
			case 26:
				return new Token[size];
			case 27:
				return new Credential[size];
			case 28:
				return new Signature[size];
		}
	}

}
