/*
 * Client-side binder proxy that turns each MeasurementService call into one transaction on the
 * wrapped IBinder. Every method gets a Parcel from the base class, writes its arguments in a fixed
 * order, and sends it with a numeric code that selects the remote method. Calls with no result go
 * through transactOneway. Calls that return data go through transactForResult, read the reply
 * Parcel, and recycle it before returning. The service reads arguments in the order written here,
 * so the write order and the codes form the wire contract; changing them on one side only breaks
 * the call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends RemoteProxyBase implements MeasurementService {

    public MeasurementServiceProxy(IBinder iBinder) {
        // The descriptor identifies the remote interface and must match the one the service side
        // checks; the byte argument is passed straight through to RemoteProxyBase.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", (byte) 6);
    }

    @Override
    public final void initializeWithBundle(ObjectWrapper objectWrapper, Bundle bundle, ResultCallback resultCallback) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, bundle);
        // writeInterface sends the callback as a binder handle, so the service can call back into
        // this process instead of getting a copy.
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, resultCallback);
        // Sent with transactOneway, so nothing is read back and the method returns no data.
        transactOneway(obtainAndWriteInterfaceToken, 31);
    }

    @Override
    public final void createConditionalUserProperty(ConditionalUserProperty conditionalUserProperty, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, conditionalUserProperty);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        // The property parcelable goes before the ObjectWrapper; swapping these writes would make
        // the service read mismatched types.
        transactOneway(obtainAndWriteInterfaceToken, 12);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, bundle);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 19);
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, String str3) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(null);
        obtainAndWriteInterfaceToken.writeString(str2);
        obtainAndWriteInterfaceToken.writeString(str3);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 17);
        // The reply is a typed list rebuilt with ConditionalUserProperty.CREATOR. It must be read
        // before recycle, because a recycled Parcel goes back to the pool and may be reused.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getConditionalUserPropertiesByApp(String str, String str2, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        // Code 16 differs from the code 17 used by getConditionalUserProperties; each code selects
        // its own remote method even when the reply format is the same.
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 16);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(ConditionalUserProperty.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void registerListener(ObjectWrapper objectWrapper, EventCallback eventCallback) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, eventCallback);
        transactOneway(obtainAndWriteInterfaceToken, 30);
    }

    @Override
    public final void resetAnalyticsData(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 4);
    }

    @Override
    public final byte[] getSerializedEvent(String str, ParcelableEvent parcelableEvent) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // The event is written before the string, the reverse of the parameter order; the service
        // reads them in this written order.
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, parcelableEvent);
        obtainAndWriteInterfaceToken.writeString(str);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 9);
        // createByteArray returns null when the service wrote a null array, so callers must allow
        // a null result.
        byte[] createByteArray = transactForResult.createByteArray();
        transactForResult.recycle();
        return createByteArray;
    }

    @Override
    public final void logEventAt(long j, String str, String str2, String str3) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // A long followed by three strings; the service must read the same four values in the same
        // order.
        obtainAndWriteInterfaceToken.writeLong(j);
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        obtainAndWriteInterfaceToken.writeString(str3);
        transactOneway(obtainAndWriteInterfaceToken, 10);
    }

    @Override
    public final List getUserProperties(String str, String str2, boolean z, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(str);
        obtainAndWriteInterfaceToken.writeString(str2);
        ClassLoader classLoader = ParcelUtils.classLoader;
        // The boolean travels as int 1 for true and 0 for false, and the service must decode it
        // the same way.
        obtainAndWriteInterfaceToken.writeInt(z ? 1 : 0);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 14);
        // User properties come back as UserPropertyParcel entries rather than
        // ConditionalUserProperty, so this CREATOR must match what the service writes.
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(UserPropertyParcel.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getAppInstanceId(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 11);
        // readString yields null if the service wrote a null string, so the returned id can be
        // null.
        String readString = transactForResult.readString();
        transactForResult.recycle();
        return readString;
    }

    @Override
    public final List getUserPropertiesFromOrigin(String str, boolean z, String str2, String str3) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(null);
        obtainAndWriteInterfaceToken.writeString(str2);
        obtainAndWriteInterfaceToken.writeString(str3);
        ClassLoader classLoader = ParcelUtils.classLoader;
        obtainAndWriteInterfaceToken.writeInt(z ? 1 : 0);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 15);
        ArrayList createTypedArrayList = transactForResult.createTypedArrayList(UserPropertyParcel.CREATOR);
        transactForResult.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void addTriggerListener(ObjectWrapper objectWrapper, AppTrigger appTrigger, TriggerListener triggerListener) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, appTrigger);
        // The listener goes as a binder handle through writeInterface, so the service can invoke
        // it later from its side.
        ParcelUtils.writeInterface(obtainAndWriteInterfaceToken, triggerListener);
        transactOneway(obtainAndWriteInterfaceToken, 29);
    }

    @Override
    public final void endSession(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        // Like several calls here, this sends only the ObjectWrapper, and the transaction code
        // alone tells the service which action to take.
        transactOneway(obtainAndWriteInterfaceToken, 20);
    }

    @Override
    public final void logEventInternal(ParcelableEvent parcelableEvent, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, parcelableEvent);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 1);
    }

    @Override
    public final void setConsent(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 25);
    }

    @Override
    public final void resetSessionState(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 27);
    }

    @Override
    public final void onDisconnect(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 18);
    }

    @Override
    public final void setUserProperty(UserPropertyParcel userPropertyParcel, ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, userPropertyParcel);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        // Uses the same UserPropertyParcel type that the user-property getters read back.
        transactOneway(obtainAndWriteInterfaceToken, 2);
    }

    @Override
    public final void getAppMetadata(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 6);
    }

    @Override
    public final void unregisterListener(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        transactOneway(obtainAndWriteInterfaceToken, 26);
    }

    @Override
    public final ConfigResponse getCurrentConfig(ObjectWrapper objectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, objectWrapper);
        Parcel transactForResult = transactForResult(obtainAndWriteInterfaceToken, 21);
        // A single parcelable is read with ConfigResponse.CREATOR and cast; the value is taken
        // before the reply is recycled.
        ConfigResponse configResponse = (ConfigResponse) ParcelUtils.readParcelable(transactForResult, ConfigResponse.CREATOR);
        transactForResult.recycle();
        return configResponse;
    }
}
